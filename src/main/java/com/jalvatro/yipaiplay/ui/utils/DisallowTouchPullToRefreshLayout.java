/*
 * PullToRefreshLayout that stops a chosen ancestor, nestParent, from intercepting its touch events
 * by asking it not to intercept at each stage of touch handling. Nothing changes until
 * setNestParent is called.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class DisallowTouchPullToRefreshLayout extends PullToRefreshLayout {

	private ViewGroup nestParent;

	public DisallowTouchPullToRefreshLayout(Context context) {
		super(context);
	}

	public DisallowTouchPullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DisallowTouchPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * ViewGroup clears the disallow flag when a new gesture starts with ACTION_DOWN, so the
	 * request is repeated for every event rather than made once.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (nestParent != null) {
			// requestDisallowInterceptTouchEvent also passes the request on to nestParent's own
			// parents.
			nestParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (nestParent != null) {
			nestParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (nestParent != null) {
			nestParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	public void setNestParent(ViewGroup nestParent) {
		this.nestParent = nestParent;
	}
}
