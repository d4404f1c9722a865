/*
 * Android screen that signs a user in through WeChat or Facebook using ShareSDK, then either logs
 * in or binds a phone number for a new account. A click on either platform sets flag, shows a
 * progress dialog and asks the platform for the user; onComplete sends the platform user id to
 * sysConfigService.authorize, whose reply arrives on authHandler. An applyAction of "1" calls
 * thirdPartyLogin, while "0" opens a binding dialog with phone, password and verification-code
 * fields, starts an avatar download on a background thread and later calls thirdPartyRegister. The
 * fields flag, picFlag, imgPath, appCountryCode and mydialog are shared by the click listeners,
 * the background threads and the handlers, and carry state from one step to the next.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.AppUserCountryCode;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

/**
 * Implements both the view click listener and the ShareSDK callback interface, so this one
 * instance is registered on the widgets and on each platform, and every platform result comes back
 * to onComplete, onError or onCancel here.
 */
public class LoginThirdActivity extends BaseActivity implements OnClickListener, PlatformActionListener {

    private ImageView back;//返回
    private TextView tvRegister,tvWeixin,tvOther;//注册 微信登录 其他
    private AppUserApi appUserService;
    private SysConfigApi sysConfigService;
    /**
     * Assigned only when authHandler builds the binding dialog; the country picker result (code
     * 103) writes the chosen name and prefix into it.
     */
    private TextView tvCountry;//国际电话前缀
    //添加第三方授权之后的获取验证码点击
    private Button getCode;
    /**
     * Binding dialog, rebuilt each time authHandler receives applyAction "0".
     */
    private Dialog dialog;
    private ImageView touxiang;
    /**
     * Progress dialog that is replaced by a new instance before each request; the callbacks and
     * handlers dismiss whichever instance is current.
     */
    private ProgressDialog mydialog;
    /**
     * Stays null until a country is picked; while it is null, every code and register request
     * sends "95" as the phone prefix.
     */
    private AppUserCountryCode appCountryCode;
    private boolean codeEnabled = true;
    /**
     * Set to 0 or 1 by the platform click, then read by downloadAvatar, authHandler and the
     * register button to choose which platform's stored data to use.
     */
    private int flag; //用于判断 分享方式  0 微信好友 1 Facebook
    /**
     * Starts at 0 and is set to 1 only after the avatar file has been written, so the register
     * call sends imgPath only when a picture exists.
     */
    private int picFlag;//保存下载头像是否出错的判断


    /**
     * One fixed file name, so each download overwrites the previous avatar.
     */
    private String imgPath;//保存下载到本地的图片的路径


    /**
     * 初始化控件和服务
     */
    private void bindViews() {

        back = (ImageView) findViewById(R.id.back);
        tvRegister = (TextView)findViewById(R.id.tvMsgRegister);
        tvWeixin = (TextView)findViewById(R.id.tvWeixin);
        tvOther = (TextView)findViewById(R.id.tvOther);
        back.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        tvOther.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        appUserService = (AppUserApi) DaoFactory.selectModel("AppUser", this);
        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        // The avatar path lives in the app-specific external pictures directory, for example
        // ".../Pictures/userIcon.jpg".
        imgPath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/userIcon.jpg";
    }

    /**
     * 下载头像图片 保存到本地
     */


    public void downloadAvatar(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    URL url  = null;
                    if (flag == 0){
                        //微信授权的用户 获取头像的url
                        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                        url = new URL(weixin.getDb().getUserIcon());
                    }else{
                        //facebook授权的用户 获取头像的url
                        Platform fb = ShareSDK.getPlatform(Facebook.NAME);
                        url = new URL(fb.getDb().getUserIcon());
                    }

                    //获取位图
                    Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(imgPath);
                       //压缩位图 生成图片文件
                        bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }finally {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e){
                            e.printStackTrace();
                        }
                    }


                    // Set only after the write block completes, so the register button knows the
                    // file at imgPath can be sent.
                    picFlag = 1 ;
                    // Views cannot be touched from this thread, so authHandler's case 10 loads the
                    // file into touxiang instead.
                    authHandler.sendEmptyMessage(10);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }


    //设置返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen by resultCode, not requestCode. A 101 from a child screen means
        // login succeeded, so the same result (type 1, code 101) is passed to this screen's caller
        // and the screen closes. A 103 comes from the country picker, whose extras carry the
        // chosen AppUserCountryCode.
        switch (resultCode) {
            case 101:
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                setResult(101, intent);
                finish();
                break;
            case 103:
                appCountryCode = (AppUserCountryCode) data.getExtras().getSerializable("AppUserCountryCode");
                // Shows the Chinese name and phone prefix separated by spaces; the stored object
                // then supplies the prefix for later code and register requests.
                tvCountry.setText(appCountryCode.getNameZh()+"         "+appCountryCode.getTelQh());
                break;
            default:
                break;
        }

    }

    //第三方登录取消事件
    @Override
    public void onCancel(Platform platform, int action) {
        // A cancelled authorization only hides the progress dialog; no login request is sent.
        if(mydialog.isShowing()) {
            mydialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvWeixin://点击微信登录
                // A new progress dialog is built for each attempt. It cannot be cancelled, but any
                // key event starts the home screen, and returning false leaves the key event
                // unconsumed.
                mydialog = new ProgressDialog(LoginThirdActivity.this);
                mydialog.setMessage(getResources().getString(R.string.logining));
                mydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mydialog.setIndeterminate(false);
                mydialog.setCancelable(false);
                mydialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startActivity(startMain);
                        return false;
                    }
                });

                mydialog.show();
                // flag is recorded before the request so the callbacks and handlers later read the
                // platform's data from the right place.
                flag = 0;
                // The SDK must be initialized before getPlatform is called.
                ShareSDK.initSDK(this);

                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Any stored authorization is removed first, so the following showUser starts from
                // an unauthorized platform.
                if(wechat.isAuthValid()){

                    wechat.removeAccount(true);

                }
                wechat.setPlatformActionListener(this);

                wechat.SSOSetting(false);

                // Asks for the current user's info; the outcome arrives at onComplete, onError or
                // onCancel because this activity was set as the listener just above.
                wechat.showUser(null);


                break;
            case R.id.tvOther://点击FB登录
                mydialog = new ProgressDialog(LoginThirdActivity.this);
                mydialog.setMessage(getResources().getString(R.string.logining));
                mydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mydialog.setIndeterminate(false);
                mydialog.setCancelable(false);
                mydialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startActivity(startMain);
                        return false;
                    }
                });

                mydialog.show();
                // Same sequence as WeChat, but flag 1 makes every later step read Facebook's
                // stored data and send "fb" as the platform tag.
                flag = 1;

                ShareSDK.initSDK(this);

                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);

                if (facebook.isAuthValid()) {
                    facebook.removeAccount(true);
                }

                facebook.setPlatformActionListener(this);

                facebook.SSOSetting(false);

                facebook.showUser(null);

                break;
            case R.id.tvMsgRegister:
                Intent intent = new Intent(this,LoginPasswordActivity.class); //当已经是已登陆的前提 手动点击登陆 关闭登陆界面回到上一界面
                // A success result code of 101 from LoginPasswordActivity is handled in
                // onActivityResult, which forwards it and closes this screen.
                startActivityForResult(intent,101);
                break;

            default:
                break;
        }
    }

    //第三方授权成功
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {

        if (mydialog.isShowing()) {
            mydialog.dismiss();
        }

        Log.d("messDoe", platform.getName());


        sysConfigService.authorize(platform.getDb().getUserId(), authHandler);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, and bindViews must come after
        // it.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_third);
        bindViews();
    }

    //第三方登录失败执行的操作
    @Override
    public void onError(Platform platform, int action, Throwable arg2) {
        arg2.printStackTrace();
        if (mydialog.isShowing()) {
            mydialog.dismiss();
        }
    }


    //异步发送消息
    Handler sendCodeHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        MessageUtils2.showToast(getString(R.string.yanz_fas), LoginThirdActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Receives the result of both thirdPartyLogin and thirdPartyRegister and hides the progress
     * dialog first. Code 1 reports success to the caller with type 1 and result 101, then
     * finishes. Codes -3, -2 and -4 show their own messages, and any other code shows a network
     * error.
     */
    Handler loginHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (mydialog.isShowing()) {
                mydialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    MessageUtils2.showToast(getString(R.string.longin_ress), LoginThirdActivity.this);

                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    setResult(101, intent);
                    finish();
                    break;
                case -3:
                    MessageUtils2.showToast(getString(R.string.yanz_chis), LoginThirdActivity.this);

                    break;
                case -2:
                    MessageUtils2.showToast(getString(R.string.yanz_err), LoginThirdActivity.this);

                    break;
                case -4:
                    MessageUtils2.showToast(getString(R.string.yoghuycz), LoginThirdActivity.this);

                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), LoginThirdActivity.this);
                    break;
            }
        }
    };

    //异步授权，进行第三方账号 用户名 登陆
    Handler authHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // 授权提交
                case 1:
                    Bundle bundle = msg.getData();
                    String applyAction = bundle.getString(Constants.applyAction);
                    if (applyAction != null) {
                        switch (applyAction) {
                            case "1":
                                // If the platform no longer reports a valid authorization, no
                                // request is sent and nothing is shown.
                                if(flag==0){
                                    Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                                    if(weixin.isAuthValid())
                                    {

                                        // Only the platform user id and the tag "wx" are sent; the
                                        // remaining four arguments are null.
                                        appUserService.thirdPartyLogin(loginHandler, weixin.getDb().getUserId(), null, null, null, null, "wx");
                                    }
                                }else{
                                    Platform fb = ShareSDK.getPlatform(Facebook.NAME);
                                    if(fb.isAuthValid())
                                    {

                                        appUserService.thirdPartyLogin(loginHandler, fb.getDb().getUserId(), null, null, null, null, "fb");
                                    }
                                }


                                break;
                            case "0":
                                if (mydialog.isShowing()) {
                                    mydialog.dismiss();
                                }

                                // Everything below builds a fresh dialog and view for this reply,
                                // so its listeners capture this dialog's own EditText fields.
                                dialog = new Dialog(LoginThirdActivity.this, R.style.WhiteDialog);
                                View view = View.inflate(LoginThirdActivity.this, R.layout.tpl_third_login_dialog, null);
                                touxiang = (ImageView) view.findViewById(R.id.touXiang);
                                TextView name = (TextView) view.findViewById(R.id.userName);//第三方的名字
                                final EditText userName = (EditText) view.findViewById(R.id.username);
                                final EditText password = (EditText) view.findViewById(R.id.password);
                                final EditText yanz = (EditText) view.findViewById(R.id.yanz);
                                RelativeLayout ll_lay = (RelativeLayout) view.findViewById(R.id.guo_Lay);
                                tvCountry = (TextView) view.findViewById(R.id.guojia);
                                // The "95" shown here matches the fallback prefix used while
                                // appCountryCode is still null.
                                tvCountry.setText(getString(R.string.miand)+"         95");
                                getCode = (Button) view.findViewById(R.id.huoqu);
                                Button button = (Button) view.findViewById(R.id.button);

                                if(flag==0){
                                    //微信登录
                                    Platform weixin = ShareSDK.getPlatform(Wechat.NAME);

                                    if(weixin.isAuthValid())
                                    {
                                        // The download runs in parallel with the user filling in
                                        // the form. If register is pressed before it finishes,
                                        // picFlag is still 0 and the image argument is sent as
                                        // null.
                                        downloadAvatar();
                                        name.setText(weixin.getDb().getUserName());
                                    }
                                }else{
                                    //FB登录
                                    Platform fb = ShareSDK.getPlatform(Facebook.NAME);
                                    if(fb.isAuthValid())
                                    {
                                        downloadAvatar();
                                        name.setText(fb.getDb().getUserName());
                                    }
                                }


                                // Opens the country picker; its result code 103 updates tvCountry
                                // and appCountryCode in onActivityResult.
                                ll_lay.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final Intent intent = new Intent(LoginThirdActivity.this,SelectTelPhoneQxActivity.class);
                                        startActivityForResult(intent,101);
                                    }
                                });

                                getCode.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        // A code is requested only when sysConfigService reports
                                        // the "yanz" entry for "M1" as expired; otherwise only the
                                        // yanz_fas2 toast is shown and nothing is sent.
                                        if(sysConfigService.isCacheExpired("yanz","M1")){
                                            //注册逻辑
                                            if (!TextUtils.isEmpty(userName.getText().toString().trim())) {
                                                mydialog = new ProgressDialog(LoginThirdActivity.this);
                                                mydialog.setMessage(getResources().getString(R.string.czz));
                                                mydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                mydialog.setIndeterminate(false);
                                                mydialog.setCancelable(false);
                                                mydialog.show();
                                                // Sends the trimmed phone number and the chosen
                                                // prefix, or "95" if none was picked; the reply goes
                                                // to smsCodeHandler.
                                                sysConfigService.getLoginVerifyCode(smsCodeHandler, userName.getText().toString().trim(),appCountryCode!=null?appCountryCode.getTelQh():"95");
                                            } else {
                                                MessageUtils2.showToast(getString(R.string.shoji_nonull), LoginThirdActivity.this);

                                            }

                                        }else{
                                            MessageUtils2.showToast(getString(R.string.yanz_fas2), LoginThirdActivity.this);
                                        }

                                    }
                                });


                                /**************************
                                 * 注册按钮
                                 ****************************************/
                                button.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {

                                        // Checks run in order: phone, then password, then code,
                                        // and the first failure shows its toast and stops. The
                                        // phone length is counted before trimming, so "1234567" (7
                                        // characters) is rejected, while the same number with two
                                        // leading spaces passes the length check.
                                        if (TextUtils.isEmpty(userName.getText().toString().trim())||userName.getText().toString().length()<8) {
                                            MessageUtils2.showToast(getString(R.string.please_enter_phone_o), LoginThirdActivity.this);

                                        } else {
                                            if (TextUtils.isEmpty(password.getText().toString().trim())) {
                                                MessageUtils2.showToast(getString(R.string.qingsrma), LoginThirdActivity.this);
                                            } else {
                                                if (TextUtils.isEmpty(yanz.getText().toString().trim())) {
                                                    MessageUtils2.showToast(getString(R.string.yanz_nonull), LoginThirdActivity.this);
                                                } else {
                                                    mydialog = new ProgressDialog(LoginThirdActivity.this);
                                                    mydialog.setMessage(getResources().getString(R.string.czz));
                                                    mydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                    mydialog.setIndeterminate(false);
                                                    mydialog.setCancelable(false);
                                                    mydialog.show();

                                                    // The register call sends the platform user id, the
                                                    // trimmed phone, the platform user name, null, the
                                                    // avatar path or null depending on picFlag, the tag
                                                    // "wx" or "fb", the prefix, the code and the
                                                    // password. The result goes to loginHandler.
                                                    if(flag==0){
                                                        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                                                        if(weixin.isAuthValid())
                                                        {
                                                           if(picFlag==1){
                                                               appUserService.thirdPartyRegister(loginHandler, weixin.getDb().getUserId(), userName.getText().toString().trim(), weixin.getDb().getUserName(), null, imgPath, "wx", appCountryCode!=null?appCountryCode.getTelQh():"95", yanz.getText().toString().trim(), password.getText().toString().trim());
                                                           }else{
                                                               appUserService.thirdPartyRegister(loginHandler, weixin.getDb().getUserId(), userName.getText().toString().trim(), weixin.getDb().getUserName(), null, null, "wx", appCountryCode!=null?appCountryCode.getTelQh():"95", yanz.getText().toString().trim(), password.getText().toString().trim());
                                                           }

                                                        }
                                                    }else{
                                                        Platform fb = ShareSDK.getPlatform(Facebook.NAME);
                                                        if(fb.isAuthValid())
                                                        {
                                                            if(picFlag==1){
                                                                appUserService.thirdPartyRegister(loginHandler, fb.getDb().getUserId(), userName.getText().toString().trim(), fb.getDb().getUserName(), null, imgPath, "fb", appCountryCode!=null?appCountryCode.getTelQh():"95", yanz.getText().toString().trim(), password.getText().toString().trim());
                                                            }else{
                                                                appUserService.thirdPartyRegister(loginHandler, fb.getDb().getUserId(), userName.getText().toString().trim(), fb.getDb().getUserName(), null, null, "fb", appCountryCode!=null?appCountryCode.getTelQh():"95", yanz.getText().toString().trim(), password.getText().toString().trim());
                                                            }

                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                });


                                // The title feature has to be requested before setContentView on
                                // the dialog.
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(view);
                                dialog.show();
                                break;
                            default:
                                if (mydialog.isShowing()) {
                                    mydialog.dismiss();
                                }
                                MessageUtils2.showToast(getString(R.string.network_err), LoginThirdActivity.this);
                                break;
                        }
                    } else {
                        if (mydialog.isShowing()) {
                            mydialog.dismiss();
                        }
                        MessageUtils2.showToast(getString(R.string.network_err), LoginThirdActivity.this);
                    }
                    break;

                case 10:
                    // imgPath is a plain file path with no scheme, and setImageURI loads the file
                    // that downloadAvatar just wrote.
                    Uri uri = Uri.parse(imgPath);
                    touxiang.setImageURI(uri);


                    break;
                // Any other message code hides the progress dialog and reports a network error.
                default:
                    if (mydialog.isShowing()) {
                        mydialog.dismiss();
                    }
                    try {
                        MessageUtils2.showToast(getString(R.string.network_err), LoginThirdActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Hides the progress dialog if there is one, then reads applyAction. "1" means the code was
     * sent and starts the countdown, and "0" shows a failure toast. A value starting with
     * "ErrorMsg" shows the rest of the string as both a toast and a dialog, so "ErrorMsgBad
     * number" shows "Bad number". Any other value is ignored.
     */
    Handler smsCodeHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            // The superclass call routes the message to handleMessage, which is not overridden
            // here, before the switch runs.
            super.dispatchMessage(msg);
            if (mydialog != null && mydialog.isShowing()) {
                mydialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String str = bundle.getString(Constants.applyAction);
                    if (str.equals("1")) {
                        MessageUtils2.showToast(getString(R.string.yanz_fas2), LoginThirdActivity.this);
                        new CountdownThread().start();
                    } else if(str.equals("0")) {
                        MessageUtils2.showToast(getString(R.string.yanz_fassb), LoginThirdActivity.this);
                    }else if(str.startsWith("ErrorMsg")){
                        MessageUtils2.showToast(str.replace("ErrorMsg",""), LoginThirdActivity.this);
                        MessageUtils2.showErrorDialog(str.replace("ErrorMsg",""), LoginThirdActivity.this, null);
                    }
                    break;

                default:
                    MessageUtils2.showToast(getString(R.string.network_err), LoginThirdActivity.this);
                    break;
            }
        }


        ;
    };

    /**
     * Same pattern as loginHandler, except that code 1 shows the registration-success text and -1
     * shows a registration failure; the Intent is filled and used only on success.
     */
    Handler registerHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (mydialog != null && mydialog.isShowing()) {
                mydialog.dismiss();
            }
            Intent intent = new Intent();

            switch (msg.what) {
                case 1:
                    MessageUtils2.showToast(getString(R.string.zhuccg), LoginThirdActivity.this);

                    intent.putExtra("type", 1);
                    setResult(101, intent);
                    finish();
                    break;
                case -1:
                    MessageUtils2.showToast(getString(R.string.zhucsb), LoginThirdActivity.this);

                    break;
                case -2:
                    MessageUtils2.showToast(getString(R.string.yanz_err), LoginThirdActivity.this);

                    break;
                case -4:
                    MessageUtils2.showToast(getString(R.string.yoghuycz), LoginThirdActivity.this);

                    break;
                default:
                    MessageUtils2.showToast(getString(R.string.network_err), LoginThirdActivity.this);
                    break;
            }
        }

    };
    /**
     * Runs on the main thread and copies the "apply" text into the get-code button, which the
     * countdown thread cannot touch directly.
     */
    Handler countdownHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String content = bundle.getString("apply");
            getCode.setText(content);

        }
    };

    /**
     * Counts from 60 down to 1, posting one text per second with the remaining seconds formatted
     * into yanz_fas (60, 59, ... 1), then posts the cx_huoqu text about 60 seconds after starting.
     * codeEnabled is false for the whole countdown.
     */
    class CountdownThread extends Thread {
        public void run() {
            super.run();
            int time = 60;
            codeEnabled = false;
            while (time > 0) {
                postText(String.format(getString(R.string.yanz_fas), time + ""), countdownHandler);
                time--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            codeEnabled = true;
            postText(getString(R.string.cx_huoqu), countdownHandler);
        }
    }

    /**
     * Wraps the text in a Bundle under the key "apply" that countdownHandler reads, so a
     * background thread can hand text to a main-thread handler.
     */
    private void postText(String content, Handler handler) {
        Message smsMsg = new Message();
        Bundle smsData = new Bundle();
        smsData.putString("apply", content);
        smsMsg.setData(smsData);
        handler.sendMessage(smsMsg);
    }

}
