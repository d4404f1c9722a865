/*
 * Hosts one SellersIndexFragment in a screen without a title bar; onCreate must set the layout
 * before addFragment, because the fragment is added to R.id.layoutBody from that layout.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.SellersIndexFragment;

/**
 * 商家列表索引 卖家
 */
public class SellersIndexSubActivity extends BaseActivity {
    // 子界面fragment
    private SellersIndexFragment sellersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_load_fargment);

        addFragment();
    }

    private void addFragment() {
        FragmentTransaction fragmentTransac = this
                .getSupportFragmentManager().beginTransaction();
        sellersFragment = new SellersIndexFragment();
        fragmentTransac.add(R.id.layoutBody, sellersFragment);
        fragmentTransac.commit();
    }

    /**
     * super is not called, so the fragment manager's state is not saved and a recreated activity
     * gets a new fragment from addFragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存界面状态
    }
}
