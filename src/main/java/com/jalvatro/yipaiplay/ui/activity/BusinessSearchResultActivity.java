/*
 * Shows sellers matching either a search keyword or a category passed in the launching Intent,
 * with filter bars for category, region and sort order above a pull-to-refresh list. onCreate
 * reads the Intent extras, then initViews wires the views and issues the first searchSellersByArea
 * request. Its result arrives in sellersHandler, which fills the list, an optional advertisement
 * banner header and a load-more footer. Scrolling to the end while idle requests the next page
 * through listSellersByCity, and loadMoreHandler appends it via appendSellers. Picking a popup
 * filter entry resets the page to 1 and reruns the search with the updated categoryPath,
 * regionPath or sort fields, which every request shares.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.ui.utils.AdvertisementClickListener;
import com.jalvatro.yipaiplay.ui.utils.DeletableEditText;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.PopupAdapter;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.SellerListAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.AlphaMaskLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.SellersIndexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
public class BusinessSearchResultActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    /**
     * Cleared before a next-page request and set back only in loadMoreHandler, so at most one page
     * request is in flight while scrolling.
     */
    private boolean canLoadMore = true;
    /**
     * One-based page of the last requested page. It is incremented before each load-more request,
     * rolled back on failure and reset to 1 whenever a filter or refresh starts a new search.
     */
    private int pageNumber = 1;

    /**
     * Arrows are rotated with reverseAnimation while their popup is open and cleared in onDismiss.
     */
    private ImageView backButton, regionArrow, sortArrow, allArrow;
    // 筛选布局
    private RelativeLayout allLayout, regionLayout, sortLayout;

    private TextView allText, regionText, sortText;
    private RelativeLayout loadingLayout;

    /**
     * Footer is attached only while the last page returned a full 15 sellers, signalling that more
     * may follow.
     */
    private View loadMoreView;

    /**
     * Keyword from the launching Intent; null when the screen was opened for a category instead.
     */
    private String searchKey;
    private DeletableEditText searchView;
    private ListView firstListView, secondListView, listView;
    private PopupListAdapter popupAdapter;
    /**
     * Rebuilt in showPopup for each popup and cleared in onDismiss.
     */
    private ArrayList<String> popupItems = new ArrayList<String>();// pop 所有listitem集合
    /**
     * Display width in pixels, filled by initScreenWidth and used as the popup width.
     */
    private int screenWidth;
    private AlphaMaskLayout maskLayout;// 半透明布局
    private LinearLayout popupLayout; // 下拉列表布局
    private RotateAnimation reverseAnimation;
    /**
     * Which popup is open: 1 category, 2 region, 3 sort. The popup's item listener reads it to
     * pick the label to change and the query field to update.
     */
    private int popupType;

    /**
     * Sort fields sent with every search. The sort popup sets them, e.g. its second entry gives
     * sortOrder 1 and sortMode 0.
     */
    private int sortMode = 0;
    private int sortOrder = 0;
    private Category category;
    private String categoryPath;
    /**
     * Starts at the city's region path and is replaced by the path of the region picked in the
     * region popup.
     */
    private String regionPath = Constants.cityRegionPath;

    private PullToRefreshLayout refreshLayout;

    private SellerListAdapter sellersAdapter;
    private ImageCycleView adBanner;
    private View adHeaderView;
    private SysConfigApi sysConfigService;


    /**
     * Latest first-page result. Its hot-sellers list backs sellersAdapter, so appended pages are
     * added to it, and its category and region lists fill the popups.
     */
    private SellersIndexBean indexBean;
    /**
     * When set, a first-list pick opens the second list with this adapter; otherwise the pick
     * applies the filter directly.
     */
    private PopupAdapter subListAdapter;

    private SellersApi sellersService;

    /**
     * Binds views and services, wires listeners and fires the first search. onCreate must set
     * category, categoryPath and searchKey before this runs, since they choose the label and the
     * query.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        searchView = (DeletableEditText) findViewById(R.id.search_view);
        regionArrow = (ImageView) findViewById(R.id.imageView22);
        sortArrow = (ImageView) findViewById(R.id.imageView3);
        allArrow = (ImageView) findViewById(R.id.imageView1);
        listView = (ListView) findViewById(R.id.listView1);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        maskLayout = (AlphaMaskLayout) findViewById(R.id.mask_layout);
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
        reverseAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.reverse_anim);

        allLayout = (RelativeLayout) findViewById(R.id.lin_all);
        regionLayout = (RelativeLayout) findViewById(R.id.lin_quyu);
        sortLayout = (RelativeLayout) findViewById(R.id.lin_zhineng);

        allText = (TextView) findViewById(R.id.all);
        regionText = (TextView) findViewById(R.id.region);
        sortText = (TextView) findViewById(R.id.sort);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new PullRefreshListener());

        listView = (ListView) findViewById(R.id.listView1);

        loadMoreView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
        refreshLayout.setVisibility(View.GONE);
        // Services come from DaoFactory by model name and are cast to their API interfaces.
        sellersService = (SellersApi) DaoFactory.selectModel("Sellers", this);
        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        backButton.setOnClickListener(clickListener);
        searchView.setOnClickListener(clickListener);
        allLayout.setOnClickListener(clickListener);
        regionLayout.setOnClickListener(clickListener);
        sortLayout.setOnClickListener(clickListener);

        if (category != null)
            allText.setText(category.getCategoryname());

        regionText.setText(Constants.cityName);

        // Searches only when exactly one of category and searchKey is present: a category without
        // a keyword searches its path, a keyword without a category searches by keyword. With both
        // or neither, no request is made here.
        if (category != null && searchKey == null)
            sellersService.searchSellersByArea(sellersHandler, searchKey, regionPath, category.getCategorypath(), "" + sortMode, "" + sortOrder);
        else if (category == null && searchKey != null)
            sellersService.searchSellersByArea(sellersHandler, searchKey, regionPath, categoryPath, "" + sortMode, "" + sortOrder);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE. getCount() includes header and footer views, so
                // the request fires once the list comes to rest at its very last row.
                if (scrollState == 0 && listView.getLastVisiblePosition() == listView.getCount() - 1 && canLoadMore) {
                    canLoadMore = false;
                    // Pre-increments pageNumber, so after the first page this asks for page 2;
                    // loadMoreHandler decrements it again if the request fails.
                    sellersService.listSellersByCity(searchKey, regionPath, loadMoreHandler, ++pageNumber, sortMode, sortOrder, null);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Receives each first-page search result; dispatchMessage is overridden, so every message
     * lands here. A what of 1 carries a SellersIndexBean under Constants.applyAction, and any
     * other value is treated as a network error.
     */
    Handler sellersHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Hidden first so the loading view goes away on success and failure alike.
            loadingLayout.setVisibility(View.GONE);
            switch (msg.what) {
                case 1:
                    indexBean = (SellersIndexBean) msg.getData().getSerializable(Constants.applyAction);
                    ArrayList<String> advertisementImageUrls = new ArrayList<String>();

                    if (indexBean != null && indexBean.getAdvertisements() != null && indexBean.getAdvertisements().size() > 0) {
                        // Picks the image path matching Constants.appParam: getUrl for zh,
                        // getEnUrl for en, getBdUrl for any other value. Ads lacking that path are
                        // skipped, and the rest get a fixed host prefix.
                        switch (Constants.appParam) {
                            case "zh":
                                for (Advertisement a : indexBean.getAdvertisements()) {
                                    if (a.getUrl() != null)
                                        advertisementImageUrls.add("http://media.example" + a.getUrl());
                                }
                                break;
                            case "en":
                                for (Advertisement a : indexBean.getAdvertisements()) {
                                    if (a.getEnUrl() != null)
                                        advertisementImageUrls.add("http://media.example" + a.getEnUrl());
                                }
                                break;
                            default:
                                for (Advertisement a : indexBean.getAdvertisements()) {
                                    if (a.getBdUrl() != null)
                                        advertisementImageUrls.add("http://media.example" + a.getBdUrl());
                                }
                                break;
                        }
                    }

                    // Without hot sellers the list area stays hidden, even if ads were found.
                    if (indexBean != null && indexBean.getHotSellers() != null && indexBean.getHotSellers().size() > 0) {
                        sellersAdapter = new SellerListAdapter(indexBean.getHotSellers(), BusinessSearchResultActivity.this);
                        // The adapter is detached before headers change, because the banner header
                        // is rebuilt on every result. The old banner is removed first, so repeated
                        // searches don't stack banners.
                        listView.setAdapter(null);
                        if (advertisementImageUrls.size() > 0) {
                            if (adHeaderView != null) {
                                listView.removeHeaderView(adHeaderView);
                            }
                            adHeaderView = View.inflate(BusinessSearchResultActivity.this, R.layout.sellers_index_ad_item, null);
                            adBanner = (ImageCycleView) adHeaderView.findViewById(R.id.ad_view);
                            listView.addHeaderView(adHeaderView);
                            // The banner is built only when at least one ad had a path for the
                            // current language.
                            adBanner.setImages(advertisementImageUrls, new AdvertisementClickListener(indexBean.getAdvertisements(), BusinessSearchResultActivity.this), 1);
                        }

                        // A first page of 15 or more sellers suggests more pages, so the footer is
                        // shown; e.g. 15 results show it and 9 hide it. Removing before adding
                        // keeps the footer from being attached twice.
                        if (indexBean.getHotSellers().size() >= 15) {
                            listView.removeFooterView(loadMoreView);
                            listView.addFooterView(loadMoreView);
                        } else {
                            listView.removeFooterView(loadMoreView);
                        }
                        listView.setAdapter(sellersAdapter);
                        listView.setOnItemClickListener(itemClickListener);
                        refreshLayout.setVisibility(View.VISIBLE);

                    } else
                        refreshLayout.setVisibility(View.GONE);
                    break;
                default:
                    // Toast failures are caught and printed, so an error message cannot crash the
                    // handler.
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), BusinessSearchResultActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };


    /**
     * Handles next-page results. canLoadMore is reset first, so another scroll can request a page
     * whether this one succeeded or not.
     */
    Handler loadMoreHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            canLoadMore = true;
            switch (msg.what) {
                case 1:
                    List<Sellers> list = (List<Sellers>) msg.getData().getSerializable(
                            Constants.applyAction);
                    appendSellers(list);
                    break;
                default:
                    // Rolls the page back so the next attempt asks for the same page again; e.g. a
                    // failed page 3 leaves pageNumber at 2, and the next scroll requests 3 again.
                    pageNumber--;
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), BusinessSearchResultActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;

                // With a keyword the screen simply closes. Otherwise it opens
                // BusinessSearchActivity and closes itself, so this screen is replaced rather than
                // stacked.
                case R.id.search_view:
                    if (searchKey != null) {
                        finish();
                    } else {
                        startActivity(new Intent(BusinessSearchResultActivity.this, BusinessSearchActivity.class));
                        finish();
                    }
                    break;

                // Each filter bar opens its popup only once indexBean is loaded, and category and
                // region also need their lists. popupType is set first because the popup's item
                // listener reads it.
                case R.id.lin_all:
                    if (indexBean != null && indexBean.getSelectCategorys() != null) {
                        popupType = 1;
                        showPopup(findViewById(R.id.ll_layout), 1);
                    }
                    break;

                case R.id.lin_quyu:
                    if (indexBean != null && indexBean.getSelectRegions() != null) {
                        popupType = 2;
                        showPopup(findViewById(R.id.ll_layout), 2);

                    }
                    break;

                // The sort popup needs only a loaded indexBean, since its two entries are fixed
                // strings.
                case R.id.lin_zhineng:
                    if (indexBean != null) {
                        popupType = 3;
                        showPopup(findViewById(R.id.ll_layout), 3);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The list's adapter wraps the header and footer views, whose items come back null, so the
     * null check ignores taps on the banner and load-more rows.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Sellers sellers = (Sellers) parent.getAdapter().getItem(position);
            if (sellers != null) {

                Intent intent = new Intent();

                intent.putExtra("sellersId", sellers.getSellersId().toString());
                // Sellers whose category path begins with 1.3. open the food detail screen; any
                // other or null path opens the general detail screen.
                if (sellers.getCategoryPath() != null && sellers.getCategoryPath().startsWith("1.3.")) {
                    intent.setClass(BusinessSearchResultActivity.this, BusinessFoodInFoShowActivity.class);
                } else {
                    intent.setClass(BusinessSearchResultActivity.this, BusinessInFoShowActivity.class);
                }
                startActivity(intent);
            }
        }
    };


    /**
     * 设置筛选栏文字
     */
    private void setFilterText(int type, String text) {
        // Types match popupType: 1 sets the category label, 2 the region label and 3 the sort
        // label; other values do nothing.
        switch (type) {
            case 1:
                allText.setText(text);
                break;
            case 2:
                regionText.setText(text);
                break;
            case 3:
                sortText.setText(text);
                break;

            default:
                break;
        }
    }

    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dpToPx(float dpValue) {
        // Rounds to nearest by adding 0.5 before truncating; e.g. 320 dp at density 3.0 gives
        // 960.5, which becomes 960.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 显示popupwindow
     */
    public void showPopup(View v, int type) {
        // Builds a fresh popup on each call and fills its first list from indexBean for the given
        // type. It then starts that bar's arrow animation and shows the popup under v with the
        // mask behind it.
        final PopupWindow popupWindow = new PopupWindow(this);

        View view = LayoutInflater.from(this).inflate(R.layout.windows_popupwindow, null);
        firstListView = (ListView) view.findViewById(R.id.lv1);
        secondListView = (ListView) view.findViewById(R.id.lv2);
        popupLayout = (LinearLayout) view.findViewById(R.id.lv_layout);


        switch (type) {
            case 1:
                // The category list gets a leading All entry, so popup positions are one ahead of
                // the getSelectCategorys indices.
                popupItems = new ArrayList<>();
                popupItems.add(getString(R.string.all));
                for (Category c : indexBean.getSelectCategorys()) {
                    popupItems.add(c.getCategoryname());
                }
                popupAdapter = new PopupListAdapter(this, popupItems);
                allArrow.startAnimation(reverseAnimation);
                break;
            case 2:
                popupItems = new ArrayList<>();
                // Null regions are skipped. Each label follows Constants.appParam, in the same way
                // as the ad image choice.
                for (Region r : indexBean.getSelectRegions()) {
                    if (r != null) {
                        switch (Constants.appParam) {
                            case "zh":
                                popupItems.add(r.getRegionName());
                                break;
                            case "en":
                                popupItems.add(r.getEnRegionName());
                                break;
                            default:
                                popupItems.add(r.getBdRegionName());
                                break;
                        }
                    }
                }
                popupAdapter = new PopupListAdapter(this, popupItems);
                regionArrow.startAnimation(reverseAnimation);
                break;
            case 3:
                popupItems = new ArrayList<>();
                // Two fixed sort entries; positions 0 and 1 map to sort settings in the item
                // listener.
                popupItems.add(getResources().getString(R.string.rq_youxian));
                popupItems.add(getResources().getString(R.string.liwo_zuij));
                popupAdapter = new PopupListAdapter(this, popupItems);
                sortArrow.startAnimation(reverseAnimation);
                break;
        }
        firstListView.setAdapter(popupAdapter);
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
                if (paramAdapterView.getAdapter() instanceof PopupListAdapter) {
                    // Marks the picked row so the adapter can draw it as selected.
                    popupAdapter.setSelectedPosition(position);
                    popupAdapter.notifyDataSetChanged();
                    secondListView.setVisibility(View.INVISIBLE);
                    if (secondListView.getVisibility() == View.INVISIBLE) {
                        secondListView.setVisibility(View.VISIBLE);
                        switch (popupType) {
                            case 1:
                                popupLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                break;
                            case 2:
                                popupLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                break;
                            case 3:
                                popupLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                break;
                        }
                        // With a sub-list adapter the pick opens the second list, and the label is
                        // set from that list's choice. Otherwise the first list's pick is applied
                        // at once.
                        if (subListAdapter != null) {
                            secondListView.setAdapter(subListAdapter);
                            subListAdapter.notifyDataSetChanged();
                            secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String text = (String) parent.getAdapter().getItem(position);
                                    setFilterText(popupType, text);
                                    popupWindow.dismiss();
                                }
                            });
                        } else {
                            String text = (String) paramAdapterView.getAdapter().getItem(position);
                            setFilterText(popupType, text);
                            // Any filter change starts again from page 1: the list is hidden, the
                            // loading view shown and the old banner removed before the new search,
                            // whose result arrives in sellersHandler.
                            pageNumber = 1;
                            switch (popupType) {
                                case 1:
                                    refreshLayout.setVisibility(View.GONE);
                                    loadingLayout.setVisibility(View.VISIBLE);
                                    if (adHeaderView != null)
                                        listView.removeHeaderView(adHeaderView);
                                    listView.setAdapter(null);
                                    // Position 0 is All and clears the category filter. Any other
                                    // position is offset by one, e.g. position 3 uses
                                    // getSelectCategorys().get(2), and the path is mirrored into
                                    // Constants.searchCategoryPath.
                                    if (position != 0) {
                                        categoryPath = indexBean.getSelectCategorys().get(position - 1).getCategorypath();
                                        Constants.searchCategoryPath = categoryPath;
                                    } else {
                                        categoryPath = null;
                                        Constants.searchCategoryPath = null;
                                    }
                                    sellersService.searchSellersByArea(sellersHandler, searchKey, regionPath, categoryPath, "" + sortMode, "" + sortOrder);
                                    popupWindow.dismiss();
                                    break;
                                case 2:
                                    refreshLayout.setVisibility(View.GONE);
                                    loadingLayout.setVisibility(View.VISIBLE);
                                    if (adHeaderView != null)
                                        listView.removeHeaderView(adHeaderView);
                                    listView.setAdapter(null);
                                    // The region popup has no leading entry, so position indexes
                                    // getSelectRegions directly.
                                    regionPath = indexBean.getSelectRegions().get(position).getRegionPath().toString();
                                    sellersService.searchSellersByArea(sellersHandler, searchKey, regionPath, categoryPath, "" + sortMode, "" + sortOrder);
                                    popupWindow.dismiss();
                                    break;
                                case 3:
                                    refreshLayout.setVisibility(View.GONE);
                                    loadingLayout.setVisibility(View.VISIBLE);
                                    if (adHeaderView != null)
                                        listView.removeHeaderView(adHeaderView);
                                    listView.setAdapter(null);

                                    // Position 0 sets sortOrder 0 and position 1 sets sortOrder 1;
                                    // sortMode stays 0 in both.
                                    switch (position) {
                                        case 0:
                                            sortOrder = 0;
                                            sortMode = 0;
                                            break;
                                        case 1:
                                            sortOrder = 1;
                                            sortMode = 0;
                                            break;
                                        default:
                                            break;
                                    }
                                    sellersService.searchSellersByArea(sellersHandler, searchKey, regionPath, categoryPath, "" + sortMode, "" + sortOrder);
                                    popupWindow.dismiss();
                                    break;
                            }
                        }
                    }
                }
            }
        });
        popupWindow.setWidth(screenWidth);
        // Height is the measured list height, capped at 320 dp. A list measuring 900 px at density
        // 2 is 450 dp, so the popup gets dpToPx(320) = 640 px.
        popupWindow.setHeight((pxToDp(ListViewUtils.measureListHeight(firstListView)) > 320 ? (dpToPx(320)) : ListViewUtils.measureListHeight(firstListView)));
        popupWindow.setContentView(view);
        // Focusable and outside-touchable with a background drawable, so a touch outside the popup
        // dismisses it and onDismiss runs.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        // The mask is shown before the popup and hidden again in onDismiss.
        maskLayout.showMask();
        popupWindow.showAsDropDown(v);
    }


    /**
     * 向商家列表追加下一页数据
     */
    public void appendSellers(List<Sellers> list) {
        // Appends into indexBean's hot-sellers list, the same list sellersAdapter was built with,
        // then notifies the adapter. A page of exactly 15 keeps the footer, and any shorter page
        // removes it.
        if (list != null && list.size() > 0) {
            if (list.size() == 15) {
                listView.removeFooterView(loadMoreView);
                listView.addFooterView(loadMoreView);
            } else {
                listView.removeFooterView(loadMoreView);
            }
            indexBean.getHotSellers().addAll(list);
            sellersAdapter.notifyDataSetChanged();
        } else {
            // An empty or null page shows a no-more toast after the first page, or a no-data toast
            // on page 1. The footer is removed either way.
            if (pageNumber != 1) {
                MessageUtils2.showToast(getResources().getString(R.string.no_moer), this);
            } else {
                MessageUtils2.showToast(getResources().getString(R.string.no_key_date), this);
            }
            listView.removeFooterView(loadMoreView);
        }

    }

    /**
     * px转化为dp
     */
    public int pxToDp(float pxValue) {
        // Rounds like dpToPx; e.g. 600 px at density 2.0 gives 300.5, which truncates to 300.
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_business_search_result);

        Intent intent = super.getIntent();
        searchKey = intent.getStringExtra("searchKey");
        // A category extra sets categoryPath and Constants.searchCategoryPath before initViews,
        // which uses them for the first search.
        if (intent.getExtras() != null) {
            category = (Category) intent.getExtras().get("category");
            if (category != null) {
                categoryPath = category.getCategorypath();
                Constants.searchCategoryPath = categoryPath;
            }
        }

        initViews();
        if (searchKey != null) {
            searchView.setText(searchKey);
        }
        // Width is read after initViews, since it is needed only when a popup opens.
        initScreenWidth();

    }


    /**
     * Runs whenever a popup closes: it drops the adapter, clears the items, stops all three arrow
     * animations and hides the mask.
     */
    @Override
    public void onDismiss() {
        popupAdapter = null;
        popupItems.clear();
        regionArrow.clearAnimation();
        sortArrow.clearAnimation();
        allArrow.clearAnimation();
        maskLayout.hideMask();
    }


    /**
     * Pull-down reruns the current search from page 1. Pull-up only ends the gesture, since paging
     * happens through the list's scroll listener.
     */
    class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout layout) {
            // A new Handler reruns the search with the current filters after 300 ms. It then ends
            // the refresh animation without waiting for the result, which arrives in
            // sellersHandler.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    pageNumber = 1;
                    // Same exactly-one-of rule as the first search in initViews; both branches
                    // send the current categoryPath.
                    if (category != null && searchKey == null)
                        sellersService.searchSellersByArea(sellersHandler, searchKey, regionPath, categoryPath, "" + sortMode, "" + sortOrder);
                    else if (category == null && searchKey != null)
                        sellersService.searchSellersByArea(sellersHandler, searchKey, regionPath, categoryPath, "" + sortMode, "" + sortOrder);
                    layout.finishRefresh(PullToRefreshLayout.initialState);
                }
            }.sendEmptyMessageDelayed(0, 300);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout layout) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Ends the pull-up gesture right away, without loading anything.
                    layout.finishLoad(0);
                }
            }.sendEmptyMessageDelayed(0, 0);
        }
    }
}
