/*
 * Shows the user's exchange order sales as a paged list loaded through SysConfigApi, with every
 * reply handled by listHandler and passed to showOrderSales, which replaces the list when pageNo
 * is 1 and appends to it otherwise. The first page loads in onCreate, and scrolling to the bottom
 * asks for the next page. Pull-to-refresh and a successful delete both reset pageNo to 1 and
 * reload. The canLoadMore flag is cleared before a paging request and set again when any list
 * reply arrives. A long press asks for confirmation, deletes through deleteSaleOrder, and gets its
 * result on deleteHandler.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.OrderSalesAdapter2;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout.OnRefreshListener;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.JfDhOrderSales;

import java.util.ArrayList;
import java.util.List;

public class MyJfDhOrderSalesActivity extends BaseActivity {

	private PullToRefreshLayout refreshLayout; 
	private ListView listView;
	private View footerView;

	private SysConfigApi sysConfigService;
	
	private OrderSalesAdapter2 adapter;
	private List<JfDhOrderSales> orderSalesList = new ArrayList<JfDhOrderSales>();
	/**
	 * Page most recently requested; the scroll listener increments it before a request, and the
	 * failure branch of listHandler rolls it back.
	 */
	private Integer pageNo= 1;
	/**
	 * False while a list request is outstanding, so repeated idle-at-bottom scroll events do not
	 * send duplicate page requests.
	 */
	private boolean canLoadMore = true;
	
	private RelativeLayout loadingLayout;
	private ProgressDialog progressDialog;
	
	private ImageView backButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_jfdh_order_sales);
		
		initViews();
		
		// initViews must run first, because it is what assigns sysConfigService.
		sysConfigService.getMyDhOrderSales(pageNo, listHandler);
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		backButton = (ImageView) findViewById(R.id.back);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// One footer instance is reused; showOrderSales adds it only when a first page holds at
		// least 10 rows.
		footerView = LayoutInflater.from(MyJfDhOrderSalesActivity.this).inflate(R.layout.listview_loading_more_item, null);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		
		adapter =  new OrderSalesAdapter2(orderSalesList, MyJfDhOrderSalesActivity.this);
		listView.setAdapter(adapter);
		sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig",MyJfDhOrderSalesActivity.this);
		
		//第一次进来,显示出加载动画，并且隐藏主体
		loadingLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		
		//下拉刷新的监听
		refreshLayout.setOnRefreshListener(new OrderSalesRefreshListener());
		
		//滚动事件的监听
		listView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only once scrolling stops with the last row visible, footer included; with
				// 10 orders plus the footer, getCount is 11 and the last visible position must be
				// 10.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE  
                        && view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if(canLoadMore){
						canLoadMore = false;
						// Pre-increment so the request asks for the next page, for example page 2
						// after page 1.
						sysConfigService.getMyDhOrderSales(++pageNo, listHandler);
					}
                }
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				//暂时不用，预留
			}
			
		});
		
		backButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				MyJfDhOrderSalesActivity.this.finish();
			}
			
		});
	}
	
	// 刷新数据的监听( 实际上这是下拉)
	class OrderSalesRefreshListener implements
			OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					
					//重新初始化第一页数据
					canLoadMore = false;
					// Runs 300 ms after the pull; assigning pageNo inside the argument makes
					// showOrderSales replace the list. finishRefresh is called at once, not when
					// the data arrives.
					sysConfigService.getMyDhOrderSales(pageNo = 1, listHandler);
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.finishRefresh(0);
				}
			}.sendEmptyMessageDelayed(0, 300);
		}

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
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//结果码为103时结束										
		if(resultCode == 103) {
			finish();
		}
	}

	
	/**
	 * 点击事件监听器
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Positions at or past the list size belong to the footer row, which has no order.
			if (position < orderSalesList.size()) {
				Intent intent = new Intent(MyJfDhOrderSalesActivity.this,JfDhOrderSalesActivity.class);
				intent.putExtra("orderSalesId", orderSalesList.get(position).getOrderSalesId().toString());
				MyJfDhOrderSalesActivity.this.startActivityForResult(intent, 102);
			}
		}
	};


	/**
	 * 长按事件监听器
	 */
	private OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
			long id) {
			// The positive button is labelled cancel and does nothing; the negative button,
			// labelled enter, performs the delete.
			new AlertDialog.Builder(MyJfDhOrderSalesActivity.this)
					.setTitle(getResources().getString(R.string.del_qued))
					.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
					})
					.setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 底部的加载更多项没有对应的订单
							if (position < orderSalesList.size() && orderSalesList.get(position).getOrderSalesId() != null) {
								progressDialog = new ProgressDialog(MyJfDhOrderSalesActivity.this);
								progressDialog.setMessage(getResources().getString(R.string.czz));
								progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);;
								progressDialog.setIndeterminate(false);
								progressDialog.setCancelable(false);
								progressDialog.show();

								// The spinner is created before the request so deleteHandler can
								// dismiss it whatever the outcome.
								sysConfigService.deleteSaleOrder(orderSalesList.get(position).getOrderSalesId().toString(), deleteHandler);
							}
						}
					}).show();
			
			// Returning true consumes the long press, so no item click follows it.
			return true;
		}

	};
	
	private Handler deleteHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Runs the normal handling first, then skips all UI work once the activity has been
			// marked destroyed.
			super.dispatchMessage(msg);
			if(isDestroyed) {
				return;

			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss(); 
			}
			
			switch (msg.what) {
			// what 1 means a reply was received, and applyAction "1" means the delete succeeded,
			// which triggers a reload from page 1; what 0 means a network error.
			case 1: 
				Bundle data = msg.getData();
				String applyAction = data.getString(Constants.applyAction);
				if(applyAction != null && applyAction.equals("1")) {
					MessageUtils2.showToast(getString(R.string.del_ress), MyJfDhOrderSalesActivity.this);
					canLoadMore = false;
					sysConfigService.getMyDhOrderSales(pageNo = 1, listHandler);
				}else {
					MessageUtils2.showToast(getString(R.string.del_err), MyJfDhOrderSalesActivity.this);
				}
				break;
			case 0: 
				MessageUtils2.showToast(getString(R.string.network_err), MyJfDhOrderSalesActivity.this);
				break;
				default:
					
			}
		}
	};

	
	
	private Handler listHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if(isDestroyed) {
				return;
			}
			
			ArrayList<JfDhOrderSales> orderSales;
			
			switch (msg.what) {
			case 1: 
				// Any list reply re-enables paging, even an empty one.
				canLoadMore = true;
				Bundle data = msg.getData();
				// The page's orders come back in the bundle under the same Constants.applyAction
				// key.
				orderSales = (ArrayList<JfDhOrderSales>) data.getSerializable(Constants.applyAction); 
				showOrderSales(orderSales);
				break;
			
			case 0: 
			// On failure, the list is revealed and a page increment is undone; for example,
			// failing on page 3 sets pageNo back to 2, so the next scroll asks for page 3 again.
			default:
				if (loadingLayout.getVisibility() != View.GONE) {
					loadingLayout.setVisibility(View.GONE);
				}
				refreshLayout.setVisibility(View.VISIBLE);
				if (pageNo > 1) {
					pageNo--;
				}
				canLoadMore = true;
				MessageUtils2.showToast(getString(R.string.network_err), MyJfDhOrderSalesActivity.this);
				break;
		}
		}
	};
	
	/**
	 * 显示订单
	 * @param orderSales
	 */
	private void showOrderSales(ArrayList<JfDhOrderSales> orderSales) {

		if (orderSales != null && orderSales.size() > 0) {

			// A first page replaces the old rows; 10 or more rows suggests more pages may follow,
			// so the footer is removed before being added to keep a single copy.
			if(pageNo == 1) {
				orderSalesList.clear();
				orderSalesList.addAll(orderSales);
				if(orderSales.size() >= 10){
					listView.removeFooterView(footerView);
					listView.addFooterView(footerView);
				} else {
					listView.removeFooterView(footerView);
				}
				listView.setAdapter(adapter);
				refreshLayout.setVisibility(View.VISIBLE);
			}else{
				orderSalesList.addAll(orderSales);
				adapter.notifyDataSetChanged();
			}
		} else {
				// An empty later page means the end was reached: the footer goes away and a "no
				// more" toast is shown, while the loaded rows stay.
				if (orderSalesList.size() > 0 && pageNo!= 1 ) {
					listView.removeFooterView(footerView);
					try {
						MessageUtils2.showToast(getResources().getString(R.string.no_moer), MyJfDhOrderSalesActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if(pageNo == 1){
					orderSalesList.clear();
					listView.removeFooterView(footerView);
					adapter.notifyDataSetChanged();
					refreshLayout.setVisibility(View.VISIBLE);
					
				}
		}
		// The initial loading view is hidden after every successful reply.
		if (loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	
}
