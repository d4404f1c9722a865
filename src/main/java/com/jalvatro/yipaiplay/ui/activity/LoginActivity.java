/*
 * Logs a user in with a phone number and a verification code. The login button checks the number
 * and the code field, calls loginWithCode and shows a blocking spinner that loginHandler
 * dismisses. The verify label requests a code only if at least two minutes have passed since the
 * minute stored under "clickGetVerification". It then saves the current minute and starts
 * CountdownThread, which relabels the button once a second through countdownHandler. A successful
 * login, or a result code 101 from a child activity, finishes this screen with result 101.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登陆页
 *
 */
public class LoginActivity extends BaseActivity{
	private EditText usernameInput;
	private EditText passwordInput;
	private Button loginButton;
	private ImageView backButton;
	private TextView verifyText;
	private ScrollView scrollView;
	private View rootView;
	/**
	 * Set to false while CountdownThread is running and back to true when it ends.
	 */
	private boolean canSendCode = true;
	private boolean canRetry = true;
	private AppUserApi appUserService;
	private ProgressDialog loginDialog;
	private SysConfigApi sysConfigService;
	private static String apiKey = "YOUR_API_KEY";
	private static String apiSecret = "YOUR_API_SECRET";
	
	private int screenHeight = 0;
	
	private int thirdScreenHeight = 0;
	
	View.OnClickListener clickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.button_login){
				if(!TextUtils.isEmpty(usernameInput.getText().toString())){
					Pattern mobilePattern = Pattern.compile("^?\\d{7,11}$");
					Matcher matcher = mobilePattern.matcher(usernameInput.getText().toString().trim());
					if (matcher.matches()) {
						// The password field holds the verification code; it is trimmed before
						// being sent.
						if(!TextUtils.isEmpty(passwordInput.getText().toString())){
							appUserService.loginWithCode(loginHandler, usernameInput.getText().toString(),passwordInput.getText().toString().trim());
								loginDialog=new ProgressDialog(LoginActivity.this);  
								loginDialog.setMessage(getResources().getString(R.string.logining));  
								loginDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								loginDialog.setIndeterminate(false);  
								loginDialog.setCancelable(false);
								// With the dialog not cancelable, any key press while it is
								// showing sends the user to the home screen; returning false
								// leaves the key event unconsumed.
								loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener()  {
									@Override
									public boolean onKey(DialogInterface dialogInterface, int i,  
									KeyEvent keyEvent) {
										Intent home = new Intent(Intent.ACTION_MAIN);    
										home.addCategory(Intent.CATEGORY_HOME);    
										startActivity(home);  
										return false;
									}

								});
								loginDialog.show();  
						}else {
							MessageUtils2.showToast(LoginActivity.this.getString(R.string.yanz_nonull), LoginActivity.this);
						}
					} else {
						usernameInput.setError(getResources().getString(R.string.in_phone_no));
					}
				}else
					MessageUtils2.showToast(LoginActivity.this.getString(R.string.shoji_nonull), LoginActivity.this);
			}else if (v.getId() == R.id.back){
				finish();
			}
			else if (v.getId() == R.id.yanzheng){//获取验证码
				// "M2" means two minutes, matching the 120-second countdown started below.
				if (isVerifyExpired("clickGetVerification", "M2")) {

					if (!TextUtils.isEmpty(usernameInput.getText().toString())) {
								// Codes are only requested for numbers that start with "09".
								if (usernameInput.getText().toString().startsWith("09")) {
									appUserService.sendLoginCode(codeHandler,
											usernameInput.getText().toString());
									
									//保存本次获取验证码的时间（分钟）
									sysConfigService.saveSysConfig(
											"clickGetVerification",
											new Date().getTime() / 60 / 1000
													+ "");
									new CountdownThread().start();
								} else {
									MessageUtils2.showToast(
											LoginActivity.this
													.getString(R.string.phone_err),
											LoginActivity.this);
								}

					} else {
						MessageUtils2.showToast(LoginActivity.this.getString(R.string.shoji_nonull), LoginActivity.this);
					}
				} else {
					MessageUtils2.showToast(LoginActivity.this
							.getString(R.string.yijhuoqu),
							LoginActivity.this);
				}
			}
		}
		
	};
	
	Handler codeHandler = new Handler(){
		@Override
        public void dispatchMessage(Message msg) {
            // Replies that arrive after the activity has been destroyed are ignored so no toast is
            // shown for a screen that is gone.
            if(isDestroyed){
                return;
            }
            switch(msg.what){
	            case 1: 
	    			Bundle bundle = msg.getData();
					String applyAction = bundle.getString(Constants.applyAction);
	                // A code-send reply counts as a success only when its applyAction string is
	                // "1"; any other value, or a failed request, shows the failure toast.
	                if (applyAction != null && applyAction.equals("1")) {
	                	MessageUtils2.showToast(LoginActivity.this.getString(R.string.yanz_fas), LoginActivity.this);
	                } else
	                	MessageUtils2.showToast(LoginActivity.this.getString(R.string.yanz_fassb), LoginActivity.this);
	                break;	
	            default:
		            MessageUtils2.showToast(LoginActivity.this.getString(R.string.yanz_fassb), LoginActivity.this);
		            break;
            }
        }	
	};
	Handler countdownHandler= new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			String applyAction = msg
					.getData().getString("apply");
			// Updates the verify label with each countdown text and switches its colour between
			// gray and the R.color.zhushe colour.
			if (applyAction != null && applyAction != "") {
				if (applyAction != getResources().getString(R.string.cx_huoqu)) {
					verifyText
							.setTextColor(getResources().getColor(
									R.color.gray));
				} else {
					verifyText.setTextColor(getResources().getColor(
							R.color.zhushe));
				}
				verifyText.setText(applyAction);
			}
		}
		
	};
	
	/**
	 * Lets CountdownThread hand label text to countdownHandler, which updates the view on the main
	 * thread.
	 */
	private void sendTextMessage(String apply, Handler handler) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("apply", apply);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Assumes loginDialog was created by the click that started the request.
			loginDialog.dismiss();
			switch (msg.what) {
			case 1:
				MessageUtils2.showToast(
						getString(R.string.longin_ress),
						LoginActivity.this);
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				// Result 101 with extra type=1 tells the calling screen that the login succeeded.
				setResult(101, intent);
				finish();
				break;
			case -2:
				MessageUtils2.showToast(
						getString(R.string.yanz_err),
						LoginActivity.this);
				break;
			case -3:
				MessageUtils2.showToast(
						getString(R.string.yanz_chis),
						LoginActivity.this);
				break;
			case -4:
				MessageUtils2.showToast(getString(R.string.zhuchaocz), LoginActivity.this);
				break;
			default:
				MessageUtils2.showToast(
						getString(R.string.network_err),
						LoginActivity.this);
				break;
			}
		}
	};

	private void initViews() {
		rootView = findViewById(R.id.activityRootView);
    	usernameInput = (EditText) findViewById(R.id.username2);
		passwordInput = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.button_login);
		verifyText = (TextView) findViewById(R.id.yanzheng);
		backButton = (ImageView) findViewById(R.id.back);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		//增加点击事件
		loginButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		verifyText.setOnClickListener(clickListener);
	}


	/**
	 * 初始化服务
	 */
	private void initServices() {
		appUserService = (AppUserApi) DaoFactory.selectModel("AppUser", this);
		sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
	}

	/**
	 * 验证验证码的时限
	 * 
	 * @param lastTimeKey
	 *            所取纪录名
	 * @param timeLimit
	 *            过期时间
	 */
	public boolean isVerifyExpired(String lastTimeKey, String timeLimit) {
		String lastDate = sysConfigService.getConfigByKey(lastTimeKey);
		if (lastDate != null) {
			// The stored value is a minute count; the current time is also floored to whole
			// minutes before subtracting.
			double d1 = Double.parseDouble(lastDate);
			double d2 = new Date().getTime() / 60 / 1000;
			d2 = d2 - d1;
			// The first character is the unit and the rest is the amount; for "M2", l = 2 minutes.
			// If 1 minute has passed, 1 < 2 and the method returns false (not yet expired). No
			// stored record counts as expired.
			double l = Double.parseDouble(timeLimit.substring(1));
			if (timeLimit.startsWith("d")) {
				if ((d2 / 60 / 24) < l)
					return false;
			} else if (timeLimit.startsWith("w")) {
				if ((d2 / 60 / 24 / 7) < l)
					return false;
			} else if (timeLimit.startsWith("m")) {
				if ((d2 / 60 / 24 / 30) < l)
					return false;
			} else if (timeLimit.startsWith("h")) {
				if ((d2 / 60) < l)
					return false;
			} else if (timeLimit.startsWith("M")) {
				if ((d2) < l)
					return false;
			}
		}
		return true;
	}
	
	
	class CountdownThread extends Thread {
		
		public void run() {
			super.run();
			canSendCode = false;
			// 120 steps of one second each, so the label counts down for about two minutes.
			for (int i = 120; i > 0 ; i--) {
				sendTextMessage(getResources().getString(R.string.yanz_fas)
						+ "(" + i + ")", countdownHandler);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// After the loop the label changes to the retry text.
			canSendCode = true;
			sendTextMessage(getResources().getString(R.string.cx_huoqu), countdownHandler);
		}
		
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A child screen that ends with 101 passes that result up the chain and closes this
		// screen.
		if(resultCode == 101) {
			Intent it = new Intent();
			setResult(101);
			finish();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		initViews();
		initServices();
		WindowManager wm = this.getWindowManager();
		screenHeight = wm.getDefaultDisplay().getHeight();
		// Screen height and a third of it are computed from the default display here.
		thirdScreenHeight = screenHeight/3;
	}
	
}
