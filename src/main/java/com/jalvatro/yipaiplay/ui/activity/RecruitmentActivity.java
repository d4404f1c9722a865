/*
 * Hosts a RecruitmentFragment2 in layoutBody. The "rencai" flag and the optional "jobType" and
 * "keyWord" extras are copied into the fragment's arguments, and the strings are added only when
 * present.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.RecruitmentFragment2;

public class RecruitmentActivity extends BaseActivity {

    private RecruitmentFragment2 fragment;

    private boolean isTalent;
    private String jobType;
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_load_fargment);
        // "rencai" defaults to false when the extra is absent.
        isTalent = super.getIntent().getBooleanExtra("rencai", false);
        jobType = super.getIntent().getStringExtra("jobType");
        keyWord = super.getIntent().getStringExtra("keyWord");
        addFragment();
    }

    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        fragment = new RecruitmentFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("rencai", isTalent);
        if (jobType!=null) {
            bundle.putString("jobType", jobType);
        }
        if (keyWord!=null) {
            bundle.putString("keyWord", keyWord);
        }
        fragment.setArguments(bundle);

        transaction.add(R.id.layoutBody, fragment);
        transaction.commit();
    }

    /**
     * Does not call super, so no state, fragment state included, is saved into outState; after
     * recreation onCreate adds a fresh fragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
