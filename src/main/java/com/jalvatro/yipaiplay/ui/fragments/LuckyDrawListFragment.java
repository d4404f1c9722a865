/*
 * Shows the user's lucky-draw win records page by page. initViews wires the views and sends the
 * page 1 request with handler as the reply target. It also adds a footer and a scroll listener
 * that asks for the next page when the list comes to rest at its end. handler passes each batch to
 * showLuckyDrawLogs, which replaces luckyDrawLogs on page 1, appends to it on later pages, and
 * then notifies the adapter built over that list. The scroll listener, the handler and the refresh
 * listener share page and loading, which together keep one scroll request in flight at a time.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.activity.MyLotteryInfoLuckyShowActivity;
import com.jalvatro.yipaiplay.ui.utils.LuckyDrawLogAdapter;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawLog;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawListFragment extends BaseFragment {
	private View rootView;

	private SysConfigApi sysConfigDao;

	private RelativeLayout noDataContainer;
	private ListView listView;
	private PullToRefreshLayout refreshLayout;

	private RelativeLayout loadingView;
	private View footerView;

	/**
	 * Passed to the adapter when it is created and afterwards only changed in place, so a clear or
	 * append here followed by notifyDataSetChanged updates the visible rows.
	 */
	private List<LuckyDrawLog> luckyDrawLogs = new ArrayList<LuckyDrawLog>();

	private LuckyDrawLogAdapter adapter;

	/**
	 * The last page asked for. It is raised before a scroll request, reset to 1 by refresh, and
	 * lowered again when a request fails.
	 */
	private Integer page = 1;

	/**
	 * True while a new scroll request may be sent. The scroll listener clears it, and every reply,
	 * failed or not, sets it back.
	 */
	private boolean loading = true;// 懒加载

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			if(isDestroyed) return;
			loading = true;
			List<LuckyDrawLog> newLuckyDrawLogs;
			switch (msg.what) {
			// Successful.
			case 1:
				// Unchecked cast of the Serializable stored under Constants.applyAction. It is
				// null when the reply has no such entry, which showLuckyDrawLogs treats as empty.
				newLuckyDrawLogs = (List<LuckyDrawLog>) msg.getData()
						.getSerializable(Constants.applyAction);
				loadingView.setVisibility(View.GONE);
				// 显示奖品列表
				showLuckyDrawLogs(newLuckyDrawLogs);
				break;

			// Other.
			default:
				// Undoes the increment of a failed scroll request so the same page is asked for
				// again. For example, a failed page 3 leaves page at 2 and the next scroll
				// requests 3 again; page 1 is never lowered.
				if (page > 1) page--;
				// Any exception while showing the toast is printed and swallowed, so the handler
				// keeps going.
				try {
					MessageUtils2.showToast(getResources().getString(
							R.string.network_err), getActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

		}

	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The footer row comes after the last record, so a position equal to the list size is
			// the footer and is ignored.
			if (position >= luckyDrawLogs.size()) return;
			Intent intent = new Intent(getActivity(), MyLotteryInfoLuckyShowActivity.class);
			intent.putExtra("luckyDrawWinId", luckyDrawLogs.get(position)
					.getLuckyDrawWinId().toString());
			intent.putExtra("luckyDrawLogId", luckyDrawLogs.get(position)
					.getLuckyDrawLogId().toString());
			getActivity().startActivity(intent);
		}

	};

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listView1);
		listView.setOnItemClickListener(onItemClickListener);

		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);
		loadingView = (RelativeLayout) rootView.findViewById(R.id.loading);

		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_loading_more_item, null);

		noDataContainer = (RelativeLayout) rootView.findViewById(R.id.fuLay);
		
		sysConfigDao = (SysConfigApi) DaoFactory.selectModel("SysConfig",
				getActivity());
		loadingView.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		refreshLayout.setOnRefreshListener(new LuckyDrawRefreshListener());

		sysConfigDao.getMyLuckyDrawWins(handler, page);

		// The footer is added here, before any reply sets the adapter, since ListView on older
		// platform versions accepts footers only before setAdapter.
		listView.addFooterView(footerView);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer: with 10 records the count is 11, so the request
				// fires when the last visible position is 10. A false loading flag blocks a second
				// request until the reply comes back.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& loading) {
					loading = false;
					sysConfigDao.getMyLuckyDrawWins(handler, ++page);

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/**
	 * 显示抽奖记录
	 * 
	 * @param newLuckyDrawLogs
	 */
	private void showLuckyDrawLogs(List<LuckyDrawLog> newLuckyDrawLogs) {
		if (newLuckyDrawLogs == null || newLuckyDrawLogs.size() < 1) {
			if (page == 1) {
				RelativeLayout noDataLayout = (RelativeLayout) getActivity()
						.getLayoutInflater().inflate(R.layout.no_data_show,
								null);
				ImageView imageView = (ImageView) noDataLayout
						.findViewById(R.id.iamge);
				TextView textView = (TextView) noDataLayout
						.findViewById(R.id.title);
				imageView.setImageResource(R.drawable.jiangpin);
				textView.setText(getString(R.string.nodata_jaingp));
				noDataLayout.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				noDataContainer.addView(noDataLayout);
			} else {
				// An empty later page hides the footer and shows a toast that nothing more is
				// left.
				footerView.setVisibility(View.GONE);

				// No more.
				MessageUtils2.showToast(getResources().getString(
						R.string.no_moer), getActivity());
			}
		} else {
			// A batch of 10 or more keeps the footer as a hint that more may follow. For example,
			// a batch of 7 rows hides it.
			if (newLuckyDrawLogs.size() >= 10) {
				footerView.setVisibility(View.VISIBLE);
			} else {
				footerView.setVisibility(View.GONE);
			}
			if (page.equals(1)) {
				// Created once, on the first non-empty page 1, and reused after refreshes.
				if (adapter == null) {
					adapter = new LuckyDrawLogAdapter(luckyDrawLogs,
							getActivity());
				}
				luckyDrawLogs.clear();
				luckyDrawLogs.addAll(newLuckyDrawLogs);
				listView.setAdapter(adapter);
				refreshLayout.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				luckyDrawLogs.addAll(newLuckyDrawLogs);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.business_listview, null);

		initViews();

		return rootView;
	}

	class LuckyDrawRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * After 300 ms, page is reset to 1 inside the call argument, so the reply replaces the
		 * list. finishRefresh closes the gesture without waiting for that reply.
		 */
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					sysConfigDao.getMyLuckyDrawWins(handler, page = 1);
					pullToRefreshLayout.finishRefresh(0);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}
		/**
		 * Paging comes from the scroll listener; pull-up only closes the gesture.
		 */
		@Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.finishLoad(0);
                }
            }.sendEmptyMessageDelayed(0, 0);
        }

	}
}
