/*
 * Search entry screen for second-hand products: it shows preset category keys in a grid and the
 * saved search history in a list. Typed text, a grid cell and a history row each pass their term
 * to productApi.setSecondHandSearches and then open SecondHandSearchResultActivity with it. The
 * categories and the name, path and pathId lists from the launching intent are not used here, only
 * forwarded unchanged to the result screen. History is re-read in onStart, so terms recorded
 * before leaving show up on return.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.DeletableEditText;
import com.jalvatro.yipaiplay.ui.utils.RegionListAdapter;
import com.jalvatro.yipaiplay.ui.utils.StringArrayAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.CategoryFrontBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecondHandSearchActivity extends BaseActivity{
	private ImageView backButton;
	private DeletableEditText searchView;
	private TextView searchButton;
	
	private TextView cleanButton;
	//已定义好的分类列表视图
	private GridView categoryGrid;
	//搜索历史列表视图
	private ListView historyList;
	private List<CategoryFrontBean> categories; // 产品的标签
	
	private ArrayList<String> names;// 分类的名称
	private ArrayList<String> paths;// 分类的路径
	/**
	 * Read from the launching intent and only passed on to the result screen.
	 */
	private ArrayList<String> pathIds;

	/**
	 * Labels for the category grid, read from the "SearchKeys" extra.
	 */
	private String[] searchKeys;
	
	private SysConfigApi productApi;
	
	/**
	 * 开始加载时进行
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_work_search);
		
		// getExtras is dereferenced directly, so the activity must be started with extras; a
		// launch without any throws here.
		categories = (List<CategoryFrontBean>) super.getIntent().getExtras().getSerializable("Categorys");
		searchKeys = super.getIntent().getExtras().getStringArray("SearchKeys");
		
		names = super.getIntent().getStringArrayListExtra("name");
		paths = super.getIntent().getStringArrayListExtra("path");
		pathIds = super.getIntent().getStringArrayListExtra("pathId");
		
		initViews();
	}
	@Override
	protected void onStart(){
		super.onStart();
		// Runs on each return to the screen, so terms recorded before the result screen opened are
		// listed when the user comes back.
		refreshHistory();
	}
	/**
	 * 初始化所有界面控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		searchView = (DeletableEditText) findViewById(R.id.search_view);
		searchButton = (TextView) findViewById(R.id.search);
		categoryGrid = (GridView) findViewById(R.id.gridView);
		historyList = (ListView) findViewById(R.id.listView);
		cleanButton = (TextView) findViewById(R.id.clean);
		
		productApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		//设置点击事件
		searchButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		cleanButton.setOnClickListener(clickListener);
		
		categoryGrid.setOnItemClickListener(categoryItemClick);
		historyList.setOnItemClickListener(historyItemClick);
		
		// The grid adapter is built from searchKeys alone; the category list is not given to it.
		RegionListAdapter adapter = new RegionListAdapter(this, null, searchKeys);
		categoryGrid.setAdapter(adapter);
	}
	
	private void refreshHistory(){
		// Both branches install an adapter, even for a null array, so clearing the history
		// replaces the old rows; only the clear button's visibility depends on whether history
		// exists.
		String[] searchArr = productApi.getSecondHandSearches();
		if(searchArr != null){
			cleanButton.setVisibility(View.VISIBLE);
			StringArrayAdapter adapter = new StringArrayAdapter(this, searchArr);
			historyList.setAdapter(adapter);
		}else{
			cleanButton.setVisibility(View.GONE);
			StringArrayAdapter adapter = new StringArrayAdapter(this, searchArr);
			historyList.setAdapter(adapter);
		}
	}
	private OnItemClickListener historyItemClick = new OnItemClickListener() {  
	    public void onItemClick(AdapterView<?> precord, View record, int rpos,long rid) {
	    	// The whole row is cast, so each history row view must itself be a TextView.
	    	TextView stype = (TextView) record;
			Intent intent = new Intent();
			// Choosing a history term records it again before the result screen opens.
			productApi.setSecondHandSearches((String) stype.getText().toString());
			intent.setClass(SecondHandSearchActivity.this, SecondHandSearchResultActivity.class);  //跳转到搜索结果页面
			Bundle bundle = new Bundle();  
			bundle.putString("editStr", stype.getText().toString());
			bundle.putSerializable("Categorys", (Serializable)categories);
			
			intent.putStringArrayListExtra("name", names);
			intent.putStringArrayListExtra("path", paths);
			intent.putStringArrayListExtra("pathId", pathIds);
			
			intent.putExtras(bundle);  
			startActivity(intent);
	    }  
	};
	private OnItemClickListener categoryItemClick = new OnItemClickListener() {  
	    public void onItemClick(AdapterView<?> precord, View record, int rpos,long rid) {
	    	// Grid cells are compound views; the term is the text of their caty_name child.
	    	TextView stype = (TextView) record.findViewById(R.id.caty_name);
			Intent intent = new Intent();
			productApi.setSecondHandSearches((String) stype.getText().toString());
			intent.setClass(SecondHandSearchActivity.this, SecondHandSearchResultActivity.class);  //跳转到搜索结果页面
			Bundle bundle = new Bundle();  
			bundle.putString("editStr", stype.getText().toString());
			bundle.putSerializable("Categorys", (Serializable)categories);
			
			intent.putStringArrayListExtra("name", names);
			intent.putStringArrayListExtra("path", paths);
			intent.putStringArrayListExtra("pathId", pathIds);
			
			intent.putExtras(bundle);  
			startActivity(intent);
	    }  
	};
	//响应各按钮的点击事件
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.search:
				// Blank or whitespace-only input does nothing; the trimmed text is what gets
				// recorded and searched.
				if(!TextUtils.isEmpty(searchView.getText().toString().trim())){
					// 不为空，直接搜索
					String findkey = searchView.getText().toString().trim();
					productApi.setSecondHandSearches(findkey);
					Intent intent = new Intent(SecondHandSearchActivity.this,  SecondHandSearchResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("editStr", findkey);
					bundle.putSerializable("Categorys", (Serializable) categories);

					intent.putStringArrayListExtra("name", names);
					intent.putStringArrayListExtra("path", paths);
					intent.putStringArrayListExtra("pathId", pathIds);

					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.clean:
				// Null is passed to the history setter and the history is then re-read, which
				// updates the list and the clear button; the case then falls through to default,
				// which only breaks.
				productApi.setSecondHandSearches(null);
				refreshHistory();
			default:break;}
		}};
}
