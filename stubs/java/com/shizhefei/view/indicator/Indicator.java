// Stand-in for the shizhefei ViewPagerIndicator's Indicator (com.shizhefei.view.indicator), which
// no registry reachable here serves: a tab strip. FixedIndicatorView is the one implementation.
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    interface OnTransitionListener {

        /** Called for each tab when the selection changes: percent is 1 for the selected tab, else 0. */
        void onTransition(View tabView, int position, float selectPercent);
    }
}
