/*
 * Runs one search screen for six modes, chosen by the "type" intent extra: 1 jobs, 2 resumes, 3
 * products, 4 sellers, 5 one seller's products, 6 orders. On creation it binds the views and, for
 * modes 1 to 4, asks SysConfigApi for hot keywords, which come back later through messageHandler
 * and fill the grid. Every onStart reloads the history list for the current mode. Typing a
 * keyword, tapping a hot keyword or tapping a history row each open the result screen for that
 * mode. searchType is the shared state that every listener branches on.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.DeletableEditText;
import com.jalvatro.yipaiplay.ui.utils.RegionListAdapter;
import com.jalvatro.yipaiplay.ui.utils.StringArrayAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.List;

/**
 * 搜索页面,包括职位、简历、商品、商家、商家商品及订单搜索
 */

public class JobsWorkSearchActivity extends BaseActivity {
	/** 搜索编辑框 */
	private DeletableEditText searchEdit;
	/** 搜索按钮 */
	private TextView searchButton;
	/** 返回按钮 */
	private ImageView backButton;
	/** 热门搜索网格 */
	private GridView gridView;
	/** 搜索历史列表 */
	private ListView listView;
	/** 清除历史按钮 */
	private TextView cleanButton;
	/** 搜索类型:1职位,2简历,3商品,4商家,5商家商品,6订单 */
	private int searchType = 1;
	/** 搜索历史操作api */
	private SysConfigApi searchHistory;
	/** 热门搜索布局 */
	private LinearLayout rmLayout;
	
	/**
	 * Set only in mode 5, from the "sellersId" extra, and forwarded unchanged by all three launch
	 * paths when opening ShoppingSellerInfoShowActivity.
	 */
	private String sellersId ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws, so this order is required.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_work_search);
		// A missing extra gives mode 1. A value outside 1 to 6 matches no branch anywhere: no hot
		// words, an empty history and buttons that open nothing.
		searchType = super.getIntent().getIntExtra("type", 1);
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only searchType changes here. Hot keywords and sellersId from initViews keep their first
		// values, and getIntent() still returns the original intent because setIntent is not
		// called.
		searchType = intent.getIntExtra("type", 1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so a keyword saved just before opening a result
		// screen is already listed when the user comes back.
		loadHistory();
	}

	/**
	 * 定义系统消息处理类
	 */
	private Handler messageHandler = new Handler() {

		// Created by a field initializer, so it is bound to the thread that builds the activity,
		// the main thread, and may touch views. Only what == 1 is handled, with the keywords
		// stored under Constants.applyAction.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Jobs and resumes get a list with one keyword array per language. A languageId of
				// 1 picks index 0, 2 picks index 1, and any other value (e.g. 3) picks index 2.
				// With fewer than three arrays the grid stays as it was.
				if (searchType == 1 || searchType == 2) {
					@SuppressWarnings("unchecked")
					List<String[]> datas = (List<String[]>) msg.getData()
							.getSerializable(Constants.applyAction);
					if (datas != null && datas.size() >= 3) {
						switch (languageId) {
						case 1:
							gridView.setAdapter(new RegionListAdapter(
									JobsWorkSearchActivity.this, null, datas
											.get(0)));
							break;
						case 2:
							gridView.setAdapter(new RegionListAdapter(
									JobsWorkSearchActivity.this, null, datas
											.get(1)));
							break;
						default:
							gridView.setAdapter(new RegionListAdapter(
									JobsWorkSearchActivity.this, null, datas
											.get(2)));
							break;
						}
					}
				}else{
					// The other modes receive one flat String array instead of a per-language
					// list.
					String[] datas = (String[]) msg.getData()
							.getSerializable(Constants.applyAction);
					gridView.setAdapter(new RegionListAdapter(
							JobsWorkSearchActivity.this, null, datas));
				}
			
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化布局相关
	 */
	private void initViews() {
		backButton = (ImageView) super.findViewById(R.id.back);
		searchEdit = (DeletableEditText) super.findViewById(R.id.search_view);
		searchButton = (TextView) super.findViewById(R.id.search);
		gridView = (GridView) super.findViewById(R.id.gridView);
		listView = (ListView) super.findViewById(R.id.listView);
		cleanButton = (TextView) super.findViewById(R.id.clean);
		rmLayout = (LinearLayout) super.findViewById(R.id.rmLay);
		searchButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		cleanButton.setOnClickListener(clickListener);
		gridView.setOnItemClickListener(gridItemListener);
		listView.setOnItemClickListener(listItemListener);
		// This one object serves hot words, history reads and history writes for every mode.
		searchHistory = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		// Modes 5 and 6 request no hot words and hide their area, so the grid stays without an
		// adapter.
		if(searchType == 1 || searchType == 2){
			searchHistory.getHotJobNames(messageHandler);
		}else if(searchType == 3){
			searchHistory.getProductSearchKeyWords(messageHandler);
		}else if(searchType == 4){
			searchHistory.getSellersSearchKeyWords(messageHandler);
		}else if(searchType == 5){
			sellersId = super.getIntent().getStringExtra("sellersId");
			rmLayout.setVisibility(View.GONE);
		}else if(searchType == 6){
			rmLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加载历史记录
	 */
	private void loadHistory(){
		// Each mode has its own stored history, so switching type shows a different list.
		String[] list = null;
		if (searchType == 1) {
			list = searchHistory.getSearchJobsKeys();
		} else if(searchType == 2){
			list = searchHistory.getSearchResumeKeys();
		}else if(searchType == 3){
			list = searchHistory.getShoppingProductSearchKeys();
		}else if (searchType == 4) {
			list = searchHistory.getShoppingSellersSearchKeys();
		} else if(searchType == 5){
			list = searchHistory.getShoppingSellersProductsKeys();
		}else if(searchType == 6){
			list = searchHistory.getShoppingOrderKeys();
		}
		// Both branches set the adapter, even when list is null. Only the clean button differs, so
		// it is hidden when no history is stored.
		if (list != null) {
			cleanButton.setVisibility(View.VISIBLE);
			listView.setAdapter(new StringArrayAdapter(this, list));
		} else {
			cleanButton.setVisibility(View.GONE);
			listView.setAdapter(new StringArrayAdapter(this, list));
		}
	}

	/**
	 * 按钮监听器对象
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.search:
				// After trimming, blank input saves nothing and opens nothing, in every mode.
				String editStr = searchEdit.getText().toString().trim();
				Intent intent = new Intent();
				if (searchType == 1) {
					if (editStr != null && !editStr.equals("")) {
						// Saving before launching means the new keyword appears when onStart
						// reloads history on return.
						searchHistory.setSearchJobsKey(editStr);
						intent.setClass(JobsWorkSearchActivity.this,
								PositionSearchResultActivity.class);
						intent.putExtra("editStr", editStr);
						// The extra key differs by mode: "editStr" for 1 and 2, "searchKey" for 3,
						// "keyWords" for 4 to 6. Only job search adds searchSign "1".
						intent.putExtra("searchSign", "1");
						startActivity(intent);
					} 
				} else if(searchType == 2){
					if (editStr != null && !editStr.equals("")) {
						searchHistory.setSearchResumeKey(editStr);
						intent.setClass(JobsWorkSearchActivity.this,
								ResumesSearchResultActivity.class);
						intent.putExtra("editStr", editStr);
						startActivity(intent);
					} 
				}else if(searchType == 3){
					if (editStr != null && !editStr.equals("")) {
						searchHistory.setShoppingProductSearchKeys(editStr);
						intent.setClass(JobsWorkSearchActivity.this,
								ShoppingProductSearchResultActivity.class);
						intent.putExtra("searchKey", editStr);
						startActivity(intent);
					} 
				}else if(searchType == 4){
					if (editStr != null && !editStr.equals("")) {
						searchHistory.setShoppingSellersSearchKeys(editStr);
						intent.setClass(JobsWorkSearchActivity.this,
								ShoppingSellersSearchResultActivity.class);
						intent.putExtra("keyWords", editStr);
						startActivity(intent);
					} 
				}else if(searchType == 5){
					if (editStr != null && !editStr.equals("")) {
						searchHistory.setShoppingSellersProductsKeys(editStr);
						intent.setClass(JobsWorkSearchActivity.this,
								ShoppingSellerInfoShowActivity.class);
						intent.putExtra("keyWords", editStr);
						intent.putExtra("sellersId", sellersId);
						startActivity(intent);
					} 
				}else if(searchType == 6){
					if (editStr != null && !editStr.equals("")) {
						searchHistory.setShoppingOrderKeys(editStr);
						intent.setClass(JobsWorkSearchActivity.this,
								MyShoppingOrderSearchResultActivity.class);
						intent.putExtra("keyWords", editStr);
						startActivity(intent);
					} 
				}
				break;
			// Passing null to the current mode's setter is how its history is cleared. The reload
			// then shows the empty list and hides this button.
			case R.id.clean:
				if (searchType == 1) {
					searchHistory.setSearchJobsKey(null);
				}else if(searchType == 2){
					searchHistory.setSearchResumeKey(null);
				}else if(searchType == 3){
					searchHistory.setShoppingProductSearchKeys(null);
				}else if(searchType == 4){
					searchHistory.setShoppingSellersSearchKeys(null);
				}else if(searchType == 5){
					searchHistory.setShoppingSellersProductsKeys(null);
				}else if(searchType == 6){
					searchHistory.setShoppingOrderKeys(null);
				}
				loadHistory();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 热门搜索OnItemClickListener实例
	 */
	private AdapterView.OnItemClickListener gridItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The text is read from the caty_name child of the grid cell. As with typed search, a
			// tapped hot keyword is saved to history before launching.
			TextView chovaue = (TextView) view.findViewById(R.id.caty_name);
			Intent intent = new Intent();
			if (searchType == 1) {
				searchHistory.setSearchJobsKey(chovaue.getText().toString());
				intent.setClass(JobsWorkSearchActivity.this,
						PositionSearchResultActivity.class);
				intent.putExtra("editStr", chovaue.getText().toString());
				intent.putExtra("searchSign", "1");
				startActivity(intent);
			} else if(searchType == 2){
				searchHistory.setSearchResumeKey(chovaue.getText().toString());
				intent.setClass(JobsWorkSearchActivity.this,
						ResumesSearchResultActivity.class);
				intent.putExtra("editStr", chovaue.getText().toString());
				startActivity(intent);
			}else if(searchType == 3){
				searchHistory.setShoppingProductSearchKeys(chovaue.getText().toString());
				intent.setClass(JobsWorkSearchActivity.this,
						ShoppingProductSearchResultActivity.class);
				intent.putExtra("searchKey", chovaue.getText().toString());
				startActivity(intent);
			}else if(searchType == 4){
				searchHistory.setShoppingSellersSearchKeys(chovaue.getText().toString());
				intent.setClass(JobsWorkSearchActivity.this,
						ShoppingSellersSearchResultActivity.class);
				intent.putExtra("keyWords", chovaue.getText().toString());
				startActivity(intent);
			}else if(searchType == 5){
				searchHistory.setShoppingSellersProductsKeys(chovaue.getText().toString());
				intent.setClass(JobsWorkSearchActivity.this,
						ShoppingSellerInfoShowActivity.class);
				intent.putExtra("keyWords", chovaue.getText().toString());
				intent.putExtra("sellersId", sellersId);
				startActivity(intent);
			}else if(searchType == 6){
				searchHistory.setShoppingOrderKeys(chovaue.getText().toString());
				intent.setClass(JobsWorkSearchActivity.this,
						MyShoppingOrderSearchResultActivity.class);
				intent.putExtra("keyWords", chovaue.getText().toString());
				startActivity(intent);
			}
		}
	};

	/**
	 * 历史搜索OnItemClickListener实例
	 */
	private AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A history row is the TextView itself. Unlike the other two paths, this one does not
			// save the keyword again; it only relaunches the search.
			TextView chovaue = (TextView) view;
			Intent intent = new Intent();
			if (searchType == 1) {
				intent.setClass(JobsWorkSearchActivity.this,
						PositionSearchResultActivity.class);
				intent.putExtra("editStr", chovaue.getText().toString());
				intent.putExtra("searchSign", "1");
				startActivity(intent);
			} else if(searchType == 2){
				intent.setClass(JobsWorkSearchActivity.this,
						ResumesSearchResultActivity.class);
				intent.putExtra("editStr", chovaue.getText().toString());
				startActivity(intent);
			}else if(searchType == 3){
				intent.setClass(JobsWorkSearchActivity.this,
						ShoppingProductSearchResultActivity.class);
				intent.putExtra("searchKey", chovaue.getText().toString());
				startActivity(intent);
			}else if(searchType == 4){
				intent.setClass(JobsWorkSearchActivity.this,
						ShoppingSellersSearchResultActivity.class);
				intent.putExtra("keyWords", chovaue.getText().toString());
				startActivity(intent);
			}else if(searchType == 5){
				intent.setClass(JobsWorkSearchActivity.this,
						ShoppingSellerInfoShowActivity.class);
				intent.putExtra("keyWords", chovaue.getText().toString());
				intent.putExtra("sellersId", sellersId);
				startActivity(intent);
			}else if(searchType == 6){
				intent.setClass(JobsWorkSearchActivity.this,
						MyShoppingOrderSearchResultActivity.class);
				intent.putExtra("keyWords", chovaue.getText().toString());
				startActivity(intent);
			}
		}
	};
}
