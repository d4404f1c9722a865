/*
 * ViewPager whose touch interception catches IllegalArgumentException from the superclass, prints
 * the trace and declines to intercept.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 滑动切换的VierPager
 * 
 */
public class SlideViewPager extends ViewPager {
	
	
	public SlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException exception) {
			exception.printStackTrace();
		} 
		// Stays false when the superclass throws, so the event goes on to the child views.
		return result;
	}
	
}
