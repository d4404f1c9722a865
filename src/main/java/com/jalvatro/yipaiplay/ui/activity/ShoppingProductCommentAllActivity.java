/*
 * Shows a product's ratings in a paged list. Clicking one of four tabs reloads from page one, and
 * scrolling to the end of the list appends the next page. Every request goes through
 * ratingApi.getProdRatings with the current page, rating filter and image filter. Each reply
 * arrives at dataHandler, which passes the results to showRatings. The tabs, the scroll listener
 * and the handler share canLoadMore: it is cleared before each request and set again on any reply,
 * so only one request is pending at a time.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.ui.utils.ProdRatingAdapter3;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;

public class ShoppingProductCommentAllActivity extends BaseActivity {
	private TextView haopTab,zhongpTab,chapTab,youtuTab;
	private ImageView backButton;
	private ListView listView;
	private LoadingController loadingHelper;
	
	private ArrayList<ProdRating> ratings = new ArrayList<ProdRating>();
	private ProdRatingAdapter3 adapter; 
	private SysConfigApi ratingApi;
	private String productId;
	/**
	 * Page of the latest request. It is reset to 1 on a tab click, incremented on scroll, and
	 * decremented when a later page fails.
	 */
	private Integer pageNumber = 1;
	/**
	 * False while a request is pending. Tab clicks and end-of-list scrolls that happen while it is
	 * false are ignored.
	 */
	private boolean canLoadMore =true;
	private View footerView;
	/**
	 * Exactly one of these two filters is set by each tab. The other is null. The initial values
	 * match the haop tab.
	 */
	private String ratingFilter = "1";
	private String imageFilter = null;
	
	/**
	 * Each tab case resets pageNumber to 1, so showRatings replaces the list instead of appending
	 * to it. It colors the clicked tab with R.color.zhushe and the other tabs gray666.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.haop:
				if(canLoadMore){
					canLoadMore = false;
					loadingHelper.showLoading("");
					pageNumber = 1;
					ratingFilter = "1";
					imageFilter = null;
					haopTab.setTextColor(getResources().getColor(R.color.zhushe));
					zhongpTab.setTextColor(getResources().getColor(R.color.gray666));
					chapTab.setTextColor(getResources().getColor(R.color.gray666));
					youtuTab.setTextColor(getResources().getColor(R.color.gray666));
					ratingApi.getProdRatings(dataHandler, productId, pageNumber,ratingFilter,imageFilter);
				}
				break;
			case R.id.zhongp:
				if(canLoadMore){
					canLoadMore = false;
					loadingHelper.showLoading("");
					pageNumber = 1;
					ratingFilter = "2";
					imageFilter = null;
					haopTab.setTextColor(getResources().getColor(R.color.gray666));
					zhongpTab.setTextColor(getResources().getColor(R.color.zhushe));
					chapTab.setTextColor(getResources().getColor(R.color.gray666));
					youtuTab.setTextColor(getResources().getColor(R.color.gray666));
					ratingApi.getProdRatings(dataHandler, productId, pageNumber,ratingFilter,imageFilter);
				}
				break;
				
			case R.id.chap:
				if(canLoadMore){
					canLoadMore = false;
					loadingHelper.showLoading("");
					pageNumber = 1;
					ratingFilter = "3";
					imageFilter = null;
					haopTab.setTextColor(getResources().getColor(R.color.gray666));
					zhongpTab.setTextColor(getResources().getColor(R.color.gray666));
					chapTab.setTextColor(getResources().getColor(R.color.zhushe));
					youtuTab.setTextColor(getResources().getColor(R.color.gray666));
					ratingApi.getProdRatings(dataHandler, productId, pageNumber,ratingFilter,imageFilter);
				}
				break;
				
			case R.id.youtu:
				if(canLoadMore){
					canLoadMore = false;
					loadingHelper.showLoading("");
					pageNumber = 1;
					// The youtu tab clears the rating filter and filters by image instead.
					ratingFilter = null;
					imageFilter = "1";
					haopTab.setTextColor(getResources().getColor(R.color.gray666));
					zhongpTab.setTextColor(getResources().getColor(R.color.gray666));
					chapTab.setTextColor(getResources().getColor(R.color.gray666));
					youtuTab.setTextColor(getResources().getColor(R.color.zhushe));
					ratingApi.getProdRatings(dataHandler, productId, pageNumber,ratingFilter,imageFilter);
				}
				break;
			}			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping_product_comment_all);
		// Sent unchanged with every ratings request.
		productId = getIntent().getStringExtra("productId");
		initViews();
	}
	

	void initViews(){
		haopTab = (TextView) findViewById(R.id.haop);
		zhongpTab = (TextView) findViewById(R.id.zhongp); 
		chapTab = (TextView) findViewById(R.id.chap); 
		youtuTab = (TextView) findViewById(R.id.youtu); 
		backButton = (ImageView) findViewById(R.id.back);
		listView = (ListView)findViewById(R.id.listView);
		loadingHelper = new LoadingController(listView);
		
		backButton.setOnClickListener(tabClickListener);
		haopTab.setOnClickListener(tabClickListener);
		zhongpTab.setOnClickListener(tabClickListener);
		chapTab.setOnClickListener(tabClickListener);
		youtuTab.setOnClickListener(tabClickListener);
		ratingApi = (SysConfigApi) DaoFactory.selectModel("SysConfig",this);
		
		// The footer is added before any adapter is set. showRatings toggles its visibility after
		// each page.
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
		listView.addFooterView(footerView);
		
		// First request, using the initial page 1 and the haop filter values, without touching tab
		// colors.
		loadingHelper.showLoading("");
		ratingApi.getProdRatings(dataHandler, productId, pageNumber,ratingFilter,imageFilter);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling stops with the last row visible.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() -1)){
					if(canLoadMore){
						canLoadMore = false;
						// Incremented before the request. If the request fails, dataHandler rolls
						// it back.
						pageNumber++;
						ratingApi.getProdRatings(dataHandler, productId, pageNumber,ratingFilter,imageFilter);
					}
				}
			} 
		});
		
	}
	
	
	/**
	 * Runs the normal dispatch first and then skips all work once isDestroyed is set. Any reply,
	 * success or failure, re-enables loading.
	 */
	Handler dataHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (isDestroyed)
				return; 
			canLoadMore = true;
			switch (msg.what) {
			case 1:
				// The page arrives under the Constants.applyAction key. It may be null or empty,
				// and showRatings handles both.
				ArrayList<ProdRating> list = (ArrayList<ProdRating>) msg.getData().getSerializable(Constants.applyAction);
				showRatings(list);
				break;
			default://加载失败
				// A failed later page rolls pageNumber back, so the next scroll requests that page
				// again. For example, a failure on page 3 sets it to 2, and the next scroll asks
				// for 3 again. A failed first page only hides the loading view.
				if(pageNumber>1){
					pageNumber--;
				}else {
					loadingHelper.hideLoading();
				}
				MessageUtils2.showToast(getString(R.string.network_err),ShoppingProductCommentAllActivity.this);
				break;
			}
		};
	};
	
	void showRatings(ArrayList<ProdRating> list){
		if(list!=null && list.size()>0){
			// Page 1 rebuilds the adapter over the shared ratings list and hides loading. Later
			// pages append to that list and notify the adapter.
			if(pageNumber==1){
				ratings.clear();
				ratings.addAll(list);
				adapter = new ProdRatingAdapter3(ShoppingProductCommentAllActivity.this,ratings);
				listView.setAdapter(adapter);
				loadingHelper.hideLoading();
			}else {
				ratings.addAll(list);
				adapter.notifyDataSetChanged();;
			}
			// A page of more than 9 items shows the footer. For example, a page of 10 shows it and
			// a page of 7 hides it.
			if (list.size()>9) {
				footerView.setVisibility(View.VISIBLE);
			}else {
				footerView.setVisibility(View.GONE);
			}
		}else {
			// For an empty first page, the previous tab's ratings are cleared from the existing
			// adapter. For an empty later page, only the footer and loading view are hidden.
			if(pageNumber==1 && adapter!=null){
				ratings.clear();
				adapter.notifyDataSetChanged();;
			}
			footerView.setVisibility(View.GONE);
			loadingHelper.hideLoading();
		}
	}
}
