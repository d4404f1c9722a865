/*
 * Shows a list of strings, one text row per item, built from a fixed row layout.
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

public class StringListAdapter extends BaseAdapter { 
	private List<String> items;
	private Context context;
	private LayoutInflater inflater;
	
	public StringListAdapter(Context context,List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() { 
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null && items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// The inflater is created again on every call and a fresh row is inflated each time, so
		// the recycled view passed in is never reused. Inflating with a null parent means the row
		// layout's own layout parameters are not applied.
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.listview_string_you_itme,null);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(items.get(position));
		return view;
	}
  
}
