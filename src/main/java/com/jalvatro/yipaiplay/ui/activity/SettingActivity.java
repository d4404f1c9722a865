/*
 * Settings screen where the user picks language and country, opens an about page, checks for
 * updates, enters a one-time promotion number and logs out. onCreate inflates the layout and calls
 * initViews, which binds every row to the shared clickListener and obtains the data APIs from
 * DaoFactory, so those fields are usable only after onCreate. Network work is handed to sysConfig
 * together with one of two Handlers. Each handler first closes the shared progressDialog and then
 * reads msg.what, where 1 means success. Logout ends the activity with result 101, and a result of
 * 101 from the language or country screen ends it with result 105.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.MessageApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.UserApi;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImService;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.UpdateService;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseActivity {
    /**
     * Set up in initViews; enterButton belongs to the promotion dialog and is replaced each time
     * that dialog is built.
     */
    private Button logoutButton, enterButton;
    private EditText promoteNumEdit;
    private SysConfigApi sysConfig;
    private AppUserApi appUserDao;          //用户相关
    private UserCollectionApi userCollection;
    private ImageView backButton;
    private RelativeLayout languageLayout, aboutLayout, updateLayout,
            promoteNumLayout, countryLayout;          //选择语言,关于我们，检查更新、推介号、国家的选择
    /**
     * Visible only while a saved update URL exists in sysConfig; it is hidden again when a check
     * finds nothing new.
     */
    private TextView updateTip;
    /**
     * Shared by the update check and the promotion submission, and whichever handler replies
     * dismisses it; starting a second request replaces the reference to the first dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Built anew on every tap of the promotion row; promoteHandler dismisses it after a successful
     * save.
     */
    private Dialog promoteDialog;
    private MessageApi messageBean;          //系统消息对接

    private UserApi userBean;

    /* *
     * 初始化View。获取View ID，绑定监听事件
     * onCreate()中调用
     */
    private void initViews() {
        logoutButton = (Button) findViewById(R.id.button_out);
        backButton = (ImageView) findViewById(R.id.back);
        languageLayout = (RelativeLayout) findViewById(R.id.languageSet);
        aboutLayout = (RelativeLayout) findViewById(R.id.guanyuLay);
        promoteNumLayout = (RelativeLayout) findViewById(R.id.promoteNumLay);
        countryLayout = (RelativeLayout) findViewById(R.id.countrySet);
        updateTip = (TextView) findViewById(R.id.updata);
        updateLayout = (RelativeLayout) findViewById(R.id.banLay);
        // Hidden by default and shown again below only if sysConfig holds a saved update check.
        updateTip.setVisibility(View.GONE);

        logoutButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        languageLayout.setOnClickListener(clickListener);
        updateLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        promoteNumLayout.setOnClickListener(clickListener);
        countryLayout.setOnClickListener(clickListener);

        // Models are looked up by string key and cast to their API interfaces; they must exist
        // before the sysConfig checks below and before any click is handled.
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig",
                this);
        messageBean = (MessageApi) DaoFactory
                .selectModel("MessageBean", SettingActivity.this);
        userCollection = (UserCollectionApi) DaoFactory
                .selectModel("UserCollection", SettingActivity.this);
        appUserDao = (AppUserApi) DaoFactory.selectModel("AppUser",
                SettingActivity.this);
        userBean = (UserApi) DaoFactory.selectModel("UserBean",
                this);

        if (sysConfig.getSaveCheckUpdate() != null) {
            updateTip.setVisibility(View.VISIBLE);
        }

        // A non-null login user id counts as signed in, and only then are the logout button and
        // the promotion row shown.
        if (sysConfig.getLoginUserId() != null) {
            logoutButton.setVisibility(View.VISIBLE);
            promoteNumLayout.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
            promoteNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One listener for the logout button, the back arrow and all setting rows, dispatching on the
     * clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With a user signed in, the user is asked to confirm before logging out; otherwise
            // the login screen is opened instead.
            if (v.getId() == R.id.button_out) {
                if (sysConfig.getLoginUserId() != null) {// 退出登陆
                    new AlertDialog.Builder(SettingActivity.this)
                            .setTitle(
                                    SettingActivity.this.getResources()
                                            .getString(R.string.logout))
                            .setMessage(
                                    SettingActivity.this
                                            .getResources()
                                            .getString(
                                                    R.string.enter_dangqian_yh_tishi))
                            .setPositiveButton(
                                    SettingActivity.this.getResources()
                                            .getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        // The positive button carries the cancel label and does
                                        // nothing beyond closing the dialog.
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    })
                            .setNegativeButton(
                                    SettingActivity.this.getResources()
                                            .getString(R.string.enter),
                                    new DialogInterface.OnClickListener() {
                                        // The negative button carries the confirm label and is the
                                        // one that performs the logout.
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {


                                            // Clears stored messages, the login id, the saved
                                            // ImSig value, the user session and cached users, then
                                            // stops ImService before returning to the caller.
                                            messageBean.clearMessages();
                                            sysConfig.setLoginUserId(null);
                                            sysConfig.setLoginUserId(null);
                                            sysConfig.saveSysConfig("ImSig", null);
                                            appUserDao.logout();
                                            userBean.clearUsers();
                                            Intent userService = new Intent(SettingActivity.this, ImService.class);
                                            stopService(userService);
                                            // Result 101 is what the caller receives after a
                                            // logout from this screen.
                                            SettingActivity.this.setResult(101, new Intent());
                                            finish();
                                        }
                                    }).show();
                } else {
                    SettingActivity.this.startActivity(new Intent(
                            SettingActivity.this, LoginThirdActivity.class));
                }
            } else if (v.getId() == R.id.back) {// 返回我界面
                finish();
            } else if (v.getId() == R.id.languageSet) {//选择语言
                // Request code 101 is not checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(new Intent(SettingActivity.this, AppLanguageSelectActivity.class), 101);
            } else if (v.getId() == R.id.countrySet) {
                Intent selectCountryIntent = new Intent(
                        SettingActivity.this,
                        WelcomePageSelectCountryActivity.class);
                // The extra tells the country picker it was opened from settings.
                selectCountryIntent.putExtra("setting", true);
                startActivityForResult(selectCountryIntent, 101);
            } else if (v.getId() == R.id.guanyuLay) {// 关于我们
                Intent intent = new Intent(SettingActivity.this,
                        WebViewActivity.class);
                intent.putExtra(
                        "titleName",
                        SettingActivity.this.getResources().getString(
                                R.string.guanyu_wom));

                // The locale query value follows Constants.appParam: "zh" gives zh_CN, "en" gives
                // en_US, and any other value gives my_MM.
                String url = "";
                switch(Constants.appParam) {
                    case "zh" :
                        url = "http://mm.shop.example/phonePages/contact_peopleUs" + "?reqFrom=2" + "&locale=zh_CN";
                        break;
                    case "en" :
                        url = "http://mm.shop.example/phonePages/contact_peopleUs" + "?reqFrom=2" + "&locale=en_US";
                        break;
                    default :
                        url = "http://mm.shop.example/phonePages/contact_peopleUs" + "?reqFrom=2" + "&locale=my_MM";
                        break;
                }
                intent.putExtra(
                        "webUrl",
                        url);
                startActivity(intent);
            } else if (v.getId() == R.id.banLay) {//检查更新
                // Stays null if the package lookup throws, and that null is then passed on to
                // checkAppUpdate.
                String packageNameCode = null;            //当前版本名
                try {
                    packageNameCode = getPackageManager().getPackageInfo(
                            getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }

                // A spinner that back cannot dismiss; updateHandler closes it when the check
                // replies.
                progressDialog = new ProgressDialog(
                        SettingActivity.this);
                progressDialog.setMessage(SettingActivity.this.getResources()
                        .getString(R.string.banb_sheng));
                progressDialog
                        .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                // Any key event while the spinner is showing launches the home screen; returning
                // false leaves the event unconsumed.
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        Intent intent = new Intent(
                                Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                        return false;
                    }
                });
                progressDialog.show();

                // The reply arrives on updateHandler.
                sysConfig.checkAppUpdate(updateHandler,
                        packageNameCode, true);

            } else if (v.getId() == R.id.promoteNumLay) {
                // currentUser() is dereferenced directly; initViews hides this row when nobody is
                // signed in, so a tap here comes only from a signed-in user.
                String promoteNum = appUserDao.currentUser().getPromoteNum();

                promoteDialog = new Dialog(SettingActivity.this, R.style.WhiteDialog);
                View promoteView = View.inflate(SettingActivity.this, R.layout.input_one_dialog, null);
                promoteNumEdit = (EditText) promoteView.findViewById(R.id.editText);
                enterButton = (Button) promoteView.findViewById(R.id.Enter);
                // Tapping enter with a blank or whitespace-only field just closes the dialog;
                // otherwise it shows a spinner and sends the number, and promoteHandler receives
                // the reply.
                enterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(promoteNumEdit.getText()
                                .toString().trim())) {
                            progressDialog = new ProgressDialog(
                                    SettingActivity.this);
                            progressDialog.setMessage(SettingActivity.this
                                    .getResources().getString(R.string.czz));
                            progressDialog
                                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog
                                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        public boolean onKey(
                                                DialogInterface dialog,
                                                int keyCode, KeyEvent event) {
                                            Intent intent = new Intent(
                                                    Intent.ACTION_MAIN);
                                            intent.addCategory(Intent.CATEGORY_HOME);
                                            startActivity(intent);
                                            return false;
                                        }
                                    });
                            progressDialog.show();
                            sysConfig.upPromoteNum(
                                    promoteNumEdit.getText().toString(),
                                    promoteHandler);
                        } else {
                            promoteDialog.dismiss();
                        }
                    }
                });
                // A stored promotion number makes the dialog read-only: the field shows the number
                // and is disabled, and the submit button is hidden.
                if (promoteNum != null && !promoteNum.equals("")) {
                    enterButton.setVisibility(View.GONE);
                    promoteNumEdit.setText(promoteNum);
                    promoteNumEdit.setEnabled(false);
                }
                // The no-title feature has to be requested before setContentView on the dialog.
                promoteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                promoteDialog.setContentView(promoteView);
                promoteDialog.show();
            }
        }
    };

    /**
     * Replies to upPromoteNum. Success needs both what == 1 and an applyAction value of "1"; only
     * then is the typed number saved on the current user and the dialog closed. Any other reply
     * shows the network error toast and leaves the dialog open with its text.
     */
    private Handler promoteHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            // Dismissed first, whatever the outcome, because the user cannot cancel the spinner.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    String action = msg.getData().getString(
                            Constants.applyAction);
                    if (action.equals("1")) {
                        MessageUtils2.showToast(
                                SettingActivity.this.getString(R.string.update_success),
                                SettingActivity.this);
                        AppUser currentUuser = appUserDao.currentUser();
                        if (currentUuser != null) {
                            // Reads the number back from the dialog's field, which still holds it
                            // because the dialog is dismissed only afterwards.
                            currentUuser.setPromoteNum(promoteNumEdit.getText().toString());
                            appUserDao.saveUser(currentUuser);
                        }
                        if (promoteDialog.isShowing())
                            promoteDialog.dismiss();
                    } else {
                        MessageUtils2.showToast(
                                SettingActivity.this.getString(R.string.network_err),
                                SettingActivity.this);
                    }
                    break;
                default:
                    MessageUtils2.showToast(
                            SettingActivity.this.getString(R.string.network_err),
                            SettingActivity.this);
                    break;
            }
        }
    };

    /**
     * Replies to checkAppUpdate. what == 1 means a newer version: its URL is kept in
     * UpdateService.apkUrl and in sysConfig, which makes updateTip visible the next time initViews
     * runs, and a dialog offers to open the store listing. Any other reply clears the saved value,
     * hides updateTip and shows the zuix toast.
     */
    private Handler updateHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    UpdateService.apkUrl = msg.getData().getString(
                            Constants.applyAction);
                    sysConfig.setSaveCheckUpdate(UpdateService.apkUrl);
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            SettingActivity.this);
                    builder.setTitle(SettingActivity.this.getResources()
                            .getString(R.string.check_new_v));
                    builder.setMessage(SettingActivity.this.getResources()
                            .getString(R.string.shif_update));
                    builder.setNegativeButton(SettingActivity.this
                                    .getResources().getString(R.string.chichenggx),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Starting the store listing can throw when no app handles the
                                    // market scheme; the failure is reported as a toast.
                                    try {
                                        Uri uri = Uri
                                                .parse("market://details?id=com.jalvatro.yipaiplay");
                                        Intent intent = new Intent(
                                                Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MessageUtils2.showToast("Open error", SettingActivity.this);
                                    }
                                }
                            });
                    builder.create().show();
                    break;
                default:
                    sysConfig.setSaveCheckUpdate(null);
                    updateTip.setVisibility(View.GONE);
                    MessageUtils2.showToast(
                            SettingActivity.this.getString(R.string.zuix),
                            SettingActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 from the language or country screen makes settings finish with result 105 for
        // its own caller.
        if (resultCode == 101) {
            SettingActivity.this.setResult(105);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, and initViews then relies on the inflated layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_setting);
        initViews();
    }
}
