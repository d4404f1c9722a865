/*
 * Binds ZpJob records to job rows showing the position name, refresh time, two further texts,
 * salary and a right-type icon. Instead of recycling convertView, getView keeps its own map from
 * position to inflated view and rebinds that view on every call. The global
 * Constants.languageParam chooses which name and address variant is shown: zh uses the plain
 * fields, en the En fields, and anything else the Bd fields.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DateUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class ZpJobAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ZpJob> jobs;
	/**
	 * Keeps one view for each position ever shown, for the adapter's whole lifetime. The map only
	 * grows, and the list view's convertView is never used.
	 */
	private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	public ZpJobAdapter(List<ZpJob> jobs, Context context) {
		super();
		this.context = context;
		this.jobs = jobs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (jobs != null && jobs.size() > 0) ? jobs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (jobs != null && jobs.size() > 0) ? jobs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		ZpJobViewHolder holder;

		// The first request for a position inflates a view and caches it; later requests take the
		// cached view and its tagged holder. Binding below runs either way, so a data change at a
		// position still reaches its view.
		if (viewCache.get(position) == null) {
			view = inflater.inflate(R.layout.zpjob_listview_item, null);

			holder = new ZpJobViewHolder();

			holder.nameText = (TextView) view.findViewById(R.id.zpjob_name);
			holder.timeText = (TextView) view.findViewById(R.id.zpjob_time);
			holder.cityText = (TextView) view.findViewById(R.id.tpjob_city);
			holder.companyText = (TextView) view.findViewById(R.id.tpjob_gongs);
			holder.salaryText = (TextView) view.findViewById(R.id.zpjob_salary);
			holder.rightIcon = (ImageView) view.findViewById(R.id.imageView2);
			holder.remarkText = (TextView) view.findViewById(R.id.textView1);
			view.setTag(holder);

			viewCache.put(position, view);
		} else {
			view = viewCache.get(position);
			holder = (ZpJobViewHolder) view.getTag();
		}

		// The three branches differ only in which name and address fields they read.
		if (Constants.languageParam.equals("zh")) {
			// The icon shows only when the right type is 4 or 2, compared as strings, and then the
			// name gets a leading ideographic space and two spaces. A null or any other type hides
			// the icon.
			if (jobs.get(position).getZpCampanyRightType() != null
					&& (jobs.get(position).getZpCampanyRightType().equals("4") || jobs
							.get(position).getZpCampanyRightType().equals("2"))) {
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.nameText.setText("　  "+jobs.get(position).getPositionName());
			} else {
				holder.nameText.setText((jobs.get(position).getPositionName()));
				holder.rightIcon.setVisibility(View.GONE);
			}
			holder.companyText.setText(jobs.get(position).getWorkAddress());

		} else if (Constants.languageParam.equals("en")) {
			if (jobs.get(position).getZpCampanyRightType() != null
					&& (jobs.get(position).getZpCampanyRightType().equals("4") || jobs
							.get(position).getZpCampanyRightType().equals("2"))) {
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.nameText.setText("　  "+jobs.get(position).getEnPositionName());	
			} else {
				holder.nameText.setText((jobs.get(position).getEnPositionName()));
				holder.rightIcon.setVisibility(View.GONE);
			}
			holder.companyText.setText(jobs.get(position).getEnWorkAddress());
		} else {
			if (jobs.get(position).getZpCampanyRightType() != null
					&& (jobs.get(position).getZpCampanyRightType().equals("4") || jobs
							.get(position).getZpCampanyRightType().equals("2"))) {
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.nameText.setText("　  "+jobs.get(position).getBdPositionName());
				
			} else {
				holder.nameText.setText((jobs.get(position).getBdPositionName()));
				holder.rightIcon.setVisibility(View.GONE);
			}
			holder.companyText.setText(jobs.get(position).getBdWorkAddress());
		}

		try {
			
			// If formatMinuteStamp throws ParseException, the stack trace is printed and the time
			// view keeps its earlier text.
			holder.timeText.setText(DateUtils.formatMinuteStamp((jobs.get(position).getRefreshTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Falls back to the gerzp string resource when the job has no company names.
		if (jobs.get(position).getCampanyNames() != null) {
			holder.cityText.setText(jobs.get(position).getCampanyNames());
		} else {
			holder.cityText.setText(context.getString(R.string.gerzp));
		}
		holder.salaryText.setText(jobs.get(position).getSalarySectionMsg());

		return view;
	}

	private class ZpJobViewHolder {
		TextView nameText, timeText, cityText, companyText, salaryText,
				remarkText;
		ImageView rightIcon;

	}
}
