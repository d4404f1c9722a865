/*
 * Vertical ticker that cycles a list of Content items through two stacked panels, each showing a
 * title and a subtitle. Every 4000 ms slideRunnable flips showFirst and writes the item at index
 * into the panel that showFirst selects. It then animates both panels' translationY by slideHeight
 * over 200 ms, one moving out as the other moves in. index is the next list position and wraps to
 * 0 at the end. setList must be called with a non-empty list before startSlide, because the
 * runnable reads contents.get(index). Detaching pauses the posting chain, and attaching resumes it
 * once startSlide has been called.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.Content;

import java.util.ArrayList;
import java.util.List;

public class ScrollBanner extends LinearLayout{
	
    private Context context;
    private RelativeLayout scrollPanel1;
    private RelativeLayout scrollPanel2;

    private TextView title1;
    private TextView time1;
    private TextView title2;
    private TextView time2;
    
    private Handler handler;
    private Runnable slideRunnable;

    private boolean showFirst;
    private boolean sliding;

    private int topOffset;
    private int bottomOffset;

    /**
     * The constructor replaces 150 with 65 dp converted to pixels.
     */
    private int slideHeight = 150;

    private int topTarget;
    private int bottomTarget;
    private List<Content> contents = new ArrayList<>();
	public int index = 0;

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ScrollBanner(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_scroll_banner, this);
        this.context = context;
        this.slideHeight = ScreenUtils.dpToPx(65, context);
        this.scrollPanel1 = (RelativeLayout) view.findViewById(R.id.scroll);
        this.scrollPanel2 = (RelativeLayout) view.findViewById(R.id.scroll2);
        this.title1 = (TextView) view.findViewById(R.id.title);
        this.time1 = (TextView) view.findViewById(R.id.time);
        this.title2 = (TextView) view.findViewById(R.id.title2);
        this.time2 = (TextView) view.findViewById(R.id.time2);
        // Created on the constructing thread, so the runnable and its animations run on that
        // thread's looper.
        handler = new Handler();
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                showFirst = !showFirst;
	            // Example with three items: index takes the values 1, 2 and 3, and at 3 it returns
	            // to 0 before the item is read.
	            if(index == contents.size()){
	            	index = 0;
	            }
                if (showFirst) {
                	title1.setText(contents.get(index).getContenttitle());
                	time1.setText(contents.get(index).getSubtitle());
                	index++;
                }else {
                	title2.setText(contents.get(index).getContenttitle());
                	time2.setText(contents.get(index).getSubtitle());
                	index++;
                }
                
                // With slideHeight 195 px and showFirst true, panel 1 moves from 0 to -195 and
                // panel 2 from 195 to 0. With showFirst false, panel 1 moves from 195 to 0 and
                // panel 2 from 0 to -195.
                topOffset = showFirst ? 0 : slideHeight;
                topTarget = showFirst ? -slideHeight : 0;
                ObjectAnimator o1 = ObjectAnimator.ofFloat(scrollPanel1, "translationY", topOffset, topTarget);
                o1.setDuration(200);
                o1.start();

                bottomOffset = showFirst ? slideHeight : 0;
                bottomTarget = showFirst ? 0 : -slideHeight;
                ObjectAnimator o2 = ObjectAnimator.ofFloat(scrollPanel2, "translationY", bottomOffset, bottomTarget);
                o2.setDuration(200);
                o2.start();

                // The runnable reposts itself every 4000 ms, and each startSlide call restarts
                // the single posting chain.
                handler.postDelayed(slideRunnable, 4000);
            }
        };
    }

    public void startSlide() {
        sliding = true;
        // post runs the first slide on the next pass of the message loop rather than after 4000
        // ms.
        handler.removeCallbacks(slideRunnable);
        handler.post(slideRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only after a full 4000 ms delay, not immediately.
        if (sliding) {
            handler.removeCallbacks(slideRunnable);
            handler.postDelayed(slideRunnable, 4000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain while detached. sliding stays true, so attaching again resumes it.
        handler.removeCallbacks(slideRunnable);
        super.onDetachedFromWindow();
    }
    public List<Content> getList() {
		return contents;
	}
	public int getPosition(){
		// Maps the next index to the item two steps earlier. Example with 5 items: index 4 gives
		// 2, and index 1 gives 4, the last item.
		return (index == 1? contents.size()-1:index-2);
	}
	/**
	 * Both panels show the first item and index becomes 1. An empty list throws on get(0). The
	 * list is stored by reference.
	 */
	public void setList(List<Content> contents) {
		this.contents = contents;
		index = 0;
		title1.setText(contents.get(index).getContenttitle());
    	time1.setText(contents.get(index).getSubtitle());
    	title2.setText(contents.get(index).getContenttitle());
    	time2.setText(contents.get(index).getSubtitle());
    	index++;
	}
	public void setPosition(int position) {
		// The value becomes the next index read. The runnable wraps only when index equals the
		// list size exactly.
		index = position;
	}
}
