package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.BusinessFragment;

/**
 * Seller list of the category the caller stored through SysConfigApi (no extras).
 */
public class BusinessIndexSubListviewActivity extends BaseActivity {

    private BusinessFragment businessFragment;

    private void addFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        businessFragment = new BusinessFragment();
        // No "searchKey": the list is the stored category's, not a search.
        businessFragment.setArguments(new Bundle());
        transaction.add(R.id.layoutBody, businessFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_load_fargment);
        addFragment();
    }

    /**
     * BusinessFragment starts the category picker on this activity; result 104 means a new
     * category was stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 104) {
            businessFragment.refreshTitle();
            businessFragment.allFragment.reloadSellers();
            businessFragment.discountFragment.reloadSellers();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存界面状态
    }
}
