// Stand-in for the shizhefei library's LazyFragment (com.shizhefei.fragment), which no registry
// reachable here serves: a fragment whose content is built only when it is first shown to the
// user (onCreateViewLazy), which is told each time it is shown or hidden
// (onFragmentStartLazy / onFragmentStopLazy) and when its content goes (onDestroyViewLazy).
// Inside a ViewPager "shown" follows the page's user-visible hint; elsewhere it is shown at once.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {

    private FrameLayout root;
    private Bundle savedState;
    private boolean created;
    private boolean started;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        savedState = savedInstanceState;
        created = false;
        started = false;
        if (getUserVisibleHint()) {
            createLazy();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (root == null) {
            return;
        }
        if (isVisibleToUser) {
            if (!created) {
                createLazy();
            } else if (!started) {
                started = true;
                onFragmentStartLazy();
            }
        } else if (started) {
            started = false;
            onFragmentStopLazy();
        }
    }

    private void createLazy() {
        created = true;
        onCreateViewLazy(savedState);
        started = true;
        onFragmentStartLazy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (created) {
            if (started) {
                started = false;
                onFragmentStopLazy();
            }
            onDestroyViewLazy();
        }
        created = false;
        root = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        root.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(layoutResID, root, true);
    }

    public View findViewById(int id) {
        return root == null ? null : root.findViewById(id);
    }
}
