/*
 * Thin wrapper over xUtils image loading. Each instance builds one ImageOptions with fade-in and
 * the same placeholder drawable for loading and for failure, then binds URLs to views using those
 * options, and all display methods make the same bind call.
 */
package com.jalvatro.yipaiplay.utils;

import android.content.Context;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageLoader {
	private Context context;
	private ImageOptions options;

	public ImageLoader(Context context) {
		super();
		this.context = context;
		options = new ImageOptions.Builder().setFadeIn(true)
				.setLoadingDrawableId(R.drawable.moren300_200)
				.setFailureDrawableId(R.drawable.moren300_200)
				.build();
	}

	/**
	 * Builds the same options as the other constructor, with the given scale type added for the
	 * loaded image.
	 */
	public ImageLoader(Context context, ImageView.ScaleType scaleType) {
		super();
		this.context = context;
		options = new ImageOptions.Builder().setFadeIn(true)
				.setImageScaleType(scaleType)
				.setLoadingDrawableId(R.drawable.moren300_200)
				.setFailureDrawableId(R.drawable.moren300_200)
				.build();
	}

	public void display(ImageView imageView, String url) {
		x.image().bind(imageView, url, options);
	}

	/**
	 * Passing a CircularImageView to bind compiles only because it is an ImageView subclass, so it
	 * receives the same options as any other view.
	 */
	public void display(CircularImageView circularImageView, String url) {
		x.image().bind(circularImageView, url, options);
	}


	public void displayImage(ImageView imageView, String url) {
		x.image().bind(imageView, url, options);
	}
}
