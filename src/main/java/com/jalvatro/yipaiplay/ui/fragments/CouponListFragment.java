/*
 * Shows the current user's coupons as a list of sellers. onCreateView inflates the layout,
 * initViews finds the views and gets the data objects from DaoFactory, and a getMyCoupons request
 * is then sent with handler as the reply target. The handler either sets a CouponSellerAdapter
 * over the returned PromotionQBean list, with taps opening a seller page, or puts a "no data" view
 * into the placeholder container. Pull-to-refresh sends the same request again, and pull-up only
 * closes the gesture.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.CouponApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.Coupon;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerCartInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.CouponSellerAdapter;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.PromotionQBean;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment {
	private View rootView;

	private CouponApi couponDao;
	private SysConfigApi sysConfigDao;

	private ListView listView;
	private PullToRefreshLayout refreshLayout;
	private View footerView;

	private RelativeLayout noDataContainer;

	private RelativeLayout loadingView;

	private ArrayList<Coupon> coupons = new ArrayList<Coupon>();

	/**
	 * Sent as the page argument of getMyCoupons. Nothing in this class changes it, so every
	 * request asks for page 1.
	 */
	private Integer page = 1;

	private boolean loading = true;// 懒加载

	/**
	 * Overrides dispatchMessage rather than handleMessage, so every message sent here, posted
	 * runnables included, goes through this switch. Once isDestroyed is set, replies are dropped and
	 * no views are touched.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			if(isDestroyed) return;
			switch (msg.what) {
			case 1:
				loading = true;
				// The reply carries the seller list as a Serializable under the
				// Constants.applyAction key. A missing entry reads as null and goes to the no-data
				// branch, the same as an empty list.
				@SuppressWarnings("unchecked")
				final List<PromotionQBean> sellerList = (ArrayList<PromotionQBean>) msg
						.getData().getSerializable(Constants.applyAction);
				if (sellerList != null && sellerList.size()>0) {
					// A new adapter is set on every successful reply, so a refresh replaces the
					// shown rows rather than adding to them.
					CouponSellerAdapter sellerAdapter = new CouponSellerAdapter(
							sellerList, getActivity());
					listView.setAdapter(sellerAdapter);
					loadingView.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
					sellerAdapter
							.setListener(new CouponSellerAdapter.OnSellerActionListener() {

								@Override
								public void onEnterSeller(
										int position) {
									Intent intent = null;
									// Country id "4" opens the cart variant of the seller page and
									// any other value opens the plain one. Both receive the seller
									// id as the string extra "sellersId", taken from the same list
									// the adapter was built from.
									if(Constants.countryId.equals("4")){
										intent = new Intent(
												getActivity(),
												ShoppingSellerCartInfoShowActivity.class);
									}else{
										intent = new Intent(
												getActivity(),
												ShoppingSellerInfoShowActivity.class);
									}
									intent.putExtra(
											"sellersId",
											sellerList
													.get(position)
													.getSellersId()
													.toString());
									startActivity(intent);
								}
							});
				} else {
					refreshLayout.setVisibility(View.GONE);

					loadingView.setVisibility(View.GONE);

					// The no-data view is inflated with no parent, so explicit MATCH_PARENT params
					// are set before it is added to noDataContainer.
					RelativeLayout noDataLayout = (RelativeLayout) getActivity()
							.getLayoutInflater().inflate(
									R.layout.no_data_show, null);

					ImageView nodata_image = (ImageView) noDataLayout
							.findViewById(R.id.iamge);
					TextView nodata_text = (TextView) noDataLayout
							.findViewById(R.id.title);
					nodata_image.setImageResource(R.drawable.youhuijuan);
					nodata_text
							.setText(getString(R.string.nodata_youhui));

					noDataLayout
							.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
					noDataContainer.addView(noDataLayout);
				}
				break;
			// Other message codes only reset loading. The loading view set in initViews stays
			// visible, and no error is shown.
			default:
				loading = true;
				break;
			}
		}

	};

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listView1);
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);

		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_loading_more_item, null);

		noDataContainer = (RelativeLayout) rootView.findViewById(R.id.fuLay);

		loadingView = (RelativeLayout) rootView.findViewById(R.id.loading);
		refreshLayout.setOnRefreshListener(new CouponRefreshListener());

		loadingView.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);

		// DaoFactory returns its model by name. The cast throws ClassCastException if the name
		// maps to another type.
		couponDao = (CouponApi) DaoFactory.selectModel("Coupon",
				getActivity());
		sysConfigDao = (SysConfigApi) DaoFactory.selectModel("SysConfig",
				getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.business_listview2, null);

		initViews();

		// initViews must run first, because it assigns sysConfigDao and the views the handler
		// later touches.
		sysConfigDao.getMyCoupons(handler, page.toString());

		return rootView;
	}

	class CouponRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * The request goes out 300 ms later on the thread that called onRefresh. finishRefresh is
		 * called straight after, without waiting for the reply.
		 */
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					sysConfigDao.getMyCoupons(handler, page.toString());
					pullToRefreshLayout.finishRefresh(0);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

		/**
		 * Nothing is fetched on pull-up; the gesture is closed on the next pass of the message
		 * loop.
		 */
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.finishLoad(0);
				}
			}.sendEmptyMessageDelayed(0, 0);
		}

	}

}
