/*
 * Shows an array of strings as plain text rows, building each row view in code instead of from a
 * layout. A null or empty array counts as zero rows.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

/**
 * 字符串列表Adapter
 */
public class StringArrayAdapter extends BaseAdapter{

	private String[] items;
	private Context context;
	
	public StringArrayAdapter(Context context, String[] items){
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		int count = 0;
		if(this.items != null && this.items.length > 0){
			count = this.items.length; 
		}
		
		return count;
	}

	public Object getItem(int position) {
		Object item = null;
		if(this.items != null && this.items.length > 0){
			item = this.items[position]; 
		}
		
		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call creates a new TextView with 14sp text in gray2. It gets 10dp of padding on the
		// left, top and bottom, converted to pixels for the screen density (30 px at density 3.0),
		// and none on the right.
		TextView value = new TextView(this.context);
		value.setTextSize(14);
		value.setTextColor(this.context.getResources().getColor(R.color.gray2));
		value.setText(this.items[position]);
		value.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 
				0, 
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
		
		return value;
	}
	
	
}
