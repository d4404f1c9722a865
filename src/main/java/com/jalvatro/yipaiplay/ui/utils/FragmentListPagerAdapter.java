/*
 * Serves a fixed list of fragments to a ViewPager: the page count is the list's size, and position
 * n returns the fragment stored at index n, so list order is page order.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的适配器
 *
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept by reference and read on each call.
     */
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

}
