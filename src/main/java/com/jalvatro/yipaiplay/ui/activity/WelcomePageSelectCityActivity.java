/*
 * Shows one country's cities in two grids and acts on the city the user taps. The region tree
 * either arrives in the "list" extra from the country screen or is fetched through
 * SysConfigApi.getRegionSel, whose reply comes back to the handler. Both paths end in bindCities,
 * which picks the country and attaches tap listeners to the two adapters. A tap in address mode
 * hands the city back to the caller; otherwise the city is stored in preferences, Constants and
 * SysConfigApi, and MainActivity starts. Result code 101 is passed back so the welcome screens
 * that opened this one can close as well.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.ui.utils.SelectableRegionAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.RegionBean;
import com.jalvatro.yipaiplay.utils.Constants;

import java.util.List;

/**
 * Picks a city within one country. It serves the first-run flow and settings, and in address mode
 * it returns the choice to the caller. The country is countryId from the intent, or
 * Constants.countryId when none is passed.
 */
public class WelcomePageSelectCityActivity extends BaseActivity {

    /** 省市区数据 */
    private List<RegionBean> regionList;

    /**
     * The country entry picked by bindCities. Its top and full sub-region lists back the hot and
     * other grids, and the tap listeners read back from those same lists by position, so a grid
     * position always names the same city in the adapter and in the list.
     */
    private RegionBean selectedRegion;

    private ScrollView scrollView;

    private MyGridView hotCityGrid;
    private MyGridView otherCityGrid;

    private SysConfigApi sysConfig;
    /**
     * Created only when the region list has to be fetched. When the list came in the intent it
     * stays null, and in that case the handler is never given to getRegionSel.
     */
    private LoadingController loadingView;
    /** 是否是设置 */
    private boolean isSetting = false;
    /** 是否来自地址页面  */
    private boolean isAddressMode = false;
    /**国家Id */
    private String countryId;
    private ImageView backButton;
    private SelectableRegionAdapter hotCityAdapter;
    private SelectableRegionAdapter otherCityAdapter;

    /**
     * Receives the reply of getRegionSel. A what of 1 carries the region list in the data bundle
     * under Constants.applyAction; any other value shows a network error whose retry button shows
     * the loader again and repeats the request with this same handler. The isDestroyed check drops
     * replies that arrive after the screen is gone, so no view is touched then.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                loadingView.hideLoading();
                switch (msg.what) {
                    case 1:
                        // The list is stored in the field before bindCities runs, because
                        // bindCities loops over regionList.
                        regionList = (List<RegionBean>) msg.getData().getSerializable(Constants.applyAction);
                        bindCities();
                        break;
                    default:
                        loadingView.showError(getString(R.string.network_err), getString(R.string.cxjz), new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                loadingView.showLoading("");
                                sysConfig.getRegionSel(handler);
                            }
                        });
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome_page_select_city);
        // The country screen passes the whole region tree here as a Serializable. When this screen
        // is opened without it, the value is null and initViews fetches the tree instead.
        regionList = (List<RegionBean>) getIntent().getSerializableExtra("list");
        initViews();
    }

    private void initViews() {
        // All three extras are read before the list is bound, because bindCities reads countryId
        // at once. isSetting and isAddressMode are read later, when a city is tapped.
        isSetting = super.getIntent().getBooleanExtra("setting", false);
        isAddressMode = super.getIntent().getBooleanExtra("address",false);
        countryId = super.getIntent().getStringExtra("countryId");
        // The same SysConfig model serves both the region fetch and, after a tap, the writes of
        // the chosen city.
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        hotCityGrid = (MyGridView) findViewById(R.id.gridView_hot_city);
        otherCityGrid = (MyGridView) findViewById(R.id.gridView_qita_city);
        backButton = (ImageView) findViewById(R.id.back);
        // With a list already in hand the grids are bound at once; otherwise the loader covers the
        // scroll view until the handler gets the reply.
        if (regionList != null) {
            bindCities();
        } else {
            loadingView = new LoadingController(scrollView);
            loadingView.showLoading("");
            sysConfig.getRegionSel(handler);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Finds the country whose region id equals countryId, or Constants.countryId when countryId is
     * null. The hot grid gets that country's top sub-regions and the other grid gets all its
     * sub-regions. The loop does not break, so the last match wins. With no match, neither grid
     * gets an adapter.
     */
    void bindCities() {
        for (RegionBean item : regionList) {
            if (countryId != null){
                // Ids are compared as strings, so the extra and Constants.countryId must match the
                // toString form of getRegionId exactly.
                if (countryId.equals(item.getRegionId().toString())) {
                    selectedRegion = item;
                }
            }else{
                if (Constants.countryId.equals(item.getRegionId().toString())) {
                    selectedRegion = item;
                }
            }

        }
        if (selectedRegion != null) {
            hotCityAdapter = new SelectableRegionAdapter(WelcomePageSelectCityActivity.this, selectedRegion.getTopSubRegion());
            otherCityAdapter = new SelectableRegionAdapter(WelcomePageSelectCityActivity.this, selectedRegion.getSubRegion());
            hotCityGrid.setAdapter(hotCityAdapter);
            otherCityGrid.setAdapter(otherCityAdapter);
            // In address mode, regionName and regionPath go back with result 1002 and nothing is
            // stored. Otherwise the choice is saved in the "data" preferences. It is also copied
            // into Constants (deviceModel and osVersion = path, appKey = name, channel = the names in
            // Chinese#English#Burmese as LocationHelper reads them, version = countryId when given)
            // and kept in SysConfig (region path and channel for MainActivity.loadSysConfig, the
            // country for RegionRequest.listRegions) before MainActivity starts.
            hotCityAdapter.setListener(new SelectableRegionAdapter.OnRegionSelectedListener() {
                @Override
                public void onRegionSelected(int position) {
                    if (isAddressMode) {
                        Intent brankIntent = new Intent();
                        brankIntent.putExtra("regionName",selectedRegion.getTopSubRegion().get(position).getRegionName());
                        brankIntent.putExtra("regionPath",selectedRegion.getTopSubRegion().get(position).getRegionPath());
                        WelcomePageSelectCityActivity.this.setResult(1002,brankIntent);
                        WelcomePageSelectCityActivity.this.finish();
                    } else {
                        // Example: with countryId "5" in the intent, a tap writes regionPath,
                        // regionName and countryId "5" to the editor, and Constants.countryId
                        // becomes "5" before SysConfig is given it.
                        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("regionPath", selectedRegion.getTopSubRegion().get(position).getRegionPath());
                        editor.putString("regionName", selectedRegion.getTopSubRegion().get(position).getRegionName());
                        // When no countryId came in, no countryId key is written and
                        // Constants.countryId keeps its current value, so setCountryRegionPath
                        // below stores the country already in effect.
                        if (countryId != null){
                            editor.putString("countryId", countryId);
                            Constants.countryId =  countryId;
                        }
                        // cityRegionPath and regionPath end up holding the same path of the tapped
                        // city.
                        Constants.cityRegionPath = selectedRegion.getTopSubRegion().get(position).getRegionPath();
                        Constants.cityName = selectedRegion.getTopSubRegion().get(position).getRegionName();
                        Constants.regionPath = Constants.cityRegionPath;
                        // Example: a city whose three names are A, B and C gives "A#B#C"; readers
                        // split the string on '#', so the order of the three names must stay as it
                        // is.
                        Constants.cityNames = selectedRegion.getTopSubRegion().get(position).getRegionName() + "#" + selectedRegion.getTopSubRegion().get(position).getEnRegionName() + "#" + selectedRegion.getTopSubRegion().get(position).getBdRegionName();
                        // setCountryRegionPath is handed Constants.countryId, which at this point
                        // is the intent's countryId whenever one was passed.
                        sysConfig.setRegionPath(Constants.regionPath);
                        sysConfig.saveCityNames(Constants.cityNames);
                        sysConfig.setCountryRegionPath(Constants.countryId);
                        // This commit saves the path, the name and the country. In the first-run
                        // branch the editor commits a second time to add isFirst.
                        editor.commit();
                        // isFirst=false is written only in the first-run flow.
                        // WelcomePageSelectLanguageActivity reads it at startup and goes straight
                        // to MainActivity when it is false and no setting flag is set.
                        if (!isSetting) {
                            editor.putBoolean("isFirst", false);
                            editor.commit();
                            Intent intents = new Intent(WelcomePageSelectCityActivity.this, MainActivity.class);
                            startActivity(intents);
                            // Result 101 makes the country screen finish and pass 101 on, which
                            // then closes the language screen, so the welcome screens leave the
                            // back stack.
                            WelcomePageSelectCityActivity.this.setResult(101);
                            WelcomePageSelectCityActivity.this.finish();
                        } else {
                            Intent intents = new Intent(WelcomePageSelectCityActivity.this, MainActivity.class);
                            intents.putExtra("AppLanguageSelectActivity", true);
                            startActivity(intents);
                            WelcomePageSelectCityActivity.this.setResult(101);
                            WelcomePageSelectCityActivity.this.finish();
                        }

                    }
                }
            });
            // Handles a tap the same way as the hot grid, except that the city comes from
            // getSubRegion and each branch makes its own single preference commit.
            otherCityAdapter.setListener(new SelectableRegionAdapter.OnRegionSelectedListener() {
                @Override
                public void onRegionSelected(int position) {
                    if (isAddressMode) {
                        Intent brankIntent = new Intent();
                        brankIntent.putExtra("regionName",selectedRegion.getSubRegion().get(position).getRegionName());
                        brankIntent.putExtra("regionPath",selectedRegion.getSubRegion().get(position).getRegionPath());
                        WelcomePageSelectCityActivity.this.setResult(1002,brankIntent);
                        WelcomePageSelectCityActivity.this.finish();
                    } else {
                        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("regionPath", selectedRegion.getSubRegion().get(position).getRegionPath());
                        editor.putString("regionName", selectedRegion.getSubRegion().get(position).getRegionName());
                        Constants.cityRegionPath = selectedRegion.getSubRegion().get(position).getRegionPath();
                        Constants.cityName = selectedRegion.getSubRegion().get(position).getRegionName();
                        Constants.regionPath = Constants.cityRegionPath;
                        Constants.cityNames = selectedRegion.getSubRegion().get(position).getRegionName() + "#" + selectedRegion.getSubRegion().get(position).getEnRegionName() + "#" + selectedRegion.getSubRegion().get(position).getBdRegionName();
                        if (countryId != null){
                            editor.putString("countryId", countryId);
                            Constants.countryId =  countryId;
                        }
                        sysConfig.setRegionPath(Constants.regionPath);
                        sysConfig.saveCityNames(Constants.cityNames);
                        sysConfig.setCountryRegionPath(Constants.countryId);
                        // In the first-run flow, isFirst=false is committed together with the
                        // city, so this path commits only once.
                        if (!isSetting ) {
                            editor.putBoolean("isFirst", false);
                            editor.commit();
                            Intent intents = new Intent(WelcomePageSelectCityActivity.this, MainActivity.class);
                            startActivity(intents);
                            WelcomePageSelectCityActivity.this.setResult(101);
                            WelcomePageSelectCityActivity.this.finish();
                        } else {
                            // Settings mode commits here without touching isFirst, so a later cold
                            // start still follows whatever the first run stored.
                            editor.commit();
                            Intent intents = new Intent(WelcomePageSelectCityActivity.this, MainActivity.class);
                            intents.putExtra("AppLanguageSelectActivity", true);
                            startActivity(intents);
                            WelcomePageSelectCityActivity.this.setResult(101);
                            WelcomePageSelectCityActivity.this.finish();
                        }
                    }
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 101 from a screen started for a result is passed on and this screen closes, the same
        // chain the country and language screens use.
        if (resultCode == 101) {
            setResult(101);
            finish();
        }
    }
}
