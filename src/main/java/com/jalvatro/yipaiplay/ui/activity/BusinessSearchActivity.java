/*
 * Lets the user search sellers by typed text, by a preset keyword, or by a past search. Each of
 * these opens BusinessSearchResultActivity with the text as "searchKey". Preset keywords arrive as
 * one comma-separated string, either from the intent's "metakeyword" extra or, when that is
 * absent, as the "SellersSearchKeyWords" parameter delivered to the handler. History is kept by
 * the SysConfig model and is redrawn in onStart. The grid adapter and the grid click listener
 * split metaKeyword the same way, so grid positions line up with keywords.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.SysParameter;
import com.jalvatro.yipaiplay.ui.utils.DeletableEditText;
import com.jalvatro.yipaiplay.ui.utils.RegionListAdapter;
import com.jalvatro.yipaiplay.ui.utils.StringArrayAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

public class BusinessSearchActivity extends BaseActivity {

    private ImageView backButton;
    private TextView searchButton;
    private TextView cleanButton;
    private DeletableEditText searchView;
    private GridView keywordGrid;
    private ListView historyList;
    private SysConfigApi sysConfigService;
    private SysParameterApi sysParameterService;
    /**
     * Comma-separated preset keywords; null until they come from the intent or the parameter load.
     */
    private String metaKeyword;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        searchView = (DeletableEditText) findViewById(R.id.search_view);
        searchButton = (TextView) findViewById(R.id.search);
        keywordGrid = (GridView) findViewById(R.id.gridView);
        historyList = (ListView) findViewById(R.id.listView);
        cleanButton = (TextView) findViewById(R.id.clean);
        searchButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        cleanButton.setOnClickListener(clickListener);
        keywordGrid.setOnItemClickListener(gridItemListener);
        historyList.setOnItemClickListener(historyItemListener);

        // Both models are looked up by name. They must exist before the keyword load below and
        // before updateHistory runs in onStart.
        sysParameterService = (SysParameterApi) DaoFactory.selectModel("SysParameter", this);
        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        // For example, "a,b,c" fills the grid with three cells without any load.
        if (metaKeyword != null) {
            keywordGrid.setAdapter(new RegionListAdapter(BusinessSearchActivity.this, null, metaKeyword.split(",")));
        } else {
            sysParameterService.loadParameters("SellersSearchKeyWords", handler);
        }
    }

    /**
     * Both branches replace the adapter, even when keywords is null. The only difference is that
     * the clean button is shown just when records exist.
     */
    private void updateHistory () {
        String[] keywords = sysConfigService.getSearchRecords();
        if (keywords != null) {
            cleanButton.setVisibility(View.VISIBLE);
            historyList.setAdapter(new StringArrayAdapter(this, keywords));
        } else {
            cleanButton.setVisibility(View.GONE);
            historyList.setAdapter(new StringArrayAdapter(this, keywords));
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.search:
                    // Input is trimmed, so empty or whitespace-only text does nothing. A valid
                    // search is recorded before the result screen opens.
                    String searchKey = searchView.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        sysConfigService.addSearchRecord(searchKey);
                        Intent intent = new Intent();
                        intent.putExtra("searchKey", searchKey);
                        intent.setClass(BusinessSearchActivity.this, BusinessSearchResultActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.clean:
                    // Hands null to addSearchRecord, then rereads the records so that both the
                    // list and the clean button reflect what remains.
                    sysConfigService.addSearchRecord(null);
                    updateHistory();
                    break;
            }
        }
    };

    /**
     * dispatchMessage is overridden, so messages are handled here directly rather than in
     * handleMessage. Only what 1 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The loaded parameter travels in the message bundle under the
                    // Constants.applyAction key.
                    SysParameter sysParameter = (SysParameter) msg.getData().getSerializable(Constants.applyAction);
                    if (sysParameter != null) {
                        // The value is chosen by Constants.appParam: "zh" takes the data value,
                        // "en" the English value, and anything else the Bd value.
                        switch (Constants.appParam) {
                            case "zh":
                                metaKeyword = sysParameter.getDataValue();
                                break;
                            case "en":
                                metaKeyword = sysParameter.getEnDataValue();
                                break;
                            default:
                                metaKeyword = sysParameter.getBdDataValue();
                                break;
                        }
                    }
                    // If the parameter or the chosen value is null, the grid keeps no adapter.
                    if (metaKeyword != null) {
                        keywordGrid.setAdapter(new RegionListAdapter(BusinessSearchActivity.this, null, metaKeyword.split(",")));
                    }
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener gridItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The grid position indexes the same split that built the adapter. For example, with
            // "food,bar", position 1 records and searches "bar".
            sysConfigService.addSearchRecord(metaKeyword.split(",")[arg2]);
            Intent intent = new Intent();
            intent.putExtra("searchKey", metaKeyword.split(",")[arg2]);
            intent.setClass(BusinessSearchActivity.this, BusinessSearchResultActivity.class);
            startActivity(intent);
        }
    };

    private AdapterView.OnItemClickListener historyItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent intent = new Intent();
            // Rereads the records and indexes them by the clicked position, so the list must still
            // match the stored records. The choice is not recorded again.
            intent.putExtra("searchKey", sysConfigService.getSearchRecords()[arg2]);
            intent.setClass(BusinessSearchActivity.this, BusinessSearchResultActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_business_search);
        // Must be read before initViews, which either shows these keywords or starts the parameter
        // load.
        metaKeyword = super.getIntent().getStringExtra("metakeyword");
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including after returning from the result screen, so new searches
        // appear in the list.
        updateHistory();
    }
}
