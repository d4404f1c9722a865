/*
 * Shows the detail page for one seller, identified by the sellersId string passed in the launching
 * intent. onCreate builds the views and shows a blocking loading dialog, then asks the Sellers API
 * for the seller and, if a user is logged in, whether this seller is already collected. Replies
 * arrive as Messages on Handlers: sellerHandler stores the Sellers object and calls fillData,
 * which fills the locale-dependent text, lists, map fragment and image carousel, then reveals the
 * page and closes the dialog. A single click listener routes taps to dialing, collecting, liking,
 * commenting, chat, products, maps and sharing, while collectId and likeEnabled carry state
 * between taps and handler replies. Results from child screens (codes 101 and 102) either reload
 * the whole page or insert a newly written comment.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SellersApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.dao.entity.Promotion;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;
import com.jalvatro.yipaiplay.ui.fragments.MapFragment;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.PromotionDiscountAdapter;
import com.jalvatro.yipaiplay.ui.utils.SellerCommentAdapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ProductAdapter;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The seller field is null until sellerHandler gets a successful reply. fillData, the click
 * branches, the list listeners and the share code all read their data from it.
 */
public class BusinessInFoShowActivity extends BaseActivity {
    private ImageView backButton;//返回按钮
    private ImageView shareButton;//分享按钮
    private ImageCycleView adView;//商家广告/图片
    private TextView businessNameText;//商家名称
    private RatingBar levelBar;//星级
    private TextView collectionNumText;//收藏数
    private RelativeLayout collectLayout;//收藏控件
    private ImageView collectIcon;//收藏按钮
    private TextView businessAddText;//商家地址
    private LinearLayout addressLayout;//商圈位置
    private LinearLayout distanceLayout;//离我距离
    private TextView distanceText;//商家距离
    private ImageView mapIcon;//地图按钮
    private LinearLayout mapBody;//地图内容
    private RelativeLayout mapLayout;//地图控件
    private ImageView phoneIcon;//电话图标
    private LinearLayout productsLayout;//热门产品布局
    private TextView allProductText;//全部商品
    private TextView praiseRateText;//好评率
    private TextView commentCountText;//评论数
    private ImageView commentIcon;//评论图标
    private RelativeLayout moreProductLayout;//所有产品展示
    private RelativeLayout kefuLayout;//客服
    private RelativeLayout likeLayout;//喜欢布局
    private TextView tagCountText;//喜欢的数量
    private ImageView likeIcon;//喜欢的图标
    private ListView commentList;//评论内容
    private LinearLayout commentLayout;//评论布局
    private TextView lookConText;//查看次数
    private RelativeLayout commentEntryLayout;//评论入口
    private TextView descriptionText;//商家描述
    private ImageView hezuoImg;//合作商家

    private ListView promotionsList;//商家促销
    private ListView productsList;//商家产品
    private LinearLayout promotionsLayout;//促销区域
    private ScrollView scrollView;

    /**
     * Set only by sellerHandler case 1. A reload through onActivityResult replaces it with a
     * freshly loaded object.
     */
    private Sellers seller = null;//商家
    private UserCollectionApi userCollection;//收藏管理
    private SysConfigApi sysConfig;//配置管理
    private SellersApi sellersManager;//商家信息管理
    private String sellersId;//商户ID
    /**
     * Three states: null means no answer yet or a save/delete request is pending; "0" means not
     * collected; any other value is the collection record id, which deleteCollection needs.
     */
    private String collectId;//收藏ID
    private MapFragment mapFragment;//谷歌地图片段
    private FragmentManager fragmentManager;//管理Fragment
    private FragmentTransaction fragmentTransaction;//事务

    /**
     * Kept in the same order as seller.getPromotions(), so a row position in
     * promotionClickListener indexes the promotion that the adapter drew in that row.
     */
    private ArrayList<Promotion> promotionList = new ArrayList<Promotion>();//促销
    private SellerCommentAdapter commentAdapter;
    /**
     * Becomes false when a like request is sent and true again when likeHandler receives any
     * reply, so quick repeated taps send a single request.
     */
    private boolean likeEnabled = true;
    /**
     * Holds the relative image paths without the host prefix, for the full-screen viewer. It stays
     * null when the seller has no gallery images, and then carousel taps do nothing.
     */
    private ArrayList<String> imagePaths;//商家图片路径
    private LoadingDialog loadingDialog;

    /**
     * Must run before any load request: it creates the three API managers that onCreate uses next,
     * and it sets every view that the handlers and fillData write to.
     */
    private void initViews() {
        backButton = ((ImageView) findViewById(R.id.back));
        shareButton = ((ImageView) findViewById(R.id.share));
        likeIcon = ((ImageView) findViewById(R.id.like));
        tagCountText = ((TextView) findViewById(R.id.tagCount));
        commentIcon = ((ImageView) findViewById(R.id.xiepl));
        commentLayout = (LinearLayout) findViewById(R.id.comLay);
        likeLayout = (RelativeLayout) findViewById(R.id.likeLay);
        commentList = (ListView) findViewById(R.id.comlist);
        lookConText = ((TextView) findViewById(R.id.lookCon));
        mapIcon = ((ImageView) findViewById(R.id.map));
        mapBody = ((LinearLayout) findViewById(R.id.MapBody));
        adView = (ImageCycleView) findViewById(R.id.ad_view);
        businessNameText = ((TextView) findViewById(R.id.business_name));
        levelBar = ((RatingBar) findViewById(R.id.level));
        collectionNumText = ((TextView) findViewById(R.id.collectionNum));
        collectLayout = (RelativeLayout) findViewById(R.id.collect2);
        collectIcon = (ImageView) findViewById(R.id.imageView5);
        hezuoImg = (ImageView) findViewById(R.id.hezuoImg);
        mapLayout = (RelativeLayout) findViewById(R.id.mapLay);
        kefuLayout = (RelativeLayout) findViewById(R.id.kefu);
        commentEntryLayout = (RelativeLayout) findViewById(R.id.comment);
        moreProductLayout = (RelativeLayout) findViewById(R.id.more_productLay);
        businessAddText = ((TextView) findViewById(R.id.business_add));
        distanceLayout = (LinearLayout) findViewById(R.id.juliLay);
        distanceText = ((TextView) findViewById(R.id.juli));
        allProductText = (TextView) findViewById(R.id.all_product);
        phoneIcon = ((ImageView) findViewById(R.id.phoneNum));
        promotionsList = ((ListView) findViewById(R.id.promotions));
        productsList = ((ListView) findViewById(R.id.products));
        promotionsLayout = ((LinearLayout) findViewById(R.id.promotionsLay));
        productsLayout = ((LinearLayout) findViewById(R.id.productsLay));
        addressLayout = ((LinearLayout) findViewById(R.id.addresslay));
        descriptionText = ((TextView) findViewById(R.id.webView));
        praiseRateText = ((TextView) findViewById(R.id.haoping));
        commentCountText = ((TextView) findViewById(R.id.pingjianum));
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // These sections start hidden. fillData shows the distance and product sections only when
        // the seller has that data.
        distanceLayout.setVisibility(View.GONE);//距离布局默认隐藏
        productsLayout.setVisibility(View.GONE);//默认隐藏
        hezuoImg.setVisibility(View.GONE);
        // Shows a zero count until fillData replaces it with the loaded tag count.
        tagCountText.setText("0" + getString(R.string.xihuan_count));
        //设置全部热销下划线
        allProductText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        allProductText.getPaint().setAntiAlias(true);//抗锯齿

        //各项管理类
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        sellersManager = (SellersApi) DaoFactory.selectModel("Sellers", this);
        userCollection = (UserCollectionApi) DaoFactory.selectModel("UserCollection", this);

        backButton.setOnClickListener(clickListener);
        phoneIcon.setOnClickListener(clickListener);
        commentEntryLayout.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        mapIcon.setOnClickListener(clickListener);
        mapBody.setOnClickListener(clickListener);
        mapLayout.setOnClickListener(clickListener);
        commentIcon.setOnClickListener(clickListener);
        allProductText.setOnClickListener(clickListener);
        moreProductLayout.setOnClickListener(clickListener);
        likeLayout.setOnClickListener(clickListener);
        kefuLayout.setOnClickListener(clickListener);

        //启动应用时显示进度条
        loadingDialog = LoadingDialog.show(this);
        // Because the dialog is not cancelable, this listener is the only way to leave while
        // loading. Any key event that reaches the dialog finishes the activity, and returning
        // false leaves the event unconsumed.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                BusinessInFoShowActivity.this.finish();
                return false;
            }
        });
        loadingDialog.setCancelable(false);//设定是否可取消
        loadingDialog.show();
        // The content stays hidden until fillData succeeds. After a network failure it stays
        // hidden with only the toast shown.
        scrollView.setVisibility(View.GONE);
    }

    //收藏管理
    private void toggleCollect() {
        if (sysConfig.getLoginUserId() != null) {
            if (collectId != null && collectId.equals("0")) {
                userCollection.saveCollection(collectAddHandler,
                        seller.getSellersId().toString(), null, 1);//如果为未收藏,点击收藏
            } else if (collectId != null && !collectId.equals("0")) {
                userCollection.deleteCollection(collectRemoveHandler, collectId);//如果为已收藏,点击取消收藏
            }
            // Clearing collectId makes further taps no-ops until a handler reply sets it again. A
            // reply that is not one of the success values leaves it null, so collecting stays
            // inert until the page reloads.
            collectId = null;
        } else {//去登录
            startActivity(new Intent(this, LoginThirdActivity.class));
        }
    }

    /**
     * Shared by every clickable view registered in initViews and dispatched on view id. Most
     * branches dereference seller, so they act on the data fillData has shown.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back) {
                finish();
            } else if (v.getId() == R.id.phoneNum) {
                if (seller != null && seller.getPhone() != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call. The branch is skipped when the seller or its phone is
                    // missing.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + seller.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.collect2) {
                toggleCollect();//收藏
            } else if (v.getId() == R.id.comment) {
                // The displayed name is chosen by Constants.appParam: "zh" uses getName, "en" uses
                // getEnName, and any other value uses getBdName. The same choice is repeated in
                // the comment and promotion branches.
                Intent intent = new Intent(BusinessInFoShowActivity.this, SellerCommentInfoShowActivity.class);
                intent.putExtra("sellerId", seller.getSellersId().toString());
                switch (Constants.appParam) {
                    case "zh":
                        intent.putExtra("sellerName", seller.getName());
                        break;
                    case "en":
                        intent.putExtra("sellerName", seller.getEnName());
                        break;
                    default:
                        intent.putExtra("sellerName", seller.getBdName());
                        break;
                }
                startActivity(intent);
            } else if (v.getId() == R.id.share) {
                share();
            } else if (v.getId() == R.id.mapLay || v.getId() == R.id.MapBody) {
                if (seller.getLatitude() != null) {
                    // Builds a geo URI that searches for the coordinates with the shown name as
                    // label. For example, latitude 16.8, longitude 96.1 and name Cafe give
                    // geo:0,0?q=16.8,96.1(Cafe).
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + seller.getLatitude().toString()
                            + "," + seller.getLongitude().toString() + "("
                            + businessNameText.getText().toString() + ")");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // The intent is limited to the Google Maps package. Checking resolveActivity
                    // first shows a toast when that app is missing, instead of letting
                    // startActivity throw.
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    } else {
                        MessageUtils2.showToast(getString(R.string.no_google_map), BusinessInFoShowActivity.this);
                    }
                } else {
                    MessageUtils2.showToast(getString(R.string.sellers_no_map), BusinessInFoShowActivity.this);
                }
            } else if (v.getId() == R.id.likeLay) {
                if (sysConfig.getLoginUserId() != null) {
                    if (seller.getIsHadTag() != null && seller.getIsHadTag() > 0) {
                        MessageUtils2.showToast(getString(R.string.xihuan_guo),
                                BusinessInFoShowActivity.this);
                    } else if (likeEnabled) {
                        likeEnabled = false;
                        sysConfig.getSellerTag(likeHandler, sellersId);
                    }
                } else {//跳转至登录页面
                    startActivity(new Intent(BusinessInFoShowActivity.this, LoginThirdActivity.class));
                }
            } else if (v.getId() == R.id.xiepl) {
                // Logged-in users who have already commented are taken to their comment. Everyone
                // else goes to CommentActivity for result 102, with obId 0 and type 0, and
                // onActivityResult inserts the new comment when it returns.
                if (sysConfig.getLoginUserId() != null) {//查看是否评论过
                    if (seller.getIsHadComment() != null && seller.getIsHadComment() > 0) {
                        Intent intent = new Intent(BusinessInFoShowActivity.this, CommentInfoShowActivity.class);
                        // The extra is an int here, parsed from the string sellersId, while the
                        // other branches pass the id as a string or as seller.getSellersId().
                        intent.putExtra("obId", Integer.parseInt(sellersId));
                        switch (Constants.appParam) {
                            case "zh":
                                intent.putExtra("sellerName", seller.getName());
                                break;
                            case "en":
                                intent.putExtra("sellerName", seller.getEnName());
                                break;
                            default:
                                intent.putExtra("sellerName", seller.getBdName());
                                break;
                        }
                        startActivity(intent);
                    } else {//未评论过,显示评论信息
                        Intent intent = new Intent(BusinessInFoShowActivity.this, CommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("obId", 0);
                        bundle.putInt("sellersId", seller.getSellersId());
                        bundle.putInt("type", 0);
                        switch (Constants.appParam) {
                            case "zh":
                                bundle.putString("sellerName", seller.getName());
                                break;
                            case "en":
                                bundle.putString("sellerName", seller.getEnName());
                                break;
                            default:
                                bundle.putString("sellerName", seller.getBdName());
                                break;
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 102);
                    }
                } else {
                    // Login is also started for result 102, but onActivityResult branches on
                    // resultCode only, so what follows depends on the code the login screen
                    // returns.
                    startActivityForResult(
                            new Intent(BusinessInFoShowActivity.this, LoginThirdActivity.class),
                            102);
                }
            } else if (R.id.more_productLay == v.getId()
                    || R.id.all_product == v.getId()) {
                Intent intent = new Intent(BusinessInFoShowActivity.this, BusinessAllProductActivity.class);
                intent.putExtra("sellersId", sellersId);
                startActivity(intent);
            } else if (R.id.kefu == v.getId()) {
                // Chat with the seller needs a login and a seller appUserId. A seller whose
                // appUserId equals Constants.loginUserId gets a toast and no chat, so the user
                // cannot message their own shop.
                if (sysConfig.getLoginUserId() != null) {
                    if (seller.getAppUserId() != null
                            && seller.getAppUserId().equals(Constants.loginUserId)) {
                        MessageUtils2.showToast(getString(R.string.linzjdecp),
                                BusinessInFoShowActivity.this);
                        return;
                    }
                    if (seller.getAppUserId() != null) {
                        Intent intent = new Intent(BusinessInFoShowActivity.this, MessageWindowActivity.class);
                        intent.putExtra("toAppUserId", seller.getAppUserId());
                        startActivity(intent);
                    } else {
                        MessageUtils2.showToast(getString(R.string.bunenglianxi),
                                BusinessInFoShowActivity.this);
                    }
                } else {
                    startActivity(new Intent(BusinessInFoShowActivity.this,
                            LoginThirdActivity.class));
                }
            }
        }
    };

    /**
     * On what == 1 with reply "1", marks the seller as tagged, swaps the icon and shows the count
     * plus one without changing seller.getTagCount(). For example, a loaded count of 4 displays 5.
     * likeEnabled is restored after every message, successful or not.
     */
    Handler likeHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = msg.getData().getString(Constants.applyAction);
                    if (data.equals("1")) {
                        seller.setIsHadTag(1);//修改为已喜欢
                        likeIcon.setImageResource(R.drawable.zan_che);
                        if (seller.getTagCount() != null) {
                            tagCountText.setText("" + (seller.getTagCount() + 1)
                                    + getString(R.string.xihuan_count));
                        } else {
                            tagCountText.setText("1" + getString(R.string.xihuan_count));
                        }
                    }
                    break;
            }
            likeEnabled = true;
        }
    };


    /**
     * Stores the server's collect state as collectId. Any non-"0" id switches to the filled icon,
     * while "0" leaves the default icon set by the layout. Replies that arrive after isDestroyed
     * is set are ignored, so views of a finished screen are not touched.
     */
    private Handler collectQueryHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if (isDestroyed) {
                return;
            }
            switch (msg.what) {
                case 1:
                    collectId = msg.getData().getString(Constants.applyAction);
                    if (collectId != null && !collectId.equals("0")) {
                        collectIcon.setImageResource(R.drawable.shoucang_shixin);
                    }
                    break;
            }
        }
    };

    /**
     * Opens the image viewer at the tapped position with the relative paths under the key
     * "iamgePath", spelled as it stands.
     */
    private ImageCycleView.OnItemClickListener adClickListener = new ImageCycleView.OnItemClickListener() {

        @Override
        public void onItemClick(int position, View imageView) {
            if (imagePaths != null) {
                Intent intent = new Intent(BusinessInFoShowActivity.this, CommentImageInfoShow.class);
                intent.putExtra("pos", position);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("iamgePath", imagePaths);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * Dispatches on promotion type: 9 opens the flash-buy screen, 1 the order-threshold screen and
     * 4 the product-discount screen. The whole Promotion object and the localized seller name go
     * in the bundle, and any other type does nothing.
     */
    private AdapterView.OnItemClickListener promotionClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view,
                                        int position,
                                        long id) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    switch (Constants.appParam) {
                        case "zh":
                            bundle.putString("sellerName", seller.getName());
                            break;
                        case "en":
                            bundle.putString("sellerName", seller.getEnName());
                            break;
                        default:
                            bundle.putString("sellerName", seller.getBdName());
                            break;
                    }
                    if (promotionList.get(position).getPromotionType() == 9) {//抢购
                        intent.setClass(BusinessInFoShowActivity.this, PromotionDiscountBuyingActivity.class);
                        bundle.putSerializable("promotion", promotionList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (promotionList.get(position).getPromotionType() == 1) {//买满赠
                        intent.setClass(BusinessInFoShowActivity.this, PromotionOrderOffActivity.class);
                        bundle.putSerializable("promotion", promotionList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (promotionList.get(position).getPromotionType() == 4) { //商品立减
                        intent.setClass(BusinessInFoShowActivity.this, PromotionProductOffActivity.class);
                        bundle.putSerializable("promotion", promotionList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            };

    /**
     * Indexes seller.getProducts(), the same list given to ProductAdapter, so row positions match.
     * Both ids are sent as strings through "" concatenation.
     */
    private AdapterView.OnItemClickListener productClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.putExtra("productId", "" + seller.getProducts().get(position).getProductId());
            intent.putExtra("sellersId", "" + seller.getProducts().get(position).getSellersId());
            intent.setClass(BusinessInFoShowActivity.this, ProductInfoShowActivity.class);
            startActivity(intent);
        }
    };

    /**
     * what == 0 reports a network failure: the dialog closes, a toast appears and the page stays
     * hidden. what == 1 carries the serialized Sellers object under Constants.applyAction and
     * hands it to fillData.
     */
    private Handler sellerHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (isDestroyed) {
                return;
            }
            switch (msg.what) {
                case 0:
                    try {//网络连接失败时关闭进度条
                        // The try block keeps a failing dismiss or toast from escaping the
                        // handler.
                        loadingDialog.dismiss();
                        MessageUtils2.showToast(getResources().getString(R.string.network_err),
                                BusinessInFoShowActivity.this);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    seller = (Sellers) bundle.getSerializable(Constants.applyAction);
                    fillData();
                    break;
            }
        }
    };

    /**
     * Fills every section from seller. When seller is null nothing happens and the loading dialog
     * stays up. The last steps reveal the scroll view and dismiss the dialog, so those happen only
     * after a full fill.
     */
    private void fillData() {
        if (seller != null) {
            // Sets a process-wide currency symbol that adapters and later screens can read, so it
            // follows the most recently loaded seller.
            Constants.currencySymbol = seller.getCurrencyFh();//全局货币符号单位
            if (seller.getTagCount() != null) {
                tagCountText.setText(seller.getTagCount().toString() + getString(R.string.xihuan_count));
            }
            if (seller.getIsHadTag() != null && seller.getIsHadTag() > 0) {
                likeIcon.setImageResource(R.drawable.zan_che);
            }

            //评论信息
            if (seller.getSellerComments() != null && seller.getSellerComments().size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                commentAdapter = new SellerCommentAdapter(seller.getSellerComments(), this);
                commentList.setAdapter(commentAdapter);
                // Re-measures the list after its adapter is set, because it is nested in the
                // ScrollView. onActivityResult repeats this whenever the comment rows change.
                ListViewUtils.setListViewHeight(commentList);
            } else {
                commentLayout.setVisibility(View.GONE);
            }

            if (seller.getLookCount() != null) {
                lookConText.setText(seller.getLookCount());
            }

            // There is no else branch; the product section keeps the hidden state it got in
            // initViews.
            if (seller.getProducts() != null && seller.getProducts().size() > 0) {
                productsLayout.setVisibility(View.VISIBLE);
                productsList.setAdapter(new ProductAdapter(seller.getProducts(), this));
                productsList.setOnItemClickListener(productClickListener);
                ListViewUtils.setListViewHeight(productsList);//设置ListView列表高度
            }
            //促销
            promotionList.clear();
            if (seller.getPromotions() != null && seller.getPromotions().size() > 0) {
                for (Promotion promotion : seller.getPromotions()) {
                    promotionList.add(promotion);
                }
                promotionsList.setAdapter(new PromotionDiscountAdapter(promotionList, this));
                promotionsList.setOnItemClickListener(promotionClickListener);
                ListViewUtils.setListViewHeight(promotionsList);//设置ListView列表高度
                promotionsLayout.setVisibility(View.VISIBLE);
            } else {
                promotionsLayout.setVisibility(View.GONE);
            }
            // The description is the short description plus a newline, followed by the first
            // non-null long description in this locale's fallback order. For example, in zh with
            // shDesc "Fresh", description null and enDescription "Bakery", the text becomes
            // "Fresh\nBakery". A null or empty localized address hides the address row.
            String context = "";
            switch (Constants.appParam) {
                case "zh":
                    if (seller.getAddress() != null && !seller.getAddress().equals("")) {
                        businessAddText.setText(seller.getAddress());
                    } else {
                        addressLayout.setVisibility(View.GONE);
                    }
                    businessNameText.setText(seller.getName());
                    if (seller.getShDesc() != null) {
                        context = seller.getShDesc() + "\n";
                    }
                    if (seller.getDescription() != null) {
                        context = context + seller.getDescription();
                    } else if (seller.getEnDescription() != null) {
                        context = context + seller.getEnDescription();
                    } else if (seller.getBdDescription() != null) {
                        context = context + seller.getBdDescription();
                    }
                    descriptionText.setText(context);

                    break;
                case "en":
                    if (seller.getEnAddress() != null && !seller.getEnAddress().equals("")) {
                        businessAddText.setText(seller.getEnAddress());
                    } else {
                        addressLayout.setVisibility(View.GONE);
                    }
                    businessNameText.setText(seller.getEnName());
                    if (seller.getEnShDesc() != null) {
                        context = seller.getEnShDesc() + "\n";
                    }
                    if (seller.getEnDescription() != null) {
                        context = context + seller.getEnDescription();
                    } else if (seller.getBdDescription() != null) {
                        context = context + seller.getBdDescription();
                    } else if (seller.getDescription() != null) {
                        context = context + seller.getDescription();
                    }
                    descriptionText.setText(context);
                    break;
                default://当前语言为缅甸语
                    if (seller.getBdAddress() != null && !seller.getBdAddress().equals("")) {
                        businessAddText.setText(seller.getBdAddress());
                    } else {
                        addressLayout.setVisibility(View.GONE);
                    }
                    businessNameText.setText(seller.getBdName());
                    if (seller.getBdShDesc() != null) {
                        context = seller.getBdShDesc() + "\n";
                    }
                    if (seller.getBdDescription() != null) {
                        context = context + seller.getBdDescription();
                    } else if (seller.getEnDescription() != null) {
                        context = context + seller.getEnDescription();
                    } else if (seller.getDescription() != null) {
                        context = context + seller.getDescription();
                    }
                    descriptionText.setText(context);
                    break;
            }
            // Distance is formatted with one decimal place and a km suffix. For example, 1.26 is
            // shown as 1.3km.
            if (seller.getDistance() != null) {
                distanceLayout.setVisibility(View.VISIBLE);
                distanceText.setText(new DecimalFormat("0.0").format(seller.getDistance()) + "km");
            }
            //商家有经纬度的情况下加载地图
            if (seller.getLatitude() != null && isGooglePlayAvailable()) {
                mapFragment = new MapFragment();
                Bundle bundle = new Bundle();
                bundle.putString("latitudeStr", seller.getLatitude().toString());
                bundle.putString("longitudeStr", seller.getLongitude().toString());
                mapFragment.setArguments(bundle);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // replace puts the fragment into the MapBody container, so a reload swaps out the
                // previous map fragment instead of stacking a new one.
                fragmentTransaction.replace(R.id.MapBody, mapFragment);
                fragmentTransaction.commit();
            } else {
                mapBody.setVisibility(View.GONE);
            }
            //如果是合作商家,显示合作商家图标
            if (null != seller.getTgLevel() && seller.getTgLevel() == 6) {
                hezuoImg.setVisibility(View.VISIBLE);
            }
            if (seller.getXj() != null) {
                // xj is a numeric string parsed as the star rating, for example "4.5" gives four
                // and a half stars.
                levelBar.setRating(Float.parseFloat(seller.getXj()));
            }
            //好评率
            praiseRateText.setText(seller.getCommentHp() + "%");
            //评论数
            commentCountText.setText(seller.getCommentCount() + "");
            // This text is the running collection count: the collect handlers parse it back and
            // add or subtract one.
            collectionNumText.setText(seller.getCollectionCount().toString());

            // imageUrls get the image host prefix for loading, while imagePaths keep the raw paths
            // for the viewer. With no gallery images, the logo with an "_m.jpg" suffix is the
            // single slide.
            ArrayList<String> imageUrls = new ArrayList<String>();
            if (seller.getSellerImgs() != null && seller.getSellerImgs().size() > 0) {//有多张图片
                imagePaths = new ArrayList<String>();
                for (int i = 0; i < seller.getSellerImgs().size(); i++) {
                    imagePaths.add(seller.getSellerImgs().get(i).getImgUrl());
                    imageUrls.add("http://img.shop.example" + seller.getSellerImgs().get(i).getImgUrl());
                }
                adView.setImages(imageUrls, adClickListener, 1);
            } else {//商家头像只有一张图片
                imageUrls.add("http://img.shop.example" + seller.getLogo() + "_m.jpg");
                adView.setImages(imageUrls, adClickListener, 1);
            }
            scrollView.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
        }
    }

    /**
     * A result of 0 is ConnectionResult.SUCCESS. Any other status hides the map container as a
     * side effect and returns false.
     */
    private boolean isGooglePlayAvailable() {
        boolean googleAvailableFlag = true;
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != 0) {
            mapBody.setVisibility(View.GONE);
            googleAvailableFlag = false;
        }
        return googleAvailableFlag;
    }


    /**
     * A non-null, non-"0" reply is the new collection record id. It is stored so the next tap
     * deletes that record, and the shown count goes up by one, for example from "12" to "13".
     */
    private Handler collectAddHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (isDestroyed) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String data = msg.getData().getString(Constants.applyAction);
                    if (data != null && !data.equals("0")) {
                        collectId = data;
                        collectIcon.setImageResource(R.drawable.shoucang_shixin);
                        collectionNumText.setText((Integer.parseInt(collectionNumText.getText().toString()) + 1) + "");
                        MessageUtils2.showToast(getResources().getString(R.string.shouc_ok),
                                BusinessInFoShowActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * A "0" reply confirms removal. collectId becomes "0" so the next tap saves again, the count
     * goes down by one, and setResult(101) tells the calling screen that the collection changed.
     */
    private Handler collectRemoveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (isDestroyed) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String data = msg.getData().getString(Constants.applyAction);
                    if (data.equals("0")) {
                        collectId = data;
                        MessageUtils2.showToast(getResources().getString(R.string.shouc_cl),
                                BusinessInFoShowActivity.this);
                        collectIcon.setImageResource(R.drawable.shoucang_red);
                        collectionNumText.setText((Integer.parseInt(collectionNumText.getText().toString()) - 1) + "");
                        setResult(101);
                    }
                    break;
            }
        }
    };


    /**
     * The title uses seller.getName() in all three locales, while the short description and the
     * locale suffix (zh_CN, en_US or my_MM) follow Constants.appParam. ShareSDK is initialized
     * before OnekeyShare is built, and the shared link is the seller page for getSellersId()
     * followed by that suffix.
     */
    public void share() {
        String shareTitleName;
        String shareShortDesc;
        String localeParam = "";
        switch (Constants.appParam) {
            case "zh":
                shareTitleName = seller.getName();
                shareShortDesc = seller.getShDesc();
                localeParam = "" + "&locale=zh_CN";
                break;
            case "en":
                shareTitleName = seller.getName();
                shareShortDesc = seller.getEnShDesc();
                localeParam = "" + "&locale=en_US";
                break;
            default:
                shareTitleName = seller.getName();
                shareShortDesc = seller.getBdShDesc();
                localeParam = "" + "&locale=my_MM";
                break;
        }
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //虚拟URL地址
        String shareUrl = "http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=";
        //图片URL地址
        oks.setImageUrl("http://img.shop.example" + seller.getLogo());
        //分享链接地址
        oks.setUrl(shareUrl + seller.getSellersId() + localeParam);
        //分享的文字
        oks.setText(shareShortDesc == null ? "" : shareShortDesc);
        //分享的标题
        oks.setTitle(getResources().getString(R.string.app_name)
                + getResources().getString(R.string.tuijian) + ":" + shareTitleName);
        // 设置自定义的外部回调
        oks.setShareContentCustomizeCallback(new ShareCustomizer(shareTitleName,
                shareShortDesc, localeParam));
        // 启动分享GUI
        oks.show(this);
    }

    //自定义各平台分享的内容
    public class ShareCustomizer implements ShareContentCustomizeCallback {
        String shareTitleName;
        String shareShortDesc;
        String localeParam = "";

        /**
         * Captures the title, text and locale suffix computed in share(), so each platform
         * callback builds from the same values.
         */
        public ShareCustomizer(String shareTitleName, String shareShortDesc, String localeParam) {
            this.shareTitleName = shareTitleName;
            this.shareShortDesc = shareShortDesc;
            this.localeParam = localeParam;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // For Facebook, a ShareLinkContent is built and shown through Facebook's own
            // ShareDialog, and paramsToShare is left unchanged.
            if (Facebook.NAME.equals(platform.getName())) {
                ShareDialog shareDialog = new ShareDialog(BusinessInFoShowActivity.this);
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentTitle(getResources().getString(R.string.app_name)
                        + getResources().getString(R.string.tuijian) + ":" + shareTitleName);
                builder.setContentDescription(shareShortDesc != null ? shareShortDesc : "");
                builder.setContentUrl(Uri.parse("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId="
                        + seller.getSellersId() + localeParam));
                builder.setImageUrl(Uri.parse("http://img.shop.example" + seller.getLogo()));
                shareDialog.show(builder.build());
            } else if (Line.NAME.equals(platform.getName())) {
                // For Line, a null short description is replaced by the seller link without the
                // locale suffix. The title URL also omits the suffix, while the share URL includes
                // it.
                paramsToShare.setText(shareShortDesc != null ? shareShortDesc
                        : "http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId());
                paramsToShare.setImageUrl("http://img.shop.example" + seller.getLogo());
                paramsToShare.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + shareTitleName);
                paramsToShare.setUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId() + localeParam);
                paramsToShare.setTitleUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId());
            } else {
                //其它平台分享内容
                paramsToShare.setText(shareShortDesc != null ? shareShortDesc : "");
                paramsToShare.setImageUrl("http://img.shop.example" + seller.getLogo());
                paramsToShare.setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.tuijian) + ":" + shareTitleName);
                paramsToShare.setUrl("http://m.shop.example/phoneSellers/getSeller?reqFrom=2&app=1&sellersId=" + seller.getSellersId() + localeParam);
            }
        }
    }

    //接受各个页面关闭后传回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode only, not requestCode. 101 with extra type 1 reloads the page,
        // and 101 with any other type finishes this screen as well.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {//其它页面中收藏状态改变后的动作
            if (data.getIntExtra("type", 0) == 1) {//重新加载页面
                // Repeats the startup sequence: hide the content, show a new blocking dialog,
                // reload the seller and recheck the collect state for a logged-in user.
                // sellerHandler and fillData then rebuild every section.
                scrollView.setVisibility(View.GONE);
                loadingDialog = LoadingDialog.show(this);
                loadingDialog.setCancelable(false);
                loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        BusinessInFoShowActivity.this.finish();
                        return false;
                    }
                });
                loadingDialog.show();
                sellersManager.loadSeller(sellerHandler, sellersId);
                if (sysConfig.getLoginUserId() != null) {
                    userCollection.checkCollected(collectQueryHandler, sellersId, "1");
                }
            } else {
                finish();
            }
        } else if (resultCode == 102) {
            // 102 with isSellerComment true puts the returned comment at the top of the list. The
            // adapter is created when the seller had no comments before, and the shown count
            // becomes seller.getCommentCount() plus one, for example 7 becomes 8.
            boolean b = data.getBooleanExtra("isSellerComment", false);
            if (b) {
                seller.setIsHadComment(1);//无评论转到有评论
                //将新增加的评论设置到评论区
                seller.getSellerComments().add(0, (SellerComment) data.getExtras().getSerializable("sellerComment"));
                if (commentAdapter == null) {
                    commentAdapter = new SellerCommentAdapter(seller.getSellerComments(), this);
                    commentList.setAdapter(commentAdapter);
                    commentLayout.setVisibility(View.VISIBLE);
                } else {
                    commentAdapter.notifyDataSetChanged();
                }
                if (seller.getCommentCount() != null) {
                    commentCountText.setText((seller.getCommentCount() + 1) + "");
                } else {
                    commentCountText.setText("1");
                }
                ListViewUtils.setListViewHeight(commentList);
            } else {//无评论转到有评论
                // Even without a returned comment, the seller is marked as commented, so the next
                // tap on the icon opens the existing-comment screen.
                seller.setIsHadComment(1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        this.setContentView(R.layout.activity_business_show);
        sellersId = super.getIntent().getStringExtra("sellersId");
        // initViews must run before loadSeller because it creates sellersManager, sysConfig and
        // userCollection and shows the loading dialog that fillData later dismisses.
        initViews();

        sellersManager.loadSeller(sellerHandler, sellersId);

        //检测是否已经收藏
        if (sysConfig.getLoginUserId() != null) {
            // The collect check runs in parallel with the seller load; collectQueryHandler fills
            // collectId independently of sellerHandler.
            userCollection.checkCollected(collectQueryHandler, sellersId, "1");
        }
    }
}
