/*
 * Lists gift certificates page by page. initViews requests page 1 through the GiftCertificate API,
 * and results come back as messages to handler. updateList then either replaces the rows for page
 * 1 or appends them for later pages. More pages are requested when the list is scrolled to its end
 * or when the refresh layout asks to load more, and a pull-down resets page to 1. page and
 * canLoadMore are the shared state: canLoadMore blocks a second scroll-triggered request until the
 * handler answers, and a failed answer steps page back.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.GiftCertificateApi;
import com.jalvatro.yipaiplay.dao.pojo.GiftCertificate;
import com.jalvatro.yipaiplay.ui.utils.GiftCertificateAdapter;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;

/**
 * 礼券页面
 */
public class GiftCertificateFragment extends BaseFragment {
	private View rootView;
	private ListView listView;
	private PullToRefreshLayout refreshLayout;
	private RelativeLayout loadingView;
	private ArrayList<GiftCertificate> certificates = new ArrayList<GiftCertificate>();
	private GiftCertificateAdapter adapter;
	private View loadMoreView;
	private GiftCertificateApi service;
	private RelativeLayout noDataContainer;
	/**
	 * One-based number of the last page requested. It is raised before a request is sent and
	 * lowered again by the handler if that request fails.
	 */
	private Integer page = 1;
	/**
	 * False while a scroll-triggered request is pending; the handler sets it back to true on
	 * success and on failure.
	 */
	private boolean canLoadMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.business_listview, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listView1);
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);
		loadingView = (RelativeLayout) rootView.findViewById(R.id.loading);
		loadMoreView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_loading_more_item, null);
		// Stays visible until the first answer reaches the handler, which hides it on both the
		// data and the failure path.
		loadingView.setVisibility(View.VISIBLE);
		noDataContainer = (RelativeLayout) rootView.findViewById(R.id.fuLay);
		// The adapter wraps the certificates list itself, so updateList changes that list in place
		// and only notifies or reattaches the adapter.
		adapter = new GiftCertificateAdapter(getActivity(), certificates, true);
		refreshLayout.setOnRefreshListener(new RefreshListener());
		service = (GiftCertificateApi) DaoFactory.selectModel("GiftCertificate",
				getActivity());
		// The first request for page 1 is sent here; every later change to the list arrives
		// through handler.
		service.loadGiftCertificate(handler, page, null);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动到最后一条时
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					if (canLoadMore) {
						// Cleared before the request so that further idle events at the bottom do
						// not ask for the same page twice.
						canLoadMore = false;
						page++;
						service.loadGiftCertificate(handler, page, null);
					}
				}
			}
		});
	}

	/**
	 * Overrides dispatchMessage rather than handleMessage, so every message goes through this
	 * switch. Nothing is done once isDestroyed is set.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (isDestroyed) {
				return;
			}
			ArrayList<GiftCertificate> giftCertificates = null;
			switch (msg.what) {
			// what == 1 carries the page list under Constants.applyAction. Any other value
			// re-enables loading more, steps back from a failed later page and hides the loading view.
			case 1:
				canLoadMore = true;
				Bundle bundle = msg.getData();
				giftCertificates = (ArrayList<GiftCertificate>) bundle
						.getSerializable(Constants.applyAction);
				updateList(giftCertificates);
				break;
			default:
				canLoadMore = true;
				// Only pages after the first are stepped back. A failed page 3 leaves page at 2,
				// so the next request asks for 3 again, and page never drops below 1.
				if (page > 1) {
					page--;
				}
				loadingView.setVisibility(View.GONE);
				break;
			}
		};
	};

	// 更新列表并隐藏加载中控件
	private void updateList(ArrayList<GiftCertificate> giftCertificates) {
		// A null result and an empty result take the same path.
		if (giftCertificates != null && giftCertificates.size() > 0) {
			if (page == 1) {
				certificates.clear();
				certificates.addAll(giftCertificates);
				// A first page with 15 or more items gets the load-more footer, and a shorter one
				// drops it. Removing before adding keeps a single footer when page 1 is reloaded.
				if (giftCertificates.size() >= 15) {
					listView.removeFooterView(loadMoreView);
					listView.addFooterView(loadMoreView);
				} else {
					listView.removeFooterView(loadMoreView);
				}
				listView.setAdapter(adapter);
				refreshLayout.setVisibility(View.VISIBLE);
			} else {
				certificates.addAll(giftCertificates);
				adapter.notifyDataSetChanged();
			}
		} else {
			// An empty later page with rows already shown removes the footer and shows the no-more
			// toast.
			if (certificates.size() > 0 && page != 1) {
				listView.removeFooterView(loadMoreView);
				// getResources throws if the fragment is no longer attached to an activity, so the
				// lookup and toast are guarded.
				try {
					String text = getResources().getString(R.string.no_moer);
					MessageUtils2.showToast(text, getActivity());
				} catch (Exception e) {

					e.printStackTrace();
				}

			} else {
				// Only an empty first page switches to the no-data view. The refresh layout is
				// hidden, and a placeholder image and text are added into noDataContainer.
				if (page == 1) {
					certificates.clear();
					listView.removeFooterView(loadMoreView);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					refreshLayout.setVisibility(View.GONE);
					// 在listView为空时加载视图
					LayoutInflater inflater = getActivity()
							.getLayoutInflater();
					RelativeLayout layout = (RelativeLayout) inflater.inflate(
							R.layout.no_data_show, null);
					ImageView iamge = (ImageView) layout.findViewById(R.id.iamge);
					TextView textView = (TextView) layout
							.findViewById(R.id.title);
					iamge.setImageResource(R.drawable.daijinjuan);
					textView.setText(getString(R.string.nodata_daij));
					layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					noDataContainer.addView(layout);
				}

			}
		}
		// 隐藏动画控件
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	// 下拉刷新或者自动加载
	class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					page = 1;
					service.loadGiftCertificate(handler, page, null);
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout
							.finishRefresh(0);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载更多操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					page++;
					service.loadGiftCertificate(handler, page, null);
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout
							.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}
	}
}
