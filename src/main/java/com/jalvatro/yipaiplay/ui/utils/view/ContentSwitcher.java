package com.jalvatro.yipaiplay.ui.utils.view;

import android.view.View;

/**
 * will definitely save the original view, use it carefully!
 */
public interface ContentSwitcher {

    View inflate2(int layoutId);

    void show(View view);

    /**
     * Puts back the view that was in place before the first show().
     */
    void restore();

}
