/*
 * Shows the second-hand community home page: on creation it asks SysConfigApi for category data,
 * and the reply comes back to the activity's handler. When that reply holds a ProductEsBean, it
 * builds a tab strip and ViewPager with one SecondHandIndexFragment per category. The category
 * names, paths and ids gathered at that point are passed to the search screen and, if the
 * launching intent asks for it, to a publish dialog whose grid opens PublishSecondHandActivity or
 * the login screen. An optional "path" extra picks the tab shown first. Until the reply arrives,
 * tapping search does nothing.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.fragments.SecondHandIndexFragment;
import com.jalvatro.yipaiplay.ui.utils.StringListAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.CategoryFrontBean;
import com.jalvatro.yipaiplay.utils.bean.ProductEsBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.shizhefei.view.indicator.Indicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二手社区的首页
 */
public class SecondHandIndexActivity extends BaseActivity {

    private ImageView backButton;//返回按钮
    private Indicator indicator;//顶部tab指示器
    /**
     * Links the indicator to the pager; it is created only in showCategories, once categories are
     * known.
     */
    private com.shizhefei.view.indicator.IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;
    private LayoutInflater inflater;

    /**
     * Holds every category's name, one per tab, while the three lists below keep only categories
     * whose path is non-null, so indexes can differ between them.
     */
    private List<String> categoryNames = new ArrayList<String>();//顶部tab滑动的名字
    private RelativeLayout searchLayout;//搜索按钮
    private ProgressBar progressBar;//网络访问时的进度条

    private SysConfigApi sysConfig;
    private ProductEsBean productEsBean;//网络回调获取到的数据对象

    //传递给搜索的主要是下面三个变量
    private final ArrayList<String> categoryNameList = new ArrayList<>();//分类名字
    /**
     * categoryNameList, categoryPaths and categoryIds are filled together, so the same index
     * refers to the same category in all three.
     */
    private final ArrayList<String> categoryPaths = new ArrayList<>();//分类路径
    private final ArrayList<String> categoryIds = new ArrayList<>();// 分类id

    /**
     * initViews sets this to false, then onCreate overwrites it from the "isPublish" extra; it is
     * read only when the category reply is handled.
     */
    private boolean publish;//判断是否弹出发布窗口
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;

    private String selectedPath;

    /**
     * 对返回的消息进行处理
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Drops replies that arrive after the activity is destroyed, so no views or dialogs
            // are touched.
            if (isDestroyed) return;
            switch (msg.what) {
                case 1:
                    // what 1 carries the bean as a Serializable under Constants.applyAction; if it
                    // is null, a network error toast is shown instead of the tabs.
                    productEsBean = (ProductEsBean) msg.getData().getSerializable(Constants.applyAction);
                    if (productEsBean != null) {
                        showCategories();
                    } else {
                        MessageUtils2.showToast(getString(R.string.network_err), SecondHandIndexActivity.this);
                    }
                    break;
                default:
                    // Any other message code is treated as a failed request.
                    MessageUtils2.showToast(getString(R.string.network_err), SecondHandIndexActivity.this);
                    break;
            }
        }
    };

    /**
     * 初始化视图
     */
    private void initViews() {
        publish = false;
        backButton = (ImageView) findViewById(R.id.back);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
        indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
        searchLayout = (RelativeLayout) findViewById(R.id.shousLay);

        backButton.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);
        inflater = LayoutInflater.from(this);
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        // Sends the category request with this activity's handler, which receives the result in
        // dispatchMessage.
        sysConfig.getErShouIndex(handler, null);//进入页面就开始请求categroys
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back: //返回按钮
                    finish();
                    break;
                case R.id.shousLay:
                    // Search opens only after a reply with at least one category.
                    if (productEsBean != null && productEsBean.getCategorys() != null && productEsBean.getCategorys().size() > 0) {
                        Intent i = new Intent(SecondHandIndexActivity.this, SecondHandSearchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Categorys", (Serializable) productEsBean.getCategorys());
                        // Passes the hot search keywords along with the full category objects and
                        // the three parallel lists.
                        bundle.putStringArray("SearchKeys", productEsBean.getSearchKeys());//获取热点搜索
                        i.putStringArrayListExtra("name", categoryNameList);
                        i.putStringArrayListExtra("path", categoryPaths);
                        i.putStringArrayListExtra("pathId", categoryIds);
                        i.putExtras(bundle);
                        startActivity(i);
                    }
                    break;
            }
        }
    };


    /**
     * 根据服务器传来的category初始化页面
     */
    private void showCategories() {
        progressBar.setVisibility(View.GONE);

        // First pass: one tab title per category, whatever its path.
        for (CategoryFrontBean category : productEsBean.getCategorys()
                ) {
            categoryNames.add(category.getCategoryname());
        }
        for (CategoryFrontBean categoryName : productEsBean.getCategorys()
                ) {
            // Second pass keeps only categories with a path; a null category id here would throw
            // when toString is called.
            if (categoryName.getCategorypath() != null) {
                categoryNameList.add(categoryName.getCategoryname());
                categoryPaths.add(categoryName.getCategorypath());
                categoryIds.add(categoryName.getCategoryid().toString());
            }
        }

        // Slide bar under the selected tab, drawn in the zhushe colour with a size of 5.
        indicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(this, getResources().getColor(R.color.zhushe),
                5));

        //设置字体颜色和大小随滑动动态改变
        int selectColor = getResources().getColor(R.color.zhushe);
        int unSelectColor = getResources().getColor(R.color.gray2);

        // Selected tab text is 14 * 1.2 = 16.8 in size and zhushe in colour; the others are 14 and
        // gray2, blending as the pager scrolls.
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().
                setColor(selectColor, unSelectColor).
                setSize(14 * 1.2f, 14));

        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        indicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(indicator, viewPager);
        inflater = LayoutInflater.from(this);

        indicatorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        // The page chosen is one past the matching index in categoryPaths, so a match at index 0
        // opens page 1; the loop counter is also incremented, so the entry after a match is not
        // checked.
        if (selectedPath != null) {
            for (int i = 0; i < categoryPaths.size(); i++) {
                if (selectedPath.equals(categoryPaths.get(i))) {
                    viewPager.setCurrentItem(++i);
                }
            }
        }

        // The publish dialog is built only after categories exist, because its grid lists
        // categoryNameList.
        if (publish) {

            View dialogView = LayoutInflater.from(this).inflate(R.layout.second_hand_fabu_dialog_itme, null);
            dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog).setView(dialogView);

            RelativeLayout ersguanli = (RelativeLayout) dialogView.findViewById(R.id.ersguanli);
            GridView gridView = (GridView) dialogView.findViewById(R.id.gridView);

            ersguanli.setOnClickListener(clickListener);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Users who are not logged in are sent to the login screen and the dialog
                    // stays open.
                    if (sysConfig.getLoginUserId() != null) {
                        Intent i = new Intent(SecondHandIndexActivity.this, PublishSecondHandActivity.class);
                        i.putStringArrayListExtra("name", categoryNameList);
                        i.putStringArrayListExtra("path", categoryPaths);
                        i.putStringArrayListExtra("pathId", categoryIds);
                        // position is the grid index, which matches the index in the three passed
                        // lists.
                        i.putExtra("position", position);
                        startActivity(i);
                        // dialog is assigned below before it is shown, so it is set by the time
                        // any grid item can be clicked.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        startActivity(new Intent(SecondHandIndexActivity.this, LoginThirdActivity.class));
                    }

                }
            });

            gridView.setAdapter(new StringListAdapter(this, categoryNameList));
            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_second_hand_index);
        initViews();
        // Extras are read after initViews, which had already sent the request and reset publish.
        if (super.getIntent() != null) {
            selectedPath = super.getIntent().getStringExtra("path");
            publish = super.getIntent().getBooleanExtra("isPublish", false);
        }
    }

    private class TabPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // One page per tab title, so categories without a path still get a page.
            return categoryNames.size();
        }

        @Override
        public Fragment getFragmentForPage(int i) {
            SecondHandIndexFragment secondHandIndexFragment = new SecondHandIndexFragment();
            Bundle data = new Bundle();
            // Each fragment receives the whole bean and its page index, and picks out its own
            // category from them.
            data.putSerializable("productEsBean", productEsBean);
            data.putInt("position", i);
            secondHandIndexFragment.setArguments(data);
            return secondHandIndexFragment;
        }

        @Override
        public View getViewForTab(int positon, View view, ViewGroup viewGroup) {
            TextView textView = (TextView) view;
            // Reuses the recycled tab view when one is given; otherwise inflates tab_top.
            if (textView == null) {
                textView = (TextView) inflater
                        .inflate(R.layout.tab_top, viewGroup, false);
            }
            textView.setText(categoryNames.get(positon));
            return textView;
        }
    }
}
