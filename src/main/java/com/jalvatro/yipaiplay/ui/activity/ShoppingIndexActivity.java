/*
 * Store home screen with three tabs in a RadioGroup, each showing its own fragment in layoutBody.
 * Checking a button makes checkedListener build a fresh fragment and replace the body in its own
 * transaction. The starting tab comes from the defFar extra (1 to 3, default 1) and is applied by
 * checking its button in initViews, and again in onNewIntent. When shoppingPath is present, it is
 * passed to the first tab's fragment as an argument.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.SellersIndexFragment;
import com.jalvatro.yipaiplay.ui.fragments.ShoppingCartFragment;
import com.jalvatro.yipaiplay.ui.fragments.ShoppingIndexFragment;

/**
 * 商城首页
 *
 */

public class ShoppingIndexActivity extends BaseActivity {
    private RadioButton firstTabButton, secondTabButton, thirdTabButton;
    private RadioGroup tabGroup;
    private FragmentTransaction transaction;
    private ShoppingIndexFragment firstFragment;
    private ShoppingCartFragment secondFragment;
    private SellersIndexFragment thirdFragment;
    private String shoppingPath;
    private FragmentManager fragmentManager = getSupportFragmentManager();// 得到fragment管理器

    /**
     * Values other than 1, 2 or 3 check no button, so no fragment is shown at start.
     */
    private int defaultTab = 1;         //默认的商城切换项

    private RadioGroup.OnCheckedChangeListener
            checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @SuppressLint("NewApi")
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each change begins and commits its own transaction, and the fragment fields hold
            // only the latest instance.
            transaction = fragmentManager.beginTransaction();
            if (checkedId == firstTabButton.getId()) {
                firstFragment = new ShoppingIndexFragment();
                if (shoppingPath != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shoppingPath", shoppingPath);
                    firstFragment.setArguments(bundle);
                }
                // The callback passed here adds no behaviour of its own.
                firstFragment.setListener(new ShoppingIndexFragment.ShoppingCallback() {
                });
                transaction.replace(R.id.layoutBody, firstFragment);
            } else if (checkedId == secondTabButton.getId()) {
                secondFragment = new ShoppingCartFragment();
                transaction.replace(R.id.layoutBody, secondFragment);
            } else if (checkedId == thirdTabButton.getId()) {
                thirdFragment = new SellersIndexFragment();
                transaction.replace(R.id.layoutBody, thirdFragment);
            }
            transaction.commit();
        }
    };

    /*
     * 初始化Views
     */
    void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.btn);
        firstTabButton = (RadioButton) findViewById(R.id.btnA);
        secondTabButton = (RadioButton) findViewById(R.id.btnB);
        thirdTabButton = (RadioButton) findViewById(R.id.btnC);

        // The listener is attached before any button is checked, so the check below builds the
        // starting fragment.
        tabGroup.setOnCheckedChangeListener(checkedListener);

        transaction = fragmentManager.beginTransaction();

        if (defaultTab == 1)
            firstTabButton.setChecked(true);
        else if (defaultTab == 2)
            secondTabButton.setChecked(true);
        else if (defaultTab == 3)
            thirdTabButton.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shopping_index);
        // defFar picks the starting tab and must be read before initViews applies it.
        defaultTab = super.getIntent().getIntExtra("defFar", 1);
        shoppingPath = super.getIntent().getStringExtra("shoppingPath");
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tab and shoppingPath are taken from the new intent.
        // Checking a button that is already checked does not fire the listener, so the first tab is
        // rebuilt directly in that case.
        defaultTab = intent.getIntExtra("defFar", 1);
        shoppingPath = intent.getStringExtra("shoppingPath");
        if (defaultTab == 1) {
            if (firstTabButton.isChecked())
                checkedListener.onCheckedChanged(tabGroup, firstTabButton.getId());
            else
                firstTabButton.setChecked(true);
        } else if (defaultTab == 2)
            secondTabButton.setChecked(true);
        else if (defaultTab == 3)
            thirdTabButton.setChecked(true);
    }
}
