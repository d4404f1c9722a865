/*
 * A centered, themed dialog that shows a frame animation. show builds a fresh instance on each
 * call and keeps it in a static field without displaying it, so the caller must call the Dialog's
 * own show on the result.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;

public class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;
	private Context context = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog show(Context context) {

		instance = new LoadingDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;

		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (instance == null) {
			return;
		}

		ImageView loadingView = (ImageView) instance
				.findViewById(R.id.loadingImageView);

		// The animation is started on each focus change, through the instance stored by the most
		// recent show call.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingView
				.getBackground();
		animationDrawable.start();

	}

}
