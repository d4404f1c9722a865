/*
 * Supplies grid cells that each show one drawable resource ID from the given array, in array
 * order; a null or empty array yields no cells.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;

public class ImageGridAdapter extends BaseAdapter{

	private int[] icons;
	private LayoutInflater inflater;
	
	public ImageGridAdapter(Context con,int[] ic) {
		super();
		this.icons = ic;
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		if(icons == null || icons.length <= 0 ) return 0;
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		if(icons == null || icons.length <= 0 ) return null;
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new cell and ignores convertView, so no holder or tag is kept
		// between calls.
		View view = inflater.inflate(R.layout.message_icon_gridview_item, null);
		((ImageView)view.findViewById(R.id.imageView)).setImageResource(icons[position]);
		return view;
	}
	
}
