/*
 * RadioButton that centers its left drawable and text together by shifting the canvas before the
 * normal drawing.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class DrawableLeftCenterRadioButton extends RadioButton {
	public DrawableLeftCenterRadioButton(Context context) {
		super(context);
	}

	public DrawableLeftCenterRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableLeftCenterRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = drawableLeft.getIntrinsicWidth();
				// Width of the drawable, gap and text as one block. For example, view 200, text
				// 60, drawable 24 and padding 8 give 92, so the canvas moves right by 54. Without
				// a left drawable nothing is shifted.
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
