/*
 * Hosts the app's main screen: a bottom RadioGroup switches four fragments inside R.id.layoutBody,
 * while the activity also shows a banner when the network drops, checks for updates, resolves a
 * device id and starts location, and routes push-notification payloads to detail screens. onCreate
 * must call initViews before anything else, because the handlers, checkVersion and
 * handleNotification all read the sysConfig field that initViews assigns. Tab switching relies on
 * currentFragmentTag and the four fragment fields staying in step, with getFragmentByTag mapping
 * one to the other. An unread-message dot is driven both by onResume reading the DAO and by
 * EventBus string events.
 */
package com.jalvatro.yipaiplay;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.ui.activity.BaseActivity;
import com.jalvatro.yipaiplay.ui.activity.BeautyActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.IntegralMallActivity;
import com.jalvatro.yipaiplay.ui.activity.LuckyDrawIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.MessageShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyNoUsePromotionActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.WebViewActivity;
import com.jalvatro.yipaiplay.ui.activity.ZpJobInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ZpMakeAppointmentActivity;
import com.jalvatro.yipaiplay.ui.fragments.AccountFragment;
import com.jalvatro.yipaiplay.ui.fragments.BaseFragment;
import com.jalvatro.yipaiplay.ui.fragments.CategoryFragment;
import com.jalvatro.yipaiplay.ui.fragments.ShoppingCartFragment;
import com.jalvatro.yipaiplay.ui.fragments.ShoppingIndexFragment;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.utils.BackstageService;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.FileUtils;
import com.jalvatro.yipaiplay.utils.LocationHelper;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.NetworkUtils;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.SerialCodeGenerator;
import com.jalvatro.yipaiplay.utils.UpdateService;
import com.jalvatro.yipaiplay.utils.bean.MessageBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    MyCheckNetReceiver netReceiver;
    public SysParameterApi sysParameter;
    private FragmentTransaction fragmentTransaction;
    private RadioGroup tabGroup;
    private ImageView newMessageDot;
    /**
     * Obtained when the activity is constructed; every fragment transaction below is begun from
     * this one manager.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();// 获得frament管理器
    private RadioButton homeTab, sortTab, cartTab, accountTab;
    private ShoppingIndexFragment homeFragment;
    private AccountFragment accountFragment;
    private CategoryFragment cartFragment;
    private ShoppingCartFragment sortFragment;
    /**
     * Holds one of the keys "homeFargment", "sortFargment", "shoppingCartFargment" or
     * "accountFargment" and names the fragment now visible. These strings are keys for
     * getFragmentByTag only; the fragments are added without a FragmentManager tag.
     */
    private String currentFragmentTag;
    private RelativeLayout checkNetLayout;
    private SysConfigApi sysConfig;
    private AppUserApi appUser;
    private MessageBeanDao messageDao;
    /**
     * Receives the result of sysConfig.checkAppUpdate. It runs only after initViews has set
     * sysConfig, because checkVersion is called after initViews in onCreate.
     */
    private Handler updateHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what == 1 means an update exists: the URL under Constants.applyAction goes
                    // into the static UpdateService.apkUrl and is persisted through
                    // setSaveCheckUpdate.
                    UpdateService.apkUrl = msg.getData().getString(Constants.applyAction);
                    sysConfig.setSaveCheckUpdate(UpdateService.apkUrl);
                    AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                    alert.setTitle(MainActivity.this.getResources().getString(R.string.check_new_v));
                    alert.setMessage(MainActivity.this.getResources().getString(R.string.shif_update));
                    // Only a negative button is set, so the dialog offers one action, which opens
                    // the store page for this package.
                    alert.setNegativeButton(MainActivity.this.getResources().getString(R.string.chichenggx), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Uri uri = Uri.parse("market://details?id=com.jalvatro.yipaiplay");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MessageUtils2.showToast("Open error", MainActivity.this);
                            }
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    break;
                default:
                    // Any other what value clears the saved update URL, so a stale URL is not kept
                    // after a check that found nothing.
                    sysConfig.setSaveCheckUpdate(null);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must precede setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // initViews must run first: bindListeners needs tabGroup and checkNetLayout, and
        // checkVersion needs sysConfig.
        initViews();
        bindListeners();
        IntentFilter filter = new IntentFilter();
        netReceiver = new MyCheckNetReceiver();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The first CONNECTIVITY_ACTION broadcast sets the banner to match the current network
        // state.
        this.registerReceiver(netReceiver, filter);
        checkVersion();

        // On API 23 and later, runtime permissions are requested with code 1, and
        // onRequestPermissionsResult starts location and the device id task once the answer
        // arrives. Otherwise both start at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //引用原生提供的requestPermission方法就好了
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // Device id resolution runs off the main thread in InitTask.
                new Thread(new InitTask()).start();
                LocationHelper locationHelper = new LocationHelper(this);
                locationHelper.requestLocation();
            }
        } else {
            LocationHelper locationHelper = new LocationHelper(this);
            locationHelper.requestLocation();
            new Thread(new InitTask()).start();
        }
        // A stored login id means a user is logged in. It is decoded into Constants.loginUserId,
        // and the unused-promotion check runs only for a logged-in user.
        String regCode = sysConfig.getLoginUserId();
        if (regCode != null) {
            Constants.loginUserId = SerialCodeGenerator.getInstance().parseCode(regCode);
            sysConfig.getMyNoUsePromotion(new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    // isDestroyed is checked so that a reply arriving late starts no activity.
                    if (!isDestroyed) {
                        switch (msg.what) {
                            case 1:
                                String url = msg.getData().getString(Constants.applyAction);
                                // A null URL means there is no promotion to show, so nothing
                                // opens.
                                if (url != null) {
                                    Intent intent = new Intent(MainActivity.this, MyNoUsePromotionActivity.class);
                                    intent.putExtra("imageUrl", url);
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                }
            });
        }
        // Runs after initViews because the else branch in loadSysConfig writes through the
        // sysConfig field.
        loadSysConfig();
        initFragments();
        // A launch from a tapped notification carries tsNotification=true plus a serialized
        // MessageBean under "messageBean"; onNewIntent handles the same extras when the activity
        // is already running.
        if (super.getIntent().getExtras() != null) {
            if (super.getIntent().getExtras().getBoolean("tsNotification", false)) {  // 给的bundle取bean变量
                MessageBean messageBean = (MessageBean) super.getIntent().getExtras().getSerializable("messageBean");
                handleNotification(messageBean);
            }
        }
        // Icons are applied last, after the views exist.
        setTabIcons();
    }

    private void loadSysConfig() {
        // This local shadows the sysConfig field. The else branch writes the OS version through
        // the field and the channel through the local. When nothing is stored yet (the city page
        // stores its choice), the values in Constants are persisted. Otherwise the stored values
        // overwrite Constants.
        SysConfigApi sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", MainActivity.this);
        // Stores the device locale's language, lowercased, so settings follow the system language
        // on every start.
        String language = getResources().getConfiguration().locale.getLanguage().toLowerCase();
        sysConfig.setCountryLanguage(language);
        String regionPath = sysConfig.getRegionPath();
        if (regionPath != null) {
            Constants.regionPath = regionPath;
            Constants.cityNames = sysConfig.getCityNames();
        } else {
            this.sysConfig.setRegionPath(Constants.regionPath);
            sysConfig.saveCityNames(Constants.cityNames);
        }
    }

    /**
     * Maps getToType() to a destination screen, using getTemplatePath() as the id or URL for that
     * screen. Types 4, 5, 7 and 11 open only while a login id is stored. A null type and any value
     * not listed (for example 8) open nothing.
     */
    private void handleNotification(MessageBean messageBean) {
        if (messageBean.getToType() != null) {
            Intent intent = new Intent();
            switch (messageBean.getToType()) {
                case 1:
                    intent.setClass(MainActivity.this, BusinessInFoShowActivity.class);
                    intent.putExtra("sellersId", messageBean.getTemplatePath());
                    // Besides opening the seller page, this case shows a toast with the seller id.
                    MessageUtils2.showToast("跳商家：" + messageBean.getTemplatePath(), MainActivity.this);
                    startActivity(intent);
                    break;
                case 2:
                    intent.setClass(MainActivity.this, ProductInfoShowActivity.class);
                    intent.putExtra("productId", messageBean.getTemplatePath());
                    startActivity(intent);
                    break;
                case 3:
                    intent.setClass(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("webUrl", messageBean.getTemplatePath());
                    // isTitle=true is passed to the web screen together with the URL.
                    intent.putExtra("isTitle", true);
                    startActivity(intent);
                    break;
                case 4:
                    if (sysConfig.getLoginUserId() != null) {
                        intent.setClass(MainActivity.this, MessageShowActivity.class);
                        // fromType 0 is passed to MessageShowActivity.
                        intent.putExtra("fromType", 0);
                        startActivity(intent);
                    }
                    break;
                case 5:
                    if (sysConfig.getLoginUserId() != null) {
                        intent.setClass(MainActivity.this, ZpMakeAppointmentActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 6:
                    intent.setClass(MainActivity.this, ZpJobInfoShowActivity.class);
                    intent.putExtra("zpJobId", messageBean.getTemplatePath());
                    startActivity(intent);
                    break;
                case 7:
                    if (sysConfig.getLoginUserId() != null) {
                        intent.setClass(MainActivity.this, IntegralMallActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 10:
                    intent.setClass(MainActivity.this, BeautyActivity.class);
                    intent.putExtra("electionId", messageBean.getTemplatePath());
                    startActivity(intent);
                    break;
                case 11:  //跳转大转盘
                    if (sysConfig.getLoginUserId() != null) {
                        // The extra is added before setClass; the order makes no difference
                        // because both only fill in the same Intent.
                        intent.putExtra("luckyDrawId", messageBean.getTemplatePath());
                        intent.setClass(MainActivity.this, LuckyDrawIndexActivity.class);
                        startActivity(intent);
                    }

                    break;
            }
        }
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so each selector gets a 25dp by
     * 25dp box converted to pixels. Passing only the top slot places the icon above the label.
     */
    private void setTabIcons() {
        Drawable top = ContextCompat.getDrawable(this, R.drawable.bottom_a_selector);
        top.setBounds(0, 0, ScreenUtils.dpToPx(25, this), ScreenUtils.dpToPx(25, this));
        homeTab.setCompoundDrawables(null, top, null, null);
        top = ContextCompat.getDrawable(this, R.drawable.bottom_b_selector);
        top.setBounds(0, 0, ScreenUtils.dpToPx(25, this), ScreenUtils.dpToPx(25, this));
        sortTab.setCompoundDrawables(null, top, null, null);
        top = ContextCompat.getDrawable(this, R.drawable.bottom_c_selector);
        top.setBounds(0, 0, ScreenUtils.dpToPx(25, this), ScreenUtils.dpToPx(25, this));
        cartTab.setCompoundDrawables(null, top, null, null);
        top = ContextCompat.getDrawable(this, R.drawable.bottom_d_selector);
        top.setBounds(0, 0, ScreenUtils.dpToPx(25, this), ScreenUtils.dpToPx(25, this));
        accountTab.setCompoundDrawables(null, top, null, null);
    }

    //检查新版本
    private void checkVersion() {
        // Stays "" if the package lookup fails, and the update check still runs with that empty
        // version.
        String version = "";
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The result comes back asynchronously to updateHandler.
        this.sysConfig.checkAppUpdate(updateHandler, version, false);
    }

    // 初始化首个Fragment
    private void initFragments() {
        //第一个创建的Fragment
        this.currentFragmentTag = "homeFargment";
        // The first transaction adds the home fragment without hiding anything. The tag set above
        // lets the first tab change find home and hide it.
        this.fragmentTransaction = fragmentManager.beginTransaction();
        homeFragment = new ShoppingIndexFragment();
        this.fragmentTransaction.add(R.id.layoutBody, homeFragment);
        this.fragmentTransaction.commit();
    }

    private void initViews() {
        // Paired with the unregister in onDestroy; onMainEventBus receives only after this call.
        EventBus.getDefault().register(this);
        messageDao = (MessageBeanDao) DaoFactory.selectDao("MessageBean", MainActivity.this);
        tabGroup = (RadioGroup) findViewById(R.id.btn);
        homeTab = (RadioButton) findViewById(R.id.btnA);
        sortTab = (RadioButton) findViewById(R.id.btnB);
        cartTab = (RadioButton) findViewById(R.id.btnC);
        accountTab = (RadioButton) findViewById(R.id.btnD);
        newMessageDot = (ImageView) findViewById(R.id.dian);
        // Hidden until onResume or an EventBus count reports unread messages.
        newMessageDot.setVisibility(View.GONE);
        checkNetLayout = (RelativeLayout) findViewById(R.id.checknetwork);
        sysParameter = (SysParameterApi) DaoFactory.selectModel("SysParameter", MainActivity.this);
        // Every later use of the sysConfig field depends on this assignment.
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", MainActivity.this);
        appUser = (AppUserApi) DaoFactory.selectModel("AppUser", MainActivity.this);
        //启动后台服务
        Intent stuRTUpdateInServer = new Intent(getApplicationContext(), BackstageService.class);
        // SBRTAG=1 is passed to BackstageService, and the service is started on the application
        // context.
        stuRTUpdateInServer.putExtra("SBRTAG", 1);
        getApplicationContext().startService(stuRTUpdateInServer);
    }

    //--------------------------------View点击事件监听器------------------------------------------------------------------------------------------

    private void bindListeners() {
        this.tabGroup.setOnCheckedChangeListener(this.tabCheckListener);
        this.checkNetLayout.setOnClickListener(this.checkNetClickListener);
    }

    /**
     * Returns the fragment field for a key. Any key outside the four cases returns null; every
     * value the listener assigns to currentFragmentTag is one of those four.
     */
    private Fragment getFragmentByTag(String currentFragmentTagTwo) {
               BaseFragment fragment = null;
        switch (currentFragmentTagTwo) {
            case "homeFargment":
                fragment = homeFragment;
                break;
            case "sortFargment":
                fragment = sortFragment;
                break;
            case "accountFargment":
                fragment = accountFragment;
                break;
            case "shoppingCartFargment":
                fragment = cartFragment;
                break;
        }
        return fragment;
    }

    /**
     * Each tab builds its fragment on first selection and adds it while hiding the current one.
     * Later selections only hide the current fragment and show the chosen one, so each fragment
     * keeps its views and state between tab changes. For example, going from home to sortTab the
     * first time hides the ShoppingIndexFragment, adds a ShoppingCartFragment and sets the tag to
     * "sortFargment".
     */
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // A new transaction is needed every time, because a committed transaction cannot be
            // reused.
            fragmentTransaction = fragmentManager.beginTransaction();
            if (checkedId == homeTab.getId()) {
                if (homeFragment == null) {
                    //第一次初始化Fragment
                    homeFragment = new ShoppingIndexFragment();
                    //隐藏当前的fragment，add下一个到Activity中
                    fragmentTransaction.hide(getFragmentByTag(currentFragmentTag)).add(R.id.layoutBody, homeFragment);
                    currentFragmentTag = "homeFargment";
                } else {
                    fragmentTransaction.hide(getFragmentByTag(currentFragmentTag)).show(homeFragment);
                    currentFragmentTag = "homeFargment";
                }
                accountTab.setChecked(false);
            } else if (checkedId == sortTab.getId()) {
                if (sortFragment == null) {
                    // sortTab is served by ShoppingCartFragment, and cartTab below by
                    // CategoryFragment.
                    sortFragment = new ShoppingCartFragment();
                    fragmentTransaction.hide(getFragmentByTag(currentFragmentTag)).add(R.id.layoutBody, sortFragment);
                    currentFragmentTag = "sortFargment";
                } else {
                    fragmentTransaction.hide(getFragmentByTag(currentFragmentTag)).show(sortFragment);
                    // Reselecting this tab after its first creation reloads its data.
                    sortFragment.refreshData();
                    currentFragmentTag = "sortFargment";
                }
            } else if (checkedId == cartTab.getId()) {
                if (cartFragment == null) {
                    cartFragment = new CategoryFragment();
                    fragmentTransaction.hide(getFragmentByTag(currentFragmentTag)).add(R.id.layoutBody, cartFragment);
                    currentFragmentTag = "shoppingCartFargment";
                    accountTab.setChecked(false);
                } else {
                    fragmentTransaction.hide(getFragmentByTag(currentFragmentTag)).show(cartFragment);
                    currentFragmentTag = "shoppingCartFargment";
                    // This branch commits and returns, so the shared commit at the end of the
                    // listener is not reached; a second commit on the same transaction would throw
                    // IllegalStateException.
                    fragmentTransaction.commit();
                    return;
                }
            } else if (checkedId == accountTab.getId()) {
                if (accountFragment == null) {
                    accountFragment = new AccountFragment();
                    fragmentTransaction.hide(getFragmentByTag(currentFragmentTag)).add(R.id.layoutBody, accountFragment);
                    currentFragmentTag = "accountFargment";
                } else {
                    fragmentTransaction.hide(getFragmentByTag(currentFragmentTag)).show(accountFragment);
                    // The account view refreshes its login state on each return to the tab,
                    // because a login may have changed elsewhere in the meantime.
                    accountFragment.refreshLoginState();
                    currentFragmentTag = "accountFargment";
                }
            }
            fragmentTransaction.commit();
        }
    };
    /**
     * Tapping the no-network banner opens the system wireless settings.
     */
    private View.OnClickListener checkNetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.checknetwork) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        }
    };
    //---------------------------------回调-------------------------------------------------------------------------------------
    //页面的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登陆、注册返回
        if (resultCode == 101) {
            accountFragment.refreshLoginState();
        } else if (resultCode == 102) {
            MainActivity.this.finish();
        } else if (resultCode == 105) {//点击注册
            MainActivity.this.finish();
        }
    }

    //主页之后进入的二级页面 执行的回调
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same notification routing as in onCreate, for intents delivered to the running instance.
        if (intent.getExtras() != null) {
            if (intent.getExtras().getBoolean("tsNotification", false)) {  // 给的bundle取bean变量
                MessageBean messageBean = (MessageBean) intent.getExtras().getSerializable("messageBean");
                handleNotification(messageBean);
            }
        }
        //跳转语种设置页面
        boolean languageFlg = intent.getBooleanExtra("AppLanguageSelectActivity", false);
        // After a language change, the cached home content under "ShoppingIndexBean" is cleared
        // and the activity restarts, so the views and fragments are rebuilt.
        if (languageFlg) {
            //语种缓存首页内容 清除
            sysConfig.saveSysConfig("ShoppingIndexBean", null);
            //关闭当前页面
            MainActivity.this.finish();
            //各个 控件 初始化
            Intent i = new Intent(MainActivity.this, MainActivity.class);
            startActivity(i);
        }
        //跳转语种设置页面 end
        // 刷新购物车
        boolean isRefresh = intent.getBooleanExtra("ShoppingCartFargment", false);
        if (isRefresh) {
            // Checking sortTab triggers tabCheckListener, which shows the ShoppingCartFragment and
            // calls refreshData when the fragment already exists. If sortTab is already checked,
            // the check state does not change, so no listener call happens.
            sortTab.setChecked(true);
        }
    }

    //权限申请的回调
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // The indices follow the request array: 0 is READ_PHONE_STATE and 3 is
                // READ_EXTERNAL_STORAGE. Location starts when index 0 is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationHelper locationHelper = new LocationHelper(this);
                    locationHelper.requestLocation();
                }
                if (grantResults.length > 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(new InitTask()).start();
                } else {
                    // When either permission is missing, a separate path resolves the device id
                    // synchronously on the main thread.
                    FileUtils.resolveDeviceId(this);
                }
                break;
            default:
        }
    }

    /**
     * Runs the fallback device id resolution on a background thread.
     */
    class InitTask implements Runnable {
        @Override
        public void run() {
            FileUtils.resolveDeviceIdWithFallback(MainActivity.this);
        }
    }

    // 不恢复保存的状态
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    // 不保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the unread count on every resume, so messages read on other screens update the
        // dot.
        long unreadCount = messageDao.getUnreadCount();
        if (unreadCount > 0) {
            newMessageDot.setVisibility(View.VISIBLE);
        } else {
            newMessageDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        this.unregisterReceiver(netReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press shows the exit prompt. Held-key repeats with getRepeatCount()
        // > 0 fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            new AlertDialog.Builder(this).setTitle(this.getResources().getString(R.string.out))
                    .setMessage(this.getResources().getString(R.string.out_enter))// 退出提示
                    .setPositiveButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {// 添加取消
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton(this.getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {// 退出按键
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button is labelled cancel and does nothing. This negative
                    // button sets result 101 and finishes.
                    MainActivity.this.setResult(101);
                    MainActivity.this.finish();
                }
            }).show();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Consumes the back key, so the activity closes only through the dialog.
        return true;
    }

    /**
     * An inner class, so it can reach checkNetLayout directly. Besides updating the banner, it
     * sets the static PullToRefreshLayout.initialState: 0 when online and 1 when offline.
     */
    public class MyCheckNetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    PullToRefreshLayout.initialState = 0;
                    checkNetLayout.setVisibility(View.GONE);
                } else {
                    PullToRefreshLayout.initialState = 1;
                    checkNetLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the view update below is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(String messageInfo) {
        if (messageInfo.startsWith("newIm")) {  //im消息数量   我的回复
            // Only the "newIm#" prefix is removed: "newIm#3" yields 3 and shows the dot, "newIm#0"
            // hides it, and "newIm" alone fails to parse and leaves the dot unchanged.
            String info = messageInfo.replace("newIm#", "");
            try {
                Integer count = Integer.valueOf(Integer.parseInt(info));
                if (count >= 1) {//有未读消息
                    newMessageDot.setVisibility(View.VISIBLE);
                } else {
                    newMessageDot.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
