/*
 * Lists Category entries for selection. Each row shows a name chosen by Constants.appParam, is
 * highlighted when its path matches the selected path, and shows an arrow when the entry has
 * children. Callers move the highlight with setSelectedPath, which stores the path and asks the
 * list to rebind every visible row.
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
import com.jalvatro.yipaiplay.utils.Constants;

import java.util.List;

public class CategoryAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Category> categories;
	private Context context;
	public String selectedPath = "-1";
	/**
	 * When true, the arrow stays hidden on every row whatever the child flag says.
	 */
	boolean hideChildIndicator;

	public CategoryAdapter2(Context context, List<Category> categories,
			boolean hideChildIndicator) {
		this.categories = categories;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.hideChildIndicator = hideChildIndicator;
	}
	
	public void setSelectedPath(String path) {
		selectedPath = path;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (categories == null || categories.size() <= 0)
			return 0;
		return categories.size();
	}

	@Override
	public Object getItem(int arg0) {
		if (categories == null || categories.size() <= 0)
			return null;
		return categories.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		CategoryViewHolder holder;
		if (arg1 == null) {
			holder = new CategoryViewHolder();
			arg1 = inflater
					.inflate(R.layout.category_select_listview_time, null);
			holder.nameText = (TextView) arg1.findViewById(R.id.enter);
			holder.arrowView = (ImageView) arg1.findViewById(R.id.next);
			arg1.setTag(holder);
		} else
			holder = (CategoryViewHolder) arg1.getTag();

		// "zh" and "en" each pick their own name getter; every other value falls through to
		// getBdCategoryname.
		switch (Constants.appParam) {
			case "zh" :
				holder.nameText.setText(categories.get(arg0).getCategoryname());
				break;
			case "en" :
				holder.nameText.setText(categories.get(arg0).getEnCategoryname());
				break;
			default:
				holder.nameText.setText(categories.get(arg0).getBdCategoryname());
				break;
		}

		// This is a substring test, not equality: with selectedPath "12", the paths "12" and
		// "5-12-7" both get the zhushe color. Every other row is set back to hei, which a recycled
		// row needs.
		if (categories.get(arg0).getCategorypath().contains(selectedPath)) {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.zhushe));
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.hei));
		}

		// The arrow needs a non-null child flag equal to 1 and hideChildIndicator off. The null
		// check comes first, so unboxing a missing flag cannot throw.
		if (categories.get(arg0).getIsHadChild() != null
				&& categories.get(arg0).getIsHadChild() == 1
				&& !hideChildIndicator) {
			holder.arrowView.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setVisibility(View.GONE);
		}

		return arg1;
	}

	private static class CategoryViewHolder {
		TextView nameText;
		ImageView arrowView;
	}
}
