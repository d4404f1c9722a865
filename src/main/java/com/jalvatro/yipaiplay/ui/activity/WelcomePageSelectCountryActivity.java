/*
 * Lists the countries and hands the chosen one to the city screen. initViews shows a loader and
 * requests the region tree through SysConfigApi.getRegionSel, and the handler fills the list from
 * the reply or shows a retry error. Next sends the selected country id, the setting flag and the
 * whole tree to WelcomePageSelectCityActivity for result 101, so the city screen binds without its
 * own fetch. A 101 that comes back closes this screen and passes 101 on.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.CountryAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.RegionBean;
import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.util.List;

public class WelcomePageSelectCountryActivity  extends BaseActivity{
    private ListView countryListView;

    private LoadingController loadingView;
    private SysConfigApi sysConfig;
    /** true：设置 */
    private boolean isSetting = false;
    /**
     * Region tree from the last successful reply. Each top-level entry is one country row, and
     * Next indexes it with the adapter's selected position.
     */
    private List<RegionBean> countryList;
    private RelativeLayout bodyLayout;
    private CountryAdapter countryAdapter;
    private ImageView backButton;
    private TextView nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome_page_select_country);
        // Read before initViews because it decides whether the back button is shown. In the
        // first-run flow the button is hidden.
        isSetting = super.getIntent().getBooleanExtra("setting", false);
        initViews();
    }

    private void initViews() {

        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLay);
        countryListView = (ListView) findViewById(R.id.listView);
        backButton = (ImageView) findViewById(R.id.back);
        nextButton = (TextView) findViewById(R.id.next);
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        loadingView = new LoadingController(bodyLayout);
        loadingView.showLoading("");
        sysConfig.getRegionSel(handler);
        if (isSetting) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * A what of 1 with a non-empty list builds the adapter. A null or empty list and any other
     * what value both end in the same retry error, whose button repeats getRegionSel with this
     * handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    countryList = (List<RegionBean>) msg.getData().getSerializable(Constants.applyAction);
                    if (countryList != null && countryList.size() > 0) {
                        countryAdapter = new CountryAdapter(WelcomePageSelectCountryActivity.this,countryList);
                        // In settings mode, preselects the current country by matching region ids
                        // against Constants.countryId. The last match wins. With no match, the
                        // adapter keeps its default selection.
                        if (isSetting) {
                            for (int i = 0; i < countryList.size(); i++) {
                                if (countryList.get(i).getRegionId().toString().equals(Constants.countryId)) {
                                    countryAdapter.setSelectedPosition(i);
                                }
                            }
                        }

                        countryListView.setAdapter(countryAdapter);
                        loadingView.hideLoading();
                        // The Next listener is attached only after a list has arrived, so Next
                        // does nothing while loading or after an error.
                        nextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intents = new Intent(new Intent(WelcomePageSelectCountryActivity.this,WelcomePageSelectCityActivity.class));
                                intents.putExtra("setting", isSetting);
                                // The selected position is used as an index into countryList. It
                                // is either the adapter's default or the one set above in settings
                                // mode.
                                intents.putExtra("countryId",countryList.get(countryAdapter.getSelectedPosition()).getRegionId().toString());
                                Bundle bundle = new Bundle();
                                // The whole tree goes along so the city screen can bind at once
                                // without a second request.
                                bundle.putSerializable("list",(Serializable) countryList);
                                intents.putExtras(bundle);
                                startActivityForResult(intents, 101);
                            }
                        });
                    } else {
                        loadingView.showError(getString(R.string.network_err), getString(R.string.cxjz), new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                loadingView.showLoading("");
                                sysConfig.getRegionSel(handler);
                            }
                        });
                    }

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
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 101 from the city screen means a city was saved and MainActivity started, so this
        // screen closes and passes 101 up to the language screen.
        if (resultCode == 101) {
            setResult(101);
            finish();
        }
    }
}
