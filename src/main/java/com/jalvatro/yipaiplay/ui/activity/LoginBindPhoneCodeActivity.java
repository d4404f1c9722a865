/*
 * Takes a code for a phone number and logs in with it. initViews reads the phoneNum extra from the
 * starting intent, and the login button sends that number with the trimmed code to loginWithCode,
 * showing a spinner until bindHandler gets the reply. Code 1 returns result 101 with type 1 and
 * finishes, which LoginBindPhoneActivity forwards to its own caller; other codes show a toast and
 * leave the screen open for another try.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

/**
 * desc : 绑定手机验证码界面
 */
public class LoginBindPhoneCodeActivity extends BaseActivity {

    private AppUserApi userService;
    private ImageView backButton;
    private EditText codeEdit;
    private Button loginButton;
    private ProgressDialog progressDialog;
    /**
     * Set once in initViews; getStringExtra gives null when the starter put no phoneNum extra.
     */
    private String phoneNum;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.button_login:  //登录
                    // Only emptiness is checked: a code of spaces trims to an empty string and
                    // shows yanz_nonull, and any other length is sent as typed minus padding.
                    if (!TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                        progressDialog = new ProgressDialog(com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneCodeActivity.this);
                        progressDialog.setMessage(getResources().getString(R.string.logining));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);// 设置在点击Dialog外是否取消Dialog进度条
                        // 按键时回到桌面
                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                startActivity(intent);
                                return false;
                            }
                        });
                        progressDialog.show();
                        userService.loginWithCode(bindHandler, phoneNum, codeEdit.getText().toString().trim());
                    } else {
                        MessageUtils2.showToast(getString(R.string.yanz_nonull), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneCodeActivity.this);
                    }
                    break;
            }
        }
    };
    Handler bindHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Stops handling once the inherited isDestroyed flag is set.
            if (isDestroyed) return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // -2, -3 and -4 each have their own toast; 0 and any other unlisted code fall to
            // network_err, with the spinner already closed.
            switch (msg.what) {
                case 1:
                    MessageUtils2.showToast(getString(R.string.longin_ress), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneCodeActivity.this);
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    // 101 with type 1 is what LoginBindPhoneActivity.onActivityResult matches on
                    // to finish the bind flow.
                    setResult(101, intent);
                    finish();
                    break;
                case -2: //验证码有误
                    MessageUtils2.showToast(getString(R.string.yanz_err), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneCodeActivity.this);
                    break;
                case -3:
                    MessageUtils2.showToast(getString(R.string.yanz_chis), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneCodeActivity.this);
                    break;
                case -4:
                    MessageUtils2.showToast(getString(R.string.zhuchaocz), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneCodeActivity.this);
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneCodeActivity.this);
                    break;
            }
        }
    };

    private void initViews() {
        this.backButton = findViewById(R.id.back);
        // The code field is looked up by the R.id.phone id in this screen's own layout.
        this.codeEdit = findViewById(R.id.phone);
        this.loginButton = findViewById(R.id.button_login);
        this.backButton.setOnClickListener(clickListener);
        this.loginButton.setOnClickListener(clickListener);
        userService = (AppUserApi) DaoFactory.selectModel("AppUser", this);
        phoneNum = super.getIntent().getStringExtra("phoneNum");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_login_bind_phone_code);
        initViews();
    }
}
