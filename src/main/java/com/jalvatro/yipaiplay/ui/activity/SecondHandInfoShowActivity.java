/*
 * Shows one second-hand product's details. onCreate reads the productId extra and calls initViews,
 * which finds the views, hides the content, shows a blocking loading dialog and asks SysConfigApi
 * for the product, with detailHandler as the reply target. On success bindProduct fills the image
 * carousel, prices, attributes, address and contact fields, then reveals the content. One click
 * listener routes the collect, kefu, call, back and share taps. Collect replies come back through
 * collectHandler, which flips the local collection state, and share builds ShareSDK content that
 * ShareContentCallback adjusts per platform. All of these read the product field, which stays null
 * until the load succeeds.
 */
package com.jalvatro.yipaiplay.ui.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.KeyValueAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.ObservableScrollView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;

/**
 * The handlers read isDestroyed and share reads languageId; both are inherited from BaseActivity
 * rather than declared here.
 */
public class SecondHandInfoShowActivity extends BaseActivity {

    private ImageView backImage;
    private ImageView backImage2;
    private ImageView shareImage2;
    private ImageView shareImage;
    private ImageView collectImage;
    private LinearLayout contentLayout;
    private FrameLayout contentFrame;

    private RelativeLayout titleLayout;
    private RelativeLayout titleLayout2;
    private RelativeLayout callPhoneLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout kefuLayout;
    private ObservableScrollView scrollView;

    private ImageCycleView adView;

    private TextView titleText;
    private TextView salePriceText;
    private TextView listPriceText;
    private TextView addressText;
    private TextView secondInfoText;
    private TextView noticeText;
    private TextView linkmanText;
    private TextView phoneText;
    private TextView collectCountText;
    private TextView lookCountText;
    private TextView attrInfoText;
    private ListView attrListView;

    private LoadingDialog loadingDialog;
    private SysConfigApi productApi;
    private ProductFrontBean product;
    private String productId;

    private ArrayList<String> imageUrls;
    private ArrayList<String> imagePaths;


    /**
     * Lets only one collect or cancel request run at a time. The collect2 click clears it before
     * calling the API and collectHandler sets it back on any reply, so taps in between are
     * ignored.
     */
    private boolean collecting = true;
    /**
     * The isDestroyed check skips all UI work once the activity is gone. Otherwise the loading
     * dialog is closed first for every outcome. A null bean and any what other than 1 both show
     * the same network error toast.
     */
    private Handler detailHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isDestroyed) {
                loadingDialog.dismiss();
                switch (msg.what) {
                    case 1:
                        product = (ProductFrontBean) msg.getData().getSerializable(Constants.applyAction);
                        if (product != null) {
                            // This must run before bindProduct, which appends
                            // Constants.currencySymbol to both prices as the currency suffix.
                            Constants.currencySymbol = product.getCurrencyFh();
                            bindProduct();
                        } else {
                            MessageUtils2.showToast(getString(R.string.network_err), SecondHandInfoShowActivity.this);
                        }
                        break;
                    default:
                        MessageUtils2.showToast(getString(R.string.network_err), SecondHandInfoShowActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Must run after setContentView and after productId is set, because it looks up views and
     * starts the product request with productId straight away.
     */
    private void initViews() {

        backImage = (ImageView) findViewById(R.id.back);
        backImage2 = (ImageView) findViewById(R.id.back2);
        shareImage2 = (ImageView) findViewById(R.id.fenxiang2);
        attrInfoText = (TextView) findViewById(R.id.peizhi_info);
        shareImage = (ImageView) findViewById(R.id.fenxiang);
        attrListView = (ListView) findViewById(R.id.listView);
        collectImage = (ImageView) findViewById(R.id.imageView5);
        contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
        contentFrame = (FrameLayout) findViewById(R.id.frameLayout);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLay);
        titleLayout2 = (RelativeLayout) findViewById(R.id.titleLay2);
        collectLayout = (RelativeLayout) findViewById(R.id.collect2);
        kefuLayout = (RelativeLayout) findViewById(R.id.kefu);
        callPhoneLayout = (RelativeLayout) findViewById(R.id.call_phone);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        adView = (ImageCycleView) findViewById(R.id.ad_view);
        titleText = (TextView) findViewById(R.id.title);
        salePriceText = (TextView) findViewById(R.id.sal);
        listPriceText = (TextView) findViewById(R.id.lis_sal);
        addressText = (TextView) findViewById(R.id.address);
        secondInfoText = (TextView) findViewById(R.id.second_info);
        noticeText = (TextView) findViewById(R.id.zhuyi);
        linkmanText = (TextView) findViewById(R.id.name);
        phoneText = (TextView) findViewById(R.id.phone);
        collectCountText = (TextView) findViewById(R.id.shouCon);
        lookCountText = (TextView) findViewById(R.id.lookCon);

        // Hidden until the data arrives: bindProduct always reveals the frame and layout, but
        // shows the attribute title and list only when the product has attribute pairs.
        contentFrame.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        attrInfoText.setVisibility(View.GONE);
        attrListView.setVisibility(View.GONE);

        backImage.setOnClickListener(clickListener);
        backImage2.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);
        shareImage2.setOnClickListener(clickListener);
        callPhoneLayout.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);
        kefuLayout.setOnClickListener(clickListener);

        loadingDialog = LoadingDialog.show(this);
        // A key event on the loading dialog, such as back, finishes the whole activity instead of
        // only closing the dialog. Returning false leaves the event unconsumed.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                SecondHandInfoShowActivity.this.finish();
                return false;
            }
        });
        // Non-cancelable, so the dialog is not dismissed on its own; key presses reach the
        // listener above, which leaves the screen.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // The model is chosen by the key "SysConfig" and cast to SysConfigApi; its result for
        // productId comes back through detailHandler.
        productApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        productApi.getProductFrontBeanById(detailHandler, productId);

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The threshold is in dp while y is in pixels, so y is converted first. For
                // example, if pxToDp(600) gives 200, the second title bar shows from 600 px of
                // scroll onward, and the first one shows below that.
                int ivHeight = 200;
                int height = ScreenUtils.pxToDp(y, SecondHandInfoShowActivity.this);
                if (height >= ivHeight) {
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
     * Dispatches by view id. collect2 and kefu need a logged-in user, checked with
     * productApi.getLoginUserId(); without one they open LoginThirdActivity. back and back2 both
     * just finish.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.collect2:
                    if (productApi.getLoginUserId() != null) {
                        if (collecting) {
                            collecting = false;
                            // A positive isCollection means the product is already collected, so
                            // this tap cancels; null or zero means save. collectHandler applies
                            // the same test to decide which way to flip the state once the server
                            // replies.
                            if (product != null && product.getIsCollection() != null && product.getIsCollection() > 0) {
                                productApi.cancelCollection(collectHandler, product.getProductId().toString(), "2");
                            } else {
                                productApi.saveCollection(collectHandler, product.getProductId().toString(), product.getProductName(), "2");
                            }
                        }
                    } else {
                        startActivity(new Intent(SecondHandInfoShowActivity.this, LoginThirdActivity.class));
                    }
                    break;
                case R.id.kefu:
                    if (productApi.getLoginUserId() != null) {
                        // Three outcomes. If the seller is the logged-in user (compared with
                        // Constants.loginUserId), a toast is shown. Another known seller opens
                        // MessageWindowActivity with toAppUserId. A missing seller id shows a
                        // different toast.
                        if (product.getAppUserId() != null && product.getAppUserId().equals(Constants.loginUserId)) {
                            MessageUtils2.showToast(getString(R.string.linzjdecp), SecondHandInfoShowActivity.this);
                        } else if (product.getAppUserId() != null) {
                            Intent intent = new Intent(SecondHandInfoShowActivity.this, MessageWindowActivity.class);
                            intent.putExtra("toAppUserId", product.getAppUserId());
                            startActivity(intent);
                        } else {
                            MessageUtils2.showToast(getString(R.string.bunenglianxi), SecondHandInfoShowActivity.this);
                        }
                    } else {
                        startActivity(new Intent(SecondHandInfoShowActivity.this, LoginThirdActivity.class));
                    }
                    break;
                case R.id.back:
                case R.id.back2:
                    finish();
                    break;
                case R.id.call_phone:
                    if (product.getLinktel() != null) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + product.getLinktel()));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                    break;
                case R.id.fenxiang:
                case R.id.fenxiang2:
                    // share reads several product fields, so it runs only after the product has
                    // loaded.
                    if (product != null) {
                        share();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles replies to both save and cancel. collecting is reset before the switch for every
     * what, so a failed request still allows another tap.
     */
    private Handler collectHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            if (!isDestroyed) {
                collecting = true;
                switch (msg.what) {
                    case 1:
                        String applyAction = msg.getData().getString(Constants.applyAction);
                        // Success is an applyAction string that parses to a number above zero. The
                        // new state is then chosen from the current local isCollection. For
                        // example, isCollection 1 with a count text of 5 becomes 0 and 4 with the
                        // red icon, while null or 0 with 5 becomes 1 and 6 with the solid icon.
                        if (applyAction != null && Integer.parseInt(applyAction) > 0) {
                            if (product.getIsCollection() != null && product.getIsCollection() > 0) {
                                product.setIsCollection(0);
                                collectImage.setImageResource(R.drawable.shoucang_red);
                                // The count is parsed back from the view's text. If that text is
                                // not a plain integer, the count stays as it is, while the state,
                                // icon and toast still update.
                                try {
                                    collectCountText.setText(Integer.parseInt(collectCountText.getText().toString()) - 1 + "");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                MessageUtils2.showToast(getString(R.string.shouc_cl), SecondHandInfoShowActivity.this);
                            } else {
                                product.setIsCollection(1);
                                collectImage.setImageResource(R.drawable.shoucang_shixin);
                                try {
                                    collectCountText.setText(Integer.parseInt(collectCountText.getText().toString()) + 1 + "");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                MessageUtils2.showToast(getString(R.string.shouc_ok), SecondHandInfoShowActivity.this);
                            }
                        } else {
                            MessageUtils2.showToast(getString(R.string.shouc_err), SecondHandInfoShowActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Runs from detailHandler only, with a non-null product. For each image it fills two parallel
     * lists: imageUrls holds the full address given to the carousel, and imagePaths holds the raw
     * path handed to the viewer, so a carousel position indexes both.
     */
    private void bindProduct() {
        imageUrls = new ArrayList<String>();
        imagePaths = new ArrayList<String>();
        if (product.getProductMedias() != null) {
            // The image path is at index 1 of each media entry. An entry that fails on pms[1]
            // throws before either add, and the catch skips it, so both lists keep the same
            // length. If every entry fails, no images are set.
            for (String[] pms : product.getProductMedias()) {
                try {
                    imageUrls.add("http://img.example" + pms[1]);
                    imagePaths.add(pms[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (imageUrls.size() != 0) {
                adView.setImages(imageUrls, imageClickListener, 1);
            }
        } else if (product.getDefImg() != null) {
            imageUrls.add("http://img.example" + product.getDefImg());
            imagePaths.add(product.getDefImg());
            adView.setImages(imageUrls, imageClickListener, 1);
        }
        // Only the collected state sets an icon here; otherwise the icon from the layout stays.
        if (product.getIsCollection() != null && product.getIsCollection() > 0) {
            collectImage.setImageResource(R.drawable.shoucang_shixin);
        }
        titleText.setText(product.getProductName());
        if (product.getPrice() != null) {
            salePriceText.setText(PriceFormatter.format(product.getPrice().doubleValue()) + Constants.currencySymbol);
        }
        if (product.getAttNameValues() != null) {
            // The adapter is set before setListViewHeight so the list's rows exist when its height
            // is set.
            attrListView.setAdapter(new KeyValueAdapter(this, product.getAttNameValues()));
            ListViewUtils.setListViewHeight(attrListView);
            attrInfoText.setVisibility(View.VISIBLE);
            attrListView.setVisibility(View.VISIBLE);
        }
        if (product.getCostPrice() != null) {
            listPriceText.setText(PriceFormatter.format(product.getCostPrice().doubleValue()) + Constants.currencySymbol);
            // 中间画线
            listPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // 抗锯齿
            listPriceText.getPaint().setAntiAlias(true);
        } else {
            // Without a cost price the list price text is emptied, so no struck-through price
            // shows.
            listPriceText.setText("");
        }
        // If the contact address already contains the region name, only the address follows the
        // label. Otherwise the region comes first and two spaces separate them: region R and
        // address X give "R  X", and a null address gives "R  ".
        if (product.getLinkaddress() != null && product.getLinkaddress().contains(product.getRegionName())) {
            addressText.setText(getString(R.string.address2) + " : " + product.getLinkaddress());
        } else {
            addressText.setText(getString(R.string.address2) + " : " + product.getRegionName() + "  " + (product.getLinkaddress() != null ? product.getLinkaddress() : ""));
        }
        if (product.getLookCount() != null) {
            lookCountText.setText(product.getLookCount());
        }
        if (product.getCollectionCount() != null) {
            // Stored as text so that collectHandler can later parse it and move it by one.
            collectCountText.setText(product.getCollectionCount() + "");
        }
        secondInfoText.setText(product.getShortDesc());
        linkmanText.setText(product.getLinkman());
        phoneText.setText(product.getLinktel());
        contentFrame.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        noticeText.setText(product.getJySm());
    }

    /**
     * imageUrls is null until bindProduct runs, so taps before binding do nothing. The viewer gets
     * the raw imagePaths list under the key iamgePath and the tapped position under pos.
     */
    private ImageCycleView.OnItemClickListener imageClickListener = new ImageCycleView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            if (imageUrls != null) {
                Intent intent = new Intent(SecondHandInfoShowActivity.this, CommentImageInfoShow.class);
                intent.putExtra("pos", position);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("iamgePath", imagePaths);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };


    /**
     * OnekeyShare calls this for the chosen platform so it can override the defaults set in
     * share(). For Facebook it fills no params and instead shows the Facebook SDK ShareDialog with
     * a link built from the same fields, using the same details link as share(). Line gets the
     * description as text, or a product link when there is no description, and its url leaves out
     * the locale query. Every other platform gets the description, or empty text, and the product
     * link with the locale query.
     */
    public class ShareContentCallback implements ShareContentCustomizeCallback {

        String productName;
        String description;
        String localeQuery;


        /**
         * Holds the values share() reads once, so every platform branch uses the same name,
         * description and locale query.
         */
        public ShareContentCallback(String productName, String description, String localeQuery) {

            this.productName = productName;
            this.description = description;
            this.localeQuery = localeQuery;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (Facebook.NAME.equals(platform.getName())) {
                ShareDialog shareDialog = new ShareDialog(SecondHandInfoShowActivity.this);
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                        .setContentTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + productName)
                        .setContentDescription(description != null ? description : "")
                        .setContentUrl(Uri.parse("http://m.example/phoneProduct/erShouProductDetails?reqFrom=2&productId=" + product.getProductId().toString() + localeQuery))
                        .setImageUrl(Uri.parse("http://img.example" + product.getDefImg()));

                shareDialog.show(builder.build());
            } else if (Line.NAME.equals(platform.getName())) {
                paramsToShare.setText(description != null ? description :
                        "http://m.example/phoneProduct/getProduct?reqFrom=2&app=1&productId=" + product.getProductId().toString() + localeQuery);
                paramsToShare.setImageUrl("http://img.example" + product.getDefImg());
                paramsToShare.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + productName);
                paramsToShare.setUrl("http://m.example/phoneProduct/getProduct?reqFrom=2&app=1&productId=" + product.getProductId().toString());
            } else {
                paramsToShare.setText(description != null ? description : "");
                paramsToShare.setImageUrl("http://img.example" + product.getDefImg());
                paramsToShare.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":"
                        + productName);
                paramsToShare.setUrl("http://m.example/phoneProduct/getProduct?reqFrom=2&app=1&productId=" + product.getProductId().toString() + localeQuery);
            }
        }
    }


    /**
     * Maps languageId to a locale query that is appended to the shared links: 1 gives zh_CN, 2
     * gives en_US and any other value gives my_MM.
     */
    private void share() {

        String localeQuery = "";
        switch (languageId) {
            case 1:
                localeQuery += "&locale=zh_CN";
                break;
            case 2:
                localeQuery += "&locale=en_US";
                break;
            default:
                localeQuery += "&locale=my_MM";
                break;
        }
        String productName = product.getProductName();
        String description = product.getFullDesc();

        //构造分享的数据
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCallback(productName, description, localeQuery));

        oks.setText(description == null ? "" : description);
        oks.setUrl("http://m.example/phoneProduct/erShouProductDetails?reqFrom=2&productId=" + product.getProductId().toString() + localeQuery);
        oks.setImageUrl("http://img.example" + product.getDefImg());
        oks.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + productName);
        oks.show(this);
    }

    /**
     * The order matters: requestWindowFeature must come before setContentView, and setContentView
     * before initViews. productId is read first because initViews sends the request with it; if
     * the extra is missing, productId is null and the request is still sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_second_info_show);
        productId = super.getIntent().getStringExtra("productId");
        initViews();
    }
}
