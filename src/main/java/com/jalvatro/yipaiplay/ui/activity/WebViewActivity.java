/*
 * Hosts a web page whose address, title and title-bar visibility come from the launching Intent,
 * and connects that page to native screens. onCreate reads the extras, initViews binds the views
 * and gets the SysConfig model, and initWebView turns on JavaScript, registers
 * MyJavaScriptInterface under the name "android" and loads webUrl. Page scripts call that
 * interface to open other activities; onActivityResult reloads webUrl on result code 102, and
 * after the login request it appends the user id first. Sharing runs through ShareSDK's one-key
 * share, and a reward reply posted to messageHandler reloads the page and shows a result dialog.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.utils.ProgressWebView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.baidu.mobstat.StatService;
import com.facebook.share.widget.ShareDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * webView show the html information<br><br>
 * webView 显示自定义的html信息
 *
 * */
public class WebViewActivity extends BaseActivity{

	 /**
	  * All loading, reloading and back navigation go through this view.
	  */
	 private ProgressWebView webView;
	 private ImageView backButton;
	 /**
	  * Base address for every reload; onActivityResult may extend it with a user-id parameter, so
	  * later reloads use the extended form.
	  */
	 private String webUrl;
	 private TextView titleView;
	 private String titleName;
	 private RelativeLayout titleLayout;
	 private RelativeLayout errorLayout;
	 /**
	  * From the "isTitle" extra, default false; true hides titleLayout.
	  */
	 private boolean hideTitle;
	 
	 /**
	  * Model fetched from DaoFactory under "SysConfig"; supplies the login user id, category path
	  * parsing and the lucky-draw reward call.
	  */
	 private SysConfigApi sysConfig;
	 /**
	  * Built by messageHandler for each reward reply.
	  */
	 private AlertDialog.Builder dialogBuilder;
	 /**
	  * Kept as a field so the dialog's own button can dismiss it.
	  */
	 private AlertDialog dialog;

	 /**
	  * Only a URL containing "tionUserId=" is handled natively: the text after the last '='
	  * becomes electionId for VoteInfoShowActivity (request 102), and returning true stops the
	  * WebView loading it. For example "a?electionUserId=42" opens the vote screen with "42". Any
	  * other URL returns false and loads normally.
	  */
	 WebViewClient webViewClient=new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent=null;
				boolean flag=false;
				if(url.indexOf("tionUserId=")!=-1){
					String id= url.substring(url.lastIndexOf("=")+1, url.length());
					intent=new Intent(WebViewActivity.this,VoteInfoShowActivity.class);
					intent.putExtra("electionId", id);
					startActivityForResult(intent, 102);
					flag=true;
				}
				return flag;
				
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A failed load swaps the page for the error layout; no code in this class swaps
				// them back.
				view.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
			}
			

	 };
	 
	/**
	 * Must run before initWebView, which uses webView and needs sysConfig for later callbacks.
	 */
	private void initViews() {
		webView = (ProgressWebView) findViewById(R.id.webshow);
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleLayout = (RelativeLayout) findViewById(R.id.titleLay);
		errorLayout = (RelativeLayout) findViewById(R.id.errorLay);
		sysConfig=(SysConfigApi) DaoFactory.selectModel( "SysConfig", WebViewActivity.this);
		
		backButton.setOnClickListener(backClickListener);
	}
	/**
	 * initialization webView
	 * 初始化webView
	 * */
	private void initWebView() {
		// JavaScript must be on, or page scripts cannot reach the bridge registered below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
 		// Exposed to page scripts as window.android; only methods marked @JavascriptInterface are
 		// callable.
 		webView.addJavascriptInterface(new MyJavaScriptInterface(), "android"); 
		//用于百度统计的网页监测
		StatService.bindJSInterface(WebViewActivity.this, webView);
 		webView.setWebViewClient(webViewClient);
		webView.loadUrl(webUrl);
		
		//回调系统自带的浏览器
		webView.setDownloadListener( new DownloadLauncher());
	}

	/**
	 * 设置html的回调页面
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
										Intent data) {
		// The two switches test different things: the first checks the result code, so any child
		// finishing with 102 reloads webUrl; the second checks the request code, so returning from
		// login (101) appends "&ayuisdfo=" plus the user id and reloads. Example: webUrl "p?a=1"
		// and user id 7 become "p?a=1&ayuisdfo=7"; each further login return appends again.
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case 102:{
				webView.loadUrl(webUrl);
				break;
			}
		}

		switch (requestCode) {
			case 101:{
				if(sysConfig.getLoginUserId()!=null){
					webUrl+="&ayuisdfo="+sysConfig.getLoginUserId();
					webView.loadUrl(webUrl);
				}
				break;
			}
		}
	}

	/**
	 * 下载链接交给系统浏览器打开
	 * */
	private class DownloadLauncher implements DownloadListener {
		/**
		 * Hands the download URL to whatever app handles ACTION_VIEW, then closes this screen.
		 */
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Title-bar back arrow: steps back in web history while possible, otherwise closes the screen.
	 */
	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				if (webView.canGoBack())
					webView.goBack();
				else
					finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * webView初始化
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		// The extras must be read before initWebView, because it loads webUrl at once.
		webUrl = super.getIntent().getStringExtra("webUrl");
		titleName = super.getIntent().getStringExtra("titleName");
		hideTitle = super.getIntent().getBooleanExtra("isTitle", false);
		initViews();
		initWebView();
		titleView.setText(titleName);

		if (hideTitle) {
			titleLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks web history and consumes the key; with no history the activity finishes
		// and the key still goes to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 活动暂停
	 * */
	@Override
	protected void onPause() {
		super.onPause();
		// Calls the WebView's public onPause() reflectively so its processing pauses with the
		// activity; a lookup or call failure is only logged.
		try {
			webView.getClass()
					.getMethod("onPause", new Class[] {}).invoke(webView);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 活动运行
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Mirrors onPause so the WebView's processing resumes with the activity.
			webView.getClass().getMethod("onResume", new Class[] {}).invoke(webView);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
 
	/**
	 * WebView calls these methods on its own background thread, not the main thread. Screens
	 * started for request 102 can bring a reload back through onActivityResult; those opened with
	 * plain startActivity do not.
	 */
	public class MyJavaScriptInterface {
		@JavascriptInterface  
		public void startShowInfoActivity(String ElectionId){
			Intent intent=new Intent(WebViewActivity.this,VoteInfoShowActivity.class);
			intent.putExtra("electionId", ElectionId);
			WebViewActivity.this.startActivity(intent);
		}

		@JavascriptInterface
		public void startLoginActivity(){
			Intent intent=new Intent(WebViewActivity.this,LoginThirdActivity.class);
			// Request 101 makes onActivityResult append the logged-in user id to webUrl and
			// reload.
			startActivityForResult(intent, 101);
		}

		@JavascriptInterface
		public void startSignUpActivity(String electionId){
			Intent intent=new Intent(WebViewActivity.this,SignUpDraftActivity.class);
			intent.putExtra("electionId", electionId);
			startActivityForResult(intent, 102);
		}

		@JavascriptInterface
		public void startSignUpActivity(String electionUserId, String electionId){
			Intent intent=new Intent(WebViewActivity.this,SignUpDraftActivity.class);
			intent.putExtra("electionUserId", electionUserId);
			intent.putExtra("electionId",electionId);
			startActivityForResult(intent, 102);
		}

		@JavascriptInterface
		public void startIntegralLotter(String productId){
			Intent intent=new Intent(WebViewActivity.this,IntegralLotteryShowActivity.class);
			intent.putExtra("productId", productId);
			startActivityForResult(intent, 102);
		}

		@JavascriptInterface
		public void startMyPrizeListView(){
			Intent intent=new Intent(WebViewActivity.this,MyLotteryListViewActivity.class);
			WebViewActivity.this.startActivity(intent);
		}

		@JavascriptInterface
		public void startMyPrizeInfo(String luckyDrawWinId, String luckyDrawLogId) {
			Intent intent=new Intent(WebViewActivity.this,MyLotteryInfoShowActivity.class);
			intent.putExtra("luckyDrawWinId", luckyDrawWinId);
			intent.putExtra("luckyDrawLogId", luckyDrawLogId);
			WebViewActivity.this.startActivity(intent);
		}

		@JavascriptInterface
		public void closeActivity(){
			 finish();
		}

		@JavascriptInterface
		public void startActivity(String sellersId) {
			Intent intent=new Intent(WebViewActivity.this,BusinessInFoShowActivity.class);
			intent.putExtra("sellersId", sellersId);
			WebViewActivity.this.startActivity(intent);
		}

		@JavascriptInterface
		public void startLocationServiceActivity(String categoryPath, String categoryName) {
			Intent intent=new Intent(WebViewActivity.this,BusinessSearchResultActivity.class);
			intent.putExtra("categoryPath", categoryPath);
			intent.putExtra("categoryName", categoryName);
			Category category = new Category();
			category.setCategorypath(categoryPath);
			category.setCategoryname(categoryName);
			category.setEnCategoryname(categoryName);
			category.setBdCategoryname(categoryName);
			category.setCategoryid(Integer.parseInt(sysConfig.getLastPathSegment(categoryPath)));
			Bundle bundle = new Bundle();
			bundle.putSerializable("category", category);
			intent.putExtras(bundle);
			WebViewActivity.this.startActivity(intent);
		}

		@JavascriptInterface
		public void saveRessTomag() {
			// Opens the management screen and closes this one, so back does not return to this
			// page.
			Intent intent = new Intent(WebViewActivity.this , SecondHandManageActivity.class);
			WebViewActivity.this.startActivity(intent);
			finish();
		}

		@JavascriptInterface
		public void startJfDhOrder(String orderSalesId) {
			Intent intent=new Intent(WebViewActivity.this,JfDhOrderSalesActivity.class);
			intent.putExtra("orderSalesId", orderSalesId);
			startActivityForResult(intent, 102);
		}
		
		//调起一键分享
		@JavascriptInterface
		public void showShare(final String title, final String text, final String imageUrl, final String urlPath, final String rewardFlag, final String rewardId){
			ShareSDK.initSDK(WebViewActivity.this);
			OnekeyShare oks = new OnekeyShare();

			//分享后回调
			oks.setCallback(new PlatformActionListener() {
				@Override
				public void onCancel(Platform platform, int i) {
				}

				@Override
				public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

					//分享成功后回调的代码块
					  if(rewardFlag.equals("1")){
						  sysConfig.useLuckyDrawRight(messageHandler, rewardId);
					  }
					
				}

				@Override
				public void onError(Platform platform, int i, Throwable throwable) {
				}
			});
			
			// The customizer gets the same values so it can rewrite the parameters for each
			// platform before sending.
			oks.setShareContentCustomizeCallback(new ShareContentCallback(title, text, imageUrl, urlPath, rewardFlag, rewardId));
		
			// text是分享文本，所有平台都需要这个字段
			oks.setText(text);
			
			// 设置分享标题
			oks.setTitle(title);
			
			// 设置分享的图片
			if(imageUrl!=null&&!imageUrl.equals("")){
				oks.setImageUrl("http://mmm.appsite.example" + imageUrl);	
			}
			else{
				//设置默认图片
				oks.setImageUrl("http://mmm.appsite.example/upload/logo.jpg");
			}
			
			// 设置分享内容的跳转链接
			oks.setUrl("http://mm.appsite.example" + urlPath);

			// 启动分享
			oks.show(WebViewActivity.this);
		}   
	}
	
	/**
	 * 分享代码块
	 * */
	 public  class  ShareContentCallback implements ShareContentCustomizeCallback {
	   
		 private String urlPath;
		 private String title;
		 private String text;
		 private String imageUrl;
		 private String rewardId;
		 private String rewardFlag;
		 
		 public ShareContentCallback(String title2, String text2,
				String imageUrl2, String urlPath2, String rewardFlag2,
				String rewardId2) {
			this.title = title2;
			this.text = text2;
			this.urlPath = urlPath2;
			this.imageUrl = imageUrl2;
			this.rewardFlag = rewardFlag2;
			this.rewardId = rewardId2;
		}

		@Override
		   public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			   
			   // Builds Facebook link content from the stored fields, using the same image
			   // fallback as showShare.
			   if(Facebook.NAME.equals(platform.getName())){
				   		ShareDialog shareDialog = new ShareDialog(WebViewActivity.this);

				   		com.facebook.share.model.ShareLinkContent.Builder shareLinkContent = new com.facebook.share.model.ShareLinkContent.Builder();
				   		
				   		shareLinkContent.setContentTitle(title);
				   		shareLinkContent.setContentDescription(text);
				   		shareLinkContent.setContentUrl(Uri.parse("http://mm.appsite.example" + urlPath));
				   		if(imageUrl!=null&&!imageUrl.equals("")){
				   			shareLinkContent.setImageUrl(Uri.parse("http://mmm.appsite.example" + imageUrl));	
						}
				   		else{
				   			shareLinkContent.setImageUrl(Uri.parse("http://mmm.appsite.example/upload/logo.jpg"));
						}
				   		
				   		shareDialog.show(shareLinkContent.build());
   					
						// The reward is claimed as soon as the dialog is shown, not when the
						// Facebook share finishes.
						if(rewardFlag!=null&&rewardFlag.equals("1")){
							sysConfig.useLuckyDrawRight(messageHandler , rewardId);
						}
			   }
			   else if(Line.NAME.equals(platform.getName())){
				   // The link follows the text with no separator: text "Hi" and urlPath "/p/1"
				   // give "Hi" then the host then "/p/1".
				   paramsToShare.setText(text + "http://mm.appsite.example" + urlPath);
				   if(imageUrl!=null&&!imageUrl.equals("")){
					    paramsToShare.setImageUrl("http://mmm.appsite.example" + imageUrl);	
					}
			   		else{
					    paramsToShare.setImageUrl("http://mmm.appsite.example/upload/logo.jpg");
					}
				   paramsToShare.setTitle(title);
				   paramsToShare.setUrl("http://mm.appsite.example" + urlPath);
		   }  else  {		   
			   paramsToShare.setText(text);
			   if(imageUrl!=null&&!imageUrl.equals("")){
				   paramsToShare.setImageUrl("http://mmm.appsite.example" + imageUrl);	
			   }
			   else{
				   paramsToShare.setImageUrl("http://mmm.appsite.example/upload/logo.jpg");
			   }
			   paramsToShare.setTitle(title);
			   paramsToShare.setUrl("http://mm.appsite.example" + urlPath);
		   }
	   }
	   
	 }
		/**
		 * Overrides dispatchMessage, so each message skips handleMessage and always reloads the
		 * page first. Created with the activity on the main thread, so replies posted here run on
		 * the UI thread.
		 */
		private Handler messageHandler = new Handler(){
			private View dialogView;
			@Override
			public void dispatchMessage(Message msg) {
				webView.reload();
				switch (msg.what) {
	
				default:
					// applyAction "1" picks the win layout; any other value picks the other
					// layout.
					if(msg.getData().getString(Constants.applyAction).equals("1")){
						dialogView = LayoutInflater.from(WebViewActivity.this).inflate(R.layout.zhongjiang_dialog_itme, null);
					}else{
						dialogView = LayoutInflater.from(WebViewActivity.this).inflate(R.layout.zhongjiang_dialog_hui_itme, null);
					}
					dialogBuilder = new AlertDialog.Builder(WebViewActivity.this,R.style.AlertDialog).setView(dialogView);
					TextView tv = (TextView) dialogView.findViewById(R.id.title);
					TextView tv2 = (TextView) dialogView.findViewById(R.id.text);
					Button btn = (Button) dialogView.findViewById(R.id.button);
					btn.setOnClickListener(new OnClickListener() {
	
						@Override
						public void onClick(View v) {
							// dialog is assigned right after the listener is set and before
							// show(), so it exists when the button is tapped.
							if(dialog.isShowing()){
								dialog.dismiss();
							}
						}
					});
					tv.setText(getString(R.string.ssdk_oks_share_completed));
					// what 1 sets the message from applyAction: "1", "-1" and "0" each choose a
					// string, and any other value keeps the layout's text. what 0 or any other
					// value shows the network error text.
					switch (msg.what) {
					case 1:
						String act = msg.getData().getString(Constants.applyAction);
						if(act.equals("1")){
							tv2.setText(getString(R.string.fengx_mes));
						}else if(act.equals("-1")) {
							tv2.setText(getString(R.string.fengx_mes2));
						}else if(act.equals("0")){
							tv2.setText(getString(R.string.network_err));
						}
						break;
					case 0:
					default:
						tv2.setText(getString(R.string.network_err));
						break;
					}
	
					dialog = dialogBuilder.create();
					dialog.show();
					break;
				}
			}};

 


}
