/*
 * Binds ZpJob records to compact rows with position name, refresh time and salary text, recycling
 * rows through a tagged holder. The name variant follows Constants.languageParam. The salary text
 * is looked up through a SysParameterApi model taken from DaoFactory when the adapter is built.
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
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class ZpJobSimpleAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<ZpJob> jobs;
	/**
	 * Obtained once in the constructor; getView calls it once for each bound row.
	 */
	private SysParameterApi sysParameter;

	public ZpJobSimpleAdapter(List<ZpJob> jobs, Context context) {
		super();
		this.context = context;
		this.jobs = jobs;
		inflater = LayoutInflater.from(context);
		this.sysParameter = (SysParameterApi) DaoFactory.selectModel("SysParameter",
				this.context);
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

			ZpJobSimpleViewHolder holder;

			if (convertView == null) {

				holder = new ZpJobSimpleViewHolder();
				convertView = inflater.inflate(
						R.layout.zpjob_listview_simpl_item, null);
				
				holder.nameText = (TextView)convertView.findViewById(R.id.zpjob_name);
				holder.timeText = (TextView)convertView.findViewById(R.id.zpjob_time);
				
				holder.salaryText = (TextView)convertView.findViewById(R.id.zpjob_salary);

				convertView.setTag(holder);
			} else {
				holder = (ZpJobSimpleViewHolder) convertView.getTag();
			}
			// This is a switch on a String, so a null languageParam throws NullPointerException
			// here. The values zh and en pick their own fields; any other value reads the Bd name.
			switch (Constants.languageParam) {
			case "zh":
				holder.nameText.setText(jobs.get(position).getPositionName());
				break;
			case "en":
				holder.nameText.setText(jobs.get(position).getEnPositionName());
				break;
			default:
				holder.nameText.setText(jobs.get(position).getBdPositionName());
				break;
			}

			// On ParseException the trace is printed and the time view keeps its previous text,
			// which on a recycled row is another job's time.
			try {
				holder.timeText.setText(DateUtils.formatMinuteStamp(jobs.get(position).getRefreshTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The salary section is turned into a string by concatenation, and that string is
			// looked up in the Salary_Section group.
			holder.salaryText.setText(sysParameter.getParameter("Salary_Section",""+jobs.get(position).getSalarySection()));
		return convertView;
	}

	private static class ZpJobSimpleViewHolder {
		
		TextView nameText;
		TextView timeText;
		TextView salaryText;
	}
}
