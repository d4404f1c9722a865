/*
 * ViewPager that sizes its height to its tallest child. Like DisallowParentTouchViewPager, it
 * clears PullToRefreshLayout.canRefresh while touched.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GridViewViewPage extends ViewPager {
	public GridViewViewPage(Context context) {
		super(context);
	}

	public GridViewViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * ViewPager高度为最高子View的高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first so that getMeasuredWidth holds a width for the final
		// setMeasuredDimension call.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureHeight = 0;
		for (int index = 0, childCount = getChildCount(); index < childCount; index++) {
			View child = getChildAt(index);
			// Each attached page is measured with the pager's width spec and an unspecified
			// height, which gives its natural height. For example, pages of 120, 200 and 150 px
			// make the pager 200 px tall. Only pages currently added as children count.
			child.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int currentMeasureHeight = child.getMeasuredHeight();
			if (currentMeasureHeight > measureHeight) {
				measureHeight = currentMeasureHeight;
			}
		}

		// With no children, or only children of zero height, the height from super is kept.
		if (measureHeight > 0) {
			setMeasuredDimension(getMeasuredWidth(), measureHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Static flag shared by all PullToRefreshLayout instances, restored only on up or cancel.
		PullToRefreshLayout.canRefresh = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			PullToRefreshLayout.canRefresh = true;
			break;
		}
		return super.onTouchEvent(event);
	}
}
