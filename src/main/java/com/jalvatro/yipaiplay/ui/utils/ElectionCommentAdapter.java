/*
 * Feeds a list-backed widget with comment rows, each showing a user name, message text and a round
 * avatar. Rows are inflated once and then recycled: a holder stored in the row's tag keeps the
 * looked-up child views, and the avatar view's own tag remembers which portrait path it last
 * showed, so reuse can skip a reload.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserComment;
import com.jalvatro.yipaiplay.utils.CircularImageView;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class ElectionCommentAdapter extends BaseAdapter{
	
	private List<ElectionUserComment> comments;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;
	
	
	public ElectionCommentAdapter(List<ElectionUserComment> co,Context con) {
		super();
		this.context = con;
		this.comments = co;
		inflater = LayoutInflater.from(con);
		imageLoader = new ImageLoader(con);
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, and getItem answers null in the same case.
		if(comments == null || comments.size() <= 0 ) return 0;
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		if(comments == null || comments.size() <= 0 ) return null;
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// A fresh row is inflated and its children looked up only when there is no recycled view;
		// otherwise the holder saved in the tag supplies them.
		if(convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.beauty_user_comm_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.messageText = (TextView) convertView.findViewById(R.id.leirong);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.touxaing);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		// The loader runs only when the portrait path differs from the one tagged on this avatar,
		// for example a recycled row that last showed another user; the same path skips the
		// reload. A null path still calls the loader and clears the tag, so the next non-null path
		// counts as new.
		if(comments.get(position).getHeadPortrait() != null &&  !comments.get(position).getHeadPortrait().equals(holder.avatar.getTag())) {
			imageLoader.display(holder.avatar, "http://media.example" + comments.get(position).getHeadPortrait());
			holder.avatar.setTag(comments.get(position).getHeadPortrait());
		} else if(comments.get(position).getHeadPortrait() == null) {
			imageLoader.display(holder.avatar, "http://media.example" + comments.get(position).getHeadPortrait());
			holder.avatar.setTag(null);
		}
		
		holder.nameText.setText(comments.get(position).getUserName());
		holder.messageText.setText(comments.get(position).getMsg());
		return convertView;
	}
	
	private static class CommentViewHolder {
		TextView nameText;
		TextView messageText;
		CircularImageView avatar;
	}

}
