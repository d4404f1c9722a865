/*
 * Runs the checkout screen for redeeming one product. It reads a JfDhProductDetail from the
 * launching intent and shows its prices. The user then picks a quantity that wraps within 1..99,
 * or, when the buy type is 4, enters a phone number instead. Tapping buy shows a blocking spinner
 * and calls submitIntegralDh with this screen's handler as the callback; the handler dismisses the
 * spinner, parses the reply as a WeChatZFBean and sends a WeChat Pay request. The payment outcome
 * returns later as an EventBus string, which is why registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.JfDhProductDetail;
import com.jalvatro.yipaiplay.utils.bean.WeChatZFBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralLotteryBuyOrderActivity extends BaseActivity{
	//返回按钮
	private ImageView backButton;
	private TextView countText;
	private RelativeLayout countLayout;
	private TextView minusButton;
	private TextView plusButton;
	
	private TextView rmbText;
	private TextView promotionPriceText;
	private TextView totalRmbText;
	
	private Button buyButton;
	private EditText phoneEdit;
	/**
	 * Always yields two decimals and at least one integer digit, e.g. 12.5 formats as "12.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("######0.00");
	private SysConfigApi sysConfig;
	/**
	 * Must be set before initViews runs, because initViews reads it for visibility, prices and
	 * name.
	 */
	private JfDhProductDetail productDetail;
	private ProgressDialog progressDialog;
	private RelativeLayout phoneLayout;
	private TextView productNameText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering first lets onMainEventBus receive the payment result string while this
		// screen is alive.
		EventBus.getDefault().register(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_integral_lottery_buy_order);
		
		Bundle extras = super.getIntent().getExtras();
		// The launching intent is expected to carry extras with a JfDhProductDetail under "jp".
		productDetail = (JfDhProductDetail) extras.getSerializable("jp");
		
		initViews();
		// Read after initViews because phoneEdit is only assigned there.
		String phoneNum = super.getIntent().getStringExtra("phoneNum");
		if(phoneNum != null) {
			phoneEdit.setText(phoneNum);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private OnClickListener clickListener = new OnClickListener(){

		@Override
		public void onClick(View view) {
			// Only the minus and plus cases use count; they overwrite this default.
			int count = 1;
			switch(view.getId()) {
			case R.id.back:
				IntegralLotteryBuyOrderActivity.this.finish();
				break;
			case R.id.jian:
				// Decrementing below 1 wraps to 99: "1" becomes 0, so 99 is shown and the total
				// becomes 99 × rmbPrice, e.g. 99 × 2.5 = 247.50.
				count = Integer.parseInt(countText.getText().toString()) - 1;
				if(count < 1) {
					countText.setText("99");
					count = 99;
				} else {
					countText.setText(count + "");
				}
				totalRmbText.setText("￥" + priceFormat.format(count * productDetail.getRmbPrice()));
				break;
			case R.id.jia:
				// Incrementing past 99 wraps back to 1, so the total returns to the single unit
				// price.
				count = Integer.parseInt(countText.getText().toString()) + 1;
				if(count > 99) {
					countText.setText("1");
					count = 1;
				} else {
					countText.setText(count + "");
				}
				totalRmbText.setText("￥" + priceFormat.format(count * productDetail.getRmbPrice()));
				break;
			case R.id.button:
				
				// Only buy type 4 needs a phone number; when it is empty the user gets a toast and
				// no request is sent.
				if(productDetail.getBuyType() != null && productDetail.getBuyType() == 4) {
					if(TextUtils.isEmpty(phoneEdit.getText().toString())) {
						MessageUtils2.showToast(getString(R.string.shoji_nonull), IntegralLotteryBuyOrderActivity.this);
						return;
					}
				}
				if(productDetail.getBuyType() != null && productDetail.getBuyType()== 4) {
					// Numbers longer than 11 characters are refused, while shorter ones pass this
					// check.
					if(phoneEdit.getText().toString().length() > 11) {
						MessageUtils2.showToast(getString(R.string.phone_err), IntegralLotteryBuyOrderActivity.this);
						return;
					}
				}
				// The dialog is non-cancelable and is dismissed only when the handler receives a
				// reply.
				progressDialog = new ProgressDialog(IntegralLotteryBuyOrderActivity.this);
				progressDialog.setMessage(getResources().getString(R.string.czz));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
				// The quantity is sent as the text shown in countText. An empty phone field is
				// sent as null, not as "".
				sysConfig.submitIntegralDh(handler, null, countText.getText().toString(), 
						productDetail.getProductId().toString(), TextUtils.isEmpty(phoneEdit.getText().toString()) 
						? null : phoneEdit.getText().toString(), "1", null);
				break;
			}
		}
	};
	
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// Once isDestroyed is set, replies are dropped entirely, so no dialog or toast touches
			// a finished screen.
			if (!isDestroyed) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				switch (msg.what) {
				// A message code of 1 carries the JSON reply under Constants.applyAction; a null
				// or unparsable reply only shows an order error toast.
				case 1:
					String resultStr = msg.getData().getString(Constants.applyAction);
					if(resultStr != null) {
						Gson gson = new Gson();
						WeChatZFBean wbean = null;
						try {
							wbean = gson.fromJson(resultStr, WeChatZFBean.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						if(wbean != null) {
							IWXAPI api = WXAPIFactory.createWXAPI(IntegralLotteryBuyOrderActivity.this, null);
							api.registerApp(wbean.getAppid());
							PayReq request = new PayReq();
							request.appId = wbean.getAppid();
							// The app id is also stored in a static field of WXPayEntryActivity,
							// where the payment result is received.
							WXPayEntryActivity.appId = wbean.getAppid();
							request.partnerId = wbean.getPartnerid();
							request.prepayId = wbean.getPrepayid();
							// WeChat Pay app payments use this fixed package value, while the
							// other fields come from the server reply.
							request.packageValue = "Sign=WXPay";
							request.nonceStr = wbean.getNoncestr();
							request.timeStamp = wbean.getTimestamp();
							request.sign = wbean.getSign();
							api.sendReq(request);
						} else {
							MessageUtils2.showToast(getString(R.string.dingj_err), IntegralLotteryBuyOrderActivity.this);
						}
					} else {
						try {
							MessageUtils2.showToast(getString(R.string.dingj_err), IntegralLotteryBuyOrderActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// Any other message code is treated as a network failure.
				default:
					try {
						MessageUtils2.showToast(getString(R.string.network_err),
								IntegralLotteryBuyOrderActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
	};
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		buyButton = (Button) findViewById(R.id.button);
		productNameText = (TextView) findViewById(R.id.productName);
		minusButton = (TextView) findViewById(R.id.jian);
		countText = (TextView) findViewById(R.id.shu);
		plusButton = (TextView) findViewById(R.id.jia);
		phoneEdit = (EditText) findViewById(R.id.phoneNum);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone);
		countLayout = (RelativeLayout) findViewById(R.id.shul);
		
		rmbText = (TextView) findViewById(R.id.rmb);
		promotionPriceText = (TextView) findViewById(R.id.pra);
		totalRmbText = (TextView) findViewById(R.id.rmbz);
		
		backButton.setOnClickListener(clickListener);
		minusButton.setOnClickListener(clickListener);
		plusButton.setOnClickListener(clickListener);
		countText.setOnClickListener(clickListener);
		buyButton.setOnClickListener(clickListener);
		
		// The API object is looked up by the key "SysConfig" and cast to SysConfigApi.
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig",
				IntegralLotteryBuyOrderActivity.this);
		
		// Buy type 4 swaps the quantity selector for the phone input; every other type, including
		// a null type, shows the quantity selector.
		if(productDetail.getBuyType() != null && productDetail.getBuyType() == 4) {
			countLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
		} else {
			countLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.GONE);
		}
		
		// The promotion price is shown unless it is 0, in which case the regular price is shown.
		// In both cases Constants.currencySymbol is appended.
		promotionPriceText.setText(PriceFormatter.format(productDetail.getPromotionPrice() != 0 ? productDetail.getPromotionPrice() : productDetail.getPrice()) + Constants.currencySymbol);
		// The total starts equal to one unit price and is recomputed as count × rmbPrice on each
		// plus or minus tap.
		rmbText.setText("￥" + priceFormat.format(productDetail.getRmbPrice()));
		totalRmbText.setText("￥" + priceFormat.format(productDetail.getRmbPrice()));
		productNameText.setText(productDetail.getProductName());
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainEventBus(String str) {
		if(str.equals("WXPay_STATE_OK")) {
			MessageUtils2.showToast("支付成功", this);
			// Posts "IntegralMallOk" to other subscribers before opening the order list and
			// closing this screen.
			EventBus.getDefault().post("IntegralMallOk");
			Intent i = new Intent(IntegralLotteryBuyOrderActivity.this, MyJfDhOrderSalesActivity.class);
			startActivity(i);
			IntegralLotteryBuyOrderActivity.this.finish();
		}
	}
}
