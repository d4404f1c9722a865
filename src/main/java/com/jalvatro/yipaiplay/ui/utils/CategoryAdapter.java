/*
 * Feeds a grid of Category cells. getView inflates R.layout.gridvirw_item only when no recycled
 * cell is offered, and caches its ImageView and TextView in a ViewHolder stored as the view's tag.
 * On every call it binds the category name and the image, which is the item's getYdImageurl path
 * appended to a fixed host prefix and loaded with a fade-in by ImageLoader2. A tap on a cell hands
 * that position's Category to the listener registered through setOnCategoryClickListener.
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
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.utils.ImageLoader2;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the caller's list reference, so the grid shows later changes to it once
	 * notifyDataSetChanged is called.
	 */
	private List<Category> categories;
	private LayoutInflater inflater;

	// 条目点击监听器
	private OnCategoryClickListener listener;

	public void setOnCategoryClickListener(OnCategoryClickListener listener) {

		this.listener = listener;

	}

	public CategoryAdapter(Context context, List<Category> categorys) {

		this.context = context;
		this.categories = categorys;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 cells.
		return (categories != null && categories.size() > 0) ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Returns null only for a null or empty list; otherwise position must be inside the list.
		return (categories != null && categories.size() > 0) ? categories.get(position) : null;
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
			// Inflating with a null root means layout_* attributes on the item layout's root
			// element are not applied.
			convertView = inflater.inflate(R.layout.gridvirw_item, null);
			viewHolder.smartImageView = (ImageView) convertView.findViewById(R.id.smartImageView);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rebound on every call, because a recycled cell still shows the image of the row it last
		// displayed.
		ImageLoader2.bindWithFadeIn(viewHolder.smartImageView, "http://mmm.example" + categories.get(position).getYdImageurl());


		// A new listener is attached on each bind, so the position it captures matches the row the
		// cell now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// listener is read at click time, so it has to be registered before any cell is
				// tapped.
				listener.onCategoryClick(categories.get(position));
			}
		});
		viewHolder.textView.setText(categories.get(position).getCategoryname());
		return convertView;
	}

	// 用来显示GridView，每一列的数据内容
	private static class ViewHolder {
		ImageView smartImageView;
		TextView textView;
	}

	/**
	 * 列表种类点击监听器
	 */
	public static interface OnCategoryClickListener {

		/**
		 * 点击某个种类
		 */
		public void onCategoryClick(Category c);
	}

}
