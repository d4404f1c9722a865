/*
 * Runs the checkout screen for one seller's order. It reads the seller and product-count extras
 * from its intent and asks the order, coupon and gift-certificate services for data; their results
 * arrive through Handler callbacks. The user can then apply a coupon, gift certificates or points
 * before submitting. serverOrder keeps the preview from the server, while originalOrder and
 * workingOrder are both taken from serverOrder.initNew(): discounts change workingOrder, and
 * cancelling or redoing a choice rebuilds it from originalOrder. Each change ends in
 * refreshOrderView, and the submit result comes back through payHandler.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.CouponApi;
import com.jalvatro.yipaiplay.api.GiftCertificateApi;
import com.jalvatro.yipaiplay.api.OrderSalesApi;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.dao.pojo.Coupon;
import com.jalvatro.yipaiplay.dao.pojo.GiftCertificate;
import com.jalvatro.yipaiplay.dao.pojo.OrderSales;
import com.jalvatro.yipaiplay.ui.utils.CouponAdapter;
import com.jalvatro.yipaiplay.ui.utils.GiftCertificateAdapter;
import com.jalvatro.yipaiplay.ui.utils.OrderItemListAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.NumberUtils;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class NextOrderActivity extends BaseActivity {

    // 店铺ID
    private String sellerId;
    // 店铺名称
    private String sellerName;
    // 商品ID和购买数量的数组
    private String[] productIdAndCount;

    // 返回按钮
    private ImageView backButton;
    // 商家名称label
    private TextView sellersNameText;
    // 订单项目列表
    private ListView itemsListView;
    // 客户点菜备注
    private EditText remarkEdit;

    // 节省金额
    private TextView saveMoneyText;
    // 商家小计
    private TextView subtotalText;
    // 确认按钮
    private RelativeLayout enterLayout;
    // 支付方式按钮
    private RelativeLayout paymentLayout;
    // 支付方式标签
    private TextView paymentText;
    // 优惠券按钮
    private RelativeLayout couponButtonLayout;
    // 优惠券标签
    private TextView couponText;
    // 代金券标签
    private TextView giftText;
    // 优惠的租劵、积分
    private TextView jifJinbText;

    // 使用租劵、积分按钮
    private RelativeLayout jifJinbButtonLayout;
    // 代金券按钮
    private RelativeLayout giftButtonLayout;

    // 抵扣金额
    private TextView discountText;

    // 支付方式Icon
    private ImageView paymentIcon;

    // 租劵、积分布局
    private LinearLayout jifJinbLayout;
    // 优惠券布局
    private LinearLayout couponLayout;
    // 微信布局
    private LinearLayout wechatLayout;
    // 代金券布局
    private LinearLayout giftLayout;

    // 支付方式
    private int paymentMethod = 0;
    // 优惠券号
    private String couponNo = null;
    // 当前选择的代金券id
    private String[] selectedGiftCodes;
    // 租劵、积分
    private Integer jifAmount, jinbAmount;

    // 使用租劵、积分界面传回实际节省的金额
    private BigDecimal discountAmount = new BigDecimal(0);

    // 店铺订单状态
    private short saleStatus;

    // 服务器存储的订单信息
    private OrderSales serverOrder;
    // 可编辑的订单
    private OrderSales workingOrder;
    // 本地存储的未经修改的订单
    private OrderSales originalOrder;

    private String pendingJifCode = null;

    // 店铺的优惠券列表
    private ArrayList<Coupon> coupons;
    /**
     * Filled by giftHandler when the gift-certificate load returns; it stays null until then,
     * which is what makes showGiftDialog ask for it again.
     */
    private ArrayList<GiftCertificate> giftCertificates;

    // 优惠券对话框
    private AlertDialog selectionDialog;
    // 代金券列表控件
    private ListView giftListView;
    // 优惠券列表控件
    private ListView couponListView;

    // 订单数据管理
    private OrderSalesApi orderSalesService;
    // 优惠券数据管理
    private CouponApi couponService;
    // 代金券数据管理
    private GiftCertificateApi giftCertificateService;

    // 代金券列表适配器
    private GiftCertificateAdapter giftAdapter;
    // 优惠券列表适配器
    private CouponAdapter couponAdapter;

    // 订单处理状态的对话框
    private ProgressDialog progressDialog;

    // 是否需要收货地址
    private boolean needAddress = false;

    // 加载对话框
    private com.jalvatro.yipaiplay.ui.utils.LoadingDialog loadingDialog;

    // 店铺处理类
    private SellersApi sellerService;

    /**
     * 点击操作监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // One listener serves all six views registered in initViews, and the view id chooses the
        // action; ids not listed fall to default and do nothing.
        public void onClick(View clickButton) {
            switch (clickButton.getId()) {
                // 点击返回按钮
                case R.id.back:
                    finish();
                    break;
                // 点击积分、积分使用按钮
                case R.id.jifJingb:
                    // Sends serverOrder, the untouched server preview, not workingOrder, so a
                    // coupon or gift deduction already applied is not part of what the points
                    // screen sees. Request code 101 pairs with the resultCode 101 branch in
                    // onActivityResult.
                    Intent intent = new Intent(NextOrderActivity.this,
                            UseJifJinbActivity.class);
                    Bundle bundle = new Bundle();
                    // 传递当前订单金额给使用租劵、积分界面
                    bundle.putSerializable("tempOrderSales", serverOrder);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                    break;
                // 点击优惠券按钮
                case R.id.youhui:
                    // The coupon dialog opens only when the saleStatus extra was 1; with the
                    // default of 0 the click is ignored.
                    if (saleStatus == 1)
                        showCouponDialog();
                    break;
                // 点击代金券按钮
                case R.id.daij:
                    showGiftDialog();
                    break;
                // 点击支付方式按钮
                case R.id.zhifu:
                    showPaymentDialog();
                    break;
                // 点击确认按钮
                case R.id.enter:
                    submitOrder();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 优惠券列表点击处理
     */
    private AdapterView.OnItemClickListener couponItemClickListener = new AdapterView.OnItemClickListener() {
        // Applies the tapped coupon to workingOrder's subtotal, provided the subtotal reaches the
        // coupon's threshold, and records its number for submission.
        public void onItemClick(AdapterView<?> av, View view, int position,
                                long rowid) {
            // 已使用优惠券时直接关闭对话框
            if (coupons.get(0).getIsUsed() == 1) {
                selectionDialog.dismiss();
                return;
            }
            // 订单小计满足优惠券的使用金额
            if (coupons.get(position).getOrderSubtotalAmt()
                    .compareTo(workingOrder.getSubtotal()) != 1) {
                // Type 1 scales the subtotal by disAmt percent, for example subtotal 200 with
                // disAmt 85 becomes 200 × 0.85 = 170.
                if (coupons.get(position).getCouponType() == 1) {
                    workingOrder.setSubtotal(workingOrder.getSubtotal().multiply(
                            coupons.get(position).getDisAmt().divide(new BigDecimal(100))));
                    couponText.setText(couponAdapter.getCouponDescriptions()
                            .get(position));
                } else {
                    // Other types take disAmt off once for each full pointsPerAmt step of the
                    // subtotal less the points discount, rounding the step count down. For
                    // example, subtotal 250, discountAmount 0, pointsPerAmt 100 and disAmt 20 give
                    // 2 steps, so 40 off and 210 left. intValue also drops any fraction of disAmt.
                    workingOrder.setSubtotal(workingOrder.getSubtotal().subtract(
                            new BigDecimal(workingOrder.getSubtotal()
                                    .subtract(discountAmount).divide(
                                            coupons.get(position)
                                                    .getPointsPerAmt(), 0, RoundingMode.DOWN)
                                    .intValue()
                                    * coupons.get(position).getDisAmt()
                                    .intValue())));
                    couponText.setText(couponAdapter.getCouponDescriptions()
                            .get(position));
                }
                // couponNo is what submitOrder sends; setting the used flag makes the next tap on
                // the list close the dialog instead of applying the coupon again.
                couponNo = coupons.get(position).getCouponNo();
                coupons.get(position).setIsUsed((short) 1);
                // Savings are total less subtotal less the points discount, so total 250, subtotal
                // 210 and discountAmount 0 show 40 saved.
                workingOrder.setSaveMoneyTotal(workingOrder.getTotal().subtract(
                        workingOrder.getSubtotal()).subtract(discountAmount));
                refreshOrderView();
                selectionDialog.dismiss();
            } else {
                // When the threshold is not met, only a toast is shown; the dialog stays open and
                // the order is unchanged.
                Toast.makeText(
                        NextOrderActivity.this,
                        NextOrderActivity.this.getResources().getString(
                                R.string.no_shoy_coupon), Toast.LENGTH_LONG)
                        .show();
            }
        }
    };

    /**
     * 支付状态的Handler
     */
    private Handler payHandler = new Handler() {
        // what 1 means the save request answered, and the string stored under
        // Constants.applyAction decides success; any other what is handled as a network error.
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    String isSuccess = msg.getData().getString(
                            Constants.applyAction);
                    // Only the string "1" counts as a placed order; every other value shows the
                    // purchase error and leaves the screen open for another try.
                    switch (isSuccess) {
                        case "1":
                            // 状态码为1时下单成功
                            Toast.makeText(
                                    NextOrderActivity.this,
                                    NextOrderActivity.this.getResources()
                                            .getString(R.string.buying_success),
                                    1000).show();
                            // 跳转到我的订单页面
                            Intent intent = new Intent(NextOrderActivity.this,
                                    MyOrderActivity.class);
                            // After success it opens the order list, hands result code 101 back to
                            // the caller and closes this screen.
                            startActivity(intent);
                            setResult(101);
                            finish();
                            break;
                        default:
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            Toast.makeText(
                                    NextOrderActivity.this,
                                    NextOrderActivity.this.getResources()
                                            .getString(R.string.buying_err),
                                    1000).show();
                            break;
                    }
                    break;
                default:
                    // The progress dialog is closed on every path, so the user can submit again
                    // after a failure.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(
                            NextOrderActivity.this,
                            NextOrderActivity.this.getResources().getString(
                                    R.string.network_err), 1000).show();
                    break;
            }
        }
    };

    /**
     * 代金券列表加载处理
     */
    private Handler giftHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Storing the list does not open the dialog; the user has to tap the gift
                    // button again once this has run.
                    giftCertificates = (ArrayList<GiftCertificate>) msg.getData()
                            .getSerializable(Constants.applyAction);
                    break;
            }
        }
    };

    /**
     * 优惠券列表加载处理
     */
    private Handler couponHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each load replaces the list with a new one holding zero or one coupon. A
                    // null coupon leaves it empty, and showCouponDialog does not reload an empty
                    // list.
                    coupons = new ArrayList<>();
                    Coupon coupon = (Coupon) msg.getData().getSerializable(
                            Constants.applyAction);
                    if (coupon != null)
                        coupons.add(coupon);
                    break;
            }
        }
    };

    private Handler orderHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // 订单加载成功
                case 1:
                    loadingDialog.dismiss();
                    serverOrder = (OrderSales) msg.getData().getSerializable(
                            Constants.applyAction);
                    // The preview counts only when it has at least one order item; otherwise a
                    // toast is shown and the screen closes, since there is nothing to check out.
                    if (serverOrder != null && serverOrder.getOrderItems() != null
                            && serverOrder.getOrderItems().size() > 0) {
                        // A createBy of -10 hides the coupon, points and gift sections. Any other
                        // value shows coupon and gift, while the points section keeps the hidden
                        // state set in initViews.
                        if (serverOrder.getCreateBy() != null
                                && serverOrder.getCreateBy() == -10) {
                            couponLayout.setVisibility(View.GONE);
                            jifJinbLayout.setVisibility(View.GONE);
                            giftLayout.setVisibility(View.GONE);
                        } else {
                            couponLayout.setVisibility(View.VISIBLE);
                            giftLayout.setVisibility(View.VISIBLE);
                        }
                        // Both fields come from separate initNew calls: discounts are applied to
                        // workingOrder, while originalOrder stays as the baseline that cancel and
                        // re-select restore from.
                        workingOrder = serverOrder.initNew();
                        originalOrder = serverOrder.initNew();
                        refreshOrderView();
                    } else {
                        Toast.makeText(
                                NextOrderActivity.this,
                                NextOrderActivity.this.getResources().getString(
                                        R.string.next_order_err), 1000).show();
                        finish();
                    }
                    break;
                default:
                    // On a failed load the loading dialog is closed and a toast shown, but the
                    // screen stays open with its discount sections still hidden.
                    loadingDialog.dismiss();
                    Toast.makeText(
                            NextOrderActivity.this,
                            NextOrderActivity.this.getResources().getString(
                                    R.string.network_err), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * 初始化参数
     */
    private void initViews() {
        // Must run after onCreate has read the extras, because the loads below use sellerId and
        // productIdAndCount. It binds the views, attaches the shared click listener, hides the
        // discount sections and starts three asynchronous loads.
        backButton = (ImageView) findViewById(R.id.back);
        sellersNameText = (TextView) findViewById(R.id.sellersName);
        itemsListView = (ListView) findViewById(R.id.listView1);
        remarkEdit = (EditText) findViewById(R.id.editText1);

        saveMoneyText = (TextView) findViewById(R.id.save_money_total);
        subtotalText = (TextView) findViewById(R.id.subtotal);
        enterLayout = (RelativeLayout) findViewById(R.id.enter);
        paymentLayout = (RelativeLayout) findViewById(R.id.zhifu);
        couponButtonLayout = (RelativeLayout) findViewById(R.id.youhui);
        giftButtonLayout = (RelativeLayout) findViewById(R.id.daij);

        paymentIcon = (ImageView) findViewById(R.id.zhifuImage);
        paymentText = (TextView) findViewById(R.id.zhifuText);
        couponText = (TextView) findViewById(R.id.youhuiText);
        jifJinbText = (TextView) findViewById(R.id.jb_jif);
        giftText = (TextView) findViewById(R.id.daijText);
        jifJinbButtonLayout = (RelativeLayout) findViewById(R.id.jifJingb);

        discountText = (TextView) findViewById(R.id.dikou_money);
        jifJinbLayout = (LinearLayout) findViewById(R.id.jingb_jif_lay);
        couponLayout = (LinearLayout) findViewById(R.id.coupLay);
        wechatLayout = (LinearLayout) findViewById(R.id.weixingLay);
        giftLayout = (LinearLayout) findViewById(R.id.daijLay);

        backButton.setOnClickListener(clickListener);
        enterLayout.setOnClickListener(clickListener);
        paymentLayout.setOnClickListener(clickListener);
        couponButtonLayout.setOnClickListener(clickListener);
        giftButtonLayout.setOnClickListener(clickListener);
        jifJinbButtonLayout.setOnClickListener(clickListener);

        // 订单加载前隐藏优惠相关布局
        wechatLayout.setVisibility(View.GONE);
        // These sections stay hidden until orderHandler has the preview and decides which to show;
        // the WeChat section is not shown again by any line here.
        couponLayout.setVisibility(View.GONE);
        jifJinbLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);

        // 实例化数据管理类
        orderSalesService = (OrderSalesApi) DaoFactory.selectModel("OrderSales", this);
        sellerService = (SellersApi) DaoFactory.selectModel("Sellers", this);
        giftCertificateService = (GiftCertificateApi) DaoFactory.selectModel(
                "GiftCertificate", this);
        // The preview for these products and this seller arrives in orderHandler, which also
        // closes the loading dialog shown below.
        orderSalesService.loadOrderPreview(orderHandler, productIdAndCount,
                sellerId);
        couponService = (CouponApi) DaoFactory.selectModel("Coupon", this);
        // Gift certificates are requested with a null second argument and "1"; the list lands in
        // giftHandler.
        giftCertificateService.loadGiftCertificate(giftHandler, null, "1");
        // Integer.parseInt throws NumberFormatException if sellerId is null or not a whole number,
        // so the sellerId extra must be numeric.
        couponService.loadCoupon(couponHandler, Integer.parseInt(sellerId));
        loadingDialog = LoadingDialog.show(this);
        // Non-cancelable so the user cannot use the screen before the preview exists; only
        // orderHandler closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 点击确认按钮时处理
     */
    private void submitOrder() {
        // paymentMethod is 0 for cash and 1 for WeChat, as set in showPaymentDialog; only the cash
        // branch sends the order.
        switch (paymentMethod) {
            // 选择现金支付
            case 0:
                progressDialog = new ProgressDialog(NextOrderActivity.this);
                progressDialog.setMessage(this.getResources().getString(
                        R.string.czz));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Any key press closes the progress dialog, and returning false lets the key event
                // carry on. The request keeps running, and payHandler still handles its reply.
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // 按键时销毁进度条
                        dialog.dismiss();
                        return false;
                    }
                });
                String remark = remarkEdit.getText().toString();

                // Sends the products, the remark and every chosen discount. couponNo, jifAmount,
                // jinbAmount and selectedGiftCodes stay null when that discount was never picked
                // or was cancelled, and the reply goes to payHandler.
                sellerService.saveOrder(payHandler,
                        productIdAndCount, remark,
                        sellerId, couponNo,jifAmount,jinbAmount,selectedGiftCodes);
                break;
            // 选择微信支付
            case 1:
                // The WeChat branch only registers Constants.extraParams with the WeChat API
                // factory; saveOrder is not called here, so payHandler gets no message.
                WXAPIFactory.createWXAPI(this, null).registerApp(
                        Constants.extraParams);
                break;
        }

    }

    /**
     * 显示优惠券对话框
     */
    private void showCouponDialog() {
        // 如果已经有加载的优惠券
        if (coupons != null && coupons.size() > 0) {
            // A new list view and adapter are built on each open, so the dialog reflects the
            // coupon's current used flag.
            couponListView = new ListView(this);
            couponAdapter = new CouponAdapter(coupons, this);
            couponListView.setAdapter(couponAdapter);
            couponListView.setOnItemClickListener(couponItemClickListener);
            // 新建选择优惠券对话框
            selectionDialog = new AlertDialog.Builder(this).setView(couponListView)
                    .setNegativeButton(
                            getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int position) {
                                    /*
                                     * 如果取消选择优惠券，修改采用的优惠内容
                                     */
                                    couponText.setText(getResources().getString(
                                            R.string.wu));
                                    // Cancelling drops the coupon: couponNo is cleared,
                                    // workingOrder is rebuilt from the baseline, and the used flag
                                    // is reset so the coupon can be picked again.
                                    couponNo = null;
                                    workingOrder = originalOrder.initNew();
                                    coupons.get(0).setIsUsed((short) 0);
                                    refreshOrderView();
                                }
                            }).create();
            selectionDialog.show();
        } else if (coupons == null || coupons.size() == 0) {
            // A null list means nothing has loaded yet, so the coupons are requested again; an
            // empty list means the seller has none, and nothing happens. The user has to tap again
            // after the load returns.
            if (coupons == null)
                couponService.loadCoupon(couponHandler,
                        Integer.parseInt(sellerId));
        }
    }

    /**
     * 显示代金券对话框
     */
    private void showGiftDialog() {
        // 如果已经有加载的代金券
        if (giftCertificates != null && giftCertificates.size() > 0) {
            // The adapter is given the earlier selection so that reopening the dialog shows the
            // certificates already chosen.
            giftListView = new ListView(this);
            giftAdapter = new GiftCertificateAdapter(this, giftCertificates,
                    false);
            if (selectedGiftCodes != null)
                giftAdapter.setSelectedCodes(selectedGiftCodes);
            giftListView.setAdapter(giftAdapter);
            selectionDialog = new AlertDialog.Builder(this).setView(giftListView)
                    .setNegativeButton(
                            NextOrderActivity.this.getResources().getString(
                                    R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface, int i) {
                                    giftText.setText(NextOrderActivity.this
                                            .getResources().getString(
                                                    R.string.wu));
                                    selectedGiftCodes = null;
                                    workingOrder = originalOrder.initNew();
                                    refreshOrderView();
                                }
                            })
                    .setPositiveButton(getString(R.string.enter),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface,
                                                    int which) {
                                    // Each selected code carries its amount after an underscore,
                                    // so split("_")[1] is read as the value; null entries in the
                                    // returned array are skipped.
                                    selectedGiftCodes = giftAdapter
                                            .getSelectedCodes();
                                    // Rebuilding from originalOrder before adding means that
                                    // confirming twice does not stack; choosing 20 and 10 gives
                                    // 30, whatever was chosen before.
                                    workingOrder = originalOrder.initNew();
                                    for (String s : selectedGiftCodes) {
                                        if (s != null)
                                            workingOrder
                                                    .setGiftCertficateAmt(workingOrder
                                                            .getGiftCertficateAmt()
                                                            .add(new BigDecimal(s
                                                                    .split("_")[1])));
                                    }
                                    // The certificates apply only if their total is at most the
                                    // subtotal: 30 against a subtotal of 100 leaves 70, while 120
                                    // against 100 is refused.
                                    if (workingOrder
                                            .getGiftCertficateAmt()
                                            .compareTo(
                                                    workingOrder.getSubtotal()) != 1) {
                                        workingOrder.setSubtotal(workingOrder
                                                .getSubtotal().subtract(
                                                        workingOrder
                                                                .getGiftCertficateAmt()));
                                        // The label shows only the integer part of the rounded
                                        // total, so 30.50 is shown as 30.
                                        giftText.setText((int) NumberUtils
                                                .roundToTwoDecimals(workingOrder
                                                        .getGiftCertficateAmt())
                                                + getResources()
                                                .getString(
                                                        R.string.vouchers_jia));
                                        refreshOrderView();
                                    } else {
                                        // When the total is over the subtotal the selection is
                                        // cleared and the amount is set to null, and
                                        // refreshOrderView is not called in this branch.
                                        selectedGiftCodes = null;
                                        workingOrder
                                                .setGiftCertficateAmt((null));
                                        Toast.makeText(
                                                NextOrderActivity.this,
                                                NextOrderActivity.this
                                                        .getResources()
                                                        .getString(
                                                                R.string.no_shoy_coupon),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }).create();
            selectionDialog.show();
        } else if (giftCertificates == null || giftCertificates.size() == 0) {
            // As with coupons, only a list that was never loaded is requested again, and an empty
            // list leaves the dialog closed.
            if (giftCertificates == null)
                giftCertificateService.loadGiftCertificate(giftHandler, null,
                        "1");
        }
    }

    /**
     * 显示支付方式对话框
     */
    private void showPaymentDialog() {
        // 选择支付方式对话框
        View paymentTypeView = LayoutInflater.from(this).inflate(
                R.layout.ordered_zhifu_select_item, null);
        // Builds the radio choice from a layout and keeps the result in paymentMethod, which
        // submitOrder reads.
        RadioButton cashRadio = (RadioButton) paymentTypeView
                .findViewById(R.id.xianxia);
        RadioButton wechatRadio = (RadioButton) paymentTypeView
                .findViewById(R.id.weixin);
        // The current method is pre-checked: 0 selects cash and any other value selects WeChat.
        switch (paymentMethod) {
            case 0:
                cashRadio.setChecked(true);
                break;
            default:
                wechatRadio.setChecked(true);
                break;
        }
        final RadioGroup radioGroup = (RadioGroup) paymentTypeView
                .findViewById(R.id.radioGroup1);
        Drawable drawable = getResources().getDrawable(R.drawable.xianxiazf);
        // Both icons get 25 dp bounds, needed because setCompoundDrawables uses the bounds set on
        // the drawable.
        drawable.setBounds(0, 0, ScreenUtils.dpToPx(25.0F, this),
                ScreenUtils.dpToPx(25.0F, this));
        cashRadio.setCompoundDrawables(null, null, drawable, null);
        drawable = getResources().getDrawable(R.drawable.weixinzf);
        drawable.setBounds(0, 0, ScreenUtils.dpToPx(25.0F, this),
                ScreenUtils.dpToPx(25.0F, this));
        wechatRadio.setCompoundDrawables(null, null, drawable, null);
        // The confirming action sits on the negative button; the neutral cancel button has a null
        // listener, so it only closes the dialog and keeps the old method.
        new AlertDialog.Builder(NextOrderActivity.this)
                .setTitle(getResources().getString(R.string.zhifu_fs))
                .setView(paymentTypeView)
                .setNegativeButton(
                        getResources().getString(R.string.enter),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int position) {
                                // The checked radio id sets the label, the icon and paymentMethod
                                // together, so all three stay in step.
                                switch (radioGroup.getCheckedRadioButtonId()) {
                                    // 选择微信
                                    case R.id.weixin:
                                        paymentText.setText(getResources()
                                                .getString(R.string.weixin_zf));
                                        paymentIcon
                                                .setImageResource(R.drawable.weixinzf);
                                        paymentMethod = 1;
                                        break;
                                    // 选择现金
                                    case R.id.xianxia:
                                        paymentText.setText(getResources()
                                                .getString(R.string.xianxia_zf));
                                        paymentIcon
                                                .setImageResource(R.drawable.xianxiazf);
                                        paymentMethod = 0;
                                        break;
                                }
                            }
                        }).setNeutralButton(
                        getResources().getString(R.string.cancel),null)
                .show();
    }

    /**
     * 刷新订单显示
     */
    private void refreshOrderView() {
        // When the caller asked for an address and the order has none, the screen sends the user
        // to the address list with request 102 instead of drawing totals.
        if (needAddress && workingOrder.getReceiveAddress() == null) {
            Toast.makeText(this, getString(R.string.ordered_address_no),
                    Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(NextOrderActivity.this,
                    MyReceiptAddressActivity.class), 102);
        } else {
            sellersNameText.setText(sellerName);
            // Shows the points discount plus the gift-certificate amount as a whole number, so 5
            // plus 30 shows 35; a null discountAmount shows "0".
            discountText
                    .setText(discountAmount != null ? "" + (int) NumberUtils
                            .roundToTwoDecimals(discountAmount.add(workingOrder
                                    .getGiftCertficateAmt())) : "0");
            // Savings and subtotal are rounded to two decimals and then passed through
            // PriceFormatter for display.
            saveMoneyText
                    .setText(PriceFormatter.format(NumberUtils.roundToTwoDecimals(workingOrder
                            .getSaveMoneyTotal()))
                            + "");
            subtotalText.setText(PriceFormatter.format(NumberUtils.roundToTwoDecimals(workingOrder
                    .getSubtotal())) + "");
            // 重新绑定订单项列表
            itemsListView.setAdapter(new OrderItemListAdapter(workingOrder
                    .getOrderItems(), this));
        }
    }

    /**
     * 接收处理操作返回
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent attachedIntent) {
        // Handles the points screen by result code and the address screen by request code, so one
        // return can pass through both switches.
        super.onActivityResult(requestCode, resultCode, attachedIntent);
        // 处理使用積分、涛币界面返回数据
        switch (resultCode) {
            // resultCode 101 comes back from the points screen with the new points, the discount
            // and a replacement order. Because workingOrder is replaced outright, the coupon and
            // gift choices applied before it are cleared below to match.
            case 101:
                jifAmount = attachedIntent.getIntExtra("jif", 0);
                jinbAmount = attachedIntent.getIntExtra("jinb", 0);
                discountAmount = (BigDecimal) attachedIntent
                        .getSerializableExtra("saveMoney");
                workingOrder = (OrderSales) attachedIntent.getExtras()
                        .getSerializable("tempOrderSales");
                // The label shows jinb first, then jif, separated by a slash.
                jifJinbText.setText(jinbAmount + "/" + jifAmount);

                // 重新选择租劵、积分后，清空代金券和优惠券
                giftText.setText(getResources().getString(R.string.wu));
                selectedGiftCodes = null;
                pendingJifCode = null;
                couponText.setText(getResources().getString(R.string.wu));
                couponNo = null;
                // Resetting the used flag lets the single coupon be applied again to the new
                // order.
                if (coupons != null && coupons.size() > 0)
                    coupons.get(0).setIsUsed((short) 0);
                refreshOrderView();
                break;
        }
        switch (requestCode) {
            // Request 102 comes from the address screen: returned data clears needAddress and
            // redraws the order, while a null intent means no address was chosen, so the screen
            // closes.
            case 102:
                if (attachedIntent != null) {
                    needAddress = false;
                    refreshOrderView();
                } else {
                    finish();
                }
                break;
        }

    }

    /**
     * Reads every extra before initViews, because the loads it starts depend on sellerId and
     * productIdAndCount.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_next_order);
        Intent intent = super.getIntent();
        sellerId = intent.getStringExtra("sellerId");
        sellerName = intent.getStringExtra("sellerName");
        // saleStatus defaults to 0 when the extra is missing, which keeps the coupon dialog
        // closed.
        saleStatus = intent.getShortExtra("saleStatus", (short) 0);
        needAddress = intent.getBooleanExtra("isAddress", false);
        productIdAndCount = intent.getStringArrayExtra("productIdAndCount");
        initViews();
    }

}
