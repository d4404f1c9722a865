/*
 * Lets the user pick a payment method for an order, submits it, and hands the server's reply to a
 * payment SDK. The mode depends on whether the intent carries an "orderSmBean" extra. With it, the
 * order is built from seller groups, either a shopping cart or a single purchase, and the shown
 * price follows the chosen method. Without it, an existing order is paid using the
 * "orderItemProductBean" and "paymentMethods" extras. Submitting calls a SysConfigApi method that
 * answers on payHandler, which routes the reply to MpayTask, WeChat or Alipay. Alipay results come
 * back through alipayHandler, WeChat results through EventBus strings, and payment outcomes are
 * reported with result code 103.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.UserAddress;
import com.jalvatro.yipaiplay.ui.utils.PaymentMethodAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.CouponBean;
import com.jalvatro.yipaiplay.utils.bean.LogisModelBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemProductBean;
import com.jalvatro.yipaiplay.utils.bean.OrderSmBean;
import com.jalvatro.yipaiplay.utils.bean.PaymentMethod;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartItemBean;
import com.jalvatro.yipaiplay.utils.bean.WeChatZFBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.PayResult;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields are shared state: initViews fills them, the click listener reads them to build the
 * request, and both handlers read the adapter's selected position again when the reply arrives.
 */
public class ProductOrderEnterSubmitActivity extends BaseActivity {

    private ImageView backButton;
    private ListView listView;
    private RelativeLayout yuyeLayout;
    private TextView yuyeText;
    private TextView priceText;
    private Switch defaultSwitch;
    private Button submitButton;
    /**
     * Set only when orderSm is null; in the other mode the methods come from
     * orderSm.getPaymentMethod() instead.
     */
    private List<PaymentMethod> paymentMethods;
    private PaymentMethodAdapter paymentAdapter;
    /**
     * Null selects the order-payment mode; non-null selects the cart or single-purchase mode in
     * initViews, the click listener and payHandler alike.
     */
    private OrderSmBean orderSm;
    private OrderItemProductBean orderItemProduct;
    private SysConfigApi sysConfigService;
    private List<ShoppingcartItemBean> cartItems;
    /**
     * Checked only when orderSm is non-null: a non-null id sends the cart request, otherwise the
     * single-purchase request is sent.
     */
    private String shoppingCartId;
    private ProgressDialog progressDialog;
    private UserAddress userAddress;
    /**
     * Computed only in cart mode, once in initViews; the item click listener always starts again
     * from this value, so surcharges never stack across clicks.
     */
    private BigDecimal totalAmount;
    /**
     * Sum of the chosen logistics fee of each seller group, each cut to whole units; it is
     * subtracted from the shown price only when the method with id 10 is picked.
     */
    private BigDecimal discountAmount = new BigDecimal(0);


    /**
     * Must run after onCreate has read the extras, because each branch reads either
     * orderItemProduct and paymentMethods or orderSm. It wires the two buttons, hides yuyeLayout
     * and fills the price and method list for the current mode.
     */
    private void initViews() {
        backButton = findViewById(R.id.back);
        listView = findViewById(R.id.listView);
        yuyeLayout = findViewById(R.id.yuyeLay);
        yuyeText = findViewById(R.id.yuye);
        priceText = findViewById(R.id.price);
        defaultSwitch = findViewById(R.id.moren);
        submitButton = findViewById(R.id.button);

        backButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // The service is looked up by the "SysConfig" key and cast; each of its submit methods
        // used below answers on payHandler.
        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        yuyeLayout.setVisibility(View.GONE);
        // Order-payment mode: the price is the order's getZje() value, and the first method whose
        // id equals the order's payment method id is preselected. If none matches, the adapter's
        // own default selection stays, and no item click listener is attached in this branch.
        if (orderSm == null) {
            priceText.setText(PriceFormatter.format(orderItemProduct.getZje().doubleValue()) + Constants.currencySymbol);
            paymentAdapter = new PaymentMethodAdapter(this, paymentMethods, 1);
            // The null test on the id comes first, so a method without an id is skipped instead of
            // throwing inside equals.
            for (int i = 0; i < paymentMethods.size(); i++) {
                if (paymentMethods.get(i).getPaymentMethodId() != null && paymentMethods.get(i).getPaymentMethodId().equals(orderItemProduct.getPaymentMethodId())) {
                    paymentAdapter.setSelectedPosition(i);
                    break;
                }
            }
            listView.setAdapter(paymentAdapter);
        } else {
            // Cart mode: for each seller group, totalAmount adds the chosen logistics fee and then
            // either the coupon amount or the group's getZje() value.
            totalAmount = new BigDecimal(0);
            for (OrderItemBean o : orderSm.getOrderItemBeans()) {
                if (o.getLogisModels() != null) {
                    // A psfdxz index outside the logistics list, or a null money value, throws
                    // here and is only logged, so that group's fee is left out of both totals.
                    try {
                        // longValue drops the fraction, so a fee of 12.5 adds 12 to both
                        // totalAmount and discountAmount.
                        BigDecimal bigDecimal = new BigDecimal(o.getLogisModels().get(o.getPsfdxz()).getMoney().longValue());
                        totalAmount = totalAmount.add(bigDecimal);
                        discountAmount = discountAmount.add(bigDecimal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The coupon at index yhcxxz is used unless it is the last entry. With 3 coupons,
                // yhcxxz 0 or 1 adds that coupon's getOrderZje(), while yhcxxz 2 adds getZje().
                // Groups with a null or empty coupon list also add getZje().
                if (o.getCoupons() != null && o.getCoupons().size() > 0 && o.getCoupons().size() - 1 != o.getYhcxxz()) {
                    totalAmount = totalAmount.add(o.getCoupons().get(o.getYhcxxz()).getOrderZje());
                } else {
                    totalAmount = totalAmount.add(o.getZje());
                }
            }
            // addCost is a percentage applied on top of the total. With total 200 and addCost 3,
            // the shown price is 200 × (3/100 + 1) = 206; the method-10 deduction is not applied
            // to this first price.
            if (orderSm.getPaymentMethod().get(0).getAddCost() != null) {
                double v1 = totalAmount.doubleValue();
                double v = v1 * (orderSm.getPaymentMethod().get(0).getAddCost().doubleValue() / 100 + 1);
                priceText.setText(PriceFormatter.format(v) + Constants.currencySymbol);
            } else {
                priceText.setText(PriceFormatter.format(totalAmount.doubleValue()) + Constants.currencySymbol);
            }
            paymentAdapter = new PaymentMethodAdapter(this, orderSm.getPaymentMethod());
            listView.setAdapter(paymentAdapter);
            // Each click marks the row, refreshes the list and recomputes the price from
            // totalAmount. Example: total 100, addCost 5 and discount 8 on method id 10 give 105 −
            // 8 = 97; method 10 without addCost gives 92.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    paymentAdapter.setSelectedPosition(i);
                    paymentAdapter.notifyDataSetChanged();
                    if (orderSm.getPaymentMethod().get(i).getAddCost() != null) {
                        double v1 = totalAmount.doubleValue();
                        double v = v1 * (orderSm.getPaymentMethod().get(i).getAddCost().doubleValue() / 100 + 1);
                        if (orderSm.getPaymentMethod().get(i).getPaymentMethodId() == 10 && discountAmount.doubleValue() > 0) {
                            v -= discountAmount.doubleValue();
                        }
                        priceText.setText(PriceFormatter.format(v) + Constants.currencySymbol);
                    } else {
                        // discountAmount only ever holds whole units, so this longValue test
                        // agrees with the doubleValue test in the surcharge branch.
                        if (orderSm.getPaymentMethod().get(i).getPaymentMethodId() == 10 && discountAmount.longValue() > 0) {
                            priceText.setText(PriceFormatter.format(totalAmount.doubleValue() - discountAmount.doubleValue()) + Constants.currencySymbol);
                        } else {
                            priceText.setText(PriceFormatter.format(totalAmount.doubleValue()) + Constants.currencySymbol);
                        }
                    }
                }
            });
        }
    }

    /**
     * The back button finishes the screen. The submit button shows a non-cancelable progress
     * dialog and then sends one of three requests; payHandler dismisses the dialog when the reply
     * arrives.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.button:
                    progressDialog = new ProgressDialog(ProductOrderEnterSubmitActivity.this);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage(getResources().getString(R.string.czz));
                    progressDialog.show();
                    // Cart or single-purchase mode; the selected method is read by the adapter
                    // position from orderSm.getPaymentMethod().
                    if (orderSm != null) {
                        /* 购物车订单 */
                        try {
                            if (shoppingCartId != null) {
                                String xjlids = null;
                                String logisids = "";
                                String notes = "";
                                // Builds three '#'-joined lists with one entry per seller group.
                                // logisids holds "logisModelId,sellersId,logisToRegionId", with 0
                                // in both id fields when the group has no logistics models. notes
                                // holds "logisModelId or 0,sellersId,notes" only for groups that
                                // have notes. xjlids holds "orderSaleKey=couponId" only for groups
                                // that use a coupon.
                                for (OrderItemBean o : orderSm.getOrderItemBeans()) {
                                    String logistoregionId = "0";
                                    if (o.getLogisModels() != null && o.getLogisModels().size() > 0)   {
                                        logistoregionId = o.getLogisModelId().toString();
                                        logisids += o.getLogisModelId().toString() + "," + o.getSellersId().toString() + "," + o.getLogisModels().get(o.getPsfdxz()).getLogisToRegionId().toString() + "#";
                                    } else {
                                        logisids += "0," + o.getSellersId().toString() + ",0" + "#";
                                    }
                                    if (o.getNotes() != null) {
                                        notes += logistoregionId + "," + o.getSellersId().toString() + "," + o.getNotes() + "#";
                                    }
                                    // Same rule as the price in initViews, written with "<"
                                    // instead of "!=": any coupon index below the last entry is
                                    // sent.
                                    if (o.getCoupons() != null && o.getCoupons().size() > 0 && o.getYhcxxz() < o.getCoupons().size() - 1) {
                                        if (xjlids == null) {
                                            xjlids = "";
                                        }
                                        xjlids += o.getOrderSaleKey() + "=" + o.getCoupons().get(o.getYhcxxz()).getCouponId().toString() + "#";
                                    }
                                }
                                // Strips the trailing '#', so "5,3,7#0,4,0#" becomes
                                // "5,3,7#0,4,0". xjlids stays null when no group used a coupon,
                                // and an empty notes string becomes null, so the server gets null
                                // rather than "".
                                if (xjlids != null)
                                    xjlids = xjlids.substring(0, xjlids.length() - 1);
                                if (logisids != null)
                                    logisids = logisids.substring(0, logisids.length() - 1);
                                if (notes != null && !notes.equals(""))
                                    notes = notes.substring(0, notes.length() - 1);
                                else
                                    notes = null;
                                // productIds receives the shoppingcartItemId of each checked cart
                                // item that has a non-null product id; unchecked items are not
                                // sent.
                                List<Long> productIds = new ArrayList<>();
                                for (ShoppingcartItemBean cartItemBean : cartItems) {
                                    if (cartItemBean.getProductId() != null && cartItemBean.isChecked()) {
                                        productIds.add(cartItemBean.getShoppingcartItemId());
                                    }
                                }
                                // userAddress must be set; a null address throws here and is
                                // handled by the catch below, which dismisses the dialog.
                                sysConfigService.submitOrderSmBeanCart(payHandler, productIds, shoppingCartId, userAddress.getUserAddressId().toString(),
                                        orderSm.getPaymentMethod().get(paymentAdapter.getSelectedPosition()).getPaymentMethodId().toString(), logisids, notes, xjlids);
                            } else if (orderSm.getOrderItemBeans().get(0).getProducts().size() > 0) {
                                /* 立即购买 */
                                String logisids = null;
                                // Single-purchase path: only the first seller group and its first
                                // product are sent. The strings use the cart formats without '#',
                                // and xjlids is the bare coupon id without an orderSaleKey.
                                String logisToRegionId;
                                if (orderSm.getOrderItemBeans().get(0).getLogisModels() != null && orderSm.getOrderItemBeans().get(0).getLogisModels().size() > 0) {
                                    logisToRegionId = orderSm.getOrderItemBeans().get(0).getLogisModelId().toString();
                                    logisids = orderSm.getOrderItemBeans().get(0).getLogisModelId().toString() +
                                            "," + orderSm.getOrderItemBeans().get(0).getSellersId().toString() +
                                            "," + orderSm.getOrderItemBeans().get(0).getLogisModels().get(orderSm.getOrderItemBeans().get(0).getPsfdxz()).getLogisToRegionId().toString();
                                } else {
                                    logisToRegionId = "0";
                                    logisids = "0," + orderSm.getOrderItemBeans().get(0).getSellersId().toString() + "," + "0";
                                }
                                String notes = null;
                                if (orderSm.getOrderItemBeans().get(0).getNotes() != null) {
                                    notes = logisToRegionId + "," + orderSm.getOrderItemBeans().get(0).getSellersId().toString() + "," + orderSm.getOrderItemBeans().get(0).getNotes();
                                }
                                String xjlids = null;
                                if (orderSm.getOrderItemBeans().get(0).getCoupons() != null && orderSm.getOrderItemBeans().get(0).getCoupons().size() > 0
                                        && orderSm.getOrderItemBeans().get(0).getYhcxxz() < orderSm.getOrderItemBeans().get(0).getCoupons().size() - 1) {
                                    xjlids = orderSm.getOrderItemBeans().get(0).getCoupons().get(orderSm.getOrderItemBeans().get(0).getYhcxxz()).getCouponId().toString();
                                }
                                // The quantity from getSl() is turned into a string by
                                // concatenation; the remaining values are sent as read.
                                sysConfigService.submitOrderSmBeanZj(payHandler, orderSm.getOrderItemBeans().get(0).getProducts().get(0).getProductId().toString(), userAddress.getUserAddressId().toString(),
                                        orderSm.getPaymentMethod().get(paymentAdapter.getSelectedPosition()).getPaymentMethodId().toString(), orderSm.getOrderItemBeans().get(0).getProducts().get(0).getProductTypePriceId(),
                                        orderSm.getOrderItemBeans().get(0).getProducts().get(0).getSl() + "", orderSm.getOrderItemBeans().get(0).getProducts().get(0).getTypeDesc(), logisids, notes, xjlids);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in either path is logged and the dialog is closed, so
                            // the screen does not stay blocked waiting for a reply that never
                            // comes.
                            progressDialog.dismiss();
                        }
                    } else {
                        // Order-payment path: sends the order sales id and the selected method's
                        // id from paymentMethods; an exception here is only logged.
                        try {
                            sysConfigService.submitOrderSmBeanOrder(payHandler, orderItemProduct.getOrderSalesId().toString(),
                                    paymentMethods.get(paymentAdapter.getSelectedPosition()).getPaymentMethodId().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Overrides dispatchMessage and calls super first, so this logic runs for every message in
     * addition to handleMessage. It returns early once the inherited isDestroyed flag is set and
     * closes the submit dialog before routing.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed)
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                // what 1 carries the server reply as the applyAction string; any other value shows
                // the network error toast and leaves the screen open.
                case 1:
                    String action1 = msg.getData().getString(Constants.applyAction);
                    try {
                        if (action1 != null) {
                            String paymentMethodId;
                            PaymentMethod paymentMethod;
                            // The method is resolved the same way as at submission, from the
                            // adapter's current position in the current mode's list.
                            if (orderSm != null) {
                                paymentMethodId = orderSm.getPaymentMethod().get(paymentAdapter.getSelectedPosition()).getPaymentMethodId().toString();
                                paymentMethod = orderSm.getPaymentMethod().get(paymentAdapter.getSelectedPosition());
                            } else {
                                paymentMethodId = paymentMethods.get(paymentAdapter.getSelectedPosition()).getPaymentMethodId().toString();
                                paymentMethod = paymentMethods.get(paymentAdapter.getSelectedPosition());
                            }
                            // Order matters here: a reqUrl containing "DnyZfbZf" is checked before
                            // the id tests, so such a method goes to MpayTask even if its id is 1
                            // or 4.
                            if (paymentMethod.getReqUrl() != null && paymentMethod.getReqUrl().contains("DnyZfbZf")) {
                                Log.i("PaymentMethod", action1);
                                // The reply is read as ';'-separated "key=value" pairs:
                                // "orderAmt=10.00;goodsDetail=Cup;outOrderNo=A1" gives 10.00, Cup
                                // and A1. Only the text between the first and second '=' is kept,
                                // and a missing key leaves null. A matching part with no value
                                // throws, and the outer catch only logs it.
                                String[] val = action1.split(";");
                                String goodsDetail = null;
                                String orderAmt = null;
                                String outOrderNo = null;
                                for (int i = 0; i < val.length; i++) {
                                    if (val[i].startsWith("orderAmt")) {
                                        orderAmt = val[i].split("=")[1];
                                    }
                                    if (val[i].startsWith("goodsDetail")) {
                                        goodsDetail = val[i].split("=")[1];
                                    }
                                    if (val[i].startsWith("outOrderNo")) {
                                        outOrderNo = val[i].split("=")[1];
                                    }
                                }
                                // A fresh dialog covers the MpayTask call; the listener below
                                // dismisses it.
                                progressDialog = new ProgressDialog(ProductOrderEnterSubmitActivity.this);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.show();
                                MpayTask mpayTask = MpayTask.getInstance(ProductOrderEnterSubmitActivity.this);
                                MPayRequest request = new MPayRequest();
                                request.setOrderAmt(orderAmt);
                                request.setMercId("YOUR_MERCHANT_ID");
                                request.setMercKey("YOUR_MERCHANT_KEY");
                                request.setGoodsDetail(goodsDetail);
                                request.setOutOrderNo(outOrderNo);
                                request.setRemark(goodsDetail);
                                request.setNotifyUrl("http://shop.example/mobilePhone/phoneSale/dsfChongZhiNotify");
                                request.setPayType("ALIPAY");
                                request.setListener(new IMpayListener() {
                                    @Override
                                    public void onMpayResponse(MpayResponse mpayResponse) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Log.i("PaymentMethod", mpayResponse.getMsgCode());
                                        // A message code containing "0000" shows the success
                                        // toast; any other code shows the failure toast. Both set
                                        // 103 and finish, and the task is released afterwards.
                                        if (mpayResponse.getMsgCode().contains("0000")) {
                                            MessageUtils2.showToast(getString(R.string.xaidanchenggong), ProductOrderEnterSubmitActivity.this);
                                            setResult(103);
                                            finish();
                                        } else {
                                            MessageUtils2.showToast(getString(R.string.zhifusb), ProductOrderEnterSubmitActivity.this);
                                            setResult(103);
                                            finish();
                                        }
                                        mpayTask.release();
                                    }
                                });
                                mpayTask.pay(request);
                            } else if (paymentMethodId.equals("1")) {//微信
                                Gson gson = new Gson();
                                WeChatZFBean weChatBean = null;
                                try {
                                    weChatBean = gson.fromJson(action1, WeChatZFBean.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (weChatBean != null) {
                                    IWXAPI api;
                                    api = WXAPIFactory.createWXAPI(ProductOrderEnterSubmitActivity.this, null);
                                    // The app id from the reply is registered before sendReq and
                                    // is also stored in WXPayEntryActivity.appId; "Sign=WXPay" is
                                    // the fixed package value the WeChat SDK expects.
                                    api.registerApp(weChatBean.getAppid());
                                    PayReq req = new PayReq();
                                    req.appId = weChatBean.getAppid();
                                    WXPayEntryActivity.appId =weChatBean.getAppid();
                                    req.partnerId = weChatBean.getPartnerid();
                                    req.prepayId = weChatBean.getPrepayid();
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = weChatBean.getNoncestr();
                                    req.timeStamp = weChatBean.getTimestamp();
                                    req.sign = weChatBean.getSign();
                                    // sendReq only opens WeChat; the outcome arrives later as a
                                    // String event in onMainEventBus.
                                    api.sendReq(req);
                                } else {
                                    MessageUtils2.showToast(getString(R.string.xaidanshibai), ProductOrderEnterSubmitActivity.this);
                                    setResult(103);
                                }
                            } else if (paymentMethodId.equals("4")) { //支付宝

                                // For method id 4, the reply is the order string that is passed
                                // unchanged to PayTask.payV2, under a new progress dialog.
                                progressDialog = new ProgressDialog(ProductOrderEnterSubmitActivity.this);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.show();

                                // payV2 blocks until the user leaves the Alipay screen, so it runs
                                // on a new thread, and the result map is posted to alipayHandler
                                // to get back to the main thread.
                                final Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(ProductOrderEnterSubmitActivity.this);
                                        final Map<String, String> result = alipay.payV2(action1, true);
                                        Message msg = new Message();
                                        msg.obj = result;
                                        alipayHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            } else if (action1.equals("1")) {
                                // For any other method, a reply of "1" means the order was placed,
                                // so the screen finishes; any other reply shows the failure toast
                                // and the screen stays open.
                                MessageUtils2.showToast(getString(R.string.xaidanchenggong), ProductOrderEnterSubmitActivity.this);
                                setResult(103);
                                finish();
                            } else {
                                MessageUtils2.showToast(getString(R.string.xaidanshibai), ProductOrderEnterSubmitActivity.this);
                                setResult(103);
                            }
                        } else {
                            // A reply without applyAction is treated as a failed order.
                            MessageUtils2.showToast(getString(R.string.xaidanshibai), ProductOrderEnterSubmitActivity.this);
                            setResult(103);
                        }
                    } catch (Exception e) {
                        // Errors while routing are only logged; the submit dialog was already
                        // closed at the top of dispatchMessage.
                        e.printStackTrace();
                    }
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), ProductOrderEnterSubmitActivity.this);
                    break;
            }
        }
    };

    /**
     * Created as a field on the main thread, so handleMessage runs on the main thread. It wraps
     * the payV2 map in PayResult, counts only status "9000" as success, and finishes with 103
     * either way.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed)
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {//"9000"表示交易成功
                MessageUtils2.showToast(getString(R.string.zhifcg), ProductOrderEnterSubmitActivity.this);
                setResult(103);
                finish();
            } else {
                MessageUtils2.showToast(getString(R.string.zhifusb), ProductOrderEnterSubmitActivity.this);
                setResult(103);
                finish();
            }
        }
    };

    /**
     * Registers for EventBus before the WeChat flow can post. getExtras() must not be null, or
     * every read below throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_order_enter_submit);
        // orderSmBean, list, shoppingCartId and userAddress are read in every mode, and a missing
        // key yields null. The order-payment extras are read only when orderSmBean is absent.
        orderSm = (OrderSmBean) super.getIntent().getExtras().getSerializable("orderSmBean");
        cartItems = (List<ShoppingcartItemBean>) super.getIntent().getExtras().getSerializable("list");
        shoppingCartId = super.getIntent().getExtras().getString("shoppingCartId");
        userAddress = (UserAddress) super.getIntent().getExtras().getSerializable("userAddress");
        if (orderSm == null) {
            orderItemProduct = (OrderItemProductBean) super.getIntent().getExtras().getSerializable("orderItemProductBean");
            paymentMethods = (List<PaymentMethod>) super.getIntent().getExtras().getSerializable("paymentMethods");
        }
        // Runs last because it needs every field read above.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onCreate, so events stop reaching a finished
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for each String event. Only the two WeChat outcome strings act,
     * and any other string is ignored; both outcomes show a toast, set 103 and finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(String what) {
        if (what.equals("WXPay_STATE_OK")) {
            MessageUtils2.showToast(getString(R.string.zhifcg), ProductOrderEnterSubmitActivity.this);
            setResult(103);
            finish();
        } else if (what.equals("WXPay_STATE_NO")) {
            MessageUtils2.showToast(getString(R.string.zhifusb), ProductOrderEnterSubmitActivity.this);
            setResult(103);
            finish();
        }
    }
}
