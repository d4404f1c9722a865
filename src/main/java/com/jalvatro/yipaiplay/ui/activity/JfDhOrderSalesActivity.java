/*
 * Shows one points-mall order fetched by its id and lets the user pay for it or share it. onCreate
 * reads the order id, and initViews sends the detail request whose reply reaches orderHandler.
 * orderHandler fills the views and decides which of the pay button, sellers list, QR code and
 * share prompt appear. Tapping pay asks the server for payment data through payHandler, which
 * passes it to the WeChat, Alipay or MpayTask SDK according to the order's pay type or payment
 * URL. Each success path opens MyOrderBuyActivity, sets result 103 and finishes; WeChat success
 * arrives as an EventBus string, Alipay success through alipayHandler.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alipay.sdk.app.PayTask;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.LotterySellersAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader2;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PayResult;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.QrCodeUtils;
import com.jalvatro.yipaiplay.utils.bean.JfDhOrderSales;
import com.jalvatro.yipaiplay.utils.bean.WeChatZFBean;
import com.jalvatro.yipaiplay.wxapi.WXPayEntryActivity;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.norredor.mpay.bean.MPayRequest;
import com.norredor.mpay.bean.MpayResponse;
import com.norredor.mpay.sdk.IMpayListener;
import com.norredor.mpay.sdk.MpayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields are bound once in initViews; the data fields below are filled by the order
 * request and read by the pay and share handlers.
 */
public class JfDhOrderSalesActivity extends BaseActivity {
	private ImageView backButton, productImage;
	private TextView payTypeText, rmbText, unitPriceText, discountPriceText, quantityText, productName, productInfo, contactText, addressText, orderNoText;
	private ImageView qrCodeView;
	private Button payButton;
	private ListView sellersList;
	private ScrollView contentScroll;
	private LinearLayout sellersLayout, infoLayout;
	private AlertDialog.Builder dialogBuilder;
	private RelativeLayout qrCodeLayout, addressLayout;

	private SysConfigApi sysConfig;
	/**
	 * Null until orderHandler stores the server's reply; the click listener dereferences it, which
	 * works because the pay button only becomes visible after that reply.
	 */
	private JfDhOrderSales orderSales;
	private LoadingDialog loadingDialog;
	/**
	 * Taken from the launching intent's "orderSalesId" extra; used for the detail request, the QR
	 * link and as the key recording that the share prompt was completed.
	 */
	private String orderSalesId;
	/**
	 * Created only when the share prompt is shown; the share callbacks dismiss it after marking
	 * the order as shared.
	 */
	private AlertDialog exchangeDialog;
	/**
	 * Reassigned each time a spinner is needed, so the handlers and the Mpay listener dismiss
	 * whichever instance is current.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Handles the back arrow and the pay button; pay blocks the screen with a non-cancelable
	 * spinner until payHandler answers.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			case R.id.zhifu:
				progressDialog = new ProgressDialog(JfDhOrderSalesActivity.this);
				progressDialog.setMessage(getResources().getString(R.string.czz));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				progressDialog.show();

				// The string sent as the pay type picks the server's payment data: "1" for WeChat,
				// "4" for Alipay, and the order's own type (or null) for orders whose payment URL
				// contains "DnyZfbZf".
				if (orderSales.getPayType() != null && orderSales.getPayType() == 1) {
					sysConfig.submitIntegralExchange(payHandler, orderSales.getOrderSalesId().toString(), "1");
				} else if (orderSales.getPayType() != null && orderSales.getPayType() == 4) {
					sysConfig.submitIntegralExchange(payHandler, orderSales.getOrderSalesId().toString(), "4");
				} else if (orderSales.getPaymentMethodReqUrl() != null && orderSales.getPaymentMethodReqUrl().contains("DnyZfbZf")) {
					sysConfig.submitIntegralExchange(payHandler, orderSales.getOrderSalesId().toString(), orderSales.getPayType() != null ? orderSales.getPayType().toString() : null);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Receives the server's payment data for the pay button; overriding dispatchMessage makes it
	 * run for every message sent to this handler.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Once isDestroyed is true, the reply is ignored, so no dialog, toast or SDK call
			// starts on a finished screen.
			if (!isDestroyed) {
				progressDialog.dismiss();
				switch (msg.what) {

				case 1:
					Bundle bundle = msg.getData();
					final String payData = bundle.getString(Constants.applyAction);
					// A null payload under Constants.applyAction means the server returned no
					// order data, which is reported as an order error rather than a network error.
					if (payData != null) {
						if (orderSales.getPayType() != null && orderSales.getPayType() == 1) {
							Gson gson = new Gson();
							WeChatZFBean bean = null;
							try {
								bean = gson.fromJson(payData, WeChatZFBean.class);
							} catch (com.google.gson.JsonSyntaxException e) {
								e.printStackTrace();
							}
							if (bean != null) {
								// A JSON parse failure leaves bean null and falls through to the
								// error toast instead of sending an incomplete WeChat request.
								IWXAPI msgApi = WXAPIFactory.createWXAPI(JfDhOrderSalesActivity.this, null);
								msgApi.registerApp(bean.getAppid());

								PayReq payReq = new PayReq();
								payReq.appId = bean.getAppid();
								// The app id is also kept in WXPayEntryActivity's static field;
								// the final result comes back to this screen as the EventBus
								// string "WXPay_STATE_OK".
								WXPayEntryActivity.appId = payReq.appId;
								payReq.partnerId = bean.getPartnerid();
								payReq.prepayId = bean.getPrepayid();
								payReq.packageValue = "Sign=WXPay";
								payReq.nonceStr = bean.getNoncestr();
								payReq.timeStamp = bean.getTimestamp();
								payReq.sign = bean.getSign();
								msgApi.sendReq(payReq);
							} else {
								MessageUtils2.showToast(getString(R.string.dingj_err), JfDhOrderSalesActivity.this);
							}

						} else if (orderSales.getPayType() != null && orderSales.getPayType() == 4) {
							progressDialog = new ProgressDialog(JfDhOrderSalesActivity.this);
							progressDialog.setMessage(getResources().getString(R.string.czz));
							progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressDialog.setIndeterminate(false);
							progressDialog.setCancelable(false);
							progressDialog.show();

							// 调用支付宝sdk
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {

									PayTask alipay = new PayTask(JfDhOrderSalesActivity.this);
									Map<String, String> result = alipay.payV2(payData, true);
									Message msg = new Message();
									msg.obj = result;
									alipayHandler.sendMessage(msg);
								}
							};

							// 在子线程中调用
							Thread payThread = new Thread(payRunnable);
							payThread.start();
						} else if (orderSales.getPaymentMethodReqUrl() != null && orderSales.getPaymentMethodReqUrl().contains("DnyZfbZf")) {
							progressDialog = new ProgressDialog(JfDhOrderSalesActivity.this);
							progressDialog.setMessage(getResources().getString(R.string.czz));
							progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressDialog.setIndeterminate(false);
							progressDialog.setCancelable(false);
							progressDialog.show();
							// 从 "key=value;..." 中取出金额、商品详情和订单号
							String[] paySt = payData.split(";");
							String orderAmount = null, goodsDetail = null, outOrderNo = null;
							for (int j = 0; j < paySt.length; j++) {
								if (paySt[j].startsWith("orderAmt")) {
									String[] ii = paySt[j].split("=");
									orderAmount = ii[1];
								}
								if (paySt[j].startsWith("goodsDetail")) {
									String[] ii = paySt[j].split("=");
									goodsDetail = ii[1];
								}
								if (paySt[j].startsWith("outOrderNo")) {
									String[] ii = paySt[j].split("=");
									outOrderNo = ii[1];
								}
							}
							// The same task instance is captured by the listener so it can be
							// released after the response arrives.
							final MpayTask mpayTask = MpayTask.getInstance(JfDhOrderSalesActivity.this);
							MPayRequest mPayRequest = new MPayRequest();
							mPayRequest.setOrderAmt(orderAmount);
							// 商户号
							mPayRequest.setMercId("YOUR_MERCHANT_ID");
							// 商户key
							mPayRequest.setMercKey("YOUR_MERCHANT_KEY");
							// 商品详情
							mPayRequest.setGoodsDetail(goodsDetail);
							// 商户订单号
							mPayRequest.setOutOrderNo(outOrderNo);
							// 备注
							mPayRequest.setRemark(goodsDetail);
							// 通知地址
							mPayRequest.setNotifyUrl("http://mmp.mall.example/mobilePhone/phoneSale/dsfChongZhiNotify");
							// 支付方式：支付宝
							mPayRequest.setPayType("ALIPAY");
							mPayRequest.setListener(new IMpayListener() {
								@Override
								public void onMpayResponse(MpayResponse mpayResponse) {
									if (progressDialog != null) {
										if (progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
									}
									Log.i("PaymentMethod", mpayResponse.getMsgCode());
									// A message code containing "0000" counts as success; any
									// other code only shows the failure toast and keeps the screen
									// open so the user can retry.
									if (mpayResponse.getMsgCode().contains("0000")) {
										MessageUtils2.showToast(getString(R.string.zhifcg), JfDhOrderSalesActivity.this);
										startActivity(new Intent(JfDhOrderSalesActivity.this, MyOrderBuyActivity.class));
										setResult(103);
										finish();
									} else {
										MessageUtils2.showToast(getString(R.string.zhifusb), JfDhOrderSalesActivity.this);
									}
									// Release happens on both outcomes, after the success path has
									// already called finish.
									mpayTask.release();
								}
							});
							// 调用支付
							mpayTask.pay(mPayRequest);
						}

					} else {
						try {
							MessageUtils2.showToast(getString(R.string.dingj_err), JfDhOrderSalesActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// Any reply other than 1 is treated as a network failure; the spinner was already
				// dismissed above.
				default:
					try {
						MessageUtils2.showToast(getString(R.string.network_err), JfDhOrderSalesActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	};

	@SuppressWarnings("unchecked")
	private Handler alipayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isDestroyed) {
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				// The unchecked cast relies on the Alipay thread always putting the payV2 result
				// map in msg.obj.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					MessageUtils2.showToast(getString(R.string.zhifcg), JfDhOrderSalesActivity.this);
					startActivity(new Intent(JfDhOrderSalesActivity.this, MyOrderBuyActivity.class));
					setResult(103);
					finish();
				}
			}
		};
	};

	/**
	 * Builds the page from the order detail reply; the loading dialog is dismissed first so even
	 * an empty or failed reply unblocks the screen.
	 */
	private Handler orderHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (!isDestroyed) {
				loadingDialog.dismiss();

				switch (msg.what) {

				case 1:
					Bundle bundle = msg.getData();
					// Nothing below runs unless both the order and its product are present, so the
					// content stays hidden on a bad reply.
					orderSales = (JfDhOrderSales) bundle.getSerializable(Constants.applyAction);
					if (orderSales != null && orderSales.getJfdhProduct() != null) {
						// Buy type 4 orders show no address; their receive telephone is shown in
						// the quantity slot instead.
						if (orderSales.getBuyType() != null && orderSales.getBuyType() != 4) {
							addressLayout.setVisibility(View.VISIBLE);
							contactText.setText(getString(R.string.shouhr) + " : " + orderSales.getReceiveUser() + "  " + orderSales.getReceiveTelephone());
							addressText.setText(getString(R.string.receipt_address) + " : " + orderSales.getReceiveCity() + "  " + orderSales.getReceiveAddress());
						}
						// The order's currency sign overwrites the shared
						// Constants.currencySymbol, so other screens read the last order shown
						// here.
						Constants.currencySymbol = orderSales.getCurrencyFh();
						ImageLoader2.bindWithFadeInCenter(productImage, "http://mmm.mall.example" + orderSales.getJfdhProduct().getDefImg());
						unitPriceText.setText(PriceFormatter.format(orderSales.getSubtotal()) + Constants.currencySymbol);

						// When a saving exists, the subtotal is shown as the price and the total
						// is struck through beside it; otherwise the second price is blank.
						if (orderSales.getSaveMoneyTotal() != null) {
							discountPriceText.setText(PriceFormatter.format(orderSales.getTotal()) + Constants.currencySymbol);
							discountPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							discountPriceText.getPaint().setAntiAlias(true);
						} else {
							discountPriceText.setText("");
						}
						// Pay type 2 is a points order and shows the points count; types 1 and 4
						// and "DnyZfbZf" orders show the cash total with the WeChat or Alipay
						// label.
						if (orderSales.getPayType() != null && orderSales.getPayType() == 2) {
							payTypeText.setText(getString(R.string.jifzf));
							rmbText.setText(orderSales.getIntegralPayCount() + getString(R.string.jif));
						} else if (orderSales.getPayType() != null && orderSales.getPayType() == 1) {
							rmbText.setText("￥" + orderSales.getRmbTotal());
							payTypeText.setText(getString(R.string.weixin_zf));
						} else if (orderSales.getPayType() != null && orderSales.getPayType() == 4) {
							rmbText.setText("￥" + orderSales.getRmbTotal());
							payTypeText.setText(getString(R.string.al_zf));
						} else if (orderSales.getPaymentMethodReqUrl() != null && orderSales.getPaymentMethodReqUrl().contains("DnyZfbZf")) {
							rmbText.setText("￥" + orderSales.getRmbTotal());
							payTypeText.setText(getString(R.string.al_zf));
						}

						if (orderSales.getBuyType() != null && orderSales.getBuyType() == 4) {
							quantityText.setText(orderSales.getReceiveTelephone());
						} else {
							quantityText.setText(getString(R.string.shuliang) + ":" + orderSales.getQuantity());
						}

						orderNoText.setText(getString(R.string.dingdanph) + ":" + orderSales.getOrderNo());

						productName.setText(orderSales.getJfdhProduct().getProductName());
						productInfo.setText(orderSales.getJfdhProduct().getShortDesc());

						// 微信、支付宝待支付订单只显示支付按钮，不再继续显示商家和二维码
						if (orderSales.getPayType() != null && orderSales.getPayType() == 1 && orderSales.getPaymentStatus() != null && orderSales.getPaymentStatus() == 1) {
							payButton.setVisibility(View.VISIBLE);
							contentScroll.setVisibility(View.VISIBLE);
							sellersLayout.setVisibility(View.GONE);
							qrCodeView.setVisibility(View.GONE);
							break;
						} else if (orderSales.getPayType() != null && orderSales.getPayType() == 4 && orderSales.getPaymentStatus() != null && orderSales.getPaymentStatus() == 1) {
							payButton.setVisibility(View.VISIBLE);
							contentScroll.setVisibility(View.VISIBLE);
							sellersLayout.setVisibility(View.GONE);
							qrCodeView.setVisibility(View.GONE);
							break;
						} else if (orderSales.getPaymentMethodReqUrl() != null && orderSales.getPaymentMethodReqUrl().contains("DnyZfbZf") && orderSales.getPaymentStatus() != null
								&& orderSales.getPaymentStatus() == 1) {
							payButton.setVisibility(View.VISIBLE);
							contentScroll.setVisibility(View.VISIBLE);
							sellersLayout.setVisibility(View.GONE);
							qrCodeView.setVisibility(View.GONE);
						} else {
							payButton.setVisibility(View.GONE);
						}

						// The list height is set from its items because it sits inside a
						// ScrollView; an empty or null sellers list hides the whole section.
						if (orderSales.getSellers() != null && orderSales.getSellers().size() > 0) {
							sellersList.setAdapter(new LotterySellersAdapter(orderSales.getSellers(), JfDhOrderSalesActivity.this));
							ListViewUtils.setListViewHeight(sellersList);
						} else {
							sellersLayout.setVisibility(View.GONE);
						}
						// The QR link carries the login user id, order id and current time in
						// milliseconds, so it differs on each load; country "4" gets no QR code.
						if (!Constants.countryId.equals("4")) {
							String qrString = "http://mm.mall.example/phoneSale/smJfDhOrderSales" + "?sfsadf=" + sysConfig.getLoginUserId() + "&orderSalesId=" + orderSalesId + "&doTime=" + (new Date().getTime());
							Bitmap bitmap = QrCodeUtils.createQrBitmap(qrString, 500, 500);
							qrCodeView.setImageBitmap(bitmap);
						} else {
							qrCodeView.setVisibility(View.GONE);
						}

						contentScroll.setVisibility(View.VISIBLE);

						// The share prompt appears only for points orders outside country "4"
						// whose id has no saved config value, that is, orders not yet shared.
						if (!Constants.countryId.equals("4") && sysConfig.getConfigByKey(orderSalesId) == null && orderSales.getPayType() != null && orderSales.getPayType() == 2) {
							View dialogView = LayoutInflater.from(JfDhOrderSalesActivity.this).inflate(R.layout.zhongjiang_dialog_itme, null);

							dialogBuilder = new AlertDialog.Builder(JfDhOrderSalesActivity.this, R.style.AlertDialog).setView(dialogView);

							TextView title = (TextView) dialogView.findViewById(R.id.title);
							TextView text = (TextView) dialogView.findViewById(R.id.text);
							Button button = (Button) dialogView.findViewById(R.id.button);

							title.setText(getString(R.string.duihuan_sh_info));
							text.setText(getString(R.string.duihuan_sh_info2));
							button.setTextSize(12);
							// The share panel builds its link with the same locale rule as
							// ShareCustomizer: "zh" gives zh_CN, "en" gives en_US, any other value
							// gives my_MM.
							button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									OnekeyShare oks = new OnekeyShare();
									// 禁用SSO授权方式
									oks.disableSSOWhenAuthorize();

									oks.setCallback(new PlatformActionListener() {
										@Override
										public void onCancel(Platform arg0, int arg1) {
										}

										@Override
										public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
											// Saving "1" under the order id keeps the prompt from
											// showing again for this order on later loads.
											sysConfig.saveSysConfig(orderSalesId, "1");
											exchangeDialog.dismiss();
										}

										@Override
										public void onError(Platform arg0, int arg1, Throwable arg2) {
										}
									});

									ShareCustomizer shareCustomizer = new ShareCustomizer(orderSales);

									oks.setShareContentCustomizeCallback(shareCustomizer);

									String lang = null;
									switch (Constants.appParam) {
									case "zh":
										lang = "&locale=zh_CN";
										break;

									case "en":
										lang = "&locale=en_US";
										break;

									default:
										lang = "&locale=my_MM";
										break;
									}
									String url = "http://mm.mall.example/phonePages/integralMallFx?reqFrom=2" + lang;

									oks.setText(getString(R.string.duihuan_sh_title));
									oks.setTitle(getString(R.string.duihuan_sh_con));
									oks.setImageUrl("http://mmm.mall.example" + orderSales.getJfdhProduct().getDefImg());
									oks.setUrl(url);
									// 启动分享GUI
									oks.show(JfDhOrderSalesActivity.this);
								}
							});

							// The dialog ignores outside taps, and its key listener finishes the
							// activity on any key event, so leaving the prompt without sharing
							// also leaves the screen.
							exchangeDialog = dialogBuilder.create();
							exchangeDialog.setCanceledOnTouchOutside(false);
							android.content.DialogInterface.OnKeyListener keyListener = new android.content.DialogInterface.OnKeyListener() {

								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
									finish();
									return false;
								}
							};

							exchangeDialog.setOnKeyListener(keyListener);
							exchangeDialog.show();
						}

					}
					break;

				default:
					break;
				}
			}
		};
	};

	/**
	 * Binds views, hides the content until data arrives, shows a blocking loading dialog and then
	 * sends the detail request whose reply reaches orderHandler.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		qrCodeView = (ImageView) findViewById(R.id.towcode);
		unitPriceText = (TextView) findViewById(R.id.danjia);
		discountPriceText = (TextView) findViewById(R.id.zhekou);
		payTypeText = (TextView) findViewById(R.id.zhifuType);
		rmbText = (TextView) findViewById(R.id.rmb);
		quantityText = (TextView) findViewById(R.id.num);
		contactText = (TextView) findViewById(R.id.contacts);
		addressText = (TextView) findViewById(R.id.address);
		payButton = (Button) findViewById(R.id.zhifu);
		contentScroll = (ScrollView) findViewById(R.id.scrollView);
		sellersList = (ListView) findViewById(R.id.listView);
		productImage = (ImageView) findViewById(R.id.imageView);

		sellersLayout = (LinearLayout) findViewById(R.id.duij_sellersLay);
		infoLayout = (LinearLayout) findViewById(R.id.infoLay);
		qrCodeLayout = (RelativeLayout) findViewById(R.id.towcodeLay);
		addressLayout = (RelativeLayout) findViewById(R.id.addressLay);

		productName = (TextView) findViewById(R.id.name);
		productInfo = (TextView) findViewById(R.id.info);
		orderNoText = (TextView) findViewById(R.id.orderno);

		payButton.setOnClickListener(clickListener);
		contentScroll.setVisibility(View.GONE);

		backButton.setOnClickListener(clickListener);

		// The model comes from DaoFactory by the key "SysConfig"; the pay and share flows reuse
		// this instance.
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

		loadingDialog = LoadingDialog.show(JfDhOrderSalesActivity.this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		// Any key on the loading dialog, including back, dismisses it and closes the screen
		// instead of leaving an empty page.
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				loadingDialog.dismiss();
				finish();
				return false;
			}
		};
		loadingDialog.setOnKeyListener(keyListener);

		// 请求订单详情
		sysConfig.toJfDhOrderSales(orderHandler, orderSalesId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// requestWindowFeature must come before setContentView, and the order id must be read
		// before initViews because initViews sends the request with it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mylottery_info_show2);
		orderSalesId = getIntent().getStringExtra("orderSalesId");
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * WeChat payment success is delivered here on the main thread; any other string is ignored,
	 * and registration lasts from onCreate to onDestroy.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainEventBus(String type) {
		if (type.equals("WXPay_STATE_OK")) {
			MessageUtils2.showToast(getString(R.string.zhifcg), JfDhOrderSalesActivity.this);
			startActivity(new Intent(JfDhOrderSalesActivity.this, MyOrderBuyActivity.class));
			setResult(103);
			finish();
		}
	}

	/**
	 * Adjusts the share content per platform, using the order captured when the share button was
	 * tapped.
	 */
	public class ShareCustomizer implements ShareContentCustomizeCallback {
		private JfDhOrderSales orderSales;

		public ShareCustomizer(JfDhOrderSales orderSales) {
			this.orderSales = orderSales;
		}

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			String lang = null;
			switch (Constants.appParam) {
			case "zh":
				lang = "&locale=zh_CN";
				break;

			case "en":
				lang = "&locale=en_US";
				break;

			default:
				lang = "&locale=my_MM";
				break;
			}
			String url = "http://mm.mall.example/phonePages/integralMallFx?reqFrom=2" + lang;
			// Facebook uses the Facebook SDK's own share dialog with a link card, and the order is
			// marked as shared as soon as that dialog opens.
			if (Facebook.NAME.equals(platform.getName())) {
				ShareDialog shareDialog = new ShareDialog(JfDhOrderSalesActivity.this);
				ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
				builder.setContentTitle(getString(R.string.duihuan_sh_title));
				builder.setContentDescription(getString(R.string.duihuan_sh_con));
				builder.setContentUrl(Uri.parse(url));
				builder.setImageUrl(Uri.parse("http://mmm.mall.example" + orderSales.getJfdhProduct().getDefImg()));
				shareDialog.show(builder.build());

				sysConfig.saveSysConfig(orderSalesId, "1");
				exchangeDialog.dismiss();
			} else if (Line.NAME.equals(platform.getName())) {
				paramsToShare.setText(getString(R.string.duihuan_sh_con) + url);
				paramsToShare.setImageUrl("http://mmm.mall.example" + orderSales.getJfdhProduct().getDefImg());
				paramsToShare.setTitle(getString(R.string.duihuan_sh_title));
				paramsToShare.setUrl(url);
			} else {
				paramsToShare.setText(getString(R.string.duihuan_sh_con));
				paramsToShare.setImageUrl("http://mmm.mall.example" + orderSales.getJfdhProduct().getDefImg());
				paramsToShare.setTitle(getString(R.string.duihuan_sh_title));
				paramsToShare.setUrl(url);
			}
		}
	}

}
