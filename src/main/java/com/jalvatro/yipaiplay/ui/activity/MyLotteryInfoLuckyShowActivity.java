/*
 * Displays one lucky-draw win record and offers to share it. onCreate reads three ids from the
 * launching Intent, and initViews shows a blocking loading dialog and asks SysConfigApi for the
 * win record by logId, passing messageHandler to receive the reply. The handler fills the product,
 * seller, advert and status views, draws a QR code and reveals the scroll view. When a share
 * prompt is due it opens resultDialog, whose button starts a OnekeyShare. A finished share stores
 * "1" under logId so the prompt is skipped next time; LuckyShareCallback tailors what each
 * platform receives.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.LotterySellersAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.QrCodeUtils;
import com.jalvatro.yipaiplay.utils.bean.LuckyDrawWinBean;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Date;
import java.util.HashMap;

public class MyLotteryInfoLuckyShowActivity extends BaseActivity {

	private String winId, logId, drawIndex;
	private ImageView backButton, qrImage, productImage, adImage, topAdImage;
	private ScrollView scrollView;
	private ListView sellerList;
	private TextView stateText, nameText, infoText, againButton;
	private SysConfigApi appConfig;
	private ImageLoader imageLoader;
	private LoadingDialog loadingDialog;
	private LinearLayout sellersLayout, infoLayout;
	private RelativeLayout qrLayout;
	private String luckyDrawId;
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog resultDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mylottery_info_lucky_show);
		// logId drives the data request, the QR URL and the shared flag; drawIndex is only tested
		// for null by the "again" button.
		winId = super.getIntent().getStringExtra("luckyDrawWinId");
		logId = super.getIntent().getStringExtra("luckyDrawLogId");
		drawIndex = super.getIntent().getStringExtra("luckyDrawIndex");
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		qrImage = (ImageView) findViewById(R.id.towcode);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		sellerList = (ListView) findViewById(R.id.listView);
		productImage = (ImageView) findViewById(R.id.imageView);
		adImage = (ImageView) findViewById(R.id.ad_imageView);
		topAdImage = (ImageView) findViewById(R.id.imageViewbj);
		sellersLayout = (LinearLayout) findViewById(R.id.duij_sellersLay);
		infoLayout = (LinearLayout) findViewById(R.id.infoLay);
		qrLayout = (RelativeLayout) findViewById(R.id.towcodeLay);
		stateText = (TextView) findViewById(R.id.state);
		againButton = (TextView) findViewById(R.id.zailai);
		nameText = (TextView) findViewById(R.id.name);
		infoText = (TextView) findViewById(R.id.info);
		// Stays hidden until the handler has a reply to show.
		scrollView.setVisibility(View.GONE);
		backButton.setOnClickListener(clickListener);
		againButton.setOnClickListener(clickListener);
		imageLoader = new ImageLoader(this, ImageView.ScaleType.FIT_CENTER);
		appConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig",
				this);
		loadingDialog = LoadingDialog.show(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// Fires on every key event, down or up, and returns false so the event is not consumed;
		// leaving here also stops the handler from updating the screen.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				loadingDialog.dismiss();
				finish();
				return false;
			}
		});
		// The reply is a Message whose what is 1 on success, with the bean stored under
		// Constants.applyAction.
		appConfig.getLuckyDrawWinBean(messageHandler, null, logId);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.zailai:
				// Without a luckyDrawIndex extra a new LuckyDrawIndexActivity is started.
				// luckyDrawId is null until a successful reply sets it at 149, so that is the
				// extra value passed before then.
				if (drawIndex != null) {
					finish();
				} else {
					Intent intent = new Intent(MyLotteryInfoLuckyShowActivity.this,LuckyDrawIndexActivity.class);
					intent.putExtra("luckyDrawId", luckyDrawId);
					startActivity(intent);
				}
				break;
			}
		}
	};
	/**
	 * Overrides dispatchMessage rather than handleMessage, so every message sent to this handler
	 * arrives here.
	 */
	private Handler messageHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			// Runs first for every reply, so the loading dialog never outlives the request; a
			// screen already finishing (a key on the loading dialog) shows nothing more.
			loadingDialog.dismiss();
			if (isFinishing()) return;
			switch (msg.what) {
			case 1:
				final LuckyDrawWinBean winBean = (LuckyDrawWinBean) msg
						.getData().getSerializable(Constants.applyAction);
				if (winBean != null && winBean.getWinSysKey() != null
						&& winBean.getWinSysKey().startsWith("user_integral")) {
					sellersLayout.setVisibility(View.GONE);
					infoLayout.setVisibility(View.GONE);
					qrLayout.setVisibility(View.GONE);
					infoText.setVisibility(View.GONE);
				}
				if (winBean != null) {
					luckyDrawId = winBean.getLuckyDrawId().toString();
					imageLoader.display(productImage, "http://mmm.app.example"
							+ winBean.getImgUrl());
					nameText.setText(winBean.getProductName());
					infoText.setText(winBean.getMsg());

					if (winBean.getDhSellers() != null) {
						sellerList.setAdapter(new LotterySellersAdapter(
								winBean.getDhSellers(),
								MyLotteryInfoLuckyShowActivity.this));
						ListViewUtils.setListViewHeight(sellerList);
					} else {
						sellersLayout.setVisibility(View.GONE);
					}
					// 广告图
					if (winBean.getAdvertisementUrlRoot() != null) {
						imageLoader.display(adImage, "http://mmm.app.example"
								+ winBean.getAdvertisementUrlRoot().getUrl());
					}
					if (winBean.getAdvertisementUrlTop() != null) {
						imageLoader.display(topAdImage, "http://mmm.app.example"
								+ winBean.getAdvertisementUrlTop().getUrl());
					}

					// 状态
					if (winBean.getRcState() != null
							&& winBean.getRcState() == 1) {
						stateText.setText(getString(R.string.yiling));
						stateText.setBackgroundColor(getResources().getColor(
								R.color.zhushe));
					} else {
						stateText.setText(getString(R.string.dailing));
						stateText.setBackgroundColor(getResources().getColor(
								R.color.gray));
					}

				}else{
					
					adImage.setVisibility(View.GONE);
				}

				// 二维码
				String url = "http://mm.app.example/phoneLuckyDraw/scanning?luckyDrawLogId="
						+ logId
						+ "&juois="
						+ appConfig.getLoginUserId()
						+ "&doTime=" + new Date().getTime();
				// The bitmap is 500 by 500 pixels.
				Bitmap qrBitmap = QrCodeUtils.createQrBitmap(url, 500, 500);
				qrImage.setImageBitmap(qrBitmap);
				scrollView.setVisibility(View.VISIBLE);

				// 弹出中奖信息
				if (winBean == null
						|| appConfig.getConfigByKey(logId) != null
						|| (winBean.getWinSysKey() != null && winBean
								.getWinSysKey().contains("user_integral")))
					break;

				View inflate = LayoutInflater.from(
						MyLotteryInfoLuckyShowActivity.this).inflate(
						R.layout.zhongjiang_dialog_itme, null);
				dialogBuilder = new AlertDialog.Builder(
						MyLotteryInfoLuckyShowActivity.this, R.style.AlertDialog)
						.setView(inflate);
				TextView title = (TextView) inflate.findViewById(R.id.title);
				TextView text = (TextView) inflate.findViewById(R.id.text);
				Button button = (Button) inflate.findViewById(R.id.button);
				title.setText(getString(R.string.zhongjia_sh_info));
				text.setText(getString(R.string.zhongjia_sh_info2));
				button.setTextSize(12);
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						OnekeyShare oks = new OnekeyShare();
						oks.disableSSOWhenAuthorize();
						// Only onComplete stores the flag and closes the prompt; an error or
						// cancel leaves the prompt open for another try.
						oks.setCallback(new PlatformActionListener() {
							@Override
							public void onError(Platform platform, int i,
									Throwable throwable) {
							}

							@Override
							public void onComplete(Platform platform, int i,
									HashMap<String, Object> hashMap) {
								appConfig.saveSysConfig(logId, "1");
								resultDialog.dismiss();
							}

							@Override
							public void onCancel(Platform platform, int i) {
							}
						});
						// Runs per chosen platform and can override the text, title, image and URL
						// set on oks below.
						oks.setShareContentCustomizeCallback(new LuckyShareCallback(winBean));
						String locale = "";
						// Any appParam other than "zh" or "en" falls to my_MM. With luckyDrawId 42
						// and "en" the path becomes
						// /phoneLuckyDraw/luckyDrawIndex?luckyDrawId=42&locale=en_US.
						switch (Constants.appParam) {
						case "zh":
							locale = "&locale=zh_CN";
							break;
						case "en":
							locale = "&locale=en_US";
							break;
						default:
							locale = "&locale=my_MM";
						}
						String url = "/phoneLuckyDraw/luckyDrawIndex?luckyDrawId="
								+ winBean.getLuckyDrawId().toString() + locale;

						oks.setText(getString(R.string.zhongjia_sh_con));
						oks.setTitle(getString(R.string.zhongjia_sh_title));
						oks.setImageUrl("http://mmm.app.example"
								+ winBean.getImgUrl());
						oks.setUrl("http://mm.app.example" + url);
						oks.show(MyLotteryInfoLuckyShowActivity.this);

					}
				});

				resultDialog = dialogBuilder.create();
				resultDialog.setCanceledOnTouchOutside(false);
				// Any key on the prompt, down or up, closes the whole screen.
				resultDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						finish();
						return false;
					}
				});
				resultDialog.show();
				break;
				
			default:
				// Any what other than 1 shows the network error toast; a failure while showing it
				// is only printed.
				try {
					MessageUtils2.showToast(getString(R.string.network_err),
							MyLotteryInfoLuckyShowActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Fills per-platform share parameters for one win record during a OnekeyShare started from the
	 * prompt button. It builds the same locale-tagged draw page URL as the button handler. The
	 * Facebook branch uses Facebook's own ShareDialog and marks the log as shared. Line gets the
	 * URL appended to its text, and every other platform gets text, title, image and URL
	 * separately.
	 */
	public class LuckyShareCallback implements ShareContentCustomizeCallback {

		private LuckyDrawWinBean winBean;

		public LuckyShareCallback(LuckyDrawWinBean winBean) {
			this.winBean = winBean;
		}

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			String locale = "";
			switch (Constants.appParam) {
			case "zh":
				locale = "&locale=zh_CN";
				break;
			case "en":
				locale = "&locale=en_US";
				break;
			default:
				locale = "&locale=my_MM";
			}
			String url = "/phoneLuckyDraw/luckyDrawIndex?luckyDrawId="
					+ winBean.getLuckyDrawId().toString() + locale;

			// paramsToShare is left untouched here. The log is marked shared and the prompt
			// dismissed as soon as the dialog is shown, without waiting for the Facebook result.
			if (Facebook.NAME.equals(platform.getName())) {
				ShareDialog shareDialog = new ShareDialog(
						MyLotteryInfoLuckyShowActivity.this);

				ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
				builder.setContentTitle(getString(R.string.zhongjia_sh_title));
				builder.setContentDescription(getString(R.string.zhongjia_sh_con));

				builder.setContentUrl(Uri.parse("http://mm.app.example" + url));
				builder.setImageUrl(Uri.parse("http://mmm.app.example" + winBean.getImgUrl()));
				ShareLinkContent shareContent = builder.build();
				shareDialog.show(shareContent);
				appConfig.saveSysConfig(logId, "1");
				resultDialog.dismiss();
			} else if (Line.NAME.equals(platform.getName())) {

				// Appending the URL to the text puts the link in the message body itself.
				paramsToShare.setText(getString(R.string.zhongjia_sh_con)
						+ "http://mm.app.example" + url);
				paramsToShare.setImageUrl("http://mmm.app.example"
						+ winBean.getImgUrl());
				paramsToShare.setTitle(getString(R.string.zhongjia_sh_title));
				paramsToShare.setUrl("http://mm.app.example" + url);
			} else {
				paramsToShare.setText(getString(R.string.zhongjia_sh_con));
				paramsToShare.setImageUrl("http://mmm.app.example"
						+ winBean.getImgUrl());
				paramsToShare.setTitle(getString(R.string.zhongjia_sh_title));
				paramsToShare.setUrl("http://mm.app.example" + url);
			}
		}

	}
}
