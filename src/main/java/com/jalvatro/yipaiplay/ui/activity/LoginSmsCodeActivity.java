/*
 * Drives an SMS-code login screen: the user picks a dialing-prefix country, asks for a
 * verification code for a phone number, then submits the number and the code. One shared click
 * listener checks the input, shows a blocking spinner and passes a Handler to the SysConfig or
 * AppUser API. Each reply handler dismisses the spinner and branches on msg.what. A successful
 * code request starts a background countdown that relabels the get-code button each second through
 * a third handler. A successful login, or result code 101 from a child screen, returns result 101
 * with extra type 1 and closes this screen.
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

public class LoginSmsCodeActivity extends BaseActivity {
    private RelativeLayout countryLayout;
    private EditText phoneEdit, codeEdit;
    private Button submitButton, getCodeButton;
    private TextView countryText;
    private TextView registerText;
    private ImageView backImage;
    private SysConfigApi sysConfig;
    private AppUserApi appUser;
    private ProgressDialog progressDialog;
    /**
     * Country chosen in the picker; while it is null, both API calls fall back to prefix "95".
     */
    private AppUserCountryCode selectedCountry;

    private boolean codeSendable = true;

    /**
     * Binds the views, gets the two API objects from DaoFactory by model name and routes every
     * clickable view to clickListener; onCreate calls it after setContentView, because
     * findViewById needs the inflated layout.
     */
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.back);
        countryLayout = (RelativeLayout) findViewById(R.id.guo_Lay);
        phoneEdit = (EditText) findViewById(R.id.username);
        codeEdit = (EditText) findViewById(R.id.yanz);
        submitButton = (Button) findViewById(R.id.tijiao);
        countryText = (TextView) findViewById(R.id.guojia);
        getCodeButton = (Button) findViewById(R.id.huoqu);
        registerText = (TextView) findViewById(R.id.zhuche);
        // This starting label matches the "95" fallback used while selectedCountry is null.
        countryText.setText(getString(R.string.miand) + "         95");

        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        appUser = (AppUserApi) DaoFactory.selectModel("AppUser", this);


        countryLayout.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        registerText.setOnClickListener(clickListener);
    }

    /**
     * One listener for all five views, dispatched by view id; the send-code and submit branches
     * validate first and only then show the spinner and call the API.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.zhuche:
                    Intent intent = new Intent(LoginSmsCodeActivity.this, RegisterActivity.class);
                    // Register and the country picker share request code 101, so onActivityResult
                    // tells them apart only by resultCode, 101 or 103.
                    startActivityForResult(intent,101);
                    break;
                case R.id.guo_Lay:
                    Intent intent2 = new Intent(LoginSmsCodeActivity.this, SelectTelPhoneQxActivity.class);
                    startActivityForResult(intent2,  101);
                    break;
                case R.id.huoqu:
                    // A code is only requested when the cached "yanz"/"M1" entry reports expired;
                    // otherwise the user just gets the code-sent toast again.
                    if (sysConfig.isCacheExpired("yanz", "M1")) {
                        if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                            progressDialog = new ProgressDialog(LoginSmsCodeActivity.this);
                            progressDialog.setMessage(getResources().getString(R.string.czz));
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(false);
                            // Not cancelable, so the spinner stays up until one of the reply
                            // handlers dismisses it.
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            sysConfig.getLoginVerifyCode(sendCodeHandler, phoneEdit.getText().toString().trim(), selectedCountry != null ? selectedCountry.getTelQh() : "95");
                        } else
                            MessageUtils2.showToast(getString(R.string.shoji_nonull), LoginSmsCodeActivity.this);
                    } else
                        MessageUtils2.showToast(getString(R.string.yanz_fas2), LoginSmsCodeActivity.this);
                    break;
                case R.id.tijiao:
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                        // Length is checked on the untrimmed text, so "1234567" (7 characters) is
                        // rejected with the same toast as an empty number.
                        if (phoneEdit.getText().toString().length() >= 8) {
                            if (!TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                                progressDialog = new ProgressDialog(LoginSmsCodeActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                appUser.loginBySmsCode(loginHandler, phoneEdit.getText().toString().trim(), selectedCountry != null ? selectedCountry.getTelQh() : "95", codeEdit.getText().toString());

                            } else
                                MessageUtils2.showToast(getString(R.string.enter_code), LoginSmsCodeActivity.this);
                        } else
                            MessageUtils2.showToast(getString(R.string.please_enter_phone_o), LoginSmsCodeActivity.this);
                    } else
                        MessageUtils2.showToast(getString(R.string.please_enter_phone_o), LoginSmsCodeActivity.this);
                    break;
            }

        }
    };
    Handler loginHandler = new Handler() {
        // dispatchMessage is overridden instead of handleMessage, so this runs after super's
        // default handling for every message, and the spinner is dismissed before any outcome is
        // shown.
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Intent intent = new Intent();
            // what 1 means logged in and closes with result 101 and type 1; -1 and -2 show the
            // account and code errors; every other value, for example 0, is shown as a network
            // error.
            switch (msg.what) {
                case 1:
                    MessageUtils2.showToast(getString(R.string.longin_ress), LoginSmsCodeActivity.this);
                    intent.putExtra("type", 1);
                    setResult(101, intent);
                    LoginSmsCodeActivity.this.finish();
                    break;
                case -1:
                    MessageUtils2.showToast(getString(R.string.user_no), LoginSmsCodeActivity.this);
                    break;
                case -2:
                    MessageUtils2.showToast(getString(R.string.yanz_err), LoginSmsCodeActivity.this);
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), LoginSmsCodeActivity.this);
                    break;
            }
        }
    };
    Handler sendCodeHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    // Inside a what=1 reply, the string under Constants.applyAction picks the
                    // outcome: "1" means sent and starts the countdown, "0" means the send failed,
                    // and "ErrorMsg…" shows the text after that prefix in a dialog; any other
                    // status shows nothing.
                    String status = msg.getData().getString(Constants.applyAction);
                    if (status.equals("1")) {
                        MessageUtils2.showToast(getString(R.string.yanz_fas2), LoginSmsCodeActivity.this);
                        new CountdownThread().start();
                    } else if (status.equals("0")) {
                        MessageUtils2.showToast(getString(R.string.yanz_fassb), LoginSmsCodeActivity.this);
                    } else if (status.startsWith("ErrorMsg")) {
                        MessageUtils2.showErrorDialog(status.replace("ErrorMsg", ""), LoginSmsCodeActivity.this, null);
                    }
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), LoginSmsCodeActivity.this);
                    break;
            }
        }
    };
    /**
     * Created on the thread that builds the activity, so setText runs on that thread even though
     * CountdownThread posts from a background thread.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String apply = msg.getData().getString("apply");
            getCodeButton.setText(apply);
        }
    };

    // Counts down 60 seconds on the get-code button, then restores its label.
    class CountdownThread extends Thread {
        /**
         * Posts i = 60 down to 1, each put into the yanz_fas format, and sleeps one second after
         * each post, so "1" stays for a second before cx_huoqu restores the label; an interrupt
         * only cuts that one sleep short and the loop goes on.
         */
        public void run() {
            super.run();
            codeSendable = false;
            for (int i = 60; i > 0; i--) {
                postMessage(String.format(getString(R.string.yanz_fas), "" + i), countdownHandler);
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            codeSendable = true;
            postMessage(getString(R.string.cx_huoqu), countdownHandler);
        }
    }

    /**
     * Wraps s under the key "apply", which is the key countdownHandler reads back.
     */
    private void postMessage(String s, Handler h) {
        Message m = new Message();
        Bundle b = new Bundle();
        b.putString("apply", s);
        m.setData(b);
        h.sendMessage(m);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 from a child means the login finished there, so the same result is passed up
        // and this screen closes.
        if (resultCode == 101) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            setResult(101, intent);
            finish();
        }
        if (resultCode == 103) {
            // Result 103 carries the picked AppUserCountryCode; its prefix then replaces "95" in
            // both later requests and in the label.
            selectedCountry = (AppUserCountryCode) data.getExtras().getSerializable("AppUserCountryCode");
            countryText.setText(selectedCountry.getNameZh() + "         " + selectedCountry.getTelQh());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_sms_code);
        initViews();
    }
}
