/*
 * ViewPager that clears the static PullToRefreshLayout.canRefresh flag while it is being touched,
 * and sets it back when the touch ends.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DisallowParentTouchViewPager extends ViewPager {

	public DisallowParentTouchViewPager(Context context) {
		super(context);
	}

	public DisallowParentTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The flag is static and so shared by every PullToRefreshLayout. It is set false on each
		// event and true again only on up or cancel.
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
