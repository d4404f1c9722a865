/*
 * Shows one seller's shop page with a cart for that seller's items, drawn as a bar and popups over
 * the page. Opening the page calls getSeller; its reply fills the header and promotions, builds
 * the product pager, shows the bottom bar and then requests the cart. The cart reply refills the
 * shared cartItems list, which the list adapter, the price and count labels, the settle and delete
 * actions and the EventBus posts all read. Each server call answers through a Handler field that
 * checks isDestroyed before touching views. An edit mode switches the bottom button from settling
 * to deleting, and quantity edits are sent when that mode is left.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.ui.fragments.QuantityDialogFragment;
import com.jalvatro.yipaiplay.ui.fragments.ShoppingAllProductFragment;
import com.jalvatro.yipaiplay.ui.utils.PromotionAdapter2;
import com.jalvatro.yipaiplay.ui.utils.ShoppingCartAdapter2;
import com.jalvatro.yipaiplay.ui.utils.view.AlphaMaskLayout;
import com.jalvatro.yipaiplay.ui.utils.view.StickyNavLayout;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.bean.OrderSmBean;
import com.jalvatro.yipaiplay.utils.bean.PromotionSjProdBean;
import com.jalvatro.yipaiplay.utils.bean.SellersBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartItemBean;
import com.facebook.share.widget.ShareDialog;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects a "sellersId" string extra and may get a "sellerCategoryId" one. The Handler fields
 * below run on the main thread and change fields such as seller, cart, cartItems and loadingDialog
 * in place, so they all share one state with the click listener.
 */
public class ShoppingSellerCartInfoShowActivity extends BaseActivity {
    /**
     * Null until sellerHandler stores a reply. bindSeller, share, updateLevelIcons, toggleCollect
     * and the pager adapter dereference it, so those paths depend on the seller reply having
     * arrived.
     */
    private SellersBean seller;
    private ImageLoader imageLoader;
    private SysConfigApi sysConfig;
    private UserCollectionApi collectionManager;
    /**
     * Read from the intent in onCreate before initViews runs. Every getSeller and
     * getSellerShoppingcart call sends this value.
     */
    private String sellersId;
    /**
     * Optional. The pager adapter puts it into the fragment arguments only when it is not null.
     */
    private String sellerCategoryId;
    private StickyNavLayout stickyNavLayout;
    private ProgressBar progressBar;
    private ImageView backImg;
    private ImageView moreImg;
    private ImageView collectImg;

    //以下5个等级
    private ImageView level1Img;
    private ImageView level2Img;
    private ImageView level3Img;
    private ImageView level4Img;
    private ImageView level5Img;
    //以下5个商铺信息
    private ImageView sellerLogoImg;
    private RelativeLayout sellerLay;
    private TextView sellersNameText;
    private LinearLayout collectLay;
    private TextView collectText;
    //以下是优惠信息组件
    private ListView promotionList;

    /**
     * Dim overlay shown while cartPopup is open. A tap on it calls toggleCartPopup, which closes
     * the popup, because the popup itself is neither focusable nor closed by outside touches.
     */
    private AlphaMaskLayout maskLayout;
    /**
     * Built again on each tap of the more button. It is set back to null whenever it is dismissed
     * through a menu row or a touch on its content.
     */
    private PopupWindow moreMenuPopup;
    /**
     * Created once by showBottomBar. That method checks this field for null, so later seller
     * reloads do not stack a second bar.
     */
    private PopupWindow bottomBarPopup;
    /**
     * Built again each time the cart opens and always wraps the same cartTopView, so the list,
     * check-all box and edit label inside it survive across openings.
     */
    private PopupWindow cartPopup;

    private ViewPager viewPager;
    private FixedIndicatorView tabIndicator;
    private IndicatorViewPager indicatorPagerAdapter;
    private LayoutInflater inflater;

    /**
     * One list object, created in initViews and never replaced. cartHandler clears and refills it
     * in place, so an adapter built on it sees new rows after notifyDataSetChanged. The same
     * object is posted on EventBus and passed to the order screen.
     */
    private List<ShoppingcartItemBean> cartItems;
    /**
     * Latest cart reply. Its getShoppingCartId is sent with the save, delete, order and edit
     * calls, so those paths need a cart reply to have arrived first.
     */
    private ShoppingcartBean cart;
    /**
     * Set when a quantity changes, and cleared by syncCartChanges.
     */
    private boolean cartChanged = false;
    /**
     * In mode 1 the adapter gets cart type 1, the bottom button deletes, and check-all checks
     * every row whether or not the item can be bought. Leaving mode 1 unchecks items that cannot
     * be bought and saves changed quantities.
     */
    private int editMode = 0; // 0: 结算, 1: 编辑
    /**
     * Inflated once in showBottomBar. Together with cartTopView and the views found inside them,
     * it stays null until the seller reply has arrived.
     */
    View bottomBarView;
    View cartTopView;
    private ListView cartListView;
    CheckBox checkAllBox;
    TextView editText;
    private TextView settleText;
    private ImageView cartImg;
    private TextView cartNumText;
    private RelativeLayout cartLay;
    private TextView priceText;
    private RelativeLayout settleLay;
    private ShoppingCartAdapter2 cartAdapter;
    /**
     * True when the current adapter carries the quantity-click listener.
     */
    private boolean cartAdapterHasQuantityClick = false;
    /**
     * Created only by user actions (settle, delete, combo edit). Handlers that can run before any
     * such action check it for null first. The others run only after an action that creates it.
     */
    private ProgressDialog loadingDialog;
    /**
     * Rebuilt on each settle tap from the checked rows that have a cart item id. orderHandler
     * forwards it to the order entry screen.
     */
    private List<Long> selectedItemIds;//结算的id集合
    /**
     * Set just before a cart reload that follows a successful edit or delete. cartHandler posts
     * cartItems on EventBus only while it is true, then clears it whatever the reply was.
     */
    private boolean refreshAfterUpdate;

    private LinearLayout messageLay;
    private LinearLayout shareLay;
    private LinearLayout homeLay;
    /**
     * Set by toggleCollect and cleared by the collect and uncollect handlers whatever the reply
     * code, so taps on the collect button are ignored while a request is pending.
     */
    private boolean collectBusy;
    /**
     * Follows the latest "newIm#" count event. The more menu reads it each time it is built to
     * show or hide its dot.
     */
    private boolean hasNewMessage;


    /**
     * 更新组合
     */
    private Handler typeResultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        String res = msg.getData().getString(Constants.applyAction);//返回结果：1--成功
                        // Only the string "1" counts as success. On success the loading dialog
                        // stays open because the cart reload that follows dismisses it in
                        // cartHandler.
                        if (res != null && res.equals("1")) {//重新加载列表
                            refreshAfterUpdate = true;
                            sysConfig.getSellerShoppingcart(cartHandler, sellersId);
                        } else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            MessageUtils2.showToast(getString(R.string.network_err), ShoppingSellerCartInfoShowActivity.this);
                        }
                        break;
                    default:
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        MessageUtils2.showToast(getString(R.string.network_err), ShoppingSellerCartInfoShowActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Handles the getSeller reply from initViews, a result code of 103 or event 1003.
     * loadingDialog can still be null here on the first load, hence the null check.
     */
    private Handler sellerHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                switch (msg.what) {
                    case 1:
                        seller = (SellersBean) msg.getData().getSerializable(Constants.applyAction);
                        if (seller != null) {
                            // Sets the shared currency prefix from the seller reply. A later cart
                            // reply with items overwrites it with the cart's own symbol.
                            Constants.currencySymbol = seller.getCurrencyFh();
                            progressBar.setVisibility(View.GONE);
                            // The order matters. bindSeller fills the header and pager while the
                            // page is hidden, showBottomBar creates priceText, cartListView and
                            // checkAllBox, and only then is the cart requested, because
                            // cartHandler writes to those views.
                            bindSeller();
                            stickyNavLayout.setVisibility(View.VISIBLE);
                            showBottomBar();
                            sysConfig.getSellerShoppingcart(cartHandler, sellersId);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            MessageUtils2.showToast(getString(R.string.network_err), ShoppingSellerCartInfoShowActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), ShoppingSellerCartInfoShowActivity.this);
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    /**
     * Handles every getSellerShoppingcart reply. It rebuilds cartItems from the map of seller keys
     * to item lists, then either keeps the current adapter or sets a new one, and finally
     * refreshes the count and total.
     */
    private Handler cartHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        cart = (ShoppingcartBean) msg.getData().getSerializable(Constants.applyAction);
                        // Cleared before the reply is read, so a null or empty cart leaves the
                        // list empty rather than showing stale rows.
                        cartItems.clear();
                        if (cart != null && cart.getSellerItemsBean() != null && cart.getSellerItemsBean().size() > 0) {
                            Constants.currencySymbol = cart.getCurrencyFh();
                            for (Object key : cart.getSellerItemsBean().keySet()) {
                                // Each map key is split on ';' into a seller id and a seller name,
                                // and both are copied onto every item under it. Example: key
                                // "12;Corner Shop" gives ids[0] "12" and ids[1] "Corner Shop".
                                // Every key needs text after its ';', since ids[1] is read.
                                String[] ids = key.toString().split(";");
                                for (ShoppingcartItemBean sib : cart.getSellerItemsBean().get(key)) {
                                    sib.setSellersId(ids[0]);
                                    sib.setSellersName(ids[1]);
                                    // Every item starts checked on each load, so choices made
                                    // before a reload are not kept.
                                    sib.setChecked(true);
                                    cartItems.add(sib);
                                }

                            }
                            // Placeholder that updateTotalPrice overwrites a few steps later in
                            // this same branch.
                            priceText.setText(Constants.currencySymbol + "  0");
                            // Listeners are attached when the first cart with items arrives, or
                            // when the adapter came from an empty load. Later loads only notify it.
                            if (cartAdapter == null || !cartAdapterHasQuantityClick) {
                                cartAdapter = new ShoppingCartAdapter2(ShoppingSellerCartInfoShowActivity.this, cartItems);
                                // A tap on an item's combo opens the type selection screen with
                                // the item, type 3 and its current getZuhe value under request
                                // 1001. That screen answers with result code 109, which
                                // onActivityResult turns into an edit request.
                                cartAdapter.setZuheClickListener(new ShoppingCartAdapter2.OnZuheClickListener() {
                                    @Override
                                    public void onZuheClick(ShoppingcartItemBean sib) {
                                        Intent intent = new Intent(ShoppingSellerCartInfoShowActivity.this, ProductOrderSelectTypeActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("sib", sib);

                                        intent.putExtras(bundle);
                                        intent.putExtra("type", 3);//修改组合
                                        intent.putExtra("selecType", sib.getZuhe());//修改组合
                                        startActivityForResult(intent, 1001);
                                    }
                                });
                                // Marks unsaved quantity changes. The counts reach the server only
                                // when syncCartChanges runs on leaving edit mode.
                                cartAdapter.setQuantityChangedListener(new ShoppingCartAdapter2.OnQuantityChangedListener() {
                                    @Override
                                    public void onQuantityChanged() {
                                        cartChanged = true;
                                    }
                                });
                                // Any checkbox change inside a row recomputes the checked count,
                                // the check-all state and the total price.
                                cartAdapter.setSelectionChangedListener(new ShoppingCartAdapter2.OnSelectionChangedListener() {
                                    @Override
                                    public void onSelectionChanged() {
                                        updateSummary();
                                        updateTotalPrice();
                                    }
                                });
                                // A tap on a quantity opens QuantityDialogFragment with the row's
                                // current quantity under "num" and its stock under "kuc". The row
                                // position is captured as final for the confirm callback.
                                cartAdapter.setQuantityClickListener(new ShoppingCartAdapter2.OnQuantityClickListener() {
                                    @Override
                                    public void onQuantityClick(final int position) {
                                        final QuantityDialogFragment dialog = new QuantityDialogFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("num", cartItems.get(position).getQuantity());
                                        bundle.putInt("kuc", cartItems.get(position).getStockQty());
                                        dialog.setArguments(bundle);
                                        dialog.show(getSupportFragmentManager(), "x");
                                        dialog.setQuantityListener(new QuantityDialogFragment.QuantityListener() {
                                            @Override
                                            public void onQuantityConfirmed(int quantity) {
                                                // A quantity above stock is refused with a toast and
                                                // the row is left as it was. Example: stock 5,
                                                // entering 7 shows the toast, entering 5 is stored.
                                                if (quantity > cartItems.get(position).getStockQty()) {
                                                    MessageUtils2.showToast(getString(R.string.gaoumaishlbunengdat), ShoppingSellerCartInfoShowActivity.this);
                                                    dialog.dismiss();
                                                } else {
                                                    cartItems.get(position).setQuantity(quantity);
                                                    // setChangeNum marks this row for syncCartChanges,
                                                    // which sends only marked rows. cartChanged is also
                                                    // set so that sync runs at all.
                                                    cartItems.get(position).setChangeNum(true);
                                                    cartChanged = true;
                                                    cartAdapter.notifyDataSetChanged();
                                                    updateTotalPrice();
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                });
                                // The adapter is set on the list only when it is new. The else
                                // branch keeps the existing adapter, which already holds this same
                                // list object.
                                cartListView.setAdapter(cartAdapter);
                                cartAdapterHasQuantityClick = true;
                            } else {
                                cartAdapter.notifyDataSetChanged();
                            }
                            updateSummary();
                            updateTotalPrice();
                            // Matches the load above, where every row was checked.
                            checkAllBox.setChecked(true);
                        } else {
                            // With no cart, or no items, a new adapter is set on the empty list so
                            // the old rows disappear. This adapter gets no quantity-click
                            // listener, so the next load with items builds a new one.
                            cartAdapter = new ShoppingCartAdapter2(ShoppingSellerCartInfoShowActivity.this, cartItems);
                            cartAdapter.setZuheClickListener(new ShoppingCartAdapter2.OnZuheClickListener() {
                                @Override
                                public void onZuheClick(ShoppingcartItemBean sib) {
                                    Intent intent = new Intent(ShoppingSellerCartInfoShowActivity.this, ProductOrderSelectTypeActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("sib", sib);

                                    intent.putExtras(bundle);
                                    intent.putExtra("type", 3);//修改组合
                                    startActivityForResult(intent, 1001);
                                }
                            });
                            cartAdapter.setQuantityChangedListener(new ShoppingCartAdapter2.OnQuantityChangedListener() {
                                @Override
                                public void onQuantityChanged() {
                                    cartChanged = true;
                                }
                            });
                            cartAdapter.setSelectionChangedListener(new ShoppingCartAdapter2.OnSelectionChangedListener() {
                                @Override
                                public void onSelectionChanged() {
                                    updateSummary();
                                    updateTotalPrice();
                                }
                            });
                            cartAdapterHasQuantityClick = false;
                            cartListView.setAdapter(cartAdapter);
                        }
                        // After a reload caused by an edit or delete, the fresh list is posted on
                        // the default EventBus.
                        if (refreshAfterUpdate) {
                            EventBus.getDefault().post(cartItems);
                        }
                        break;
                    default:
                        break;
                }
                // Cleared after any reply, including error codes, so a later plain reload never
                // posts.
                refreshAfterUpdate = false;
            }
        }
    };

    /**
     * Recomputes the number of checked products and the check-all box from cartItems. Rows without
     * a product id act as per-seller rows and are not counted. Check-all stays true unless a
     * seller row is unchecked, or a product row is unchecked in edit mode, or a product row that
     * can be bought is unchecked in settle mode. Example: three products, one out of stock and
     * unchecked, the others checked, gives count 2 with check-all on.
     */
    private void updateSummary() {
        int num = 0;
        boolean checkAllass = true;

        for (ShoppingcartItemBean sib : cartItems) {

            if (sib.getProductId() != null && sib.isChecked()) {//是结算的
                num++;
            } else if (sib.getProductId() == null && !sib.isChecked()) {
                if (editMode == 0) {
                    checkAllass = false;
                } else {
                    checkAllass = false;
                }
            } else if (!sib.isChecked()) {
                if (editMode == 0) {
                    // In settle mode an item can be bought only when its stock is not zero, its
                    // stock covers the quantity and its state is 1. Leaving an item that cannot be
                    // bought unchecked keeps check-all on.
                    if (sib.getStockQty() != 0 && sib.getStockQty() >= sib.getQuantity() && sib.getState() != null && sib.getState().intValue() == 1) {
                        checkAllass = false;
                    }
                } else {
                    checkAllass = false;
                }
            }
        }

        // The box is touched only while the cart popup is visible. The count label is updated in
        // every case.
        if (checkAllass) {
            if (cartPopup != null && cartPopup.isShowing()) {
                checkAllBox.setChecked(true);
            }
        } else {
            if (cartPopup != null && cartPopup.isShowing()) {
                checkAllBox.setChecked(false);
            }
        }
        cartNumText.setText(num + "");
    }

    /**
     * Handles the reply to deleteShoppingcartItems. On "1" it reloads the cart with
     * refreshAfterUpdate set, and the loading dialog stays open until cartHandler closes it. Any
     * other result closes the dialog here.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        String res = msg.getData().getString(Constants.applyAction);//返回结果：1--成功
                        if (res != null && res.equals("1")) {
                            MessageUtils2.showToast(getString(R.string.del_ress), ShoppingSellerCartInfoShowActivity.this);

                            refreshAfterUpdate = true;
                            sysConfig.getSellerShoppingcart(cartHandler, sellersId);
                        } else {
                            MessageUtils2.showToast(getString(R.string.del_err), ShoppingSellerCartInfoShowActivity.this);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        break;
                    default:
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        MessageUtils2.showToast(getString(R.string.network_err), ShoppingSellerCartInfoShowActivity.this);
                        break;
                }
            }
        }
    };


    /**
     * Sends the changed quantities as "itemId=quantity" strings. Example: item 42 changed to 3
     * gives "42=3". Only rows with a cart item id and the change mark are included. The caller
     * must make sure cart is not null, since its id is read.
     */
    private void syncCartChanges() {
        if (this.cartChanged && this.cartItems != null) {
            List<String> updatedCart = new ArrayList<String>();
            for (ShoppingcartItemBean sib : cartItems) {
                if (sib.getShoppingcartItemId() != null && sib.isChangeNum()) {
                    try {
                        // A row whose id or quantity throws while being turned into a string is
                        // printed and left out of the request.
                        updatedCart.add(sib.getShoppingcartItemId().toString() + "=" + sib.getQuantity().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The reply is ignored. The flags are cleared straight after sending, not after a
            // reply, so the same changes are not sent again on the next sync.
            sysConfig.saveShoppingcartItemCounts(new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                }
            }, updatedCart, cart.getShoppingCartId());
            this.cartChanged = false;
            for (ShoppingcartItemBean sib : cartItems) {
                sib.setChangeNum(false);
            }
        }
    }

    /**
     * One listener shared by every clickable view on the page, the bar, the cart popup and the
     * more menu, chosen by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.more:
                    View popMoreView = getLayoutInflater().inflate(R.layout.shopping_product_info_popview_item, null, false);
                    // A new 130 by 132 dp menu is inflated on each tap and dropped below the
                    // tapped button.
                    moreMenuPopup = new PopupWindow(popMoreView, ScreenUtils.dpToPx(130, ShoppingSellerCartInfoShowActivity.this), ScreenUtils.dpToPx(132, ShoppingSellerCartInfoShowActivity.this));
                    ImageView dian = (ImageView) popMoreView.findViewById(R.id.dian);
                    if (hasNewMessage) {
                        dian.setVisibility(View.VISIBLE);
                    } else {
                        dian.setVisibility(View.GONE);
                    }

                    messageLay = (LinearLayout) popMoreView.findViewById(R.id.xioaixLay);
                    shareLay = (LinearLayout) popMoreView.findViewById(R.id.fenxLay);
                    homeLay = (LinearLayout) popMoreView.findViewById(R.id.homeLay);
                    // The menu rows reuse this listener. Their cases close the menu before acting.
                    messageLay.setOnClickListener(clickListener);
                    shareLay.setOnClickListener(clickListener);
                    homeLay.setOnClickListener(clickListener);

                    moreMenuPopup.setOutsideTouchable(true);
                    moreMenuPopup.setFocusable(true);
                    // Any touch that reaches the menu's content view closes the menu. It returns
                    // false, so the event is not consumed.
                    popMoreView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (null != moreMenuPopup && moreMenuPopup.isShowing()) {
                                moreMenuPopup.dismiss();
                                moreMenuPopup = null;
                            }
                            return false;
                        }
                    });

                    moreMenuPopup.showAsDropDown(v, 0, 0);
                    break;
                // Opens the search screen with type 5 for this seller. This needs the seller
                // reply.
                case R.id.shousLay:
                    Intent intents = new Intent(ShoppingSellerCartInfoShowActivity.this, JobsWorkSearchActivity.class);
                    intents.putExtra("type", 5);
                    intents.putExtra("sellersId", seller.getSellersId().toString());
                    startActivity(intents);
                    break;
                // Check-all. When checking in settle mode, seller rows are always checked, but
                // products are checked only if they can be bought (stock not zero, stock at least
                // the quantity, state 1). Edit mode checks every row. Unchecking clears every row
                // in either mode.
                case R.id.checkBox:
                    CheckBox cb = (CheckBox) v;

                    if (cartItems != null) {
                        if (cb.isChecked()) {
                            for (ShoppingcartItemBean sib : cartItems) {
                                if (editMode == 0) {
                                    if (sib.getProductId() == null) {
                                        sib.setChecked(true);
                                    } else {
                                        if (sib.getStockQty() != 0 && sib.getStockQty() >= sib.getQuantity() && sib.getState() != null && sib.getState().intValue() == 1) {
                                            sib.setChecked(true);
                                        }
                                    }
                                } else {
                                    sib.setChecked(true);
                                }
                            }
                        } else {
                            for (ShoppingcartItemBean sib : cartItems) {
                                sib.setChecked(false);
                            }
                        }
                        // The box can only be reached inside the cart popup, which opens only with
                        // items, so cartAdapter exists by then.
                        cartAdapter.notifyDataSetChanged();
                        updateSummary();
                        updateTotalPrice();
                    }
                    break;
                case R.id.fenlei:
                    // Opens the seller's category screen once the seller and its id are known.
                    // Otherwise the tap does nothing.
                    if (seller != null && seller.getSellersId() != null) {
                        Intent intent2 = new Intent(ShoppingSellerCartInfoShowActivity.this, SellerCategoryInfoShowActivity.class);
                        intent2.putExtra("sellersId", seller.getSellersId().toString());
                        startActivity(intent2);
                    }
                    break;
                case R.id.bianji:
                    // Entering edit mode needs a non-empty cart. Each checked seller row first
                    // checks every row with the same sellersId.
                    if (editMode == 0) {
                        if (cart != null && cartItems != null && cartItems.size() > 0) {
                            for (ShoppingcartItemBean sib : cartItems) {
                                if (sib.getProductId() == null && sib.isChecked()) {
                                    for (ShoppingcartItemBean sib2 : cartItems) {
                                        if (sib2.getSellersId().equals(sib.getSellersId())) {
                                            if (!sib2.isChecked()) {
                                                sib2.setChecked(true);
                                            }
                                        }
                                    }
                                }
                            }

                            editText.setText(getString(R.string.wanc));
                            settleText.setText(getString(R.string.del));
                            cartAdapter.setCartType(1);
                            editMode = 1;
                            cartAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Leaving edit mode unchecks each checked product that cannot be bought,
                        // because it is out of stock, below its quantity or not in state 1, along
                        // with its seller row. Example: stock 2 and quantity 3 while checked
                        // leaves both it and its seller row unchecked.
                        if (cart != null && cartItems != null && cartItems.size() > 0) {
                            for (ShoppingcartItemBean sib : cartItems) {
                                if (sib.getStockQty() != 0 && sib.getStockQty() >= sib.getQuantity()) {
                                    if (sib.getState() == null || sib.getState().intValue() != 1) {
                                        if (sib.isChecked() && sib.getProductId() != null) {
                                            sib.setChecked(false);
                                            for (ShoppingcartItemBean sib3 : cartItems) {
                                                if (sib3.getProductId() == null && sib3.getSellersId().equals(sib.getSellersId()) && sib3.isChecked()) {
                                                    sib3.setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (sib.isChecked() && sib.getProductId() != null) {
                                        sib.setChecked(false);
                                        for (ShoppingcartItemBean sib3 : cartItems) {
                                            if (sib3.getProductId() == null && sib3.getSellersId().equals(sib.getSellersId()) && sib3.isChecked()) {
                                                sib3.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            }
                            // Runs before switching back to settle mode so that quantities edited
                            // in edit mode are saved.
                            syncCartChanges();
                            editText.setText(getString(R.string.edit));
                            settleText.setText(getString(R.string.lijijis));
                            cartAdapter.setCartType(0);
                            editMode = 0;
                            updateTotalPrice();
                            cartAdapter.notifyDataSetChanged();

                        }
                    }
                    // Runs after either branch, even when the cart is empty and the mode did not
                    // change.
                    updateSummary();
                    break;
                case R.id.xioaixLay:
                    if ((moreMenuPopup != null) && (moreMenuPopup.isShowing())) {
                        moreMenuPopup.dismiss();
                        moreMenuPopup = null;
                    }
                    // Messages need a logged-in user. Otherwise the login screen opens with
                    // request 101.
                    if (sysConfig.getLoginUserId() != null) {
                        Intent intent3 = new Intent(ShoppingSellerCartInfoShowActivity.this, MyMessageMainActivity.class);
                        startActivity(intent3);
                    } else {
                        Intent intent3 = new Intent(ShoppingSellerCartInfoShowActivity.this, LoginThirdActivity.class);
                        startActivityForResult(intent3, 101);
                    }
                    break;
                case R.id.fenxLay:
                    if ((moreMenuPopup != null) && (moreMenuPopup.isShowing())) {
                        moreMenuPopup.dismiss();
                        moreMenuPopup = null;
                    }
                    share();
                    break;
                case R.id.homeLay:
                    if ((moreMenuPopup != null) && (moreMenuPopup.isShowing())) {
                        moreMenuPopup.dismiss();
                        moreMenuPopup = null;
                    }
                    startActivity(new Intent(ShoppingSellerCartInfoShowActivity.this, MainActivity.class));
                    break;
                case R.id.shoucLay:
                    // Ignored while a collect or uncollect request is still pending.
                    if (!collectBusy) {
                        toggleCollect();
                    }
                    break;
                case R.id.gouwclay:
                    // The cart popup opens only for a logged-in user.
                    if (sysConfig.getLoginUserId() != null) {
                        toggleCartPopup();
                    } else {
                        Intent intent2 = new Intent(ShoppingSellerCartInfoShowActivity.this, LoginThirdActivity.class);
                        startActivityForResult(intent2, 101);
                    }
                    break;
                case R.id.jies_del:
                    if (sysConfig.getLoginUserId() != null) {
                        if (editMode == 0) {//结算
                            // Settle takes the checked rows that have a cart item id, so checked
                            // rows without one are left out.
                            selectedItemIds = new ArrayList<Long>();
                            for (ShoppingcartItemBean sib : cartItems) {
                                if (sib.getShoppingcartItemId() != null && sib.isChecked()) {
                                    selectedItemIds.add(sib.getShoppingcartItemId());
                                }
                            }
                            if (selectedItemIds.size() > 0) {
                                loadingDialog = new ProgressDialog(ShoppingSellerCartInfoShowActivity.this);
                                loadingDialog.setIndeterminate(false);
                                loadingDialog.setCancelable(false);
                                loadingDialog.setMessage(getResources().getString(R.string.czz));
                                loadingDialog.show();
                                // The order summary reply goes to orderHandler, which closes this
                                // dialog and opens the order entry screen.
                                sysConfig.getOrderSmBeanCart(orderHandler, selectedItemIds, cart.getShoppingCartId(), null);
                            } else {
                                MessageUtils2.showToast(getString(R.string.ninghmyxzsp), ShoppingSellerCartInfoShowActivity.this);
                            }
                        } else {
                            // Built the same way as for settling. It is final so the confirm
                            // callback can send it.
                            final List<Long> selectedIds = new ArrayList<Long>();
                            for (ShoppingcartItemBean sib : cartItems) {
                                if (sib.getShoppingcartItemId() != null && sib.isChecked()) {
                                    selectedIds.add(sib.getShoppingcartItemId());
                                }
                            }
                            if (selectedIds != null && selectedIds.size() > 0) {
                                // The delete runs only from the button labelled with
                                // R.string.enter. The other button has no listener and just closes
                                // the dialog.
                                AlertDialog.Builder builder4 = new AlertDialog.Builder(ShoppingSellerCartInfoShowActivity.this)
                                        .setTitle(getResources().getString(R.string.del_qued))
                                        .setPositiveButton(getResources().getString(R.string.cancel), null)
                                        .setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                loadingDialog = new ProgressDialog(ShoppingSellerCartInfoShowActivity.this);
                                                loadingDialog.setIndeterminate(false);
                                                loadingDialog.setCancelable(false);
                                                loadingDialog.setMessage(getResources().getString(R.string.czz));
                                                loadingDialog.show();
                                                sysConfig.deleteShoppingcartItems(deleteHandler, selectedIds, cart.getShoppingCartId());
                                            }
                                        });
                                builder4.show();
                            } else {
                                MessageUtils2.showToast(getString(R.string.ninghmyxzsp), ShoppingSellerCartInfoShowActivity.this);
                            }
                        }
                    } else {//请登录
                        Intent intent3 = new Intent(ShoppingSellerCartInfoShowActivity.this, LoginThirdActivity.class);
                        startActivityForResult(intent3, 101);
                    }

                    break;
            }
        }
    };

    void initViews() {
        // Registered here and unregistered in onDestroy, so the two EventBus subscriber methods
        // receive events for the whole life of the page.
        EventBus.getDefault().register(this);

        // Created before any request goes out, because cartHandler clears and fills this list.
        cartItems = new ArrayList<ShoppingcartItemBean>();
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.stickyNavLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backImg = (ImageView) findViewById(R.id.back);
        moreImg = (ImageView) findViewById(R.id.more);
        level1Img = (ImageView) findViewById(R.id.level1);
        level2Img = (ImageView) findViewById(R.id.level2);
        level3Img = (ImageView) findViewById(R.id.level3);
        level4Img = (ImageView) findViewById(R.id.level4);
        level5Img = (ImageView) findViewById(R.id.level5);
        collectImg = (ImageView) findViewById(R.id.shoucImg);

        sellerLogoImg = (ImageView) findViewById(R.id.sellerLogo);
        sellerLay = (RelativeLayout) findViewById(R.id.shousLay);
        collectLay = (LinearLayout) findViewById(R.id.shoucLay);
        sellersNameText = (TextView) findViewById(R.id.sellersName);
        collectText = (TextView) findViewById(R.id.shoucText);
        promotionList = (ListView) findViewById(R.id.cxListView);
        maskLayout = (AlphaMaskLayout) findViewById(R.id.mask_layout);

        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        tabIndicator = (FixedIndicatorView) findViewById(R.id.id_stickynavlayout_indicator);

        backImg.setOnClickListener(clickListener);
        moreImg.setOnClickListener(clickListener);
        collectLay.setOnClickListener(clickListener);
        sellerLay.setOnClickListener(clickListener);
        findViewById(R.id.fenlei).setOnClickListener(clickListener);

        imageLoader = new ImageLoader(this);
        // Looks up the API objects by name through DaoFactory and casts them to the interfaces
        // this page calls.
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig",
                this);
        collectionManager = (UserCollectionApi) DaoFactory.selectModel("UserCollection",
                this);
        // The page stays hidden behind the progress bar until sellerHandler gets a reply.
        stickyNavLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Starts the load chain: seller reply, then bottom bar, then cart request.
        sysConfig.getSeller(sellerHandler, sellersId);
        maskLayout.hideMask();
    }

    /**
     * Inflates the bottom bar and the cart popup's content once, wires their clicks to the shared
     * listener and pins the bar to the bottom of main_view. Later calls do nothing. cartTopView is
     * not shown here and only fills cartPopup.
     */
    void showBottomBar() {
        if (this.bottomBarPopup == null) {
            this.bottomBarView = getLayoutInflater().inflate(R.layout.shoppping_sellers_cart_popview_tiem, null, false);
            this.cartTopView = getLayoutInflater().inflate(R.layout.shopping_sellers_cart_top_item, null, false);

            this.cartListView = (ListView) cartTopView.findViewById(R.id.listView);
            this.checkAllBox = (CheckBox) cartTopView.findViewById(R.id.checkBox);
            this.editText = (TextView) cartTopView.findViewById(R.id.bianji);
            this.settleText = (TextView) this.bottomBarView.findViewById(R.id.jies_deltext);
            this.cartImg = (ImageView) this.bottomBarView.findViewById(R.id.cart_img);
            this.cartNumText = (TextView) this.bottomBarView.findViewById(R.id.cart_num);
            this.cartLay = (RelativeLayout) this.bottomBarView.findViewById(R.id.gouwclay);
            this.priceText = (TextView) this.bottomBarView.findViewById(R.id.price_jies);
            this.settleLay = (RelativeLayout) this.bottomBarView.findViewById(R.id.jies_del);

            this.checkAllBox.setOnClickListener(clickListener);
            this.cartLay.setOnClickListener(clickListener);
            this.editText.setOnClickListener(clickListener);
            this.settleLay.setOnClickListener(clickListener);

            bottomBarPopup = new PopupWindow(this.bottomBarView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The bar is not focusable and ignores outside touches, so it stays up while the rest
            // of the page is used.
            this.bottomBarPopup.setOutsideTouchable(false);
            this.bottomBarPopup.setFocusable(false);

            this.bottomBarPopup.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * Opens the cart popup when it is closed and the cart has rows, or closes it when it is
     * showing. With an empty cart an open request does nothing.
     */
    void toggleCartPopup() {
        if (this.cartPopup == null || !this.cartPopup.isShowing()) {
            if (cartItems != null && cartItems.size() > 0) {

                // Above four rows the popup is half the screen height. Example: five rows on a
                // 1920 px screen gives 960 px. Four or fewer rows wrap their content.
                if (cartItems.size() > 4) {
                    cartPopup = new PopupWindow(this.cartTopView, LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) / 2);
                } else {
                    cartPopup = new PopupWindow(this.cartTopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                cartPopup.setOutsideTouchable(false);
                cartPopup.setFocusable(false);
                // Closing the popup hides the mask and, in edit mode, leaves edit mode the same
                // way the edit label does: it unchecks products that cannot be bought together
                // with their seller rows, saves quantities and restores settle mode.
                cartPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        maskLayout.hideMask();
                        if (editMode == 1) {
                            if (cart != null && cartItems != null && cartItems.size() > 0) {
                                for (ShoppingcartItemBean sib : cartItems) {
                                    if (sib.getStockQty() != 0 && sib.getStockQty() >= sib.getQuantity()) {
                                        if (sib.getState() == null || sib.getState().intValue() != 1) {
                                            if (sib.isChecked() && sib.getProductId() != null) {
                                                sib.setChecked(false);
                                                for (ShoppingcartItemBean sib3 : cartItems) {
                                                    if (sib3.getProductId() == null && sib3.getSellersId().equals(sib.getSellersId()) && sib3.isChecked()) {
                                                        sib3.setChecked(false);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (sib.isChecked() && sib.getProductId() != null) {
                                            sib.setChecked(false);
                                            for (ShoppingcartItemBean sib3 : cartItems) {
                                                if (sib3.getProductId() == null && sib3.getSellersId().equals(sib.getSellersId()) && sib3.isChecked()) {
                                                    sib3.setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                }

                                syncCartChanges();
                                editText.setText(getString(R.string.edit));
                                settleText.setText(getString(R.string.lijijis));
                                editMode = 0;
                                cartAdapter.setCartType(0);
                                updateTotalPrice();

                                cartAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                // The popup is raised above the bottom bar by 50 dp below API level 23 and by 100
                // dp from level 23 on.
                if (Build.VERSION.SDK_INT < 23) {
                    this.cartPopup.showAtLocation(stickyNavLayout, Gravity.BOTTOM, 0, ScreenUtils.dpToPx(50, ShoppingSellerCartInfoShowActivity.this));
                } else {
                    this.cartPopup.showAtLocation(stickyNavLayout, Gravity.BOTTOM, 0, ScreenUtils.dpToPx(100, ShoppingSellerCartInfoShowActivity.this));
                }
                maskLayout.showMask();
                // The mask's tap calls back into this method. With the popup now showing, that
                // call takes the closing branch.
                maskLayout.setOnClickt(new AlphaMaskLayout.OnMaskClickListener() {
                    @Override
                    public void onMaskClick() {
                        toggleCartPopup();
                    }
                });
            }
        } else if (this.cartPopup.isShowing()) {
            // Dismissing runs the dismiss listener above before the list is posted on EventBus.
            this.cartPopup.dismiss();
            EventBus.getDefault().post(cartItems);
            this.maskLayout.setOnClickListener(null);
        }

    }

    /**
     * Totals the checked rows: the promotion price times quantity when the promotion price is
     * above zero, otherwise the normal price times quantity. Example: price 12.5 × 2 with no
     * promotion gives 25, and promotion 9.9 × 3 gives 29.7. Every checked row needs non-null
     * prices and a quantity.
     */
    public void updateTotalPrice() {
        BigDecimal total = new BigDecimal(0);
        for (ShoppingcartItemBean sib : cartItems) {
            if (sib.isChecked()) {
                if (sib.getPromotionPrice().doubleValue() > 0) {
                    // Prices pass through double before becoming BigDecimal, so the sum keeps any
                    // binary rounding of those doubles until PriceFormatter formats it.
                    total = total.add(new BigDecimal(sib.getPromotionPrice().doubleValue()).multiply(new BigDecimal(sib.getQuantity())));
                } else {
                    total = total.add(new BigDecimal(sib.getPrice().doubleValue()).multiply(new BigDecimal(sib.getQuantity())));
                }
            }

        }
        // The currency prefix comes from the last seller or cart reply that set
        // Constants.currencySymbol.
        priceText.setText(Constants.currencySymbol + "   " + PriceFormatter.format(total.doubleValue()));
    }

    /**
     * 下单
     */
    private Handler orderHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        OrderSmBean obean = (OrderSmBean) msg.getData().getSerializable(Constants.applyAction);
                        if (obean != null) {
                            // Opens the order entry screen with the summary, the whole cartItems
                            // list, the cart id as a string and the selected ids, under request
                            // 101.
                            Intent intent3 = new Intent(ShoppingSellerCartInfoShowActivity.this, ProductOrderEnterActivity.class);
                            Bundle bundle = new Bundle();

                            bundle.putSerializable("orderSmBean", obean);
                            // cartItems is an ArrayList, so this cast succeeds.
                            bundle.putSerializable("list", (Serializable) cartItems);
                            bundle.putSerializable("shoppingCartId", cart.getShoppingCartId().toString());
                            bundle.putSerializable("shoppingcartItemIds2", (Serializable) selectedItemIds);

                            intent3.putExtras(bundle);

                            startActivityForResult(intent3, 101);
                        } else {
                            MessageUtils2.showToast(getString(R.string.xaidanshibai), ShoppingSellerCartInfoShowActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), ShoppingSellerCartInfoShowActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * 收藏
     */
    private Handler collectHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                collectBusy = false;
                switch (msg.what) {
                    case 1:
                        String res = msg.getData().getString(Constants.applyAction);// 成功，返回id号，失败，返回0
                        // A reply other than "0" is the new collection id. It is stored in the
                        // seller so that the next toggle deletes by that id.
                        if (res != null && !res.equals("0")) {
                            try {
                                seller.setIsSc(new Long(res));
                            } catch (NumberFormatException e) {
                                // A reply that is not a number leaves the seller and the button as
                                // they were.
                                break;
                            }
                            collectImg.setImageResource(R.drawable.shoucz_shopping);
                            collectText.setTextColor(getResources().getColor(R.color.zhushe));
                            collectLay.setBackground(getResources().getDrawable(R.drawable.lin_zhu_radius));
                            MessageUtils2.showToast(getResources().getString(R.string.shouc_ok), ShoppingSellerCartInfoShowActivity.this);
                        }
                        break;
                }
            }
        }
    };
    /**
     * Handles the delete collection reply. "0" means success: isSc is set to 0 so the next toggle
     * saves again, and result 101 is set for the calling screen.
     */
    private Handler uncollectHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                collectBusy = false;
                switch (msg.what) {
                    case 1:
                        String res = msg.getData().getString(Constants.applyAction);// 成功，返回0
                        if (res.equals("0")) {
                            seller.setIsSc(new Long(0));
                            MessageUtils2.showToast(getResources().getString(R.string.shouc_cl), ShoppingSellerCartInfoShowActivity.this);
                            collectImg.setImageResource(R.drawable.shouc_shopping);
                            collectText.setTextColor(getResources().getColor(R.color.gray666));
                            collectLay.setBackground(getResources().getDrawable(R.drawable.lin_hui_radius));
                            setResult(101);
                        }
                        break;

                }
            }
        }
    };

    /**
     * Draws the seller header: collected state, promotion list, name, logo, level icons and the
     * product pager. It runs on every seller reply, after seller has been assigned.
     */
    void bindSeller() {
        // An isSc value above zero means the seller is already collected. The other state is left
        // to the layout's own styling.
        if (seller.getIsSc() != null && seller.getIsSc().intValue() > 0) {
            collectImg.setImageResource(R.drawable.shoucz_shopping);
            collectText.setTextColor(getResources().getColor(R.color.zhushe));
            collectLay.setBackground(getResources().getDrawable(R.drawable.lin_zhu_radius));
        }
        if (seller.getPromotions() != null && seller.getPromotions().size() > 0) {
            List<PromotionSjProdBean> promotions2 = new ArrayList<PromotionSjProdBean>();
            PromotionSjProdBean psp1 = null;
            // 前两条类型9的优惠合并为一条
            for (PromotionSjProdBean psp : seller.getPromotions()) {
                // Promotions of type 9 are merged: the first is kept and the second's title is
                // copied into it as title2. Any further type 9 is dropped because the loop stops.
                // Example: [A9, B3, C9, D9] becomes [A9 with C's title, B3].
                if (psp.getPromotionType() != null && psp.getPromotionType().intValue() == 9) {
                    if (psp1 != null) {
                        psp1.setPromotionTitle2(psp.getPromotionTitle());
                        break;
                    }
                    psp1 = psp;
                }
            }
            if (psp1 != null) {
                promotions2.add(psp1);
            }
            // Other promotions follow the merged one in their original order.
            for (PromotionSjProdBean psp : seller.getPromotions()) {
                if (psp.getPromotionType() == null || psp.getPromotionType().intValue() != 9) {
                    promotions2.add(psp);
                }
            }

            PromotionAdapter2 pa2 = new PromotionAdapter2(this, promotions2);
            promotionList.setAdapter(pa2);
            // Tapping any promotion row opens the seller's promotion screen for a logged-in user,
            // or the login screen with request 101 otherwise.
            promotionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (seller.getSellersId() != null) {
                        if (sysConfig.getLoginUserId() != null) {
                            Intent intent = new Intent(ShoppingSellerCartInfoShowActivity.this, SellerPromotionActivity.class);
                            intent.putExtra("sellersId", seller.getSellersId().toString());
                            startActivity(intent);
                        } else {
                            Intent intent2 = new Intent(ShoppingSellerCartInfoShowActivity.this, LoginThirdActivity.class);
                            startActivityForResult(intent2, 101);
                        }
                    }
                }
            });
            // Called after the adapter is set, so the list is measured with its rows in it.
            ListViewUtils.measureListHeightForContext(promotionList, this);
        } else {
            promotionList.setVisibility(View.GONE);
        }

        sellersNameText.setText(seller.getName());
        // The seller's logo path is appended to a fixed image host prefix. share and ShareCallback
        // build image links the same way.
        imageLoader.display(sellerLogoImg, "http://img.shop.example" + seller.getLogo());
        updateLevelIcons();

        // A new pager adapter is built on each seller reply, so a reload after result 103 or event
        // 1003 recreates the product fragment.
        indicatorPagerAdapter = new IndicatorViewPager(tabIndicator, viewPager);
        inflater = LayoutInflater.from(this);
        indicatorPagerAdapter.setAdapter(new SellerPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Collects or uncollects the seller for a logged-in user, picking which by isSc: above zero
     * deletes the collection with that id, and anything else saves a new one with this seller's
     * id, null and 11. Without a login it opens the login screen.
     */
    private void toggleCollect() {
        if (sysConfig.getLoginUserId() != null) {
            collectBusy = true;
            if (seller.getIsSc() != null && seller.getIsSc() > 0) {
                collectionManager.deleteCollection(uncollectHandler, seller.getIsSc().toString());
            } else {
                collectionManager.saveCollection(collectHandler, seller.getSellersId().toString(), null, 11);
            }
        } else {//请登录
            Intent intent = new Intent(ShoppingSellerCartInfoShowActivity.this, LoginThirdActivity.class);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * All three locale branches use the seller name as the title and an empty text. Only the
     * locale query suffix differs, and any value other than "en" or "zh" takes the last branch.
     */
    public void share() {
        String text = "";
        String title = "";
        String title_url = "";
        switch (Constants.appParam) {
            case "en":
                title = seller.getName();
                text = "";
                title_url = "&locale=en_US";
                break;
            case "zh":
                title = seller.getName();
                text = "";
                title_url = "&locale=zh_CN";
                break;
            default:
                title = seller.getName();
                text = "";
                title_url = "&locale=my_MM";
                break;
        }

        // ShareSDK is initialised before the share panel is built. The callback gets the title,
        // text and locale suffix so each platform can fill its own parameters.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShoppingSellerCartInfoShowActivity.ShareCallback(title, text, title_url));
        oks.setImageUrl("http://img.shop.example" + seller.getLogo());
        // The shared link is the seller page URL with the seller id and the locale suffix
        // appended.
        oks.setUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId() + title_url);
        oks.setText(text);
        oks.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + title);
        oks.show(this);
    }

    /**
     * Fills the share parameters per platform once the user picks one in the share panel. It reads
     * seller for the id and logo.
     */
    public class ShareCallback implements ShareContentCustomizeCallback {
        String shareName;
        String shareText;
        String urlSuffix = "";

        public ShareCallback(String name, String text, String urlSuffix) {
            this.shareName = name;
            this.shareText = text;
            this.urlSuffix = urlSuffix;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // For Facebook, a ShareDialog is opened with link content built here, and
            // paramsToShare is not filled.
            if (Facebook.NAME.equals(platform.getName())) {
                ShareDialog shareDialog = new ShareDialog(ShoppingSellerCartInfoShowActivity.this);
                com.facebook.share.model.ShareLinkContent.Builder builder = new com.facebook.share.model.ShareLinkContent.Builder();
                builder.setContentTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + shareName);
                builder.setContentDescription(shareText != null ? shareText : "");
                builder.setContentUrl(Uri.parse("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId() + urlSuffix));
                builder.setImageUrl(Uri.parse("http://img.shop.example" + seller.getLogo()));
                com.facebook.share.model.ShareLinkContent s = builder.build();

                shareDialog.show(s);
            } else if (Line.NAME.equals(platform.getName())) {
                paramsToShare.setText(shareText != null ? shareText : "http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId());
                paramsToShare.setImageUrl("http://img.shop.example" + seller.getLogo());
                paramsToShare.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + shareName);
                paramsToShare.setUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId() + urlSuffix);
                paramsToShare.setTitleUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId());
            } else {
                paramsToShare.setText(shareText != null ? shareText : "");
                paramsToShare.setImageUrl("http://img.shop.example" + seller.getLogo());
                paramsToShare.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + shareName);
                paramsToShare.setUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId() + urlSuffix);
            }

        }
    }

    /**
     * Sets the five level icons from the seller's level. 0 hides all five. 1 to 4 keep that many
     * icons with their layout images. 6 to 10 set 1 to 5 icons to zhuanshi, 11 to 15 to yinguan
     * and 16 to 20 to jiguan, hiding the rest. Example: 13 shows three yinguan icons and hides
     * icons 4 and 5. Level 5, or any value not listed, leaves all five as the layout drew them.
     */
    void updateLevelIcons() {
        switch (seller.getLevel().intValue()) {
            case 0:
                level1Img.setVisibility(View.GONE);
                level2Img.setVisibility(View.GONE);
                level3Img.setVisibility(View.GONE);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 1:
                level2Img.setVisibility(View.GONE);
                level3Img.setVisibility(View.GONE);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 2:
                level3Img.setVisibility(View.GONE);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 3:
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 4:
                level5Img.setVisibility(View.GONE);
                break;
            case 6://1颗钻石
                level1Img.setImageResource(R.drawable.zhuanshi);
                level2Img.setVisibility(View.GONE);
                level3Img.setVisibility(View.GONE);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 7://2颗钻石
                level1Img.setImageResource(R.drawable.zhuanshi);
                level2Img.setImageResource(R.drawable.zhuanshi);
                level3Img.setVisibility(View.GONE);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 8://3颗钻石
                level1Img.setImageResource(R.drawable.zhuanshi);
                level2Img.setImageResource(R.drawable.zhuanshi);
                level3Img.setImageResource(R.drawable.zhuanshi);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 9: //4颗钻石
                level1Img.setImageResource(R.drawable.zhuanshi);
                level2Img.setImageResource(R.drawable.zhuanshi);
                level3Img.setImageResource(R.drawable.zhuanshi);
                level4Img.setImageResource(R.drawable.zhuanshi);
                level5Img.setVisibility(View.GONE);
                break;
            case 10://5颗钻石
                level1Img.setImageResource(R.drawable.zhuanshi);
                level2Img.setImageResource(R.drawable.zhuanshi);
                level3Img.setImageResource(R.drawable.zhuanshi);
                level4Img.setImageResource(R.drawable.zhuanshi);
                level5Img.setImageResource(R.drawable.zhuanshi);
                break;
            case 11://1个银冠
                level1Img.setImageResource(R.drawable.yinguan);
                level2Img.setVisibility(View.GONE);
                level3Img.setVisibility(View.GONE);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 12:// 2个银冠
                level1Img.setImageResource(R.drawable.yinguan);
                level2Img.setImageResource(R.drawable.yinguan);
                level3Img.setVisibility(View.GONE);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 13: // 3个银冠
                level1Img.setImageResource(R.drawable.yinguan);
                level2Img.setImageResource(R.drawable.yinguan);
                level3Img.setImageResource(R.drawable.yinguan);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 14://4个银冠
                level1Img.setImageResource(R.drawable.yinguan);
                level2Img.setImageResource(R.drawable.yinguan);
                level3Img.setImageResource(R.drawable.yinguan);
                level4Img.setImageResource(R.drawable.yinguan);
                level5Img.setVisibility(View.GONE);
                break;
            case 15://5个银冠
                level1Img.setImageResource(R.drawable.yinguan);
                level2Img.setImageResource(R.drawable.yinguan);
                level3Img.setImageResource(R.drawable.yinguan);
                level4Img.setImageResource(R.drawable.yinguan);
                level5Img.setImageResource(R.drawable.yinguan);
                break;
            case 16://1个金冠
                level1Img.setImageResource(R.drawable.jiguan);
                level2Img.setVisibility(View.GONE);
                level3Img.setVisibility(View.GONE);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 17://2个金冠
                level1Img.setImageResource(R.drawable.jiguan);
                level2Img.setImageResource(R.drawable.jiguan);
                level3Img.setVisibility(View.GONE);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 18: //3个金冠
                level1Img.setImageResource(R.drawable.jiguan);
                level2Img.setImageResource(R.drawable.jiguan);
                level3Img.setImageResource(R.drawable.jiguan);
                level4Img.setVisibility(View.GONE);
                level5Img.setVisibility(View.GONE);
                break;
            case 19://4个金冠
                level1Img.setImageResource(R.drawable.jiguan);
                level2Img.setImageResource(R.drawable.jiguan);
                level3Img.setImageResource(R.drawable.jiguan);
                level4Img.setImageResource(R.drawable.jiguan);
                level5Img.setVisibility(View.GONE);
                break;
            case 20://5个金冠
                level1Img.setImageResource(R.drawable.jiguan);
                level2Img.setImageResource(R.drawable.jiguan);
                level3Img.setImageResource(R.drawable.jiguan);
                level4Img.setImageResource(R.drawable.jiguan);
                level5Img.setImageResource(R.drawable.jiguan);
                break;
        }
    }

    /**
     * Feeds a single tab to the indicator pager. Its one fragment lists the seller's products from
     * the seller id, the seller bean and the optional category id.
     */
    private class SellerPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public SellerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A fresh fragment is made whenever the pager asks for the page, and each gets the
            // current seller.
            ShoppingAllProductFragment frg = new ShoppingAllProductFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putString("sellersId", seller.getSellersId().toString());
            args.putSerializable("sellersBean", seller);
            if (sellerCategoryId != null) {
                args.putString("sellerCategoryId", sellerCategoryId);
            }
            frg.setArguments(args);
            return frg;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The tab view is inflated once and reused through convertView. inflater is set in
                // bindSeller before this adapter is attached.
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shopping_seller_cart_info_show_activity);

        // Both extras are read before initViews, because initViews sends the seller request with
        // sellersId.
        sellersId = super.getIntent().getStringExtra("sellersId");
        sellerCategoryId = super.getIntent().getStringExtra("sellerCategoryId");

        initViews();
    }

    /**
     * Result code 103 reloads both the seller and the cart behind the progress bar. Result code
     * 109 comes from the combo selection screen and sends the chosen type price id and combo
     * string for that cart item. That path needs a loaded cart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 103) {
            stickyNavLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            sysConfig.getSeller(sellerHandler, sellersId);
            sysConfig.getSellerShoppingcart(cartHandler, sellersId);
        } else if (resultCode == 109) {
            // A missing id becomes 0 rather than null.
            Long productTypePriceId = data.getLongExtra("productTypePriceId", 0);
            String zuheString = data.getStringExtra("zuhe");
            ShoppingcartItemBean sib = (ShoppingcartItemBean) data.getExtras().getSerializable("sib");
            // Any open dialog is closed before the reference is replaced, so it does not stay on
            // screen with nothing left to dismiss it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new ProgressDialog(ShoppingSellerCartInfoShowActivity.this);
            loadingDialog.setIndeterminate(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getResources().getString(R.string.czz));
            loadingDialog.show();
            sysConfig.editShoppingcartItem(typeResultHandler, cart.getShoppingCartId(), sib.getShoppingcartItemId(), productTypePriceId, zuheString);
        }

    }

    @Override
    public void onDestroy() {
        // Matches the register call in initViews.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An int event of 1003 reloads both the seller and the cart. Other int events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)

    public void onMainEventBus(int eventI) {
        if (eventI == 1003) {
            sysConfig.getSeller(sellerHandler, sellersId);
            sysConfig.getSellerShoppingcart(cartHandler, sellersId);
        }
    }


    /**
     * A "newIm#" event carries an unread count. Example: "newIm#3" shows the dotted more icon and
     * sets the menu dot, while "newIm#0" restores the plain icon. A count that does not parse is
     * printed and ignored. "ShoppingCartFargmentRef" reloads only the cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(String eventS) {
        if (eventS.startsWith("newIm")) {
            String newIm = eventS.replace("newIm#", "");
            try {
                Integer countI = Integer.valueOf(Integer.parseInt(newIm));
                if (countI >= 1) {
                    moreImg.setImageResource(R.drawable.more_dian_bai);
                    hasNewMessage = true;
                } else {
                    moreImg.setImageResource(R.drawable.more_bai);
                    hasNewMessage = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (eventS.equals("ShoppingCartFargmentRef")) {
            sysConfig.getSellerShoppingcart(cartHandler, sellersId);
        }
    }
}
