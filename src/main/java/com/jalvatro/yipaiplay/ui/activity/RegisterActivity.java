/*
 * Collects a phone number, SMS code and password, asks the server for the code and then submits
 * the registration, with all server replies arriving on handlers built with the activity. A tap on
 * the get-code button shows a spinner and calls getLoginVerifyCode, whose reply in sendCodeHandler
 * may start CountdownThread; that thread posts one label per second through postToHandler to
 * countdownHandler, which rewrites the button text. A tap on the register button checks the three
 * fields and calls registerBySmsCode, whose reply in registerResultHandler closes the spinner and,
 * on success, returns result 101 to the caller. The country prefix comes from selectedCountry, set
 * in onActivityResult, or from the fallback "95" when none was picked.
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

/**
 * Sign-up screen. The phone, code and password go through AppUserApi.registerBySmsCode, and the code
 * is requested through SysConfigApi. Replies come back on handlers made on the main thread.
 */
public class RegisterActivity extends BaseActivity {


    private EditText phoneEdit,passwordEdit,codeEdit;
    private Button registerButton,getCodeButton;
    private TextView countryText;
    private ImageView backButton;
    /**
     * Null until a choice comes back from SelectTelPhoneQxActivity; both server calls send "95"
     * while it is null.
     */
    private AppUserCountryCode selectedCountry;
    private RelativeLayout countryLayout;
    /**
     * Shared by both requests: each request replaces it with a new dialog, and each reply handler
     * dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    private SysConfigApi sysConfigApi;
    private AppUserApi appUserApi;

    private boolean canResend = true;


    /**
     * Binds the views, fetches the two API objects from DaoFactory by name and routes four clicks
     * through one listener; it runs from onCreate after setContentView, since findViewById needs
     * the inflated layout.
     */
    private void initViews() {

        backButton = (ImageView) findViewById(R.id.brack);
        countryLayout = (RelativeLayout) findViewById(R.id.guo_Lay);
        phoneEdit = (EditText) findViewById(R.id.username);
        codeEdit = (EditText)findViewById(R.id.yanz);
        passwordEdit = (EditText) findViewById(R.id.password);
        registerButton = (Button) findViewById(R.id.but_Register);

        countryText = (TextView) findViewById(R.id.guojia);
        getCodeButton = (Button) findViewById(R.id.huoqu);
        // The label starts with the same "95" prefix that the requests use when no country is
        // selected.
        countryText.setText(getString(R.string.miand) + "         95");

        // The casts rely on DaoFactory returning these API types for the keys "SysConfig" and
        // "AppUser".
        sysConfigApi = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);
        appUserApi = (AppUserApi) DaoFactory.selectModel("AppUser", this);

        countryLayout.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.but_Register:
                    // The emptiness test trims, but the length test counts the raw text, so spaces
                    // count toward the minimum of 8: "1234567 " passes while "1234567" does not.
                    if(!TextUtils.isEmpty(phoneEdit.getText().toString().trim())&&phoneEdit.getText().toString().length()>= 8)
                    {

                        if(!TextUtils.isEmpty(passwordEdit.getText().toString().trim()))
                        {
                            if(!TextUtils.isEmpty(codeEdit.getText().toString().trim()))
                            {
                                // The dialog cannot be cancelled, so the screen stays blocked
                                // until registerResultHandler dismisses it.
                                progressDialog = new ProgressDialog(RegisterActivity.this);
                                progressDialog.setMessage(getResources().getString(R.string.czz));
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                // All values are sent trimmed, and the reply arrives on
                                // registerResultHandler.
                                appUserApi.registerBySmsCode(registerResultHandler, phoneEdit.getText().toString().trim(), selectedCountry != null ? selectedCountry.getTelQh() : "95", codeEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
                            }else
                            {
                                MessageUtils2.showToast(getString(R.string.yanz_nonull),RegisterActivity.this);
                            }
                        } else
                        {
                            MessageUtils2.showToast(getString(R.string.qingsrma), RegisterActivity.this);
                        }

                    }else
                    {
                        MessageUtils2.showToast(getString(R.string.please_enter_phone_o), RegisterActivity.this);
                    }
                    break;
                case R.id.guo_Lay:
                    Intent intent = new Intent(RegisterActivity.this, SelectTelPhoneQxActivity.class);
                    // onActivityResult does not check request code 101; it reacts only to result
                    // code 103.
                    startActivityForResult(intent, 101);
                break;
                case R.id.huoqu:
                    // The code request goes out only when isCacheExpired returns true for these
                    // two keys; otherwise a toast is shown and no dialog opens.
                    if(sysConfigApi.isCacheExpired("yanz","M1"))
                    {
                       if(!TextUtils.isEmpty(phoneEdit.getText().toString().trim()))
                       {
                           progressDialog = new ProgressDialog(RegisterActivity.this);
                           progressDialog.setMessage(getResources().getString(R.string.czz));
                           progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                           progressDialog.setIndeterminate(false);
                           progressDialog.setCancelable(false);
                           progressDialog.show();

                           sysConfigApi.getLoginVerifyCode(sendCodeHandler,phoneEdit.getText().toString().trim(),selectedCountry != null ? selectedCountry.getTelQh() : "95");
                       }else
                       {
                           MessageUtils2.showToast(getString(R.string.shoji_nonull),RegisterActivity.this);
                       }
                    }else
                    {
                        MessageUtils2.showToast(RegisterActivity.this.getString(R.string.yanz_fas2), RegisterActivity.this);
                    }
                    break;
                case R.id.brack:
                    finish();
                    break;
            }

        }
    };

    /**
     * Maps the result code in msg.what to a toast. 1 means success: it sets result 101 with extra
     * type=1 and closes the screen. -1, -2 and -4 each show their own message, and any other code,
     * such as 0 or -3, is shown as a network error.
     */
    Handler registerResultHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent();
            switch (msg.what) {
                case 1:
                    MessageUtils2.showToast(getString(R.string.zhuccg), RegisterActivity.this);
                    intent.putExtra("type",1);
                    setResult(101,intent);
                    finish();
                    break;
                case -1:
                    MessageUtils2.showToast(getString(R.string.zhucsb), RegisterActivity.this);
                    break;
                case -2:
                    MessageUtils2.showToast(getString(R.string.yanz_err), RegisterActivity.this);
                    break;
                case -4:
                    MessageUtils2.showToast(getString(R.string.yoghuycz), RegisterActivity.this);
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), RegisterActivity.this);
            }
        }
    };

    /**
     * When msg.what is 1, reads the string reply stored under Constants.applyAction. "1" starts
     * the 60-second countdown and "0" reports failure. A reply that begins with "ErrorMsg" is
     * shown in a dialog with that prefix removed, and any other text is added to the end of the
     * failure message.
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
                    String response = msg.getData().getString(Constants.applyAction); //验证码申请结果
                    if(response.equals("1")) {
                        MessageUtils2.showToast(getString(R.string.yanz_fas2), RegisterActivity.this);
                        //验证码申请成功，开始倒计时
                        new CountdownThread().start();
                    } else if (response.equals("0")) {
                        MessageUtils2.showToast(getString(R.string.yanz_fassb), RegisterActivity.this);
                    } else if (response.startsWith("ErrorMsg")) {
                        MessageUtils2.showErrorDialog(response.replace("ErrorMsg", ""), RegisterActivity.this, null);
                    } else {
                        MessageUtils2.showToast(getString(R.string.yanz_fassb) + " : " + response, RegisterActivity.this);
                    }
                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), RegisterActivity.this);
            }
        }
    };

    /**
     * Runs off the main thread and never touches views itself; each label goes to
     * countdownHandler, which updates the button on the thread that created that handler.
     */
    class CountdownThread extends Thread {
        @Override
        public void run() {
            super.run();
            canResend = false;
            // Counts from 60 down to 1, posting one label and sleeping about a second per step, so
            // the button shows 60, 59 … 1 and then the resend label; an interrupt only cuts one
            // sleep short.
            for(int i = 60; i > 0; i--) {
                postToHandler(String.format(getString(R.string.yanz_fas), "" + i), countdownHandler);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            canResend = true;
            postToHandler(getString(R.string.cx_huoqu), countdownHandler);
        }
    }

    /**
     * Unlike the other two handlers, this one overrides handleMessage, and it reads the text under
     * the "apply" key that postToHandler writes.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String apply = msg.getData().getString("apply");
            getCodeButton.setText(apply);
        }
    };

    /**
     * Wraps the text in a Bundle under "apply"; the key must match the one countdownHandler reads.
     */
    private void postToHandler(String content, Handler handler) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("apply", content);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 103 carries a country, read from the "AppUserCountryCode" extra; the
        // label then shows getNameZh followed by getTelQh.
        if (resultCode == 103) {

            selectedCountry = (AppUserCountryCode) data.getExtras().getSerializable("AppUserCountryCode");
            countryText.setText(selectedCountry.getNameZh() + "         " + selectedCountry.getTelQh());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register);
        initViews();
    }

}
