/*
 * Shows one seller as two swipeable pages, the seller details and the food menu, for the seller id
 * passed in the launching intent under "sellersId". onCreate reads that id, connects the back, tab
 * and share views to one click listener, then builds both fragments and gives them to the pager;
 * the menu fragment also holds a reference to the details fragment. Tab taps only move the pager,
 * and the page change listener repaints the tab strip, so the highlight follows swipes and taps
 * alike. Results from child screens arrive in onActivityResult and are passed on to the details
 * fragment.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;
import com.jalvatro.yipaiplay.ui.fragments.FoodMenuFragment;
import com.jalvatro.yipaiplay.ui.fragments.SellerDetailFragment2;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessFoodInFoShowActivity extends BaseActivity {

    private ImageView backButton;
    private TextView allTab;
    private TextView youhuiTab;
    private RelativeLayout tabBusiness;
    private ImageView shareButton;
    private ViewPager viewPager;
    private String sellersId;
    private SellerDetailFragment2 sellerInfoFragment;
    private FoodMenuFragment sellerCouponFragment;
    private List<Fragment> fragments = null;

    /**
     * Tab indices 0 and 1 must match the order the fragments are added in initPager. Share is
     * handled by the details fragment, so it relies on initPager having run.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.business_all:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.business_youhui:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.share:
                    sellerInfoFragment.share();
                    break;
            }
        }
    };

    /**
     * Each view found here is used at once, so the layout must provide all six ids.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        tabBusiness = (RelativeLayout) findViewById(R.id.tab_business);
        allTab = (TextView) findViewById(R.id.business_all);
        youhuiTab = (TextView) findViewById(R.id.business_youhui);
        shareButton = (ImageView) findViewById(R.id.share);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton.setOnClickListener(clickListener);
        allTab.setOnClickListener(clickListener);
        youhuiTab.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    private void initPager() {
        // The details fragment is built first because the menu fragment takes it as a constructor
        // argument. Both fragments get the same seller id.
        sellerInfoFragment = new SellerDetailFragment2(sellersId);
        sellerCouponFragment = new FoodMenuFragment(sellersId, sellerInfoFragment);
        fragments = new ArrayList<Fragment>();
        fragments.add(sellerInfoFragment);
        fragments.add(sellerCouponFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Tab styling is driven only by page selection. Tab clicks never repaint the tabs
        // themselves.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Page 0 (details) gets the left background with its label white and the other black.
            // Any other index, which here can only be 1, gets the right background with the
            // colours swapped.
            if (arg0 == 0) {
                tabBusiness.setBackgroundResource(R.drawable.zuo);
                allTab.setTextColor(Color.WHITE);
                youhuiTab.setTextColor(Color.BLACK);
            } else {
                tabBusiness.setBackgroundResource(R.drawable.you);
                allTab.setTextColor(Color.BLACK);
                youhuiTab.setTextColor(Color.WHITE);
            }
        }
    };

    /**
     * Result code 101 with extra "type" equal to 1 reloads the seller; any other type, including
     * the default 0 when the extra is missing, closes this screen. Result code 102 adds the
     * serialized SellerComment when "isSellerComment" is true, and otherwise only marks the seller
     * as commented. Other codes are ignored. Screens returning 101 or 102 must supply an Intent,
     * since data is read directly.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            if (data.getIntExtra("type", 0) == 1) {
                sellerInfoFragment.loadSeller();
            } else {
                finish();
            }
        } else if (resultCode == 102) {
            if (data.getBooleanExtra("isSellerComment", false)) {
                sellerInfoFragment.addComment((SellerComment) data.getExtras().getSerializable("sellerComment"));
            } else {
                sellerInfoFragment.markHasComment();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_business_food_info_show);
        // Read before initPager, which passes it to both fragments; it is null if the extra is
        // absent.
        sellersId = super.getIntent().getStringExtra("sellersId");
        initViews();
        initPager();
    }
}
