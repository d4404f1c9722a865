/*
 * Lazily builds a paged grid of second-hand listings for one category, chosen by the "position"
 * argument from the categories in the "productEsBean" argument. onCreateViewLazy resets state,
 * collects category names, paths and ids, and requests the first page. Later pages are requested
 * when scrolling stops at the last row, and pull-to-refresh asks for page 1 again. Every reply
 * comes through dataHandler, which drops it once the view is destroyed and otherwise passes it to
 * showProducts, where headers are added once, page 1 replaces the list and later pages append.
 * canLoadMore and pageNumber are shared by the scroll listener, the refresh listener and the
 * handler.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.PublishSecondHandActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandManageActivity;
import com.jalvatro.yipaiplay.ui.utils.AdvertisementClickListener;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PullableGridView;
import com.jalvatro.yipaiplay.ui.utils.SecondHandGridAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.CategoryFrontBean;
import com.jalvatro.yipaiplay.utils.bean.ProductEsBean;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;

import java.util.ArrayList;
import java.util.List;

public class SecondHandIndexFragment extends com.shizhefei.fragment.LazyFragment {
	private View headerView, loadMoreView;
	private PullToRefreshLayout refreshLayout;
	private ProductEsBean productBean, refreshedBean;
	private PullableGridView gridView;
	private SysConfigApi dataService;
	private List<ProductFrontBean> products;
	private SecondHandGridAdapter adapter;
	/**
	 * False while a page request started by scrolling or refreshing is pending; any message the
	 * handler receives sets it back to true.
	 */
	private boolean canLoadMore = true;
	/**
	 * Page of the latest request; when a reply is handled, 1 means the results replace the list
	 * instead of extending it.
	 */
	private Integer pageNumber = 1;
	private ImageCycleView adView;
	/**
	 * Set when the lazy view is destroyed, so late network replies are ignored instead of touching
	 * views that are gone.
	 */
	private boolean detached = false;
	private ProgressBar loadingBar;
	private static final int GET_DATA = 0x01;

	/**
	 * Parallel lists with one entry per category that has a non-null path; they are passed to the
	 * publish and manage screens.
	 */
	private final ArrayList<String> names = new ArrayList<>();
	private final ArrayList<String> paths = new ArrayList<>();
	private final ArrayList<String> pathIds = new ArrayList<>();
	/**
	 * Index into the full productBean.getCategorys() list, not into names or paths, which skip
	 * categories without a path.
	 */
	private int position;

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		detached=true;
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.second_hand_index_fargment);
		// State is reset here because the lazy view can be rebuilt on the same fragment after
		// onDestroyViewLazy, and the header, ad banner and adapter must then be created again for
		// the new grid.
		detached = false;
		adapter = null;
		headerView = null;
		adView = null;
		pageNumber = 1;
		products = new ArrayList<>();
		gridView = (PullableGridView) findViewById(R.id.gridView);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar);
		loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_more_item, null);
		refreshLayout.setOnRefreshListener(new RefreshListener());
		// The refresh layout stays hidden until showProducts handles the first reply.
		refreshLayout.setVisibility(View.GONE);
		dataService = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
		productBean = (ProductEsBean) getArguments().getSerializable("productEsBean");
		names.clear();
		paths.clear();
		pathIds.clear();
		for (CategoryFrontBean c : productBean.getCategorys()) {
			if (c.getCategorypath() != null) {
				names.add(c.getCategoryname());
				paths.add(c.getCategorypath());
				pathIds.add(c.getCategoryid().toString());
			}
		}
		position = getArguments().getInt("position");
		dataService.getErShouIndex(dataHandler, productBean.getCategorys().get(position).getCategorypath());
		// showProducts shows or hides this loading footer according to the size of each page.
		gridView.addFooterView(loadMoreView);
		gridView.setOnItemClickListener(itemClickListener);

		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling has stopped and the last item is visible;
				// view.getCount() - 1 is the index of that last item.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					if (canLoadMore) {
						// Cleared before the request so that repeated idle events at the bottom
						// don't ask twice; the pre-increment means the first scroll load asks for
						// page 2.
						canLoadMore = false;
						dataService.getErShouPage(dataHandler, productBean.getCategorys().get(position).getCategorypath(), ++pageNumber, null, null, Constants.rightResParam);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}

		});
	}

	private Handler dataHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			if (detached)
				return;
			// A reply of either kind, success or failure, re-enables loading more.
			canLoadMore = true;
			switch (msg.what) {
				case GET_DATA:
					// A GET_DATA reply with no bean still goes through showProducts, which treats
					// it as an empty page.
					refreshedBean = (ProductEsBean) msg.getData().getSerializable(Constants.applyAction);
					if (refreshedBean != null) {
						showProducts(refreshedBean);
					} else {
						showProducts(null);
					}
					break;

				default:
					// Any other message is a failure. pageNumber is rolled back so that the next
					// scroll retries the same page: a failed page 3 leaves it at 2, and the next
					// attempt asks for 3 again.
					if (pageNumber > 1)
						pageNumber--;
					loadingBar.setVisibility(View.GONE);
					MessageUtils2.showToast(getString(R.string.network_err), getActivity());
					break;
			}
		}

	};

	private void showProducts(ProductEsBean refreshedBean) {
		List<ProductFrontBean> refreshedProducts = refreshedBean != null ? refreshedBean.getProducts() : null;
		if (refreshedProducts != null && refreshedProducts.size() > 0) {
			// The ad banner is added at most once per view, on the first non-empty reply that has
			// advertisements with URLs.
			if (refreshedBean.getAdvertisements() != null && adView == null) {
				ArrayList<String> adPaths = new ArrayList<String>();
				for (Advertisement a : refreshedBean.getAdvertisements()) {
					if (a.getUrl() != null) {
						// Each image URL is a fixed host prefix followed by the advertisement's
						// url.
						adPaths.add("http://media.example" + a.getUrl());
					}
				}
				if (adPaths != null && adPaths.size() != 0) {
					View view = View.inflate(getActivity(), R.layout.sellers_index_ad_item, null);
					adView = (ImageCycleView) view.findViewById(R.id.ad_view);
					gridView.addHeaderView(view);
					adView.setImages(adPaths, new AdvertisementClickListener(refreshedBean.getAdvertisements(), getActivity()), 1);
				}
			}
			//发布 管理按扭item
			if(position==0){
				// The publish and manage row appears only on the first category's page. The check
				// uses headerView, which is set just below, so this row is also added only once
				// per view.
				if(headerView == null) {
					View viewfabu = View.inflate(getActivity(), R.layout.second_hand_index_heand_fabu_item, null);
					RelativeLayout fabu = (RelativeLayout) viewfabu.findViewById(R.id.fabu);
					RelativeLayout guanli = (RelativeLayout) viewfabu.findViewById(R.id.guanli);
					fabu.setOnClickListener(actionClickListener);
					guanli.setOnClickListener(actionClickListener);
					gridView.addHeaderView(viewfabu);
				}
			}
			if (headerView == null) {
				headerView = View.inflate(getActivity(), R.layout.second_hand_index_heand_new_item, null);
				gridView.addHeaderView(headerView);
			}
			// A page of eight or more products suggests there may be another, so the loading
			// footer is shown; a shorter page hides it.
			if (refreshedProducts.size() >= 8) {
				loadMoreView.setVisibility(View.VISIBLE);
			} else {
				loadMoreView.setVisibility(View.GONE);
			}
			// Page 1, from the first load or a pull-to-refresh, replaces the list's contents;
			// later pages append to it.
			if (pageNumber == 1) {
				products.clear();
				products.addAll(refreshedProducts);
				if (adapter == null) {
					adapter = new SecondHandGridAdapter(getActivity(), products);
					gridView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				loadingBar.setVisibility(View.GONE);

			} else {
				products.addAll(refreshedProducts);
				adapter.notifyDataSetChanged();

			}
		} else if (products.size() > 0 && pageNumber != 1) {
			// An empty reply after page 1 means the list is exhausted and shows a no-more toast.
			// pageNumber is not rolled back here, so the next scroll asks for the page after it.
			loadMoreView.setVisibility(View.GONE);
			MessageUtils2.showToast(getResources().getString(R.string.no_moer), getActivity());
		} else {
			// An empty first page leaves the grid without items and hides the footer.
			loadMoreView.setVisibility(View.GONE);
		}
		loadingBar.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Runs 300 ms after the pull; canLoadMore stays false until dataHandler
					// receives the page-1 reply.
					canLoadMore = false;
					pageNumber = 1;
					dataService.getErShouIndex(dataHandler, productBean.getCategorys().get(position).getCategorypath());
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.finishRefresh(PullToRefreshLayout.initialState);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				// This only ends the pull-up gesture; pages are loaded by the grid's scroll
				// listener instead.
				@Override
				public void handleMessage(Message msg) {

					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}

	}

	View.OnClickListener actionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.fabu:

					// Both actions need a logged-in user; without one, the login screen opens
					// instead.
					if(dataService.getLoginUserId()!= null) {
						Intent intent = new Intent(getActivity(),PublishSecondHandActivity.class);
						intent.putStringArrayListExtra("name",names);
						intent.putStringArrayListExtra("path",paths);
						intent.putStringArrayListExtra("pathId",pathIds);
						intent.putExtra("position",position);
						startActivity(intent);
					}else{

						startActivity(new Intent(getActivity(),LoginThirdActivity.class));
					}
					break;
				case R.id.guanli:
					if(dataService.getLoginUserId()!= null) {

						Intent intent = new Intent(getActivity(),SecondHandManageActivity.class);
						intent.putStringArrayListExtra("name",names);
						intent.putStringArrayListExtra("path",paths);
						intent.putStringArrayListExtra("pathId",pathIds);
						intent.putExtra("proType","2");
						startActivity(intent);
					}else{
						startActivity(new Intent(getActivity(),LoginThirdActivity.class));
					}
					break;
				default:
					break;
			}
		}
	};
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// Ignores clicks on positions past the product list.
			if (products.size() > position) {
				Intent intent = new Intent(getActivity(),
						SecondHandInfoShowActivity.class);
				intent.putExtra("productId", products.get(position).getProductId()
						.toString());
				startActivity(intent);
			}
		}
	};

}
