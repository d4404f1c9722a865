/*
 * Bottom bar item that inflates its icon and count layout into itself. It shows a badge count,
 * hides the badge at zero and caps the shown number at 99.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;

public class BottomBarView extends RelativeLayout {

	private TextView countView;
	private ImageView icon;
	private int messageCount;

	public BottomBarView(Context context) {
		this(context, null);
	}

	/**
	 * The other two constructors delegate here, so the layout is inflated and both child views are
	 * looked up once per instance.
	 */
	public BottomBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View view = LayoutInflater.from(context).inflate(
				R.layout.change_color_bar, this, true);
		countView = (TextView) view.findViewById(R.id.bar_num);
		icon = (ImageView) view.findViewById(R.id.bar_iv);
	}

	public BottomBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
		// Zero hides the badge and any other value shows it; for example, 7 shows 7 and 150 shows
		// 99. A negative count is neither 0 nor at least 100, so it is shown unchanged.
		if (this.messageCount == 0) {
			countView.setVisibility(View.GONE);
		} else {
			countView.setVisibility(View.VISIBLE);
			if (this.messageCount < 100) {
				countView.setText(messageCount + "");

			} else {
				countView.setText(99 + "");
			}
		}
		this.invalidate();
	}

	public ImageView getIcon() {
		return icon;
	}
}
