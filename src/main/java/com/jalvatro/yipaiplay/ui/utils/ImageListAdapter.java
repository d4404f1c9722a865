/*
 * Backs a list that shows only one image per Category. getView inflates
 * R.layout.imageview_listview_item2 for new rows and keeps the ImageView in a ViewHolder tag. On
 * each call it binds the item's getYdImageurl path, appended to a fixed host prefix, through
 * ImageLoader2's centered fade-in loader. No text or click handling is bound, and getCount and
 * getItem treat a null list like an empty one.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.utils.ImageLoader2;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {

	private Context context;
	private List<Category> categories;
	private LayoutInflater inflater;

	public ImageListAdapter(Context context, List<Category> categorys) {

		this.context = context;
		this.categories = categorys;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows.
		return (categories != null && categories.size() > 0) ? categories.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {

		return (categories != null && categories.size() > 0) ? categories
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Only a missing convertView is inflated; a recycled row reuses the ViewHolder from its
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.imageview_listview_item2,
					null);
			viewHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.imageView);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Bound on every call, so a recycled row swaps its old picture for this position's image.
		ImageLoader2.bindWithFadeInCenter(viewHolder.mImageView, "http://mmm.example" + categories.get(position).getYdImageurl());

		return convertView;
	}

	private static class ViewHolder {
		ImageView mImageView;
	}
}
