/*
 * Shows one pageant entry. It fetches an ElectionUser through ElectionApi, fills an image
 * carousel, the name and the praise and comment counts, then loads a server web page for that
 * entry into a WebView. Taps go through one click listener, and network results come back as
 * Messages to four Handlers, each treating what == 1 as success. Praising and commenting need a
 * login id from SysConfigApi; without one, LoginThirdActivity starts with request code 101, and
 * onActivityResult reloads the page once an id exists. Moving to another entry starts a new
 * instance of this activity and finishes the current one.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ElectionApi;
import com.jalvatro.yipaiplay.api.ElectionCommentApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUser;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserComment;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;

public class VoteInfoShowActivity extends BaseActivity {
	private ImageView backButton,zanButton,commentButton,shareButton;
	private TextView nameView,praiseCountView,commentCountView,upView,downView;
	private ElectionApi electionService;
	private ElectionCommentApi commentService;
	private SysConfigApi configService;
	private ElectionUser electionUser;
	private ImageCycleView adView;
	private WebView webView;
	/**
	 * Raw media paths of the entry, without the host prefix; set only when the entry has a data
	 * list, so single-image entries leave it null.
	 */
	private ArrayList<String> imagePaths;
	/**
	 * Read from the launch intent in onCreate; electionId is replaced with the loaded entry's
	 * electionUserId once electionUserHandler succeeds, and orderFlag is non-null only when
	 * arriving through the shang or xia buttons.
	 */
	private String electionId,orderFlag,electionNum;
	/**
	 * Each flag is cleared when its request is sent and set back by the matching handler, so
	 * repeated taps don't send a second request while one is pending.
	 */
	private boolean canPraise=true,canComment=true;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				VoteInfoShowActivity.this.finish();
				break;
			case R.id.fengx:
				if(electionUser != null){
					share();
				}
				break;
			case R.id.shang:
				if(electionUser != null){
					// Passes the entry's getElectionId, its eleNum and xia "0" to a fresh
					// instance, which then loads through loadNextElectionUser instead of by id;
					// finishing this one keeps the back stack from growing with each step.
					Intent intent = new Intent(VoteInfoShowActivity.this,VoteInfoShowActivity.class);
					intent.putExtra("electionId", electionUser.getElectionId().toString());
					intent.putExtra("eleNum", electionUser.getEleNum());
					intent.putExtra("xia", "0");
					startActivity(intent);
					finish();
				}
				break;
			case R.id.xia:
					if(electionUser != null){
						Intent intent = new Intent(VoteInfoShowActivity.this,VoteInfoShowActivity.class);
						intent.putExtra("electionId", electionUser.getElectionId().toString());
						// Same as the shang branch except xia is "1".
						intent.putExtra("xia", "1");
						intent.putExtra("eleNum", electionUser.getEleNum());
						startActivity(intent);
						finish();
					}
					break;
			case R.id.zhanImage:
				// A null login id means not logged in; request code 101 lets onActivityResult
				// reload the page with the id after login.
				if(configService.getLoginUserId() != null){
					if(canPraise){
						// The result arrives in praiseHandler, which sets canPraise back to true.
						electionService.savePraiseUser(praiseHandler, electionId);
						canPraise = false;
					}
				}else{//未登录，去登录
					Intent intent = new Intent(VoteInfoShowActivity.this,LoginThirdActivity.class);
					startActivityForResult(intent, 101);
				}
				break;
			case R.id.pinglImage:
				if(configService.getLoginUserId() != null){
					if(canComment){
						canComment = false;
						// commentHandler receives a single ElectionUserComment or null and opens
						// the edit dialog with it.
						commentService.loadComments(commentHandler, electionId);
					}
				}else{//未登录，去登录
					Intent intent = new Intent(VoteInfoShowActivity.this,LoginThirdActivity.class);
					startActivityForResult(intent, 101);
				}
				break;
			default:
				break;
			}
		}
	};
	private Handler commentHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				canComment = true;
				// The comment is read from the bundle under Constants.applyAction, the same key
				// every handler here uses for its payload.
				final ElectionUserComment comment = (ElectionUserComment)msg.getData().getSerializable(Constants.applyAction);
				final EditText input = new EditText(VoteInfoShowActivity.this);
		        input.setHint(R.string.enter_comment);
		        // When a comment came back, the dialog starts with its text so the user edits it
		        // instead of starting empty.
		        if(comment != null){
		        	input.setText(comment.getMsg());
		        }
				new AlertDialog.Builder(VoteInfoShowActivity.this).setTitle(VoteInfoShowActivity.this.getString(R.string.comment))
				.setView(input)
				.setNegativeButton(VoteInfoShowActivity.this.getString(R.string.cancel), null).setPositiveButton(VoteInfoShowActivity.this.getString(R.string.enter), new DialogInterface.OnClickListener() {
				                    @Override
				                    public void onClick(DialogInterface dialog,int which) {
				                    	// Blank input sends nothing, but the dialog still closes.
				                    	if(!TextUtils.isEmpty(input.getText().toString())){
				                    		// Sends the returned comment's id, or null when there
				                    		// was none, together with the entry id and the typed
				                    		// text.
				                    		commentService.saveComment(commentSubmitHandler, comment!=null?comment.getElectionUserCommentId().toString():null, electionId, input.getText().toString());
				                    	}
				                    }
				                    }).show();
				break;
			default:
				// Any non-success result only re-enables the button; no message is shown here.
				canComment = true;
				break;
			}
		}
	};
	private Handler commentSubmitHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					String health = msg.getData().getString(Constants.applyAction);
					// Any non-null reply other than "0" counts as success; the page is then
					// reloaded with the same URL form as loadWebPage.
					if(health != null && !health.equals("0")){//提交成功
						Toast.makeText(VoteInfoShowActivity.this,VoteInfoShowActivity.this.getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
						String reqParam = "";
						if(configService.getLoginUserId() != null){
							reqParam += "&ayuisdfo=" + configService.getLoginUserId();
						}
						String locale = "";
						switch (Constants.appParam) {
						case "zh"://中文
							locale += "zh_CN";
							break;
						case "en"://英文
							locale += "en_US";
							break;
						default://缅甸文
							locale += "my_MM";
							break;
						}
						// Example: appParam "en" gives "&locale=en_US"; any value other than "zh"
						// or "en" falls to "my_MM".
						locale = "&locale=" + locale;
						webView.loadUrl("http://mm.pageant.example/phoneElection/phoneElectionUser?reqFrom=2"+locale+reqParam+"&electionUserId="+electionId);
					}
					break;
				default:
					Toast.makeText(VoteInfoShowActivity.this, VoteInfoShowActivity.this.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	private ImageCycleView.OnItemClickListener imageClickListener = new ImageCycleView.OnItemClickListener() {
		@Override
		public void onItemClick(int position, View imageView) {
			// Only entries whose images came from the data list open the viewer; the full path
			// list goes under the key "iamgePath".
			if(imagePaths != null){
					Intent intent = new Intent(VoteInfoShowActivity.this,CommentImageInfoShow.class);
			        Bundle b=new Bundle();//实例化Bundle
			        b.putStringArrayList("iamgePath", imagePaths);
			        intent.putExtras(b);
					VoteInfoShowActivity.this.startActivity(intent);
			}
		}
	};
	private Handler praiseHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					canPraise = true;
					String health = msg.getData().getString(Constants.applyAction);
					if(health.equals("1")){
						Toast.makeText(VoteInfoShowActivity.this, VoteInfoShowActivity.this.getString(R.string.zhan_ress), Toast.LENGTH_SHORT).show();
						// The count is bumped locally instead of being reloaded: a view showing
						// "12" becomes "13".
						praiseCountView.setText(""+(Integer.parseInt(praiseCountView.getText().toString()) + 1));
					}else if(health.equals("2")){
						Toast.makeText(VoteInfoShowActivity.this, VoteInfoShowActivity.this.getString(R.string.zhan_cf), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(VoteInfoShowActivity.this, VoteInfoShowActivity.this.getString(R.string.zhan_err), Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					canPraise = true;
					Toast.makeText(VoteInfoShowActivity.this, VoteInfoShowActivity.this.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	private Handler electionUserHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				electionUser = (ElectionUser) msg.getData().getSerializable(Constants.applyAction);
				if(electionUser != null){
					// The rest of the handler, including loadWebPage, needs electionUser set, so
					// nothing below runs when the message carries a null entry.
					electionId = electionUser.getElectionUserId().toString();// the like, the comment and the page then name the entry shown, also one reached by previous/next
					ArrayList<String> imagess = new ArrayList<String>();
					if(electionUser.getElectionUserDatas() != null && electionUser.getElectionUserDatas().size() > 0){
						imagePaths = new ArrayList<String>();
						for(ElectionUserData userData : electionUser.getElectionUserDatas()){
							// The carousel gets host-prefixed URLs while imagePaths keeps the raw
							// media paths, both in the same order.
							imagess.add("http://mmm.pageant.example"+userData.getMediaUrl());
							imagePaths.add(userData.getMediaUrl());
						}
						adView.setImages(imagess, imageClickListener,2);
					}else if(electionUser.getImgUrl() != null){//一张图
						imagess.add("http://mmm.pageant.example"+electionUser.getImgUrl());
						adView.setImages(imagess, imageClickListener,2);
					}
					nameView.setText(electionUser.getUserName());
					// Null counts show as "0", which keeps the later parse in praiseHandler
					// working on a number.
					commentCountView.setText(electionUser.getCommentCount() != null?electionUser.getCommentCount().toString():"0");
					praiseCountView.setText(electionUser.getPraiseCount() != null?electionUser.getPraiseCount().toString():"0");
					loadWebPage();
				}
				break;
			default:
				Toast.makeText(VoteInfoShowActivity.this, VoteInfoShowActivity.this.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * 初始化视图
	 */
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.back);
		nameView = (TextView) findViewById(R.id.name);
		praiseCountView = (TextView) findViewById(R.id.zhan);
		commentCountView = (TextView) findViewById(R.id.pingl);
		upView = (TextView) findViewById(R.id.shang);
		downView = (TextView) findViewById(R.id.xia);
		webView = (WebView) findViewById(R.id.webView);
		zanButton = (ImageView) findViewById(R.id.zhanImage);
		commentButton = (ImageView) findViewById(R.id.pinglImage);
		shareButton = (ImageView) findViewById(R.id.fengx);
		adView = (ImageCycleView) findViewById(R.id.ad_view);
		zanButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		commentButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		upView.setOnClickListener(clickListener);
		downView.setOnClickListener(clickListener);
		electionService = (ElectionApi) DaoFactory.selectModel("Election",this);//选美对象
		commentService = (ElectionCommentApi) DaoFactory.selectModel("ElectionUserComment",this);//评论对象
		configService = (SysConfigApi) DaoFactory.selectModel("SysConfig",this);//配置接口对象
		// Extras must already be read, since the choice of loader and its arguments come from
		// them.
		if(orderFlag != null){
			electionService.loadNextElectionUser(electionUserHandler,electionId, electionNum, orderFlag);
		}else{
			electionService.loadElectionUser(electionUserHandler, electionId);
		}
	}
	/**
	 * 加载网页
	 */
	private void loadWebPage(){
		WebSettings webSettings = webView.getSettings();
		// JavaScript is turned on because the page calls back into the app through the "android"
		// interface added below.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url,String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false makes the WebView load every link itself instead of handing it
				// to another app.
				return false;
			}
		});
		// Page script can call android.startLoginActivity(), which opens the same login flow as
		// the native buttons.
		webView.addJavascriptInterface(new JsBridge(), "android");//绑定js接口
		String reqParam = "";
		// The login id is appended only when present, so a logged-out user gets the page without
		// it.
		if(configService.getLoginUserId() != null){
			reqParam += "&ayuisdfo=" + configService.getLoginUserId();
		}
		String locale = "";
		switch (Constants.appParam) {
		case "zh"://中文
			locale += "zh_CN";
			break;
		case "en"://英文
			locale += "en_US";
			break;
		default://缅甸文
			locale += "my_MM";
			break;
		}
		locale = "&locale=" + locale;
		// Example with "zh" and login id 7 for entry 42:
		// reqFrom=2&locale=zh_CN&ayuisdfo=7&electionUserId=42.
		webView.loadUrl("http://mm.pageant.example/phoneElection/phoneElectionUser?reqFrom=2"+locale+reqParam+"&electionUserId="+electionUser.getElectionUserId().toString());
	}
	
	/**
	 * Uses request code 101 so a login started from the page is handled in onActivityResult like
	 * one started by a native button.
	 */
	public class JsBridge {
		@JavascriptInterface
		public void startLoginActivity(){//打开登录注册
			Intent intent = new Intent(VoteInfoShowActivity.this,LoginThirdActivity.class);
			startActivityForResult(intent, 101);
		}
	}
	
	public void share() {
		  // 调用分享
		  ShareSDK.initSDK(this);
		  OnekeyShare oks = new OnekeyShare();
		  ShareContentCustomizeCallback customizer = new ShareCustomizer();
		  // The customizer runs when the user picks a platform and can replace the defaults set
		  // below.
		  oks.setShareContentCustomizeCallback(customizer);
		  // The preview image is the first data item when a list exists, otherwise imgUrl.
		  if(electionUser.getElectionUserDatas() != null && electionUser.getElectionUserDatas().size() > 0 ){
			oks.setImageUrl("http://mmm.pageant.example"+electionUser.getElectionUserDatas().get(0).getMediaUrl());
		  }else{
			  oks.setImageUrl("http://mmm.pageant.example"+electionUser.getImgUrl());
		  }
		  String locale = "";
			switch (Constants.appParam) {
			case "zh"://中文
				locale += "zh_CN";
				break;
			case "en"://英文
				locale += "en_US";
				break;
			default://缅甸文
				locale += "my_MM";
				break;
			}
			locale = "&locale=" + locale;
		  // The shared link targets phoneElectionUserFx and carries no login id, only the entry id
		  // and locale.
		  oks.setUrl("http://mm.pageant.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+ electionUser.getElectionUserId().toString()+locale);
		  oks.setText(electionUser.getUserDesc());
		  oks.setTitle(this.getResources().getString(R.string.jalvatro_xuanmei));
		  oks.show(this);
		 }
	 public class ShareCustomizer implements ShareContentCustomizeCallback {
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			String locale = "";
			switch (Constants.appParam) {
			case "zh"://中文
				locale += "zh_CN";
				break;
			case "en"://英文
				locale += "en_US";
				break;
			default://缅甸文
				locale += "my_MM";
				break;
			}
			locale = "&locale=" + locale;
			// For Facebook the Facebook SDK's ShareDialog shows a link card directly, and
			// paramsToShare is left unchanged.
			if(Facebook.NAME.equals(platform.getName())){
				ShareDialog shareDialog = new ShareDialog(VoteInfoShowActivity.this);//创建share对话框
				com.facebook.share.model.ShareLinkContent.Builder builder = new com.facebook.share.model.ShareLinkContent.Builder();
				builder.setContentTitle(VoteInfoShowActivity.this.getResources().getString(R.string.jalvatro_xuanmei));
				builder.setContentDescription(electionUser.getUserDesc());
				builder.setContentUrl(Uri.parse("http://mm.pageant.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+ electionUser.getElectionUserId().toString()+locale));
				//一张图
				builder.setImageUrl(Uri.parse("http://mmm.pageant.example"+electionUser.getImgUrl()));
				//多张图时取第一张
				if(electionUser.getElectionUserDatas() != null && electionUser.getElectionUserDatas().size() > 0 ){
					builder.setImageUrl(Uri.parse("http://mmm.pageant.example"+electionUser.getElectionUserDatas().get(0).getMediaUrl()));
				}else{
					builder.setImageUrl(Uri.parse("http://mmm.pageant.example"+electionUser.getImgUrl()));
				}
				shareDialog.show(builder.build());
				
			}else if(Line.NAME.equals(platform.getName())){
				// For Line the link is also placed in the text after the description, besides
				// being set as url and titleUrl.
				paramsToShare.setText(electionUser.getUserDesc()+" http://mm.pageant.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+ electionUser.getElectionUserId().toString()+locale);
				if(electionUser.getElectionUserDatas() != null && electionUser.getElectionUserDatas().size() > 0 ){
					paramsToShare.setImageUrl("http://mmm.pageant.example"+electionUser.getElectionUserDatas().get(0).getMediaUrl());
				}else{
					paramsToShare.setImageUrl("http://mmm.pageant.example"+electionUser.getImgUrl());
				}
				paramsToShare.setTitle(VoteInfoShowActivity.this.getResources().getString(R.string.jalvatro_xuanmei));;
				paramsToShare.setUrl("http://mm.pageant.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+ electionUser.getElectionUserId().toString()+locale);
				paramsToShare.setTitleUrl("http://mm.pageant.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+ electionUser.getElectionUserId().toString()+locale);
			}else{
				// Every other platform gets the description, the first image, the title and the
				// link.
				paramsToShare.setText(electionUser.getUserDesc());
				if(electionUser.getElectionUserDatas() != null && electionUser.getElectionUserDatas().size() > 0 ){
					paramsToShare.setImageUrl("http://mmm.pageant.example"+electionUser.getElectionUserDatas().get(0).getMediaUrl());
				}else{
					paramsToShare.setImageUrl("http://mmm.pageant.example"+electionUser.getImgUrl());
				}
				paramsToShare.setTitle(VoteInfoShowActivity.this.getResources().getString(R.string.jalvatro_xuanmei));
				paramsToShare.setUrl("http://mm.pageant.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId="+ electionUser.getElectionUserId().toString()+locale);
			}
		}
	}
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 101:
				// The page is reloaded only if login produced an id; a cancelled login leaves the
				// page as it was.
				if(configService.getLoginUserId() != null){
					String reqParam = "";
					if(configService.getLoginUserId() != null){
						reqParam += "&ayuisdfo=" + configService.getLoginUserId();
					}
					String locale = "";
					switch (Constants.appParam) {
					case "zh"://中文
						locale += "zh_CN";
						break;
					case "en"://英文
						locale += "en_US";
						break;
					default://缅甸文
						locale += "my_MM";
						break;
					}
					locale = "&locale=" + locale;
					// By now electionId holds the loaded entry's electionUserId, so this matches
					// the URL built in loadWebPage.
					webView.loadUrl("http://mm.pageant.example/phoneElection/phoneElectionUser?reqFrom=2"+locale+reqParam+"&electionUserId="+this.electionId);
					// Result 101 tells the activity that launched this one that a login happened.
					setResult(101);
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; calling it after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vote_info_show);
		electionId = super.getIntent().getStringExtra("electionId");
		orderFlag = super.getIntent().getStringExtra("xia");
		electionNum = super.getIntent().getStringExtra("eleNum");
		initViews();//调用视图初始化方法
	}
}
