/*
 * Shows the user's collected jobs in a paged list fed by UserCollectionApi with collection type
 * "3". initViews wires the views and asks for page 1 through loadJobs. Scrolling to the bottom and
 * the pull-to-refresh listener ask for further pages. handler pulls each ZpJob out of the reply,
 * and showJobs replaces the jobs list on page 1 or appends on later pages. page and canLoadMore
 * are shared between the request paths and handler, which restores them when a request fails.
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
import com.jalvatro.yipaiplay.dao.entity.UserCollection;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.ui.activity.ZpJobInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.ZpJobAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

public class PositionCollectionFragment extends BaseFragment {

	private View rootView;
	private ListView listView;

	private UserCollectionApi collectionService;

	private PullToRefreshLayout refreshLayout;
	private RelativeLayout loadingView;
	private ZpJobAdapter adapter;

	private View loadingMoreView;

	private RelativeLayout emptyContainer;

	private Integer page = 1;
	/**
	 * Backing list given to ZpJobAdapter. It is changed only in place, so the adapter keeps seeing
	 * the same list.
	 */
	private List<ZpJob> jobs = new ArrayList<ZpJob>();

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
		emptyContainer = (RelativeLayout) rootView.findViewById(R.id.fuLay);
		loadingMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_more_item, null);
		adapter = new ZpJobAdapter(jobs, getActivity());
		listView.setAdapter(adapter);

		// 初始化service
		listView.setOnItemClickListener(itemClickListener);
		refreshLayout.setOnRefreshListener(new CollectionJobsRefreshListener());
		// Must be set before loadJobs, which does nothing while it is null.
		collectionService = (UserCollectionApi) DaoFactory.selectModel("UserCollection", getActivity());
		
		// 加载工作位置集合
		loadJobs();
		
		// The loading view stays up until showJobs or the failure branch of handler hides it.
		loadingView.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 判断是否滚到底部
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// getCount includes the footer when it is attached. With 15 jobs and a footer,
					// the bottom is position 15.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// 加载更多功能的代码
						if (canLoadMore) {
							// Cleared before the request, so repeated idle events at the bottom
							// send nothing until handler re-enables it.
							canLoadMore = false;
							collectionService.listMyCollections(handler, ++page,
									"3");
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	 class CollectionJobsRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
	     public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
	    	 // Deferred by 300 ms. finishRefresh runs right after the request is sent, not when
	    	 // its reply arrives.
	    	 new Handler() {
	        	 @Override
	             public void handleMessage(Message msg) {
		        	 page=1;
		        	 collectionService.listMyCollections(handler, page,
									"3");
	                 pullToRefreshLayout.finishRefresh(0);
	             }
	         }.sendEmptyMessageDelayed(0, 300);
	     }
		 
		 @Override
	     public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
	    	 new Handler() {
	        	 @Override
	             public void handleMessage(Message msg) {
		        	 // page is raised first. If this request fails, handler lowers it back.
		        	 collectionService.listMyCollections(handler, ++page,
									"3");
	                 pullToRefreshLayout.finishLoad(0);
	             }
	         }.sendEmptyMessageDelayed(0, 0);
	     }
	}
	
	public void loadJobs() {
		// Called before the service exists, this neither resets page nor sends anything.
		if(collectionService!=null){
			page = 1;
			collectionService.listMyCollections(handler, page, "3");
		}
	}

	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 接口调用正常
				canLoadMore = true;
				@SuppressWarnings("unchecked")
				List<UserCollection> collections = (List<UserCollection>) msg
						.getData().getSerializable(Constants.applyAction);
				// This local list shadows the jobs field. Only collections that carry a ZpJob are
				// copied into it, and showJobs then copies them into the field.
				List<ZpJob> jobs = new ArrayList<ZpJob>();
				if (collections != null && collections.size() > 0) {
					for (UserCollection uc : collections) {
						if (uc.getZpJob() != null) {
							jobs.add(uc.getZpJob());
						}
					}
				}
				showJobs(jobs);
				break;
			default:
				// On failure, loading is re-enabled and page rolls back, so a failed page 2 leaves
				// page at 1. The loading view is hidden and the list keeps its rows.
				canLoadMore = true;
				if (page > 1) {
					page--;
				}
				loadingView.setVisibility(View.GONE);
				break;
			}
		};
	};

	private void showJobs(List<ZpJob> newSellers) {
		if (newSellers != null && newSellers.size() > 0) {
			// page=1表示如果是加载第一页则清空原数组,重新加载,否则追加新加载的数据
			if (page == 1) {
				jobs.clear();
				jobs.addAll(newSellers);
				// The footer appears only when page 1 returns exactly 15 jobs.
				if (newSellers.size() == 15) {
					// 清除list footer view. 防止无data的情况下出现footer,需要先清空footerview(之前可能已经添加过了.否则addfootview:more)
					listView.removeFooterView(loadingMoreView);
					listView.addFooterView(loadingMoreView);
				} else {
					listView.removeFooterView(loadingMoreView);
				}
				listView.setAdapter(adapter);
			} else {
				jobs.addAll(newSellers);
				adapter.notifyDataSetChanged();
			}
			loadingView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		} else {
			if (jobs.size() > 0 && page != 1) {
				listView.removeFooterView(loadingMoreView);
				try{
					MessageUtils2.showToast(getResources().getString(R.string.no_moer), getActivity());
				}
				catch(Exception e){
					e.printStackTrace();
				}
				
			} else if (page == 1) {
				// 如果没有数据存在 则额外添加显示view
				jobs.clear();
				listView.removeFooterView(loadingMoreView);
				adapter.notifyDataSetChanged();
				loadingView.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.GONE);
				// Needs an attached activity to inflate the no-data layout, which is added to
				// emptyContainer as a full-size child.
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
			// Ignores taps on the footer row, whose position equals jobs.size().
			if (position >= jobs.size()) {
				return;
			}
			Intent intent = new Intent();
			// String concatenation turns the id into text, so a null id is sent as "null" instead
			// of throwing.
			intent.putExtra("zpJobId", "" + jobs.get(position).getZpJobId());
			intent.setClass(getActivity(), ZpJobInfoShowActivity.class);
			// Started from the hosting activity with request code 103, so that activity's
			// onActivityResult receives the result.
			getActivity().startActivityForResult(intent, 103);
		}
	};

}
