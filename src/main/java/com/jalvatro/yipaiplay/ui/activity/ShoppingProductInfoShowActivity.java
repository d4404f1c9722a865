/*
 * Shows one product's detail page. onCreate fetches the product by the "productId" intent extra
 * through apiClient, and productHandler stores it in product and calls showProduct, which fills
 * the banner, prices, promotions, ratings, seller block, HTML description and recommendation grid.
 * A scroll listener fades the second title bar in over the first 100dp of scroll. It also
 * highlights one of three tabs by comparing the scroll position with descScrollOffset and
 * recommendScrollOffset, which are measured only after the description page loads. Buying,
 * favoriting and spec choice go through their own Handler fields and through an EventBus event
 * from the type-selection screen that sets selectedType and quantity. initViews must run before
 * the fetch because it creates apiClient and registers for EventBus; onDestroy unregisters.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.ui.utils.ProdRatingAdapter3;
import com.jalvatro.yipaiplay.ui.utils.ProductGridAdapter;
import com.jalvatro.yipaiplay.ui.utils.PromotionAdapter2;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.ui.utils.ObservableScrollView;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.bean.OrderSmBean;
import com.jalvatro.yipaiplay.utils.bean.ProductFrontBean;
import com.jalvatro.yipaiplay.utils.bean.ProductTypeGmBean;
import com.jalvatro.yipaiplay.utils.bean.PromotionSjProdBean;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity, whose isDestroyed flag each Handler here checks before touching views.
 */
public class ShoppingProductInfoShowActivity extends BaseActivity {
	
	/**
	 * Shared by every instance of this screen. onCreate adds the new instance and, once more than
	 * two are listed, finishes the oldest; onDestroy removes it. Chaining A to B to C through the
	 * recommendation grid therefore finishes A.
	 */
	private static List<Activity> activityStack = new ArrayList<Activity>();
	/**
	 * Null until productHandler receives a loaded product, which is why several click branches
	 * check it before use.
	 */
	private ProductFrontBean product;
	private RelativeLayout productSection;
	private WebView descWebView;
	private ListView promotionListView;
	private ListView commentListView;
	private MyGridView recommendGridView;
	private ObservableScrollView scrollView;
	private RelativeLayout recommendEntryLayout;
	private RelativeLayout detailLayout;
	private RelativeLayout recommendTopLayout;
	private RelativeLayout descSection;
	private RelativeLayout recommendSection;
	/**
	 * Scroll positions in px where the description and recommendation sections begin, less 50dp.
	 * They are 0 until onPageFinished or the delayed runnable in showProduct measures them, and
	 * the desc and tuijian tab clicks do nothing while they are 0.
	 */
	private int descScrollOffset;
	private int recommendScrollOffset;
	private RelativeLayout titleBar;
	private ImageView backImage;
	private ImageView moreImage;
	private ImageView moreMenuImage;
	private ImageView cartImage;
	private ImageView cartTitleImage;
	private ImageCycleView  bannerView;
	/**
	 * Parallel lists filled in showProduct. bannerUrls holds the host-prefixed addresses shown by
	 * bannerView, and bannerPaths holds the raw paths handed to the image viewer, so index i in
	 * one matches index i in the other.
	 */
	private ArrayList bannerUrls=new ArrayList();
	private ArrayList bannerPaths=new ArrayList();
	private TextView allCommentsButton;
	private TextView buyButton;
	private ImageView sellerLogoImage;
	private ImageView scrollTopImage;
	private ImageView titleBackImage;
	private ImageView favoriteImage;
	private ImageView sellerLevel1Image;
	private ImageView sellerLevel2Image;
	private ImageView sellerLevel3Image;
	private ImageView sellerLevel4Image;
	private ImageView sellerLevel5Image;
	private TextView productNameText;
	private TextView productTab;
	private TextView descTab;
	private TextView recommendTab;
	private TextView priceText;
	private TextView originalPriceText;
	private TextView originalPriceLabel;
	private TextView soldCountText;
	private TextView originPlaceText;
	private TextView shippingText;
	private TextView specText;
	private TextView ratingCountText;
	private TextView goodRateText;
	private TextView sellerNameText;
	private TextView allCommentCountText;
	private TextView favoriteCountText;
	private TextView enterSellerText;
	private TextView addToCartButton;
	private TextView favoriteText;
	private LinearLayout serviceLayout;
	private LinearLayout shopLayout;
	private ProductGridAdapter recommendAdapter;
	private RelativeLayout specLayout;
	/**
	 * Set by the EventBus handlers when unread messages exist; read each time the more popup is
	 * built, to show or hide its dot.
	 */
	private boolean hasNewMessage;
	private PopupWindow moreMenuPopup;
	private LinearLayout messageMenuItem;
	private LinearLayout shareMenuItem;
	private LinearLayout homeMenuItem;
    private ImageLoader imageLoader;
    private SysConfigApi apiClient;
    /**
     * Cleared when a save or cancel favorite request is sent and set again when favoriteHandler
     * gets any reply, so taps while a request is pending are ignored.
     */
    private boolean favoriteEnabled=true;
    
    /**
     * The chosen type name and quantity, set only by the String[] EventBus event. While
     * selectedType is null, the buy button opens the type-selection screen instead of ordering.
     */
    private String selectedType=null;
    private String quantity="1";
    /**
     * Last title-bar alpha computed by the scroll listener; onRestart reapplies it after onStop
     * has forced everything to 255.
     */
    private int toolbarAlpha=0;
    
    
    /**
     * Spinner shown while an order summary is requested; orderHandler closes it on any reply.
     */
    private ProgressDialog orderProgressDialog;
    
    /**
     * Bounds of the fade: the scroll listener maps a scroll of 0..scrollThreshold linearly onto
     * minAlpha..maxAlpha.
     */
    private final int minAlpha=0;
    
    private final int maxAlpha=255;
    
    /**
     * Scroll distance in px over which the title bar fades in, set to 100dp in initViews. The fade
     * is skipped while it is 0.
     */
    private int scrollThreshold;
    
    /**
     * Current RGB of each tab's text, kept apart from alpha so the fade can re-tint with
     * Color.argb without losing which tab is highlighted. Orange (255,140,0) marks the active tab
     * and grey (51,51,51) the others.
     */
    private int[] productTabRgb={255,140,0};
    private int[] descTabRgb={51,51,51};
    private int[] recommendTabRgb={51,51,51};
    
    /**
     * Shown from initViews until productHandler receives its first reply.
     */
    private LoadingDialog loadingDialog;
   
	

	/***
	 * 初始化
	 */
	private void initViews(){
		// Registers for EventBus before anything else. The matching unregister is in onDestroy, so
		// initViews must run exactly once per instance.
		EventBus.getDefault().register(this);
		commentListView = (ListView) findViewById(R.id.plListView);
		promotionListView = (ListView) findViewById(R.id.cxListView);
		descWebView = (WebView) findViewById(R.id.webView);
		recommendGridView = (MyGridView) findViewById(R.id.tjGridView);
		scrollView = (ObservableScrollView) findViewById(R.id.myScrollView);
		titleBar = (RelativeLayout) findViewById(R.id.title2);
		backImage = (ImageView) findViewById(R.id.back);
		titleBackImage = (ImageView) findViewById(R.id.back2);
		moreImage = (ImageView) findViewById(R.id.more);
		moreMenuImage = (ImageView) findViewById(R.id.more2);
		cartImage = (ImageView) findViewById(R.id.gouwuc);
		cartTitleImage = (ImageView) findViewById(R.id.gouwuc2);
		productTab = (TextView) findViewById(R.id.shangp);
		allCommentsButton = (TextView) findViewById(R.id.qunbu);
		addToCartButton = (TextView) findViewById(R.id.addGouwu);
		originalPriceLabel = (TextView) findViewById(R.id.yuanjiaText);
		descTab = (TextView) findViewById(R.id.desc);
		buyButton = (TextView) findViewById(R.id.goumai);
		recommendTab = (TextView) findViewById(R.id.tuijian);
		// recommendEntryLayout and recommendTopLayout are both looked up by R.id.tuijianLay, so
		// they are the same view: showProduct switches its visibility and its top gives
		// recommendScrollOffset.
		recommendEntryLayout = (RelativeLayout) findViewById(R.id.tuijianLay);
		serviceLayout = (LinearLayout) findViewById(R.id.kefu);
		shopLayout = (LinearLayout) findViewById(R.id.dianpu);
		specLayout = (RelativeLayout) findViewById(R.id.guige);
		recommendTopLayout = (RelativeLayout) findViewById(R.id.tuijianLay);
		detailLayout = (RelativeLayout) findViewById(R.id.xiangqiLay);
		productSection = (RelativeLayout) findViewById(R.id.shangpV);
		descSection = (RelativeLayout) findViewById(R.id.descV);
		recommendSection = (RelativeLayout) findViewById(R.id.tuijianV);
		bannerView=(ImageCycleView) findViewById(R.id.ad_view);
		sellerLogoImage = (ImageView) findViewById(R.id.sellerLogo);
		scrollTopImage = (ImageView) findViewById(R.id.diwuImage);
		productNameText = (TextView) findViewById(R.id.productName);
		favoriteImage = (ImageView) findViewById(R.id.shoucImage);
		favoriteText = (TextView) findViewById(R.id.shoucText);
		priceText = (TextView) findViewById(R.id.price);
		originalPriceText = (TextView) findViewById(R.id.yuanjia);
		soldCountText = (TextView) findViewById(R.id.yishou);
		originPlaceText = (TextView) findViewById(R.id.chandi);
		shippingText = (TextView) findViewById(R.id.psfs);
		ratingCountText = (TextView) findViewById(R.id.pjiaNum);
		specText = (TextView) findViewById(R.id.guigeText);
		goodRateText = (TextView) findViewById(R.id.haopdu);
		sellerNameText = (TextView) findViewById(R.id.sellerName);
		enterSellerText = (TextView) findViewById(R.id.jinrSeller);
		allCommentCountText = (TextView) findViewById(R.id.quanbuNum);
		favoriteCountText = (TextView) findViewById(R.id.shoucNum);
		sellerLevel1Image = (ImageView) findViewById(R.id.level1);
		sellerLevel2Image = (ImageView) findViewById(R.id.level2);
		sellerLevel3Image = (ImageView) findViewById(R.id.level3);
		sellerLevel4Image = (ImageView) findViewById(R.id.level4);
		sellerLevel5Image = (ImageView) findViewById(R.id.level5);
		// Every title-bar piece starts fully transparent to match scroll position 0; the tabs use
		// their default RGB with alpha 0.
		moreMenuImage.setImageAlpha(minAlpha);
		cartTitleImage.setImageAlpha(minAlpha);
		titleBackImage.setImageAlpha(minAlpha);
		scrollTopImage.setImageAlpha(minAlpha);
		descTab.setTextColor(Color.argb(minAlpha,descTabRgb[0],descTabRgb[1],descTabRgb[2]));
		recommendTab.setTextColor(Color.argb(minAlpha,recommendTabRgb[0],recommendTabRgb[1],recommendTabRgb[2]));
		productTab.setTextColor(Color.argb(minAlpha,productTabRgb[0],productTabRgb[1],productTabRgb[2]));
		recommendSection.setBackgroundColor(Color.argb(minAlpha,255,140,0));
		productSection.setBackgroundColor(Color.argb(minAlpha,255,140,0));
		descSection.setBackgroundColor(Color.argb(minAlpha,255,140,0));
		titleBar.getBackground().setAlpha(minAlpha);
		backImage.setOnClickListener(clickListener);
		titleBackImage.setOnClickListener(clickListener);
		productTab.setOnClickListener(clickListener);
		descTab.setOnClickListener(clickListener);
		recommendTab.setOnClickListener(clickListener);
		buyButton.setOnClickListener(clickListener);
		moreMenuImage.setOnClickListener(clickListener);
		specLayout.setOnClickListener(clickListener);
		scrollTopImage.setOnClickListener(clickListener);
		favoriteImage.setOnClickListener(clickListener);
		favoriteText.setOnClickListener(clickListener);
		serviceLayout.setOnClickListener(clickListener);
		shopLayout.setOnClickListener(clickListener);
		addToCartButton.setOnClickListener(clickListener);
		cartTitleImage.setOnClickListener(clickListener);
		enterSellerText.setOnClickListener(clickListener);
		allCommentsButton.setOnClickListener(clickListener);
		// The scroll content and spec row stay hidden until showProduct has data. showProduct then
		// shows the scroll view, and shows the spec row only when the product has types.
		scrollView.setVisibility(View.GONE);
		specLayout.setVisibility(View.GONE);
		imageLoader = new ImageLoader(this);
		// The API object comes from DaoFactory by name and is cast. Every network call in this
		// screen goes through it, with results posted to one of the Handler fields.
		apiClient =(SysConfigApi) DaoFactory.selectModel("SysConfig",this);
		scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
            	// Tab selection uses the raw y, before the clamping below. Above descScrollOffset
            	// the product tab is highlighted, between the two offsets the description tab, and
            	// at or past recommendScrollOffset the recommendation tab; only the matching
            	// orange section strip stays visible.
            	if(y<descScrollOffset){
					descTabRgb[0]=51;
					descTabRgb[1]=51;
					descTabRgb[2]=51;
					descTab.setTextColor(Color.rgb(51,51,51));
					recommendTabRgb[0]=51;
					recommendTabRgb[1]=51;
					recommendTabRgb[2]=51;
					recommendTab.setTextColor(Color.rgb(51,51,51));
					productTabRgb[0]=255;
					productTabRgb[1]=140;
					productTabRgb[2]=0;
					productTab.setTextColor(Color.rgb(255,140,0));
					productSection.setVisibility(View.VISIBLE);
					recommendSection.setVisibility(View.GONE);
					descSection.setVisibility(View.GONE);

				}
				if(y>=descScrollOffset && y<recommendScrollOffset){
					descTabRgb[0]=255;
					descTabRgb[1]=140;
					descTabRgb[2]=0;
					descTab.setTextColor(Color.rgb(255,140,0));
					recommendTabRgb[0]=51;
					recommendTabRgb[1]=51;
					recommendTabRgb[2]=51;
					recommendTab.setTextColor(Color.rgb(51,51,51));
					productTabRgb[0]=51;
					productTabRgb[1]=51;
					productTabRgb[2]=51;
					productTab.setTextColor(Color.rgb(51,51,51));
					productSection.setVisibility(View.GONE);
					recommendSection.setVisibility(View.GONE);
					descSection.setVisibility(View.VISIBLE);
				}
				if(y>= recommendScrollOffset){
					descTabRgb[0]=51;
					descTabRgb[1]=51;
					descTabRgb[2]=51;
					descTab.setTextColor(Color.rgb(51,51,51));
					recommendTabRgb[0]=255;
					recommendTabRgb[1]=140;
					recommendTabRgb[2]=0;
					recommendTab.setTextColor(Color.rgb(255,140,0));
					productTabRgb[0]=51;
					productTabRgb[1]=51;
					productTabRgb[2]=51;
					productTab.setTextColor(Color.rgb(51,51,51));
					productSection.setVisibility(View.GONE);
					recommendSection.setVisibility(View.VISIBLE);
					descSection.setVisibility(View.GONE);
				}
                // y is clamped to 0..scrollThreshold only for the fade, so overscroll and long
                // scrolls both give an alpha within range.
                if(y>scrollThreshold){
                	y=scrollThreshold;
				}
				if(y<0){
                	y=0;
				}
				if(scrollThreshold>0){
					// Integer scaling of the clamped position. With scrollThreshold 300px (100dp
					// at density 3) and y 150, diff is 150*255/300 = 127, so alpha is 127; at y
					// 300 or more it is 255. The check above keeps this from dividing by zero.
					int diff=y*(maxAlpha-minAlpha)/scrollThreshold;
					int alpha=diff+minAlpha;
					// Stored so onRestart can restore the same fade. The alpha is then applied to
					// the title background, the three section strips, the four icons and the three
					// tab texts, each with its current RGB.
					toolbarAlpha=alpha;
					titleBar.getBackground().setAlpha(alpha);
					recommendSection.setBackgroundColor(Color.argb(alpha,255,140,0));
					productSection.setBackgroundColor(Color.argb(alpha,255,140,0));
					descSection.setBackgroundColor(Color.argb(alpha,255,140,0));
					moreMenuImage.setImageAlpha(alpha);
					cartTitleImage.setImageAlpha(alpha);
					titleBackImage.setImageAlpha(alpha);
					scrollTopImage.setImageAlpha(alpha);
					descTab.setTextColor(Color.argb(alpha,descTabRgb[0],descTabRgb[1],descTabRgb[2]));
					recommendTab.setTextColor(Color.argb(alpha,recommendTabRgb[0],recommendTabRgb[1],recommendTabRgb[2]));
					productTab.setTextColor(Color.argb(alpha,productTabRgb[0],productTabRgb[1],productTabRgb[2]));
				}

            }
        });
		 // 100dp converted to px for this device's density.
		 scrollThreshold=ScreenUtils.dpToPx(100f,this);
		 // The loading dialog cannot be cancelled, but the key listener below ends the screen on
		 // any key.
		 loadingDialog=LoadingDialog.show(this);
		 loadingDialog.setCancelable(false);
		 loadingDialog.show();
		 loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			 @Override
			 public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				 // Any key event, Back included, dismisses the dialog and finishes the activity.
				 // Returning false leaves the event unconsumed.
				 loadingDialog.dismiss();
				 ShoppingProductInfoShowActivity.this.finish();
				 return false;
			 }
		 });
	}
	
	/**
	 * 点击监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.back2:
					ShoppingProductInfoShowActivity.this.finish();
					break;
				// Product tab: highlights itself, shows its strip and scrolls to the top. The
				// scroll is posted so it runs after pending layout.
				case R.id.shangp:
					productTabRgb[0]=255;
					productTabRgb[1]=140;
					productTabRgb[2]=0;
					recommendTabRgb[0]=51;
					recommendTabRgb[1]=51;
					recommendTabRgb[2]=51;
					descTabRgb[0]=51;
					descTabRgb[1]=51;
					descTabRgb[2]=51;
					descTab.setTextColor(Color.rgb(descTabRgb[0],descTabRgb[1],descTabRgb[2]));
					recommendTab.setTextColor(Color.rgb(recommendTabRgb[0],recommendTabRgb[1],recommendTabRgb[2]));
					productTab.setTextColor(Color.rgb(productTabRgb[0],productTabRgb[1],productTabRgb[2]));
					productSection.setVisibility(View.VISIBLE);
					recommendSection.setVisibility(View.GONE);
					descSection.setVisibility(View.GONE);
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.fullScroll(ScrollView.FOCUS_UP);
						}
					});
					break;
				case R.id.desc:
				 	// Skipped while descScrollOffset is still 0, that is, before the description
				 	// has been measured. Otherwise it highlights this tab and smooth-scrolls to
				 	// the offset, and the scroll listener then re-applies the same state from the
				 	// new y.
				 	if(descScrollOffset!=0){
						descTabRgb[0]=255;
						descTabRgb[1]=140;
						descTabRgb[2]=0;
						productTabRgb[0]=51;
						productTabRgb[1]=51;
						productTabRgb[2]=51;
						recommendTabRgb[0]=51;
						recommendTabRgb[1]=51;
						recommendTabRgb[2]=51;
						descTab.setTextColor(Color.rgb(descTabRgb[0],descTabRgb[1],descTabRgb[2]));
						recommendTab.setTextColor(Color.rgb(recommendTabRgb[0],recommendTabRgb[1],recommendTabRgb[2]));
						productTab.setTextColor(Color.rgb(productTabRgb[0],productTabRgb[1],productTabRgb[2]));
						productSection.setVisibility(View.GONE);
						recommendSection.setVisibility(View.GONE);
						descSection.setVisibility(View.VISIBLE);
						scrollView.smoothScrollTo(0,descScrollOffset);
					}
					break;
				case R.id.tuijian:
					if(recommendScrollOffset!=0){
						recommendTabRgb[0]=255;
						recommendTabRgb[1]=140;
						recommendTabRgb[2]=0;
						productTabRgb[0]=51;
						productTabRgb[1]=51;
						productTabRgb[2]=51;
						descTabRgb[0]=51;
						descTabRgb[1]=51;
						descTabRgb[2]=51;
						descTab.setTextColor(Color.rgb(descTabRgb[0],descTabRgb[1],descTabRgb[2]));
						recommendTab.setTextColor(Color.rgb(recommendTabRgb[0],recommendTabRgb[1],recommendTabRgb[2]));
						productTab.setTextColor(Color.rgb(productTabRgb[0],productTabRgb[1],productTabRgb[2]));
						productSection.setVisibility(View.GONE);
						recommendSection.setVisibility(View.VISIBLE);
						descSection.setVisibility(View.GONE);
						scrollView.smoothScrollTo(0,recommendScrollOffset);
					}
					break;
				// Buy. With a selectedType and a logged-in user, it checks the stock of that
				// type's price entry; if there is at least 1, it shows a blocking spinner and
				// requests an order summary, whose reply arrives in orderHandler. A user who is
				// not logged in goes to login with request code 101. With no type chosen, it opens
				// the type-selection screen with type 1.
				case R.id.goumai:
					if(selectedType!=null){
						if(apiClient.getLoginUserId()!=null){
							// Looks up the price entry by the selected type name; if getZuheSl is
							// 0, only a stock-shortage toast appears.
							if(product.getProductTypesJg().get(selectedType).getZuheSl().intValue()>=1 ) {
								orderProgressDialog = new ProgressDialog(ShoppingProductInfoShowActivity.this);
								orderProgressDialog.setMessage(getResources().getString(R.string.czz));
								orderProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								orderProgressDialog.setIndeterminate(false);
								orderProgressDialog.setCancelable(false);
								orderProgressDialog.show();
								apiClient.getOrderSmBeanZj(orderHandler, quantity + "", selectedType, product.getProductTypesJg().get(selectedType).getProductTypePriceId(), product.getProductId(), null);
							}else{
								MessageUtils2.showToast(getString(R.string.kucbuz),ShoppingProductInfoShowActivity.this);
							}
						}else{
							startActivityForResult(new Intent(ShoppingProductInfoShowActivity.this, LoginThirdActivity.class), 101);
						}

					}else{
						if(product!=null){
							Intent intent = new Intent(ShoppingProductInfoShowActivity.this,ProductOrderSelectTypeActivity.class);
							Bundle bundle=new Bundle();
							intent.putExtra("selecType", selectedType);
							bundle.putSerializable("productFrontBean", product);
							intent.putExtras(bundle);
							intent.putExtra("type", 1);
							startActivity(intent);
						}
					}
					break;
				// Add to cart always goes through the type-selection screen, passing type 2, the
				// current selection and the quantity.
				case R.id.addGouwu:
					if(product!=null){
						Intent intent = new Intent(ShoppingProductInfoShowActivity.this,ProductOrderSelectTypeActivity.class);
						intent.putExtra("selecType", selectedType);
						intent.putExtra("num", quantity);
						Bundle bundle=new Bundle();
						bundle.putSerializable("productFrontBean", product);
						intent.putExtras(bundle);
						intent.putExtra("type", 2);
						startActivity(intent);
					}
					break;
				// The spec row opens the same screen with type 4 and request code 103.
				// onActivityResult does nothing with that code; selectedType changes only through
				// the String[] EventBus event.
				case R.id.guige:
					if(product!=null){
						Intent intent = new Intent(ShoppingProductInfoShowActivity.this,ProductOrderSelectTypeActivity.class);
						intent.putExtra("type", 4);
						intent.putExtra("selecType", selectedType);
						intent.putExtra("num", quantity);
						Bundle bundle=new Bundle();
						bundle.putSerializable("productFrontBean", product);
						intent.putExtras(bundle);
						startActivityForResult(intent, 103);
					}
					break;
				// Favorite toggle for both the icon and its label. An already collected product
				// gets a cancel request and the method returns; otherwise a save request is sent.
				// favoriteEnabled is cleared before each request so further taps wait for
				// favoriteHandler.
				case R.id.shoucImage:
				case R.id.shoucText:
					if(apiClient.getLoginUserId()!=null){
						if(favoriteEnabled){
							if(product!=null&&product.getIsCollection()!=null&&product.getIsCollection()>0){
								favoriteEnabled=false;
								try {
									apiClient.cancelCollection(favoriteHandler,product.getProductId().toString(),"12");
								} catch (Exception e) {
									e.printStackTrace();
								}

								return;
							}
							if(product!=null){
								favoriteEnabled=false;
								try {
									apiClient.saveCollection(favoriteHandler,product.getProductId().toString(),product.getProductName(),"12");
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					}else{
						startActivityForResult(new Intent(ShoppingProductInfoShowActivity.this, LoginThirdActivity.class), 101);
					}
					break;
				// Opens the full comment list for this product id.
				case R.id.qunbu:
					Intent allIntent=new Intent(ShoppingProductInfoShowActivity.this,ShoppingProductCommentAllActivity.class);
					allIntent.putExtra("productId",product.getProductId().toString());
					startActivity(allIntent);
					break;
				case R.id.dianpu:
					if(product!=null&&product.getSellersId()!=null){
						Intent intent=null;
						// When Constants.countryId is "4", the seller cart variant of the seller
						// screen opens.
						if(Constants.countryId.equals("4")){
							 intent = new Intent(ShoppingProductInfoShowActivity.this, ShoppingSellerCartInfoShowActivity.class);
						}else{
							 intent = new Intent(ShoppingProductInfoShowActivity.this, ShoppingSellerInfoShowActivity.class);
						}
						intent.putExtra("sellersId", product.getSellersId().toString());
						startActivity(intent);
					}
					break;
				// The cart icon opens MainActivity with the ShoppingCartFargment extra set to
				// true.
				case R.id.gouwuc2:
					Intent intent=new Intent(ShoppingProductInfoShowActivity.this, MainActivity.class);
					intent.putExtra("ShoppingCartFargment", true);
					startActivity(intent);
					break;
				// Same routing as the dianpu case above, started from the enter-seller text.
				case R.id.jinrSeller:
					if(product!=null&&product.getSellersId()!=null){
						Intent intent2=null;
						if(Constants.countryId.equals("4")){
							 intent2 = new Intent(ShoppingProductInfoShowActivity.this, ShoppingSellerCartInfoShowActivity.class);
						}else{
							 intent2 = new Intent(ShoppingProductInfoShowActivity.this, ShoppingSellerInfoShowActivity.class);
						}
						intent2.putExtra("sellersId", product.getSellersId().toString());
						startActivity(intent2);
					}
					
					break;
				// Builds a new 130x132dp popup on each tap and shows the unread dot according to
				// hasNewMessage. Its three items are wired back to this listener, and any touch on
				// the popup's content dismisses it and clears moreMenuPopup.
				case R.id.more2:
					View view = getLayoutInflater().inflate(R.layout.shopping_product_info_popview_item, null, false);
					moreMenuPopup = new PopupWindow(view, ScreenUtils.dpToPx(130f,ShoppingProductInfoShowActivity.this), ScreenUtils.dpToPx(132f,ShoppingProductInfoShowActivity.this));
					ImageView dianImage=(ImageView) view.findViewById(R.id.dian);
					if(hasNewMessage){
						dianImage.setVisibility(View.VISIBLE);
					}else{
						dianImage.setVisibility(View.GONE);
					}
					messageMenuItem = (LinearLayout) view.findViewById(R.id.xioaixLay);
					shareMenuItem = (LinearLayout) view.findViewById(R.id.fenxLay);
					homeMenuItem = (LinearLayout) view.findViewById(R.id.homeLay);
					messageMenuItem.setOnClickListener(clickListener);
					shareMenuItem.setOnClickListener(clickListener);
					homeMenuItem.setOnClickListener(clickListener);
					moreMenuPopup.setOutsideTouchable(true);
					moreMenuPopup.setFocusable(true);
					view.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
								moreMenuPopup.dismiss();
								moreMenuPopup = null;
							}
							return false;
						}
					});
					moreMenuPopup.showAsDropDown(v, 0, 0);
					break;
				// Each popup item closes the popup before acting. Messages need a logged-in user,
				// like buy and favorite; otherwise login opens with code 101.
				case R.id.xioaixLay:
					if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
						moreMenuPopup.dismiss();
						moreMenuPopup = null;
					}
					if(apiClient.getLoginUserId()!=null){
						Intent intent1 = new Intent(ShoppingProductInfoShowActivity.this, MyMessageMainActivity.class);
						startActivity(intent1);
					}else{
						startActivityForResult(new Intent(ShoppingProductInfoShowActivity.this, LoginThirdActivity.class), 101);
					}
					break;
				// Sharing needs the loaded product, because share() reads its name, description,
				// id and default image.
				case R.id.fenxLay:
					if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
						moreMenuPopup.dismiss();
						moreMenuPopup = null;
					}
					if(product!=null){
						share();
					}
					break;
				case R.id.homeLay:
					if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
						moreMenuPopup.dismiss();
						moreMenuPopup = null;
					}
					Intent intent3 = new Intent(ShoppingProductInfoShowActivity.this, MainActivity.class);
					startActivity(intent3);
					break;
				// Scroll-to-top icon, posted like the product tab so fullScroll runs after pending
				// layout.
				case R.id.diwuImage:
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.fullScroll(ScrollView.FOCUS_UP);
						}
					});
					break;
				// Customer service. A logged-in user whose id equals the product's app user id
				// gets a toast and no chat; otherwise a chat window opens with that app user id. A
				// user who is not logged in goes to login with code 101.
				case R.id.kefu:
					if(product!=null){
						if(apiClient.getLoginUserId()!=null){
							if(product.getAppUserId()!=null&&product.getAppUserId().equals(Constants.loginUserId)){
								MessageUtils2.showToast(getString(R.string.linzjdecp),ShoppingProductInfoShowActivity.this);
								return;
							}
							if(product.getAppUserId()!=null){
								Intent ksIntent = new Intent(ShoppingProductInfoShowActivity.this,MessageWindowActivity.class);
								ksIntent.putExtra("toAppUserId",product.getAppUserId().intValue());
								startActivity(ksIntent);
							}
						}else{
							startActivityForResult(new Intent(ShoppingProductInfoShowActivity.this, LoginThirdActivity.class), 101);
						}
					}
					break;
				default:break;
			}
		}
	};
	/**
	 * Builds the one-key share sheet. The locale parameter appended to the product link follows
	 * Constants.appParam: zh and en are mapped explicitly and every other value becomes my_MM. The
	 * title is the app name, the recommendation label, a colon and the product name, and a null
	 * short description becomes empty text. ShareCallback gets the same name, description and
	 * locale to rebuild content for each platform.
	 */
	private void share(){
		final String productName = product.getProductName();
		final String shortDesc=product.getShortDesc();
		String locale="";
		switch (Constants.appParam){
			case "zh":
				locale+=("&locale=zh_CN");
				break;
			case "en":
				locale+=("&locale=en_US");
				break;
			default:
				locale+=("&locale=my_MM");
				break;
		}
		// ShareSDK is initialised on every call, before the OnekeyShare object is created and
		// shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setShareContentCustomizeCallback(new ShareCallback(productName,shortDesc,locale));
		oks.setText(shortDesc!=null?shortDesc:"");
		oks.setUrl("http://mm.shopserver.example/phoneProduct/getProduct?reqFrom=2&app=1&productId="+product.getProductId().toString()+locale);
		oks.setImageUrl("http://mmm.shopserver.example"+product.getDefImg());
		oks.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.tuijian)+":"+productName);
		oks.show(this);
	}
	/**
	 * Receives the product load. Any reply first closes the loading dialog. What 0 shows a network
	 * error; what 1 reads the ProductFrontBean stored under Constants.applyAction. A null bean is
	 * treated like a network error and leaves the scroll view hidden.
	 */
	private Handler productHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Returns early once the activity is destroyed, so late replies touch no views; the
			// other Handlers here do the same.
			if(isDestroyed){
				return;
			}
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			Bundle data=null;
			switch (msg.what) {
				case 0:
					MessageUtils2.showToast(getString(R.string.network_err),ShoppingProductInfoShowActivity.this);
					break;
				case 1:
					 data=msg.getData();
					product=(ProductFrontBean) data.getSerializable(Constants.applyAction);
					if(product!=null){
						// The currency string must be stored before showProduct, because every
						// price text appends Constants.currencySymbol.
						Constants.currencySymbol=product.getCurrencyFh();
						showProduct();
						// Resets the title background to transparent after showProduct, matching
						// scroll position 0.
						titleBar.getBackground().setAlpha(0);
					}else{
						MessageUtils2.showToast(getString(R.string.network_err),ShoppingProductInfoShowActivity.this);
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Receives the order-summary reply for the buy button. The spinner is closed on any reply.
	 * What 1 with a bean stores the bean's currency symbol and opens the order entry screen with
	 * the summary, quantity, selected type, its price id and the product id; any other what shows
	 * a network error.
	 */
	Handler orderHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if(isDestroyed){
				return;
			}
			Bundle data=null;
			OrderSmBean orderSmBean;
			if(orderProgressDialog!=null&&orderProgressDialog.isShowing()){
				orderProgressDialog.dismiss();
			}
			switch (msg.what) {
				case 1:
					data=msg.getData();
					orderSmBean=(OrderSmBean) data.getSerializable(com.jalvatro.yipaiplay.utils.Constants.applyAction);
					if(orderSmBean!=null){
						Constants.currencySymbol=orderSmBean.getCurrencyFh();
						Intent inti2=new Intent(ShoppingProductInfoShowActivity.this, ProductOrderEnterActivity.class);
						Bundle bundle=new Bundle();
						bundle.putSerializable("orderSmBean", orderSmBean);
						bundle.putString("num",quantity+"");
						bundle.putString("selecType", selectedType);
						bundle.putLong("productTypePriceId", product.getProductTypesJg().get(selectedType).getProductTypePriceId());
						bundle.putInt("productId", product.getProductId());
						inti2.putExtras(bundle);
						startActivity(inti2);
					}else{
						MessageUtils2.showToast(getString(R.string.xaidanshibai), ShoppingProductInfoShowActivity.this);
					}
					break;
				default:
					MessageUtils2.showToast(getString(R.string.network_err), ShoppingProductInfoShowActivity.this);
			}
		}
	};
	/**
	 * Fills every section from product and assumes it is non-null, which productHandler checks
	 * before calling. Sections with missing or empty data are hidden or get default text. The
	 * description page load here starts the offset measurement that the tabs depend on.
	 */
	void showProduct(){
		// Product type 8 hides both the recommendation entry and the shop button; any other value,
		// null included, shows them.
		if(product.getProType()!=null&&product.getProType().intValue() ==8){
			recommendEntryLayout.setVisibility(View.GONE);
			shopLayout.setVisibility(View.GONE);
		}else{
			recommendEntryLayout.setVisibility(View.VISIBLE);
			shopLayout.setVisibility(View.VISIBLE);
		}
		// Joins the non-null type names with commas, so types A, null, B give "A,B". The spec text
		// set here is later replaced by the block further down, which runs on the same condition.
		if(product.getProductTypes()!=null&&product.getProductTypes().size()>0){
			String msg="";
			for(ProductTypeGmBean bean:product.getProductTypes()){
				if(bean.getTypeName()!=null){
					if(msg.equals("")){
						msg=bean.getTypeName();
					}else{
						msg=msg+","+bean.getTypeName();
					}
				}
			}
			specLayout.setVisibility(View.VISIBLE);
			specText.setText(getString(R.string.please_select)+":"+msg);
		}
		//promotion
		if(product.getPromotionSjProdBeans()!=null&&product.getPromotionSjProdBeans().size()>0){
			List<PromotionSjProdBean> promotionSjProdBeans=new ArrayList<>();
			// 类型 9 的促销合并为一条：第一条保留，第二条的标题作为其副标题
			PromotionSjProdBean couponSjProdBean=null;
			// Only the first two type-9 entries are used: the first is kept, the second's title
			// goes into it, and the loop stops. Example: types [9 A, 3 B, 9 C, 9 D] give [A with
			// subtitle C, B]. D is dropped because the second loop skips every type 9.
			for( PromotionSjProdBean bean:product.getPromotionSjProdBeans()){
				if(bean.getPromotionType()!=null&&bean.getPromotionType().intValue() ==9){
					if(couponSjProdBean!=null){
						couponSjProdBean.setPromotionTitle2(bean.getPromotionTitle());
						break;
					}else{
						couponSjProdBean=bean;
					}
				}
			}
			if(couponSjProdBean!=null){
				promotionSjProdBeans.add(couponSjProdBean);
			}
			// Non-9 promotions follow the merged entry in their original order; entries with a
			// null type are kept here.
			for(PromotionSjProdBean bean:product.getPromotionSjProdBeans()){
				if(bean.getPromotionType()!=null&&bean.getPromotionType().intValue() ==9){

				}else{
					promotionSjProdBeans.add(bean);
				}
			}
			PromotionAdapter2 adapter=new PromotionAdapter2(this,promotionSjProdBeans);
			promotionListView.setAdapter(adapter);
			// Any promotion row opens the seller's promotion page when the product has a seller
			// id, sending the user to login (code 101) first if nobody is logged in.
			promotionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(product.getSellersId()!=null){
						if(apiClient.getLoginUserId()!=null){
							Intent intent = new Intent(ShoppingProductInfoShowActivity.this, SellerPromotionActivity.class);
							intent.putExtra("sellersId",product.getSellersId().toString());
							intent.putExtra("productId",product.getProductId().toString());
							startActivity(intent);
						}else{
							startActivityForResult(new Intent(ShoppingProductInfoShowActivity.this, LoginThirdActivity.class), 101);
						}

					}
				}
			});
			ListViewUtils.measureListHeightForContext(promotionListView,this);
		}else{
			promotionListView.setVisibility(View.GONE);
		}
		// Ratings fill the comment list, and each row opens the full comment screen. With no
		// ratings, only the all-comments button is hidden; the list stays as laid out.
		if(product.getProdRatings()!=null&&product.getProdRatings().size()>0){
			ProdRatingAdapter3 adapter=new ProdRatingAdapter3(this,product.getProdRatings());
			commentListView.setAdapter(adapter);
			ListViewUtils.measureListHeightForContext(commentListView,this);
			commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent allIntent=new Intent(ShoppingProductInfoShowActivity.this,ShoppingProductCommentAllActivity.class);
					allIntent.putExtra("productId",product.getProductId().toString());
					startActivity(allIntent);
				}
			});
		}else{
			allCommentsButton.setVisibility(View.GONE);
		}
		if(product.getProductMedias()!=null){

			// Each media entry contributes its second element as the image path. An entry that
			// throws, such as an array shorter than two, is printed and skipped before either list
			// is touched, so bannerUrls and bannerPaths keep the same length. The banner is set
			// only if at least one path was added.
			for(String[] media:product.getProductMedias()){
				try{
					bannerUrls.add("http://mmm.shopserver.example"+media[1]);
					bannerPaths.add(media[1]);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			if(bannerUrls.size()!=0){
				bannerView.setImages(bannerUrls,bannerClickListener,1);
			}
		}else{
			// Without a media list, the default image alone fills the banner; with neither, the
			// banner gets no images.
			if(product.getDefImg() != null){
				bannerUrls.add("http://mmm.shopserver.example"+product.getDefImg());
				bannerPaths.add(product.getDefImg());
				bannerView.setImages(bannerUrls,bannerClickListener,1);
			}
		}
		if(product.getProductName() != null){
			productNameText.setText(product.getProductName());
		}
		if(product.getIsCollection()!=null &&product.getIsCollection()>0){
			favoriteImage.setImageResource(R.drawable.shoucz_shopping);
		}else{
			favoriteImage.setImageResource(R.drawable.shouc_shopping);
		}
		// A positive promotion price becomes the main price, and the regular price follows a colon
		// with strike-through; otherwise the regular price is shown and the struck field is
		// emptied.
		if(product.getPromotionPrice()!=null&&product.getPromotionPrice()>0){
			priceText.setText(PriceFormatter.format(product.getPromotionPrice())+ Constants.currencySymbol);
			if(product.getPrice() != null){
				originalPriceText.setText(":"+PriceFormatter.format(product.getPrice())+Constants.currencySymbol);
				originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				originalPriceText.getPaint().setAntiAlias(true);
			}
		}else{
			if(product.getPrice() != null){
				priceText.setText(PriceFormatter.format(product.getPrice())+Constants.currencySymbol);
				originalPriceText.setText("");
			}
		}
		// The sold count falls back to 0 when the bean has none.
		if(product.getBuyCount() != null){
			soldCountText.setText(getString(R.string.yishou)+product.getBuyCount());
		}else{
			soldCountText.setText(getString(R.string.yishou)+"0");
		}
		if(product.getFromPathName() != null){
			originPlaceText.setText(product.getFromPathName());
		}else{
			originPlaceText.setText("");
		}
		// Builds one entry per logistics model as name, formatted fee and currency symbol,
		// separated by two spaces; two models give "name1fee1sym  name2fee2sym". A model that
		// throws is skipped but still gets its separator. With no psfs or an empty model list, the
		// R.string.baoyou text is shown instead.
		if(product.getPsfs()!=null&&product.getPsfs().getLogisModels().size()>0){
			String peisValue="";
			for(int i=0;i<product.getPsfs().getLogisModels().size();i++){
				try{
					peisValue+=product.getPsfs().getLogisModels().get(i).getModelName()+PriceFormatter.format(product.getPsfs().getLogisModels().get(i).getMoney())+Constants.currencySymbol;
				}catch (Exception e){
					e.printStackTrace();
				}

				if(i<product.getPsfs().getLogisModels().size()-1){
					peisValue+="  ";
				}
			}
			shippingText.setText(getString(R.string.peisfs)+" : "+peisValue);
		}else{
			shippingText.setText(getString(R.string.peisfs)+" : "+getString(R.string.baoyou));
		}
		// Rebuilds the spec text from all type names, with the please-select label and two spaces,
		// replacing the text set in the first block. With no types, the spec row is hidden.
		if(product.getProductTypes()!=null&&product.getProductTypes().size()>0){
			String v="";
			for( int i=0;i<product.getProductTypes().size();i++){
				v+=product.getProductTypes().get(i).getTypeName();
				if(i<product.getProductTypes().size()-1){
					v+=",";
				}
			}
			specText.setText(getString(R.string.please_select)+"  "+v);
		}else{
			specLayout.setVisibility(View.GONE);
		}
		// The rating count is formatted into the R.string.baobpj pattern, and the good-rate value
		// gets a percent sign appended.
		ratingCountText.setText(String.format(getString(R.string.baobpj), product.getCustomerRating()));
		goodRateText.setText(product.getCustomerRatingGood()+"%");
		imageLoader.display(sellerLogoImage,"http://mmm.shopserver.example"+product.getSellerLogo());
		if(product.getSellerName()!=null){
			sellerNameText.setText(product.getSellerName());
		}
		allCommentCountText.setText(product.getSellerCpSl().toString());
		favoriteCountText.setText(product.getSellerScRs().toString());
        // Wide viewport plus overview mode makes the description HTML scale to the WebView's
        // width.
        WebSettings webSettings = descWebView.getSettings();  
        webSettings.setUseWideViewPort(true);  
        webSettings.setLoadWithOverviewMode(true);  
		// Returning true consumes every touch before the WebView handles it, so the description
		// cannot be scrolled, zoomed or clicked on its own.
		descWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		descWebView.setWebChromeClient(new WebChromeClient());
		// Offsets are measured when the description finishes loading, because its height moves the
		// detail and recommendation sections. Each offset is the section's top minus 50dp.
		descWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				descScrollOffset=detailLayout.getTop()-ScreenUtils.dpToPx(50f,ShoppingProductInfoShowActivity.this);
				recommendScrollOffset=recommendTopLayout.getTop()-ScreenUtils.dpToPx(50f,ShoppingProductInfoShowActivity.this);
			}
		});
        // Loads the product's HTML description with no base URL.
        descWebView.loadDataWithBaseURL(null,product.getFullDesc(), "text/html", "utf-8", null);
		showSellerLevel();
		// Recommended products fill the grid. A tap opens another instance of this screen for that
		// product id, and activityStack limits how many stay open.
		if(product.getQtProduct() != null && product.getQtProduct().size() > 0){
			recommendAdapter = new ProductGridAdapter(this, product.getQtProduct());
			recommendGridView.setAdapter(recommendAdapter);
			recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(ShoppingProductInfoShowActivity.this, ShoppingProductInfoShowActivity.class);
					intent.putExtra("productId",product.getQtProduct().get(position).getProductId().toString());
					startActivity(intent);
				}
			});
		}
		scrollView.setVisibility(View.VISIBLE);
		// Measures the offsets again one second after the scroll view is made visible, with the
		// same formula as onPageFinished; whichever runs last sets the values.
		android.os.Handler handler=new android.os.Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				descScrollOffset=detailLayout.getTop()-ScreenUtils.dpToPx(50f,ShoppingProductInfoShowActivity.this);
				recommendScrollOffset=recommendTopLayout.getTop()-ScreenUtils.dpToPx(50f,ShoppingProductInfoShowActivity.this);
			}
		}, 1000);
	}
    /**
     * Opens the image viewer at the tapped position, passing the raw bannerPaths list under the
     * "iamgePath" key.
     */
    private ImageCycleView.OnItemClickListener bannerClickListener=new ImageCycleView.OnItemClickListener() {

		@Override
		public void onItemClick(int position, View imageView) {
			if(bannerUrls!=null){
				Intent intent = new Intent(ShoppingProductInfoShowActivity.this, CommentImageInfoShow.class);
				intent.putExtra("pos", position);				
			    Bundle bundle = new Bundle();
			    bundle.putStringArrayList("iamgePath",bannerPaths);
			    intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};
	/***
	 * 按卖家等级显示等级图标
	 */
	void showSellerLevel(){
		// Five level images show the seller level. Levels 0 to 4 hide every image past the level
		// count and keep the layout's drawable. Levels 6 to 10 show level minus 5 zhuanshi images,
		// 11 to 15 show level minus 10 yinguan images, and 16 to 20 show level minus 15 jiguan
		// images; for example, 13 shows three yinguan images and hides the last two. Level 5 and
		// any other value reach default and change nothing.
		switch (product.getSellerLevel()){
			case 0:
				sellerLevel1Image.setVisibility(View.GONE);
				sellerLevel2Image.setVisibility(View.GONE);
				sellerLevel3Image.setVisibility(View.GONE);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 1:
				sellerLevel2Image.setVisibility(View.GONE);
				sellerLevel3Image.setVisibility(View.GONE);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 2:
				sellerLevel3Image.setVisibility(View.GONE);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 3:
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 4:
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 6:
				sellerLevel1Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel2Image.setVisibility(View.GONE);
				sellerLevel3Image.setVisibility(View.GONE);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 7:
				sellerLevel1Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel2Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel3Image.setVisibility(View.GONE);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 8:
				sellerLevel1Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel2Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel3Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 9:
				sellerLevel1Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel2Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel3Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel4Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 10:
				sellerLevel1Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel2Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel3Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel4Image.setImageResource(R.drawable.zhuanshi);
				sellerLevel5Image.setImageResource(R.drawable.zhuanshi);
				break;
			case 11:
				sellerLevel1Image.setImageResource(R.drawable.yinguan);
				sellerLevel2Image.setVisibility(View.GONE);
				sellerLevel3Image.setVisibility(View.GONE);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 12:
				sellerLevel1Image.setImageResource(R.drawable.yinguan);
				sellerLevel2Image.setImageResource(R.drawable.yinguan);
				sellerLevel3Image.setVisibility(View.GONE);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 13:
				sellerLevel1Image.setImageResource(R.drawable.yinguan);
				sellerLevel2Image.setImageResource(R.drawable.yinguan);
				sellerLevel3Image.setImageResource(R.drawable.yinguan);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 14:
				sellerLevel1Image.setImageResource(R.drawable.yinguan);
				sellerLevel2Image.setImageResource(R.drawable.yinguan);
				sellerLevel3Image.setImageResource(R.drawable.yinguan);
				sellerLevel4Image.setImageResource(R.drawable.yinguan);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 15:
				sellerLevel1Image.setImageResource(R.drawable.yinguan);
				sellerLevel2Image.setImageResource(R.drawable.yinguan);
				sellerLevel3Image.setImageResource(R.drawable.yinguan);
				sellerLevel4Image.setImageResource(R.drawable.yinguan);
				sellerLevel5Image.setImageResource(R.drawable.yinguan);
				break;
			case 16:
				sellerLevel1Image.setImageResource(R.drawable.jiguan);
				sellerLevel2Image.setVisibility(View.GONE);
				sellerLevel3Image.setVisibility(View.GONE);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 17:
				sellerLevel1Image.setImageResource(R.drawable.jiguan);
				sellerLevel2Image.setImageResource(R.drawable.jiguan);
				sellerLevel3Image.setVisibility(View.GONE);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 18:
				sellerLevel1Image.setImageResource(R.drawable.jiguan);
				sellerLevel2Image.setImageResource(R.drawable.jiguan);
				sellerLevel3Image.setImageResource(R.drawable.jiguan);
				sellerLevel4Image.setVisibility(View.GONE);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 19:
				sellerLevel1Image.setImageResource(R.drawable.jiguan);
				sellerLevel2Image.setImageResource(R.drawable.jiguan);
				sellerLevel3Image.setImageResource(R.drawable.jiguan);
				sellerLevel4Image.setImageResource(R.drawable.jiguan);
				sellerLevel5Image.setVisibility(View.GONE);
				break;
			case 20:
				sellerLevel1Image.setImageResource(R.drawable.jiguan);
				sellerLevel2Image.setImageResource(R.drawable.jiguan);
				sellerLevel3Image.setImageResource(R.drawable.jiguan);
				sellerLevel4Image.setImageResource(R.drawable.jiguan);
				sellerLevel5Image.setImageResource(R.drawable.jiguan);
				break;
			default:
				break;
		}
	}
	/**
	 * Any reply re-enables the favorite button. On what 1, a returned string that parses to a
	 * positive number counts as success: the collected flag is flipped locally, the icon and toast
	 * follow it, and a removal also sets result code 102 for the caller. A missing or non-positive
	 * value shows the error toast.
	 */
	private Handler favoriteHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if(isDestroyed){
				return;
			}
			favoriteEnabled=true;
			Bundle data=null;
			switch (msg.what) {
				case 1:
					data=msg.getData();
					String collid=data.getString(Constants.applyAction);
					if(collid!=null&&Integer.parseInt(collid)>0){
						if(product.getIsCollection()!=null&&product.getIsCollection()>0){
							product.setIsCollection(0);
							favoriteImage.setImageResource(R.drawable.shouc_shopping);
							MessageUtils2.showToast(getString(R.string.shouc_cl), ShoppingProductInfoShowActivity.this);
							ShoppingProductInfoShowActivity.this.setResult(102);
						}else{
							product.setIsCollection(1);
							favoriteImage.setImageResource(R.drawable.shoucz_shopping);
							MessageUtils2.showToast(getString(R.string.shouc_ok), ShoppingProductInfoShowActivity.this);
						}
					}else{
						MessageUtils2.showToast(getString(R.string.shouc_err), ShoppingProductInfoShowActivity.this);
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Builds share content for each platform. Facebook gets its own ShareDialog with a link card
	 * built from the same title, description, link and image. Line gets the short description, or
	 * the link itself when there is none, plus a link without the locale parameter. Every other
	 * platform gets the same fields as share().
	 */
	public class ShareCallback implements ShareContentCustomizeCallback {
		String productName;
		String shortDesc;
		String locale;
		public ShareCallback(String productName1,String shortDesc1,String locale1){
			productName=productName1;
			shortDesc=shortDesc1;
			locale=locale1;
		}
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

			// For Facebook, paramsToShare is left unchanged and the Facebook SDK ShareDialog is
			// shown directly from this activity.
			if (Facebook.NAME.equals(platform.getName())) {
				ShareDialog shareDialog = new ShareDialog(ShoppingProductInfoShowActivity.this);
				ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
				builder.setContentTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.tuijian)+":"+productName);
				builder.setContentDescription(shortDesc!=null?shortDesc:"");
				builder.setContentUrl(Uri.parse("http://mm.shopserver.example/phoneProduct/getProduct?reqFrom=2&app=1&productId="+product.getProductId().toString()+locale));
				builder.setImageUrl(Uri.parse("http://mmm.shopserver.example"+product.getDefImg()));
				shareDialog.show(builder.build());
			}
			else if (Line.NAME.equals(platform.getName())) {
				paramsToShare.setText(shortDesc!=null?shortDesc:"http://mm.shopserver.example/phoneProduct/getProduct?reqFrom=2&app=1&productId="+product.getProductId().toString()+locale);
				paramsToShare.setImageUrl("http://mmm.shopserver.example"+product.getDefImg());
				paramsToShare.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.tuijian)+":"+productName);
				paramsToShare.setUrl("http://mm.shopserver.example/phoneProduct/getProduct?reqFrom=2&app=1&productId="+product.getProductId().toString());
			}else{
				paramsToShare.setText(shortDesc!=null?shortDesc:"");
				paramsToShare.setImageUrl("http://mmm.shopserver.example"+product.getDefImg());
				paramsToShare.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.tuijian)+":"+productName);
				paramsToShare.setUrl("http://mm.shopserver.example/phoneProduct/getProduct?reqFrom=2&app=1&productId="+product.getProductId().toString()+locale);
			}
		}
	}
	/**
	 * Results of the login (101) and spec (103) requests are not handled here; only the superclass
	 * runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The layout must be set before initViews looks up its views, and initViews must run before
	 * the fetch because it creates apiClient. The product id comes from the "productId" string
	 * extra.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping_product_info_show);
		String productId =super.getIntent().getStringExtra("productId");
		// Registers this instance; when a third page is open, the oldest one in the shared list is
		// finished.
		activityStack.add(this);
		if(activityStack.size()>2){
			activityStack.get(0).finish();
		}
		initViews();
		apiClient.getProductFrontBeanById(productHandler, productId);
	}
	/**
	 * Removes this instance from activityStack and ends the EventBus registration made in
	 * initViews.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		activityStack.remove(this);
		EventBus.getDefault().unregister(this);
	}
	/**
	 * A MessageBean not sent by the logged-in user, or any MessageBean when nobody is logged in,
	 * switches both more icons to their dotted form and sets hasNewMessage.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
	public void onMainEventBus(MessageBean messageBean){
		if(Constants.loginUserId==null || !messageBean.getFromAppUserId().equals(Constants.loginUserId)){
			moreMenuImage.setImageResource(R.drawable.more_shopping2_dian);
			moreImage.setImageResource(R.drawable.more_shopping_dian);
			hasNewMessage=true;
		}
	}
	/**
	 * Handles unread-count strings of the form "newIm#<count>". A count of 1 or more sets the dot,
	 * 0 or less clears it, and a count that does not parse is printed and ignored. Strings without
	 * the prefix are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
	public void onMainEventBus(String msg) {
		if(msg.startsWith("newIm")){
			msg=msg.replace("newIm#", "");
			try{
				Integer sl=Integer.valueOf(Integer.parseInt(msg));
				if(sl.intValue()>=1){
					moreMenuImage.setImageResource(R.drawable.more_shopping2_dian);
					moreImage.setImageResource(R.drawable.more_shopping_dian);
					hasNewMessage=true;
				}else{
					moreMenuImage.setImageResource(R.drawable.more_shopping2);
					moreImage.setImageResource(R.drawable.more_shopping);
					hasNewMessage=false;
				}
			}catch(NumberFormatException ne){
				ne.printStackTrace();
			}
		}

	}
	/**
	 * Selection result from the type-selection screen. msg[0] must equal "selectYi" plus this
	 * product's id, so other open product pages ignore the event. msg[1] becomes selectedType,
	 * also shown in the spec row when it is visible, and msg[2] becomes quantity. Any exception,
	 * such as a null product or a short array, is printed and the rest of the event is dropped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainEventBus(String[] msg) {
		try{
			if(msg[0].equals("selectYi"+product.getProductId().toString())){
				selectedType=msg[1];
				if(specLayout.getVisibility()==View.VISIBLE){
					specText.setText(getString(R.string.yj_select)+":"+selectedType);
				}
				quantity=msg[2];
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Re-applies the fade saved in toolbarAlpha, undoing the full opacity set in onStop; the tab
	 * RGB values are unchanged, so the highlighted tab stays the same.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		titleBar.getBackground().setAlpha(toolbarAlpha);
		recommendSection.setBackgroundColor(Color.argb(toolbarAlpha,255,140,0));
		productSection.setBackgroundColor(Color.argb(toolbarAlpha,255,140,0));
		descSection.setBackgroundColor(Color.argb(toolbarAlpha,255,140,0));
		moreMenuImage.setImageAlpha(toolbarAlpha);
		cartTitleImage.setImageAlpha(toolbarAlpha);
		titleBackImage.setImageAlpha(toolbarAlpha);
		scrollTopImage.setImageAlpha(toolbarAlpha);
		descTab.setTextColor(Color.argb(toolbarAlpha,descTabRgb[0],descTabRgb[1],descTabRgb[2]));
		recommendTab.setTextColor(Color.argb(toolbarAlpha,recommendTabRgb[0],recommendTabRgb[1],recommendTabRgb[2]));
		productTab.setTextColor(Color.argb(toolbarAlpha,productTabRgb[0],productTabRgb[1],productTabRgb[2]));
	}

	/**
	 * Sets every faded title element to full opacity while the screen is stopped; onRestart
	 * restores the scroll-based alpha.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		moreMenuImage.setImageAlpha(255);
		cartTitleImage.setImageAlpha(255);
		titleBackImage.setImageAlpha(255);
		scrollTopImage.setImageAlpha(255);
		descTab.setTextColor(Color.argb(255,descTabRgb[0],descTabRgb[1],descTabRgb[2]));
		recommendTab.setTextColor(Color.argb(255,recommendTabRgb[0],recommendTabRgb[1],recommendTabRgb[2]));
		productTab.setTextColor(Color.argb(255,productTabRgb[0],productTabRgb[1],productTabRgb[2]));
		recommendSection.setBackgroundColor(Color.argb(255,255,140,0));
		productSection.setBackgroundColor(Color.argb(255,255,140,0));
		descSection.setBackgroundColor(Color.argb(255,255,140,0));
		titleBar.getBackground().setAlpha(255);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}
}
