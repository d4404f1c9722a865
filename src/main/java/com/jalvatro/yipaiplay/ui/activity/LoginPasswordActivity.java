/*
 * Logs in with a username and password and also offers entry to LoginSmsCodeActivity and
 * RegisterActivity. The login button validates the trimmed fields, shows a spinner and calls
 * loginByPassword with loginHandler as the reply target. loginHandler closes the spinner; on code
 * 1 it returns result 101 with type 1 and finishes, and other codes show a toast. Both child
 * screens are started for result, and a 101 from either is passed up the same way, so the caller
 * gets one success signal whichever path logged in.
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
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

/**
 * desc : 密码登录界面
 */
public class LoginPasswordActivity extends BaseActivity {
    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView forgetPasswordView;
    private TextView registerView;
    private ImageView backButton;
    private Button loginButton;
    private ProgressDialog progressDialog;
    private AppUserApi userService;
    /**
     * Handles the loginByPassword reply; super.dispatchMessage runs first, then the inherited
     * isDestroyed check skips all UI work once the activity is gone.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (isDestroyed) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent();
            // -1 shows login_sb; any code other than 1 and -1 shows network_err.
            switch (msg.what) {
                case 1:
                    MessageUtils2.showToast(getString(R.string.longin_ress), com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity.this);
                    intent.putExtra("type", 1);
                    com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity.this.setResult(101, intent);
                    finish();
                    break;
                case -1:
                    MessageUtils2.showToast(getString(R.string.login_sb), com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity.this);
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity.this);
                    break;
            }
        }
    };
    //按钮监听事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.wangji: //忘记密码
                    // Request code 101 is not read back; onActivityResult acts on the child's
                    // result code alone.
                    startActivityForResult(new Intent(com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity.this, com.jalvatro.yipaiplay.ui.activity.LoginSmsCodeActivity.class), 101);
                    break;
                case R.id.zhuche: //注册
                    startActivityForResult(new Intent(com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity.this, com.jalvatro.yipaiplay.ui.activity.RegisterActivity.class), 101);
                    break;
                case R.id.back: //返回
                    finish();
                    break;
                case R.id.button_login:  //登录
                    // Username is checked before password, so with username "abc" and an empty
                    // password only in_phone_no appears; a username passes once it trims to 8 or
                    // more characters.
                    if (!TextUtils.isEmpty(usernameEdit.getText().toString().trim()) && usernameEdit.getText().toString().trim().length() >= 8) {
                        if (!TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                            progressDialog = new ProgressDialog(com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity.this);
                            progressDialog.setMessage(getResources().getString(R.string.czz));
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
                            progressDialog.setIndeterminate(false);
                            // No key listener is set here, unlike the bind screens, and with
                            // cancelable false the back key does not close the spinner; only a
                            // reply or onDestroy does.
                            progressDialog.setCancelable(false);// 设置在点击Dialog外是否取消Dialog进度条
                            progressDialog.show();
                            // The trimmed username and password go to loginByPassword, and the reply
                            // arrives on loginHandler.
                            userService.loginByPassword(loginHandler, usernameEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
                        } else {
                            MessageUtils2.showToast(getString(R.string.qingsrma), com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity.this);
                        }
                    } else {
                        MessageUtils2.showToast(getString(R.string.in_phone_no), com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * 初始化布局
     */
    private void initViews() {
        this.usernameEdit = findViewById(R.id.username);
        this.passwordEdit = findViewById(R.id.password);
        this.forgetPasswordView = findViewById(R.id.wangji);
        this.registerView = findViewById(R.id.zhuche);
        this.loginButton = findViewById(R.id.button_login);
        this.backButton = findViewById(R.id.back);
        userService = (AppUserApi) DaoFactory.selectModel("AppUser", this);
        forgetPasswordView.setOnClickListener(clickListener);
        registerView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning 101 ends this screen with the same result; other result codes,
        // including a plain back from the child, keep the login form open.
        if (resultCode == 101) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            LoginPasswordActivity.this.setResult(101, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_login_password);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The spinner is dismissed before super.onDestroy so it is not left showing on a window
        // that is being torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
