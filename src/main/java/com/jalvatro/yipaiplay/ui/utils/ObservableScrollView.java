/*
 * Forwards each scroll-position change of this ScrollView to one optional listener, passing the
 * view itself with the new and previous x and y offsets.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView{

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context) {
		super(context);
	}
	
	/**
	 * Single listener slot that setScrollViewListener replaces. While it is null, scroll changes
	 * are handled only by the ScrollView itself.
	 */
	private ScrollViewListener scrollListener = null;
	/**
	 * 滚动时回调监听
	 * @param scrollX 滚动的x
	 * @param scrollY 滚动的y
	 * @param oldX 滚动前的x
	 * @param oldY 滚动前的y
	 */
	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
		super.onScrollChanged(scrollX, scrollY, oldX, oldY);
		if(scrollListener != null){
			scrollListener.onScrollChanged2(this, scrollX, scrollY, oldX, oldY);
		}
	}
	
	public void setScrollViewListener(ScrollViewListener scrollListener){
		this.scrollListener = scrollListener;
	}
	
	public  interface ScrollViewListener{
		void onScrollChanged2(ObservableScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY);
	}
	

}
