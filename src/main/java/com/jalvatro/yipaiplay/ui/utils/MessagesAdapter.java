/*
 * Binds Messages entries to list rows showing the subject, content, creation time and a message
 * icon, reusing rows through a ViewHolder kept in the view tag. The icon is hidden only when
 * lookStatus equals 3, and the status text is cleared on every bind. The constructor uses the
 * context only to get the inflater and does not keep it.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Messages;
import com.jalvatro.yipaiplay.utils.DateUtils;

import java.util.List;

public class MessagesAdapter extends BaseAdapter {

	private List<Messages> messages;
	private LayoutInflater inflater;

	public MessagesAdapter(List<Messages> messages, Context context) {

		this.messages = messages;
		inflater = LayoutInflater.from(context);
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
		// Inflates the row and caches its views only when no recycled row is given.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.messages_lsitview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
			viewHolder.subjectView = (TextView) convertView.findViewById(R.id.subject);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.status);
			viewHolder.messageIcon = (ImageView) convertView.findViewById(R.id.xiaoxi);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// lookStatus is checked for null first, and a null value is then treated like any value
		// other than 3, so the icon is shown.
		if (messages.get(position).getLookStatus() != null && messages.get(position).getLookStatus() == 3) {
			// Visibility is set in both branches because a recycled row may carry the previous
			// entry's state.
			viewHolder.messageIcon.setVisibility(View.GONE);
		} else {
			viewHolder.messageIcon.setVisibility(View.VISIBLE);
		}
		viewHolder.contentView.setText(messages.get(position).getContent());
		viewHolder.subjectView.setText(messages.get(position).getSubject());
		viewHolder.timeView.setText(DateUtils.formatDateHourMinute(messages.get(position).getCreateTime()));
		// Blanked on every bind so that a reused row never shows leftover text in the status view.
		viewHolder.statusView.setText("");
		return convertView;
	}

	private static class ViewHolder {
		TextView subjectView;
		TextView contentView;
		TextView timeView;
		TextView statusView;
		ImageView messageIcon;
	}
}
