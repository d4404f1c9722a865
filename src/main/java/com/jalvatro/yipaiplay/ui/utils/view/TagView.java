/*
 * A ToggleButton that shows no on or off text and a blank label, so its checked state shows only
 * through the tag_bg background that every constructor sets.
 */
package com.jalvatro.yipaiplay.ui.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.jalvatro.yipaiplay.R;

public class TagView extends ToggleButton {

    private boolean enabled = true;

    public TagView(Context context) {
        super(context);
        initView();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        setTextOn(null);
        setTextOff(null);
        setText("");
        setBackgroundResource(R.drawable.tag_bg);
    }

    /**
     * Only forwards to setEnabled, so a disabled tag no longer takes clicks or toggles.
     */
    public void setCheckEnable(boolean enabled) {
        super.setEnabled(enabled);
    }

}
