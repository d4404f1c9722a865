/*
 * Lists the current user's own products page by page, and lets each row open its details, switch
 * its listing status, open its edit screen or be deleted. Server requests pass one of three
 * Handlers. loadHandler receives pages and hands them to showProducts. statusHandler and
 * deleteHandler report on a status change or a delete and, on success, start a fresh page-1 load
 * that also ends in loadHandler. The LoadingDialog is opened before the onResume load, a status
 * change and a delete, and the handlers dismiss it; pageNumber and hasMore coordinate refresh,
 * end-of-list paging, and whether a page replaces or extends the list.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.DisallowTouchPullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PulltableListView;
import com.jalvatro.yipaiplay.ui.utils.SecondHandManageAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;

import java.util.ArrayList;
import java.util.List;

public class SecondHandManageActivity extends BaseActivity{
	private ImageView backButton;
	private TextView titleView;
	//下拉刷新的最外层的layout 
		private DisallowTouchPullToRefreshLayout refreshLayout;
		//列表
		private PulltableListView productList;
		//列表适配器
		private SecondHandManageAdapter productAdapter;
		//商品数据的服务类
		private SysConfigApi productApi;
		//列表要加载的数据
		private List<ProductFrontBean> products = new ArrayList<ProductFrontBean>();
		// 对话框
		private LoadingDialog loadingDialog;
		//列表底部的加载更多视图
		private View loadMoreView;
		//当前数据的页数 
		private Integer pageNumber = 1;
		//是否还有数据可以加载
		private boolean hasMore = true;
		//上下架请求的目标状态
		private int pendingOperation;
		
		/**
		 * Product kind, taken from the "proType" extra: "1" switches the title and the edit
		 * target, any other value keeps the layout's title and the second-hand editor, and a
		 * missing extra becomes "2".
		 */
		private String productType;
		/**
		 * 开始加载时进行
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The no-title feature has to be requested before setContentView adds the content, so
			// these two calls cannot swap order.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_second_hand_manage);
			
			productType = super.getIntent().getStringExtra("proType");
			if(productType == null) productType = "2";
			initViews();
		}
		@Override
		protected void onResume(){
			super.onResume();
			
			// This runs on every return to the screen, so the list is reloaded from page 1 after a
			// detail or edit screen closes; the dialog cannot be cancelled, but any key event
			// reaching it, Back included, finishes the whole activity.
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setOnKeyListener(new OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
					finish();
					return false;
				}
			});
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			
			// The assignment inside the argument resets pageNumber to 1 before the request, so
			// showProducts treats the reply as a replacement for the whole list.
			productApi.getMyProductFrontBeans(loadHandler, pageNumber = 1,productType);
		} 
		/**
		 * 初始化所有界面控件
		 */
		private void initViews() {
			backButton = (ImageView) findViewById(R.id.back);
			titleView = (TextView) findViewById(R.id.title);
			
			refreshLayout = (DisallowTouchPullToRefreshLayout) findViewById(R.id.refresh_view);
	        refreshLayout.setOnRefreshListener(new RefreshListener());
	        productList = (PulltableListView) findViewById(R.id.listView);
	        loadMoreView = LayoutInflater.from(this).inflate(R.layout.listview_loading_more_item, null);
	        
	        
	        // The adapter is given the products list itself; showProducts only mutates that list
	        // and then calls notifyDataSetChanged.
	        productAdapter = new SecondHandManageAdapter(this,  products);
	        productList.addFooterView(loadMoreView);
	        productList.setAdapter(productAdapter);
	        
			backButton.setOnClickListener(backClickListener);
			
			// Only type "1" overrides the title; other types keep the title defined in the layout.
			if(productType.equals("1")){
				titleView.setText(getString(R.string.spguanli));
			}
			
			// productApi is looked up during onCreate, so it is ready before onResume sends the
			// first load.
			productApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
	        
	        productList.setOnScrollListener(new OnScrollListener(){
	        	@Override
	            public void onScroll(AbsListView view, int first, int visible, int last) {
	            }

	            @Override
	            public void onScrollStateChanged(AbsListView view, int state) {
	                switch (state) {
	                case OnScrollListener.SCROLL_STATE_IDLE:
	                    // getCount includes the footer, so this fires when the footer row is
	                    // visible once scrolling stops; for example 6 products plus the footer
	                    // give count 7, and last visible position 6 requests page 2. hasMore is
	                    // cleared first, so later idle events cannot request another page until
	                    // showProducts receives a full page.
	                    if (view.getLastVisiblePosition() == view.getCount() - 1 && hasMore) {
	                    	hasMore = false;
	                    	
	                    	productApi.getMyProductFrontBeans(loadHandler, ++pageNumber, productType);
	                    }    
	                    break;
	                }
	            }
	        });
	        productAdapter.setListener(new SecondHandManageAdapter.ItemActionListener() {
				@Override
				public void onItemAction(View view, int pos) {
					switch (view.getId()){
					case R.id.fengmian://进入详细页面
						try{
							Intent maintain = new Intent(SecondHandManageActivity.this, ProductInfoShowActivity.class);
							// A null productId or sellersId throws inside the try and is only
							// logged, so no screen opens.
							maintain.putExtra("productId", products.get(pos).getProductId().toString());
							maintain.putExtra("sellersId", products.get(pos).getSellersId().toString());
							startActivity(maintain);
						} catch (Exception e){
							e.printStackTrace();
						}
					break;
					case R.id.shagnjia://上下架
						loadingDialog = LoadingDialog.show(SecondHandManageActivity.this);
						loadingDialog.setOnKeyListener(new OnKeyListener(){
							@Override
							public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
								finish();
								return false;
							}
						});
						loadingDialog.setCancelable(false);
						loadingDialog.show();
						try {
							// Status "1" sends target "0", and any other status sends "2";
							// pendingOperation records that choice so statusHandler can pick the
							// matching success message.
							if(products.get(pos).getStatus().equals("1")){
								productApi.toSxProd(statusHandler,products.get(pos).getProductId().toString(),"0");
								pendingOperation = 0;
							}else{
								productApi.toSxProd(statusHandler,products.get(pos).getProductId().toString(),"2");
								pendingOperation = 2;
							}
						} catch (Exception e){
							e.printStackTrace();
						}
					break;
					case R.id.bianji://编辑
						// Type "1" products open the shopping-product editor, and every other type
						// opens the second-hand editor; both editors receive only the productId.
						if(productType != null && productType.equals("1")){
							try{
								Intent editPro = new Intent(SecondHandManageActivity.this, PublishShoppingProductActivity.class);
								editPro.putExtra("productId", products.get(pos).getProductId().toString());
								startActivity(editPro);
							} catch (Exception e){
								e.printStackTrace();
							}
						}else{
							try{
								Intent editPro = new Intent(SecondHandManageActivity.this, PublishSecondHandActivity.class);
								editPro.putExtra("productId", products.get(pos).getProductId().toString());
								startActivity(editPro);
							} catch (Exception e){
								e.printStackTrace();
							}
						}
					break;
					case R.id.delete://删除
						// Rows without a productId are ignored, since the delete request is keyed
						// by it.
						if(products.get(pos).getProductId() != null){
							showDeleteConfirm(pos);
						}
					break;
					default:break;
					}
				}
		    });    
		}
		//删除前弹出确认框
		void showDeleteConfirm(final int pos){
			// Button roles are reversed relative to their labels: the positive button carries the
			// cancel text and does nothing, while the negative button carries the confirm text and
			// sends the delete.
			new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.del_qued))// 设置对话框标题 
			.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {//设置取消按钮 
				public void onClick(DialogInterface dialog, int which) {	
				}
			}).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {//设置确定按钮 
				public void onClick(DialogInterface dialog, int which) {
					loadingDialog = LoadingDialog.show(SecondHandManageActivity.this);
					loadingDialog.setOnKeyListener(new OnKeyListener(){
						@Override
						public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
							finish();
							return false;
						}
					});
					loadingDialog.setCancelable(false);
					loadingDialog.show();
					// pos is looked up in products only when the confirm button is pressed.
					productApi.deleteProduct(deleteHandler,products.get(pos).getProductId().toString());
				}
			}).show();//显示弹出页面
			
		}
		/**
		 * 6 is the full-page threshold: a page of 6 or more shows the footer and re-enables
		 * hasMore, while a shorter page hides it and leaves hasMore as it was. Example: page 2
		 * returns 4 items, so the footer is hidden and the items are appended; the scroll listener
		 * already cleared hasMore, so page 3 is never requested.
		 */
		void showProducts(List<ProductFrontBean> pageResultSet) {
			if (pageResultSet != null && pageResultSet.size() > 0){
				if(pageResultSet.size() >= 6){
					loadMoreView.setVisibility(View.VISIBLE);
					hasMore = true;
				}else {
					loadMoreView.setVisibility(View.GONE);
				}
				// pageNumber is an Integer and is unboxed for this comparison; page 1 replaces the
				// list, and later pages append to it.
				if (pageNumber == 1){
					products.clear();
					products.addAll(pageResultSet);
			    	productAdapter.notifyDataSetChanged();
				}else{
					products.addAll(pageResultSet);
				}
				productAdapter.notifyDataSetChanged();
			}else{
				// For a null or empty page, a later page with products already shown gives a "no
				// more" toast, while page 1 empties the list, so deleting the last product clears
				// the screen.
				loadMoreView.setVisibility(View.GONE);
				if (pageNumber != 1 && products.size()>0){
					MessageUtils2.showToast(getResources().getString(R.string.no_moer),SecondHandManageActivity.this);
				}else if(pageNumber == 1){
					products.clear();
				}
				productAdapter.notifyDataSetChanged();
			}
		}
		//响应后退按钮的点击事件
		private OnClickListener backClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				default:break;}
			}};		
		class RefreshListener implements PullToRefreshLayout.OnRefreshListener{
			@Override
			public void onRefresh(final PullToRefreshLayout layout) {
				// The reload starts 300 ms after the pull, and the refresh indicator closes as
				// soon as the request is sent, without waiting for the reply.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						productApi.getMyProductFrontBeans(loadHandler, pageNumber = 1,productType);
						layout.finishRefresh(0);
					}
				}.sendEmptyMessageDelayed(0, 300);
				
			}
			@Override
			public void onLoadMore(final PullToRefreshLayout layout) {
				// Pull-up only closes its indicator; further pages come from the scroll listener
				// instead.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						layout.finishLoad(0);
					}
				}.sendEmptyMessageDelayed(0, 0);
			}
		}
		/**
		 * 处理上下架请求的结果
		 */
		private Handler statusHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg){
				// Replies that arrive after the activity is flagged as destroyed are dropped, so
				// no dialog or toast touches a finished screen.
				if(isDestroyed)
					return;
				
				// A what of 1 carries a server reply with its status string under
				// Constants.applyAction; any other what is treated as a network failure.
				switch(msg.what){
				case 1:
					Bundle data = msg.getData();
					String status = data.getString(Constants.applyAction);
					if (status!=null && status.equals("1")){//true
						// Only status "1" counts as success, and the toast follows
						// pendingOperation, 2 or 0, as set when the request was sent.
						if(pendingOperation == 2){
							MessageUtils2.showToast(getString(R.string.fabuchengg), SecondHandManageActivity.this);
						}else if(pendingOperation == 0){
							MessageUtils2.showToast(getString(R.string.zhantcg), SecondHandManageActivity.this);
						}
						productApi.getMyProductFrontBeans(loadHandler, pageNumber = 1,productType);
						
					}else{//false
						loadingDialog.dismiss();
						MessageUtils2.showToast(getString(R.string.update_err), SecondHandManageActivity.this);
					}
					break;
				default:
					loadingDialog.dismiss();
					MessageUtils2.showToast(getString(R.string.network_err), SecondHandManageActivity.this);
					break;
				}
			}
		};
		private Handler deleteHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg){
				if(isDestroyed)
					return;
				
				switch(msg.what){
				case 1:
					Bundle data = msg.getData();
					String status = data.getString(Constants.applyAction);
					if (status!=null && status.equals("1")){//true
						productApi.getMyProductFrontBeans(loadHandler, pageNumber = 1,productType);
						MessageUtils2.showToast(getString(R.string.del_ress), SecondHandManageActivity.this);
					}else{//false
						loadingDialog.dismiss();
						// Failure statuses beginning with "ErrorMsg" are shown as-is in an error
						// dialog; any other failure gets the generic delete-error toast.
						if(status != null && status.startsWith("ErrorMsg")){
							MessageUtils2.showErrorDialog(status, SecondHandManageActivity.this, new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface arg0) {
								}
							});
						}else{
							MessageUtils2.showToast(getString(R.string.del_err), SecondHandManageActivity.this);
						}
					}
					break;
				default:
					loadingDialog.dismiss();
					MessageUtils2.showToast(getString(R.string.network_err), SecondHandManageActivity.this);
					break;
				}
			}
		};
		private Handler loadHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg){
				if(isDestroyed)
					return;
				// This handler dismisses the loading dialog for loads. Status and delete results
				// dismiss it on failure, and reach it through the page-1 reload they start on success.
				loadingDialog.dismiss();;
				switch(msg.what){
				case 1:
					Bundle data = msg.getData();
					// The page arrives as a Serializable list under Constants.applyAction, and
					// showProducts handles a null list the same way as an empty page.
					List<ProductFrontBean> pageResultSet = (List<ProductFrontBean>) data.getSerializable(Constants.applyAction);
					showProducts(pageResultSet);
					break;
				default:
					MessageUtils2.showToast(getString(R.string.network_err), SecondHandManageActivity.this);
					break;
				}
			}
		};
}
