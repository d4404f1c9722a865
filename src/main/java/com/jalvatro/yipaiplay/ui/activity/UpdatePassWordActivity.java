/*
 * Resets a password using a phone number, a country dialling code and an SMS verification code.
 * The get-code button asks the config service to send a code and starts a 60-second countdown on a
 * worker thread, which updates the button label through countdownHandler. The reset button checks
 * the inputs in order and then sends phone, code and new password to the config service, and
 * resultHandler reports the outcome. Picking a country opens a separate screen whose result
 * updates countryCode, and "95" is used when none has been picked.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.AppUserCountryCode;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

public class UpdatePassWordActivity extends BaseActivity {

	private ImageView backView;
	private RelativeLayout countryLayout;
	private EditText usernameEdit, passwordEdit, codeEdit;
	private Button registerButton, getCodeButton;
	private TextView countryText, titleView;
	private SysConfigApi sysConfigService;
	private AppUserApi appUserService;
	private AppUserCountryCode countryCode;
	private ProgressDialog progressDialog;
	private boolean canResend= true;
	
	private void initViews() {
		backView = (ImageView) findViewById(R.id.brack);
		countryLayout = (RelativeLayout) findViewById(R.id.guo_Lay);
		usernameEdit = (EditText) findViewById(R.id.username);
		codeEdit = (EditText) findViewById(R.id.yanz);
		passwordEdit = (EditText) findViewById(R.id.password);
		registerButton = (Button) findViewById(R.id.but_Register);
		countryText = (TextView) findViewById(R.id.guojia);
		titleView = (TextView) findViewById(R.id.title);
		getCodeButton = (Button) findViewById(R.id.huoqu);
		// The default label shows 95, the same code sent when countryCode is still null.
		countryText.setText(getString(R.string.miand)+"         95");
		titleView.setText(getString(R.string.update_password));
		sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig",UpdatePassWordActivity.this);
		appUserService = (AppUserApi) DaoFactory.selectModel("AppUser", UpdatePassWordActivity.this);
		countryLayout.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);
		
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guo_Lay:
				Intent intent = new Intent(UpdatePassWordActivity.this,
						SelectTelPhoneQxActivity.class);
				startActivityForResult(intent, 101);
				break;
			case R.id.brack:
				UpdatePassWordActivity.this.finish();
				break;
			case R.id.but_Register:
				// 重置密码
				if (!TextUtils.isEmpty(usernameEdit.getText().toString().trim())
						&& usernameEdit.getText().toString().length() >= 8) {
					if (!TextUtils.isEmpty(passwordEdit.getText().toString()
							.trim())) {
						if (!TextUtils.isEmpty(codeEdit.getText().toString()
								.trim())) {
							progressDialog = new ProgressDialog(
									UpdatePassWordActivity.this);
							progressDialog.setMessage(getResources().getString(
									R.string.czz));
							progressDialog
									.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressDialog.setIndeterminate(false);
							progressDialog.setCancelable(false);
							progressDialog.show();
							// All values are trimmed, and the dialling code is the selected one or
							// "95".
							sysConfigService.saveMyInfoPwd(resultHandler,
									usernameEdit.getText().toString().trim(),
									countryCode != null ? countryCode
											.getTelQh() : "95", codeEdit
											.getText().toString().trim(),
									passwordEdit.getText().toString().trim());
						} else {
							MessageUtils2
									.showToast(
											getString(R.string.yanz_nonull),
											UpdatePassWordActivity.this);
						}

					} else {
						MessageUtils2.showToast(
								getString(R.string.qingsrma),
								UpdatePassWordActivity.this);
					}
				} else {
					MessageUtils2.showToast(
							getString(R.string.please_enter_phone_o),
							UpdatePassWordActivity.this);
				}
				break;

			case R.id.huoqu:
				// A code is requested only when the service says the "yanz" cache entry has
				// expired. Otherwise the yanz_fas toast is shown, the same string the countdown
				// formats.
				if (sysConfigService.isCacheExpired("yanz", "M1")) {
					if (!TextUtils.isEmpty(usernameEdit.getText().toString()
							.trim())) {
						progressDialog = new ProgressDialog(
								UpdatePassWordActivity.this);
						progressDialog.setMessage(getResources().getString(
								R.string.czz));
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setIndeterminate(false);
						progressDialog.setCancelable(false);
						progressDialog.show();
						sysConfigService.getLoginVerifyCode(sendCodeHandler,
								usernameEdit.getText().toString().trim(),
								countryCode != null ? countryCode.getTelQh()
										: "95");
					} else {
						MessageUtils2.showToast(
								UpdatePassWordActivity.this.getString(R.string.shoji_nonull),
								UpdatePassWordActivity.this);
					}
				} else {
					MessageUtils2.showToast(getString(R.string.yanz_fas), UpdatePassWordActivity.this);
				}
				break;
			default:
				break;

			}
		}
	};
	Handler resultHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// The dialog is dismissed before branching, so it closes on success, failure and
			// network error alike.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				String resultString = msg.getData().getString(
						Constants.applyAction);
				// "1" means the password was changed and the screen closes; any other value shows
				// the update error.
				if (resultString.equals("1")) {
					MessageUtils2.showToast(
							getString(R.string.update_success),
							UpdatePassWordActivity.this);
					UpdatePassWordActivity.this.finish();
				} else {
					MessageUtils2.showToast(
							getString(R.string.update_err),
							UpdatePassWordActivity.this);
				}
				break;
			default:
				MessageUtils2.showToast(getString(R.string.network_err),
						UpdatePassWordActivity.this);
				break;
			}
		}
	};
	/*
	 * 获得验证码Handler
	 */
	Handler sendCodeHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				String resultString = msg.getData().getString(
						Constants.applyAction);
				// "1" starts the countdown and "0" shows a failure toast. A value prefixed
				// "ErrorMsg" is shown in a dialog with the prefix removed, and any other value
				// shows nothing.
				if (resultString.equals("1")) {// 发送验证码成功
					MessageUtils2.showToast(getString(R.string.yanz_fas2),
							UpdatePassWordActivity.this);
					CountdownThread thread = new CountdownThread();
					thread.start();
				} else if (resultString.equals("0")) {
					MessageUtils2.showToast(getString(R.string.yanz_fassb),
							UpdatePassWordActivity.this);// 发送验证码失败
				} else if (resultString.startsWith("ErrorMsg")) {
					MessageUtils2.showErrorDialog(
							resultString.replace("ErrorMsg", ""),
							UpdatePassWordActivity.this, null);
				}
				break;
			default:
				MessageUtils2.showToast(getString(R.string.network_err),
						UpdatePassWordActivity.this);
				break;
			}
		}
	};
	/*
	 * 开始倒计时
	 */
	class CountdownThread extends Thread {
		@Override
		public void run() {
			super.run();
			canResend = false;
			// Counts 60 down to 1 with one tick per second, so the label reads from 60 down to 1
			// over about a minute and then resets to the cx_huoqu text.
			for(int i = 60;i>0;i--){
				postText(String.format(getString(R.string.yanz_fas),i+""), countdownHandler);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			canResend = true;
			postText(getString(R.string.cx_huoqu), countdownHandler);
		}
	}

	/*
	 * 给handler发送文字消息
	 */
	private void postText(String applyMsg, Handler handler) {
		// Wraps the text under the key "apply", which countdownHandler reads.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("apply", applyMsg);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/*
	 * 倒计时消息处理
	 */
	Handler countdownHandler = new Handler() {
		// This Handler is created while the activity is built on the main thread, so handleMessage
		// runs there and can change the button text that the worker thread cannot touch.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String messageString = msg.getData().getString("apply");
			getCodeButton.setText(messageString);
		}
	};

	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Result code 103 from the country picker carries the chosen AppUserCountryCode, and
			// the label shows its Chinese name followed by its dialling code.
			if (resultCode == 103) {
				countryCode = (AppUserCountryCode) data.getExtras().getSerializable(
						"AppUserCountryCode");
				countryText.setText(countryCode.getNameZh() + "         "
						+ countryCode.getTelQh());
			}
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置布局文件
		setContentView(R.layout.register);
		// 初始化界面
		initViews();
	}

}
