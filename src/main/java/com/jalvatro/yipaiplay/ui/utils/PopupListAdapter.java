/*
 * Shows a list of strings, each in a row with a single TextView. The row at selectedPosition is
 * highlighted with the click colour, and every other row gets the defult colour. The constructor
 * copies the given list. setSelectedPosition only records the index, so the highlight moves when
 * the list is next redrawn.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ResourceAsColor", "InflateParams" })
public class PopupListAdapter extends BaseAdapter {

	private Context context;
	private List<String> items = new ArrayList<String>();
	// -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	private int selectedPosition = -1;

	public PopupListAdapter(Context context, ArrayList<String> map) {
		this.context = context;
		if (map != null) {
			// clone makes a shallow copy, so adding or removing items in the caller's list
			// afterwards does not change this adapter. A null argument leaves the empty list in
			// place.
			this.items = (ArrayList<String>) map.clone();
			this.notifyDataSetChanged();
		}
	}

	// Does not notify observers itself. The caller must trigger a redraw, such as
	// notifyDataSetChanged, for the highlight to move.
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.windows_popupwindow_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(items.get(position));
		
		// Both branches set a colour because a recycled row may still carry the highlight from
		// another position.
		if (position == selectedPosition) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.click));
		}
		else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.defult));
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
	}
}
