/*
 * Lists a user's job application records; each row shows the job title, company, application time,
 * salary label and a language tag. The row's own language type picks the bracketed tag, while the
 * app-wide Constants.appParam picks which localized job and company names are shown. Salary text
 * comes from a system-parameter lookup obtained from DaoFactory in the constructor, keyed by the
 * job's salary section. Rows are recycled through a holder stored in the view tag.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpResumeApplylogs;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;

import java.util.List;

/**
 * 简历投送Adapter
 */
public class ResumeDeliveryAdapter extends BaseAdapter{
	
	private List<ZpResumeApplylogs> applyLogs;
	private LayoutInflater inflater; 
	private SysParameterApi sysParameterService;  
	private Context context; 
	
	public ResumeDeliveryAdapter(List<ZpResumeApplylogs> applyLogs, Context context){
		this.applyLogs = applyLogs;
		this.inflater = LayoutInflater.from(context);
		// The lookup object is created once per adapter and reused for every row's salary text.
		this.sysParameterService = (SysParameterApi)DaoFactory.selectModel("SysParameter", context);
		this.context = context;
	}

	public int getCount() {
		int count = 0;
		if(this.applyLogs != null && this.applyLogs.size() > 0){
			count = this.applyLogs.size();
		}
		return count;
	}

	public Object getItem(int position) {
		Object object = null;
		if(this.applyLogs != null && this.applyLogs.size() > 0){
			object = this.applyLogs.get(position);
		}
		return object;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ResumeDeliveryViewHolder holder; 
		
		if (null == convertView) {
			holder = new ResumeDeliveryViewHolder();
			convertView = this.inflater.inflate(R.layout.resume_delivery_listview_item, null);
			holder.jobName = (TextView)convertView.findViewById(R.id.zpjob_name);
			holder.companyName = (TextView)convertView.findViewById(R.id.tpjob_gongs);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.salary = (TextView)convertView.findViewById(R.id.zpjob_salary);
			holder.language = (TextView)convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (ResumeDeliveryViewHolder)convertView.getTag();
		}
		// Language types 1, 2 and 3 put the Chinese, English or Burmese string resource in
		// parentheses before the td_time text. Any other value, or null, leaves the label
		// unchanged, so a recycled row may still show the previous row's tag.
		if(applyLogs.get(position).getLanguageType() != null){
			switch (applyLogs.get(position).getLanguageType()) {
			case 1: holder.language.setText("("+context.getString(R.string.chinese)+")"+context.getString(R.string.td_time));
					break;					
			case 2: holder.language.setText("("+context.getString(R.string.english)+")"+context.getString(R.string.td_time));
				break;
			case 3: holder.language.setText("("+context.getString(R.string.burmese)+")"+context.getString(R.string.td_time));
				break;

			default:
				break;
			}
			
		}
		// "zh" shows the Chinese names, "en" the English ones, and any other setting the
		// Bd-prefixed names. A job with no company shows the gerzp string resource, and a company
		// whose name is null shows an empty string.
		if (Constants.appParam.equals("zh")) {
			holder.jobName.setText(applyLogs.get(position).getZpJob().getPositionName());
			if(applyLogs.get(position).getZpJob().getZpCampany() != null){
				holder.companyName.setText(applyLogs.get(position).getZpJob().getZpCampany().getCampanyName() != null ? applyLogs.get(position).getZpJob().getZpCampany().getCampanyName() : "");
			}else{
				holder.companyName.setText(context.getString(R.string.gerzp));
			}
		}else if(Constants.appParam.equals("en")){
			holder.jobName.setText(applyLogs.get(position).getZpJob().getEnPositionName());
			if(applyLogs.get(position).getZpJob().getZpCampany() != null){
				holder.companyName.setText(applyLogs.get(position).getZpJob().getZpCampany().getEnCampanyName() != null ? applyLogs.get(position).getZpJob().getZpCampany().getEnCampanyName() : "");
			}else{
				holder.companyName.setText(context.getString(R.string.gerzp));
			}
		}else{
			holder.jobName.setText(applyLogs.get(position).getZpJob().getBdPositionName());	
			if(applyLogs.get(position).getZpJob().getZpCampany() != null){
				holder.companyName.setText(applyLogs.get(position).getZpJob().getZpCampany().getBdCampanyName() != null ? applyLogs.get(position).getZpJob().getZpCampany().getBdCampanyName() : "");
			}else{
				holder.companyName.setText(context.getString(R.string.gerzp));
			}
		}
		// The salary section is turned into a string, so 3 becomes "3", and looked up as a value
		// of the "Salary_Section" parameter to get its display text.
		holder.time.setText(DateUtils.formatDateHourMinute(applyLogs.get(position).getCreateTime()));
		holder.salary.setText(sysParameterService.getParameter("Salary_Section", applyLogs.get(position).getZpJob().getSalarySection() + ""));
		
		return convertView;
	}
	
	private static class ResumeDeliveryViewHolder {
		TextView jobName;           
		TextView companyName;   
		TextView time;
		TextView salary;
		TextView language;
	}
}
