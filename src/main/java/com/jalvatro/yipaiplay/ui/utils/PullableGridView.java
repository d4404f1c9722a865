package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Content view for PullToRefreshLayout: isAllSelected and isNoneSelected report the top and bottom
 * scroll positions of the grid.
 */
public class PullableGridView extends HeaderGridView implements SelectionCallback {

	public PullableGridView(Context context) {
		super(context);
	}

	public PullableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * An empty grid counts as being at both the top and the bottom, so either pull is allowed.
	 */
	@Override
	public boolean isAllSelected() {
		return getCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0)
						.getTop() >= 0);
	}

	@Override
	public boolean isNoneSelected() {
		// The last cell's bottom must lie within the measured height.
		int lastPosition = getLastVisiblePosition();
		return getCount() == 0
				|| (lastPosition == getCount() - 1
						&& getChildAt(lastPosition - getFirstVisiblePosition()) != null && getChildAt(
						lastPosition - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight());
	}
}
