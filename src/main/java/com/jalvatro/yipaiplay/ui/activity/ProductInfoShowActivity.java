/*
 * Shows one product's detail page: it loads the product and the user's collection state
 * asynchronously, and it lets the user order, collect, share, call, map, chat or open the seller.
 * onCreate builds the views and then starts two requests. Each request reports back to its own
 * Handler, which reads the String or Serializable result from the message Bundle under
 * Constants.applyAction. productHandler fills the page through bindProduct. The collection
 * handlers and toggleCollection share collectionId, where null means no answer yet, "0" means not
 * collected, and any other value is the collection record's id.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ProductApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.entity.ProductMedia;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.ObservableScrollView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;

public class ProductInfoShowActivity extends
        BaseActivity {

    private ImageCycleView adView;
    private TextView productNameView;
    private TextView viewCountView;
    private TextView descriptionView;
    private TextView collectCountView;
    private TextView priceView;// 现价
    private TextView listPriceView;// 原价
    private TextView businessAddView;
    private TextView goodRatingView; // 好评率
    private TextView commentCountView;//评论数量
    private RelativeLayout mapLayout;//点击进入Google地图
    private RelativeLayout kefuLayout;//点击跳转聊天对话框
    private RelativeLayout enterSellerLayout;//跳入商户详情界面
    private RelativeLayout phoneLayout;//点击拨打电话
    private LoadingDialog loadingDialog;
    private ProgressDialog progressDialog;
    private Button orderButton;
    private RelativeLayout goodCommentLayout;//点击跳转至商品好评界面
    private RelativeLayout collectLayout;// 收藏按钮
    private RelativeLayout titleLayout, titleLayout2;
    private ImageView backButton, backButton2;
    private ImageView shareButton, shareButton2;
    private ObservableScrollView scrollView;
    private ImageView collectIcon;
    private LinearLayout orderLayout;
    /**
     * Raw media paths without the image host prefix or size suffix, handed to the full-screen
     * viewer; it stays null when the product has no media, so image taps then do nothing.
     */
    private ArrayList<String> imagePaths;// 图片空间明细图片
    private LinearLayout addressLayout;
    private ProductApi productService;
    private UserCollectionApi collectionService;
    private SysConfigApi sysConfigService;
    /**
     * Non-null when the launching intent passes "typeId"; it hides the order bar in onCreate.
     */
    private String typeId;
    /**
     * Null until the status request answers and again while a toggle request is in flight, so
     * toggleCollection ignores taps in those windows.
     */
    private String collectionId;// 当前用户收藏该项目id
    private Product product;
    /**
     * Receives the order result; what 1 carries a status flag, and any other what shows the
     * network-error toast.
     */
    Handler orderHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // isDestroyed comes from BaseActivity; the guard keeps the dialog and toasts from
            // touching an activity that has already gone away.
            if (!isDestroyed) {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        Bundle bundle = msg.getData();
                        // Flag "1" and flag "-2" each get their own toast; null or any other
                        // value, for example "0", falls through to the failure toast.
                        String flag = bundle
                                .getString(Constants.applyAction);
                        if (flag != null && flag.equals("1")) {
                            MessageUtils2.showToast(getString(R.string.xaidanchenggong),
                                    ProductInfoShowActivity.this);
                        }else if(flag != null && flag.equals("-2")){
                            MessageUtils2.showToast(
                                    getString(R.string.meiyoukuc),
                                    ProductInfoShowActivity.this);
                        }else {
                            MessageUtils2.showToast(
                                    getString(R.string.xaidanshibai),
                                    ProductInfoShowActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(
                                getString(R.string.network_err),
                                ProductInfoShowActivity.this);
                        break;
                }
            }
        }
    };
    /**
     * One listener serves every clickable view wired in initViews and dispatches on the view id;
     * the two back buttons and the two share buttons belong to the two title bars.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.back || view.getId() == R.id.back2) {
                finish();
            } else if (view.getId() == R.id.phone) {
                //点击拨打电话
                if(product.getSellers() != null && product != null){
                    if(product.getLinktel() != null){
                        // Opens the dialer with the number filled in rather than placing the call,
                        // so no call permission is involved.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+product.getLinktel()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else {
                        MessageUtils2.showToast(getResources().getString(R.string.no_add_phone_num),ProductInfoShowActivity.this);
                    }
                }
            } else if (view.getId() == R.id.collect2) {
                toggleCollection();
            } else if (view.getId() == R.id.button_ordered) {
                showOrderConfirm();
            } else if (view.getId() == R.id.haopLay) {
                Intent intent = new Intent(ProductInfoShowActivity.this, ProductCommentAllActivity.class);
                // The product id is sent as an int extra, while this activity itself receives
                // productId as a String extra.
                intent.putExtra("productId", product.getProductId().intValue());
                intent.putExtra("productName", product.getProductName());
                startActivity(intent);
            } else if (view.getId() == R.id.fenxiang || view.getId() == R.id.fenxiang2) {
                showShareDialog();
            } else if (view.getId() == R.id.mapLay) {
                //跳转到谷歌地图
                if (product.getSellers() != null) {
                    if (product.getSellers().getLongitude() != null) {
                        // Builds a geo query that drops a labelled pin, for example latitude 16.8,
                        // longitude 96.15 and name Shop give geo:0,0?q=16.8,96.15(Shop).
                        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + product.getSellers().getLatitude().toString() + "," + product.getSellers().getLongitude() + "(" + product.getSellers().getName() + ")");
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // Pinning the package limits the intent to the Google Maps app, so
                        // resolveActivity returns null when that app is missing and the toast is
                        // shown instead of a crash.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mapIntent);
                        }else{
                            MessageUtils2.showToast(getString(R.string.no_google_map),ProductInfoShowActivity.this);
                        }
                    }
                }
            } else if (view.getId() == R.id.enter_seller) {
                //进入商户详情页面
                if (product.getSellersId() != null) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("sellersId", product.getSellersId().toString());
                    // Sellers whose category path begins with "1.3." open the food variant of the
                    // seller page, for example "1.3.7"; a path such as "1.2.4" or a null path
                    // opens the general seller page.
                    if(product.getSellers() != null && product.getSellers().getCategoryPath() != null && product.getSellers().getCategoryPath().startsWith("1.3.")){
                        intent2.setClass(ProductInfoShowActivity.this, BusinessFoodInFoShowActivity.class);
                    }else {
                        intent2.setClass(ProductInfoShowActivity.this, BusinessInFoShowActivity.class);
                    }
                    startActivity(intent2);
                }
            } else if (view.getId() == R.id.kefu) {
                //跳转至聊天界面
                if(sysConfigService.getLoginUserId() != null){
                    // Comparing the owner with Constants.loginUserId stops users from opening a
                    // chat with themselves; a product with no owner id gets a toast instead of a
                    // chat.
                    if(product.getAppUserId() != null && product.getAppUserId().equals(Constants.loginUserId)){
                        MessageUtils2.showToast(getString(R.string.linzjdecp),ProductInfoShowActivity.this);
                    }else {
                        if(product.getAppUserId() != null){
                            Intent intent = new Intent(ProductInfoShowActivity.this, MessageWindowActivity.class);
                            intent.putExtra("toAppUserId", product.getAppUserId());
                            startActivity(intent);
                        }else {
                            MessageUtils2.showToast(getString(R.string.bunenglianxi),ProductInfoShowActivity.this);
                        }
                    }
                }else {
                    // Request code 101 is the same login request code used by ordering and
                    // collecting.
                    startActivityForResult(new Intent(ProductInfoShowActivity.this, LoginThirdActivity.class), 101);
                }
            }
        }
    };
    private ImageCycleView.OnItemClickListener imageClickListener = new ImageCycleView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            if (imagePaths != null) {
                Intent intent = new Intent(ProductInfoShowActivity.this,
                        CommentImageInfoShow.class);
                // The viewer gets the tapped index and the whole list under the key "iamgePath",
                // spelled exactly as the receiver must read it.
                intent.putExtra("pos", position);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("iamgePath", imagePaths);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
    /**
     * Handles the initial collection check; only what 1 is handled, and a non-"0" id switches the
     * icon to the filled drawable, while "0" leaves the default icon and keeps collectionId as "0"
     * so the next tap saves.
     */
    private Handler collectStatusHandler = new Handler() {

        @Override
        public void dispatchMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    // Sets collectionId even when the value is "0", which is what lets
                    // toggleCollection act on the first tap.
                    collectionId = bundle.getString(Constants.applyAction);
                    if (collectionId != null && !collectionId.equals("0")) {
                        collectIcon
                                .setImageResource(R.drawable.shoucang_shixin);
                    }
                    break;
            }
        }
    };
    /**
     * Handles a save reply; only a non-"0" id is stored, and then the icon fills, a toast shows
     * and the visible count goes up by one.
     */
    private Handler collectHandler = new Handler() {

        @Override
        public void dispatchMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String str = bundle.getString(Constants.applyAction);
                    if (str != null && !str.equals("0")) {
                        collectionId = str;
                        collectIcon
                                .setImageResource(R.drawable.shoucang_shixin);
                        MessageUtils2.showToast(getString(R.string.shouc_ok), ProductInfoShowActivity.this);
                        try {
                            // The count is read back from the TextView rather than the product, so
                            // for example "12" becomes "13"; non-numeric text such as an empty
                            // label is left unchanged.
                            collectCountView.setText(String.valueOf(Integer.parseInt(collectCountView.getText().toString())+1));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Handles a delete reply; only the reply "0" counts as success, which restores "0" so the next
     * tap saves again.
     */
    private Handler cancelCollectHandler = new Handler() {

        @Override
        public void dispatchMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String collectId = bundle.getString(Constants.applyAction);
                    if ("0".equals(collectId)) {
                        collectionId = collectId;
                        MessageUtils2.showToast(getString(R.string.shouc_cl), ProductInfoShowActivity.this);
                        collectIcon.setImageResource(R.drawable.shoucang_red);
                        // Result code 102 is returned to whichever activity started this one when
                        // it finishes.
                        ProductInfoShowActivity.this.setResult(102);
                        try {
                            // Decrements the displayed count in the same way, so for example "13"
                            // becomes "12".
                            collectCountView.setText(String.valueOf(Integer.parseInt(collectCountView.getText().toString())-1));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * what 0 is a load failure and leaves the page hidden behind the dismissed loading dialog;
     * what 1 carries the Product.
     */
    private Handler productHandler = new Handler() {

        @Override
        public void dispatchMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0:
                    loadingDialog.dismiss();
                    MessageUtils2.showToast(
                            getString(R.string.network_err),
                            ProductInfoShowActivity.this);
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    // The product field is replaced before bindProduct runs, since bindProduct and
                    // every click branch read this field.
                    product = (Product) bundle
                            .getSerializable(Constants.applyAction);
                    bindProduct();
                    break;
            }
        }
    };

    /**
     * Must run before any request is sent, because the handlers write into these views and use
     * these services.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton2 = (ImageView) findViewById(R.id.back2);
        shareButton2 = (ImageView) findViewById(R.id.fenxiang2);
        shareButton = (ImageView) findViewById(R.id.fenxiang);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLay);
        titleLayout2 = (RelativeLayout) findViewById(R.id.titleLay2);
        collectIcon = (ImageView) findViewById(R.id.imageView5);
        phoneLayout = (RelativeLayout)findViewById(R.id.phone);
        adView = (ImageCycleView) findViewById(R.id.ad_view);
        productNameView = (TextView) findViewById(R.id.product_name);
        viewCountView = (TextView) findViewById(R.id.lookCon);
        collectCountView = (TextView) findViewById(R.id.shouCon);
        collectLayout = (RelativeLayout) findViewById(R.id.collect2);
        businessAddView = (TextView) findViewById(R.id.business_add);
        addressLayout = (LinearLayout) findViewById(R.id.addressLay);
        goodRatingView = (TextView) findViewById(R.id.haoping);
        commentCountView = (TextView) findViewById(R.id.pingjianum);
        orderButton = (Button) findViewById(R.id.button_ordered);
        mapLayout = (RelativeLayout) findViewById(R.id.mapLay);
        kefuLayout = (RelativeLayout) findViewById(R.id.kefu);
        enterSellerLayout = (RelativeLayout) findViewById(R.id.enter_seller);
        descriptionView = (TextView) findViewById(R.id.webView);
        priceView = (TextView) findViewById(R.id.price);
        listPriceView = (TextView) findViewById(R.id.list_price);
        goodCommentLayout = (RelativeLayout) findViewById(R.id.haopLay);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        orderLayout = (LinearLayout) findViewById(R.id.dinggou);
        // The services come from DaoFactory by model name and are cast to the API interfaces this
        // activity calls.
        productService = (ProductApi) DaoFactory.selectModel("Product", this);
        collectionService = (UserCollectionApi) DaoFactory.selectModel(
                "UserCollection", this);
        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        shareButton.setOnClickListener(clickListener);
        shareButton2.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        backButton2.setOnClickListener(clickListener);
        orderButton.setOnClickListener(clickListener);
        goodCommentLayout.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);
        mapLayout.setOnClickListener(clickListener);
        enterSellerLayout.setOnClickListener(clickListener);
        phoneLayout.setOnClickListener(clickListener);
        kefuLayout.setOnClickListener(clickListener);
        // The loading dialog is created and shown here and is dismissed only by bindProduct, the
        // failure branch of productHandler or a key press.
        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Back or any other key while loading dismisses the dialog and closes the activity,
        // because the dialog cannot be cancelled the usual way.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                loadingDialog.dismiss();
                finish();
                // Returning false leaves the key event unconsumed after the activity has been
                // asked to finish.
                return false;
            }
        });
        // The content stays hidden until bindProduct has filled it, so empty views never flash.
        scrollView.setVisibility(View.GONE);
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged2(ObservableScrollView scrollView,
                                         int x, int y, int oldx, int oldy) {
                // Swaps the two title bars once the scroll offset reaches 200 dp; for example, at
                // a density of 3, y = 600 px gives 200 dp and shows the second bar.
                if (ScreenUtils.pxToDp(y, ProductInfoShowActivity.this) >= 200) {
                    titleLayout.setVisibility(View.GONE);
                    titleLayout2.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                    titleLayout2.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * Used to show order confirm.<BR>
     */
    private void showOrderConfirm() {
        // Without a logged-in user, ordering first sends the user to the login screen with request
        // code 101.
        if(sysConfigService.getLoginUserId() != null){
            // The positive button carries the cancel label and does nothing; the negative button
            // carries the enter label and submits the order.
            AlertDialog orderConfirmDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.ningquedyaoxiadanma))
                    .setPositiveButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    } ).setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order reply reaches orderHandler, which dismisses this progress
                            // dialog if it is showing; the dialog cannot be cancelled, so it stays
                            // up until that reply.
                            sysConfigService.saveOrderProduct(orderHandler, product.getProductId().toString());
                            progressDialog = new ProgressDialog(ProductInfoShowActivity.this);
                            progressDialog.setMessage(getResources().getString(R.string.czz));
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    } ).create();
            orderConfirmDialog.show();
        }else {
            startActivityForResult(new Intent(this, LoginThirdActivity.class), 101);
        }
    }

    /**
     * Saves when collectionId is "0" and deletes when it holds a real id; a null collectionId
     * sends no request.
     */
    private void toggleCollection() {

        if (sysConfigService.getLoginUserId() != null) {
            // The save passes no second id and type 2, matching the "2" type used by the
            // collection check in onCreate.
            if (collectionId != null && collectionId.equals("0")) {
                collectionService.saveCollection(collectHandler,
                        product.getProductId().toString(), null, 2);
            } else if (collectionId != null && !collectionId.equals("0")) {
                collectionService.deleteCollection(cancelCollectHandler,
                        collectionId);
            }
            // Clearing the id after sending blocks repeat taps until a handler stores the reply.
            collectionId = null;
        } else {
            startActivityForResult(new Intent(this, LoginThirdActivity.class),
                    101);
        }
    }

    /**
     * Fills the page from the product in the language picked by Constants.appParam: "zh" uses the
     * plain fields, "en" the En fields and any other value the Bd fields.
     */
    private void bindProduct() {

        if (product != null) {
            String content = "";
            // Description text is the short text, a newline, then the full text; if the short text
            // is null only the full text shows, and if both are null the view is empty.
            if (Constants.appParam.equals("zh")) {
                productNameView.setText(product.getProductName());

                if (product.getShortDesc() != null) {
                    content = product.getShortDesc() + "\n";
                }

                if (product.getFullDesc() != null) {
                    content += product.getFullDesc();
                }
                descriptionView.setText(content);

                // A null or empty seller address hides the whole address row rather than showing a
                // blank line.
                if (product.getSellers() != null && product.getSellers().getAddress() != null && !product.getSellers().getAddress().equals("")) {
                    businessAddView.setText(product.getSellers().getAddress());
                }else {
                    addressLayout.setVisibility(View.GONE);
                }
            } else if (Constants.appParam.equals("en")) {
                productNameView.setText(product.getEnProductName());

                if (product.getEnShortDesc() != null) {
                    content = product.getEnShortDesc() + "\n";
                }

                if (product.getEnFullDesc() != null) {
                    content += product.getEnFullDesc();
                }

                descriptionView.setText(content);

                if (product.getSellers() != null && product.getSellers().getEnAddress() != null && !product.getSellers().getEnAddress().equals("")) {
                    businessAddView.setText(product.getSellers().getEnAddress());
                }else {
                    addressLayout.setVisibility(View.GONE);
                }
            } else {
                productNameView.setText(product.getBdProductName());

                if (product.getBdShortDesc() != null) {
                    content = product.getBdShortDesc() + "\n";
                }

                if (product.getBdFullDesc() != null) {
                    content += product.getBdFullDesc();
                }
                descriptionView.setText(content);

                if (product.getSellers() != null && product.getSellers().getBdAddress() != null && !product.getSellers().getBdAddress().equals("")) {
                    businessAddView.setText(product.getSellers().getBdAddress());
                }else {
                    addressLayout.setVisibility(View.GONE);
                }
            }

// 现价
            if (product.getPromotionPrice() != 0) {
                // The cast binds before the division, so this is integer division; for example
                // 250000000 gives 2 and shows as 2 followed by the unit string, while 3500 shows
                // as 3500, a space and the price-type string.
                if (product.getPromotionPrice() / 100000000 >= 1) {
                    priceView.setText((int) product.getPromotionPrice() / 100000000 + getResources().getString(R.string.yi));
                } else {
                    priceView.setText((int) product.getPromotionPrice() + " " + getResources().getString(R.string.price_type));
                }
            } else {
                if (product.getPrice() / 100000000 >= 1) {
                    priceView.setText((int) product.getPrice() / 100000000 + getResources().getString(R.string.yi));
                } else {
                    priceView.setText((int) product.getPrice() + " " +getResources().getString(R.string.price_type));
                }
                // With no promotion price there is no second price, so the list-price view is
                // cleared.
                listPriceView.setText("");
            }

// 原价
            if (product.getPromotionPrice() != 0) {
                // With a promotion price the regular price is shown as the old price, using the
                // same 100000000 split but without the price-type suffix below it.
                if (product.getPrice() / 100000000 >= 1) {
                    listPriceView.setText((int) product.getPrice() / 100000000 + getResources().getString(R.string.yi));
                } else {
                    listPriceView.setText((int) product.getPrice() + "");
                }
                // setFlags replaces the text paint's flags with the strike-through flag to mark
                // the old price.
                listPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            }

            // The view and collection counts keep whatever the layout holds when the product gives
            // null.
            if (product.getLookCount() != null) {
                viewCountView.setText(product.getLookCount());
            }
            if (product.getCollectionCount() != null) {
                collectCountView.setText(product.getCollectionCount().toString());
            }

// 好评率
            commentCountView.setText(product.getCustomerRating() + "");

            // The good-rating value is shown as a percentage, for example 95 shows as 95%.
            goodRatingView.setText(product.getCustomerRatingGood() + "%");

            // 轮播图片
            ArrayList<String> imageUrls = new ArrayList<String>();
            // Each media entry adds its raw path to imagePaths and a host-prefixed URL with the
            // _m.jpg suffix to the carousel, keeping the viewer index equal to the carousel index.
            if (product.getProductMedias() != null && product.getProductMedias().size() > 0) {
                imagePaths = new ArrayList<String>();
                for (int i = 0; i < product.getProductMedias().size(); i++) {
                    imagePaths.add(((ProductMedia) product.getProductMedias().get(i))
                            .getMediaUrl());
                    imageUrls.add("http://img.shop.example"
                            + ((ProductMedia) product.getProductMedias().get(i)).getMediaUrl()
                            + "_m.jpg");
                }
                adView.setImages(imageUrls, imageClickListener, 2);
            } else {
                // Without media the carousel shows only the default image with the _s.jpg suffix,
                // and imagePaths is not set here.
                imageUrls.add("http://img.shop.example" + product.getDefImg()
                        + "_s.jpg");
                adView.setImages(imageUrls, imageClickListener, 2);
            }
            // Reveals the content and closes the loading dialog only after all the views have been
            // filled.
            scrollView.setVisibility(View.VISIBLE);
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            scrollView.setVisibility(View.VISIBLE);
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (typeId != null) {
            }

        }
    }

    /**
     * Builds a share link whose locale parameter follows Constants.appParam, then opens the share
     * sheet with a customizer that adjusts the content for each platform.
     */
    private void showShareDialog() {
        String contentUrl = "http://m.shop.example" + "/phoneProduct/getProduct?reqFrom=2&app=1&productId=" + product.getProductId().toString();
        String content = "";
        String shortDescription = "";
        String productName = "";
        // "zh" adds zh_CN, "en" adds en_US and every other value adds my_MM, and the name and
        // description are picked by the same rule as in bindProduct.
        switch (Constants.appParam) {
            case "zh":
                productName = product.getProductName();
                contentUrl += "&locale=zh_CN";
                shortDescription = product.getShortDesc();
                break;

            case "en":
                productName = product.getEnProductName();
                contentUrl += "&locale=en_US";
                shortDescription = product.getEnShortDesc();
                break;
            default:
                productName = product.getBdProductName();
                contentUrl += "&locale=my_MM";
                shortDescription = product.getBdShortDesc();
                break;
        }

        // ShareSDK is initialised before the OnekeyShare sheet is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.tuijian)+":"+productName);
        // A null short description is shared as empty text.
        if (shortDescription == null) {
            content = "";
        } else {
            content = shortDescription;
        }
        oks.setText(content);
        oks.setUrl(contentUrl);
        oks.setImageUrl("http://img.shop.example" + product.getDefImg());
        // The customizer gets the localized name, description and link so that it can rebuild the
        // content for each platform.
        oks.setShareContentCustomizeCallback(new ShareCustomizer(productName , shortDescription, contentUrl));

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Runs when the user picks a platform, after the defaults set in showShareDialog; it rewrites
     * the share parameters or, for Facebook, shows the Facebook SDK share dialog instead.
     */
    public class ShareCustomizer implements ShareContentCustomizeCallback {

        String productName = "";
        String shortDesc = "";
        String appContentUrl = "";

        public ShareCustomizer(String productName, String shortDesc, String appContentUrl) {
            this.productName = productName;
            this.shortDesc = shortDesc;
            this.appContentUrl = appContentUrl;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Facebook gets a link-content share built from the same title, description, link and
            // default image.
            if (Facebook.NAME.equals(platform.getName())){
                ShareDialog shareDialog = new ShareDialog(ProductInfoShowActivity.this);
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.tuijian)+":"+productName);
                builder.setContentDescription(shortDesc != null ? shortDesc:"");
                builder.setContentUrl(Uri.parse(appContentUrl));
                builder.setImageUrl(Uri.parse("http://img.shop.example" + product.getDefImg()));
                ShareLinkContent model = builder.build();
                shareDialog.show(model);
            } else if (Line.NAME.equals(platform.getName())) {
                // Line shares the link as the text when there is no description, and its URL is
                // the base product link without the locale parameter.
                paramsToShare.setText(shortDesc != null ? shortDesc : appContentUrl);
                paramsToShare.setImageUrl("http://img.shop.example" + product.getDefImg());
                paramsToShare.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.tuijian)+":"+productName);
                // Unlike the other platforms, this URL omits the locale parameter.
                paramsToShare.setUrl("http://m.shop.example" + "/phoneProduct/getProduct?reqFrom=2&app=1&productId=" + product.getProductId().toString());
            } else {
                // All other platforms get the description or empty text, and the localized link.
                paramsToShare.setText(shortDesc != null ? shortDesc : "");
                paramsToShare.setImageUrl("http://img.shop.example" + product.getDefImg());
                paramsToShare.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.tuijian)+":"+productName);
                paramsToShare.setUrl(appContentUrl);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_prodoct_show);
        initViews();
        Intent intent = getIntent();
        String productId = intent.getStringExtra("productId");
        typeId = intent.getStringExtra("typeId");
        // A typeId in the intent hides the order bar; its value is not used otherwise.
        if (typeId != null) {
            orderLayout.setVisibility(View.GONE);
        }
        // The product id from the intent goes unchanged to both the product load and the
        // collection check.
        productService.loadProduct(productHandler, productId);
        // The collection check runs only for a logged-in user, so for a guest collectionId stays
        // null and collect taps do nothing.
        if (sysConfigService.getLoginUserId() != null) {
            collectionService.checkCollected(collectStatusHandler, productId, "2");
        }
    }
}
