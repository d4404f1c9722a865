/*
 * Full-screen, swipeable preview of the image paths passed under the "iamgePath" extra, with one
 * ImagePreviewFragment per path. The "pos" extra chooses the first page, and a "message" flag
 * hides the title bar and is also passed to each fragment. A counter shows the current page as
 * "n/total".
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.fragments.ImagePreviewFragment;
import com.jalvatro.yipaiplay.ui.utils.SlideViewPager;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentImageInfoShow extends BaseActivity {

    private ArrayList<String> imagePaths;
    private List<Fragment> fragments = new ArrayList<>();
    private TextView numText;
    private SlideViewPager viewPager;
    private int startPosition;
    private boolean hideTitle;
    private RelativeLayout titleLayout;

    private void initViews() {
        viewPager = (SlideViewPager) findViewById(R.id.viewpager);
        numText = (TextView) findViewById(R.id.num);
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        // Depends on hideTitle, so onCreate must read the extras before calling initViews.
        if (hideTitle) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based, so the third page of five shows "3/5".
            numText.setText((position + 1) + "/" + imagePaths.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setupPager() {
        // The counter starts at "1/total" before the pager moves to startPosition.
        numText.setText("1" + "/" + imagePaths.size());
        for (int i = 0; i < imagePaths.size(); i++) {
            ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imagePath", imagePaths.get(i));
            bundle.putBoolean("message", hideTitle);
            imagePreviewFragment.setArguments(bundle);
            fragments.add(imagePreviewFragment);
        }
        // Fragments are built in path order, so page i shows imagePaths.get(i).
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The listener is attached before the jump to startPosition, which is made without
        // animation.
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(startPosition, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment_image_show);
        imagePaths = super.getIntent().getExtras().getStringArrayList("iamgePath");
        startPosition = super.getIntent().getIntExtra("pos", 0);
        hideTitle = super.getIntent().getExtras().getBoolean("message", false);
        initViews();
        setupPager();
    }

}
