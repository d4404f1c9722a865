package com.jalvatro.yipaiplay.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.activity.JobsWorkSearchActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MipcaActivityCapture;
import com.jalvatro.yipaiplay.ui.activity.MyMessageMainActivity;
import com.jalvatro.yipaiplay.ui.activity.WelcomePageSelectCountryActivity;
import com.jalvatro.yipaiplay.ui.utils.view.Tag;
import com.jalvatro.yipaiplay.ui.utils.view.TagListView;
import com.jalvatro.yipaiplay.ui.utils.view.TagView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ShoppingIndexBean2;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingIndexFragment extends BaseFragment {

    private IndicatorViewPager tabController;
    private Indicator tabIndicator;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private ShoppingIndexBean2 indexBean;
    private ArrayList<String> topCategoryNames;
    private View rootView;
    private ShoppingCallback listener;
    private RelativeLayout shousLayout, shaomiaoLayout, fengxLayout, guojLayout,quyuLayout;
    private PopupWindow popupWindow;
    private FrameLayout tabLayout;
    private ImageView massageImage,moreImage;
    private LinearLayout jiaLayout;
    private TextView quyuText;
    private Integer unreadCount;
    private String shoppingPath;
    private LayoutInflater inflater;
    private SysConfigApi sysConfig;
    private int screenWidth;
    private int screenHeight;
    private List<Tag> tags = new ArrayList<Tag>();


    private void setupTabs() {

        progressBar.setVisibility(View.GONE);
        // Names are appended in getTopCategorys order. Tab index, page position and Tag id all
        // rely on the same index. The list starts empty in initViews.
        if (indexBean.getTopCategorys() != null) {
            for (Category topcate : indexBean.getTopCategorys()) {

                topCategoryNames.add(topcate.getCategoryname());
            }
        }
        // With zero or one category the tab strip is hidden, but the pager still shows the pages.
        if (topCategoryNames != null && topCategoryNames.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
        tabIndicator.setScrollBar(new LayoutBar(getActivity(),
                R.layout.slidebar_top_item, ScrollBar.Gravity.CENTENT_BACKGROUND));
        int textColorChooseId = getResources().getColor(R.color.white);
        int textColorUnChooseId = getResources().getColor(R.color.gray2);
        tabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(textColorChooseId,
                textColorUnChooseId));
        // Up to 3 pages on each side of the current one stay alive.
        viewPager.setOffscreenPageLimit(3);
        tabController = new IndicatorViewPager(tabIndicator, viewPager);
        tabController.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        // "2." is treated like no path, so no tab is preselected. Otherwise the tab whose
        // categorypath equals shoppingPath exactly is selected. If several match, the last one
        // wins; if none match, the first page stays.
        if (shoppingPath != null && !shoppingPath.equals("2.") && indexBean.getTopCategorys() != null) {
            for (int i = 0; i < indexBean.getTopCategorys().size(); i++) {
                if (indexBean.getTopCategorys().get(i).getCategorypath() != null) {
                    if (indexBean.getTopCategorys().get(i).getCategorypath().equals(shoppingPath)) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        }

    }

    public void setListener(ShoppingCallback listenerIn) {
        this.listener = listenerIn;
    }

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This is only valid once setupTabs has filled topCategoryNames. The adapter is set
            // after that loop.
            return topCategoryNames.size();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Every page gets the whole bean plus its own position, not a single category.
            ShoppingIndexFragment2 shoppingIndexFragment2 = new ShoppingIndexFragment2();
            Bundle bundle = new Bundle();
            bundle.putSerializable("shoppingIndexBean2", indexBean);
            bundle.putInt("position", position);
            shoppingIndexFragment2.setArguments(bundle);

            return shoppingIndexFragment2;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);

            }
            // This cast requires the root of tab_top to be a TextView.
            TextView textView = (TextView) convertView;
            textView.setText(topCategoryNames.get(position));
            return convertView;
        }
    }


    public interface ShoppingCallback {}

    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shousLay:
                    Intent intent1 = new Intent(getActivity(), JobsWorkSearchActivity.class);
                    intent1.putExtra("type", 3);
                    startActivity(intent1);
                    break;
                case R.id.quyu:
                    Intent intent = new Intent(getActivity(), WelcomePageSelectCountryActivity.class);
                    intent.putExtra("setting", true);
                    getActivity().startActivity(intent);
                    break;
                case R.id.massage_tz:
                    if (sysConfig.getLoginUserId() != null) {
                        getActivity().startActivity(new Intent(getActivity(),MyMessageMainActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(),LoginThirdActivity.class));
                    }
                    break;
                case R.id.jia:
                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    View popupView = layoutInflater.inflate(R.layout.home_popview_item, null, false);
                    popupWindow = new PopupWindow(popupView, ScreenUtils.dpToPx(100.0f, getActivity()),
                            ScreenUtils.dpToPx(120.0f, getActivity()));
                    shaomiaoLayout = (RelativeLayout) popupView.findViewById(R.id.shaomiao);
                    fengxLayout = (RelativeLayout) popupView.findViewById(R.id.fengx);
                    guojLayout = (RelativeLayout) popupView.findViewById(R.id.guoj);

                    ImageView ii = (ImageView) popupView.findViewById(R.id.imageView21);

                    // unreadCount stays null until the first "newIm" event, and null or 0 shows
                    // the plain icon. It is read only when the popup is built, so counts that
                    // arrive while it is open do not change it.
                    if (unreadCount != null && unreadCount > 0) {


                        ii.setImageResource(R.drawable.xiaoxi_gary_red);

                    } else {
                        ii.setImageResource(R.drawable.xiaoxi_gary);
                    }

                    fengxLayout.setOnClickListener(clickListener);
                    shaomiaoLayout.setOnClickListener(clickListener);
                    guojLayout.setOnClickListener(clickListener);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    // Touches on the popup body dismiss it. Returning false leaves the event
                    // unconsumed.
                    popupView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    popupWindow.showAsDropDown(v, 0, 0);
                    break;

                case R.id.fengx:
                    // Sharing starts only while the popup is still showing. Clearing the field
                    // makes later handlers skip the dismiss.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        shareApp();
                    }
                    break;
                case R.id.shaomiao:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    // Runtime permission is needed only from API 23. Below that, the scanner
                    // starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 comes back to onRequestPermissionsResult, which
                            // starts the same capture screen.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            Intent intentXiang = new Intent();
                            intentXiang.setClass(getActivity(), MipcaActivityCapture.class);
                            intentXiang.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intentXiang);
                        }
                    } else {

                        Intent intentXiang = new Intent();
                        intentXiang.setClass(getActivity(), MipcaActivityCapture.class);
                        intentXiang.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intentXiang);
                    }

                    break;
                case R.id.guoj:
                    if (sysConfig.getLoginUserId() != null) {
                        getActivity().startActivity(new Intent(getActivity(),MyMessageMainActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(),LoginThirdActivity.class));
                    }
                    break;
                case R.id.flMore :
                    if(indexBean!=null&&indexBean.getTopCategorys()!=null) {
                        // Tags are rebuilt on each open. Tag id i is the index into
                        // getTopCategorys and therefore the pager position.
                        tags = new ArrayList<Tag>();
                        final PopupWindow popup = new PopupWindow(getActivity());
                        View popContent = LayoutInflater.from(getActivity()).inflate(
                                R.layout.windows_pop_shopping_select_top, null);
                        TagListView tagListView = (TagListView) popContent.findViewById(R.id.tagListView);
                        for (int i = 0; i < indexBean.getTopCategorys().size(); i++) {
                            Tag tag = new Tag(i, indexBean.getTopCategorys().get(i).getCategoryname());
                            tags.add(tag);
                        }
                        tagListView.setTags(tags, true);
                        tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                            @Override
                            public void onTagClick(TagView tagView, Tag tag) {
                                popup.dismiss();
                                viewPager.setCurrentItem(tag.getId());
                            }
                        });
                        popup.setWidth(screenWidth);
                        int k = ScreenUtils.dpToPx(162, getActivity());
                        // The popup fills the screen width and the height minus 162 dp. For
                        // example, if k is 486 px on a 1920 px screen, the height is 1434 px.
                        popup.setHeight(screenHeight-k );
                        popup.setContentView(popContent);
                        popup.setFocusable(true);
                        popup.setOutsideTouchable(true);
                        // PopupWindow needs a background drawable for outside touches to dismiss
                        // it on older Android versions.
                        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
                        popup.showAsDropDown(v);
                    }
                    break;
            }
        }


    };
    /**
     * screenWidth and screenHeight are set in onCreateView, before any click on flMore can read
     * them.
     */
    private void loadScreenSize(){
        //得到显示屏宽高
        DisplayMetrics dm   =   new  DisplayMetrics();
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        screenWidth = dm2.widthPixels;
        screenHeight = dm2.heightPixels;

    }

    public void shareApp() {
        // initSDK runs before OnekeyShare is built on every share.
        ShareSDK.initSDK(getActivity());
        initShareLib();
    }

    private void initShareLib() {
        String locStr = "";
        // Constants.appParam must not be null, because a switch on a null String throws
        // NullPointerException. "zh" maps to zh_CN, "en" to en_US, and anything else to my_MM.
        switch (Constants.appParam) {
            case "zh":
                locStr = "&locale=zh_CN";
                break;
            case "en":
                locStr = "&locale=en_US";
                break;
            default:
                locStr = "&locale=my_MM";
                break;

        }

        OnekeyShare oks = new OnekeyShare();
        // The callback gets the same suffix, so each platform's link matches the default URL.
        oks.setShareContentCustomizeCallback(new ShareCallback(locStr));
        oks.setImageUrl("http://img.shop.example/upload/default/logos.png");

        oks.setUrl("http://www.shop.example/phoneIndex/appdDownload?reqFrom=2" + locStr);

        oks.setText(getResources().getString(R.string.home_share_text));
        oks.setTitle(getResources().getString(R.string.home_share_title));
        oks.show(getActivity());
    }

    public class ShareCallback implements ShareContentCustomizeCallback {

        String localeSuffix = "";

        public ShareCallback(String str) {
            localeSuffix = str;
        }


        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

            // For Facebook a ShareDialog is built and shown here, and paramsToShare is left
            // unchanged.
            if (Facebook.NAME.equals(platform.getName())) {
                ShareDialog dialog = new ShareDialog(getActivity());
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentTitle(getResources().getString(R.string.home_share_title));
                builder.setContentDescription(getResources().getString(R.string.home_share_text));
                builder.setContentUrl(Uri.parse("http://www.shop.example/phoneIndex/appdDownload?reqFrom=2" + localeSuffix));
                builder.setImageUrl(Uri.parse("http://img.shop.example/upload/default/logos.png"));

                dialog.show(builder.build());
            } else if (Line.NAME.equals(platform.getName())) {
                paramsToShare.setText(getResources().getString(R.string.home_share_text)
                        + " http://www.shop.example/phoneIndex/appdDownload?reqFrom=2" + localeSuffix);

                paramsToShare.setImageUrl("http://img.shop.example/upload/default/logos.png");
                paramsToShare.setTitle(getResources().getString(R.string.home_share_title));
                paramsToShare.setUrl("http://www.shop.example/phoneIndex/appdDownload?reqFrom=2" + localeSuffix);
                paramsToShare.setTitleUrl("http://www.shop.example/phoneIndex/appdDownload?reqFrom=2" + localeSuffix);
            } else {
                paramsToShare.setText(getResources().getString(R.string.home_share_text));

                paramsToShare.setImageUrl("http://img.shop.example/upload/default/logos.png");
                paramsToShare.setTitle(getResources().getString(R.string.home_share_title));
                paramsToShare.setUrl("http://www.shop.example/phoneIndex/appdDownload?reqFrom=2" + localeSuffix);
            }
        }
    }

    void initViews() {
        moreImage = (ImageView)rootView.findViewById(R.id.flMore);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        viewPager = (ViewPager) rootView.findViewById(R.id.fragment_tabmain_viewPager);
        tabIndicator = (Indicator) rootView.findViewById(R.id.fragment_tabmain_indicator);
        shousLayout = (RelativeLayout) rootView.findViewById(R.id.shousLay);
        quyuLayout = (RelativeLayout)rootView.findViewById(R.id.quyu);
        massageImage = (ImageView) rootView.findViewById(R.id.massageImage);
        tabLayout = (FrameLayout) rootView.findViewById(R.id.tabmain_Lay);
        quyuText = (TextView) rootView.findViewById(R.id.quyuText);
        jiaLayout = (LinearLayout) rootView.findViewById(R.id.jia);
        topCategoryNames =new ArrayList<String>();
        shousLayout.setOnClickListener(clickListener);
        moreImage.setOnClickListener(clickListener);
        jiaLayout.setOnClickListener(clickListener);
        quyuLayout.setOnClickListener(clickListener);
        indexBean = null;
        inflater = LayoutInflater.from(getActivity());
        sysConfig = (SysConfigApi)DaoFactory.selectModel("SysConfig", getActivity());
        // The reply goes to handler, and the progress bar stays visible until it arrives.
        sysConfig.getShoppingIndexBean(handler, null);
        quyuText.setText(Constants.cityName);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is registered before the views exist. That is fine because events only set
        // unreadCount and touch no view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = inflater.inflate(R.layout.shopping_index_show_fargment, null);
        // shoppingPath is optional; without it no tab is preselected.
        if (super.getArguments() != null) {
            shoppingPath = super.getArguments().getString("shoppingPath");
        }
        initViews();
        loadScreenSize();
        return rootView;
    }

    // Does not save any instance state.
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    // 消息接受相关-----------------------------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(final String message) {
        if (message.startsWith("newIm")) {
            String s2 = message.replace("newIm#", "");
            try {
                // For example, "newIm#5" stores 5. A parse failure keeps the previous count.
                unreadCount = Integer.parseInt(s2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Once isDestroyed is set, late replies leave the views alone.
            if (isDestroyed) {
                return;
            }

            switch (msg.what) {
                case 1:
                    indexBean = (ShoppingIndexBean2) msg.getData().getSerializable(Constants.applyAction);

                    if (indexBean != null) {
                        // This is set before setupTabs creates any page.
                        Constants.currencySymbol = indexBean.getCurrencyFh();
                        setupTabs();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                    }

                    break;
                default:
                    progressBar.setVisibility(View.GONE);
                    MessageUtils2.showToast(getString(R.string.network_err),getActivity());
                    break;
            }
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults, as when the request is cancelled, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intentXiang = new Intent();
                    intentXiang.setClass(getActivity(), MipcaActivityCapture.class);
                    intentXiang.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intentXiang);
                } else {
                    MessageUtils2.showToast(getString(R.string.xaingjifangwen), getActivity());
                }
                break;
            default:
                break;
        }

    }

}
