package com.jalvatro.yipaiplay.ui.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvatro.yipaiplay.R;

/**
 * A vertical layout whose children above the tab indicator (id_stickynavlayout_indicator) scroll
 * away first: an upward drag in the inner list is taken by this layout until the indicator
 * reaches the top, where it stays, and a downward drag brings the top back once the inner list
 * is at its start. The pager (id_stickynavlayout_viewpager) fills the height below the indicator.
 */
public class StickyNavLayout extends LinearLayout {

    private View indicator;
    private View viewPager;

    public StickyNavLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicator = findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (indicator == null || viewPager == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        // The pager gets the whole height under the sticky indicator, so the layout is taller
        // than its own view by the height of the top part that scrolls away.
        int pagerHeight = getMeasuredHeight() - indicator.getMeasuredHeight();
        viewPager.measure(MeasureSpec.makeMeasureSpec(viewPager.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
    }

    /**
     * How far the layout can scroll: the height of everything above the indicator.
     */
    private int getTopHeight() {
        return indicator == null ? 0 : indicator.getTop();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hideTop = dy > 0 && getScrollY() < getTopHeight();
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, getTopHeight())));
    }
}
