/*
 * Lets the user type a job search query, choose a scope tab (1 all, 2 company, 3 position) and
 * open PositionSearchResultActivity with the text under "editStr" and the scope under
 * "searchSign". Search history lives in SysConfigApi. Each search saves its text with
 * saveZpJobSearch, and loadHistory reads getZpJobSearch back into the history list. Tapping a
 * history row starts the same search with that stored string and the current scope. Because
 * loadHistory runs in onStart, coming back from the result screen shows the query that was just
 * saved.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.JobApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.DeletableEditText;
import com.jalvatro.yipaiplay.ui.utils.StringArrayAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;

/**
 * 功能：职位搜索页面
 */
public class PositionSearchActivity extends BaseActivity {
    private ImageView backButton;//返回按钮
    private DeletableEditText searchInput;//搜索框
    private TextView searchButton;//搜索按钮
    private TextView allTab;//全部
    private LinearLayout allTabIndicator;//全部指示
    private TextView companyTab;//公司
    private LinearLayout companyTabIndicator;//公司指示
    private TextView positionTab;//职位
    private LinearLayout positionTabIndicator;//职位指示
    private GridView gridView;
    private ListView historyListView;//历史列表
    private TextView cleanButton;//清空历史记录
    private JobApi zpjobService;//招聘服务
    /**
     * Starts at 1, so a search made before any tab is tapped uses the "all" scope; only the three
     * tab branches of clickListener change it.
     */
    private int searchType = 1;//查询类型：1：所有，2：公司，3：职位
    private SysConfigApi sysConfig;

    /**
     * Must run after setContentView, because every findViewById here looks in the inflated
     * activity_recrutment_search layout; the two services are looked up by string key and cast to
     * their API types.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        searchInput = (DeletableEditText) findViewById(R.id.search_view);
        searchButton = (TextView) findViewById(R.id.search);
        allTab = (TextView) findViewById(R.id.shouc_quan);
        companyTab = (TextView) findViewById(R.id.shouc_gs);
        positionTab = (TextView) findViewById(R.id.shouc_zhiwei);
        allTabIndicator = (LinearLayout) findViewById(R.id.shouc_quan_color);
        companyTabIndicator = (LinearLayout) findViewById(R.id.shouc_gs_color);
        positionTabIndicator = (LinearLayout) findViewById(R.id.shouc_zhiwei_color);
        gridView = (GridView) findViewById(R.id.gridview);
        historyListView = (ListView) findViewById(R.id.listView);
        cleanButton = (TextView) findViewById(R.id.clean);

        zpjobService = (JobApi) DaoFactory.selectModel("Zpjob", this);
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        allTab.setOnClickListener(clickListener);
        companyTab.setOnClickListener(clickListener);
        positionTab.setOnClickListener(clickListener);
        cleanButton.setOnClickListener(clickListener);
        historyListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * One listener serves all six views and branches on the clicked id. Each tab branch paints the
     * chosen tab's text and indicator with zhushe, resets the other two to gray2 and white, then
     * records the scope.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back) {
                PositionSearchActivity.this.finish();
            }
            else if (v.getId() == R.id.search) {
                // The trimmed text is saved to history before the result screen opens, even when
                // it is empty. This activity is not finished, so Back returns here and onStart
                // reloads the list.
                String editStr = searchInput.getText().toString().trim();
                sysConfig.saveZpJobSearch(editStr);
                Intent intent = new Intent();
                intent.putExtra("editStr", editStr);
                // The scope travels as a String extra, for example searchType 2 becomes "2".
                intent.putExtra("searchSign", searchType + "");
                intent.setClass(PositionSearchActivity.this, PositionSearchResultActivity.class);
                PositionSearchActivity.this.startActivity(intent);
            }
            else if (v.getId() == R.id.shouc_quan) {
                allTab.setTextColor(getResources().getColor(R.color.zhushe));
                companyTab.setTextColor(getResources().getColor(R.color.gray2));
                positionTab.setTextColor(getResources().getColor(R.color.gray2));
                allTabIndicator.setBackgroundColor(getResources().getColor(R.color.zhushe));
                companyTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                positionTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                searchType = 1;
            }
            else if (v.getId() == R.id.shouc_gs) {
                allTab.setTextColor(getResources().getColor(R.color.gray2));
                companyTab.setTextColor(getResources().getColor(R.color.zhushe));
                positionTab.setTextColor(getResources().getColor(R.color.gray2));
                allTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                companyTabIndicator.setBackgroundColor(getResources().getColor(R.color.zhushe));
                positionTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                searchType = 2;
            }
            else if (v.getId() == R.id.shouc_zhiwei) {
                allTab.setTextColor(getResources().getColor(R.color.gray2));
                companyTab.setTextColor(getResources().getColor(R.color.gray2));
                positionTab.setTextColor(getResources().getColor(R.color.zhushe));
                allTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                companyTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                positionTabIndicator.setBackgroundColor(getResources().getColor(R.color.zhushe));
                searchType = 3;
            }
            else if (v.getId() == R.id.clean) {
                // A null save is how history is cleared; loadHistory then runs straight away so
                // the list and the clean button update without leaving the screen.
                sysConfig.saveZpJobSearch(null);
                loadHistory();
            }
        }
    };

    /**
     * The row position indexes a fresh read of getZpJobSearch, so this relies on that array having
     * the same order as the one loadHistory gave the adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener  = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The scope comes from searchType as it stands at tap time, not from the scope used
            // when the entry was saved.
            intent.putExtra("editStr", sysConfig.getZpJobSearch()[position]);
            intent.putExtra("searchSign", searchType + "");
            intent.setClass(PositionSearchActivity.this, PositionSearchResultActivity.class);
            PositionSearchActivity.this.startActivity(intent);
        }
    };

    /**
     * Rebuilds the history list from the stored array each time it is called. The clean button is
     * shown only when the array is non-null, and both branches still install a new adapter over
     * that array.
     */
    private void loadHistory() {
        String[] configListJ = this.sysConfig.getZpJobSearch();
        if (configListJ != null) {
            this.cleanButton.setVisibility(View.VISIBLE);
            this.historyListView.setAdapter(new StringArrayAdapter(PositionSearchActivity.this, configListJ));
        }else{
            this.cleanButton.setVisibility(View.GONE);
            this.historyListView.setAdapter(new StringArrayAdapter(PositionSearchActivity.this, configListJ));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recrutment_search);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on first launch and again on every return from the result screen, so the
        // list picks up entries saved by searches made since.
        loadHistory();
    }
}
