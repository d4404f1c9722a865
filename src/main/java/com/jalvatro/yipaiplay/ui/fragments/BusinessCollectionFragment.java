/*
 * Shows the user's collected sellers in a paged list fed by UserCollectionApi with collection type
 * "1". initViews wires the views and listeners and asks for page 1. The scroll listener and the
 * pull-to-refresh listener ask for further pages. Every reply lands in handler, which unwraps the
 * sellers and passes them to showCollections, which either replaces or appends to items. page,
 * canLoadMore and items are shared by all these paths, so page must be set before a request is
 * sent, because it is read again when the reply is handled.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.dao.entity.UserCollection;
import com.jalvatro.yipaiplay.ui.activity.BusinessFoodInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerCartInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.SellerListAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

public class BusinessCollectionFragment extends BaseFragment {

	private View rootView;
	private ListView listView;

	private UserCollectionApi collectionService;

	private PullToRefreshLayout refreshLayout;
	private RelativeLayout loadingView;

	private SellerListAdapter adapter;

	private View loadingMoreView;

	private RelativeLayout emptyContainer;

	/**
	 * Page number of the latest request, starting at 1. It is raised before a load-more request
	 * and lowered again by handler when a request fails, and showCollections reads it to decide
	 * between replacing and appending.
	 */
	private Integer page = 1;
	/**
	 * Backing list handed to SellerListAdapter. It is only cleared and refilled in place, so the
	 * adapter keeps seeing the same list.
	 */
	private List<Sellers> items = new ArrayList<Sellers>();

	// 是否允许加载更多
	private boolean canLoadMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.business_listview, null);
		initViews();

		return rootView;
	}

	// 初始化view
	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listView1);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		loadingView = (RelativeLayout) rootView.findViewById(R.id.loading);
		loadingMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_more_item, null);
		emptyContainer = (RelativeLayout) rootView.findViewById(R.id.fuLay);
		adapter = new SellerListAdapter(items, getActivity());
		listView.setAdapter(adapter);
		listView.removeFooterView(loadingMoreView);// 初始准备时,清除加载更多view

		// 初始化service
		listView.setOnItemClickListener(itemClickListener);
		refreshLayout.setOnRefreshListener(new CollectionSellersRefreshListener());
		
		// The service is looked up by the key "UserCollection" and cast. loadCollections needs it,
		// so this must run before that call.
		collectionService = (UserCollectionApi) DaoFactory.selectModel(
				"UserCollection", getActivity());
		// 加载商家集合
		loadCollections();

		// The loading view shows and the list stays hidden until showCollections or the failure
		// branch of handler swaps them.
		loadingView.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 判断是否滚到底部
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// When the footer is attached, getCount includes it. With 10 sellers and a
					// footer the count is 11, so this holds once position 10 is visible.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// 加载更多功能的代码
						if (canLoadMore) {
							// Cleared before sending, so further idle events at the bottom send
							// nothing until handler sets it again on the reply.
							canLoadMore=false;
							collectionService.listMyCollections(handler, ++page,"1");
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}
	
	 class CollectionSellersRefreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
	    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
	    	 // The request is deferred by 300 ms on a new Handler. finishRefresh is called
	    	 // straight after sending, without waiting for the reply.
	    	 new Handler() {
	        	 @Override
	             public void handleMessage(Message msg) {
		        	 page=1;
		        	 collectionService.listMyCollections(handler, page,"1");
	                pullToRefreshLayout.finishRefresh(0);
	             }
	         }.sendEmptyMessageDelayed(0, 300);
	     }
		 
		@Override
	    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
	    	 // Same pattern with no delay. page is raised before the request, so a failed reply
	    	 // lowers it again in handler.
	    	 new Handler() {
	        	 @Override
	             public void handleMessage(Message msg) {
		        	 collectionService.listMyCollections(handler, ++page,"1");
	                pullToRefreshLayout.finishLoad(0);
	             }
	         }.sendEmptyMessageDelayed(0, 0);
	     }
	}
	
	public void loadCollections(){
		page = 1;
		collectionService.listMyCollections(handler, page,"1");
		
	}

	/**
	 * Overriding dispatchMessage routes every message through this switch. A result of 1 carries a
	 * serialized list of UserCollection under Constants.applyAction.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 接口调用正常
				List<UserCollection> collections = (List<UserCollection>)msg.getData().getSerializable(
						Constants.applyAction);
				List<Sellers> newSellers = new ArrayList<Sellers>();
				if(collections!=null&&collections.size()>0){
					for(UserCollection uc : collections){
						if(uc.getSellers()!=null){
							// The collection's type is copied onto its seller so the click
							// listener can choose a screen from the seller alone. Entries without
							// a seller are skipped.
							uc.getSellers().setCollectionType(uc.getCollectionType());
							newSellers.add(uc.getSellers());
						}
					}
				}
				
				canLoadMore = true;
				showCollections(newSellers);
				break;
			default:
				// Any other result re-enables loading and rolls page back. For example, a failed
				// request for page 3 leaves page at 2, so the next scroll asks for 3 again. Page 1
				// is never lowered.
				canLoadMore = true;
				if (page > 1) {
					page--;
				}
				loadingView.setVisibility(View.GONE);
				break;
			}
		};
	};

	/**
	 * An empty reply on a later page removes the footer and shows the no-more toast. An empty page
	 * 1 clears the list, hides both views and inflates the no-data layout into emptyContainer.
	 */
	private void showCollections(List<Sellers> newSellers) {
		if (newSellers != null && newSellers.size() > 0) {
			// page=1表示如果是加载第一页则清空原数组,重新加载,否则追加新加载的数据
			if (page == 1) {
				items.clear();
				items.addAll(newSellers);
				// The footer is attached only when the first page holds at least 10 sellers. Fewer
				// means no footer is offered.
				if (newSellers.size() >= 10) {
					// 清除list footer view. 防止无data的情况下出现footer,需要先清空footerview(之前可能已经添加过了.否则addfootview:more)
					listView.removeFooterView(loadingMoreView);
					listView.addFooterView(loadingMoreView);
				} else {
					listView.removeFooterView(loadingMoreView);
				}
				listView.setAdapter(adapter);
			} else {
				items.addAll(newSellers);
				adapter.notifyDataSetChanged();
			}
			loadingView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		} else {
			if (items.size() > 0&&page!=1) {
				listView.removeFooterView(loadingMoreView);
				try{
					MessageUtils2.showToast(getResources().getString(R.string.no_moer), getActivity());
				}
				catch(Exception e){
					e.printStackTrace();
				}
			} else if (page == 1) {
				// 如果没有数据存在 则额外添加显示view
				items.clear();
				listView.removeFooterView(loadingMoreView);
				adapter.notifyDataSetChanged();
				loadingView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.GONE);
				// Replies can arrive after the fragment has lost its activity. Without one there
				// is no inflater for the no-data layout, so the method stops here.
				if (getActivity() == null) {
					return;
				}
				RelativeLayout realLayout2 = (RelativeLayout) getActivity()
						.getLayoutInflater().inflate(R.layout.no_data_show,
								null);
				ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				realLayout2.setLayoutParams(layoutParams2);
				emptyContainer.addView(realLayout2);
			}
		}
	}

	// item被点击时的事件监听
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Taps on the footer row land here. With 10 items the footer is at position 10, which
			// has no seller.
			if (position >= items.size()) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("sellersId", items.get(position).getSellersId()
					.toString());
			// 专题信息适用
			if (items.get(position).getTgLevel() != null) {
				intent.putExtra("tgLevel", items.get(position).getTgLevel()
						.toString());
			}
			// Type 11 opens a shopping screen, picked by `Constants.countryId`. The null check
			// guards the unboxing in `== 11`.
			if (items.get(position).getCollectionType()!=null&&items
					.get(position).getCollectionType()==11) {
				if(Constants.countryId.equals("4")){
					intent.setClass(getActivity(),ShoppingSellerCartInfoShowActivity.class);
				}
				else{
					intent.setClass(getActivity(),ShoppingSellerInfoShowActivity.class);	
				}
				
			}
			else if (items.get(position).getCategoryPath() != null
					&& items.get(position).getCategoryPath()
							.startsWith("1.3.")) {
				// The category path is matched by prefix, so "1.3.2" opens the food screen while
				// "1.30.2" does not.
				intent.setClass(getActivity(),
						BusinessFoodInFoShowActivity.class);
			} else {
				intent.setClass(getActivity(), BusinessInFoShowActivity.class);
			}
			// Started from the hosting activity with request code 101, so the result goes to that
			// activity's onActivityResult.
			getActivity().startActivityForResult(intent, 101);
		}
	};
}
