/*
 * Converts between dp and pixels with the display density, and reads the screen height in pixels.
 */
package com.jalvatro.yipaiplay.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Convience methods for getting the size of the device.
 */
public class ScreenUtils {

	public static int dpToPx(float dp, Context context) {
		float px = dp * context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 10 dp at density 2.625 is 26.25,
		// giving 26.
		return (int) (px + 0.5f);
	}

	public static int pxToDp(float px, Context context) {
		float dp = px / context.getResources().getDisplayMetrics().density;
		return (int) (dp + 0.5f);
	}

	public static int getScreenHeight(Context context) {
		int rv;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		rv = dm.heightPixels;
		return rv;
	}
}
