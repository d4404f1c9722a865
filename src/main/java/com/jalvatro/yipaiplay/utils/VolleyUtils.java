package com.jalvatro.yipaiplay.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Volley工具类
 */
public class VolleyUtils {
	private static RequestQueue requestQueue;

	/**
	 * One shared queue, built on the first call from the application context so that no Activity
	 * is retained. start() runs only then.
	 */
	public static RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
			requestQueue.start();
		}
		return requestQueue;
	}

}
