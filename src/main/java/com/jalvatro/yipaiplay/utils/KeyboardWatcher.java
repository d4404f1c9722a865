package com.jalvatro.yipaiplay.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells its listener when the soft keyboard opens or closes over an activity, judged from how much
 * of the window the visible frame leaves uncovered.
 */
public class KeyboardWatcher {

	public interface OnKeyboardChangeListener {
		void onKeyboardChanged(boolean isShow, int keyboardheight);
	}

	private final View rootView;
	private OnKeyboardChangeListener listener;
	private boolean shown = false;

	public KeyboardWatcher(Activity activity) {
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect visible = new Rect();
				rootView.getWindowVisibleDisplayFrame(visible);
				int height = rootView.getHeight() - visible.bottom;
				// More than a quarter of the window covered counts as the keyboard.
				boolean isShow = height > rootView.getHeight() / 4;
				if (isShow != shown) {
					shown = isShow;
					if (listener != null) {
						listener.onKeyboardChanged(isShow, isShow ? height : 0);
					}
				}
			}
		});
	}

	public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
		this.listener = listener;
	}
}
