/*
 * Lets a user choose one value for each option group of a product, plus a quantity. The choice is
 * then returned to the caller, added to the cart, or used to request an order summary that opens
 * ProductOrderEnterActivity. The product comes from the intent or, failing that, is loaded by the
 * cart item's product id through productHandler. showProduct fills the option list and reads
 * prices, stock and images from getProductTypesJg(), keyed by the comma-joined selection. The
 * fields quantity, stockQty, selectedTypes, productTypePriceId and allTypesSelected are shared by
 * the tag listener, the click listener, the three handlers and the back key. initViews must run
 * after orderService is set and before showProduct, because showProduct writes into the views that
 * initViews finds.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.fragments.QuantityDialogFragment;
import com.jalvatro.yipaiplay.ui.utils.ProductSelectTypeAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.Tag;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.OrderSmBean;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;
import com.jalvatro.yipaiplay.utils.bean.ProductSelecType;
import com.jalvatro.yipaiplay.utils.bean.ProductTypeGmBean;
import com.jalvatro.yipaiplay.utils.bean.ProductTypePriceBean;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All server calls go through orderService, and their results come back as Messages on the three
 * Handler fields, whose what value 1 means a reply arrived. Every other what value shows a network
 * error toast.
 */
public class ProductOrderSelectTypeActivity extends BaseActivity {
    /**
     * Starts at 1 and is replaced by the "num" extra when present. The add button keeps it at or
     * below stockQty, the minus button keeps it at or above 1, and a tag check clamps it to the
     * chosen combination's stock.
     */
    private int quantity = 1;

    private ProductFrontBean product;
    private ShoppingcartItemBean cartItem;
    private TextView priceText;
    private TextView originalPriceText;
    private ImageView productImage;
    private TextView stockText;
    private ImageLoader imageLoader;
    private ListView listView;
    private Button confirmButton;
    private List<ProductSelecType> typeList = new ArrayList<>();
    private ProductSelectTypeAdapter typeAdapter;
    private TextView addButton;
    private TextView minusButton;
    private TextView quantityText;
    private SysConfigApi orderService;
    private View footerView;
    private TextView selectText;
    private ImageView closeButton;
    private ProgressDialog progressDialog;
    /**
     * Product-wide stock from getStockQty(), replaced by the combination's getZuheSl() whenever
     * the selection string matches an entry in getProductTypesJg().
     */
    private int stockQty;
    /**
     * The promotion price when it is positive, otherwise the list price; a tag check overwrites it
     * with the combination's Cxprice or price.
     */
    private double price;
    /**
     * Chosen values joined by commas in option-group order, for example "Red,L" for groups Color
     * and Size. It is used both as the lookup key into getProductTypesJg() and as the value sent
     * to the server. onCreate overwrites the initial "" with the "selecType" extra, which may be
     * null; showProduct treats null as no incoming selection.
     */
    private String selectedTypes = "";
    /**
     * Set only when selectedTypes matches an entry in getProductTypesJg(); otherwise it stays null
     * and is passed to the server as null.
     */
    private Long productTypePriceId;
    /**
     * Starts true so a product with no option groups can be bought at once. showProduct sets it
     * false when groups exist, and it becomes true only when the selection has one value per
     * group.
     */
    private boolean allTypesSelected = true;
    /**
     * 1立即购买。2加入购物车。3修改购物车。4同时显示加入购物车和立即购买按钮
     */
    private int mode = 0;
    /**
     * Receives the getProductGg reply. The isDestroyed check skips all view updates once the
     * activity is gone, because the reply can arrive after the user has left.
     */
    Handler productHandler = new Handler() {

        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        product = (ProductFrontBean) msg.getData().getSerializable(Constants.applyAction);
                        if (product != null) {
                            showProduct();
                        } else {
                            MessageUtils2.showToast(getString(R.string.network_err), ProductOrderSelectTypeActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), ProductOrderSelectTypeActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Receives the addToShoppingcart reply. The progress dialog is dismissed before the switch so
     * it closes on success, failure and network error alike.
     */
    Handler cartHandler = new Handler() {

        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        String result = (String) msg.getData().getString(Constants.applyAction);
                        // Only the exact string "1" counts as success. On success the cart
                        // fragment is told to refresh, the selection is posted and the screen
                        // closes; on any other string a failure toast is shown and the screen
                        // stays open.
                        if (result != null && result.equals("1")) {
                            MessageUtils2.showToast(getString(R.string.yijiarugwuc), ProductOrderSelectTypeActivity.this);
                            EventBus.getDefault().post("ShoppingCartFargmentRef");
                            if (product != null) {
                                if (allTypesSelected) {
                                    // The posted array is {"selectYi" + productId, selectedTypes,
                                    // quantity}; for product 42, "Red,L" and 3 it is
                                    // {"selectYi42","Red,L","3"}. The same array is posted by
                                    // orderHandler, the close button and the back key. It is
                                    // posted only when every group has a value, so subscribers
                                    // never receive a partial selection.
                                    String[] selects = new String[3];
                                    selects[0] = "selectYi" + product.getProductId().toString();
                                    selects[1] = selectedTypes;
                                    selects[2] = quantity + "";
                                    EventBus.getDefault().post(selects);
                                }
                            }
                            finish();
                        } else {
                            MessageUtils2.showToast(getString(R.string.yijiarugwucsb), ProductOrderSelectTypeActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), ProductOrderSelectTypeActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Receives the getOrderSmBeanZj reply; a null bean means the order could not be prepared and a
     * toast is shown.
     */
    Handler orderHandler = new Handler() {

        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (!isDestroyed) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        OrderSmBean orderSmBean = (OrderSmBean) msg.getData().getSerializable(Constants.applyAction);
                        if (orderSmBean != null) {
                            // currencySymbol is a static field, so this overwrites the symbol that
                            // every later price text in the app appends.
                            Constants.currencySymbol = orderSmBean.getCurrencyFh();
                            if (product != null) {
                                if (allTypesSelected) {
                                    String[] selects = new String[3];
                                    selects[0] = "selectYi" + product.getProductId().toString();
                                    selects[1] = selectedTypes;
                                    selects[2] = quantity + "";
                                    EventBus.getDefault().post(selects);
                                }
                            }
                            // finish() follows startActivity, so pressing back on the order screen
                            // does not return here.
                            Intent intent = new Intent(ProductOrderSelectTypeActivity.this, ProductOrderEnterActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderSmBean", orderSmBean);
                            bundle.putString("num", quantity + "");
                            bundle.putString("selecType", selectedTypes);
                            bundle.putLong("productTypePriceId", 0);
                            bundle.putInt("productId", product.getProductId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            MessageUtils2.showToast(getString(R.string.xaidanshibai), ProductOrderSelectTypeActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), ProductOrderSelectTypeActivity.this);
                        break;
                }
            }
        }
    };


    /**
     * One listener serves every clickable view and dispatches on the view id; the add, minus and
     * quantity views live in the footer inflated by initViews.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    if (allTypesSelected) {
                        // Nothing happens until every group has a value, because only then does
                        // stockQty reflect the chosen combination.
                        if ((quantity + 1) <= stockQty) {            //如果选择之后等于库存数量，则不能再加
                            quantity++;
                            quantityText.setText("" + quantity);
                        }
                    }
                    break;
                case R.id.jian:
                    // Minus needs no complete selection and stops at 1.
                    if (quantity != 1) {
                        quantity--;
                        quantityText.setText("" + quantity);
                    }
                    break;
                case R.id.button:
                    if (allTypesSelected) {
                        // Mode 3 calls no server. It hands productTypePriceId, the joined
                        // selection as "zuhe" and the original cart item as "sib" back to the
                        // caller with result code 109. The break leaves the switch before the
                        // login check.
                        if (mode == 3) {
                            Intent intent = new Intent();
                            intent.putExtra("productTypePriceId", productTypePriceId);
                            intent.putExtra("zuhe", selectedTypes);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("sib", cartItem);
                            intent.putExtras(bundle);
                            setResult(109, intent);
                            finish();
                            break;
                        }

                        SysConfigApi currenciesApi = orderService;
                        // A null login user id sends the user to LoginThirdActivity with request
                        // code 101, and nothing is submitted.
                        if (currenciesApi.getLoginUserId() != null) {
                            // The dialog cannot be cancelled by the user. It is closed by
                            // cartHandler or orderHandler, or directly below when stock is zero.
                            progressDialog = new ProgressDialog(ProductOrderSelectTypeActivity.this);
                            progressDialog.setMessage(getResources().getString(R.string.czz));
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            if (mode == 1) {//直接购买
                                // Only the buy path checks stock here: with stockQty 0 a toast is
                                // shown and no request is sent. The cart path in mode 2 sends the
                                // request regardless.
                                if (stockQty >= 1) {
                                    orderService.getOrderSmBeanZj(orderHandler, quantity + "", selectedTypes, productTypePriceId, product.getProductId(), null);
                                } else {
                                    MessageUtils2.showToast(getString(R.string.kucbuz), ProductOrderSelectTypeActivity.this);
                                    progressDialog.dismiss();
                                }
                            } else if (mode == 2) {//放车
                                orderService.addToShoppingcart(cartHandler, quantity + "", selectedTypes, productTypePriceId, product.getProductId());
                            }
                        } else {
                            startActivityForResult(new Intent(ProductOrderSelectTypeActivity.this, LoginThirdActivity.class), 101);
                        }
                    } else {
                        MessageUtils2.showToast(getString(R.string.qingxuanzguige), ProductOrderSelectTypeActivity.this);
                    }
                    break;
                case R.id.num:
                    if (allTypesSelected) {
                        //选择购买数量
                        final QuantityDialogFragment dialog = new QuantityDialogFragment();
                        Bundle args = new Bundle();
                        args.putInt("num", quantity);
                        args.putInt("kuc", stockQty);
                        dialog.setArguments(args);
                        dialog.show(getSupportFragmentManager(), "x");
                        dialog.setQuantityListener(new QuantityDialogFragment.QuantityListener() {
                            @Override
                            public void onQuantityConfirmed(int quantity1) {
                                // With stockQty 5, entering 7 shows a toast and keeps the old
                                // quantity, while entering 4 sets quantity to 4. The dialog is
                                // dismissed in both cases.
                                if (quantity1 > stockQty) {
                                    MessageUtils2.showToast(getString(R.string.gaoumaishlbunengdat), ProductOrderSelectTypeActivity.this);
                                    dialog.dismiss();
                                } else {
                                    quantity = quantity1;
                                    quantityText.setText("" + quantity);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                    break;
                // Same flow as the mode 1 branch of the confirm button, but it does not depend on
                // mode. It is reached through the separate buy button that mode 4 shows.
                case R.id.goumai:
                    if (allTypesSelected) {
                        SysConfigApi currenciesApi = orderService;
                        if (currenciesApi.getLoginUserId() != null) {
                            progressDialog = new ProgressDialog(ProductOrderSelectTypeActivity.this);
                            progressDialog.setMessage(getResources().getString(R.string.czz));
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            if (stockQty >= 1) {
                                orderService.getOrderSmBeanZj(orderHandler, quantity + "", selectedTypes, productTypePriceId, product.getProductId(), null);
                            } else {
                                MessageUtils2.showToast(getString(R.string.kucbuz), ProductOrderSelectTypeActivity.this);
                                progressDialog.dismiss();
                            }
                        } else {
                            startActivityForResult(new Intent(ProductOrderSelectTypeActivity.this, LoginThirdActivity.class), 101);
                        }
                    } else {
                        MessageUtils2.showToast(getString(R.string.qingxuanzguige), ProductOrderSelectTypeActivity.this);
                    }
                    break;
                // Same flow as the mode 2 branch of the confirm button, with no stock check,
                // reached through the separate cart button shown in mode 4.
                case R.id.addgouwu:
                    if (allTypesSelected) {
                        SysConfigApi currenciesApi1 = orderService;
                        if (currenciesApi1.getLoginUserId() != null) {
                            progressDialog = new ProgressDialog(ProductOrderSelectTypeActivity.this);
                            progressDialog.setMessage(getResources().getString(R.string.czz));
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            orderService.addToShoppingcart(cartHandler, quantity + "", selectedTypes, productTypePriceId, product.getProductId());
                        } else {
                            startActivityForResult(new Intent(ProductOrderSelectTypeActivity.this, LoginThirdActivity.class), 101);
                        }
                    } else {
                        MessageUtils2.showToast(getString(R.string.qingxuanzguige), ProductOrderSelectTypeActivity.this);
                    }
                    break;
                // Closing posts the selection exactly as the back key does, so a subscriber sees
                // the same result whichever way the user leaves.
                case R.id.guanbi:
                    if (product != null) {
                        if (allTypesSelected) {
                            String[] selects = new String[3];
                            selects[0] = "selectYi" + product.getProductId().toString();
                            selects[1] = selectedTypes;
                            selects[2] = quantity + "";
                            EventBus.getDefault().post(selects);
                        }
                    }
                    finish();
                    break;
            }
        }
    };

    /**
     * getExtras() must be non-null, and "num", when present, must parse as an int. When
     * "productFrontBean" is absent, the cart item under "sib" supplies the product id that
     * initViews loads from. "type" defaults to 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_order_select_type);
        product = (ProductFrontBean) super.getIntent().getExtras().getSerializable("productFrontBean");
        if (product == null) {
            cartItem = (ShoppingcartItemBean) super.getIntent().getExtras().getSerializable("sib");
        }
        if (super.getIntent().getStringExtra("num") != null) {
            quantity = Integer.parseInt(super.getIntent().getStringExtra("num"));
        }
        mode = super.getIntent().getIntExtra("type", 1);
        selectedTypes = super.getIntent().getStringExtra("selecType");
        // orderService must be assigned before initViews, which may call getProductGg on it.
        orderService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        // Any exception from view setup is printed and swallowed, so the screen can open partly
        // filled instead of crashing.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views, wires every clickable view to the shared listener, picks the button layout
     * for the mode, then either renders the product or requests it.
     */
    private void initViews() {
        productImage = (ImageView) findViewById(R.id.imageView);
        closeButton = (ImageView) findViewById(R.id.guanbi);
        priceText = (TextView) findViewById(R.id.jiagex);
        stockText = (TextView) findViewById(R.id.kuchun);
        selectText = (TextView) findViewById(R.id.xuanz);
        originalPriceText = (TextView) findViewById(R.id.chuxiao);
        confirmButton = (Button) findViewById(R.id.button);
        listView = (ListView) findViewById(R.id.listView);
        imageLoader = new ImageLoader(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.buy_num_item, null);
        addButton = (TextView) footerView.findViewById(R.id.add);
        quantityText = (TextView) footerView.findViewById(R.id.num);
        minusButton = (TextView) footerView.findViewById(R.id.jian);
        // These two buttons are declared at the end of the class and are assigned only here.
        addCartButton = (Button) findViewById(R.id.addgouwu);
        buyNowButton = (Button) findViewById(R.id.goumai);

        addButton.setOnClickListener(clickListener);
        minusButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        addCartButton.setOnClickListener(clickListener);
        buyNowButton.setOnClickListener(clickListener);
        // In mode 3 the footer holding the add, minus and quantity views is not attached to the
        // list, so the quantity cannot be changed there.
        if (mode != 3) {
            listView.addFooterView(footerView);
        }

        // In mode 4 the single confirm button is replaced by the separate cart and buy buttons.
        if (mode == 4) {//同时显示加入购物车和立即购买按钮
            confirmButton.setVisibility(View.GONE);
            addCartButton.setVisibility(View.VISIBLE);
            buyNowButton.setVisibility(View.VISIBLE);
        }

        // The quantity is shown before product data arrives, so an incoming "num" is visible at
        // once.
        quantityText.setText("" + quantity);
        if (product != null) {
            showProduct();
        } else {
            // When no product was passed, cartItem must be non-null; showProduct then runs from
            // productHandler once the reply arrives.
            orderService.getProductGg(productHandler, cartItem.getProductId());//加载产品信息
        }

        quantityText.setOnClickListener(clickListener);

    }

    /**
     * 显示产品
     */
    private void showProduct() {
//显示商品图片
        imageLoader.display(productImage, "http://img.example" + product.getDefImg());
        //原价
        if (product.getPrice() != null) {
            // A promotion is used only when its intValue() is above 0, so 0.5 truncates to 0 and
            // the list price is shown instead. When it applies, the list price is shown struck
            // through as the original price.
            if (product.getPromotionPrice() != null && product.getPromotionPrice().intValue() > 0) {
                priceText.setText(PriceFormatter.format(product.getPromotionPrice()) + Constants.currencySymbol);
                originalPriceText.setText(PriceFormatter.format(product.getPrice()) + Constants.currencySymbol);
                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceText.getPaint().setAntiAlias(true);
                price = product.getPromotionPrice();
            } else {
                priceText.setText(PriceFormatter.format(product.getPrice()) + Constants.currencySymbol);
                price = product.getPrice();
            }
        }
        // The product-wide stock is shown first and may be replaced below by the incoming
        // combination's stock.
        stockText.setText(getString(R.string.kucun) + " : " + product.getStockQty().intValue());
        stockQty = product.getStockQty();
        if (selectedTypes != null) {
            if (product != null) {
                // An incoming selection replaces the product-wide stock with the stock of that
                // combination's entry in getProductTypesJg(), keyed by the same comma-joined
                // string, when such an entry exists.
                ProductTypePriceBean selectedPriceBean = (ProductTypePriceBean) product.getProductTypesJg().get(selectedTypes);
                if (selectedPriceBean != null) {
                    stockQty = selectedPriceBean.getZuheSl();
                    stockText.setText(getString(R.string.kucun) + " : " + stockQty);
                }
            }
        }
        // With option groups present, the incoming selection counts as complete only if it splits
        // into as many parts as there are groups. With Color and Size, "Red,L" gives 2 parts and
        // is complete, while "Red" is not, and no tag is pre-checked.
        if (product.getProductTypes() != null && product.getProductTypes().size() > 0) {
            allTypesSelected = false;
            String[] types = null;
            if (selectedTypes != null) {
                types = selectedTypes.split(",");
                if (types.length == product.getProductTypes().size()) {
                    allTypesSelected = true;
                }
            }
            String typeNames = "";
            int pos = 0;
            // One ProductSelecType is built per group, with a Tag for each comma-separated value.
            // pos walks the groups in step with the incoming parts, so the n-th part is compared
            // only with the n-th group's values.
            for (ProductTypeGmBean pt : product.getProductTypes()) {
                ProductSelecType selecType = new ProductSelecType();
                selecType.setTitle(pt.getTypeName());
                String[] typeValues = pt.getTypeValues().split(",");
                for (int j = 0; j < typeValues.length; j++) {
                    Tag tag = new Tag(j, typeValues[j], pt.getProductTypeId());
                    if (allTypesSelected && types[pos].equals(typeValues[j])) {
                        tag.setChecked(true);
                        // Seeding the group's checked value lets a later tag check rebuild the
                        // full selection string without the user picking every group again.
                        pt.setOnCheckTypeValues(types[pos]);
                    }
                    selecType.getmTags().add(tag);
                }
                typeList.add(selecType);
                // Group names are joined with commas for the prompt shown when nothing has been
                // selected yet.
                typeNames = typeNames.equals("") ? pt.getTypeName() : typeNames + "," + pt.getTypeName();
                pos++;
            }
            if (selectedTypes != null) {
                selectText.setText(getString(R.string.yj_select) + ":" + selectedTypes);
            } else {
                selectText.setText(getString(R.string.please_select) + ":" + typeNames);
            }
        } else {
            selectText.setText("");
        }
        if (selectedTypes != null) {
            selectText.setText(getString(R.string.yj_select) + ":" + selectedTypes);
            if (product != null) {
                // An incoming combination with an entry supplies productTypePriceId and its own
                // image, falling back to the default image when it has no media URL. Without an
                // entry, the id stays null.
                ProductTypePriceBean productTypePriceBean = (ProductTypePriceBean) product.getProductTypesJg().get(selectedTypes);
                if (productTypePriceBean != null) {
                    productTypePriceId = productTypePriceBean.getProductTypePriceId();
                    if (productTypePriceBean.getMediaUrl() != null) {
                        imageLoader.display(productImage, "http://img.example" + productTypePriceBean.getMediaUrl());
                    } else {
                        imageLoader.display(productImage, "http://img.example" + product.getDefImg());
                    }
                }
            }
        }
        typeAdapter = new ProductSelectTypeAdapter(ProductOrderSelectTypeActivity.this, typeList);
        typeAdapter.setListener(new ProductSelectTypeAdapter.OnTagCheckedListener() {
            @Override
            public void onTagChecked(Tag tag) {
                selectedTypes = "";
                for (ProductTypeGmBean productTypeGmBean : product.getProductTypes()) {
                    if (productTypeGmBean.getProductTypeId() != null) {
                        if (productTypeGmBean.getProductTypeId().equals(tag.getProductTypeId())) {
                            productTypeGmBean.setOnCheckTypeValues(tag.getTitle());
                        }
                    }
                    if (productTypeGmBean.getOnCheckTypeValues() != null) {
                        if (selectedTypes.equals("")) {
                            selectedTypes += productTypeGmBean.getOnCheckTypeValues();
                        } else {
                            selectedTypes += "," + productTypeGmBean.getOnCheckTypeValues();
                        }
                    }
                }
                // Two parts against three groups leaves the selection incomplete; selectText is
                // then left unchanged rather than cleared.
                if (selectedTypes.split(",").length == product.getProductTypes().size()) {
                    allTypesSelected = true;
                    selectText.setText(getString(R.string.yj_select) + ":" + selectedTypes);
                } else {
                    allTypesSelected = false;
                }
                // The lookup uses the joined string, so a partial selection changes price, image
                // and stock only if the map has an entry for that exact string.
                ProductTypePriceBean productTypePriceBean = (ProductTypePriceBean) product.getProductTypesJg().get(selectedTypes);
                if (productTypePriceBean != null) {
                    // A non-null Cxprice becomes the price, and the combination's list price is
                    // written as the original price.
                    if (productTypePriceBean.getCxprice() != null) {
                        price = productTypePriceBean.getCxprice();
                        originalPriceText.setText(PriceFormatter.format(productTypePriceBean.getPrice()) + Constants.currencySymbol);
                    } else {
                        price = productTypePriceBean.getPrice();
                    }
                    if (productTypePriceBean.getMediaUrl() != null) {
                        imageLoader.display(productImage, "http://img.example" + productTypePriceBean.getMediaUrl());
                    } else {
                        imageLoader.display(productImage, "http://img.example" + product.getDefImg());
                    }
                    //加载库存
                    stockQty = ((ProductTypePriceBean) product.getProductTypesJg().get(selectedTypes)).getZuheSl();
                    priceText.setText(PriceFormatter.format(price) + Constants.currencySymbol);
                    stockText.setText(getString(R.string.kucun) + " : " + stockQty);
                    // The quantity is clamped to the new stock. With stock 3 and quantity 5,
                    // quantity becomes 3; with stock 0 it becomes 1; with stock 8 and quantity 2
                    // it is unchanged.
                    if (stockQty <= quantity) {
                        if (stockQty > 0) {
                            quantityText.setText("" + stockQty);
                            quantity = stockQty;
                        } else {
                            quantity = 1;
                            quantityText.setText("" + quantity);
                        }
                    }
                    productTypePriceId = productTypePriceBean.getProductTypePriceId();
                }
            }
        });
        // The adapter is set after initViews has attached the footer, so the quantity row appears
        // below the option groups.
        listView.setAdapter(typeAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;    // 记录是否消费了
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (product != null) {
                if (allTypesSelected) {
                    String[] selects = new String[3];
                    selects[0] = "selectYi" + product.getProductId().toString();
                    selects[1] = selectedTypes;
                    selects[2] = quantity + "";
                    EventBus.getDefault().post(selects);
                }
            }
            finish();
            consumed = true;    // 消费了
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Assigned in initViews and used only in modes that show both the cart and buy buttons.
     */
    private Button addCartButton;
    private Button buyNowButton;
}
