package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

/**
 * Grid of hot job names. Each cell is a RelativeLayout holding the name in textView1, which the
 * grid's click listener reads as the search text.
 */
public class HotJobAdapter extends BaseAdapter {

	private Context context;
	private String[] names;

	public HotJobAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
	}

	public int getCount() {
		return names != null ? names.length : 0;
	}

	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_job_grid_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textView1)).setText(names[position]);
		return convertView;
	}
}
