/*
 * Seller list screen with two ViewPager tabs, each a BusinessListFragment: isSale 0 for all
 * sellers, 1 for discounted ones. Both tabs also get searchKey when one was passed. Three filter
 * bars sit above the tabs. Category starts a chooser activity. Region and sort open a drop-down
 * PopupWindow whose first list is built from the shared options list. Region rows are fetched into
 * regions through regionHandler when the screen is created and reused afterwards. A pick in the
 * popup either saves a category or region to sysConfig and reloads both tabs, or passes a sort
 * index to both. popupAdapter, options and filterType are shared between the loaders, the popup
 * listener and onDismiss.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.CategoryApi;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.ui.activity.SelectSellersCatrgoryActivity;
import com.jalvatro.yipaiplay.ui.utils.DisallowParentTouchViewPager;
import com.jalvatro.yipaiplay.ui.utils.FragmentListPagerAdapter;
import com.jalvatro.yipaiplay.ui.utils.PopupAdapter;
import com.jalvatro.yipaiplay.ui.utils.PopupListAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dismiss listener so that closing any filter popup resets the shared popup state
 * in onDismiss.
 */
public class BusinessFragment extends BaseFragment implements PopupWindow.OnDismissListener {
    private View rootView;
    private TextView allTab, youhuiTab;
    private DisallowParentTouchViewPager viewPager;
    private RelativeLayout tabBar;
    private List<Fragment> fragments = null;
    /**
     * Built in setupViewPager. The popup listener calls reloadSellers or setSort on both, so both
     * must exist before any popup pick.
     */
    public BusinessListFragment allFragment, discountFragment;
    private RegionApi regionDao;
    private CategoryApi categoryDao;
    private RotateAnimation arrowAnimation;
    private ImageView regionArrow, sortArrow, backButton;
    private RelativeLayout allLayout, regionLayout, sortLayout;
    private TextView allText, regionText, sortText;
    private PopupAdapter subAdapter;
    private LinearLayout popupLayout;
    private ListView popupList1, popupList2;
    /**
     * filterType records which filter the open popup serves: 1 category, 2 region, 3 sort. The
     * popup listener reads it to label the right bar and apply the right action.
     */
    private int screenWidth, filterType;
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<Region> regions = new ArrayList<>();
    /**
     * Non-null while a popup built by showFilterPopup is showing. The options loaders open a popup
     * only when it is null, and onDismiss clears it.
     */
    private PopupListAdapter popupAdapter;
    /**
     * Rows for the popup's first list. The loaders append to it, the sort case replaces it, and
     * onDismiss clears it so the next popup does not repeat old rows.
     */
    private ArrayList<String> options = new ArrayList<>();
    private SysConfigApi sysConfig;
    private String searchKey;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public BusinessFragment(){}

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.business_all) {
                viewPager.setCurrentItem(0);
            } else if (v.getId() == R.id.business_youhui) {
                viewPager.setCurrentItem(1);
            } else if(v.getId() == R.id.lin_all){
                Intent intent = new Intent(getActivity(), SelectSellersCatrgoryActivity.class);
                // Search mode passes type 1 to the chooser. The request goes through the activity,
                // so result 104 reaches the activity's onActivityResult, not this fragment.
                if(searchKey != null) {
                    intent.putExtra("type", 1);
                }
                getActivity().startActivityForResult(intent, 104);
            }else if(v.getId() == R.id.lin_quyu){
                filterType = 2;
                // If regions were already fetched, the popup opens at once. Otherwise the request
                // is sent again, and its reply only fills regions, so the popup opens on a later
                // tap.
                if(regions != null && regions.size() > 0){
                    loadRegionOptions();
                }else {
                    regionDao.listSubRegions(getActivity(), regionHandler, sysConfig.getLastPathSegment(Constants.regionPath));
                }
            }else if(v.getId() == R.id.lin_zhineng){
                filterType = 3;
                showFilterPopup(rootView.findViewById(R.id.ll_layout), 3);
            }else if(v.getId() == R.id.back){
                getActivity().finish();
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Page 0 uses the left-hand tab background with "all" in white; any other page uses
            // the right-hand one with the discount tab in white.
            if (arg0 == 0) {
                tabBar.setBackgroundResource(R.drawable.zuo);
                allTab.setTextColor(Color.WHITE);
                youhuiTab.setTextColor(Color.BLACK);
            } else {
                tabBar.setBackgroundResource(R.drawable.you);
                allTab.setTextColor(Color.BLACK);
                youhuiTab.setTextColor(Color.WHITE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private Handler categoryHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadCategoryOptions();
                    break;
                default:
            }
        }
    };

    private Handler regionHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A failed reply leaves the previous region list in place.
                    regions = (ArrayList<Region>) msg.getData().getSerializable(Constants.applyAction);
                    break;
                default:
            }
        }
    };

    /**
     * Writes the chosen label into the bar that matches the filter type; any other type is
     * ignored.
     */
    private void setFilterText(int filterType, String value){
        switch (filterType){
            case 1:
                allText.setText(value);
                break;
            case 2:
                regionText.setText(value);
                break;
            case 3:
                sortText.setText(value);
                break;
        }
    }

    private void initViews() {
        allTab = (TextView) rootView.findViewById(R.id.business_all);
        youhuiTab = (TextView) rootView.findViewById(R.id.business_youhui);
        tabBar = (RelativeLayout) rootView.findViewById(R.id.tab_business);
        viewPager = (DisallowParentTouchViewPager) rootView.findViewById(R.id.viewpager);
        regionArrow = (ImageView) rootView.findViewById(R.id.imageView22);
        sortArrow = (ImageView) rootView.findViewById(R.id.imageView3);
        backButton = (ImageView) rootView.findViewById(R.id.back);
        allTab.setOnClickListener(clickListener);
        youhuiTab.setOnClickListener(clickListener);
        // One rotation animation is shared by the region and sort arrows and cleared from both
        // when the popup closes.
        arrowAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.reverse_anim);
        allLayout = (RelativeLayout) rootView.findViewById(R.id.lin_all);
        regionLayout = (RelativeLayout) rootView.findViewById(R.id.lin_quyu);
        sortLayout = (RelativeLayout) rootView.findViewById(R.id.lin_zhineng);
        allText = (TextView) rootView.findViewById(R.id.all);
        regionText = (TextView) rootView.findViewById(R.id.region);
        sortText = (TextView) rootView.findViewById(R.id.sort);
        categoryDao = (CategoryApi) DaoFactory.selectModel("Category", getActivity());
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
        regionDao = (RegionApi) DaoFactory.selectModel("Region", getActivity());
        Bundle bundle = getArguments();
        // Arguments must be present. A null searchKey means normal browsing, and a non-null one
        // switches the screen into search mode.
        searchKey = bundle.getString("searchKey");
        allLayout.setOnClickListener(clickListener);
        regionLayout.setOnClickListener(clickListener);
        sortLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        regionText.setText(sysConfig.getSellerListCityName());
        // Fetches regions in advance so the first region tap can usually open the popup without
        // waiting.
        regionDao.listSubRegions(getActivity(), regionHandler, sysConfig.getLastPathSegment(Constants.regionPath));
        refreshTitle();
    }

    private void setupViewPager() {
        // Both branches build the same two tabs. Search mode also passes searchKey to each tab and
        // hides the back button.
        if(searchKey == null) {
            fragments = new ArrayList<>();
            allFragment = new BusinessListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("isSale", 0);
            allFragment.setArguments(bundle);
            discountFragment = new BusinessListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("isSale", 1);
            discountFragment.setArguments(bundle2);
            fragments.add(allFragment);
            fragments.add(discountFragment);
        }else{
            backButton.setVisibility(View.GONE);
            fragments = new ArrayList<>();
            allFragment = new BusinessListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("isSale", 0);
            bundle.putString("searchKey", searchKey);
            allFragment.setArguments(bundle);
            discountFragment = new BusinessListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("isSale", 1);
            bundle2.putString("searchKey", searchKey);
            discountFragment.setArguments(bundle2);
            fragments.add(allFragment);
            fragments.add(discountFragment);
        }
        // The child fragment manager is used because the tab fragments are nested inside this one.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    private void loadCategoryOptions(){
        // The "all" row comes first, so list position p above 0 maps to categories.get(p - 1). The
        // popup listener depends on this offset.
        options.add(getResources().getString(R.string.all));
        if(categories.size() > 0){
            // The name getter follows the app language: "zh", "en", or the third name for any
            // other value.
            switch (Constants.appParam){
                case "zh":
                    for(Category category : categories){
                        options.add(category.getCategoryname());
                    }
                    break;
                case "en":
                    for(Category category : categories){
                        options.add(category.getEnCategoryname());
                    }
                    break;
                default:
                    for(Category category : categories){
                        options.add(category.getBdCategoryname());
                    }
                    break;
            }
        }
        if(popupAdapter == null) {
            showFilterPopup(rootView.findViewById(R.id.ll_layout), 1);
        }
    }

    private void loadRegionOptions(){
        if(regions.size() > 0){
            // A leading location row is added first, so region row p maps to regions.get(p - 1),
            // the same offset as for categories.
            options.add(LocationHelper.getLocalizedValue());
            switch (Constants.appParam){
                case "zh":
                    for(Region region : regions){
                        options.add(region.getRegionName());
                    }
                    break;
                case "en":
                    for(Region region : regions){
                        options.add(region.getEnRegionName());
                    }
                    break;
                default:
                    for(Region region : regions){
                        options.add(region.getBdRegionName());
                    }
                    break;
            }
        }
        // A new popup opens only when none is showing, since onDismiss is what clears
        // popupAdapter.
        if(popupAdapter == null) {
            showFilterPopup(rootView.findViewById(R.id.ll_layout), 2);
        }
    }

    private void initScreenWidth(){
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    public int dpToPx(float dp){
        // Rounds to the nearest pixel. At density 2.0, 300 dp gives 600.5, which truncates to 600
        // px; at density 1.5 it gives 450 px.
        return (int) (dp * getActivity().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Outside search mode the chosen category name is shown. In search mode Constants.searchCategoryName
     * is shown when set; otherwise the text stays as it is.
     */
    public void refreshTitle(){
        if(sysConfig.getCategoryName() != null && searchKey == null){
            allText.setText(sysConfig.getCategoryName());
        }else {
            if(searchKey != null && Constants.searchCategoryName != null) {
                allText.setText(Constants.searchCategoryName);
            }
        }
    }

    /**
     * Builds a new PopupWindow each time, anchored below the given view. i picks the rows: 1 and 2
     * use the options list already filled, while 3 replaces it with the two sort entries and spins
     * the sort arrow.
     */
    public void showFilterPopup(View view, int i){
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.windows_popupwindow, null);
        popupList1 = (ListView) contentView.findViewById(R.id.lv1);
        popupList2 = (ListView) contentView.findViewById(R.id.lv2);
        popupLayout = (LinearLayout) contentView.findViewById(R.id.lv_layout);
        switch (i) {
            case 1:
                popupAdapter = new PopupListAdapter(getActivity(), options);
                break;
            case 2:
                popupAdapter = new PopupListAdapter(getActivity(), options);
                regionArrow.startAnimation(arrowAnimation);
                break;
            case 3:
                // A fresh list holds only the two sort rows, so positions 0 and 1 are the sort
                // indices later passed to setSort.
                options = new ArrayList<>();
                options.add(getResources().getString(R.string.rq_youxian));
                options.add(getResources().getString(R.string.liwo_zuij));
                popupAdapter = new PopupListAdapter(getActivity(), options);
                sortArrow.startAnimation(arrowAnimation);
                break;
        }
        popupList1.setAdapter(popupAdapter);
        popupList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(parent.getAdapter() instanceof PopupListAdapter){
                    // Marks the tapped row for the adapter, so the list redraws with the selection
                    // shown.
                    popupAdapter.setSelectedPosition(position);
                    popupAdapter.notifyDataSetChanged();
                    popupList2.setVisibility(View.INVISIBLE);
                    if(popupList2.getVisibility() == View.INVISIBLE){
                        popupList2.setVisibility(View.VISIBLE);
                        switch (filterType){
                            case 1:
                                ViewGroup.LayoutParams params = popupLayout.getLayoutParams();
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                break;
                            case 2:
                                ViewGroup.LayoutParams params1 = popupLayout.getLayoutParams();
                                params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                break;
                            case 3:
                                ViewGroup.LayoutParams params2 = popupLayout.getLayoutParams();
                                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                break;
                        }
                        // With a sub adapter, the second list makes the final choice and only
                        // updates the label. Without one, the first-list tap is final and is
                        // applied below.
                        if(subAdapter != null) {
                            popupList2.setAdapter(subAdapter);
                            subAdapter.notifyDataSetChanged();
                            popupList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String key = (String) parent.getAdapter().getItem(position);
                                    setFilterText(filterType, key);
                                    popupWindow.dismiss();
                                }
                            });
                        }else{
                            String key = (String)  parent.getAdapter().getItem(position);
                            setFilterText(filterType, key);
                            switch (filterType) {
                                case 1: {
                                    // Position 0 is the "all" row and clears the saved category.
                                    // Otherwise the offset is removed, so position 3 saves
                                    // categories.get(2).
                                    if(position == 0){
                                        sysConfig.setCategoryPath(null);
                                        sysConfig.saveCategory(null);
                                    }else{
                                        sysConfig.setCategoryPath(categories.get(position - 1).getCategorypath());
                                        sysConfig.saveCategory(categories.get(position - 1));
                                    }
                                    // Both tabs are reloaded so the all and discount lists reflect
                                    // the same saved filter.
                                    allFragment.reloadSellers();
                                    discountFragment.reloadSellers();
                                    popupWindow.dismiss();
                                    break;
                                }
                                case 2: {
                                    // Same rule for regions: row 0 clears the saved region, and
                                    // row p saves regions.get(p - 1).
                                    if(position == 0){
                                        sysConfig.setRegionPath(null);
                                        sysConfig.saveRegion(null);
                                    }else{
                                        sysConfig.setRegionPath(regions.get(position - 1).getRegionPath());
                                        sysConfig.saveRegion(regions.get(position - 1));
                                    }
                                    allFragment.reloadSellers();
                                    discountFragment.reloadSellers();
                                    popupWindow.dismiss();
                                    break;
                                }
                                case 3: {
                                    // The tapped position, 0 or 1 in the order the sort rows were
                                    // added, is passed straight to both tabs as the sort index.
                                    allFragment.setSort(position);
                                    discountFragment.setSort(position);
                                    popupWindow.dismiss();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
        // screenWidth is set by initScreenWidth in onCreateView, so the popup spans the full
        // screen width.
        popupWindow.setWidth(screenWidth);
        // Caps the popup at 300 dp. The list height is measured in pixels and converted to dp for
        // the test. At density 2, an 800 px list is 400 dp, so the height becomes 600 px, while a
        // 400 px list (200 dp) keeps 400 px.
        int height = pxToDp(ListViewUtils.measureListHeight(popupList1)) > 300 ? dpToPx(300) : ListViewUtils.measureListHeight(popupList1);
        popupWindow.setHeight(height);
        popupWindow.setContentView(contentView);
        // Focus, outside touch and a background drawable together let a tap outside close the
        // popup; on older platform versions an outside tap only closes it when a background is
        // set.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAsDropDown(view);
    }

    /**
     * Inverse of dpToPx with the same rounding. At density 2, 801 px gives 401 dp.
     */
    public int pxToDp(float pxValue) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.businessfartgment, null);
        // initViews must run first: setupViewPager uses searchKey and backButton, which it sets.
        initViews();
        setupViewPager();
        viewPager.setOnPageChangeListener(pageChangeListener);
        initScreenWidth();
        return rootView;
    }

    @Override
    public void onDismiss() {
        // Clearing popupAdapter lets the next loader open a popup, and clearing options keeps its
        // rows from repeating. Both arrows stop spinning.
        popupAdapter = null;
        options.clear();
        regionArrow.clearAnimation();
        sortArrow.clearAnimation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the region bar is refreshed from the stored city name,
        // which may have changed while it was hidden.
        if(!hidden) {
            regionText.setText(sysConfig.getSellerListCityName());
        }
    }
}
