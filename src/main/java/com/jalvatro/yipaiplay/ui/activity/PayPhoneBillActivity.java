/*
 * Runs a phone top-up screen: it loads products, yys logos and payment methods for one category,
 * then starts a payment through the WeChat SDK, the Alipay PayTask, MpayTask or a separate order
 * screen. initViews fires getRechargeableCards, and its reply lands in dataHandler, which fills
 * the grids and wires the payment grid. A tap on the payment grid sets payType, shows
 * progressDialog and calls integralDhWxCzk with payResultHandler, which reads payType to decide
 * what the returned payload means. payType, payMethodId, jfDhBean and progressDialog are the state
 * these handlers share. Each success path ends in a toast, an IntegralMallOk event on EventBus and
 * a jump to MyOrderBuyActivity.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.LogoGridAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.ui.utils.PaymentMethodAdapter2;
import com.jalvatro.yipaiplay.ui.utils.ProductPriceAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PayResult;
import com.jalvatro.yipaiplay.utils.bean.JfDhBean;
import com.jalvatro.yipaiplay.utils.bean.JfDhProductDetail;
import com.jalvatro.yipaiplay.utils.bean.PaymentMethod;
import com.jalvatro.yipaiplay.utils.bean.WeChatZFBean;
import com.jalvatro.yipaiplay.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norredor.mpay.bean.MPayRequest;
import com.norredor.mpay.bean.MpayResponse;
import com.norredor.mpay.sdk.IMpayListener;
import com.norredor.mpay.sdk.MpayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each handler checks the inherited isDestroyed flag first, so replies that arrive after the
 * screen is gone change no views.
 */
public class PayPhoneBillActivity extends BaseActivity {

    private ImageView backButton, ziaixanButton, dianhuaButton;
    private MyGridView productGrid, yysGrid, paymentGrid;
    private ProductPriceAdapter productAdapter;
    private TextView ziaixantView, dianhuatView, msgView, cxTextView;
    private EditText phoneNumInput;
    private ScrollView scrollView;
    private LinearLayout cxTextLayout;
    /**
     * Obtained in initViews from DaoFactory; every network request here goes through it and
     * answers by posting to one of the Handlers below.
     */
    private SysConfigApi serverApi;
    /**
     * Shown only during the first load; dataHandler closes it whatever the result.
     */
    private LoadingDialog loadingDialog;
    /**
     * Comes from the intent extra categoryid and is passed to getRechargeableCards.
     */
    private String categoryId;
    //微信 1 支付宝 4 MPay 8
    private int payType = 0, payMethodId = 0, pendingType = 0;
    /**
     * Replaced with a fresh instance before each request or SDK call, so the handlers dismiss
     * whichever one was shown last.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by dataHandler; product 0 supplies the kf id, kf phone and currency symbol, while the
     * selected product supplies the id sent with each order.
     */
    private JfDhBean jfDhBean;

    /**
     * Shared by the back, ziaixan and dianhua views; the image view and the text view of each pair
     * run the same case.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.ziaixan:
                case R.id.ziaixant:
                    // The chat screen only opens when the first product carries a kf id.
                    if (jfDhBean.getJfDhProductDetail().get(0).getKfId() != null) {
                        Intent intent = new Intent(PayPhoneBillActivity.this, MessageWindowActivity.class);
                        intent.putExtra("toAppUserId", jfDhBean.getJfDhProductDetail().get(0).getKfId());
                        startActivity(intent);
                    }
                    break;
                case R.id.dianhua:
                case R.id.dianhuat:
                    if (jfDhBean.getJfDhProductDetail().get(0).getKfTel() != null) {
                        // Builds today's 09:00, 12:00, 13:30 and 17:00 from the date string to
                        // compare with the present time; e.g. at 12:45 or 18:10 a confirm dialog
                        // comes first, while at 10:00 the dialer opens at once.
                        Date currentDate = new Date();
                        try {
                            String date = DateUtils.formatDate(currentDate);
                            Date date9 = DateUtils.displayDateTimeFormat.parse(date + " 09:00");
                            Date date17 = DateUtils.displayDateTimeFormat.parse(date + " 17:00");
                            Date date12 = DateUtils.displayDateTimeFormat.parse(date + " 12:00");
                            Date date1330 = DateUtils.displayDateTimeFormat.parse(date + " 13:30");
                            if (currentDate.before(date9) || currentDate.after(date17)) {
                                showRedialConfirm();
                            } else if (currentDate.after(date12) && currentDate.before(date1330)) {
                                showRedialConfirm();
                            } else {
                                dialServicePhone();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            dialServicePhone();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Receives order replies from integralDhWxCzk; what 1 carries a string under
     * Constants.applyAction, and any other what is shown as a network error.
     */
    private Handler payResultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        final String payData = msg.getData().getString(Constants.applyAction);
                        // A payload longer than five characters is treated as order data for the
                        // SDK chosen by payType; the two-character code -9 fails this test and
                        // reaches the next branch.
                        if (payData != null && payData.length() > 5) {
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                            if (payType == 1) {
                                //微信支付
                                Gson gson = new Gson();
                                WeChatZFBean wbean = null;
                                try {
                                    // A payload that isn't valid JSON leaves wbean null, which
                                    // ends in the dingj_err toast below.
                                    wbean = gson.fromJson(payData, WeChatZFBean.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (wbean != null) {
                                    IWXAPI api = WXAPIFactory.createWXAPI(PayPhoneBillActivity.this, null);
                                    api.registerApp(wbean.getAppid());
                                    PayReq req = new PayReq();
                                    req.appId = wbean.getAppid();
                                    // Static field, so the WeChat result screen can read the app
                                    // id after the SDK returns.
                                    WXPayEntryActivity.appId = wbean.getAppid();//将id传递给支付回调页面
                                    req.partnerId = wbean.getPartnerid();//商户号
                                    req.prepayId = wbean.getPrepayid();//预付订单id
                                    // Fixed package value that the WeChat app payment request
                                    // expects alongside the server's signature.
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = wbean.getNoncestr();
                                    req.timeStamp = wbean.getTimestamp();
                                    req.sign = wbean.getSign();
                                    api.sendReq(req);
                                } else
                                    MessageUtils2.showToast(getString(R.string.dingj_err), PayPhoneBillActivity.this);
                            } else if (payType == 4) {
                                //支付宝支付
                                progressDialog = new ProgressDialog(PayPhoneBillActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread and hands the result map back through alipayHandler,
                                // which was created on the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(PayPhoneBillActivity.this);
                                        Map<String, String> result = alipay.payV2(payData, true);
                                        Message msg = new Message();
                                        msg.obj = result;
                                        alipayHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (payType == 8) {
                                //MPay
                                String orderAmt = null, outOrderNo = null, goodsDetail = null;
                                // The payload is read as key=value pairs split by semicolons, e.g.
                                // orderAmt=10.00;goodsDetail=Card;outOrderNo=A1 gives orderAmt
                                // 10.00, goodsDetail Card and outOrderNo A1; a key that is absent
                                // leaves its value null.
                                final String[] params = payData.split(";");
                                for (int i = 0; i < params.length; i++) {
                                    if (params[i].startsWith("orderAmt")) {
                                        orderAmt = params[i].split("=")[1];
                                    }
                                    if (params[i].startsWith("goodsDetail")) {
                                        goodsDetail = params[i].split("=")[1];
                                    }
                                    if (params[i].startsWith("outOrderNo")) {
                                        outOrderNo = params[i].split("=")[1];
                                    }
                                }
                                progressDialog = new ProgressDialog(PayPhoneBillActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                // The listener below releases this instance once the reply
                                // arrives, whatever the result.
                                final MpayTask mpayTask = MpayTask.getInstance(PayPhoneBillActivity.this);
                                MPayRequest mPayRequest = new MPayRequest();
                                mPayRequest.setOrderAmt(orderAmt);
                                // Merchant id, key, notify address and pay type are fixed here;
                                // only the amount, goods detail and order number come from the
                                // payload.
                                mPayRequest.setMercId("YOUR_MERCHANT_ID");
                                mPayRequest.setMercKey("YOUR_MERCHANT_KEY");
                                mPayRequest.setGoodsDetail(goodsDetail);
                                mPayRequest.setOutOrderNo(outOrderNo);
                                mPayRequest.setRemark(goodsDetail);
                                mPayRequest.setNotifyUrl("http://notify.example/mobilePhone/phoneSale/dsfChongZhiNotify");
                                mPayRequest.setPayType("ALIPAY");
                                mPayRequest.setListener(new IMpayListener() {
                                    @Override
                                    public void onMpayResponse(MpayResponse mpayResponse) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Log.i("PaymentMethod", mpayResponse.getMsgCode());
                                        // Any message code containing 0000 takes the success path;
                                        // every other code shows zhifusb.
                                        if (mpayResponse.getMsgCode().contains("0000")) {
                                            MessageUtils2.showToast(getString(R.string.zhifcg), PayPhoneBillActivity.this);
                                            EventBus.getDefault().post("IntegralMallOk");
                                            startActivity(new Intent(PayPhoneBillActivity.this, MyOrderBuyActivity.class));
                                        } else {
                                            MessageUtils2.showToast(getString(R.string.zhifusb), PayPhoneBillActivity.this);
                                        }
                                        mpayTask.release();
                                    }
                                });
                                mpayTask.pay(mPayRequest);
                            }
                        } else if (payData != null && payData.equals("-9")) {
                            //返回-9时，选择运营商后重新请求
                            serverApi.getChargeCardTelType(new Handler() {
                                @Override
                                public void dispatchMessage(Message msg) {
                                    super.dispatchMessage(msg);
                                    if (progressDialog.isShowing()) progressDialog.dismiss();
                                    switch (msg.what) {
                                        case 1:
                                            String tmp = msg.getData().getString(Constants.applyAction);
                                            // The list arrives as name=id pairs split by commas,
                                            // e.g. A=1,B=2 gives names {A, B} shown in the dialog
                                            // and ids {1, 2} matched to them by index.
                                            String[] speOperations = tmp.split(",");
                                            final String[] operationNames = new String[speOperations.length];
                                            final String[] operationIds = new String[speOperations.length];
                                            for (int i = 0; i < speOperations.length; i++) {
                                                operationNames[i] = speOperations[i].split("=")[0];
                                                operationIds[i] = speOperations[i].split("=")[1];
                                            }
                                            AlertDialog.Builder chooseDialog = new AlertDialog.Builder(PayPhoneBillActivity.this);
                                            chooseDialog.setTitle(PayPhoneBillActivity.this.getString(R.string.xzyys));
                                            chooseDialog.setItems(operationNames, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface d, int i) {
                                                    progressDialog = new ProgressDialog(PayPhoneBillActivity.this);
                                                    progressDialog.setMessage(getResources().getString(R.string.czz));
                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                    progressDialog.setIndeterminate(false);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.show();
                                                    String operationId = operationIds[i];
                                                    // Repeats the order with the chosen id, e.g. payType
                                                    // 1 sends "1", while the MPay path sends payMethodId
                                                    // because 8 is only a local code. The reply returns
                                                    // to payResultHandler, so a further -9 opens the
                                                    // chooser again.
                                                    serverApi.integralDhWxCzk(payResultHandler, phoneNumInput.getText().toString(), payType != 8 ? "" + payType : "" + payMethodId, operationId, jfDhBean.getJfDhProductDetail().get(productAdapter.getSelectedPosition()).getProductId().toString());
                                                }
                                            });
                                            AlertDialog dialog = chooseDialog.create();
                                            dialog.show();
                                            break;
                                        default:
                                            try {
                                                MessageUtils2.showToast(getString(R.string.network_err), PayPhoneBillActivity.this);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                    }
                                }
                            });
                        } else {
                            // A null payload or any other short reply is treated as an order
                            // error.
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                            try {
                                MessageUtils2.showToast(getString(R.string.dingj_err), PayPhoneBillActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        try {
                            MessageUtils2.showToast(getString(R.string.network_err), PayPhoneBillActivity.this);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                }
            }
        }
    };
    /**
     * Gets the result map from the payment thread; only status 9000 leads to the success toast,
     * event and order list, while other statuses just close the spinner.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isDestroyed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResultStatus();
                if (TextUtils.equals(resultInfo, "9000")) {
                    MessageUtils2.showToast(getString(R.string.zhifcg), PayPhoneBillActivity.this);
                    EventBus.getDefault().post("IntegralMallOk");
                    startActivity(new Intent(PayPhoneBillActivity.this, MyOrderBuyActivity.class));
                }
            }
        }
    };


    /**
     * Answers getRechargeableCards: what 0 is a network error and what 1 carries the JfDhBean
     * under Constants.applyAction.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                switch (msg.what) {
                    case 0:
                        MessageUtils2.showToast(PayPhoneBillActivity.this.getString(R.string.network_err), PayPhoneBillActivity.this);
                        break;
                    case 1:
                        jfDhBean = (JfDhBean) msg.getData().getSerializable(Constants.applyAction);
                        // An empty product list is reported as a network error, since the rest of
                        // the screen relies on product 0.
                        if (jfDhBean != null && jfDhBean.getJfDhProductDetail().size() > 0) {
                            if (jfDhBean.getCxMsg() != null) {
                                cxTextLayout.setVisibility(View.VISIBLE);
                                cxTextView.setText(jfDhBean.getCxMsg());
                            } else {
                                cxTextLayout.setVisibility(View.GONE);
                            }
                            String pattern = jfDhBean.getMsg();
                            // Removes literal </br> tags from the message before it is shown as
                            // plain text.
                            pattern = pattern.replace("</br>", "");
                            msgView.setText(pattern);
                            // Static shared value taken from the first product and set before the
                            // product adapter is built.
                            Constants.currencySymbol = jfDhBean.getJfDhProductDetail().get(0).getCurrencyFh();
                            productAdapter = new ProductPriceAdapter(PayPhoneBillActivity.this, jfDhBean.getJfDhProductDetail());
                            productGrid.setAdapter(productAdapter);
                            // The scroll view stays hidden from initViews until data exists.
                            scrollView.setVisibility(View.VISIBLE);
                            // The yys grid is only filled when both logos and names are present.
                            if (jfDhBean.getYysLogos() != null && jfDhBean.getYysNames() != null) {
                                LogoGridAdapter yysAdapter = new LogoGridAdapter(PayPhoneBillActivity.this, jfDhBean.getYysLogos(), jfDhBean.getYysNames());
                                yysGrid.setAdapter(yysAdapter);
                            }
                            if (jfDhBean.getPaymentMethods() != null) {
                                final PaymentMethodAdapter2 methodAdapter = new PaymentMethodAdapter2(PayPhoneBillActivity.this, jfDhBean.getPaymentMethods());
                                paymentGrid.setAdapter(methodAdapter);
                                paymentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Branches are tested in order, so id 4 wins over a reqUrl
                                        // containing DnyZfbZf, and a method with id 1 whose reqUrl
                                        // contains DnyZfbZf takes the MPay path; only methods
                                        // matching none of the three tests open the order screen.
                                        // Each branch first requires a non-blank phone number.
                                        if (jfDhBean.getPaymentMethods().get(i).getPaymentMethodId().toString().equals("4")) {
                                            //选择支付宝
                                            if (TextUtils.isEmpty(phoneNumInput.getText().toString().trim())) {
                                                MessageUtils2.showToast(getString(R.string.shoji_nonull), PayPhoneBillActivity.this);
                                            } else {
                                                progressDialog = new ProgressDialog(PayPhoneBillActivity.this);
                                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                progressDialog.setIndeterminate(false);
                                                progressDialog.setCancelable(false);
                                                progressDialog.show();
                                                payType = 4;
                                                // The product id comes from the selected grid
                                                // position; the number is then saved so initViews
                                                // can prefill it next time.
                                                serverApi.integralDhWxCzk(payResultHandler, phoneNumInput.getText().toString(), "4", null, jfDhBean.getJfDhProductDetail().get(productAdapter.getSelectedPosition()).getProductId().toString());
                                                serverApi.setSavePayPhoneNum(phoneNumInput.getText().toString());
                                            }
                                        } else if (jfDhBean.getPaymentMethods().get(i).getReqUrl() != null && jfDhBean.getPaymentMethods().get(i).getReqUrl().contains("DnyZfbZf")
                                                ) {
                                            //MPay支付接口
                                            if (TextUtils.isEmpty(phoneNumInput.getText().toString().trim())) {
                                                MessageUtils2.showToast(getString(R.string.shoji_nonull), PayPhoneBillActivity.this);
                                            } else {
                                                progressDialog = new ProgressDialog(PayPhoneBillActivity.this);
                                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                progressDialog.setIndeterminate(false);
                                                progressDialog.setCancelable(false);
                                                progressDialog.show();
                                                payType = 8;
                                                // Keeps the real method id for a possible -9 retry;
                                                // it is also the value sent here instead of a fixed
                                                // code.
                                                payMethodId = jfDhBean.getPaymentMethods().get(i).getPaymentMethodId();
                                                serverApi.integralDhWxCzk(payResultHandler, phoneNumInput.getText().toString(), jfDhBean.getPaymentMethods().get(i).getPaymentMethodId().toString(), null, jfDhBean.getJfDhProductDetail().get(productAdapter.getSelectedPosition()).getProductId().toString());
                                                serverApi.setSavePayPhoneNum(phoneNumInput.getText().toString());
                                            }
                                        } else if (jfDhBean.getPaymentMethods().get(i).getPaymentMethodId().toString().equals("1")) {
                                            //选择微信
                                            if (TextUtils.isEmpty(phoneNumInput.getText().toString().trim())) {
                                                MessageUtils2.showToast(getString(R.string.shoji_nonull), PayPhoneBillActivity.this);
                                            } else {
                                                progressDialog = new ProgressDialog(PayPhoneBillActivity.this);
                                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                progressDialog.setIndeterminate(false);
                                                progressDialog.setCancelable(false);
                                                progressDialog.show();
                                                payType = 1;
                                                serverApi.integralDhWxCzk(payResultHandler, phoneNumInput.getText().toString(), "1", null, jfDhBean.getJfDhProductDetail().get(productAdapter.getSelectedPosition()).getProductId().toString());
                                                serverApi.setSavePayPhoneNum(phoneNumInput.getText().toString());
                                            }
                                        } else {
                                            //其他支付方式
                                            if (TextUtils.isEmpty(phoneNumInput.getText().toString().trim())) {
                                                MessageUtils2.showToast(getString(R.string.shoji_nonull), PayPhoneBillActivity.this);
                                            } else {
                                                // Any other method is handled on the order screen,
                                                // which gets the selected product as jp and the
                                                // phone number.
                                                Intent intent = new Intent(PayPhoneBillActivity.this, IntegralLotteryOrderActivity.class);
                                                Bundle b = new Bundle();
                                                b.putSerializable("jp", (Serializable) jfDhBean.getJfDhProductDetail().get(productAdapter.getSelectedPosition()));
                                                intent.putExtras(b);
                                                intent.putExtra("phoneNum", phoneNumInput.getText().toString());
                                                startActivityForResult(intent, 101);
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            MessageUtils2.showToast(PayPhoneBillActivity.this.getString(R.string.network_err), PayPhoneBillActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Binds views and listeners, prefills the last saved phone number, then shows the loading
     * dialog and starts the data request; categoryId must already be set, which onCreate ensures.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        ziaixanButton = (ImageView) findViewById(R.id.ziaixan);
        dianhuaButton = (ImageView) findViewById(R.id.dianhua);
        productGrid = (MyGridView) findViewById(R.id.gridView);
        yysGrid = (MyGridView) findViewById(R.id.gridView2);
        paymentGrid = (MyGridView) findViewById(R.id.gridView3);
        ziaixantView = (TextView) findViewById(R.id.ziaixant);
        dianhuatView = (TextView) findViewById(R.id.dianhuat);
        phoneNumInput = (EditText) findViewById(R.id.phoneNum);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        cxTextLayout = (LinearLayout) findViewById(R.id.cxTextLay);
        cxTextView = (TextView) findViewById(R.id.cxText);
        msgView = (TextView) findViewById(R.id.msg);
        scrollView.setVisibility(View.GONE);
        backButton.setOnClickListener(clickListener);
        ziaixantView.setOnClickListener(clickListener);
        dianhuatView.setOnClickListener(clickListener);
        ziaixanButton.setOnClickListener(clickListener);
        dianhuaButton.setOnClickListener(clickListener);
        pendingType = 0;
        serverApi= (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        String rechargePhone = serverApi.getSavePayPhoneNum();
        if (rechargePhone != null) phoneNumInput.setText(rechargePhone);
        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        // The dialog can't be cancelled, but any key event on it, back included, closes the whole
        // screen; returning false leaves the event unconsumed.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                finish();
                return false;
            }
        });
        loadingDialog.show();
        //请求数据
        serverApi.getRechargeableCards(dataHandler,categoryId);
    }

    /**
     * Asks before dialing outside the hours tested in clickListener; cancel does nothing and enter
     * dials.
     */
    void showRedialConfirm() {
        AlertDialog.Builder confirm = new AlertDialog.Builder(PayPhoneBillActivity.this);
        confirm.setMessage(getResources().getString(R.string.chongzwt_diabhua))
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setPositiveButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        dialServicePhone();
                    }
                }).show();
    }

    /**
     * Opens the dialer prefilled with the first product's kf phone; ACTION_DIAL only fills in the
     * number and places no call, so no call permission is needed.
     */
    void dialServicePhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jfDhBean.getJfDhProductDetail().get(0).getKfTel()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the life of the screen so onMainEventBus can receive payment results;
        // onDestroy removes it.
        EventBus.getDefault().register(this);
        // Must come before setContentView, since Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_phone_bill);
        // Read before initViews, which sends it with the first request.
        categoryId = super.getIntent().getStringExtra("categoryid");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String events on the main thread; only WXPay_STATE_OK triggers the same success
     * steps as the Alipay and MPay paths, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(String str) {
        if (str.equals("WXPay_STATE_OK")) {
            //支付成功
            MessageUtils2.showToast(getString(R.string.zhifcg), PayPhoneBillActivity.this);
            EventBus.getDefault().post("IntegralMallOk");
            startActivity(new Intent(PayPhoneBillActivity.this, MyOrderBuyActivity.class));
        }
    }
}
