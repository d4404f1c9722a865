/*
 * Hosts a single BusinessIndexFragment in the layoutBody container. The fragment is added once in
 * onCreate, after the content view exists.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.BusinessIndexFragment;

public class BusinessIndexSubActivity extends BaseActivity {

    private BusinessIndexFragment indexFragment;

    private void addFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        indexFragment = new BusinessIndexFragment();
        transaction.add(R.id.layoutBody, indexFragment);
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
     * Because super is not called, no view or fragment state is saved. On recreation, onCreate
     * therefore adds a fresh fragment instead of finding a restored one.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no instance state.
    }
}
