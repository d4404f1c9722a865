// Stand-in for the shizhefei ViewPagerIndicator's ScrollBar (com.shizhefei.view.indicator.slidebar),
// which no registry reachable here serves: what marks the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        BOTTOM, CENTENT_BACKGROUND
    }

    View getSlideView();

    Gravity getGravity();

    /** The bar's height for a tab of the given height. */
    int getHeight(int tabHeight);
}
