/*
 * Fills a list of the user's job postings, one row per job with title, city, status, view count
 * and a summary line of type, poster kind and refresh time. Rows are recycled through a holder
 * kept in the view tag. The edit, refresh and status buttons in each row all report to one
 * listener with the tapped view and the row position. The listener tells the actions apart by the
 * view it receives, and it must be set before any button is tapped.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class JobsAdapter extends BaseAdapter {
	
	/**
	 * Receives every button tap from every row; it is read when a button is clicked, not when rows
	 * are built.
	 */
	private OnJobActionListener listener;
	private Context context;
    private LayoutInflater inflater;
	private List<ZpJob> jobs;
  
	public JobsAdapter(Context context,List<ZpJob> jobs){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.jobs = jobs;
	}
	
	public void setOnJobActionListener(OnJobActionListener listener){
		this.listener = listener;
	}
 
	@Override
	public int getCount() {
		return this.jobs != null && this.jobs.size() > 0 ? this.jobs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.jobs != null && this.jobs.size() > 0 ? this.jobs.get(position) : null;
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		JobViewHolder viewHolder = null ;
		if (convertView == null) {
			viewHolder = new JobViewHolder();  
			convertView = inflater.inflate(R.layout.jobs_manage_listview_item, null);

			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.cityText = (TextView) convertView.findViewById(R.id.city);
			viewHolder.statusText = (TextView) convertView.findViewById(R.id.status);
			viewHolder.descText = (TextView) convertView.findViewById(R.id.desc);
			viewHolder.checkStatusButton = (Button) convertView.findViewById(R.id.check_status);
			viewHolder.editButton = (Button) convertView.findViewById(R.id.edit);
			viewHolder.refreshButton = (Button) convertView.findViewById(R.id.refresh);
            viewHolder.lookCountText=(TextView) convertView.findViewById(R.id.lookCon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (JobViewHolder) convertView.getTag();
		}
        //查看次数
        if(jobs.get(position).getLookCount()!=null){
            // The view count text is written only when the job has a count, followed by the views
            // label.
            viewHolder.lookCountText.setText(jobs.get(position).getLookCount().toString()+context.getString(R.string.liuluan));
        }

		viewHolder.nameText.setText(jobs.get(position).getPositionName());
        // Region names hold three comma-separated variants, one per language; any other shape, or
        // null, leaves the city blank.
        if(jobs.get(position).getRegionName()!=null && jobs.get(position).getRegionName().split(",").length==3) {

            // Picks the variant by app language: "zh" takes index 0, "en" index 1, and anything
            // else index 2. Example: "A,B,C" under "en" shows "B".
            switch (Constants.appParam){
                case "zh":
                    viewHolder.cityText.setText(jobs.get(position).getRegionName().split(",")[0]);
                    break;
                case "en":
                    viewHolder.cityText.setText(jobs.get(position).getRegionName().split(",")[1]);
                    break;
                default:
                    viewHolder.cityText.setText(jobs.get(position).getRegionName().split(",")[2]);
                    break;
            }
        } else {
            viewHolder.cityText.setText("");
        }

        if(jobs.get(position).getStatus()!=null){
            // Status codes 1, 2 and 3 each have their own label; any other code, such as 0, shows
            // the delisted label, while a null status shows nothing.
            switch (jobs.get(position).getStatus()){
                case 1:
                    viewHolder.statusText.setText(context.getString(R.string.yishangjia));
                    break;
                case 2:
                    viewHolder.statusText.setText(context.getString(R.string.she_dai));
                    break;
                case 3:
                    viewHolder.statusText.setText(context.getString(R.string.she_no));
                    break;
                default:
                    viewHolder.statusText.setText(context.getString(R.string.yixiajia));
            }
        } else {
            viewHolder.statusText.setText("");
        }
        String salary="";
        String type="";
        // Job types 1 and 2 map to the full-time and part-time labels; any other type, or null,
        // leaves the type empty, so the summary then starts with " | ".
        if(jobs.get(position).getJobType()!=null){
            switch (jobs.get(position).getJobType()){
                case 1:
                    type=context.getString(R.string.quanbz);
                    break;
                case 2:
                    type=context.getString(R.string.jianzhi);
                    break;
            }
        }
        // A job without a company id is shown as a personal posting, and one with a company id as
        // a company posting.
        if(jobs.get(position).getZpCampanyId()==null){
            salary=type+" | "+context.getString(R.string.gerzp);
        }else{
            salary=type+" | "+context.getString(R.string.qiyezp);
        }

        // The refresh time is added as a third segment only when it is present and parses; on a
        // ParseException the trace is printed and the summary keeps its first two segments.
        // Example: type 2, no company and a refresh time give part-time | personal | formatted
        // time.
        if(jobs.get(position).getRefreshTime()!=null){
            try {
                salary=salary+" | "+DateUtils.formatMinuteStamp(jobs.get(position).getRefreshTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
		viewHolder.descText.setText(salary);
        // The status button offers the opposite action: listed jobs (status 1) show the delist
        // label, and all others, null included, show the list label.
        if(jobs.get(position).getStatus()!=null && jobs.get(position).getStatus()==1){
            viewHolder.checkStatusButton.setText(context.getString(R.string.xaijai));
        }else{
            viewHolder.checkStatusButton.setText(context.getString(R.string.shangjai));
        }
        // Each listener captures the final position of this bind, so a recycled row gets fresh
        // listeners and reports the position it now shows.
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onJobAction(v, position);
			} 
		});
		viewHolder.refreshButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onJobAction(v, position);
			}
		});
		viewHolder.checkStatusButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onJobAction(v, position);
			}
		});
		return convertView;
	}
	
	/**
	 * Holds the row's views so a recycled row skips the findViewById lookups.
	 */
	private class JobViewHolder {
		TextView nameText;
		TextView cityText;
		TextView statusText;
		TextView descText;
        TextView lookCountText;
		Button checkStatusButton;
		Button editButton;
		Button refreshButton;
	}
	
	/**
	 * Callback for row buttons; v is the tapped button, so its id tells edit, refresh and status
	 * change apart.
	 */
	public interface OnJobActionListener{
		void onJobAction(View v,int position);
	}
  	 
}
