/*
 * Draws a floating header view over a ListView and places and fades it according to the adapter's
 * state for a list position. onMeasure sizes the header, onLayout puts it at the top and calls
 * updateHeader with the first visible position, and dispatchDraw paints it above the rows while
 * headerVisible is true. The adapter must implement PinnedHeaderAdapter, because setAdapter casts
 * it, and a header view must be set through setPinnedHeaderView before any of this has an effect.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可悬浮头部栏的ListView
 * 在复杂的列表中有使用悬浮头部栏的需求
 * 
 */
public class PinnedHeaderListView extends ListView{

	private View headerView;
	private PinnedHeaderAdapter adapter;
	/**
	 * Set only by updateHeader. dispatchDraw paints the header only while this is true.
	 */
	private boolean headerVisible;
	/**
	 * Header size measured in onMeasure, used as the header's layout bounds when it is not being
	 * pushed.
	 */
	private int headerWidth;
	private int headerHeight;
	public interface PinnedHeaderAdapter{
		
		/**
		 * 获取头标指示
		 * 0 不显示，1 可见，2 处于推出状态
		 * @param position 指定项的坐标
		 * @return 头标类型
		 */
		int getHeaderState(int position);
		
		/**
		 * 配置悬浮头部栏的显示
		 * @param header 当前悬浮头部栏的视图
		 * @param position 当前项的位置
		 * @param alpha 当前头标所应设置的透明度
		 */
		void configureHeader(View header, int position, int alpha);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context) {
		super(context);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter){
		super.setAdapter(adapter);
		// A non-null adapter that does not implement PinnedHeaderAdapter throws ClassCastException
		// here. updateHeader uses this field without a null check once a header view exists.
		this.adapter = (PinnedHeaderAdapter)adapter;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas){
		super.dispatchDraw(canvas);
		if(headerVisible){
			// Drawn after super.dispatchDraw, so the header lies on top of the list rows.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
	/**
	 * 更新悬浮栏
	 * @param position 当前项位置，与悬浮头部栏的位置有关
	 */
	public void updateHeader(int position){
		//无头标
		if (headerView == null) {
			return;
		}
		//根据状态进行配置
		switch (adapter.getHeaderState(position)) {
		//头标不显示
		case 0:{
			headerVisible = false;
		}
		break;
		//头标可显示
		case 1:{
			adapter.configureHeader(headerView, position, 255);
			// Lays out again only when the header has been moved away from the top, which avoids a
			// layout call on every update.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
		}
		break;
		//头标处于推出状态
		case 2: {
			//获取屏幕可见ListView实际高度
			int bottom = getChildAt(0).getBottom();
			final int headerHeight = headerView.getHeight();
			int y;
			int alpha;
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
				alpha = 255 * (headerHeight + y) / headerHeight;
			} else {
				y = 0;
				alpha = 255;
			}
			adapter.configureHeader(headerView, position, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, this.headerHeight + y);
			}
			headerVisible = true ;
		}	
		break;
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			this.updateHeader(getFirstVisiblePosition());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}
	
	public void setPinnedHeaderView(View view){
		headerView = view;
		if (headerView != null) {
			// With a header present the fading edge length becomes 0. requestLayout then runs
			// onMeasure and onLayout, which size and place the header.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}
	
	
}
