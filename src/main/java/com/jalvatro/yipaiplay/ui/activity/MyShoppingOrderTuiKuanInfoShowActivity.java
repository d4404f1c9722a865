/*
 * Shows the details of one refund request for a shopping order and lets the buyer contact the
 * seller, confirm receipt or withdraw the refund. onCreate reads the sales id, seller id and order
 * status from the launching intent. initViews then binds the views, obtains the message DAO and
 * the SysConfig API, shows a loading overlay and requests the refund record, which arrives through
 * refreshHandler. The confirm and cancel buttons send their requests with that record's id and get
 * replies on their own handlers, which finish the screen with result code 105 on success.
 * Unread-message state comes from onResume and EventBus events and is shown as a dot on the more
 * button and inside its popup.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.dao.pojo.OrderSalesTk;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses the isDestroyed flag, which is not declared in this class, to guard refreshHandler against
 * replies arriving after the screen is gone.
 */
public class MyShoppingOrderTuiKuanInfoShowActivity extends BaseActivity{

	private ImageView backButton;
	private ImageView moreButton;
	private ImageView firstImage;
	private ImageView secondImage;
	private TextView stateText;
	private TextView stateInfoText;
	private TextView priceText;
	private TextView infoText;
	private TextView timeText;
	private TextView contactButton;
	private TextView confirmReceiptButton;
	private TextView cancelRefundButton;
	private LinearLayout imagesLayout;
	private LinearLayout consultLayout;
	private LinearLayout shareLayout;
	private LinearLayout homeLayout; 
	
	private ImageLoader imageLoader;
	// used to obtain the refund info
	private OrderSalesTk refundOrder;
	/**
	 * Rebuilt on every tap of the more button and set to null when dismissed through its content
	 * or rows. A dismissal by an outside touch leaves it non-null but not showing, which the
	 * isShowing checks allow for.
	 */
	private PopupWindow morePopup;
	/**
	 * True while the message DAO reports unread messages or another user's message event has
	 * arrived; read when the popup is built to show or hide its dot.
	 */
	private boolean hasNewMessage;
	
	private String salesId;
	private String sellerUserId;
    /**
     * Taken from the OrderStatus extra, defaulting to 0 when absent; only the value 7 changes the
     * layout in initViews.
     */
    private int orderStatus;
	private SysConfigApi sysConfig;
	
	private LoadingController loadingView;
	private ScrollView scrollView;
	
	private MessageBeanDao messageDao;
	private ProgressDialog progressDialog;	// dialog shown while a refund action is in progress

	// UI component click listener
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.more:
				// Builds a fresh popup on each tap, sized 130 by 132 dp converted to pixels for
				// this screen.
				View contentView = getLayoutInflater().inflate(R.layout.shopping_product_info_popview_item, null, false);
				morePopup = new PopupWindow(contentView, 
						ScreenUtils.dpToPx(130,MyShoppingOrderTuiKuanInfoShowActivity.this), ScreenUtils.dpToPx(132,MyShoppingOrderTuiKuanInfoShowActivity.this));
				
				ImageView dian = (ImageView) contentView.findViewById(R.id.dian);
				RelativeLayout RefenxRe = (RelativeLayout) contentView.findViewById(R.id.fenxRe);
				View Fxx = (View) contentView.findViewById(R.id.fxx);
				// The fenxRe container and the fxx view are hidden, but the fenxLay row still gets
				// the listener below.
				RefenxRe.setVisibility(View.GONE);
				Fxx.setVisibility(View.GONE);
				
				if(hasNewMessage){
					dian.setVisibility(View.VISIBLE);
				}else{
					dian.setVisibility(View.GONE);
				}
				
				// The popup rows reuse this same listener, so their clicks come back through the
				// xioaixLay, fenxLay and homeLay cases.
				consultLayout = (LinearLayout) contentView.findViewById(R.id.xioaixLay);
				shareLayout = (LinearLayout) contentView.findViewById(R.id.fenxLay);
				homeLayout = (LinearLayout) contentView.findViewById(R.id.homeLay);
				consultLayout.setOnClickListener(clickListener);
				shareLayout.setOnClickListener(clickListener);
				homeLayout.setOnClickListener(clickListener);
				morePopup.setOutsideTouchable(true);
				morePopup.setFocusable(true);
				// Any touch reaching the content view dismisses the popup; returning false leaves
				// the event unconsumed.
				contentView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (morePopup != null && morePopup.isShowing()) {
							morePopup.dismiss();
							morePopup = null;
						}
						return false;
					}
				});
				// Anchored directly below the tapped more button, with no offset.
				morePopup.showAsDropDown(v, 0, 0);
				break;
			case R.id.button3:
				// When the seller id equals the logged-in id, a toast is shown and no chat opens.
				if (sellerUserId != null && sellerUserId.equals(Constants.loginUserId)) {
					MessageUtils2.showToast(getString(R.string.linzjdecp), MyShoppingOrderTuiKuanInfoShowActivity.this);
					return;
				}

				// A null or non-numeric seller id makes parseInt throw; the exception is caught
				// and printed, so no chat window opens.
				try {
					Intent intent = new Intent(MyShoppingOrderTuiKuanInfoShowActivity.this, MessageWindowActivity.class);
					intent.putExtra("toAppUserId", Integer.parseInt(sellerUserId));
					
					startActivityForResult(intent, 102);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.button2:
				// The positive button is labelled cancel and does nothing; the negative button,
				// labelled enter, sends the withdrawal.
				new AlertDialog.Builder(MyShoppingOrderTuiKuanInfoShowActivity.this)
						.setMessage(MyShoppingOrderTuiKuanInfoShowActivity.this.getResources().getString(R.string.chrexiao))
						.setPositiveButton(MyShoppingOrderTuiKuanInfoShowActivity.this.getResources().getString(R.string.cancel),
								null)
						.setNegativeButton(MyShoppingOrderTuiKuanInfoShowActivity.this.getResources().getString(R.string.enter),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// A non-cancelable spinner blocks further taps until
										// cancelRefundHandler dismisses it. This requires
										// refundOrder to have been set by refreshHandler, because
										// its id is sent with the request.
										progressDialog = new ProgressDialog(
												MyShoppingOrderTuiKuanInfoShowActivity.this);
										progressDialog.setMessage(MyShoppingOrderTuiKuanInfoShowActivity.this
												.getResources().getString(R.string.czz));
										progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										progressDialog.setIndeterminate(false);
										progressDialog.setCancelable(false);
										progressDialog.show();
										sysConfig.saveMjQxtk(cancelRefundHandler,
												refundOrder.getOrderSalesTkId().toString());
									}
								}).show();
				break;
			case R.id.button1:
				// Follows the same confirmation pattern as the cancel case, but sends saveQdtk and
				// gets its reply on confirmReceiptHandler.
				new AlertDialog.Builder(MyShoppingOrderTuiKuanInfoShowActivity.this)
						.setMessage(MyShoppingOrderTuiKuanInfoShowActivity.this.getResources().getString(R.string.quersoudao))
						.setPositiveButton(MyShoppingOrderTuiKuanInfoShowActivity.this.getResources().getString(R.string.cancel),
								null)
						.setNegativeButton(MyShoppingOrderTuiKuanInfoShowActivity.this.getResources().getString(R.string.enter),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										progressDialog = new ProgressDialog(
												MyShoppingOrderTuiKuanInfoShowActivity.this);
										progressDialog.setMessage(MyShoppingOrderTuiKuanInfoShowActivity.this
												.getResources().getString(R.string.czz));
										progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										progressDialog.setIndeterminate(false);
										progressDialog.setCancelable(false);
										progressDialog.show();
										sysConfig.saveQdtk(confirmReceiptHandler,
												refundOrder.getOrderSalesTkId().toString());
									}
								}).show();
				break;
			// Logged-in users go to their message list and others go to the login screen. This
			// check uses the API's stored login id, not Constants.loginUserId.
			case R.id.xioaixLay:
				if (morePopup != null && morePopup.isShowing()) {
					morePopup.dismiss();
					morePopup = null;
				}
				if (sysConfig.getLoginUserId() != null) {
					startActivity(new Intent(MyShoppingOrderTuiKuanInfoShowActivity.this, MyMessageMainActivity.class));
				} else {
					startActivity(new Intent(MyShoppingOrderTuiKuanInfoShowActivity.this, LoginThirdActivity.class));
				}
				break;
			case R.id.homeLay: // 回主页
				if (morePopup != null && morePopup.isShowing()) {
					morePopup.dismiss();
					morePopup = null;
				}
				startActivity(new Intent(MyShoppingOrderTuiKuanInfoShowActivity.this, MainActivity.class));
				break;
			case R.id.fenxLay:
				if (morePopup != null && morePopup.isShowing()) {
					morePopup.dismiss();
					morePopup = null;
				}
				break;
			default:
				break;
			}
		}
	};
	
	// handler used to receive the refund information
	// and refresh the UI
	Handler refreshHandler = new Handler() {
		// Handles the reply to getOrderSalesTk. what 1 carries the refund record, serialized under
		// Constants.applyAction; any other what is treated as a network error.
		public void dispatchMessage(Message msg) {

			super.dispatchMessage(msg);

			// Stops after the superclass dispatch once the activity is destroyed, so the views of
			// a finished screen are not touched.
			if (isDestroyed) {
				return;
			}

			switch (msg.what) {
			case 1:
				refundOrder = (OrderSalesTk) msg.getData().getSerializable(Constants.applyAction);
				if (refundOrder != null) {
					infoText.setText(refundOrder.getThMsg());
					// Appends to the label text from the layout, so the amount follows it after a
					// colon. intValue drops any fraction, so 12.9 shows as 12.
					priceText.append(" : " + refundOrder.getTkJe().intValue());
					
					// The proof-image row is hidden only when both paths are null. Each present
					// path is appended to a fixed host prefix and loaded into its own ImageView.
					if (refundOrder.getPzImg1() == null && refundOrder.getPzImg2() == null) {
						imagesLayout.setVisibility(View.GONE);
					} else {
						if (refundOrder.getPzImg1() != null) {
							imageLoader.displayImage(firstImage,
									"http://images.example" + refundOrder.getPzImg1());
						}
						if (refundOrder.getPzImg2() != null) {
							imageLoader.displayImage(secondImage,
									"http://images.example" + refundOrder.getPzImg2());
						}
					}
					if (refundOrder.getShState() != null) {
						// Receipt states 0 and 1 append their matching text; any other value
						// leaves the label as laid out.
						switch (refundOrder.getShState()) {
						case 0:
							stateInfoText.append(" : " + getString(R.string.weishoudaow));
							break;
						case 1:
							stateInfoText.append(" : " + getString(R.string.yishoudaohuo));
							break;
						default:
							break;
						}
					}
					if (refundOrder.getCreateTime() != null) {
						timeText.append(" : " + DateUtils.formatDateHourMinute(refundOrder.getCreateTime()));
					}
					
					// The loading overlay is hidden only when a record arrives; on a null record
					// it stays up behind the error toast.
					loadingView.hideLoading();
				} else {
					MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderTuiKuanInfoShowActivity.this);
				}
				break;

			default:
				MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderTuiKuanInfoShowActivity.this);
				break;
			}
		}
	};
	
	/**
	 * Handles the reply to saveMjQxtk, dismissing the progress dialog first whatever the outcome.
	 */
	private Handler cancelRefundHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			switch (msg.what) {
			case 1:
				String result = (String) msg.getData().getString(Constants.applyAction);
				// The reply string is compared exactly. "1" means success: a toast is shown,
				// result code 105 is set for the caller and the screen finishes. "0" and unmatched
				// values show the failure toast.
				if (result != null && result.equals("1")) {

					MessageUtils2.showToast(getString(R.string.chrexiaocg), MyShoppingOrderTuiKuanInfoShowActivity.this);
					setResult(105);
					finish();
				} else if (result != null && result.equals("0")) {
					MessageUtils2.showToast(getString(R.string.chrexiaosb), MyShoppingOrderTuiKuanInfoShowActivity.this);
				} else if (result != null && result.equals("ErrorMsg")) {
					MessageUtils2.showErrorDialog(result.replace("ErrorMsg", ""), MyShoppingOrderTuiKuanInfoShowActivity.this,
							null);
				} else {
					MessageUtils2.showToast(getString(R.string.chrexiaosb), MyShoppingOrderTuiKuanInfoShowActivity.this);
				}
				break;
			default:
				MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderTuiKuanInfoShowActivity.this);
			}
		}
	};
	
	/**
	 * Handles the reply to saveQdtk with the same rules as cancelRefundHandler, differing only in
	 * the toast texts; success also returns result code 105.
	 */
	private Handler confirmReceiptHandler = new Handler() {

		public void dispatchMessage(Message msg) {

			super.dispatchMessage(msg);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			switch (msg.what) {
			case 1:
				String result = (String) msg.getData().getString(Constants.applyAction);

				if (result != null && result.equals("1")) {
					MessageUtils2.showToast(getString(R.string.yiyerstk), MyShoppingOrderTuiKuanInfoShowActivity.this);
					setResult(105);
					finish();
				} else if (result != null && result.equals("0")) {
					MessageUtils2.showToast(getString(R.string.dingj_err), MyShoppingOrderTuiKuanInfoShowActivity.this);
				} else if (result != null && result.equals("ErrorMsg")) {
					MessageUtils2.showErrorDialog(result.replace("ErrorMsg", ""), MyShoppingOrderTuiKuanInfoShowActivity.this,
							null);
				} else {
					MessageUtils2.showToast(getString(R.string.dingj_err), MyShoppingOrderTuiKuanInfoShowActivity.this);
				}
				break;

			default:
				MessageUtils2.showToast(getString(R.string.network_err), MyShoppingOrderTuiKuanInfoShowActivity.this);
				break;
			}
		}
	};
	
	/**
	 * Uses orderStatus and salesId, so it must run after onCreate has read the intent extras. It
	 * also starts the network request whose reply drives refreshHandler.
	 */
	void initViews(){
		backButton = (ImageView) findViewById(R.id.back);
		moreButton = (ImageView) findViewById(R.id.more);
		firstImage = (ImageView) findViewById(R.id.imageView1);
		secondImage = (ImageView) findViewById(R.id.imageView2);
		stateText = (TextView) findViewById(R.id.state);
		stateInfoText = (TextView) findViewById(R.id.stateinfo);
		priceText = (TextView) findViewById(R.id.price);
		infoText = (TextView) findViewById(R.id.info);
		timeText = (TextView) findViewById(R.id.time);
		contactButton = (TextView) findViewById(R.id.button3);
		confirmReceiptButton = (TextView) findViewById(R.id.button1);
		cancelRefundButton = (TextView) findViewById(R.id.button2);
		imagesLayout = (LinearLayout) findViewById(R.id.images);
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		// The DAO supplies the unread counts used in onResume and the string event handler; the
		// SysConfig model sends every network request on this screen.
		messageDao = (MessageBeanDao) DaoFactory.selectDao("MessageBean", this);
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
		
		backButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		contactButton.setOnClickListener(clickListener);
		confirmReceiptButton.setOnClickListener(clickListener);
		cancelRefundButton.setOnClickListener(clickListener);
		// Status 7 shows the refund-success text and hides the confirm and cancel buttons, leaving
		// the contact button usable.
		if (orderStatus == 7) {
			stateText.setText(getString(R.string.tuikuancg));
			confirmReceiptButton.setVisibility(View.GONE);
			cancelRefundButton.setVisibility(View.GONE);
		}

		// show the waiting UI
		loadingView = new LoadingController(scrollView);
		loadingView.showLoading("");
		
		// request the refund info
		sysConfig.getOrderSalesTk(refreshHandler, salesId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		// requestWindowFeature has to be called before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_shopping_order_tuikuan_info_show);

		salesId = super.getIntent().getStringExtra("orderSalesId");
		sellerUserId = super.getIntent().getStringExtra("sellerAppUserId");
		orderStatus = super.getIntent().getIntExtra("OrderStatus", 0);
		
		imageLoader = new ImageLoader(this);
		
		// Comes last because initViews reads the fields set just above and needs imageLoader to
		// exist before any reply arrives.
		initViews();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering matches the registration in onCreate, so the bus stops holding and calling
		// this activity.
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
	public void onMainEventBus(final MessageBean bean) {
		if (Constants.loginUserId != null && bean.getFromAppUserId().equals(Constants.loginUserId)) { // the message was sent by the current user, so just ignore it
			return;
		} else {
			moreButton.setImageResource(R.drawable.more_shopping2_dian);
			hasNewMessage = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainEventBus(final String msg) {
		// Only strings of the form appGetMyMsg#1 trigger a recount: "appGetMyMsg#1" splits into
		// "appGetMyMsg" and "1", and the second part is compared. The icon and flag then follow
		// the DAO's unread count, so they can also be cleared here.
		if (msg.startsWith("appGetMyMsg#") && msg.split("#")[1].equals("1")) {
			int unReadCount = messageDao.getUnreadCount();
			if (unReadCount > 0) {
				moreButton.setImageResource(R.drawable.more_shopping2_dian);
				hasNewMessage = true;
			} else {
				moreButton.setImageResource(R.drawable.more_shopping2);
				hasNewMessage = false;
			}
		}
	}
	
	/**
	 * Recounts unread messages each time the screen comes back to the front, so the dot reflects
	 * the stored count after returning from other screens.
	 */
	@Override
	public void onResume() {
		super.onResume();

		int unReadCount = messageDao.getUnreadCount();
		if (unReadCount > 0) {
			moreButton.setImageResource(R.drawable.more_shopping2_dian);
			hasNewMessage = true;
		} else {
			moreButton.setImageResource(R.drawable.more_shopping2);
			hasNewMessage = false;
		}
	}
}
