/*
 * Binds a list of ElectionUser records to ListView rows, inflating beauty_listview_item once per
 * row and keeping its child views in a holder stored as the row's tag, so recycled rows skip the
 * lookups. Each row shows an avatar fetched through ImageLoader from a URL built from the user's
 * image path, plus the entry number, the name, and two counts, each followed by a string resource.
 * The list is held by reference and read on every call, so later changes to it appear once the
 * adapter is told to refresh.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class BeautyListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<ElectionUser> users;
	private ImageLoader imageLoader;
	private Context context;

	public BeautyListAdapter(List<ElectionUser> users, Context context) {
		this.context = context;
		this.users = users;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the list view never asks getView for an index
		// into it.
		if (users == null || users.size() <= 0)
			return 0;
		return users.size();
	}

	@Override
	public Object getItem(int arg0) {
		if (users == null || users.size() <= 0)
			return null;
		return users.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		BeautyViewHolder holder;
		if (arg1 == null) {
			holder = new BeautyViewHolder();
			arg1 = inflater.inflate(R.layout.beauty_listview_item, null);
			holder.avatar = (ImageView) arg1.findViewById(R.id.touxiang);
			holder.nameText = (TextView) arg1.findViewById(R.id.name);
			holder.numberText = (TextView) arg1.findViewById(R.id.num);
			holder.votesText = (TextView) arg1.findViewById(R.id.piao);
			holder.dateText = (TextView) arg1.findViewById(R.id.rqi);
			holder.body = (FrameLayout) arg1.findViewById(R.id.body);
			arg1.setTag(holder);
		} else
			holder = (BeautyViewHolder) arg1.getTag();

		// The avatar's tag remembers the image path last requested for it. Rebinding a recycled
		// row to the same path skips the download, and only a new path calls display with the
		// fixed host prefix and the "_s.jpg" suffix.
		if (users.get(arg0).getImgUrl() != null
				&& !users.get(arg0).getImgUrl().equals(holder.avatar.getTag())) {
			imageLoader.display(holder.avatar, "http://media.example"
					+ users.get(arg0).getImgUrl() + "_s.jpg");
			holder.avatar.setTag(users.get(arg0).getImgUrl());
		}
		
		// For an entry number of 7, this shows "NO.7".
		holder.numberText.setText("NO." + users.get(arg0).getEleNum());
		holder.nameText.setText(users.get(arg0).getUserName());
		holder.dateText.setText(users.get(arg0).getSumCount() + " " + context.getString(R.string.rqi));
		holder.votesText.setText(users.get(arg0).getVotesCount() + " " + context.getString(R.string.piao));

		return arg1;
	}

	private class BeautyViewHolder {
		ImageView avatar;
		TextView nameText;
		TextView numberText;
		TextView votesText;
		TextView dateText;
		FrameLayout body;
	}
}
