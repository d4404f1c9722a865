/*
 * Draws dividers between RecyclerView items using the theme's listDivider drawable, which the
 * constructor reads once. The orientation stored by setOrientation decides both the space
 * getItemOffsets reserves after each item and which draw method onDraw runs, so the reserved gap
 * and the drawn divider stay on the same side.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{

	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

	protected Drawable mDivider;

	private int mOrientation;

	public DividerItemDecoration(Context context, int orientation)
	{
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	// 0 = horizontal, 1 = vertical
	public void setOrientation(int orientation)
	{
		// Any value other than 0 or 1 throws, so mOrientation is always one of the two.
		if (orientation != 0 && orientation != 1)
		{
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent)
	{
		if (mOrientation == 1)
		{
			drawVertical(c, parent);
		}
		else
		{
			drawHorizontal(c, parent);
		}

	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
	{
		// Vertical lists get a gap under each item as tall as the divider; horizontal lists get a
		// gap to its right as wide as the divider.
		if (mOrientation == 1)
		{
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		}
		else
		{
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}

	/**
	 * Each divider spans the parent's width inside its padding and sits just below its child's
	 * bottom margin. For example, a child with bottom 100, bottom margin 4 and a 2-pixel divider
	 * gets bounds from 104 to 106.
	 */
	public void drawVertical(Canvas c, RecyclerView parent)
	{
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	/**
	 * Each divider spans the parent's height inside its padding and starts just to the right of
	 * the child's right margin.
	 */
	public void drawHorizontal(Canvas c, RecyclerView parent)
	{
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
}
