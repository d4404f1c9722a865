/*
 * Shows one sales order passed in as the serialized "orderSales" extra, and lets the user open a
 * payment code screen, write or view a seller comment, or delete the order. onCreate reads the
 * extra, then initViews looks up the views and the order API, then bindData fills the views. That
 * order matters, because bindData writes into the views that initViews looks up. All clicks go
 * through one shared listener keyed on view id. A delete reports back through resultHandler, while
 * comment and item results come back through onActivityResult, which changes the held order and
 * returns it to the caller with result 101.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.OrderSalesApi;
import com.jalvatro.yipaiplay.dao.pojo.OrderItem;
import com.jalvatro.yipaiplay.dao.pojo.OrderSales;
import com.jalvatro.yipaiplay.ui.fragments.MyCouponsTowDcodeShow;
import com.jalvatro.yipaiplay.ui.utils.OrderItemAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.PriceFormatter;

public class MyOrderInfoShowActivity extends BaseActivity {

    private ImageView backButton;
    private TextView nextOrderTimeView;
    private TextView orderStatusView;
    private TextView sellerNameView;
    private TextView notesView;
    private TextView explainView;
    private TextView totalView;
    private TextView discountView;
    private TextView paidView;

    private Button actionButton;

    private ListView orderItemListView;
    private OrderItemAdapter orderItemAdapter;
    private TextView paidLabelView;
    private TextView deductionView;
    private TextView deleteButton;

    private ProgressDialog progressDialog;

    /**
     * The order shown on screen. onActivityResult changes its status fields in place and sends
     * this same object back to the caller as the "orderSales" result extra.
     */
    private OrderSales orderSales;
    private OrderSalesApi orderSalesService;

    /**
     * The API object comes from DaoFactory under the key "OrderSales" and is cast to
     * OrderSalesApi. clickListener can be attached here because field initializers run before
     * onCreate, so it is never null at this point.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        nextOrderTimeView = (TextView) findViewById(R.id.nextOrderTime);
        orderStatusView = (TextView) findViewById(R.id.orderStatus);
        sellerNameView = (TextView) findViewById(R.id.seller_name);
        notesView = (TextView) findViewById(R.id.notes);
        explainView = (TextView) findViewById(R.id.explain);
        actionButton = (Button) findViewById(R.id.button);
        orderItemListView = (ListView) findViewById(R.id.listView1);
        totalView = (TextView) findViewById(R.id.gongji);
        discountView = (TextView) findViewById(R.id.youhui);
        paidView = (TextView) findViewById(R.id.zhifu);
        deductionView = (TextView) findViewById(R.id.dikou);
        paidLabelView = (TextView) findViewById(R.id.zhifuText);
        deleteButton = (TextView) findViewById(R.id.del);
        orderSalesService = (OrderSalesApi) DaoFactory.selectModel("OrderSales", this);

        backButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
    }

    /**
     * Each amount getter is dereferenced, so total, subtotal, discount, gold, integral and gift
     * certificate amounts must all be non-null. Total and paid go through PriceFormatter; the
     * discount is appended as its raw double value.
     */
    private void bindData() {
        paidLabelView.setText(getResources().getString(R.string.zhifu)+":");
        nextOrderTimeView.setText(DateUtils.formatMinuteKey(orderSales.getCreateTime()));
        totalView.setText(getResources().getString(R.string.hongji)+PriceFormatter.format(orderSales.getTotal().doubleValue()));
        paidView.setText(PriceFormatter.format(orderSales.getSubtotal().doubleValue())+ Constants.currencySymbol);
        discountView.setText(getResources().getString(R.string.youhui)+orderSales.getSaveMoneyTotal().doubleValue());
        //扣款，包括金币，积分，礼券
        deductionView.setText(""+PriceFormatter.format(orderSales.getGoldPayMoney().add(orderSales.getIntegralPayMoney()).add(orderSales.getGiftCertficateAmt()).doubleValue()));

        // When the order has no notes, the text from the layout stays in place.
        if(orderSales.getNotes() != null){
            notesView.setText(orderSales.getNotes());
        }
        // The seller name is chosen by app language: "zh" uses the plain name, "en" the English
        // name, and any other value the BdName field. The click handler repeats this choice when
        // it passes "sellerName" on.
        switch (Constants.appParam){
            case "zh":
                sellerNameView.setText(orderSales.getSellerName());
                break;
            case "en":
                sellerNameView.setText(orderSales.getSellerEnName());
                break;
            default:
                sellerNameView.setText(orderSales.getSellerBdName());
                break;
        }
        // Payment status 1 keeps the button's layout text. Status 2 shows the same status text in
        // both branches, and the button says y_comment when orderStatus is 5, otherwise
        // penl_seller. Any other status leaves the layout defaults.
        switch (orderSales.getPaymentStatus()){
            case 1:
                orderStatusView.setText(getResources().getString(R.string.offline_transaction));
                orderStatusView.setTextColor(getResources().getColor(R.color.gray2));
                break;
            case 2:
                if(orderSales.getOrderStatus() == 5){
                    orderStatusView.setText(getResources().getString(R.string.offline_transaction_success));
                    orderStatusView.setTextColor(getResources().getColor(R.color.zhushe));
                    actionButton.setText(getResources().getString(R.string.y_comment));
                }else{
                    orderStatusView.setText(getResources().getString(R.string.offline_transaction_success));
                    orderStatusView.setTextColor(getResources().getColor(R.color.zhushe));
                    actionButton.setText(getResources().getString(R.string.penl_seller));
                }
                break;
            default:
                break;
        }

        // The adapter also gets the payment status. The height is set after setAdapter because it
        // is measured from the adapter's rows.
        orderItemAdapter = new OrderItemAdapter(orderSales.getOrderItems(), orderSales.getPaymentStatus(), this);
        orderItemListView.setAdapter(orderItemAdapter);
        ListViewUtils.setListViewHeight(orderItemListView);
    }

    /**
     * One listener serves the back image, the action button and the delete text, and tells them
     * apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back:
                    finish();
                    break;
                case R.id.button:
                    // The button's action follows the same payment status switch as bindData. For
                    // any status other than 1 or 2, a click does nothing.
                    switch (orderSales.getPaymentStatus()){
                        case 1:

                            // Opens the code screen with the order number as "key" and type 2.
                            Intent intent = new Intent(MyOrderInfoShowActivity.this, MyCouponsTowDcodeShow.class);
                            intent.putExtra("key", orderSales.getOrderNo().toString());
                            intent.putExtra("type", 2);
                            // The subtotal is shown with two decimals, as in paidView, so a
                            // subtotal of 12.99 appears as 12.99 in the text.
                            intent.putExtra("desc", getResources().getString(R.string.zhifu) +
                                    getResources().getString(R.string.amount_money) +
                                    PriceFormatter.format(orderSales.getSubtotal().doubleValue()));
                            startActivity(intent);
                            break;
                        case 2:
                            // An order whose status is already 5 opens the comment view screen,
                            // and any other status opens the new comment screen; both use request
                            // 102. The view screen gets obId as an int through intValue, while the
                            // new comment screen gets it as a long plus sellersId, so each
                            // receiver must read it with the matching type.
                            if(orderSales.getOrderStatus() == 5){
                                Intent intentY = new Intent(MyOrderInfoShowActivity.this, CommentInfoShowActivity.class);
                                Bundle bundleY = new Bundle();
                                switch (Constants.appParam){
                                    case "en":
                                        bundleY.putString("sellerName", orderSales.getSellerEnName());
                                        break;
                                    case "zh":
                                        bundleY.putString("sellerName", orderSales.getSellerName());
                                        break;
                                    default:
                                        bundleY.putString("sellerName", orderSales.getSellerBdName());
                                        break;
                                }
                                bundleY.putInt("obId", orderSales.getOrderSalesId().intValue());
                                bundleY.putInt("type", 2);
                                intentY.putExtras(bundleY);
                                startActivityForResult(intentY, 102);
                            }else{
                                Intent intentN = new Intent(MyOrderInfoShowActivity.this, CommentActivity.class);
                                Bundle bundleN = new Bundle();
                                switch (Constants.appParam){
                                    case "en":
                                        bundleN.putString("sellerName", orderSales.getSellerEnName());
                                        break;
                                    case "zh":
                                        bundleN.putString("sellerName", orderSales.getSellerName());
                                        break;
                                    default:
                                        bundleN.putString("sellerName", orderSales.getSellerBdName());
                                        break;
                                }
                                bundleN.putLong("obId", orderSales.getOrderSalesId());
                                bundleN.putInt("type", 2);
                                bundleN.putInt("sellersId", orderSales.getSellersId());
                                intentN.putExtras(bundleN);
                                startActivityForResult(intentN, 102);
                            }
                            break;
                    }
                    break;
                case R.id.del:
                    showDeleteConfirm();
                    break;
            }
        }
    };

    /**
     * Cancel has a null listener, so it only closes the dialog. Confirm sends the delete request
     * and then shows a spinner that cannot be cancelled. resultHandler dismisses that spinner, so
     * its reply must not arrive before this onClick has assigned progressDialog.
     */
    private void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.del_qued))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.enter),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                orderSalesService.deleteOrderSales(orderSales.getOrderSalesId(), resultHandler);
                                progressDialog = new ProgressDialog(MyOrderInfoShowActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                            }
                        }).show();
    }

    /**
     * Overrides dispatchMessage rather than handleMessage. A success needs what == 1 and the
     * applyAction string "1"; it then toasts, sets result 102 and closes the screen. Any other
     * string or what value dismisses the spinner and shows del_err, and the screen stays open.
     */
    private Handler resultHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressDialog.dismiss();
                    if (msg.getData().getString(Constants.applyAction).equals("1")) {
                        try {
                            Toast.makeText(MyOrderInfoShowActivity.this, getString(R.string.del_ress), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyOrderInfoShowActivity.this.setResult(102);
                        MyOrderInfoShowActivity.this.finish();
                    } else {
                        try {
                            Toast.makeText(MyOrderInfoShowActivity.this, getString(R.string.del_err), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    progressDialog.dismiss();
                    try {
                        Toast.makeText(MyOrderInfoShowActivity.this, getString(R.string.del_err), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Only resultCode is checked; requestCode is ignored. 101 marks the adapter's selected item
     * with status 5, so getSelectedIndex must point at a valid row of getOrderItems. 102 sets the
     * order status to 5 and changes the button to y_comment, so the next click opens
     * CommentInfoShowActivity instead of CommentActivity. Both cases return result 101 with the
     * updated order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 101){
            ((OrderItem) orderSales.getOrderItems().get(orderItemAdapter.getSelectedIndex())).setItemStatus(5);
            orderItemAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderSales", orderSales);
            intent.putExtras(bundle);
            setResult(101, intent);
        }
        if(resultCode == 102){
            orderSales.setOrderStatus((short) 5);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderSales", orderSales);
            intent.putExtras(bundle);
            setResult(101, intent);
            actionButton.setText(getString(R.string.y_comment));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_my_order_info_show);
        // getExtras must not be null, or this line throws before any view is set up.
        orderSales = (OrderSales) this.getIntent().getExtras().getSerializable("orderSales");
        initViews();
        bindData();
    }

}
