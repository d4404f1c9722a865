/*
 * ListView that implements SelectionCallback. It is at the top when the first row's top is fully
 * shown and at the bottom when the last row's bottom fits inside the view. An empty adapter counts
 * as both.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PulltableListView extends ListView implements SelectionCallback {

	public PulltableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PulltableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PulltableListView(Context context) {
		super(context);
	}

	@Override
	public boolean isAllSelected() {
		// 如果第一个item第一个像素在屏幕第一个像素，那就是滚到最上方了向下拉刷新
		return getCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(
						0).getTop() >= 0);

	}
	
	

	@Override
	public boolean isNoneSelected() {
		int lastPosition = getLastVisiblePosition();
		// getChildAt counts only on-screen rows, so the last row's child index is its adapter
		// position minus the first visible position.
		return getCount() == 0
				|| (lastPosition == getCount() - 1
						&& getChildAt(lastPosition - getFirstVisiblePosition()) != null && getChildAt(
						lastPosition - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight());
	}
}
