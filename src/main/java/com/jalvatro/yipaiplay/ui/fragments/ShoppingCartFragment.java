/*
 * Shows the signed-in user's shopping cart and runs its actions: checkout, delete, move to
 * favorites, and quantity and spec edits. Each cart load from goodsCartDao arrives in
 * refreshHandler. That handler flattens the seller-keyed map in cb into the single list shared
 * with the adapter, with one header row per seller followed by that seller's items. The click
 * listener works in two modes held in mode: 0 for checkout with a price total, and 1 for delete
 * and favorite; switching back to 0 sends pending quantity edits. Every remote action posts its
 * reply to a Handler, which either reloads the cart through refreshHandler or dismisses the shared
 * progress dialog and shows a toast.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MyMessageMainActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductOrderEnterActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductOrderSelectTypeActivity;
import com.jalvatro.yipaiplay.ui.utils.ShoppingCartAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.OrderSmBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartItemBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; initViews looks up every child view through it, so it
     * must be set before initViews runs.
     */
    private View v;

    private ListView listView;

    /**
     * Flat rows shown by the adapter: a seller header row (product id null, with only seller id
     * and name set) followed by that seller's items. refreshHandler clears and refills this same
     * object, and every action reads the checked flags from it.
     */
    private List<ShoppingcartItemBean> list;

    /**
     * Last cart returned by getShoppingcart. Its cart id is sent with every delete, favorite,
     * checkout, spec edit and quantity save, so those paths depend on a load having set it.
     */
    private ShoppingcartBean cb;

    private int mode = 0; // 购物车管理模式 默认 0 结算 1 删除

    private ShoppingCartAdapter adapter;

    /**
     * True when the current adapter carries the quantity-edit listener.
     */
    private boolean adapterHasQuantityEdit = false;

    private CheckBox all_CheckBox;

    private TextView title, bianji, del, shouc, quanx, price;

    private ProgressBar progressBar;

    private RelativeLayout bottomLay, heji;

    /**
     * Data access object for all cart calls, fetched in initViews from DaoFactory. Its
     * getLoginUserId decides between loading the cart and showing the login prompt.
     */
    private SysConfigApi goodsCartDao;

    /**
     * Progress dialog shared by all actions. A new one is created before each request, and the
     * reply handler dismisses it, either directly on failure or through refreshHandler after a
     * successful reload.
     */
    private ProgressDialog mProDialog;

    /**
     * Item ids chosen for checkout, kept in a field because orderHandler forwards them to the
     * order screen once the server replies.
     */
    private List<Long> shoppingcartItemIds2;

    /**
     * Error overlay on listView for the signed-out state. It is created only when that state is
     * shown, and hidden again when a load starts.
     */
    private LoadingController loadingController;

    private ImageView xiaoxi;

    /**
     * Set when any quantity changes; submitQuantityChanges sends edits only while it is true and
     * then clears it.
     */
    private boolean isSave = false;

    // 监听器
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.xiaoxi: //消息
                    // A null user id means not signed in, so the login screen is opened for a
                    // result with request code 105 instead.
                    if (goodsCartDao.getLoginUserId() != null) {
                        // 进入消息
                        startActivity(new Intent(getActivity(), MyMessageMainActivity.class));
                    } else {
                        // 进入登陆页面
                        Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
                        startActivityForResult(intent, 105);
                    }
                    break;
                case R.id.shouc:// 收藏

                    // Collects the checked rows that have an item id; the product ids go in a
                    // parallel list with the same order and length.
                    final List<Long> ids2 = new ArrayList<>();
                    final List<Integer> productIds = new ArrayList<>();
                    for (ShoppingcartItemBean c : list) {
                        if (c.getShoppingcartItemId() != null && c.isChecked()) {
                            // A null state passes, but any state other than 1 aborts the whole
                            // collection with a toast, so one such item blocks the move for all
                            // selected items.
                            if (c.getState() != null && c.getState() != 1) {
                                MessageUtils2.showToast(getString(R.string.xaijiashangpbuneng), getActivity());
                                return;
                            }
                            ids2.add(c.getShoppingcartItemId());
                            productIds.add(c.getProductId());
                        }
                    }
                    // With at least one id, a confirmation is shown. The confirm action is wired
                    // to the negative button, and cancel to the positive button, which has no
                    // listener.
                    if (ids2 != null && ids2.size() > 0) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(
                                getResources().getString(R.string.qudyaoyiruscjma))
                                .setPositiveButton(getResources().getString(R.string.cancel), null)
                                .setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Non-cancelable spinner that stays up until
                                        // favoriteHandler, or the reload it triggers, dismisses
                                        // it.
                                        mProDialog = new ProgressDialog(getActivity());
                                        mProDialog.setIndeterminate(false);
                                        mProDialog.setCancelable(false);
                                        mProDialog.setMessage(getResources().getString(R.string.czz));
                                        mProDialog.show();

                                        goodsCartDao.reToUserCollection(favoriteHandler, ids2, cb.getShoppingCartId(), productIds);
                                    }
                                });
                        dialogBuilder.show();
                    } else {
                        MessageUtils2.showToast(getString(R.string.ninghmyxzsp), getActivity());
                    }

                    break;

                case R.id.del:// 结算 / 删除
                    if (mode == 0) { // 结算
                        // Checkout: gathers the checked item ids and asks the server for an order
                        // summary for them; orderHandler receives the reply.
                        shoppingcartItemIds2 = new ArrayList<>();
                        for (ShoppingcartItemBean c : list) {
                            if (c.getShoppingcartItemId() != null && c.isChecked()) {
                                shoppingcartItemIds2.add(c.getShoppingcartItemId());
                            }
                        }
                        if (shoppingcartItemIds2.size() > 0) {
                            mProDialog = new ProgressDialog(getActivity());
                            mProDialog.setIndeterminate(false);
                            mProDialog.setCancelable(false);
                            mProDialog.setMessage(getResources().getString(R.string.czz));
                            mProDialog.show();

                            goodsCartDao.getOrderSmBeanCart(orderHandler, shoppingcartItemIds2, cb.getShoppingCartId(), null);
                        } else {
                            MessageUtils2.showToast(getString(R.string.ninghmyxzsp), getActivity());
                        }
                    } else { // 删除
                        // Delete: same gathering of checked item ids, but behind a confirmation
                        // dialog with the same swapped buttons, replying to deleteHandler.
                        final List<Long> ids = new ArrayList<>();
                        for (ShoppingcartItemBean c : list) {
                            if (c.getShoppingcartItemId() != null && c.isChecked()) {
                                ids.add(c.getShoppingcartItemId());
                            }
                        }
                        if (ids != null && ids.size() > 0) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()).setTitle(
                                    getResources().getString(R.string.del_qued))
                                    .setPositiveButton(getResources().getString(R.string.cancel), null)
                                    .setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mProDialog = new ProgressDialog(getActivity());
                                            mProDialog.setIndeterminate(false);
                                            mProDialog.setCancelable(false);
                                            mProDialog.setMessage(getResources().getString(R.string.czz));
                                            mProDialog.show();

                                            goodsCartDao.deleteShoppingcartItems(deleteHandler, ids, cb.getShoppingCartId());
                                        }
                                    });
                            dialogBuilder.show();
                        } else {
                            MessageUtils2.showToast(getString(R.string.ninghmyxzsp), getActivity());
                        }
                    }

                    break;

                case R.id.bianji:// 编辑
                    // Entering delete mode: a checked seller header row pulls in every unchecked
                    // item of the same seller, so delete or favorite acts on the whole store.
                    // Nothing changes while the cart is not loaded or has no rows.
                    if (mode == 0) { // 结算模式切换为删除模式

                        if (cb != null && list != null && list.size() > 0) {
                            for (ShoppingcartItemBean cartItemBean : list) {
                                if (cartItemBean.getProductId() == null && cartItemBean.isChecked()) {
                                    //如果店铺行被选中，选中该店铺下面的全部商品
                                    for (ShoppingcartItemBean cartItemBean2 : list) {
                                        // Seller ids are compared with equals on every row,
                                        // headers included; refreshHandler sets a seller id on all
                                        // rows it builds.
                                        if (cartItemBean2.getSellersId().equals(cartItemBean.getSellersId()) && !cartItemBean2.isChecked()) {
                                            cartItemBean2.setChecked(true);
                                        }
                                    }
                                }
                            }
                            bianji.setText(getString(R.string.wanc));
                            del.setText(getString(R.string.del));
                            mode = 1;
                            adapter.setMode(1);
                            shouc.setVisibility(View.VISIBLE); // 显示"收藏"
                            heji.setVisibility(View.GONE); // 影藏"合计"
                            adapter.notifyDataSetChanged();
                        }

                    } else {//删除模式 切换为结算模式
                        // Leaving delete mode: any checked item that cannot be bought is unchecked
                        // together with its seller header, so the checkout count and total only
                        // cover buyable items.
                        if (cb != null && list != null && list.size() > 0) {
                            for (ShoppingcartItemBean cartItemBean : list) {
                                // Not buyable means stock 0 or stock below the chosen quantity,
                                // for example stock 2 with quantity 3. The else branch also
                                // catches items whose state is null or not 1.
                                if (cartItemBean.getStockQty() == 0 || cartItemBean.getStockQty() < cartItemBean.getQuantity()) { // 无库存或库存不足
                                    if (cartItemBean.isChecked() && cartItemBean.getProductId() != null) {
                                        cartItemBean.setChecked(false);
                                        //取消对应店铺行的选中
                                        for (ShoppingcartItemBean cartItemBean2 : list) {
                                            if (cartItemBean2.getProductId() == null && cartItemBean2.getSellersId().equals(cartItemBean.getSellersId()) && cartItemBean2.isChecked()) {
                                                cartItemBean2.setChecked(false);
                                            }
                                        }
                                    }
                                } else if (cartItemBean.getState() == null || cartItemBean.getState() != 1) {
                                    if (cartItemBean.isChecked() && cartItemBean.getProductId() != null) {
                                        cartItemBean.setChecked(false);
                                        for (ShoppingcartItemBean cartItemBean2 : list) {
                                            if (cartItemBean2.getProductId() == null && cartItemBean2.getSellersId().equals(cartItemBean.getSellersId()) && cartItemBean2.isChecked()) {
                                                cartItemBean2.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            }

                            // Quantity edits made while editing are sent as the mode returns to 0,
                            // before the mode fields and texts are reset.
                            submitQuantityChanges(); // 提交购物车商品数量变化
                            bianji.setText(getString(R.string.edit));
                            del.setText(getString(R.string.jieshuan));
                            mode = 0;
                            adapter.setMode(0);
                            shouc.setVisibility(View.GONE);
                            heji.setVisibility(View.VISIBLE);
                            // The total row becomes visible again and the unchecking above may
                            // have changed the selection, so the total is recomputed here.
                            updateTotalPrice();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Runs for both directions, and even when the cart was empty, so the counter
                    // on del and the select-all box match the current mode.
                    updateButtonStates();

                    break;

                case R.id.xuanxkBox:// 全选

                    // A CheckBox has already toggled when its click listener runs, so isChecked
                    // gives the new state.
                    CheckBox checkBox = (CheckBox) v;
                    if (list != null) {
                        if (checkBox.isChecked()) { // 处理 选中

                            for (ShoppingcartItemBean b : list) {
                                // In checkout mode, header rows are always checked and items only
                                // if buyable: stock not 0, stock at least the quantity, and state
                                // 1. Unbuyable items keep whatever check they had.
                                if (mode == 0) { //结算状态
                                    if (b.getProductId() == null) {
                                        b.setChecked(true);
                                    } else {
                                        if (b.getStockQty() != 0 && b.getStockQty() >= b.getQuantity() && b.getState() != null && b.getState() == 1)
                                            b.setChecked(true);
                                    }

                                } else {//删除状态
                                    // Delete mode checks every row, buyable or not.
                                    b.setChecked(true);
                                }
                            }
                        } else {  // 清空 选中 状态
                            for (ShoppingcartItemBean b : list) {
                                b.setChecked(false);
                            }
                        }

                        adapter.notifyDataSetChanged();
                        updateButtonStates();
                        updateTotalPrice();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets per-view state, binds views and listeners, and starts the first load. It runs on
     * every onCreateView, so a recreated view starts from an empty list and no adapter.
     */
    private void initViews() {
        cb = null;
        isSave = false;
        list = new ArrayList<>();
        adapter = null;

        title = (TextView) v.findViewById(R.id.title);
        bianji = (TextView) v.findViewById(R.id.bianji);
        del = (TextView) v.findViewById(R.id.del);
        shouc = (TextView) v.findViewById(R.id.shouc);
        quanx = (TextView) v.findViewById(R.id.quanx);
        price = (TextView) v.findViewById(R.id.price);
        listView = (ListView) v.findViewById(R.id.listView);
        all_CheckBox = (CheckBox) v.findViewById(R.id.xuanxkBox);
        xiaoxi = (ImageView) v.findViewById(R.id.xiaoxi);
        bottomLay = (RelativeLayout) v.findViewById(R.id.bottomLay);
        heji = (RelativeLayout) v.findViewById(R.id.heji);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        // The list and bottom bar stay hidden until refreshHandler has rows to show.
        bottomLay.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        bianji.setOnClickListener(onClickListener);
        xiaoxi.setOnClickListener(onClickListener);
        shouc.setOnClickListener(onClickListener);
        del.setOnClickListener(onClickListener);
        all_CheckBox.setOnClickListener(onClickListener);
        quanx.setOnClickListener(onClickListener);
        shouc.setOnClickListener(onClickListener);

        // 加载购物车 异步动数据
        goodsCartDao = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
        // Signed in: loads the cart into refreshHandler. Otherwise it hides the spinner and shows
        // the login prompt over listView, opening login with request code 105 on click.
        if (goodsCartDao.getLoginUserId() != null) {
            goodsCartDao.getShoppingcart(refreshHandler);
        } else {
            progressBar.setVisibility(View.GONE);
            loadingController = new LoadingController(listView);
            loadingController.showError("", getString(R.string.linghaiweiddengl), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
                    startActivityForResult(intent, 105);
                }
            });
        }
    }

    /**
     * 加载数据
     */
    public void refreshData() {

        // Signed in: hides content, shows the spinner, requests a reload and clears any login
        // prompt. Signed out: drops cb, resets the title and shows the login prompt, reusing the
        // controller if one exists.
        if (goodsCartDao.getLoginUserId() != null) {
            bottomLay.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            goodsCartDao.getShoppingcart(refreshHandler);
            if (loadingController != null)
                loadingController.hideLoading();
        } else {
            if (loadingController == null) {
                loadingController = new LoadingController(listView);
            }

            cb = null;
            bottomLay.setVisibility(View.GONE);
            title.setText(getString(R.string.gouwuc));
            loadingController.showError("", getString(R.string.linghaiweiddengl), new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
                    startActivityForResult(intent, 105);
                }
            });

        }
    }

    /**
     * 更新购物车的状态
     */
    private void updateButtonStates() {
        // checkAll starts true, and any row that should be checked but is not clears it.
        // checkCount counts checked item rows only; headers are excluded.
        boolean checkAll = true;
        int checkCount = 0;
        for (ShoppingcartItemBean b : list) {
            if (b.getProductId() != null && b.isChecked()) {
                checkCount++;
            } else if (b.getProductId() == null && !b.isChecked()) {

                // An unchecked seller header clears select-all in either mode.
                if (mode == 0) {
                    checkAll = false;
                } else {
                    checkAll = false;
                }

            } else if (!b.isChecked()) {
                // An unchecked item always clears select-all in delete mode, but in checkout mode
                // only when it is buyable, matching the select-all rule. Example: two checked
                // buyable items and one unchecked out-of-stock item, with their header checked,
                // leave the box checked in mode 0 but not in mode 1.
                if (mode == 0) {
                    // 只有可结算的商品未选中时才取消全选
                    if (b.getStockQty() != 0 && b.getStockQty() >= b.getQuantity() && b.getState() != null
                            && b.getState() == 1) {
                        checkAll = false;
                    }

                } else {
                    checkAll = false;
                }
            }
        }

        if (checkAll) {
            all_CheckBox.setChecked(true);
        } else {
            all_CheckBox.setChecked(false);
        }

        // The count goes in brackets after the button text; three checked items show the text
        // followed by (3), and zero shows the bare text.
        if (mode == 0) {
            if (checkCount != 0) {
                del.setText(getString(R.string.jieshuan) + "(" + checkCount + ")");
            } else {
                del.setText(getString(R.string.jieshuan));
            }

        } else {
            if (checkCount != 0) {
                del.setText(getString(R.string.del) + "(" + checkCount + ")");
            } else {
                del.setText(getString(R.string.del));
            }

        }
    }

    /**
     * 提交购物车商品数量变化
     */
    private void submitQuantityChanges() {
        // Sends only items flagged by changeNum, each as itemId=quantity; for example, item 42 at
        // quantity 3 becomes 42=3. Rows without an item id are skipped, and an item whose string
        // cannot be built is logged and left out.
        if (isSave && list != null) {
            List<String> list2 = new ArrayList<String>();
            for (ShoppingcartItemBean b : list) {
                if (b.getShoppingcartItemId() != null && b.isChangeNum()) {
                    try {
                        list2.add(b.getShoppingcartItemId().toString() + "=" + b.getQuantity().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The reply handler does nothing with the result, and the flags below are reset right
            // after the request is sent, without waiting for the reply.
            goodsCartDao.saveShoppingcartItemCounts(new Handler() {

                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                }

            }, list2, cb.getShoppingCartId());
            // 重置购物车信息变化状态
            isSave = false;
            for (ShoppingcartItemBean b : list) {
                b.setChangeNum(false);
            }
        }
    }

    /**
     * Reply to deleteShoppingcartItems. Result string 1 means success and triggers a reload, whose
     * handler closes the progress dialog; any other string or message code closes it here with an
     * error toast.
     */
    private Handler deleteHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            // Once isDestroyed is set, replies are dropped without touching views.
            if (!isDestroyed)
                switch (msg.what) {
                    case 1:
                        String resMessage = msg.getData().getString(Constants.applyAction);
                        if (resMessage != null && resMessage.equals("1")) {
                            MessageUtils2.showToast(getString(R.string.del_ress), getActivity());
                            goodsCartDao.getShoppingcart(refreshHandler);
                        } else {
                            MessageUtils2.showToast(getString(R.string.del_err), getActivity());
                            if (mProDialog.isShowing()) {
                                mProDialog.dismiss();
                            }
                        }
                        break;

                    default:
                        if (mProDialog.isShowing()) {
                            mProDialog.dismiss();
                        }
                        MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        break;
                }
        }

    };

    /**
     * Reply to every getShoppingcart call. It first hides the spinner and closes any open progress
     * dialog. On code 1 it rebuilds list from the response; any other code only shows a network
     * toast and leaves the current rows.
     */
    private Handler refreshHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                if (mProDialog != null && mProDialog.isShowing()) {
                    mProDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        // cb is replaced even when the response is null; a null or empty seller
                        // map leads to the empty-cart branch below.
                        cb = (ShoppingcartBean) msg.getData().getSerializable(Constants.applyAction);

                        // Cleared in place rather than reassigned, so the object given to the
                        // adapter earlier stays the one being refilled.
                        list.clear();
                        if (cb != null && cb.getSellerItemsBean() != null && cb.getSellerItemsBean().size() > 0) {

                            //获取保存的当前币种
                            Constants.currencySymbol = cb.getCurrencyFh();

                            Iterator<String> ite2 = cb.getSellerItemsBean().keySet().iterator();

                            while (ite2.hasNext()) {
                                String sellerKey = ite2.next();
                                // Each map key is seller id and name joined by a semicolon, for
                                // example 7;Store A gives id 7 and name Store A; a key without a
                                // semicolon has no index 1. The header row comes first, then the
                                // seller's items, each stamped with the same id and name so
                                // selection cascading can match them.
                                String[] key = sellerKey.split(";");
                                ShoppingcartItemBean c2 = new ShoppingcartItemBean();

                                c2.setSellersId(key[0]);
                                c2.setSellersName(key[1]);
                                list.add(c2);

                                List<ShoppingcartItemBean> clist = cb.getSellerItemsBean().get(sellerKey);
                                for (ShoppingcartItemBean c : clist) {
                                    c.setSellersId(key[0]);
                                    c.setSellersName(key[1]);
                                    list.add(c);
                                }
                            }

                            price.setText("0Ks");
                            // The adapter and its listeners are built on the first non-empty load,
                            // or when the current adapter came from an empty load. Later loads
                            // reuse it and only refresh.
                            if (adapter == null || !adapterHasQuantityEdit) {
                                adapter = new ShoppingCartAdapter(getActivity(), list);
                                // Spec click sends the item as sib, type 3 and its current
                                // combination as selecType, with request code 1001.
                                adapter.setOnSpecClickListener(new ShoppingCartAdapter.OnSpecClickListener() { // 打开选择规格监听

                                    @Override
                                    public void onSpecClick(final ShoppingcartItemBean c) {
                                        Intent intent = new Intent(getActivity(), ProductOrderSelectTypeActivity.class);
                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("sib", c);
                                        intent.putExtras(mBundle);
                                        intent.putExtra("type", 3);
                                        intent.putExtra("selecType", c.getZuhe());
                                        startActivityForResult(intent, 1001);
                                    }
                                });

                                // Quantity changes made through the adapter only mark the cart
                                // dirty; saving waits for submitQuantityChanges.
                                adapter.setOnQuantityChangedListener(new ShoppingCartAdapter.OnQuantityChangedListener() { // set OnQuantityChanged Listener

                                    @Override
                                    public void onQuantityChanged() {
                                        isSave = true;
                                    }
                                });
                                // Check changes refresh the counter, the select-all box and the
                                // total.
                                adapter.setOnCheckChangedListener(new ShoppingCartAdapter.OnCheckChangedListener() { // set OnCheckChanged Listener

                                    @Override
                                    public void onCheckChanged() {
                                        updateButtonStates();
                                        updateTotalPrice();
                                    }
                                });
                                adapter.setOnQuantityEditListener(new ShoppingCartAdapter.OnQuantityEditListener() {

                                    @Override
                                    public void onQuantityEdit(final int position) {
                                        // Opens a quantity dialog seeded with the row's quantity
                                        // as num and its stock as kuc, then attaches the listener
                                        // that applies the confirmed value to the same position.
                                        final QuantityDialogFragment quantityDialog = new QuantityDialogFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("num", list.get(position).getQuantity());
                                        bundle.putInt("kuc", list.get(position).getStockQty());
                                        quantityDialog.setArguments(bundle);
                                        quantityDialog.show(getChildFragmentManager(), "x");
                                        quantityDialog.setQuantityListener(new QuantityDialogFragment.QuantityListener() {

                                            @Override
                                            public void onQuantityConfirmed(int quantity) {
                                                // A quantity above stock is refused with a toast,
                                                // for example 5 with stock 4. Otherwise the row is
                                                // marked changed, isSave is set and the total is
                                                // recomputed; submitQuantityChanges sends the value
                                                // later.
                                                if (quantity > list.get(position).getStockQty()) {
                                                    MessageUtils2.showToast(getString(R.string.gaoumaishlbunengdat),
                                                            getActivity());
                                                    quantityDialog.dismiss();
                                                } else {
                                                    list.get(position).setQuantity(quantity);
                                                    list.get(position).setChangeNum(true);
                                                    isSave = true;
                                                    updateTotalPrice();
                                                    adapter.notifyDataSetChanged();
                                                    quantityDialog.dismiss();
                                                }
                                            }
                                        });

                                    }
                                });

                                // Attached once and flagged, so later non-empty loads take the
                                // refresh-only path.
                                listView.setAdapter(adapter);
                                adapterHasQuantityEdit = true;
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // Recomputes select-all and the counter for the new rows before the
                            // list is shown.
                            updateButtonStates(); // 更新购物车状态

                            bottomLay.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);

                        } else {
                            // Empty cart: a fresh adapter over the now-empty list, without the
                            // quantity-edit listener and with a spec handler that omits selecType.
                            // Clearing adapterHasQuantityEdit makes the next non-empty load build
                            // the full adapter.
                            adapter = new ShoppingCartAdapter(getActivity(), list);
                            adapterHasQuantityEdit = false;
                            adapter.setOnSpecClickListener(new ShoppingCartAdapter.OnSpecClickListener() {

                                @Override
                                public void onSpecClick(ShoppingcartItemBean c) {
                                    Intent intent = new Intent(getActivity(), ProductOrderSelectTypeActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("sib", c);
                                    intent.putExtras(mBundle);
                                    intent.putExtra("type", 3);
                                    startActivityForResult(intent, 1001);
                                }
                            });

                            adapter.setOnQuantityChangedListener(new ShoppingCartAdapter.OnQuantityChangedListener() {
                                @Override
                                public void onQuantityChanged() {
                                    isSave = true;
                                }
                            });

                            adapter.setOnCheckChangedListener(new ShoppingCartAdapter.OnCheckChangedListener() {
                                @Override
                                public void onCheckChanged() {
                                    updateButtonStates();
                                    updateTotalPrice();
                                }
                            });
                            listView.setAdapter(adapter);
                            // List and bottom bar are hidden and the title is reset, leaving an
                            // empty cart screen.
                            listView.setVisibility(View.GONE);
                            bottomLay.setVisibility(View.GONE);
                            title.setText(getString(R.string.gouwuc));
                        }
                        break;

                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        break;
                }
            }
        }

    };

    /**
     * Reply to reToUserCollection, with the same shape as deleteHandler: a success toast and a
     * reload, or the dialog dismissed here with an error toast.
     */
    private Handler favoriteHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed)
                switch (msg.what) {
                    case 1:

                        String resMessage2 = msg.getData().getString(Constants.applyAction);
                        if (resMessage2 != null && resMessage2.equals("1")) {
                            MessageUtils2.showToast(getString(R.string.shouc_ok), getActivity());
                            goodsCartDao.getShoppingcart(refreshHandler);
                        } else {
                            MessageUtils2.showToast(getString(R.string.shouc_err), getActivity());
                            if (mProDialog.isShowing()) {
                                mProDialog.dismiss();
                            }
                        }
                        break;

                    default:
                        if (mProDialog.isShowing()) {
                            mProDialog.dismiss();
                        }
                        MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        break;
                }
        }

    };

    /**
     * Reply to getOrderSmBeanCart. The progress dialog is closed first for every code, so it must
     * have been created by the checkout path before the request.
     */
    private Handler orderHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {

                if (mProDialog.isShowing()) {
                    mProDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:

                        OrderSmBean resMessage2 = (OrderSmBean) msg.getData().getSerializable(Constants.applyAction);
                        // A non-null summary opens the order entry screen with the summary, the
                        // whole row list, the cart id as a string and the chosen ids, using
                        // request code 101. A null summary reloads the cart and shows a toast.
                        if (resMessage2 != null) {
                            Intent intent = new Intent(getActivity(), ProductOrderEnterActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderSmBean", resMessage2);
                            // The list is passed whole, headers and unchecked rows included;
                            // shoppingcartItemIds2 tells which items were chosen.
                            bundle.putSerializable("list", (Serializable) list);
                            bundle.putSerializable("shoppingCartId", cb.getShoppingCartId().toString());
                            bundle.putSerializable("shoppingcartItemIds2", (Serializable) shoppingcartItemIds2);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 101);
                        } else {
                            goodsCartDao.getShoppingcart(refreshHandler);
                            MessageUtils2.showToast(getString(R.string.xaidanshibai), getActivity());
                        }

                        break;

                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        break;
                }
            }
        }

    };

    /**
     * 更新购物车总价
     */
    public void updateTotalPrice() {

        // Sums quantity times unit price over checked rows, using the promotion price when it is
        // above 0 and the regular price otherwise. Example: price 12.5 at quantity 2 with no
        // promotion adds 25, and promotion 8 at quantity 3 adds 24, for a total of 49. The sum is
        // kept in BigDecimal and turned into a double only for PriceFormatter.
        BigDecimal priceD = new BigDecimal(0);
        for (ShoppingcartItemBean b : list) {
            if (b.isChecked()) {
                if (b.getPromotionPrice() > 0) {
                    priceD = priceD.add(new BigDecimal(b.getPromotionPrice()).multiply(new BigDecimal(b.getQuantity())));
                } else {
                    priceD = priceD.add(new BigDecimal(b.getPrice()).multiply(new BigDecimal(b.getQuantity())));
                }
            }
        }
        // The suffix is the value stored in Constants.currencySymbol by the last cart load.
        price.setText(PriceFormatter.format(priceD.doubleValue()) + Constants.currencySymbol);
    }

    /**
     * Reply to editShoppingcartItem after a spec change. Result 1 reloads the cart, which closes
     * the dialog; anything else closes it here with a network toast.
     */
    private Handler typeChangeHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed)
                switch (msg.what) {
                    case 1:
                        String resMessage = msg.getData().getString(Constants.applyAction);
                        if (resMessage != null && resMessage.equals("1")) {
                            goodsCartDao.getShoppingcart(refreshHandler);
                        } else {
                            if (mProDialog.isShowing()) {
                                mProDialog.dismiss();
                            }
                            MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        }

                        break;

                    default:
                        if (mProDialog.isShowing()) {
                            mProDialog.dismiss();
                        }
                        MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        break;
                }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes are checked, not request codes, so any launched activity returning
        // 109, 101 or 103 runs these branches. Code 109 carries a price type id (0 if absent), a
        // combination text and the edited item as sib. Any open dialog is closed before a new one
        // is shown for the spec change request.
        if (resultCode == 109) {
            Long product_typeId = data.getLongExtra("productTypePriceId", 0);
            String tipText = data.getStringExtra("zuhe");
            ShoppingcartItemBean c = (ShoppingcartItemBean) data.getExtras().getSerializable("sib");
            if (mProDialog != null && mProDialog.isShowing()) {
                mProDialog.dismiss();
            }
            mProDialog = new ProgressDialog(getActivity());
            mProDialog.setIndeterminate(false);
            mProDialog.setCancelable(false);
            mProDialog.setMessage(getResources().getString(R.string.czz));
            mProDialog.show();

            goodsCartDao.editShoppingcartItem(typeChangeHandler, cb.getShoppingCartId(), c
                    .getShoppingcartItemId(), product_typeId, tipText);
        }

        // Clears the login overlay, shows the spinner and reloads the cart.
        if (resultCode == 101 || resultCode == 103) { // 创建订单跳转
            if (loadingController != null)
                loadingController.hideLoading();

            progressBar.setVisibility(View.VISIBLE);
            goodsCartDao.getShoppingcart(refreshHandler);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered when the view is created if not registered yet, unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated without a parent; initViews then binds the views and starts loading.
        v = inflater.inflate(R.layout.shoppong_cart_fargment, null);
        initViews();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; views recreated in between keep the single
        // registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String events on the main thread, and only ones starting with newIm are used. After
     * removing newIm#, the rest is parsed as a count: newIm#3 gives 3 and shows the dotted message
     * icon, while newIm#0 shows the plain one. Text that does not parse is logged and the icon is
     * left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(String objects) {
        String des;
        if (objects.startsWith("newIm")) {
            des = objects.replace("newIm#", "");
            try{
                Integer flag = Integer.valueOf(Integer.parseInt(des));
                if (flag.intValue() >= 1) {
                    xiaoxi.setImageResource(R.drawable.massage_hui_tz2_dian);
                } else {
                    xiaoxi.setImageResource(R.drawable.massage_hui_tz2);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending quantity edits are sent when the view goes away, since the next onCreateView
        // resets list and isSave.
        submitQuantityChanges();
    }

}
