package com.jalvatro.yipaiplay.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.ui.activity.IntegralMallActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MessageShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyCollectionActivity;
import com.jalvatro.yipaiplay.ui.activity.MyCouponsActivity;
import com.jalvatro.yipaiplay.ui.activity.MyKaiDianActivity;
import com.jalvatro.yipaiplay.ui.activity.MyMessageMainActivity;
import com.jalvatro.yipaiplay.ui.activity.MyOrderBuyActivity;
import com.jalvatro.yipaiplay.ui.activity.MyReceiptAddressListActivity;
import com.jalvatro.yipaiplay.ui.activity.PersonalSettingsActivity;
import com.jalvatro.yipaiplay.ui.activity.SelectUpdateResumeActivity;
import com.jalvatro.yipaiplay.ui.activity.SettingActivity;
import com.jalvatro.yipaiplay.ui.activity.WebViewActivity;
import com.jalvatro.yipaiplay.ui.utils.BitmapUtils;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.bean.MyBean;
import com.loopj.android.image.SmartImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account tab. It shows the login state, points, the unread badge and update hint, and opens
 * feature screens. Most entries treat a non-null sysConfigService.getUserId() as logged in.
 */
@SuppressLint("NewApi")
public class AccountFragment extends BaseFragment {
	private SmartImageView avatarImage;

	private TextView updateText;// 更新提示
	private TextView barNumText;// 消息条数提示
	private TextView loginText;// 点击昵称栏显示内容
	private TextView userNumText;// 用户名
	private TextView integralText;// 用户积分
	private TextView personalText;// 个人中心

	private RelativeLayout settingLayout;// 设置

	private RelativeLayout messageMainLayout;// 消息中心

	private LinearLayout couponsLayout;// 优惠券

	private LinearLayout resumeLayout;// 我的简历

	private LinearLayout collectionLayout;// 我的收藏

	private RelativeLayout messageLayout;// 消息

	private RelativeLayout addressLayout;// 我的地址

	private LinearLayout orderLayout;// 我的订单

	private LinearLayout integralLayout;// 我的积分

	private RelativeLayout contactLayout;// 联系我们

	private LinearLayout kaidianLayout;// 开店

	private ImageView messageIcon;

	private ImageView messageIcon2;

	private MessageBeanDao messageDao;

	private View rootView;

	private MyBean userBean;

	private SysConfigApi sysConfigService;
	private AppUserApi userService;
	private AppUser currentUser = null;

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The header tests login by whether userNumText is empty. refreshLoginState keeps this
			// in step with getUserId by setting or clearing the text. The hosting activity starts
			// the screen with 101, so the result reaches BaseActivity.onActivityResult.
			if (v.getId() == R.id.gerzhil || v.getId() == R.id.loginText || v.getId() == R.id.loginimage) {

				if (TextUtils.isEmpty(userNumText.getText().toString())) {// 没登陆
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivityForResult(intent, 101);
				} else {
					Intent intent = new Intent();// 跳转个人设置
					intent.setClass(getActivity(), PersonalSettingsActivity.class);
					getActivity().startActivityForResult(intent, 101);
				}

			} else if (v.getId() == R.id.setting) {
				Intent intent = new Intent(getActivity(), SettingActivity.class);
				getActivity().startActivityForResult(intent, 101);

			} else if (v.getId() == R.id.myresume) {// 去我的简历
				// Each feature entry follows the same rule: a user id opens the screen, and no
				// user id opens the login screen without waiting for a result.
				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					Intent intent = new Intent();
					intent.putExtra("userId", userId);
					intent.setClass(getActivity(), SelectUpdateResumeActivity.class);
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			} else if (v.getId() == R.id.myshouc) {// 去我的收藏

				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					Intent intent = new Intent();
					intent.putExtra("isform", "2");
					intent.setClass(getActivity(), MyCollectionActivity.class);
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			} else if (v.getId() == R.id.message) {

				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					Intent intent = new Intent(getActivity(), MessageShowActivity.class);
					intent.putExtra("fromType", 0);
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			} else if (v.getId() == R.id.coupons) {// 优惠券
				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					Intent intent = new Intent(getActivity(), MyCouponsActivity.class);
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			} else if (v.getId() == R.id.address) {// 去我的地址

				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					Intent intent = new Intent(getActivity(), MyReceiptAddressListActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			} else if (v.getId() == R.id.dingdan) {// 去我的订单
				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					Intent intent = new Intent(getActivity(), MyOrderBuyActivity.class);
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			} else if (v.getId() == R.id.jifeng) {// 我的积分
				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					Intent intent = new Intent(getActivity(), IntegralMallActivity.class);
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			} else if (v.getId() == R.id.lianxi) {
				// Maps the app language set in BaseActivity to a locale parameter; "mm" and any
				// other value give my_MM.
				String locale;
				switch (Constants.appParam) {
				case "en":
					locale = "&locale=en_US";
					break;
				case "zh":
					locale = "&locale=zh_CN";
					break;
				default:
					locale = "&locale=my_MM";
					break;
				}
				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					// The user id parameter is added only when logged in. For "zh" and id 42 the
					// suffix is "&locale=zh_CN&ayuisdfo=42".
					userId = "&ayuisdfo=" + sysConfigService.getLoginUserId();
				} else {
					userId = "";
				}
				Intent intentRech = new Intent(getActivity(), WebViewActivity.class);
				intentRech.putExtra("isTitle", true);
				intentRech.putExtra("webUrl", "http://mm.shop.example/phoneContent/customPeople?reqFrom=2" + locale + userId);
				getActivity().startActivity(intentRech);
			} else if (v.getId() == R.id.kaidian) {// 开店
				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					// userBean arrives only through dataHandler after getMyInfo. Until then a
					// logged-in tap does nothing.
					if (userBean != null) {
						Intent intent = new Intent(getActivity(), MyKaiDianActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("myBean", userBean);
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					}
				} else {
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			} else if (v.getId() == R.id.messagexiaoxi) {
				String userId = sysConfigService.getLoginUserId();
				if (userId != null) {
					Intent intent = new Intent(getActivity(), MyMessageMainActivity.class);
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
					getActivity().startActivity(intent);
				}
			}
		}
	};
	/**
	 * Receives the getMyInfo reply. Message 1 carries a MyBean under Constants.applyAction, and it
	 * is kept for the shop screen.
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				userBean = (MyBean) msg.getData().getSerializable(Constants.applyAction);

				// Points show as "label : n", or "label : 0" when none are returned.
				integralText.setText(
						userBean.getIntegral() != null
								? getResources().getString(R.string.jif) + " : " + userBean.getIntegral().toString()
								: getResources().getString(R.string.jif) + " : 0");
				// The icon turns to the unread variant only for a count above 0; null counts as
				// none.
				if (userBean.getNoReadCount() != null && userBean.getNoReadCount() > 0) {
					messageIcon.setImageResource(R.drawable.xiaoxi_3);
				} else {
					messageIcon.setImageResource(R.drawable.xiaoxi_2);
				}

				break;
			}
		}

	};

	/**
	 * Needs rootView and sysConfigService set first. The update hint and badge start hidden, and
	 * the hint shows only when update info exists.
	 */
	private void initViews() {
		resumeLayout = (LinearLayout) rootView.findViewById(R.id.myresume);
		avatarImage = (SmartImageView) rootView.findViewById(R.id.loginimage);
		loginText = (TextView) rootView.findViewById(R.id.loginText);
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.setting);
		messageLayout = (RelativeLayout) rootView.findViewById(R.id.message);
		messageMainLayout = (RelativeLayout) rootView.findViewById(R.id.messagexiaoxi);
		couponsLayout = (LinearLayout) rootView.findViewById(R.id.coupons);
		orderLayout = (LinearLayout) rootView.findViewById(R.id.dingdan);
		addressLayout = (RelativeLayout) rootView.findViewById(R.id.address);
		integralLayout = (LinearLayout) rootView.findViewById(R.id.jifeng);
		contactLayout = (RelativeLayout) rootView.findViewById(R.id.lianxi);
		kaidianLayout = (LinearLayout) rootView.findViewById(R.id.kaidian);
		messageIcon = (ImageView) rootView.findViewById(R.id.xiaoxi);
		messageIcon2 = (ImageView) rootView.findViewById(R.id.xiaoxi2);
		collectionLayout = (LinearLayout) rootView.findViewById(R.id.myshouc);

		barNumText = (TextView) rootView.findViewById(R.id.bar_num);
		userNumText = (TextView) rootView.findViewById(R.id.userNum);
		integralText = (TextView) rootView.findViewById(R.id.jif);
		personalText = (TextView) rootView.findViewById(R.id.gerzhil);
		updateText = (TextView) rootView.findViewById(R.id.updata);
		updateText.setVisibility(View.GONE);
		barNumText.setVisibility(View.GONE);
		if (sysConfigService.getSaveCheckUpdate() != null) {
			updateText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the resume and shop entries are null-checked. Every other view must exist in both
	 * layout variants.
	 */
	private void setListeners() {
		avatarImage.setOnClickListener(clickListener);
		loginText.setOnClickListener(clickListener);
		settingLayout.setOnClickListener(clickListener);
		messageMainLayout.setOnClickListener(clickListener);
		if (resumeLayout != null) {
			resumeLayout.setOnClickListener(clickListener);
		}
		collectionLayout.setOnClickListener(clickListener);
		messageLayout.setOnClickListener(clickListener);
		couponsLayout.setOnClickListener(clickListener);
		addressLayout.setOnClickListener(clickListener);
		orderLayout.setOnClickListener(clickListener);
		integralLayout.setOnClickListener(clickListener);
		contactLayout.setOnClickListener(clickListener);
		if (kaidianLayout != null) {
			kaidianLayout.setOnClickListener(clickListener);
		}
		personalText.setOnClickListener(clickListener);
	}

	/**
	 * Returns true when a user id exists. Exceptions from currentUser are printed and swallowed,
	 * leaving au null. The name shown is the user name, or the telephone when the name is null.
	 */
	public boolean refreshLoginState() {
		boolean isLogin = true;
		String userId = sysConfigService.getLoginUserId();
		AppUser au = null;
		try {
			au = userService.currentUser();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userId != null) {
			if (au.getUserName() != null) {
				userNumText.setText(au.getUserName());
			} else {
				userNumText.setText(au.getTelephone());
			}
			avatarImage.setImageUrl("http://mmm.shop.example" + au.getHeadPortrait());
			avatarImage.invalidate();
			loginText.setVisibility(View.GONE);
		}

		else {
			// Logged out: the name and points are cleared, a default avatar is cropped to the
			// avatar shape, and the login prompt is shown.
			isLogin = false;
			userNumText.setText(null);
			integralText.setText(null);
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.toux);
			avatarImage.setImageBitmap(BitmapUtils.toAvatarBitmap(bmp));
			loginText.setVisibility(View.VISIBLE);

		}
		return isLogin;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		/*
		 * 获得当前根布局
		 */
		if (Constants.countryId.equals("4"))
			rootView = inflater.inflate(R.layout.accountfargmentjpz, null);
		else
			rootView = inflater.inflate(R.layout.accountfargment, null);

		// Services are fetched before initViews, which already calls getUpdateInfo.
		sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
		userService = (AppUserApi) DaoFactory.selectModel("AppUser", getActivity());
		messageDao = (MessageBeanDao) DaoFactory.selectDao("MessageBean", getActivity());
		initViews();
		setListeners();
		refreshLoginState();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Handles "newIm#<n>": n of 1 or more shows n on the badge, and 0 or less hides it.
	 * Non-numeric text is logged and leaves the badge as it was. "newIm#3" shows "3". Priority 1
	 * puts this before default-priority subscribers.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
	public void onMainEventBus(String config) {

		if (config.startsWith("newIm")) {
			String msgCount = config.replace("newIm#", "");
			try {
				Integer count = Integer.parseInt(msgCount);
				if (count >= 1) {
					barNumText.setVisibility(View.VISIBLE);
					barNumText.setText(count + "");
				} else {
					barNumText.setVisibility(View.GONE);
				}
			} catch (NumberFormatException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on every return to the tab, since login, avatar or update state may have changed in
	 * screens opened from here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String userId = sysConfigService.getLoginUserId();
		currentUser = userService.currentUser();
		refreshLoginState();
		if (sysConfigService.getSaveCheckUpdate() != null) {
			updateText.setVisibility(View.VISIBLE);
		} else {
			updateText.setVisibility(View.GONE);
		}
		// The avatar is reloaded only when a head portrait path exists.
		if (userId != null && currentUser.getHeadPortrait() != null) {
			avatarImage.setImageUrl("http://mmm.shop.example" + currentUser.getHeadPortrait());
			avatarImage.invalidate();
		}
		if (userId != null) {
			// Logged in, this asks for fresh points and unread count. Logged out, the icon resets
			// to the no-unread image.
			sysConfigService.getMyBean(dataHandler);
		} else {

			messageIcon.setImageResource(R.drawable.xiaoxi_2);

		}

	}
}
