/*
 * Lists the configured city's sellers page by page through SellersApi.listSellersByCity. The list
 * can be narrowed by searchKey, a sale flag and a sort type, which come from the fragment
 * arguments and from applyFilter or setSort. The initial load, scroll-to-bottom, pull-to-refresh
 * and load-more all send the same request with a different page, passing the shared sellers list
 * and handler. handler hands each reply to showSellers, which replaces the list on page 1 and
 * appends on later pages. page must be updated before each request, since showSellers reads it to
 * choose between replacing and appending.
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

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.ui.activity.BusinessFoodInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.SellerListAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

public class BusinessListFragment extends BaseFragment {

	private View rootView;
	private PullToRefreshLayout refreshLayout;
	private ListView listView;

	private SellerListAdapter adapter;
	/**
	 * Backing list shared with SellerListAdapter and also passed into every listSellersByCity
	 * call. It is only cleared and filled in place.
	 */
	private ArrayList<Sellers> sellers = new ArrayList<Sellers>();

	private int page=1;
	/**
	 * Passed unchanged to each request. applyFilter sets it to 0 or 1, and setSort can set any
	 * value.
	 */
	private int sortType = 0;
	/**
	 * Cleared before each scroll-triggered request and set again by its reply, so repeated idle
	 * events at the bottom don't send duplicate requests.
	 */
	private boolean canLoadMore = true;

	private View loadingMoreView;

	private String searchKey;
	private int isSale;

	private SellersApi sellersService;
	private SysConfigApi sysConfigService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.business_listview, null);
		initViews();

		return rootView;
	}

	// 初始化view
	private void initViews() {
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new SellersRefreshListener());
		listView = (ListView) rootView.findViewById(R.id.listView1);
		loadingMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_more_item, null);
		adapter = new SellerListAdapter(sellers, getActivity());
		listView.setAdapter(adapter);

		// 初始化service
		listView.setOnItemClickListener(itemClickListener);
		sellersService = (SellersApi) DaoFactory.selectModel("Sellers",
				getActivity());
		sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig",
				getActivity());

		// getArguments must be non-null here, so the fragment needs arguments. A missing "isSale"
		// reads as 0, and a missing "searchKey" as null.
		isSale = getArguments().getInt("isSale");
		searchKey = getArguments().getString("searchKey");

		// Uses the current page, which is still 1 on first creation.
		loadSellers();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 判断是否滚到底部
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// getCount includes the footer when it is attached. With 15 sellers and a
					// footer, the bottom is reached when position 15 is visible.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// 加载更多功能的代码
						if (canLoadMore) {
							canLoadMore = false;
							sellersService.listSellersByCity(searchKey,
									sysConfigService.getSellersListCityPath(), handler, (++page),
									isSale, sortType, sellers);
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}
	
	public void loadSellers(){
		sellersService.listSellersByCity(searchKey,
				sysConfigService.getSellersListCityPath(), handler, (page), isSale,
				sortType, sellers);
	}
	
	 class SellersRefreshListener implements PullToRefreshLayout.OnRefreshListener {

		 @Override
	     public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
	    	 new Handler() {
	        	 @Override
	             public void handleMessage(Message msg) {
	        		// page is reset to 1 inside the argument list, so both the request and its
	        		// later reply see page 1. finishRefresh runs right after sending, not after
	        		// the reply.
	        		sellersService.listSellersByCity(searchKey,
	    					sysConfigService.getSellersListCityPath(), handler, (page=1), isSale,
	    					sortType, sellers);
	                 pullToRefreshLayout.finishRefresh(0);
	             }
	         }.sendEmptyMessageDelayed(0, 300);
	     }
		 
	     @Override
	     public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
	    	 new Handler() {
	        	 @Override
	             public void handleMessage(Message msg) {
		    	 	// page is raised before sending. Case 0 in handler lowers it again if this
		    	 	// request fails.
		    	 	sellersService.listSellersByCity(searchKey,
		    	 			sysConfigService.getSellersListCityPath(), handler, (++page), isSale,
		    	 			sortType, sellers);
	                pullToRefreshLayout.finishLoad(0);
	             }
	         }.sendEmptyMessageDelayed(0, 0);
	     }
	    }

	// 应用过滤器
	public void applyFilter(int filterType) {
		// Each case resets page to 1 so the reply replaces the list. Case 2 keeps the current
		// sortType and only sets isSale. Any other value does nothing.
		switch (filterType) {
		case 0:
			sortType = 0;
			isSale = 0;
			page = 1;
			loadSellers();
			break;
		case 1:
			sortType = 1;
			isSale = 0;
			page = 1;
			loadSellers();
			break;
		case 2:
			isSale = 1;
			page = 1;
			loadSellers();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty reply on a later page removes the footer and shows the no-more toast. An empty page
	 * 1 clears the list, and it also shows the no-results toast when isSale is 0 and a searchKey
	 * is set.
	 */
	public void showSellers(List<Sellers> newSellers) {
		if (newSellers != null && newSellers.size() > 0) {
			// page=1表示如果是加载第一页则清空原数组,重新加载,否则追加新加载的数据
			if (page == 1) {
				sellers.clear();
				sellers.addAll(newSellers);
				// The footer appears only when page 1 returns exactly 15 sellers. Any other count,
				// such as 14 or 16, leaves it off.
				if (newSellers.size() == 15) {
					// 清除list footer view. 防止无data的情况下出现footer,需要先清空footerview(之前可能已经添加过了.否则addfootview:more)
					listView.removeFooterView(loadingMoreView);
					listView.addFooterView(loadingMoreView);
				} else {
					listView.removeFooterView(loadingMoreView);
				}
				listView.setAdapter(adapter);
			} else {
				sellers.addAll(newSellers);
				adapter.notifyDataSetChanged();
			}
		} else {
			if (sellers.size() > 0 && page != 1) {
				listView.removeFooterView(loadingMoreView);
				MessageUtils2.showToast(getResources().getString(R.string.no_moer), getActivity());
			} else if (page == 1) {
				if (isSale == 0 && searchKey != null) {
					try {
						MessageUtils2.showToast(getResources().getString(R.string.no_key_date), getActivity());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				sellers.clear();
				listView.removeFooterView(loadingMoreView);
				adapter.notifyDataSetChanged();
			}
		}
	}

	// item被点击时的事件监听
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Ignores taps on the footer row. No header is added, so the footer's position equals
			// sellers.size().
			if (position >= sellers.size()) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("sellersId", sellers.get(position).getSellersId()
					.toString());
			// 专题信息适用
			if (sellers.get(position).getTgLevel() != null) {
				intent.putExtra("tgLevel", sellers.get(position).getTgLevel()
						.toString());
			}
			// Prefix match, so "1.3.2" opens the food screen and "1.30.2" does not. A null path
			// falls through to the general screen.
			if (sellers.get(position).getCategoryPath() != null
					&& sellers.get(position).getCategoryPath()
							.startsWith("1.3.")) {
				intent.setClass(getActivity(),
						BusinessFoodInFoShowActivity.class);
			} else {
				intent.setClass(getActivity(), BusinessInFoShowActivity.class);
			}
			// Started without a request code, so no result comes back from this screen.
			getActivity().startActivity(intent);
		}
	};

	/**
	 * Sends the same request as loadSellers but forces page back to 1, so setSort always reloads
	 * from the first page.
	 */
	public void reloadSellers() {
		sellersService.listSellersByCity(searchKey,
				sysConfigService.getSellersListCityPath(), handler, (page = 1), isSale,
				sortType, sellers);
	}

	public void setSort(int sort) {
		sortType = sort;
		reloadSellers();
	}

	Handler handler = new Handler() {
		// Overriding dispatchMessage sends every message through this switch. A result of 1
		// carries the list under Constants.applyAction. A result of 0 shows the network error and
		// puts `page` back, so the failed page is asked for again on the next scroll.
		// Replies that arrive after the fragment is destroyed are dropped.
		public void dispatchMessage(android.os.Message msg) {
			if (isDestroyed) {
				return;
			}
			switch (msg.what) {
			case 1:// 接口调用正常
				List<Sellers> newSellers = (List<Sellers>) msg.getData().get(
						Constants.applyAction);
				showSellers(newSellers);
				canLoadMore = true;
				break;
			case 0:// 接口调用失败
				if (page > 1) {
					page--;
				}
				canLoadMore = true;
				MessageUtils2.showToast(getResources().getString(R.string.network_err), getActivity());
				break;
			default:
				break;
			}
		};
	};

}
