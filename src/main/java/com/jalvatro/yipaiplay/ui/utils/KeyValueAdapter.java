/*
 * Lists string pairs as single text rows in the form "key : value", reading the first two elements
 * of each String array. A null or empty list counts as zero rows.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

import java.util.List;

public class KeyValueAdapter extends BaseAdapter{
	
	private List<String[]> rows;
	private LayoutInflater inflater;
	private Context context;
	
	public KeyValueAdapter(Context context, List<String[]> rows){
		this.context = context;
		this.rows = rows;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		int count = 0;
		if(this.rows != null && this.rows.size() > 0){
			count = this.rows.size(); 
		}
		return count;
	}

	public Object getItem(int position) {
		Object object = null; 
		if(this.rows != null && this.rows.size() > 0){
			object = this.rows.get(position);
		}
		return object;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call inflates a new row against the parent without attaching it. A row array shorter
	 * than two elements throws ArrayIndexOutOfBoundsException. For example, {"Age","30"} shows
	 * "Age : 30".
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = this.inflater.inflate(R.layout.textview_listview_item, parent, false);
		TextView va = (TextView)view.findViewById(R.id.textView);
		va.setText(this.rows.get(position)[0]+" : "+this.rows.get(position)[1]);
		return view;
	}

}
