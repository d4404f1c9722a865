/*
 * Collects a phone number, confirms it in a dialog, and asks the user service to send a bind code
 * for it. A valid login tap opens a confirmation dialog whose cancel and enter buttons reuse the
 * same click listener. Enter shows a spinner and calls sendBindPhoneCode with bindHandler as the
 * reply target. bindHandler closes the spinner and branches on msg.what: 1 returns result 101 with
 * type 1 and finishes, while -1 opens LoginBindPhoneCodeActivity for result. A 101 from that
 * screen is forwarded by onActivityResult, so success on either screen reaches the caller the same
 * way.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.Dialog;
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
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

/**
 * desc : 绑定手机界面
 */
public class LoginBindPhoneActivity extends BaseActivity {

    private AppUserApi userService;
    private ImageView backButton;
    private EditText phoneEdit;
    private Button loginButton;
    /**
     * Latest confirmation dialog, replaced on each valid login tap and dismissed by cancel or by a
     * code 1 reply.
     */
    private Dialog dialog;
    private ProgressDialog progressDialog;

    /**
     * One listener serves back and login on the screen and cancel and enter inside the dialog; the
     * switch on view id tells them apart, so these ids must stay distinct.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.button_login:  //登录
                    // The number is trimmed before both checks, so padding does not count: "
                    // 1234567 " trims to 7 characters and only shows in_phone_no, while "12345678"
                    // opens the dialog.
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && phoneEdit.getText().toString().trim().length() >= 8) {
                        dialog = new Dialog(com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity.this, R.style.WhiteDialog);
                        View view1 = View.inflate(com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity.this, R.layout.login_bind_dialog_time, null);
                        TextView telphone = (TextView) view1.findViewById(R.id.phoneNum);
                        TextView cancel = (TextView) view1.findViewById(R.id.cancel);
                        TextView enter = (TextView) view1.findViewById(R.id.enter);
                        // The dialog shows the same trimmed text that enter later sends, so the
                        // user confirms exactly what is submitted.
                        telphone.setText(phoneEdit.getText().toString().trim());
                        cancel.setOnClickListener(clickListener);
                        enter.setOnClickListener(clickListener);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view1);
                        dialog.show();
                    } else {
                        MessageUtils2.showToast(getString(R.string.in_phone_no), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity.this);
                    }
                    break;
                case R.id.enter://提交对话框
                    // The spinner is shown before sendBindPhoneCode, so bindHandler has a dialog to close
                    // when the reply arrives.
                    progressDialog = new ProgressDialog(com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity.this);
                    progressDialog.setMessage(getResources().getString(R.string.czz));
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
                    userService.sendBindPhoneCode(bindHandler, phoneEdit.getText().toString().trim());
                    break;
                case R.id.cancel:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };
    Handler bindHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // When the isDestroyed flag inherited from BaseActivity is set, the reply is ignored
            // and no dialog, toast or result is touched.
            if (isDestroyed) return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent();
            // 0 and any unlisted code show bind_err; -500 shows network_err.
            switch (msg.what) {
                case 0: //绑定失败
                    MessageUtils2.showToast(getString(R.string.bind_err), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity.this);
                    break;
                case 1: //绑定成功
                    MessageUtils2.showToast(getString(R.string.longin_ress), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity.this);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    intent.putExtra("type", 1);
                    setResult(101, intent);
                    finish();
                    break;
                case -1:
                    // -1 moves on to code entry with the number read again from the field; the
                    // confirmation dialog is not dismissed on this path.
                    intent.setClass(com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity.this, LoginBindPhoneCodeActivity.class);
                    intent.putExtra("phoneNum", phoneEdit.getText().toString().trim());
                    startActivityForResult(intent, 101);
                    break;
                case -500:
                    MessageUtils2.showToast(getString(R.string.network_err), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity.this);
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.bind_err), com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity.this);
                    break;
            }
        }
    };

    private void initViews() {
        this.backButton = findViewById(R.id.back);
        this.phoneEdit = findViewById(R.id.phone);
        this.loginButton = findViewById(R.id.button_login);
        this.backButton.setOnClickListener(clickListener);
        this.loginButton.setOnClickListener(clickListener);
        userService = (AppUserApi) DaoFactory.selectModel("AppUser", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; a result other than 101, such as a back press on the
        // code screen, leaves this screen open.
        switch (resultCode) {
            case 101:
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                setResult(101, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_login_bind_phone);
        initViews();
    }
}
