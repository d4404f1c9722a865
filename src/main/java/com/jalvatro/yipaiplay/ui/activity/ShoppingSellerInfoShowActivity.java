/*
 * Shows one seller's storefront and the actions on it. onCreate reads the seller id, category id
 * and keyword extras, then initViews hides the content behind a progress bar and asks
 * SysConfigApi.getSeller to post the seller to sellerHandler. On success, sellerHandler stores
 * sellersBean and calls bindSeller, which fills the header, promotion list, level icons and the
 * two-tab pager. The click handlers, share, the tab adapter and the favorite handlers all read
 * that shared bean; favoriting goes through toggleCollect, whose replies arrive in collectHandler
 * or uncollectHandler. The EventBus registration made in initViews is undone in onDestroy, and
 * unread-count strings arriving in between switch the more-button badge.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.ui.fragments.SellerAllProductFragment;
import com.jalvatro.yipaiplay.ui.fragments.SellerDetailFragment;
import com.jalvatro.yipaiplay.ui.utils.PromotionAdapter2;
import com.jalvatro.yipaiplay.ui.utils.view.StickyNavLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.PromotionSjProdBean;
import com.jalvatro.yipaiplay.utils.bean.SellersBean;
import com.facebook.share.widget.ShareDialog;
import com.shizhefei.view.indicator.FixedIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingSellerInfoShowActivity extends BaseActivity {
    private ProgressBar progressBar;
    private StickyNavLayout stickyNavLayout;
    /**
     * Raw "sellersId" intent extra, used only for the initial getSeller request; later navigation
     * uses the id from sellersBean instead.
     */
    private String sellersId;
    private ImageView backButton, moreButton, level1Image, level2Image, level3Image, level4Image,
            level5Image, sellerLogo, collectImage;
    private RelativeLayout searchLayout;
    private SysConfigApi sysConfig;
    private PopupWindow morePopup;
    private TextView sellerNameText;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Two titles whose order fixes the tabs: index 0 is served by SellerAllProductFragment and
     * index 1 by SellerDetailFragment, and the array length is the adapter's page count.
     */
    private String[] tabTitles;
    /**
     * Null until sellerHandler receives a successful reply, so every handler that can run before
     * the load finishes must tolerate null.
     */
    private SellersBean sellersBean;
    private FixedIndicatorView tabIndicator;
    private ViewPager viewPager;
    private com.shizhefei.view.indicator.IndicatorViewPager tabViewPager;
    private ListView promotionListView;
    private LinearLayout messageLayout, shareLayout, homeLayout, collectLayout;
    /**
     * hasNewMessage is set by onMainEventBus and read when the more popup is built; collecting is
     * true while a favorite add or remove request is in flight, blocking a second request.
     */
    private boolean hasNewMessage, collecting;
    private TextView collectText;
    private String sellerCategoryId;
    /**
     * Optional "keyWords" extra, passed unchanged to the all-products tab.
     */
    private String searchKey;
    private UserCollectionApi userCollection;

    /**
     * Receives the getSeller reply; what 1 carries a SellersBean under Constants.applyAction, and
     * any other what is treated as a network failure.
     */
    private Handler sellerHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Skips all work once isDestroyed is set, so a late reply never touches views of a
            // finished screen.
            if (!ShoppingSellerInfoShowActivity.this.isDestroyed) {
                switch (msg.what) {
                    case 1:// 展示数据
                        sellersBean = (SellersBean) msg.getData().getSerializable(
                                Constants.applyAction);
                        if (sellersBean != null) {
                            // getCurrencyFh() goes into the static Constants.currencySymbol, so the
                            // value outlives this screen.
                            Constants.currencySymbol = sellersBean.getCurrencyFh();
                            progressBar.setVisibility(View.GONE);
                            // bindSeller runs before the layout is made visible, so the user never
                            // sees an empty header or tab strip.
                            bindSeller();
                            stickyNavLayout.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            MessageUtils2.showToast(getString(R.string.network_err),
                                    ShoppingSellerInfoShowActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err),
                                ShoppingSellerInfoShowActivity.this);
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shopping_seller_info_show_activity);
        // Missing extras come back as null; sellerCategoryId is later only forwarded when present.
        sellersId = super.getIntent().getStringExtra("sellersId");
        sellerCategoryId = super.getIntent().getStringExtra("sellerCategoryId");
        searchKey = super.getIntent().getStringExtra("keyWords");
        initViews();
    }

    /**
     * Called once from onCreate. It wires the views and listeners and then starts the seller
     * request, so the content appears only through sellerHandler.
     */
    void initViews() {
        // Registered here and unregistered in onDestroy; a second call to initViews on the same
        // instance would make EventBus reject the duplicate registration.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        tabTitles = new String[]{getString(R.string.quanbubb), getString(R.string.dianpsye)};
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.stickyNavLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backButton = (ImageView) findViewById(R.id.back);
        moreButton = (ImageView) findViewById(R.id.more);
        level1Image = (ImageView) findViewById(R.id.level1);
        level2Image = (ImageView) findViewById(R.id.level2);
        level3Image = (ImageView) findViewById(R.id.level3);
        level4Image = (ImageView) findViewById(R.id.level4);
        level5Image = (ImageView) findViewById(R.id.level5);
        collectImage = (ImageView) findViewById(R.id.shoucImg);
        sellerLogo = (ImageView) findViewById(R.id.sellerLogo);
        searchLayout = (RelativeLayout) findViewById(R.id.shousLay);
        collectLayout = (LinearLayout) findViewById(R.id.shoucLay);
        tabIndicator = (FixedIndicatorView) findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        sellerNameText = ((TextView) this.findViewById(R.id.sellersName));
        collectText = ((TextView) this.findViewById(R.id.shoucText));
        promotionListView = ((ListView) this.findViewById(R.id.cxListView));
        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);
        // The category button has no field and is only wired to clickListener, which ignores it
        // until the seller has loaded.
        findViewById(R.id.fenlei).setOnClickListener(clickListener);
        imageLoader = new ImageLoader(this);
        // DaoFactory returns a model looked up by name, cast to the expected API interface.
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        userCollection = (UserCollectionApi)DaoFactory.selectModel("UserCollection", this);
        // The content stays hidden and the spinner shows until sellerHandler decides success or
        // failure.
        stickyNavLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        sysConfig.getSeller(sellerHandler, sellersId);
    }

    /**
     * Only called from sellerHandler with a non-null sellersBean, and it runs once per screen, so
     * nothing it hides is ever shown again.
     */
    void bindSeller() {
        // A positive isSc marks the seller as already favorited; the value is the collection id
        // that toggleCollect later deletes.
        if (sellersBean.getIsSc() != null && sellersBean.getIsSc().intValue() > 0) {
            collectImage.setImageResource(R.drawable.shoucz_shopping);
            collectText.setTextColor(getResources().getColor(R.color.zhushe));
            collectLayout.setBackground(getResources().getDrawable(R.drawable.lin_zhu_radius));// 设置边框属性
        }
        // Reorders promotions: the first type 9 promotion goes to the top, carrying the title of
        // the second type 9 entry in its promotionTitle2. Every other promotion follows in its
        // original order. Example: [A(3), B(9), C(9), D(9), E(null)] becomes [B with C's title as
        // title2, A, E]; C and D are left out.
        if (sellersBean.getPromotions() != null && sellersBean.getPromotions().size() > 0) {
            List<PromotionSjProdBean> prodPromotions = new ArrayList<PromotionSjProdBean>();
            PromotionSjProdBean bllProm = null;
            for (PromotionSjProdBean promo : sellersBean.getPromotions()) {
                // A null promotion type counts as not 9, so such entries land in the second pass.
                if ((promo.getPromotionType() == null)
                        || (promo.getPromotionType().intValue() != 9)) {
                    continue;
                }
                if (bllProm != null) {
                    bllProm.setPromotionTitle2(promo.getPromotionTitle());
                    // Stops at the second type 9 entry, so any later ones never reach the list;
                    // setPromotionTitle2 writes into the bean held by sellersBean.
                    break;
                } else {
                    bllProm = promo;
                }
            }
            if (bllProm != null) {
                prodPromotions.add(bllProm);
            }
            // The second pass keeps every entry the first pass skipped, with null types included
            // and all type 9 entries left out.
            for (PromotionSjProdBean promo : sellersBean.getPromotions()) {
                if ((promo.getPromotionType() != null)
                        && (promo.getPromotionType().intValue() == 9)) {
                    continue;
                }
                prodPromotions.add(promo);
            }
            PromotionAdapter2 promotionAdapter = new PromotionAdapter2(this, prodPromotions);
            promotionListView.setAdapter(promotionAdapter);
            // The position is ignored: any row opens SellerPromotionActivity for the whole seller,
            // or the login screen with request code 101 when nobody is logged in.
            promotionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (sellersBean.getSellersId() != null) {
                        if(sysConfig.getLoginUserId()!=null){
                            Intent intent = new Intent(ShoppingSellerInfoShowActivity.this,
                                    SellerPromotionActivity.class);
                            intent.putExtra("sellersId", sellersBean.getSellersId().toString());
                            startActivity(intent);
                        }else{
                            startActivityForResult(new Intent(ShoppingSellerInfoShowActivity.this,
                                    LoginThirdActivity.class), 101);
                        }
                    }
                }
            });
            ListViewUtils.measureListHeightForContext(promotionListView, this);
        } else {
            // With no promotions the list is hidden rather than left empty.
            promotionListView.setVisibility(View.GONE);
        }
        sellerNameText.setText(sellersBean.getName());
        // The logo path is appended to a fixed image host; a null logo would be concatenated as
        // the text "null".
        imageLoader.display(sellerLogo, "http://images.shop.example" + sellersBean.getLogo());
        updateLevelIcons();
        tabIndicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(this, getResources()
                .getColor(R.color.zhushe), 5));
        int selectedColor = getResources().getColor(R.color.gray333);
        int unSelectedColor = getResources().getColor(R.color.gray999);
        tabIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(
                selectedColor, unSelectedColor));
        tabViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(tabIndicator, viewPager);
        // inflater must be set before the adapter is attached, because getViewForTab inflates each
        // tab with it.
        inflater = LayoutInflater.from(this);
        // The adapter is created only here, after sellersBean is known, because every fragment it
        // builds receives the bean in its arguments.
        tabViewPager.setAdapter(new SellerTabAdapter(getSupportFragmentManager()));
    }

    /**
     * One listener serves the header views and the three rows of the more popup, dispatching on
     * the view id.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.fenlei:// 分类
                    // Clicks can arrive before the seller loads, so the category screen opens only
                    // once sellersBean and its id exist.
                    if (sellersBean!=null && sellersBean.getSellersId() != null) {
                        Intent intent = new Intent(ShoppingSellerInfoShowActivity.this,
                                SellerCategoryInfoShowActivity.class);
                        intent.putExtra("sellersId", sellersBean.getSellersId().toString());
                        startActivity(intent);
                    }
                    break;
                case R.id.shoucLay:// 收藏
                    // Ignores taps while a favorite request is pending; collecting is cleared only
                    // when a handler receives the reply.
                    if (!collecting) {
                        toggleCollect();
                    }
                    break;
                case R.id.more:// 更多
                    // Builds a new 130 by 132 dp popup on every tap; its badge dot reflects
                    // hasNewMessage at build time and is not refreshed while the popup is open.
                    View view1 = getLayoutInflater().inflate(
                            R.layout.shopping_product_info_popview_item, null, false);
                    morePopup = new PopupWindow(view1, ScreenUtils.dpToPx(130.0F,
                            ShoppingSellerInfoShowActivity.this), ScreenUtils.dpToPx(132.0F,
                            ShoppingSellerInfoShowActivity.this));
                    ImageView dianImage = (ImageView) view1.findViewById(R.id.dian);
                    if (hasNewMessage) {
                        dianImage.setVisibility(View.VISIBLE);
                    } else {
                        dianImage.setVisibility(View.GONE);
                    }
                    messageLayout = (LinearLayout) view1.findViewById(R.id.xioaixLay);
                    shareLayout = (LinearLayout) view1.findViewById(R.id.fenxLay);
                    homeLayout = (LinearLayout) view1.findViewById(R.id.homeLay);
                    messageLayout.setOnClickListener(clickListener);
                    shareLayout.setOnClickListener(clickListener);
                    homeLayout.setOnClickListener(clickListener);
                    // Outside touch plus focus lets a tap outside the popup or the back key close
                    // it.
                    morePopup.setOutsideTouchable(true);
                    morePopup.setFocusable(true);
                    // Touches that reach the popup root dismiss it and drop the reference;
                    // returning false leaves the event unconsumed.
                    view1.setOnTouchListener(new OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (morePopup != null && morePopup.isShowing()) {
                                morePopup.dismiss();
                                morePopup = null;
                            }
                            return false;
                        }
                    });
                    morePopup.showAsDropDown(v, 0, 0);
                    break;
                case R.id.xioaixLay:// 消息
                    // Each popup row dismisses and clears the popup first, so a later tap on more
                    // starts from a fresh popup.
                    if (morePopup != null && morePopup.isShowing()) {
                        morePopup.dismiss();
                        morePopup = null;
                    }
                    // Messages need a logged-in user; otherwise the login screen opens with the
                    // same request code 101 used elsewhere here.
                    if (sysConfig.getLoginUserId() != null) {
                        startActivity(new Intent(ShoppingSellerInfoShowActivity.this,
                                MyMessageMainActivity.class));
                    } else {
                        startActivityForResult(new Intent(ShoppingSellerInfoShowActivity.this,
                                LoginThirdActivity.class), 101);
                    }
                    break;
                case R.id.fenxLay:// 分享
                    if (morePopup != null && morePopup.isShowing()) {
                        morePopup.dismiss();
                        morePopup = null;
                    }
                    // share reads sellersBean directly; it is reached only through the popup row.
                    share();
                    break;
                case R.id.homeLay:// home
                    if (morePopup != null && morePopup.isShowing()) {
                        morePopup.dismiss();
                        morePopup = null;
                    }
                    startActivity(new Intent(ShoppingSellerInfoShowActivity.this, MainActivity.class));
                    break;
                case R.id.shousLay:// 搜索
                    if (sellersBean != null) {
                     Intent intent = new Intent(ShoppingSellerInfoShowActivity.this,JobsWorkSearchActivity.class);
                     // Extra type 5 together with the seller id is what the search screen receives
                     // for a search within this seller.
                     intent.putExtra("type", 5);
                     intent.putExtra("sellersId", sellersBean.getSellersId().toString());
                     startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Supplies the pager fragments and tab views. Position 1 gets SellerDetailFragment, and any
     * other position gets SellerAllProductFragment.
     */
    private class SellerTabAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        public SellerTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            com.shizhefei.fragment.LazyFragment fragment;
            if (position == 1) {
                fragment = (com.shizhefei.fragment.LazyFragment) new SellerDetailFragment();
                Bundle bundle = new Bundle();
                // The detail tab receives only the bean and its position, while the all-products
                // tab also gets the id string, search key and optional category.
                bundle.putSerializable("sellersBean", sellersBean);
                bundle.putInt("position", position);
                ((SellerDetailFragment) fragment).setArguments(bundle);
            } else {
                fragment = (com.shizhefei.fragment.LazyFragment) new SellerAllProductFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("sellersId", sellersBean.getSellersId().toString());
                bundle.putSerializable("sellersBean", sellersBean);
                // searchKey may be null when the screen was opened without keywords; the category
                // id is added only when one was given.
                bundle.putString("searchKey", searchKey);
                if (sellerCategoryId != null) {
                    bundle.putString("sellerCategoryId", sellerCategoryId);
                }
                ((SellerAllProductFragment) fragment).setArguments(bundle);
            }
            return (Fragment) fragment;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses convertView when the indicator passes one; the tab_top layout root is cast
            // straight to TextView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles[position]);
            return convertView;
        }
    }

    /**
     * Builds a one-key share of the seller page. The locale suffix comes from Constants.appParam:
     * "zh" gives zh_CN, "en" gives en_US, and any other value gives my_MM. appParam must not be
     * null, because a switch on a null String throws NullPointerException. Example: appParam "en"
     * and seller 42 produce a link ending in sellersId=42&locale=en_US.
     */
    public void share() {
        // Every branch assigns the same seller name; only urlSuffix differs between them.
        String name = "";
        String urlSuffix = "";
        switch (Constants.appParam) {
            case "zh":
                name = sellersBean.getName();
                urlSuffix += "&locale=zh_CN";
                break;
            case "en":
                name = sellersBean.getName();
                urlSuffix += "&locale=en_US";
                break;
            default:
                name = sellersBean.getName();
                urlSuffix += "&locale=my_MM";
                break;
        }
        // ShareSDK is initialized on every share, before the OnekeyShare dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // The callback receives the name as its title and an empty text, which decides the Line
        // branch in onShare.
        oks.setShareContentCustomizeCallback(new ShareCallback(name, "", urlSuffix));
        oks.setImageUrl("http://images.shop.example" + sellersBean.getLogo());
        oks.setUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + sellersBean.getSellersId()
                + urlSuffix);
        oks.setText("");
        // The default title is the app name, the tuijian string, a colon and the seller name;
        // ShareCallback builds the same title for each platform.
        oks.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + name);
        oks.show(this);

    }

    /**
     * Rewrites the share per platform; the constructor's third argument is the locale suffix built
     * in share and is stored as urlSuffix.
     */
    public class ShareCallback implements ShareContentCustomizeCallback {
        String title;
        String text;
        String urlSuffix = "";

        public ShareCallback(String title, String text, String language) {
            this.title = title;
            this.text = text;
            this.urlSuffix = language;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // For Facebook the ShareSDK params are left untouched, and a Facebook ShareDialog is
            // shown instead with link content built from the seller page.
            if (Facebook.NAME.equals(platform.getName())) {
                ShareDialog shareDialog = new ShareDialog(ShoppingSellerInfoShowActivity.this);
                com.facebook.share.model.ShareLinkContent.Builder builder = new com.facebook.share.model.ShareLinkContent.Builder();
                builder.setContentTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.tuijian) + ":" + title);
                builder.setContentDescription(text==null?"":text);
                builder.setContentUrl(Uri.parse("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId="
                        + sellersBean.getSellersId() + urlSuffix));
                builder.setImageUrl(Uri.parse("http://images.shop.example" + sellersBean.getLogo()));
                shareDialog.show(builder.build());
            } else if (Line.NAME.equals(platform.getName())) {
                // share always passes "", so the text stays empty; the fallback to the bare seller
                // link applies only when text is null.
                paramsToShare.setText(text==null?"http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId="
                        + sellersBean.getSellersId():text);
                paramsToShare.setImageUrl("http://images.shop.example" + sellersBean.getLogo());
                paramsToShare.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + title);
                paramsToShare.setUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId="
                        + sellersBean.getSellersId() + urlSuffix);
                // The title URL omits the locale suffix, unlike the shared URL just above.
                paramsToShare.setTitleUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId="
                        + sellersBean.getSellersId());
            } else {
                paramsToShare.setText(text==null?"":text);
                paramsToShare.setImageUrl("http://images.shop.example" + sellersBean.getLogo());
                paramsToShare.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + title);
                paramsToShare.setUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId="
                        + sellersBean.getSellersId() + urlSuffix);
            }
        }
    }

    /**
     * Drives five icon slots from the seller level, which must be non-null because intValue is
     * called on it. 0 hides all slots. Levels 1 to 4 keep that many slots with the layout's image,
     * 6 to 10 show level minus 5 slots with zhuanshi, 11 to 15 show level minus 10 slots with
     * yinguan, and 16 to 20 show level minus 15 slots with jiguan. Any level without a case, such
     * as 5, 21 or a negative value, leaves all five slots as the layout set them. Example: level
     * 13 shows three yinguan icons.
     */
    void updateLevelIcons() {
        switch (sellersBean.getLevel().intValue()) {
            // Level 0 is the only case that hides the first slot.
            case 0:
                level1Image.setVisibility(View.GONE);
                level2Image.setVisibility(View.GONE);
                level3Image.setVisibility(View.GONE);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 1:
                level2Image.setVisibility(View.GONE);
                level3Image.setVisibility(View.GONE);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 2:
                level3Image.setVisibility(View.GONE);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 3:
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 4:
                level5Image.setVisibility(View.GONE);
                break;
            // The first slot's image is replaced here instead of being hidden, because it stays
            // visible at every level from 6 upward.
            case 6:
                level1Image.setImageResource(R.drawable.zhuanshi);
                level2Image.setVisibility(View.GONE);
                level3Image.setVisibility(View.GONE);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 7:
                level1Image.setImageResource(R.drawable.zhuanshi);
                level2Image.setImageResource(R.drawable.zhuanshi);
                level3Image.setVisibility(View.GONE);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 8:
                level1Image.setImageResource(R.drawable.zhuanshi);
                level2Image.setImageResource(R.drawable.zhuanshi);
                level3Image.setImageResource(R.drawable.zhuanshi);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 9:
                level1Image.setImageResource(R.drawable.zhuanshi);
                level2Image.setImageResource(R.drawable.zhuanshi);
                level3Image.setImageResource(R.drawable.zhuanshi);
                level4Image.setImageResource(R.drawable.zhuanshi);
                level5Image.setVisibility(View.GONE);
                break;
            case 10:
                level1Image.setImageResource(R.drawable.zhuanshi);
                level2Image.setImageResource(R.drawable.zhuanshi);
                level3Image.setImageResource(R.drawable.zhuanshi);
                level4Image.setImageResource(R.drawable.zhuanshi);
                level5Image.setImageResource(R.drawable.zhuanshi);
                break;
            // Same shape as 6 to 10, one icon per step above 10, using the yinguan drawable.
            case 11:
                level1Image.setImageResource(R.drawable.yinguan);
                level2Image.setVisibility(View.GONE);
                level3Image.setVisibility(View.GONE);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 12:
                level1Image.setImageResource(R.drawable.yinguan);
                level2Image.setImageResource(R.drawable.yinguan);
                level3Image.setVisibility(View.GONE);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 13:
                level1Image.setImageResource(R.drawable.yinguan);
                level2Image.setImageResource(R.drawable.yinguan);
                level3Image.setImageResource(R.drawable.yinguan);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 14:
                level1Image.setImageResource(R.drawable.yinguan);
                level2Image.setImageResource(R.drawable.yinguan);
                level3Image.setImageResource(R.drawable.yinguan);
                level4Image.setImageResource(R.drawable.yinguan);
                level5Image.setVisibility(View.GONE);
                break;
            case 15:
                level1Image.setImageResource(R.drawable.yinguan);
                level2Image.setImageResource(R.drawable.yinguan);
                level3Image.setImageResource(R.drawable.yinguan);
                level4Image.setImageResource(R.drawable.yinguan);
                level5Image.setImageResource(R.drawable.yinguan);
                break;
            // Same shape again for 16 to 20 with the jiguan drawable; 20 fills all five slots.
            case 16:
                level1Image.setImageResource(R.drawable.jiguan);
                level2Image.setVisibility(View.GONE);
                level3Image.setVisibility(View.GONE);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 17:
                level1Image.setImageResource(R.drawable.jiguan);
                level2Image.setImageResource(R.drawable.jiguan);
                level3Image.setVisibility(View.GONE);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 18:
                level1Image.setImageResource(R.drawable.jiguan);
                level2Image.setImageResource(R.drawable.jiguan);
                level3Image.setImageResource(R.drawable.jiguan);
                level4Image.setVisibility(View.GONE);
                level5Image.setVisibility(View.GONE);
                break;
            case 19:
                level1Image.setImageResource(R.drawable.jiguan);
                level2Image.setImageResource(R.drawable.jiguan);
                level3Image.setImageResource(R.drawable.jiguan);
                level4Image.setImageResource(R.drawable.jiguan);
                level5Image.setVisibility(View.GONE);
                break;
            case 20:
                level1Image.setImageResource(R.drawable.jiguan);
                level2Image.setImageResource(R.drawable.jiguan);
                level3Image.setImageResource(R.drawable.jiguan);
                level4Image.setImageResource(R.drawable.jiguan);
                level5Image.setImageResource(R.drawable.jiguan);
                break;
        }
    }

    /**
     * 收藏商家
     */
    private void toggleCollect() {
        // Without a logged-in user, no request is sent and collecting stays false, so the login
        // screen opens instead.
        if(sysConfig.getLoginUserId()!=null){
            collecting = true;
            // A positive isSc is the existing collection id and is sent for deletion; otherwise a
            // save request is made for the seller id with null and 11 as the remaining arguments.
            if (sellersBean.getIsSc() != null && sellersBean.getIsSc() > 0) {
                userCollection.deleteCollection(uncollectHandler, sellersBean.getIsSc().toString());
            } else {
                userCollection.saveCollection(collectHandler, sellersBean.getSellersId().toString(), null, 11);
            }
        }else{
            startActivityForResult(new Intent(ShoppingSellerInfoShowActivity.this,
                    LoginThirdActivity.class), 101);
        }
    }

    /**
     * Handles the save reply. collecting is cleared for every reply while the screen lives, so a
     * failed save does not block later taps.
     */
    private Handler collectHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            if(isDestroyed){
                return;
            }
            collecting = false;
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String tId = bundle.getString(Constants.applyAction);
                    // Only a non-null id other than "0" counts as success. Example: "57" sets isSc
                    // to 57, so the next tap deletes collection 57. A non-numeric id breaks out
                    // without changing the bean or the button.
                    if ((tId != null) && !tId.equals("0")) {
                        try {
                            sellersBean.setIsSc(new Long(tId));
                        } catch (NumberFormatException e) {
                            break;
                        }
                        collectImage.setImageResource(R.drawable.shoucz_shopping);
                        collectText.setTextColor(getResources().getColor(R.color.zhushe));
                        collectLayout.setBackground(getResources().getDrawable(
                                R.drawable.lin_zhu_radius));
                        MessageUtils2.showToast(getResources().getString(R.string.shouc_ok),ShoppingSellerInfoShowActivity.this);
                    }
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Handles the delete reply; it reads the id without a null check and treats only "0" as
     * success.
     */
    private Handler uncollectHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            if(isDestroyed){
                return;
            }
            collecting = false;
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String tId = bundle.getString(Constants.applyAction);
                    if (tId.equals("0")) {
                        // Resetting isSc to 0 makes the next tap call saveCollection again instead
                        // of deleting.
                        sellersBean.setIsSc(new Long(0L));
                        MessageUtils2.showToast(getResources().getString(R.string.shouc_cl),ShoppingSellerInfoShowActivity.this);
                        collectImage.setImageResource(R.drawable.shouc_shopping);
                        collectText.setTextColor(getResources().getColor(R.color.gray666));
                        collectLayout.setBackground(getResources().getDrawable(R.drawable.lin_hui_radius));// 设置边框属性
                        // Result 101 tells the calling screen that this seller was removed from
                        // the favorites.
                        setResult(101);
                    }
                    break;
                default:
                    break;
            }
        };
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String events on the main thread; only strings starting with "newIm" are used, and
     * every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(String msgEvent) {
        // Strips "newIm#" and parses the rest as a count. Example: "newIm#3" gives 3, so the
        // dotted icon shows and hasNewMessage becomes true. "newIm#0" restores the plain icon, and
        // "newIm#abc" is logged and leaves both unchanged.
        if (msgEvent.startsWith("newIm")) {
            String unReadCountString = msgEvent.replace("newIm#", "");
            try {
                if (Integer.valueOf(Integer.parseInt(unReadCountString)) >= 1) {
                    moreButton.setImageResource(R.drawable.more_dian_bai);
                    hasNewMessage = true;
                } else {
                    moreButton.setImageResource(R.drawable.more_bai);
                    hasNewMessage = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
