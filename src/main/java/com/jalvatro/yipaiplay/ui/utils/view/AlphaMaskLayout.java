package com.jalvatro.yipaiplay.ui.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * Half-transparent dark layer laid over the content while a popup is open. It starts hidden,
 * fades in with showMask() and is gone again after hideMask(). While shown it takes the touches
 * meant for the content under it.
 */
public class AlphaMaskLayout extends FrameLayout {

    public interface OnMaskClickListener {
        void onMaskClick();
    }

    public AlphaMaskLayout(Context context) {
        this(context, null);
    }

    public AlphaMaskLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaMaskLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        setClickable(true);
        setVisibility(View.GONE);
    }

    public void showMask() {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200);
        startAnimation(fadeIn);
    }

    public void hideMask() {
        clearAnimation();
        setVisibility(View.GONE);
    }

    /**
     * A tap on the mask calls the listener; setOnClickListener(null) removes it again.
     */
    public void setOnClickt(final OnMaskClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMaskClick();
            }
        });
    }
}
