/*
 * Puts another view in the original view's place inside its parent, at the same child index and
 * with the original layout params, and puts the original back on restore. The parent and index are
 * looked up on the first show. A view with no parent falls back to the window's content frame.
 */
package com.jalvatro.yipaiplay.ui.utils.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * <p/>
 * will definitely save the original view, use it carefully!
 */
public class ViewGroupSwitcher implements ContentSwitcher {

    private View originalView, currentView;
    private ViewGroup parentGroup;
    private int childIndex;
    private ViewGroup.LayoutParams originalParams;

    public ViewGroupSwitcher(View original) {
        originalView = original;
    }

    private void captureParent() {
        originalParams = originalView.getLayoutParams();
        if (originalView.getParent() != null) {
            parentGroup = (ViewGroup) originalView.getParent();
        } else {
            View rootView = originalView.getRootView();
            parentGroup = (ViewGroup) rootView.findViewById(android.R.id.content);
            // With no content frame the group stays null, so this show and every later one does
            // nothing.
            if (parentGroup == null) return;
        }
        for (int i = 0, l = parentGroup.getChildCount(); i < l; i++) {
            View v = parentGroup.getChildAt(i);
            if (originalView == v) {
                childIndex = i;
                break;
            }
        }
        currentView = originalView;
    }

    public View inflate2(int layoutId) {
        // No root is passed, so the layout's own root params are dropped; show applies the
        // original view's params instead.
        return LayoutInflater.from(originalView.getContext()).inflate(layoutId, null);
    }

    public void show(View newView) {
        if (parentGroup == null)
            captureParent();
        if (parentGroup == null) return;
        currentView = newView;
        // Skipped when the view is already in place, so calling restore twice changes nothing.
        if (parentGroup.getChildAt(childIndex) != newView) {
            ViewParent parent = newView.getParent();
            // addView rejects a view that still has a parent, so the view is detached first.
            if (parent != null) ((ViewGroup) parent).removeView(newView);

            parentGroup.removeViewAt(childIndex);
            parentGroup.addView(newView, childIndex, originalParams);
        }
    }

    public void restore() {
        show(originalView);
    }

}
