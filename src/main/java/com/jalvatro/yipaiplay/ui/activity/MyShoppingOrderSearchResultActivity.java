/*
 * Lists the orders that a keyword search returns and lets the user act on each one. onCreate reads
 * the keyword and calls initViews, which starts orderApi.searchMyOrders. The result reaches
 * orderListHandler, which turns every order into a header row, product rows and a footer row, then
 * builds a new ShoppingOrderAdapter and registers its listeners. Those listeners either open other
 * screens or call orderApi with confirmHandler, paymentHandler, cancelHandler or deleteHandler. A
 * successful confirm, cancel or delete reruns the same search, and onActivityResult reruns it too;
 * progressDialog and selectedProduct carry state from the listener that starts a request to the
 * handler that ends it.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.ui.utils.ShoppingOrderAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.OrderComBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemProductBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every data load goes through orderApi.searchMyOrders with the same keyWords. This means the list
 * always reflects the original search term, including after child screens return or after order
 * actions succeed.
 */
public class MyShoppingOrderSearchResultActivity extends BaseActivity {

    private ImageView backButton;

    private ListView listView;

    //loading等待的进度框
    private ProgressDialog progressDialog;

    /**
     * Holds the flattened rows handed to the adapter, not the raw orders. Each order becomes one
     * row with list view type 0, one type 1 row per product and one row with type 2, in that
     * order.
     */
    private List<OrderItemProductBean> orderItems;

    /**
     * Obtained from DaoFactory in initViews and cast to SysConfigApi. Every network call on this
     * screen goes through it, and each call reports back through one of the Handler fields below.
     */
    private SysConfigApi orderApi;

    /**
     * Wraps listView. showLoading is called before each search and hideLoading only when
     * orderListHandler gets msg.what == 1, whether or not the result is empty.
     */
    private LoadingController loadingHelper;

    /**
     * Read from the launching intent's "keyWords" extra in onCreate. It is reused unchanged for
     * every later reload and is also shown as the title text.
     */
    private String keyWords;
    private TextView titleView;
    private RelativeLayout searchLayout;
    /**
     * Set by the pay listener just before getPaymentMethods is called and read later by
     * paymentHandler. If pay is tapped twice before the reply arrives, the later product is the
     * one passed on.
     */
    private OrderItemProductBean selectedProduct;

    /**
     * Must run after setContentView and after keyWords is set, because it looks up views in the
     * inflated layout and starts the first search with keyWords.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.shousText);
        backButton = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
        searchLayout = (RelativeLayout) findViewById(R.id.shousLay);


        backButton.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);

        // The string key passed to DaoFactory.selectModel picks the model object; the cast assumes
        // it returns a SysConfigApi.
        orderApi = (SysConfigApi) DaoFactory.selectModel("SysConfig",this);
        loadingHelper = new LoadingController(listView);
        // The loading view is shown before the request goes out. It stays visible until
        // orderListHandler handles a msg.what of 1, so a failure reply leaves it showing behind
        // the error toast.
        loadingHelper.showLoading("");
        // Asynchronous: the result arrives later on orderListHandler, so the list stays empty
        // until that message is dispatched.
        orderApi.searchMyOrders(orderListHandler, keyWords);
    }

    /**
     * Child screens are started with request codes 101 and 102. Only resultCode is checked here,
     * so any child that returns 103 triggers a fresh search, whatever its request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than 103, including a cancelled child, leave the current list as it is.
        if (resultCode == 103) {
            loadingHelper.showLoading("");
            orderApi.searchMyOrders(orderListHandler, keyWords);
        }
    }

    /**
     * One listener is shared by the back button and the search bar, and it tells them apart by
     * view id. Any other id does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;

                case R.id.shousLay://进入搜索页面
                    // The search bar does not edit the query in place. It opens the search screen
                    // again, and that screen gets no keyword from here.
                    Intent intent = new Intent(MyShoppingOrderSearchResultActivity.this,JobsWorkSearchActivity.class);
                    // The integer 6 is passed as the "type" extra that JobsWorkSearchActivity
                    // reads; its meaning is defined by that screen.
                    intent.putExtra("type", 6);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the search result. msg.what == 1 means the bundle holds a List<OrderItemBean> under
     * Constants.applyAction, and any other what value only shows a network error toast.
     */
    Handler orderListHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // dispatchMessage is overridden instead of handleMessage, and super is called first.
            // The handling below therefore runs after any normal handleMessage or callback
            // processing.
            super.dispatchMessage(msg);
            // The inherited isDestroyed flag gates all UI work. When it is true, the message is
            // dropped without touching views or dialogs.
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        // orderItems is replaced with a new list on every successful reply. Rows
                        // from an earlier search are never merged with new ones.
                        orderItems = new ArrayList<>();
                        // The unchecked cast trusts that the API stored a list of OrderItemBean
                        // under this key. A missing key gives null, which takes the empty branch
                        // below.
                        List<OrderItemBean> orderItemBeans = (List<OrderItemBean>) msg.getData().getSerializable(Constants.applyAction);

                        // On a null or empty result the loading view is hidden and the list's
                        // adapter is removed.
                        if (orderItemBeans != null && orderItemBeans.size() > 0) {
                            orderItems = new ArrayList<>();

                            // Rows are collected here first and copied into orderItems only after
                            // every order has been walked.
                            List<OrderItemProductBean> orderItemProductBeans = new ArrayList<>();
                            // Worked example: orders A with 2 products and B with 1 product give 7
                            // rows, namely header A, A1, A2, footer A, header B, B1 and footer B.
                            for (int k = 0; k < orderItemBeans.size(); k++) {

                                // An order whose product list is null adds no rows at all. An
                                // empty product list also adds nothing, because the inner loop
                                // never runs, so neither header nor footer is created.
                                if (orderItemBeans.get(k).getProducts() != null) {
                                    // Header and footer are created inside the product loop, keyed
                                    // on the first and last index. With a single product, i == 0
                                    // and i == size-1 are both true, so that order gets exactly
                                    // three rows.
                                    for (int i = 0; i < orderItemBeans.get(k).getProducts().size(); i++) {

                                        // 每个订单中的第一个数据都是订单的信息
                                        if (i == 0) {
                                            // The header row copies only seller and state fields.
                                            // It carries no orderSalesId and no products, so
                                            // header clicks in the adapter can't reach order-level
                                            // actions that need those fields.
                                            OrderItemProductBean headerBean = new OrderItemProductBean();
                                            headerBean.setListViewType(0);
                                            headerBean.setSellerName(orderItemBeans.get(k).getSellerName());

                                            headerBean.setSellersId(orderItemBeans.get(k).getSellersId());
                                            headerBean.setState(orderItemBeans.get(k).getState());
                                            headerBean.setOrderType(orderItemBeans.get(k).getOrderType());
                                            orderItemProductBeans.add(headerBean);
                                        }

                                        // The product beans from the reply are changed in place:
                                        // they are tagged as type 1 rows and given their parent
                                        // order's orderSalesId and orderType. Row click handlers
                                        // need both values.
                                        orderItemBeans.get(k).getProducts().get(i).setListViewType(1);
                                        orderItemBeans.get(k).getProducts().get(i).setOrderSalesId(orderItemBeans.get(k).getOrderSalesId());
                                        orderItemBeans.get(k).getProducts().get(i).setOrderType(orderItemBeans.get(k).getOrderType());
                                        orderItemProductBeans.add(orderItemBeans.get(k).getProducts().get(i));

                                        // 每个订单中的最后一个数据是订单结算的信息
                                        if (i == orderItemBeans.get(k).getProducts().size() - 1) {
                                            // The footer row carries the whole product list and
                                            // the order-level ids and amounts. Most action
                                            // listeners receive this row, which is why they read
                                            // getProducts() and getOrderSalesId() from it.
                                            OrderItemProductBean tailBean = new OrderItemProductBean();
                                            tailBean.setProducts(orderItemBeans.get(k).getProducts());
                                            tailBean.setListViewType(2);
                                            tailBean.setSellersId(orderItemBeans.get(k).getSellersId());
                                            tailBean.setLogisModelToId(orderItemBeans.get(k).getLogisModelToId());
                                            tailBean.setOrderSalesId(orderItemBeans.get(k).getOrderSalesId());
                                            tailBean.setState(orderItemBeans.get(k).getState());
                                            tailBean.setSellerAppUserId(orderItemBeans.get(k).getSellerAppUserId());
                                            tailBean.setZje(orderItemBeans.get(k).getZje());
                                            tailBean.setYfje(orderItemBeans.get(k).getYfje());
                                            tailBean.setOrderType(orderItemBeans.get(k).getOrderType());
                                            orderItemProductBeans.add(tailBean);
                                        }

                                    }

                                }
                            }
                            // When every order has null or empty products, orderItems ends up
                            // empty but an adapter is still set, unlike the null or empty reply
                            // branch below.
                            orderItems.addAll(orderItemProductBeans);

                            // A new adapter is built on every reload, and all listeners below are
                            // registered on that new instance. The old adapter and its listeners
                            // are dropped when setAdapter replaces them.
                            ShoppingOrderAdapter shoppingOrderAdapter = new ShoppingOrderAdapter(orderItems, MyShoppingOrderSearchResultActivity.this);
                            listView.setAdapter(shoppingOrderAdapter);

                            // hideLoading is called before the listeners are attached. This is
                            // harmless because the handler runs on one thread and no click can be
                            // delivered in between.
                            loadingHelper.hideLoading();

                            // 给Adapter设置 LogisticsListener
                            shoppingOrderAdapter.setViewLogisticsListener(new ShoppingOrderAdapter.ViewLogisticsListener() {
                                @Override
                                public void onViewLogistics(OrderItemProductBean product) {
                                    // Any exception while building the intent is caught and
                                    // printed. If orderSalesId or logisModelToId is null, or the
                                    // product list is empty, nothing opens and the user sees no
                                    // message.
                                    try {
                                        Intent intent = new Intent(MyShoppingOrderSearchResultActivity.this, OrderLogisInfoActivity.class);
                                        intent.putExtra("orderSalesId", product.getOrderSalesId().toString());
                                        intent.putExtra("logisModelToId", product.getLogisModelToId().toString());
                                        // Only the first product's default image is passed as the
                                        // picture for the logistics screen.
                                        intent.putExtra("proImgPath", product.getProducts().get(0).getDefImg());
                                        // Request code 102 is used for most child screens. The
                                        // list reloads only if the child sets result code 103.
                                        startActivityForResult(intent, 102);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // 给Adapter设置 ReviewListener
                            shoppingOrderAdapter.setReviewOrderListener(new ShoppingOrderAdapter.ReviewOrderListener() {
                                @Override
                                public void onReviewOrder(OrderItemProductBean product) {
                                    // The review screen receives one of two extra sets, chosen by
                                    // whether the row has an orderSalesId.
                                    Intent intent = new Intent(MyShoppingOrderSearchResultActivity.this, MyOrderCommentInfoActivity.class);
                                    if (product.getOrderSalesId() != null) {
                                        intent.putExtra("orderSalesId", product.getOrderSalesId().toString());

                                        // Builds a comma-separated id list with no trailing comma.
                                        // For example, item ids 7 and 9 give "7,9", and a single
                                        // item 7 gives "7".
                                        String orderItemIds = "";
                                        for (int i = 0; i < product.getProducts().size(); i++) {
                                            // getOrderItemId().toString() throws if any item id is
                                            // null. Unlike the logistics and contact listeners,
                                            // this listener has no try/catch around it.
                                            orderItemIds = orderItemIds + product.getProducts().get(i).getOrderItemId().toString();
                                            if (i != product.getProducts().size() - 1) {
                                                orderItemIds = orderItemIds + ",";
                                            }
                                        }
                                        intent.putExtra("orderItemIds", orderItemIds);

                                    } else {
                                        // Without an orderSalesId, no ids are sent. Instead a
                                        // filled-in OrderComBean is passed: three point scores of
                                        // 5 and, per product, a rating of 3 with its image and the
                                        // text from R.string.titongmorhaop.
                                        OrderComBean orderComBean1 = new OrderComBean();
                                        orderComBean1.setPointFw(Short.parseShort("5"));
                                        orderComBean1.setPointHj(Short.parseShort("5"));
                                        orderComBean1.setPointPz(Short.parseShort("5"));

                                        // One ProdRating is created per product, in product order,
                                        // so the list lines up index-for-index with getProducts().
                                        List<ProdRating> prodRatings = new ArrayList<>();
                                        for (int m = 0; m < product.getProducts().size(); m++) {
                                            ProdRating prodRating = new ProdRating();
                                            prodRating.setProdImg(product.getProducts().get(m).getDefImg());
                                            prodRating.setRates(Short.parseShort("3"));
                                            prodRating.setProdMsg(getString(R.string.titongmorhaop));
                                            prodRatings.add(prodRating);
                                        }

                                        orderComBean1.setProdRatings(prodRatings);

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("orderComBean", orderComBean1);
                                        intent.putExtras(bundle);

                                    }

                                    // Both branches share this launch with request code 102.
                                    startActivityForResult(intent, 102);
                                }
                            });
                            // 给Adapter设置 Comment/RateListener
                            shoppingOrderAdapter.setRateOrderListener(new ShoppingOrderAdapter.RateOrderListener() {
                                @Override
                                public void onRateOrder(OrderItemProductBean product) {
                                    // Builds the initial ratings for the comment screen. Each
                                    // product starts at a rating of 1 and carries its productId,
                                    // orderItemId and default image.
                                    List<ProdRating> prodRatings = new ArrayList<>();
                                    for (OrderItemProductBean productBean : product.getProducts()) {
                                        ProdRating prodRating = new ProdRating();
                                        prodRating.setRates(Short.parseShort("1"));
                                        prodRating.setProductId(productBean.getProductId());
                                        prodRating.setOrderItemId(productBean.getOrderItemId());
                                        prodRating.setProImg(productBean.getDefImg());
                                        prodRatings.add(prodRating);
                                    }
                                    Intent intent = new Intent(MyShoppingOrderSearchResultActivity.this, ShoppingOrderCommentActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The ArrayList is cast to Serializable so the bundle can
                                    // carry it.
                                    bundle.putSerializable("prodRatings", (Serializable) prodRatings);
                                    intent.putExtras(bundle);
                                    // sellersId and orderSalesId are sent as strings. toString()
                                    // on a null value throws here because there is no try/catch.
                                    intent.putExtra("sellersId", product.getSellersId().toString());
                                    intent.putExtra("orderSalesId", product.getOrderSalesId().toString());
                                    startActivityForResult(intent, 102);
                                }
                            });
                            // 给Adapter设置 ContactSellerListener

                            shoppingOrderAdapter.setContactSellerListener(new ShoppingOrderAdapter.ContactSellerListener() {
                                @Override
                                public void onContactSeller(OrderItemProductBean product) {
                                    // When the seller's user id equals Constants.loginUserId, a
                                    // toast is shown instead of opening a chat with oneself.
                                    if (product.getSellerAppUserId() != null && product.getSellerAppUserId().equals(Constants.loginUserId)) {
                                        // Contacting yourself is blocked: if the seller's user id
                                        // equals Constants.loginUserId, only a toast is shown.
                                        MessageUtils2.showToast(getString(R.string.linzjdecp), MyShoppingOrderSearchResultActivity.this);
                                    } else {
                                        // When getSellerAppUserId() is null, the check above is
                                        // false and intValue() below throws. The catch prints the
                                        // error, so no chat screen opens.
                                        try {
                                            Intent intent = new Intent(MyShoppingOrderSearchResultActivity.this, MessageWindowActivity.class);
                                            // The seller id is sent as an int extra under
                                            // "toAppUserId", which MessageWindowActivity is
                                            // started with.
                                            intent.putExtra("toAppUserId", product.getSellerAppUserId().intValue());
                                            startActivity(intent);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                    }
                                }
                            });
                            // 给Adapter设置 CancelOrderListener
                            shoppingOrderAdapter.setCancelOrderListener(new ShoppingOrderAdapter.CancelOrderListener() {
                                @Override
                                public void onCancelOrder(final OrderItemProductBean product) {
                                    // The order is cancelled only after the user confirms. The
                                    // dialog's negative button carries the R.string.enter label
                                    // and the confirm action, and the positive button only closes
                                    // the dialog.
                                    new AlertDialog.Builder(MyShoppingOrderSearchResultActivity.this)
                                            .setMessage(getResources().getString(R.string.quedingyaoquxiaoma))
                                            .setPositiveButton(getResources().getString(R.string.cancel), null)
                                            .setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // A new non-cancellable spinner replaces the shared
                                                    // progressDialog field. cancelHandler later
                                                    // dismisses whichever dialog the field points to
                                                    // when the reply arrives.
                                                    progressDialog = new ProgressDialog(MyShoppingOrderSearchResultActivity.this);
                                                    progressDialog.setMessage(getResources().getString(R.string.czz));
                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                    progressDialog.setIndeterminate(false);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.show();
                                                    // The cancel call runs asynchronously and reports to
                                                    // cancelHandler. The list itself is reloaded only if
                                                    // that handler sees the result string "1".
                                                    orderApi.cancelSaleOrder(product.getOrderSalesId().toString(), cancelHandler);
                                                }
                                            })
                                            .show();
                                }
                            });
                            // 给Adapter设置 DeleteOrderListener
                            shoppingOrderAdapter.setDeleteOrderListener(new ShoppingOrderAdapter.DeleteOrderListener() {
                                @Override
                                public void onDeleteOrder(final OrderItemProductBean product) {
                                    new AlertDialog.Builder(MyShoppingOrderSearchResultActivity.this)
                                            .setMessage(getResources().getString(R.string.del_qued))
                                            .setPositiveButton(getResources().getString(R.string.cancel), null)
                                            .setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressDialog = new ProgressDialog(MyShoppingOrderSearchResultActivity.this);
                                                    progressDialog.setMessage(getResources().getString(R.string.czz));
                                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                    progressDialog.setIndeterminate(false);
                                                    progressDialog.setCancelable(false);
                                                    progressDialog.show();
                                                    // Same confirm pattern as cancel, with
                                                    // deleteSaleOrder and deleteHandler.
                                                    orderApi.deleteSaleOrder(product.getOrderSalesId().toString(), deleteHandler);
                                                }
                                            })
                                            .show();
                                }
                            });
                            // 给Adapter设置 PayOrderListener
                            shoppingOrderAdapter.setPayOrderListener(new ShoppingOrderAdapter.PayOrderListener() {
                                @Override
                                public void onPayOrder(OrderItemProductBean product) {
                                    // The product is stored in a field because paymentHandler runs
                                    // later and has no other way to know which order was being
                                    // paid.
                                    selectedProduct = product;
                                    progressDialog = new ProgressDialog(MyShoppingOrderSearchResultActivity.this);
                                    progressDialog.setMessage(getResources().getString(R.string.czz));
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setIndeterminate(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    // The first step of paying is only to fetch the payment
                                    // methods. The pay screen is opened from paymentHandler once a
                                    // non-empty list comes back.
                                    orderApi.getPaymentMethods(paymentHandler);
                                }
                            });
                            // 给Adapter设置 Product Click Listener
                            shoppingOrderAdapter.setProductClickListener(new ShoppingOrderAdapter.ProductClickListener() {
                                @Override
                                public void onProductClick(OrderItemProductBean product) {
                                    // The screen opened depends on orderType: 11 opens
                                    // MyShoppingOrderInfoShowActivity, 21 or 31 opens
                                    // JfDhOrderSalesActivity, and null or any other value does
                                    // nothing.
                                    if (product.getOrderType() != null && product.getOrderType() == 11) {
                                        Intent intent = new Intent(MyShoppingOrderSearchResultActivity.this, MyShoppingOrderInfoShowActivity.class);
                                        intent.putExtra("orderSalesId", product.getOrderSalesId().toString());
                                        startActivityForResult(intent, 102);
                                    } else if (product.getOrderType() != null && (product.getOrderType() == 21 || product.getOrderType() == 31)) {
                                        // Both detail screens receive only the orderSalesId string
                                        // and are started with request code 102.
                                        Intent intent = new Intent(MyShoppingOrderSearchResultActivity.this, JfDhOrderSalesActivity.class);
                                        intent.putExtra("orderSalesId", product.getOrderSalesId().toString());
                                        startActivityForResult(intent, 102);
                                    }

                                }
                            });
                            // 给Adapter设置 Confirm Receipt Listener
                            shoppingOrderAdapter.setConfirmReceiptListener(new ShoppingOrderAdapter.ConfirmReceiptListener() {
                                @Override
                                public void onConfirmReceipt(OrderItemProductBean product) {
                                    // Unlike cancel and delete, confirming receipt asks for no
                                    // confirmation first and sends the request at once.
                                    progressDialog = new ProgressDialog(MyShoppingOrderSearchResultActivity.this);
                                    progressDialog.setMessage(getResources().getString(R.string.czz));
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setIndeterminate(false);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    // shSaleOrder takes the handler first and the order id second,
                                    // which is the reverse of the argument order for the cancel
                                    // and delete calls.
                                    orderApi.shSaleOrder(confirmHandler, product.getOrderSalesId().toString());
                                }
                            });

                        } else {
                            // A null or empty reply clears the list and hides the loading view,
                            // with no toast.
                            listView.setAdapter(null);
                            loadingHelper.hideLoading();
                        }
                        break;

                    default:
                        // Any what value other than 1 counts as a failure. The loading view shown
                        // before the request is not hidden here.
                        MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderSearchResultActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Handles the reply to a receipt confirmation. The progress dialog is dismissed first, then a
     * result string of exactly "1" triggers a reload and a toast, and anything else shows a
     * network error.
     */
    Handler confirmHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only what values 1 and 0 are handled. Any other value just closes the dialog
                // with no message.
                switch (msg.what) {
                    case 1:
                        String result = msg.getData().getString(Constants.applyAction);
                        if (result != null && result.equals("1")) {
                            // The list is reloaded with the same keyWords so the row's changed
                            // state shows up; the toast is shown right away, before the reload
                            // finishes.
                            loadingHelper.showLoading("");
                            orderApi.searchMyOrders(orderListHandler, keyWords);
                            MessageUtils2.showToast(getString(R.string.yiqresh), MyShoppingOrderSearchResultActivity.this);
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderSearchResultActivity.this);

                        }
                        break;

                    case 0:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderSearchResultActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Handles the payment-methods reply. On a non-empty list it opens
     * ProductOrderEnterSubmitActivity with the methods and the stored selectedProduct.
     */
    Handler paymentHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        // The element type is left open because the list is only passed through to
                        // the next screen and never read here.
                        List<?> paymentMethods = (List<?>) msg.getData().getSerializable(Constants.applyAction);

                        // A null or empty methods list is treated like a network error, so the pay
                        // screen is never opened without at least one method.
                        if (paymentMethods != null && paymentMethods.size() > 0) {
                            Intent intent = new Intent(MyShoppingOrderSearchResultActivity.this, ProductOrderEnterSubmitActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("paymentMethods", (Serializable) paymentMethods);
                            // selectedProduct is the footer row set by the pay listener. It is
                            // sent whole, so OrderItemProductBean must be Serializable for the
                            // bundle.
                            bundle.putSerializable("orderItemProductBean", selectedProduct);
                            intent.putExtras(bundle);

                            // Request code 101 marks the pay screen. Like the others, it reloads
                            // the list only if it returns result code 103.
                            startActivityForResult(intent,101);
                        } else {
                            MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderSearchResultActivity.this);
                        }
                        break;

                    // Any what value other than 1 shows the network error toast.
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderSearchResultActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Handles the cancel reply. A result string of exactly "1" shows the cancelled toast and
     * reloads the list, and any other string or a what of 0 shows a network error.
     */
    Handler cancelHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        String result = msg.getData().getString(Constants.applyAction);
                        // The comparison is against the string "1", not a number. A null result
                        // falls to the error branch.
                        if (result != null && result.equals("1")) {
                            MessageUtils2.showToast(getString(R.string.yiquxiao), MyShoppingOrderSearchResultActivity.this);
                            loadingHelper.showLoading("");
                            orderApi.searchMyOrders(orderListHandler, keyWords);
                        } else {
                            MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderSearchResultActivity.this);
                        }
                        break;

                    // A what value other than 0 or 1 is ignored after the dialog is closed.
                    case 0:
                        MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderSearchResultActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Handles the delete reply the same way as cancelHandler. The difference is that a success
     * string other than "1" shows the delete-failure text instead of the network error.
     */
    Handler deleteHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                switch (msg.what) {
                    case 1:
                        //服务器请求成功
                        String result = msg.getData().getString(Constants.applyAction);
                        // Only the exact string "1" counts as a successful delete and triggers a
                        // reload.
                        if (result != null && result.equals("1")) {
                            MessageUtils2.showToast(getString(R.string.del_ress), MyShoppingOrderSearchResultActivity.this);
                            loadingHelper.showLoading("");
                            orderApi.searchMyOrders(orderListHandler, keyWords);
                        } else {
                            // A reply that arrived but is not "1" gets the R.string.del_err
                            // message, which is kept separate from the network error used for what
                            // == 0.
                            MessageUtils2.showToast(getString(R.string.del_err), MyShoppingOrderSearchResultActivity.this);
                        }
                        break;

                    case 0:
                        //服务器异常
                        MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderSearchResultActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Order matters here: the layout must be set before initViews looks up views, and keyWords
     * must be read before initViews starts the first search with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_shopping_order_search_result);
        // 上个页面传递的值：搜索关键字
        keyWords = super.getIntent().getStringExtra("keyWords");
        // initViews fires the first search, so by the time it returns the request is already on
        // its way.
        initViews();
        // titleView is assigned inside initViews, so the title can only be set after that call. A
        // missing "keyWords" extra shows an empty title.
        titleView.setText(keyWords);
    }
}
