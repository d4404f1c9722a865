/*
 * Shows CheckableItem entries as rows with a check box and lets the user toggle them by tapping
 * anywhere on the row, capping the number checked at three. selectedCount is seeded in the
 * constructor from the items already checked, then kept in step by each click. The count therefore
 * stays accurate only while items are toggled through this adapter.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.bean.CheckableItem;

import java.util.List;

public class CheckBoxListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CheckableItem> items;
	private int selectedCount = 0;

	/**
	 * Leaves the list and inflater unset, so getCount reports zero rows.
	 */
	public CheckBoxListAdapter() {
	}

	public CheckBoxListAdapter(List<CheckableItem> items, Context context) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		for (CheckableItem item : items) {
			if (item.getChecked())
				selectedCount++;
		}
	}

	@Override
	public int getCount() {
		if (items == null || items.size() <= 0)
			return 0;
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		if (items == null || items.size() <= 0)
			return null;
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckBoxViewHolder holder;
		if (convertView == null) {
			holder = new CheckBoxViewHolder();
			convertView = inflater.inflate(R.layout.checkbox_listview_item,
					null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else
			holder = (CheckBoxViewHolder) convertView.getTag();

		holder.nameText.setText(items.get(position).getText());

		// Rows are recycled, so the box is set from the item on every bind rather than left from
		// the previous row.
		if (items.get(position).getChecked())
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);

		// A final copy lets the anonymous click listener reach this row's check box.
		final CheckBoxViewHolder holder2 = holder;
		convertView.setOnClickListener(new View.OnClickListener() {

			// Unchecking is always allowed. Checking needs the count below three, so with three
			// already checked, a tap on an unchecked row does nothing.
			@Override
			public void onClick(View v) {
				// at most three items may be checked at once
				if (selectedCount < 3
						|| items.get(position).getChecked()) {
					if (items.get(position).getChecked()) {
						holder2.checkBox.setChecked(false);
						items.get(position).setChecked(false);
						selectedCount--;
					} else {
						holder2.checkBox.setChecked(true);
						items.get(position).setChecked(true);
						selectedCount++;
					}
				}

			}
		});

		return convertView;
	}

	private static class CheckBoxViewHolder {
		TextView nameText;
		CheckBox checkBox;
	}
}
