/*
 * ScrollView that implements SelectionCallback by reporting whether it is scrolled to the top or
 * the bottom. On each scroll change it also calls an optional OnBorderListener when either end is
 * reached.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements SelectionCallback {
	public interface OnBorderListener{
        void onTop();
        void onBottom();
    }
    private OnBorderListener borderListener;
    private View childView;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 进行边界值的判断
     */
    private void checkBorder() {
        // When the end of the content is reached this calls onBottom; at scroll offset 0 it calls
        // onTop. childView is set only when a border listener is registered.
        if ((childView != null) && (childView.getMeasuredHeight() <= getScrollY() + getHeight())) {
            if (borderListener != null) {
                borderListener.onBottom();
            }
        } else if (getScrollY() == 0) {
            if (borderListener != null) {
                borderListener.onTop();
            }
        }
    }

    /**
     * 判断是否滚动到顶部
     */
    @Override
    public boolean isAllSelected() {
    	 // True only at scroll offset 0. PullToRefreshLayout starts a pull-down only while this
    	 // holds.
    	 return getScrollY() == 0;
    }

    /**
     * 判断是否滚动到底部
     */
    @Override
    public boolean isNoneSelected() {
        // At the bottom once scrollY reaches the child's height minus the view's height. Example:
        // a 1500 px child in a 1000 px view is at the bottom from 500 on. A child no taller than
        // the view always counts. A child view is required.
        return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 keeps the ScrollView from scrolling on its own to bring a focused child on
        // screen.
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkBorder();
    }

    public void setOnBorderListener(OnBorderListener onBorderListener) {
        this.borderListener = onBorderListener;
        // The child is captured when the listener is registered. If no child exists yet, it stays
        // null until a later non-null registration finds one.
        if ((onBorderListener != null) && (childView == null)) {
            childView = this.getChildAt(0);
        }
    }
}
