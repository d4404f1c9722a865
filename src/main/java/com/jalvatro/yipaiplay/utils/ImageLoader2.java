/*
 * Binds a remote image into an ImageView through xUtils, showing the moren300_200 drawable while
 * loading and on failure, and fading the result in from transparent over 800 ms. The two methods
 * differ only in that bindWithFadeInCenter asks for FIT_CENTER scaling.
 */
package com.jalvatro.yipaiplay.utils;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageLoader2 {
    /**
     * 加载图片 默认中心
     * @param imageView
     * @param uri
     */
    public static void bindWithFadeIn(ImageView imageView, String uri) {

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setFillAfter(true);
        animation.setDuration(800);

        // No scale type is set here, so the library's default scaling applies.
        ImageOptions options = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.moren300_200)
                .setAnimation(animation)
                .setLoadingDrawableId(R.drawable.moren300_200)
                .build();

        x.image().bind(imageView, uri, options);
    }

    /**
     * 加载图片 适应 center
     * @param imageView
     * @param uri
     */
    public static void bindWithFadeInCenter(ImageView imageView, String uri) {

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setFillAfter(true);
        animation.setDuration(800);

        ImageOptions options = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.moren300_200)
                .setAnimation(animation)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.drawable.moren300_200)
                .build();

        x.image().bind(imageView, uri, options);
    }
}
