/*
 * Binds MessageBeanList entries to list rows that show a sender name, an icon with a message count
 * held in a BottomBarView, a content summary and a friendly time. Rows are reused through a
 * ViewHolder kept in the view tag. The icon image is loaded by the app's ImageLoader from a fixed
 * media host prefix plus the entry's relative URL. The content type decides whether a row shows a
 * placeholder string or the raw text.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.MessageBeanList;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.EmojiFilter;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private List<MessageBeanList> messages;
	private LayoutInflater inflater;
	private ImageLoader imageHelper;

	public MessageListAdapter(Context context, List<MessageBeanList> messages) {

		this.context = context;
		this.messages = messages;
		inflater = LayoutInflater.from(context);
		imageHelper = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		if (messages != null && messages.size() > 0) {
			return messages.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (messages != null && messages.size() > 0) {
			return messages.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {

			// The emoji filter is attached once, when the row is inflated. TextView applies its
			// filters in setText, so every later content text on this row passes through the
			// filter, whether or not the row was recycled.
			InputFilter[] filters = new InputFilter[] { new EmojiFilter(context) };
			viewHolder = new ViewHolder();
			// Inflating with the parent and attachToRoot set to false gives the row the parent's
			// layout params but leaves it to the list view to add the row.
			convertView = inflater.inflate(R.layout.message_listview_item, parent, false);

			viewHolder.icon = (BottomBarView) convertView.findViewById(R.id.bottomBarView);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);

			viewHolder.contentView.setFilters(filters);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(messages.get(position).getRefUserIdName());
		// The icon is bound before the try block, so it is set even if a later step throws.
		imageHelper.display(viewHolder.icon.getIcon(),"http://media.example"+messages.get(position).getRefUserIdHurl());

		// Content, time and count are bound inside one try block. An exception from any of them is
		// printed, the steps after it are skipped, and the row is still returned with whatever was
		// set before.
		try {
			// Type 2 shows the tupian string and type 3 shows the yuyijg string instead of the
			// content. Every other type shows the raw content.
			if (messages.get(position).getContentType() == 2) {
				viewHolder.contentView.setText(context.getString(R.string.tupian));
			} else if (messages.get(position).getContentType() == 3) {
				viewHolder.contentView.setText(context.getString(R.string.yuyijg));
			} else {
				viewHolder.contentView.setText(messages.get(position).getContent());
			}
			viewHolder.timeView.setText(DateUtils
					.getFriendlyTime(messages.get(position).getContentCode(), context));
			viewHolder.icon.setMessageCount(messages.get(position).getNum());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private class ViewHolder {
		BottomBarView icon;
		TextView nameView;
		TextView timeView;
		TextView contentView;
	}
}
