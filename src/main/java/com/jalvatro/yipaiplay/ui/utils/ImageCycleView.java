/*
 * Banner carousel. setImages builds one dot per image and a pager adapter that repeats the images
 * endlessly, and a Handler moves to the next page every 3000 ms. Auto-scroll stops while the pager
 * is touched and restarts on release. Each page selection restarts the timer and moves the
 * highlighted dot, and taps on an image are reported to the listener with the index of the
 * selected page.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.ScreenUtils;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {

	/**
	 * Only the two-argument constructor inflates the layout and looks up viewPager and
	 * dotContainer, which setImages uses.
	 */
	public ImageCycleView(Context context) {
		super(context);
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View imageView);
	}

	private Context context;
	private ViewPager viewPager = null;
	private ViewGroup dotContainer;
	private ImageView dotView = null;
	/**
	 * One entry per image, filled with views only when there are at least two. Its length is the
	 * count that switches auto-scroll and dot updates on.
	 */
	private ImageView[] dots = null;
	/**
	 * currentIndex is the selected page folded into the image range, and it is what item clicks
	 * report. startPosition is stored by setImages.
	 */
	private int startPosition, currentIndex = 0;
    private ImagePagerAdapter pagerAdapter;
    private Handler handler = new Handler();
    /**
     * Advances one page, then reposts itself only if autoScrollPaused is false. startAutoScroll
     * always calls stopAutoScroll first, so the flag is true when this runs. The next tick
     * therefore comes from onPageSelected calling startAutoScroll after setCurrentItem.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (dots != null) {
                int current = viewPager.getCurrentItem();
                viewPager.setCurrentItem(current + 1);
                if (!autoScrollPaused) {
                    handler.postDelayed(this, 3000);
					}
				}
        }
    };

    /**
     * Set to true by stopAutoScroll; nothing in this class sets it back to false.
     */
    private boolean autoScrollPaused;

    public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		viewPager = (ViewPager) view.findViewById(R.id.adv_pager);
		viewPager.addOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any event other than up or cancel stops the timer, and release restarts it.
				// Returning false lets the pager still handle the swipe. Banners with one image or
				// none are left alone.
				if (dots != null && dots.length > 1) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							startAutoScroll();
							break;
						default:
							stopAutoScroll();
							break;
					}
				}
				return false;
			}
		});
		dotContainer = (ViewGroup) view.findViewById(R.id.viewGroup);
	}

    private void startAutoScroll() {
        // Removing first keeps at most one pending task, so repeated calls reset the 3000 ms delay
        // instead of queuing extra ticks.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 3000);
    }

    private void stopAutoScroll() {
        autoScrollPaused = true;
        handler.removeCallbacks(autoScrollTask);
    }

	/**
	 * 开始轮播控件
	 * 
	 * @param urls
	 *            图片URL
	 * @param listener
	 *            ImageView 点击监听
	 * @param startPosition
	 *            起始位置
	 */

	public void setImages(ArrayList<String> urls,
			final OnItemClickListener listener, int startPosition) {
		this.startPosition = startPosition;
		// Old dots are removed so that repeated calls do not stack indicators.
		dotContainer.removeAllViews();
		// 将点点加入ViewGroup
		int pointCount = urls.size();
		dots = new ImageView[pointCount];
		// With one image or none, no dots are shown. dots still has length 1 or 0, which keeps
		// auto-scroll and onPageSelected idle.
		if (pointCount > 1) {
			for (int i = 0; i < pointCount; i++) {
				dotView = new ImageView(context);
				LayoutParams params = new LayoutParams(
						ScreenUtils.dpToPx(8, context),
						ScreenUtils.dpToPx(8, context));
				params.leftMargin = ScreenUtils.dpToPx(5, context);
				dotView.setScaleType(ImageView.ScaleType.FIT_XY);
				dotView.setLayoutParams(params);
				dots[i] = dotView;
				// The first dot gets banner_dian_blur, the drawable used for the selected page;
				// the rest get banner_dian_focus.
				if (i == 0) {
					dots[i].setBackgroundResource(R.drawable.banner_dian_blur);
				} else {
					dots[i].setBackgroundResource(R.drawable.banner_dian_focus);
				}
				dotContainer.addView(dots[i]);
			}
		}
		pagerAdapter = new ImagePagerAdapter(context, urls, listener);
		viewPager.setAdapter(pagerAdapter);
		if (dots.length > 1) {
            startAutoScroll();
		}
		this.currentIndex = 0; // 初始到数组首条图片
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			if (dots.length > 1) {
				// Each selection, whether by swipe or by autoScrollTask, schedules the next tick
				// 3000 ms later.
				startAutoScroll();
				int index = 0;
				// Folds the endless position back into the image range; for example, 3 images and
				// page 7 select dot 1.
				index = arg0 % dots.length;
				currentIndex = index;
				dots[index].setBackgroundResource(R.drawable.banner_dian_blur);
				for (int i = 0; i < dots.length; i++) {
					if (index != i) {
						dots[i].setBackgroundResource(R.drawable.banner_dian_focus);
					}
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	private class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> urls = new ArrayList<String>();
        /**
         * Pages removed by destroyItem are kept here and reused by instantiateItem.
         */
        private ArrayList<ImageView> recycledViews;
		private Context context;
		private OnItemClickListener listener;
		public ImagePagerAdapter(Context context, ArrayList<String> data, OnItemClickListener listener) {
			this.context = context;
			this.urls = data;
			this.listener = listener;
            this.recycledViews = new ArrayList<ImageView>();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = (ImageView) object;
			viewPager.removeView(view);
            recycledViews.add(view);
		}

		@Override
		public int getCount() {
			// Two or more images report Integer.MAX_VALUE pages so the pager can keep moving
			// forward; position modulo the list size picks the image.
			if (urls.size() <= 1) {
				return urls.size();
			} else {
				return Integer.MAX_VALUE;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final String url =
                urls.get(position % urls.size());
			ImageView imageView = null;
            // Only newly built views get the click listener, and reused ones keep theirs. The
            // listener reports currentIndex, the page selected at tap time, not the position this
            // view was built for.
            if (recycledViews.isEmpty()) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(currentIndex, v);
                    }
                });
            }
            else {
                imageView = recycledViews.remove(0);
            }
            // The tag is replaced on every bind, so a reused view carries the URL of its new
            // position.
            imageView.setTag(url);
			container.addView(imageView);
			ImageLoader imageLoader = new ImageLoader(context);
			imageLoader.display(imageView, url);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself, so an identity comparison is enough.
			return arg0 == arg1;
		}
	}
}
