/*
 * Shows one sales order and offers only the actions its current state allows. onCreate reads the
 * order id from the intent and calls initViews, which binds the views and requests the order
 * through SysConfigApi. loadHandler stores the reply in orderInfo, and showOrderState then fills
 * every field and wires the bottom-bar buttons for that state. Cancel, delete, confirm-receipt and
 * pay all share one progressDialog and answer through their own Handler, which reloads the screen,
 * finishes with result 103, or opens the payment screen. hasNewMessage and the more-button image
 * track unread messages through EventBus events and onResume.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.ui.fragments.MyCouponsTowDcodeShow;
import com.jalvatro.yipaiplay.ui.utils.ShoppingOrderAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.OrderItemProductBean;
import com.jalvatro.yipaiplay.utils.bean.OrderXqBean;
import com.jalvatro.yipaiplay.utils.bean.PromotionSjProdBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情的Activity
 */
public class MyShoppingOrderInfoShowActivity extends BaseActivity{

    /**
     * backButton closes the screen and moreButton opens the popup menu. moreButton's image also
     * carries the unread-message dot; onResume and both event subscribers switch it between
     * more_shopping2 and more_shopping2_dian.
     */
    private ImageView backButton, moreButton;
    /**
     * primaryButton, secondaryButton and tertiaryButton are the three bottom-bar actions.
     * showOrderState sets their text, visibility and click listeners for each order state, so one
     * view can do different things for different orders.
     */
    private TextView stateText, contactsText, addressText, noteText, sellerNameText, priceText, freightText, payMethodText,
            deliveryText, orderNoText, copyText, timeText, primaryButton, secondaryButton, tertiaryButton, towDcodeText;
    /**
     * bottomLay holds the three action buttons and stays hidden while an order loads. promotionLay
     * is shown only when the order lists at least one promotion.
     */
    private LinearLayout bottomLay,promotionLay;
    private RelativeLayout noteLay, sellerLay;
    private ListView listView;
    private ScrollView scrollView;
    /**
     * Null until loadHandler receives the first successful reply. showOrderState and most click
     * handlers read it after that, and each reload replaces it with the newly fetched order.
     */
    private OrderXqBean orderInfo;
    /**
     * A new controller replaces this one on every reload, both in initViews and for result code
     * 105. Each new one starts in the loading state over the scroll view.
     */
    private LoadingController loadingHelper;
    /**
     * Taken from DaoFactory in initViews. Every request here goes through it and answers through
     * one of this class's Handlers: order load, cancel, delete, confirm receipt and payment
     * methods.
     */
    private SysConfigApi sysConfigApi;
    /**
     * Read once from the launching intent in onCreate and reused by every request and reload. The
     * screen therefore always shows and acts on this one order.
     */
    private String orderSalesId;
    private TextView refundText;
    private LinearLayout xiaoxiLay, fenxLay, homeLay;
    /**
     * A new popup is built on every click of the more button. Each dismissal here sets this field
     * back to null, so later not-null-and-showing checks skip a popup that is already gone.
     */
    private PopupWindow morePopup;
    private TextView discountText;
    private MessageBeanDao messageDao;
    /**
     * Read only when the popup is built, to decide whether the dot image inside it shows. onResume
     * and both EventBus subscribers write it.
     */
    private boolean hasNewMessage;
    /**
     * Every action shares this field. Each action replaces it with a new spinner the user cannot
     * cancel, and whichever response Handler runs next dismisses the current one before doing
     * anything else.
     */
    private ProgressDialog progressDialog;

    /**
     * One listener serves the header views and the popup rows, dispatching on view id. The popup
     * rows are registered with this same listener, which is why their cases sit in this switch.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back://返回键
                    finish();
                    break;
                case R.id.copy:
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the order number from orderInfo, which loadHandler sets
                    // once the order has arrived.
                    cm.setText(orderInfo.getOrderNo());
                    MessageUtils2.showToast(getString(R.string.yifuz), MyShoppingOrderInfoShowActivity.this);
                    break;
                case R.id.more:
                    // The popup view is inflated fresh each time, so its rows and listeners are
                    // rebuilt on every open. Its dot reflects hasNewMessage at the moment of
                    // opening.
                    View popview = getLayoutInflater().inflate(R.layout.shopping_product_info_popview_item, null, false);
                    // The size is given in dp and converted to pixels, 130 wide by 132 high, so
                    // the popup keeps the same physical size at any screen density.
                    morePopup = new PopupWindow(popview, ScreenUtils.dpToPx(130.0F, MyShoppingOrderInfoShowActivity.this), ScreenUtils.dpToPx(132.0F, MyShoppingOrderInfoShowActivity.this));
                    xiaoxiLay = (LinearLayout) popview.findViewById(R.id.xioaixLay);
                    //分享
                    fenxLay = (LinearLayout) popview.findViewById(R.id.fenxLay);
                    homeLay = (LinearLayout) popview.findViewById(R.id.homeLay);
                    ImageView dianImage=(ImageView) popview.findViewById(R.id.dian);
                    RelativeLayout fenxREL=(RelativeLayout)popview.findViewById(R.id.fenxRe);//分享布局
                    View fxx=(View)popview.findViewById(R.id.fxx);
                    // The share row and the fxx view are hidden, so the popup offers the message
                    // and home rows.
                    fenxREL.setVisibility(View.GONE);
                    fxx.setVisibility(View.GONE);
                    // The dot inside the popup mirrors the dot on the more button, both driven by
                    // hasNewMessage.
                    if(hasNewMessage){
                        dianImage.setVisibility(View.VISIBLE);
                    }else {
                        dianImage.setVisibility(View.GONE);
                    }
                    xiaoxiLay.setOnClickListener(clickListener);
                    fenxLay.setOnClickListener(clickListener);
                    homeLay.setOnClickListener(clickListener);
                    // Setting both outside-touchable and focusable lets a tap outside the popup,
                    // or the back key, dismiss it.
                    morePopup.setOutsideTouchable(true);
                    morePopup.setFocusable(true);
                    // A touch that reaches the popup's root view dismisses the popup and clears
                    // morePopup. Returning false leaves the event unconsumed by this listener.
                    popview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(morePopup!=null && morePopup.isShowing()) {
                                morePopup.dismiss();
                                morePopup = null;
                            }
                            return false;
                        }
                    });
                    // The popup drops down directly under the more button, with no offset.
                    morePopup.showAsDropDown(view, 0, 0);
                    break;
                // Each popup row first dismisses the popup and then acts.
                case R.id.xioaixLay:
                    if(morePopup!=null&&morePopup.isShowing()){
                        morePopup.dismiss();
                        morePopup=null;
                    }
                    // The message list opens only when SysConfigApi reports a logged-in user id.
                    // With no id the login screen opens instead.
                    if (sysConfigApi.getLoginUserId() != null) {
                        Intent intent = new Intent(MyShoppingOrderInfoShowActivity.this, MyMessageMainActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(MyShoppingOrderInfoShowActivity.this, LoginThirdActivity.class));
                    }
                    break;
                case R.id.fenxLay:
                    if(morePopup!=null&&morePopup.isShowing()){
                        morePopup.dismiss();
                        morePopup=null;
                    }
                    break;
                // The home row dismisses the popup and opens MainActivity. This screen stays on
                // the back stack.
                case R.id.homeLay:
                    if(morePopup!=null&&morePopup.isShowing()){
                        morePopup.dismiss();
                        morePopup=null;
                    }
                    startActivity(new Intent(MyShoppingOrderInfoShowActivity.this, MainActivity.class));
                    break;
                // The QR screen receives a key and a description. The key is the order id with the
                // prefix "xq", so order id 57 gives "xq57". The description joins the xufukuan
                // text, the formatted total and the currency symbol. Any exception, such as one
                // from a null id or total, is printed and the screen does not open.
                case R.id.tow_dcode://二维码
                    try {
                        Intent i = new Intent(MyShoppingOrderInfoShowActivity.this, MyCouponsTowDcodeShow.class);
                        i.putExtra("key", "xq" + orderInfo.getOrderSalesId().toString());
                        i.putExtra("desc", getString(R.string.xufukuan)+PriceFormatter.format(orderInfo.getZje().doubleValue()) + Constants.currencySymbol);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The refund row opens a different screen for each order status. Status 1 starts a
                // refund application with the order id and total. Statuses 6 and 7 open the refund
                // details, passing the order id, the seller id and the status. Any other status
                // does nothing. All three use request code 101, whose result onActivityResult
                // handles.
                case R.id.tuikuan:
                    try {
                        if (orderInfo.getOrderStatus() != null && orderInfo.getOrderStatus().intValue() == 1) {//申请退款
                            Intent i = new Intent(MyShoppingOrderInfoShowActivity.this, MyShoppingOrderTuiKuanInfoActivity.class);
                            i.putExtra("orderSalesId", orderInfo.getOrderSalesId().toString());
                            // The total goes as text, cents included, so 99.90 is passed as 99.90.
                            i.putExtra("tkJe", orderInfo.getZje().toString());
                            startActivityForResult(i, 101);
                        } else if (orderInfo.getOrderStatus() != null && orderInfo.getOrderStatus().intValue() == 6) {//退款处理中
                            Intent i = new Intent(MyShoppingOrderInfoShowActivity.this, MyShoppingOrderTuiKuanInfoShowActivity.class);
                            i.putExtra("orderSalesId", orderInfo.getOrderSalesId().toString());
                            // A null seller id makes toString throw. The catch below prints it and
                            // no screen opens.
                            i.putExtra("sellerAppUserId", orderInfo.getSellerAppUserId().toString());
                            i.putExtra("OrderStatus", 6);
                            startActivityForResult(i, 101);
                        } else if (orderInfo.getOrderStatus() != null && orderInfo.getOrderStatus().intValue() == 7) {//查看退款
                            Intent i = new Intent(MyShoppingOrderInfoShowActivity.this, MyShoppingOrderTuiKuanInfoShowActivity.class);
                            i.putExtra("orderSalesId", orderInfo.getOrderSalesId().toString());
                            i.putExtra("sellerAppUserId", orderInfo.getSellerAppUserId().toString());
                            i.putExtra("OrderStatus", 7);
                            startActivityForResult(i, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Receives the order-details reply. Calling super first keeps the normal Handler dispatch. The
     * isDestroyed check, inherited from BaseActivity, then keeps a reply that arrives after the
     * screen is gone from touching its views.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed) return;

            switch (msg.what) {
                case 1:
                    // The order arrives as a Serializable under Constants.applyAction. If that
                    // entry is missing or null, orderInfo stays null and the branch below shows
                    // the error toast.
                    orderInfo = (OrderXqBean) msg.getData().getSerializable(Constants.applyAction);
                    if (orderInfo != null) {
                        // The order's currency symbol is written to the shared
                        // Constants.currencySymbol before rendering. showOrderState and the QR
                        // description read that global, not orderInfo, when appending the symbol.
                        Constants.currencySymbol=orderInfo.getCurrencyFh();
                        try {
                            // hideLoading comes after showOrderState in the same try, so the
                            // loading view is hidden only when rendering finishes without an
                            // exception.
                            showOrderState();
                            loadingHelper.hideLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no order, the loading view stays up and only the toast appears.
                        MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderInfoShowActivity.this);
                    }
                    break;
                // Any reply code other than 1 counts as a network failure.
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderInfoShowActivity.this);
                    break;
            }
        }
    };

    /**
     * Binds the views and listeners, shows the loading view, hides the bottom bar until the state
     * is known, then starts the order request. It runs in onCreate and again after a successful
     * cancel or receipt confirmation. A second call repeats every step and re-fetches the order,
     * which redraws the screen through loadHandler.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        stateText = (TextView) findViewById(R.id.state);
        contactsText = (TextView) findViewById(R.id.contacts);
        addressText = (TextView) findViewById(R.id.address);
        noteText = (TextView) findViewById(R.id.note);
        sellerNameText = (TextView) findViewById(R.id.sellerName);
        priceText = (TextView) findViewById(R.id.price);
        freightText = (TextView) findViewById(R.id.yunf);
        payMethodText = (TextView) findViewById(R.id.zhifufs);
        deliveryText = (TextView) findViewById(R.id.psfs);
        orderNoText = (TextView) findViewById(R.id.orderNo);
        copyText = (TextView) findViewById(R.id.copy);
        towDcodeText = (TextView) findViewById(R.id.tow_dcode);
        moreButton = (ImageView) findViewById(R.id.more);
        timeText = (TextView) findViewById(R.id.time);
        primaryButton = (TextView) findViewById(R.id.button3);
        secondaryButton = (TextView) findViewById(R.id.button2);
        tertiaryButton = (TextView) findViewById(R.id.button1);
        refundText = (TextView) findViewById(R.id.tuikuan);
        discountText=(TextView)findViewById(R.id.dianpcxtext);
        noteLay = (RelativeLayout) findViewById(R.id.noteLay);
        bottomLay = (LinearLayout) findViewById(R.id.bottomLay);
        promotionLay=(LinearLayout) findViewById(R.id.dianpyhLay);
        sellerLay = (RelativeLayout) findViewById(R.id.sellerLay);
        listView = (ListView) findViewById(R.id.listView);

        // Only these five views use clickListener directly. The bottom-bar buttons get their own
        // listeners in showOrderState.
        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        copyText.setOnClickListener(clickListener);
        towDcodeText.setOnClickListener(clickListener);
        refundText.setOnClickListener(clickListener);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The controller wraps the scroll view, so the whole order body stays covered until
        // loadHandler calls hideLoading.
        loadingHelper = new LoadingController(scrollView);
        loadingHelper.showLoading("");
        // The bar stays hidden until showOrderState decides which buttons apply.
        bottomLay.setVisibility(View.GONE);

        // messageDao supplies the unread count behind the dot. onResume and the string event
        // handler use it. onCreate calls initViews before onResume can run, so the DAO is always
        // set by then.
        messageDao = (MessageBeanDao) DaoFactory.selectDao("MessageBean", this);
        sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        // The reply arrives at loadHandler with what 1 and the order under Constants.applyAction; any
        // other code shows the network error.
        sysConfigApi.getOrderInfo(loadHandler, orderSalesId);
    }


    /**
     * Renders orderInfo. The status text and bottom-bar actions come from getState(), then
     * promotions, address, totals, delivery, payment, refund row, product list and times are
     * filled. orderInfo must be non-null, which loadHandler checks before calling. The button
     * switch has no default branch: a state not listed keeps the texts, visibility and listeners
     * left by the layout or an earlier render.
     */
    private void showOrderState() {
        // The bar is made visible first, so states 22 and 31 can hide it again below.
        bottomLay.setVisibility(View.VISIBLE);
        switch (orderInfo.getState()) {
            // A cancelled order offers only deletion, on primaryButton.
            case 12://已取消
                stateText.setText(  getString(R.string.yiquxiao));
                primaryButton.setText(  getString(R.string.shancdd));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                tertiaryButton.setVisibility(View.GONE);


                //删除订单
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm dialog uses R.string.cancel as the positive button, with no
                        // listener, so it only closes the dialog. R.string.enter is the negative
                        // button and runs the deletion. Every confirm dialog in this method
                        // arranges its buttons the same way.
                        new AlertDialog.Builder(MyShoppingOrderInfoShowActivity.this).setMessage(getResources().getString(R.string.del_qued)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The spinner is shown before the request and cannot be cancelled,
                                // so the user cannot start a second request meanwhile.
                                // deleteHandler dismisses it when the reply arrives.
                                progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                //删除订单   del_ress   del_err
                                sysConfigApi.deleteSaleOrder(orderSalesId, deleteHandler);
                            }
                        }).show();
                    }
                });
                break;
            // A finished order (state 13) offers deletion on primaryButton and logistics on
            // secondaryButton.
            case 13://已结束
                stateText.setText(  getString(R.string.yijies));
                primaryButton.setText(  getString(R.string.shancdd));
                secondaryButton.setText(  getString(R.string.chakanwul));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                tertiaryButton.setVisibility(View.GONE);

                //删除订单
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MyShoppingOrderInfoShowActivity.this).setMessage(getResources().getString(R.string.del_qued)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                //删除订单   del_ress   del_err
                                sysConfigApi.deleteSaleOrder(orderSalesId, deleteHandler);
                            }
                        }).show();
                    }
                });

                //查看物流
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logistics screen gets the first product's default image, so it
                        // relies on the order having at least one product. The id extras are added
                        // inside a try. If an id is null, the exception is printed and the screen
                        // still opens with whatever extras were already added.
                        Intent intent = new Intent(MyShoppingOrderInfoShowActivity.this, OrderLogisInfoActivity.class);
                        intent.putExtra("proImgPath", orderInfo.getProducts().get(0).getDefImg());
                        try {
                            intent.putExtra("orderSalesId", orderInfo.getOrderSalesId().toString());
                            intent.putExtra("logisModelToId", orderInfo.getLogisModelToId().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                break;
            // An expired order (state 14) is handled like a cancelled one: deletion only, with the
            // yiguoqi status text.
            case 14://已过期
                stateText.setText(  getString(R.string.yiguoqi));
                primaryButton.setText(  getString(R.string.shancdd));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                tertiaryButton.setVisibility(View.GONE);

                //删除订单
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MyShoppingOrderInfoShowActivity.this).setMessage(getResources().getString(R.string.del_qued)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                //删除订单   del_ress   del_err
                                sysConfigApi.deleteSaleOrder(orderSalesId, deleteHandler);
                            }
                        }).show();
                    }
                });
                break;
            // State 15 repeats state 13, with the same text and the same delete and logistics
            // actions.
            case 15://已结束
                stateText.setText(  getString(R.string.yijies));
                primaryButton.setText(  getString(R.string.shancdd));
                secondaryButton.setText(  getString(R.string.chakanwul));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                tertiaryButton.setVisibility(View.GONE);

                //删除订单
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MyShoppingOrderInfoShowActivity.this).setMessage(getResources().getString(R.string.del_qued)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                //删除订单   del_ress   del_err
                                sysConfigApi.deleteSaleOrder(orderSalesId, deleteHandler);
                            }
                        }).show();
                    }
                });

                //查看物流
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyShoppingOrderInfoShowActivity.this, OrderLogisInfoActivity.class);
                        intent.putExtra("proImgPath", orderInfo.getProducts().get(0).getDefImg());
                        try {
                            intent.putExtra("orderSalesId", orderInfo.getOrderSalesId().toString());
                            intent.putExtra("logisModelToId", orderInfo.getLogisModelToId().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                break;
            // A failed payment (20) and an order awaiting payment (21) offer the same three
            // actions: contact seller on primaryButton, cancel on secondaryButton, pay on
            // tertiaryButton.
            case 20://支付失败
                stateText.setText(  getString(R.string.zhifusb));
                primaryButton.setText(  getString(R.string.lianximaijia));
                secondaryButton.setText(  getString(R.string.quxiaodingdan));
                tertiaryButton.setText(  getString(R.string.fukuan));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                tertiaryButton.setVisibility(View.VISIBLE);

                //进入支付方式选择页面
                tertiaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping pay first fetches the payment methods. The next screen opens
                        // only from paymentMethodHandler, once they arrive.
                        sysConfigApi.getPaymentMethods(paymentMethodHandler);
                        progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                        progressDialog.setMessage(getResources().getString(R.string.czz));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });
                //取消订单
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MyShoppingOrderInfoShowActivity.this).setMessage(getResources().getString(R.string.quedingyaoquxiaoma)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // After confirmation the order is cancelled through cancelHandler.
                                // On success that handler reloads this screen through initViews.
                                progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                sysConfigApi.cancelSaleOrder(orderSalesId, cancelHandler);
                            }
                        }).show();
                    }
                });

                //联系卖家
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the seller is the logged-in user, a toast replaces the chat, so users
                        // do not message themselves. The ids are compared with equals. Otherwise
                        // the chat opens for the seller id as an int, with request code 102. A
                        // null seller id reaches the else branch, where intValue throws and the
                        // catch prints the exception.
                        if (orderInfo.getSellerAppUserId() != null && orderInfo.getSellerAppUserId().equals(Constants.loginUserId)) {
                            MessageUtils2.showToast(getString(R.string.linzjdecp), MyShoppingOrderInfoShowActivity.this);
                        } else {
                            try {
                                Intent i = new Intent(MyShoppingOrderInfoShowActivity.this, MessageWindowActivity.class);
                                i.putExtra("toAppUserId", orderInfo.getSellerAppUserId().intValue());
                                startActivityForResult(i, 102);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            // State 21 registers the same three listeners as state 20, in a different order, with
            // the same effect.
            case 21://待付款
                stateText.setText(  getString(R.string.daizhifu));
                primaryButton.setText(  getString(R.string.lianximaijia));
                secondaryButton.setText(  getString(R.string.quxiaodingdan));
                tertiaryButton.setText(  getString(R.string.fukuan));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                tertiaryButton.setVisibility(View.VISIBLE);

                //取消订单
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MyShoppingOrderInfoShowActivity.this).setMessage(getResources().getString(R.string.quedingyaoquxiaoma)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                sysConfigApi.cancelSaleOrder(orderSalesId, cancelHandler);
                            }
                        }).show();
                    }
                });

                //进入支付方式选择页面
                tertiaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sysConfigApi.getPaymentMethods(paymentMethodHandler);
                        progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                        progressDialog.setMessage(getResources().getString(R.string.czz));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });

                //联系卖家
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderInfo.getSellerAppUserId() != null && orderInfo.getSellerAppUserId().equals(Constants.loginUserId)) {
                            MessageUtils2.showToast(getString(R.string.linzjdecp), MyShoppingOrderInfoShowActivity.this);
                        } else {
                            try {
                                Intent i = new Intent(MyShoppingOrderInfoShowActivity.this, MessageWindowActivity.class);
                                i.putExtra("toAppUserId", orderInfo.getSellerAppUserId().intValue());
                                startActivityForResult(i, 102);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                break;
            // Paid (22) and under-review (31) orders show only status text. The bar is hidden
            // because neither state has an action.
            case 22://已支付
                stateText.setText(  getString(R.string.yizhif));
                bottomLay.setVisibility(View.GONE);

                break;
            case 31://订单审核中，等待中.
                // setText with a resource id resolves the string itself, so this works like the
                // getString calls around it.
                stateText.setText(  R.string.dingdanshz);
                bottomLay.setVisibility(View.GONE);
                break;
            // Warehouse shipping (32) and courier shipping (33) offer logistics on primaryButton
            // and receipt confirmation on tertiaryButton. secondaryButton is hidden.
            case 32://仓库出货中，查看物流、确认收货
                stateText.setText(  getString(R.string.cangkuchz));
                primaryButton.setText(  getString(R.string.chakanwul));
                tertiaryButton.setText(  getString(R.string.quersh));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                tertiaryButton.setVisibility(View.VISIBLE);

                //确认收货
                tertiaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MyShoppingOrderInfoShowActivity.this).setMessage(getResources().getString(R.string.queryaoshm)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirmation goes through refreshHandler. On reply "1" that
                                // handler reloads the order, so the new state shows.
                                progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                //确认收货
                                sysConfigApi.shSaleOrder(refreshHandler, orderSalesId);
                            }
                        }).show();
                    }
                });

                //查看物流
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyShoppingOrderInfoShowActivity.this, OrderLogisInfoActivity.class);
                        intent.putExtra("proImgPath", orderInfo.getProducts().get(0).getDefImg());
                        try {
                            intent.putExtra("orderSalesId", orderInfo.getOrderSalesId().toString());
                            intent.putExtra("logisModelToId", orderInfo.getLogisModelToId().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });

                break;
            // State 33 repeats the actions of state 32; only the status text differs.
            case 33://快递出货中，查看物流。
                stateText.setText(  getString(R.string.kuaidishz));
                primaryButton.setText(  getString(R.string.chakanwul));
                tertiaryButton.setText(  getString(R.string.quersh));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                tertiaryButton.setVisibility(View.VISIBLE);

                //确认收货
                tertiaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MyShoppingOrderInfoShowActivity.this).setMessage(getResources().getString(R.string.queryaoshm)).setPositiveButton(getResources().getString(R.string.cancel), null).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog = new ProgressDialog(MyShoppingOrderInfoShowActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                //确认收货
                                sysConfigApi.shSaleOrder(refreshHandler, orderSalesId);
                            }
                        }).show();
                    }
                });

                //查看物流
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyShoppingOrderInfoShowActivity.this, OrderLogisInfoActivity.class);
                        intent.putExtra("proImgPath", orderInfo.getProducts().get(0).getDefImg());
                        try {
                            intent.putExtra("orderSalesId", orderInfo.getOrderSalesId().toString());
                            intent.putExtra("logisModelToId", orderInfo.getLogisModelToId().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                break;

            // A received order (34) offers logistics on primaryButton and the rating screen on
            // tertiaryButton.
            case 34://已收货,跳转评论页面
                stateText.setText(  getString(R.string.yishouh));
                primaryButton.setText(  getString(R.string.chakanwul));
                tertiaryButton.setText(  getString(R.string.pingjai));
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                tertiaryButton.setVisibility(View.VISIBLE);

                //查看物流
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyShoppingOrderInfoShowActivity.this, OrderLogisInfoActivity.class);
                        intent.putExtra("proImgPath", orderInfo.getProducts().get(0).getDefImg());
                        try {
                            intent.putExtra("orderSalesId", orderInfo.getOrderSalesId().toString());
                            intent.putExtra("logisModelToId", orderInfo.getLogisModelToId().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                //评价
                tertiaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One ProdRating is built for each ordered product, carrying its product
                        // id, order item id and image. If the order has no products the list stays
                        // empty and nothing opens. The list is sent as one Serializable extra,
                        // together with the seller and order ids, under request code 102.
                        List<ProdRating> prodRatings = new ArrayList<ProdRating>();
                        for (OrderItemProductBean pary : orderInfo.getProducts()) {
                            ProdRating product = new ProdRating();
                            // Every product starts at a rating of 1 when it reaches the comment
                            // screen.
                            product.setRates((short) 1);
                            product.setProductId(pary.getProductId());
                            product.setOrderItemId(pary.getOrderItemId());
                            product.setProImg(pary.getDefImg());
                            prodRatings.add(product);
                        }
                        //所有商品的评分列表一次带入评论页面
                        if (!prodRatings.isEmpty()) {
                            Intent intent = new Intent(MyShoppingOrderInfoShowActivity.this, ShoppingOrderCommentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("prodRatings", (Serializable) prodRatings);
                            intent.putExtras(bundle);
                            intent.putExtra("sellersId", orderInfo.getSellersId().toString());
                            intent.putExtra("orderSalesId", orderInfo.getOrderSalesId().toString());
                            startActivityForResult(intent, 102);
                        }
                    }
                });
                break;
        }

        // Promotion titles are joined, each followed by a full-width comma, and then the last
        // character is cut. For example, titles A and B give "A，B，" and then "A，B". The size check
        // means substring never runs on an empty string.
        String name="";
        if (orderInfo.getPromotionSjProdBeans()!=null&&orderInfo.getPromotionSjProdBeans().size()>0){
            for (PromotionSjProdBean sjProdBean:orderInfo.getPromotionSjProdBeans()){
                name+=sjProdBean.getPromotionTitle()+"，";
            }
            name=name.substring(0,name.length()-1);
            promotionLay.setVisibility(View.VISIBLE);
            discountText.setText(name);
        }else {
            promotionLay.setVisibility(View.GONE);
        }

        // The contact line is the haoy label, a colon, the receiver name, two spaces and the phone
        // number.
        contactsText.setText(getString(R.string.haoy) + ":" + orderInfo.getReceiveUser() + "  " + orderInfo.getReceiveTelephone());
        addressText.setText(getString(R.string.receipt_address) + ":" + orderInfo.getReceiveAddress());
        // A null note hides the whole note row. An empty string still shows it.
        if (orderInfo.getNotes() != null) {
            noteText.setText(orderInfo.getNotes());
        } else {
            noteLay.setVisibility(View.GONE);
        }
        sellerNameText.setText(orderInfo.getSellerName());
        // Totals put the currency symbol after the formatted amount, using the symbol loadHandler
        // just stored. The freight text is the single argument of the hanyunf format string.
        priceText.setText(PriceFormatter.format(orderInfo.getZje().doubleValue()) + Constants.currencySymbol);
        freightText.setText(String.format(getString(R.string.hanyunf), PriceFormatter.format(orderInfo.getYfje().doubleValue()) + Constants.currencySymbol));
        // When the order has no logistics name, the delivery line shows the baoyou text.
        if (orderInfo.getLogisSnameMsg() != null) {
            deliveryText.setText(getString(R.string.peisfs) + ":" + orderInfo.getLogisSnameMsg());
        } else {
            deliveryText.setText(getString(R.string.peisfs) + ":" + getString(R.string.baoyou));
        }
        payMethodText.setText(getString(R.string.zhifu_fs) + ":" + orderInfo.getPaymentMethodName());
        orderNoText.setText(getString(R.string.dingdanph) + ":" + orderInfo.getOrderNo());

        // Each product is tagged with list view type 1 and this order's id before the adapter
        // receives the list, so the rows built from it carry both.
        for (OrderItemProductBean zu : orderInfo.getProducts()) {
            zu.setListViewType(1);
        }
        for (OrderItemProductBean zu : orderInfo.getProducts()) {
            zu.setOrderSalesId(orderInfo.getOrderSalesId());
        }

        // For status 1 the refund row shows when payment status is 2, or otherwise when shipping
        // status is 1 to 4; any other combination hides it. For example, payment status 1 with
        // shipping status 3 shows it, and with shipping status 5 hides it. The gray style marks it
        // as an entry the user can tap.
        if (orderInfo.getOrderStatus() != null && orderInfo.getOrderStatus().intValue() == 1) {//可申请退款
            if(orderInfo.getPaymentStatus()!=null&&orderInfo.getPaymentStatus().intValue()==2){
                refundText.setVisibility(View.VISIBLE);
                refundText.setText(  getString(R.string.tuikuan));
                refundText.setTextColor(ContextCompat.getColor(this,R.color.gray666));
                refundText.setBackgroundResource(R.drawable.lin_hui3_kuang);
            }else {
                if (orderInfo.getShippingStatus().intValue()==1||orderInfo.getShippingStatus().intValue()==2||orderInfo.getShippingStatus().intValue()==3||orderInfo.getShippingStatus().intValue()==4){
                    refundText.setVisibility(View.VISIBLE);
                    refundText.setText(  getString(R.string.tuikuan));
                    refundText.setTextColor(ContextCompat.getColor(this,R.color.gray666));
                    refundText.setBackgroundResource(R.drawable.lin_hui3_kuang);
                }else {
                    refundText.setVisibility(View.GONE);
                }
            }
        } else if (orderInfo.getOrderStatus() != null && orderInfo.getOrderStatus().intValue() == 6) {//退款处理中
            // This block runs after the state switch, so for refund statuses 6 and 7 its status
            // text replaces the one the switch set. The refund row then uses the main-color style
            // instead of the gray one.
            stateText.setText(  getString(R.string.tuikuanclzdd));
            refundText.setText(  getString(R.string.tuikuanclz));
            refundText.setTextColor(ContextCompat.getColor(this,R.color.zhushe));
            refundText.setBackgroundResource(R.drawable.lin_zhu2_kuang);
        } else if (orderInfo.getOrderStatus() != null && orderInfo.getOrderStatus().intValue() == 7) {//已退款
            stateText.setText(  getString(R.string.tuikuancg));
            refundText.setText(  getString(R.string.yituikuan));
            refundText.setTextColor(ContextCompat.getColor(this,R.color.zhushe));
            refundText.setBackgroundResource(R.drawable.lin_zhu2_kuang);
        } else {//默认无显示
            refundText.setVisibility(View.GONE);
        }
        // Each render builds a new adapter over orderInfo's product list. Tapping a product opens
        // its product page by id.
        ShoppingOrderAdapter so = new ShoppingOrderAdapter(orderInfo.getProducts(), this);
        listView.setAdapter(so);
        //点击条目，进入商品页面
        so.setProductClickListener(new ShoppingOrderAdapter.ProductClickListener() {
            @Override
            public void onProductClick(OrderItemProductBean product) {
                Intent intent = new Intent(MyShoppingOrderInfoShowActivity.this, ShoppingProductInfoShowActivity.class);
                intent.putExtra("productId", product.getProductId().toString());
                startActivity(intent);
            }
        });
        // This runs after setAdapter, on the list that now holds this order's rows.
        ListViewUtils.setListViewHeight(listView);

        // Send and receive times are appended only when a payment time exists, each on its own
        // line. A payment time and a send time give two lines, and a receive time adds a third.
        if (orderInfo.getPaymentTime() != null) {//付款的时候有
            timeText.setText(getString(R.string.fukuansj) + ":" + orderInfo.getPaymentTime());
            if (orderInfo.getLogisSendTime() != null) {//发货的时候有
                timeText.append("\n" + getString(R.string.fahsj) + ":" + orderInfo.getLogisSendTime());
            }
            if (orderInfo.getReceiveTime() != null) {//收货的时候有
                timeText.append("\n" + getString(R.string.shohsj) + ":" + orderInfo.getReceiveTime());
            }
        }
        // The time view hides only when its trimmed text is empty. When there is no payment time
        // nothing is written above, so the outcome depends on the text already in the view.
        if (TextUtils.isEmpty(timeText.getText().toString().trim())) {
            timeText.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the payment-methods reply. After the destroyed check it always dismisses the
     * spinner. On code 1 with a non-empty list it opens the order submit screen. A null or empty
     * list, or any other code, shows the network error.
     */
    Handler paymentMethodHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed) return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            switch (msg.what) {
                case 1:
                    List paymentMethods = (List) msg.getData().getSerializable(Constants.applyAction);
                    if (paymentMethods != null && paymentMethods.size() > 0) {
                        Intent intent = new Intent(MyShoppingOrderInfoShowActivity.this, ProductOrderEnterSubmitActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("paymentMethods", (Serializable) paymentMethods);
                        // A fresh OrderItemProductBean carries only the total, the order id and
                        // the current payment method id, so the submit screen pays for this
                        // existing order. Request code 101 routes its result to onActivityResult.
                        OrderItemProductBean orderItem =new OrderItemProductBean();
                        orderItem.setZje(orderInfo.getZje());//总金额
                        orderItem.setOrderSalesId(orderInfo.getOrderSalesId());//订单id
                        orderItem.setPaymentMethodId(orderInfo.getPaymentMethodId());
                        bundle.putSerializable("orderItemProductBean", orderItem);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 101);
                    } else {
                        MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderInfoShowActivity.this);
                    }
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderInfoShowActivity.this);

                    break;
            }
        }
    };

    /**
     * Handles the receipt-confirmation reply. Only the string "1" under Constants.applyAction
     * counts as success: it shows a toast, sets result 103 and reruns initViews to reload the
     * order. Code 0, or code 1 with another string, shows the network error. Any other code only
     * dismisses the spinner.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed) return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderInfoShowActivity.this);
                    break;
                case 1:
                    String str = msg.getData().getString(Constants.applyAction);
                    if (str != null && str.equals("1")) {
                        MessageUtils2.showToast(getString(R.string.yiqresh), MyShoppingOrderInfoShowActivity.this);
                        // Result 103 is set before reloading, so the opening screen learns the
                        // order changed even though this screen stays open.
                        setResult(103);
                        initViews();
                    } else {
                        MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderInfoShowActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Handles the cancel reply the same way refreshHandler handles confirmation. Success shows the
     * yiquxiao text and reloads the order, which then renders its new state.
     */
    Handler cancelHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed) return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderInfoShowActivity.this);
                    break;
                case 1:
                    String str = msg.getData().getString(Constants.applyAction);
                    if (str != null && str.equals("1")) {
                        MessageUtils2.showToast(getString(R.string.yiquxiao), MyShoppingOrderInfoShowActivity.this);
                        setResult(103);
                        initViews();
                    } else {
                        MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderInfoShowActivity.this);
                    }
                    break;
            }
        }
    };
    //  del_ress   del_err
    Handler deleteHandler = new Handler() {
        // Handles the delete reply. Success shows del_ress, sets result 103 and finishes, because
        // the deleted order has nothing left to show. Code 1 with any other string shows del_err.
        // Code 0 shows the network error.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed) return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderInfoShowActivity.this);
                    break;
                case 1:
                    String str = msg.getData().getString(Constants.applyAction);
                    if (str != null && str.equals("1")) {
                        MessageUtils2.showToast(getString(R.string.del_ress), MyShoppingOrderInfoShowActivity.this);
                        setResult(103);
                        finish();
                    } else {
                        MessageUtils2.showToast(getString(R.string.del_err), MyShoppingOrderInfoShowActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Result 103 from any child screen is passed up and this screen closes, so a chain of screens
     * all return 103. Result 105 reloads this order in place and also sets 103 for the caller.
     * Other result codes change nothing, and the request code is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 103) {
            setResult(103);
            finish();
        } else if (resultCode == 105) {
            // The reload repeats the loading steps of initViews without rebinding views or
            // listeners, then waits for loadHandler to redraw.
            loadingHelper = new LoadingController(scrollView);
            loadingHelper.showLoading("");
            bottomLay.setVisibility(View.GONE);
            sysConfigApi.getOrderInfo(loadHandler, orderSalesId);
            setResult(103);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both subscribers run on the main thread. onCreate occupies that thread until initViews
        // has bound moreButton and messageDao, so registering this early cannot deliver an event
        // before they exist.
        EventBus.getDefault().register(this);
        // requestWindowFeature must come before setContentView, because Android rejects it once
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_shopping_order_info_show);
        // The order id comes from the orderSalesId string extra. It is null if the extra is
        // missing.
        orderSalesId = super.getIntent().getStringExtra("orderSalesId");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops holding and
        // calling this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The priority of 1 makes EventBus deliver this before lower-priority main-thread subscribers
     * of MessageBean. A message sent by the logged-in user is ignored. Any other message turns on
     * the dot and sets hasNewMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(MessageBean message) {
        if (Constants.loginUserId != null && message.getFromAppUserId().equals(Constants.loginUserId)) {
            return;
        } else {
            moreButton.setImageResource(R.drawable.more_shopping2_dian);
            hasNewMessage=true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(String mm) {
        // Only strings starting with appGetMyMsg# are handled. When the part after the first # is
        // "1", as in appGetMyMsg#1, the unread count is re-read from messageDao, which sets or
        // clears the dot. Any other value after # changes nothing.
        if (mm.startsWith("appGetMyMsg#")) {
            String[] ys = mm.split("#");
            if (ys[1].equals("1")) {
                if (messageDao.getUnreadCount() > 0) {
                    moreButton.setImageResource(R.drawable.more_shopping2_dian);
                    hasNewMessage=true;
                } else {
                    moreButton.setImageResource(R.drawable.more_shopping2);
                    hasNewMessage=false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns, the dot is recomputed from the stored unread count, so
        // messages read on another screen clear it here.
        if (messageDao.getUnreadCount() > 0) {
            moreButton.setImageResource(R.drawable.more_shopping2_dian);
            hasNewMessage=true;
        } else {
            moreButton.setImageResource(R.drawable.more_shopping2);
            hasNewMessage=false;
        }
    }
}
