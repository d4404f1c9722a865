/*
 * Shows an order confirmation screen built from the OrderSmBean in the intent, lets the user
 * change the delivery address and each item's coupon, and hands the order to
 * ProductOrderEnterSubmitActivity. onCreate reads the order plus either cart extras (list,
 * shoppingCartId, shoppingcartItemIds2) or direct-purchase extras (num, selecType,
 * productTypePriceId, productId). refreshOrderView fills the address header and item list, and
 * refreshTotalPrice sums the payable amount. Every child screen is started with request code 101,
 * and onActivityResult tells them apart only by result code: 102 brings a new address and starts a
 * server re-quote whose reply reaches resultHandler, 103 leaves for the purchased-orders list, and
 * 104 swaps in an item with a changed coupon choice.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.UserAddress;
import com.jalvatro.yipaiplay.ui.utils.OrderItemsAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.CouponBean;
import com.jalvatro.yipaiplay.utils.bean.LogisModelBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemBean;
import com.jalvatro.yipaiplay.utils.bean.OrderSmBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartItemBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductOrderEnterActivity extends BaseActivity {

	private ImageView backButton;
	private TextView contactView;
	private TextView addressView;
	private TextView submitButton;
	private TextView totalPriceView;
	private ListView itemListView;
	private OrderItemsAdapter itemAdapter;
	private LinearLayout bodyLayout;
	/**
	 * Replaced whole by each successful re-quote in resultHandler; its item list is also changed
	 * in place by refreshOrderView and by result 104.
	 */
	private OrderSmBean orderSm;// 与服务器端返回的对象头部对相应
	/**
	 * Starts null; set from the first address in orderSm on first render or from a 102 result;
	 * submit is refused while it is null.
	 */
	private UserAddress userAddress;// 地址
	private SysConfigApi sysConfig;
	/**
	 * Item index whose coupon screen was opened last; a 104 result writes the returned item back
	 * at this index.
	 */
	private int selectedPosition;
	private LoadingController scrollHelper;
	private List<ShoppingcartItemBean> shoppingCartItems;// 商品列表
	/**
	 * Non-null only for a cart purchase; it decides both which extras reach the submit screen and
	 * which re-quote call onActivityResult makes.
	 */
	private String shoppingCartId;
	private View headView;
	private ScrollView scrollView;
	private RelativeLayout bottomLayout;
	private String num;// 商品数量
	private String selecType;// 商品类型
	private Long productTypePriceId;// 所选类型的id
	private Integer productId;// 商品id
	private List<Long> shoppingcartItemIds;// 如果是购物车跳转过来的购物车商品的id

	// 各种监听器
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.back:

				finish();

				break;

			case R.id.addressLay:

				// 启动收货地址管理界面
				Intent intent = new Intent(ProductOrderEnterActivity.this, MyReceiptAddressListActivity.class);
				// Address list is opened with type 1 and the current address so it can mark the
				// present choice.
				intent.putExtra("type", 1);
				Bundle userBundle = new Bundle();
				userBundle.putSerializable("userAddress", userAddress);
				intent.putExtras(userBundle);
				startActivityForResult(intent, 101);

				break;

			case R.id.comButton:

				// 判断有没有收货地址
				if (null == userAddress) {

					MessageUtils2.showToast(getString(R.string.haimyitoycjshdz), ProductOrderEnterActivity.this);

				} else {

					Intent intent2 = new Intent(ProductOrderEnterActivity.this,
							ProductOrderEnterSubmitActivity.class);

					Bundle bundle = new Bundle();
					// The submit screen gets the same orderSm the total was computed from,
					// including the appended blank coupons and the chosen indices.
					bundle.putSerializable("orderSmBean", orderSm);
					// 判断是购物车过来的支付还是其他的
					
					// 是购物车
					if (shoppingCartItems != null) {
						bundle.putSerializable("list", (Serializable) shoppingCartItems);
					}
					// 是购物车
					if (shoppingCartId != null) {
						bundle.putSerializable("shoppingCartId", shoppingCartId);
					}
					bundle.putSerializable("userAddress", userAddress);
					intent2.putExtras(bundle);
					// If this screen returns result 103, onActivityResult opens the
					// purchased-orders list and finishes this screen too.
					startActivityForResult(intent2, 101);

				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_product_order_enter);

		// The extras bundle is dereferenced with no check, so every launch must carry extras; a
		// missing orderSmBean leaves orderSm null and refreshOrderView returns at once.
		orderSm = (OrderSmBean) super.getIntent().getExtras().getSerializable("orderSmBean");

		// 是购物车传过来的，购物车的商品列表
		shoppingCartItems = (List<ShoppingcartItemBean>) super.getIntent().getExtras().getSerializable("list");
		shoppingCartId = (String) super.getIntent().getExtras().getString("shoppingCartId");
		
		// 不是购物车传过来的，商品id，商品数量，商品类型
		num = (String) super.getIntent().getExtras().getString("num");// 商品数量
		selecType = (String) super.getIntent().getExtras().getString("selecType");// 商品类型
		// getLong returns 0 for an absent key, so productTypePriceId is never null; productId
		// likewise falls back to 0.
		productTypePriceId = (Long) super.getIntent().getExtras().getLong("productTypePriceId");// 所选类型的id
		productId = (Integer) super.getIntent().getExtras().getInt("productId", 0);// 商品id
		// Note the key ends in 2; these ids are only sent on the cart re-quote.
		shoppingcartItemIds = (List<Long>) super.getIntent().getExtras().getSerializable("shoppingcartItemIds2");// 购物车中商品id

		initViews();
	}

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.back);
		itemListView = (ListView) findViewById(R.id.listView);
		submitButton = (TextView) findViewById(R.id.comButton);
		totalPriceView = (TextView) findViewById(R.id.price);
		bodyLayout = (LinearLayout) findViewById(R.id.body);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLay);

		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);

		scrollHelper = new LoadingController(scrollView);

		// Used only for the two re-quote calls in onActivityResult.
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

		refreshOrderView();
	}

	/**
	 * Runs once from initViews and again after each successful re-quote: it appends blank coupons,
	 * recomputes the total, builds the header once, shows the address, and installs a fresh
	 * adapter with listeners over the current orderSm.
	 */
	void refreshOrderView() {

		if (orderSm == null) {
			return;
		}

		// 给有优惠券的条目末尾追加一个空优惠券，末项表示不使用优惠
		for (int i = 0; i < orderSm.getOrderItemBeans().size(); i++) {

			// Only items that already hold at least one coupon get the blank entry, so its index
			// is size-1, which refreshTotalPrice reads as no coupon; for example [A, B] becomes
			// [A, B, blank] and index 2 means no discount.
			if ((orderSm.getOrderItemBeans().get(i).getCoupons() != null
					&& orderSm.getOrderItemBeans().get(i).getCoupons().size() > 0)) {

				orderSm.getOrderItemBeans().get(i).getCoupons().add(new CouponBean());
			}

		}

		refreshTotalPrice();

		// The header is inflated only once, so later refreshes reuse its TextViews instead of
		// inserting a second row at index 0.
		if (headView == null) {

			headView = LayoutInflater.from(this).inflate(R.layout.product_order_enter_item_head, itemListView, false);
			contactView = (TextView) headView.findViewById(R.id.contacts);
			addressView = (TextView) headView.findViewById(R.id.address);

			RelativeLayout addressLay = (RelativeLayout) headView.findViewById(R.id.addressLay);
			addressLay.setOnClickListener(clickListener);
			// 添加收货地址条
			bodyLayout.addView(headView, 0);

		}
		// A chosen address wins over the server list; with none chosen the first server address
		// becomes the default, and with an empty list the header shows prompts and userAddress
		// stays null.
		if (userAddress == null) {

			if (orderSm.getAddress() == null || orderSm.getAddress().size() <= 0) {

				contactView.setText(getString(R.string.haimyitoycjshdz));
				addressView.setText(getString(R.string.addshouhuodiz));

			} else {
				userAddress = orderSm.getAddress().get(0);
				contactView.setText(
						getString(R.string.shouhr) + " : " + userAddress.getRecName() + "  " + userAddress.getRecTel());
				// The door number is joined straight after the detailed address, or left out when
				// null.
				addressView.setText(getString(R.string.receipt_address) + " : " + userAddress.getDetailed()
						+ (userAddress.getDoorNumber() == null ? "" : userAddress.getDoorNumber()));
			}
		} else {
			contactView.setText(
					getString(R.string.shouhr) + " : " + userAddress.getRecName() + "  " + userAddress.getRecTel());
			addressView.setText(getString(R.string.receipt_address) + " : " + userAddress.getDetailed()
					+ (userAddress.getDoorNumber() == null ? "" : userAddress.getDoorNumber()));
		}

		// A new adapter each time, because orderSm may be a different object after a re-quote.
		itemAdapter = new OrderItemsAdapter(orderSm.getOrderItemBeans(), this);
		itemListView.setAdapter(itemAdapter);
		ListViewUtils.setListViewHeight(itemListView);
		itemAdapter.setLogisListener(new OrderItemsAdapter.OnLogisSelectedListener() {
			@Override
			public void onLogisSelected(int index) {
				// Recomputes from every item's current psfdxz; the index argument is not used.
				refreshTotalPrice();
			}
		});
		itemAdapter.setCouponListener(new OrderItemsAdapter.OnCouponClickListener() {
			@Override
			public void onCouponClicked(int index) {
				// 记住所选条目，返回时替换该条目
				selectedPosition = index;
				Intent intent = new Intent(ProductOrderEnterActivity.this, ProductOrderEnterSelectYhActivity.class);

				Bundle bundle = new Bundle();
				// The returned item comes back with result 104 and replaces the entry at
				// selectedPosition.
				bundle.putSerializable("orderItemBean", orderSm.getOrderItemBeans().get(index));
				intent.putExtras(bundle);

				startActivityForResult(intent, 101);
			}
		});

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

			}
		}, 500);

	}

	/**
	 * Adds, for each item, its logistics charge at index psfdxz plus either the chosen coupon's
	 * orderZje or, when no real coupon is chosen, the item's zje.
	 */
	void refreshTotalPrice() {
		BigDecimal allTotal = new BigDecimal(0);
		if (orderSm.getOrderItemBeans() != null) {
			for (OrderItemBean itemBean : orderSm.getOrderItemBeans()) {
				if (itemBean.getLogisModels() != null) {// 物流
					try {
						// longValue drops the fraction, so a charge of 12.50 adds 12; any
						// exception such as a bad index or null money is caught and only that
						// item's logistics charge is skipped.
						allTotal = allTotal.add(new BigDecimal(
								itemBean.getLogisModels().get(itemBean.getPsfdxz()).getMoney().longValue()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Coupon [A, B, blank] with yhcxxz 0 adds A's orderZje; yhcxxz 2 (the blank) or an
				// empty list falls to zje.
				if (itemBean.getCoupons() != null && itemBean.getCoupons().size() > 0
						&& itemBean.getCoupons().size() - 1 != itemBean.getYhcxxz()) {
					allTotal = allTotal
							.add(itemBean.getCoupons().get(itemBean.getYhcxxz()).getOrderZje());
				} else {
					allTotal = allTotal.add(itemBean.getZje());
				}
			}
		}

		// Constants.currencySymbol follows the formatted amount and is updated from the server
		// reply in resultHandler.
		totalPriceView.setText(
				getString(R.string.shijifk) + PriceFormatter.format(allTotal.doubleValue()) + Constants.currencySymbol);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; every child uses 101, so the result code alone selects the
		// branch.
		if (resultCode == 102) {// 地址修改成功 提交参数
			userAddress = (UserAddress) data.getExtras().getSerializable("userAddress");

			contactView.setText(getString(R.string.shouhr) + " : " + userAddress.getRecName() + "  "+userAddress.getRecTel());
			addressView.setText(getString(R.string.receipt_address) + " : " + userAddress.getDetailed()
					+ (userAddress.getDoorNumber() == null ? "" : userAddress.getDoorNumber()));

			// The bottom bar stays hidden behind the loading view until a reply restores it in
			// resultHandler.
			bottomLayout.setVisibility(View.GONE);
			scrollHelper.showLoading("");

			if (shoppingCartId != null) {// 购物车提交

				// Integer.parseInt throws if shoppingCartId is not a decimal integer.
				sysConfig.getOrderSmBeanCart(resultHandler, shoppingcartItemIds,
						Integer.parseInt(shoppingCartId), userAddress.getUserAddressId().toString());

			} else {
				sysConfig.getOrderSmBeanZj(resultHandler, (""+num), selecType, productTypePriceId,
						productId, userAddress.getUserAddressId().toString());

			}

			// 我的已购买界面

		} else if (resultCode == 103) {

			// Opens the purchased list with type 1, then passes 103 up to this screen's own caller
			// before finishing.
			Intent intent = new Intent(this, MyOrderBuyActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			setResult(103);
			finish();

		} else if (resultCode == 104) {

			// data must hold the edited item for this code, otherwise getExtras or the cast fails.
			OrderItemBean newitem = (OrderItemBean) data.getExtras().getSerializable("orderItemBean");

			// 修改返回的值

			orderSm.getOrderItemBeans().set(selectedPosition, newitem);

			// 刷新列表并重新计算总价
			itemAdapter.notifyDataSetChanged();
			// Total is recomputed because the new item may carry a different yhcxxz.
			refreshTotalPrice();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Receives the re-quote reply: what 1 carries an OrderSmBean under Constants.applyAction, any
	 * other what is a network failure; replies are dropped once isDestroyed is set.
	 */
	private Handler resultHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			super.dispatchMessage(msg);

			// 窗口没关闭
			if (!isDestroyed) {

				switch (msg.what) {

				case 1:

					// 获取返回的map对象
					OrderSmBean results = (OrderSmBean) msg.getData().getSerializable(Constants.applyAction);
					// 设置币种！
					if (results != null) {

						// The currency symbol must be set before refreshOrderView, because
						// refreshTotalPrice appends Constants.currencySymbol to the total text.
						Constants.currencySymbol = results.getCurrencyFh();
						// From here the total and coupon indices come from the server's reply, not
						// from choices made on the old bean.
						orderSm = results;
						// 显示
						refreshOrderView();
						scrollHelper.hideLoading();

						bottomLayout.setVisibility(View.VISIBLE);// 恢复底部

					} else {
						// A reply with no bean is treated as an order failure but still clears the
						// loading state.
						scrollHelper.hideLoading();
						bottomLayout.setVisibility(View.VISIBLE);// 恢复底部
						MessageUtils2.showToast(getString(R.string.xaidanshibai), ProductOrderEnterActivity.this);
					}

					break;

				// -1 and every other code show the network error.
				case -1:
				default:
					scrollHelper.hideLoading();
					bottomLayout.setVisibility(View.VISIBLE);// 恢复底部
					MessageUtils2.showToast(getString(R.string.network_err), ProductOrderEnterActivity.this);

					break;
				}
			}

		}

	};

}
