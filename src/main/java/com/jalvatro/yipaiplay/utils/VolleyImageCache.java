/*
 * Lets Volley's ImageLoader use the on-disk ImageCache singleton, reading and writing bitmaps
 * keyed by URL.
 */
package com.jalvatro.yipaiplay.utils;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

public class VolleyImageCache implements ImageLoader.ImageCache {
	@Override
	public Bitmap getBitmap(String url) {
		return ImageCache.getInstance().loadBitmap(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		ImageCache.getInstance().saveBitmap(bitmap, url);
	}

}
