package com.jalvatro.yipaiplay.account;

import static com.jalvatro.yipaiplay.AppHost.drag;
import static com.jalvatro.yipaiplay.AppHost.fingerTap;
import static com.jalvatro.yipaiplay.AppHost.shownTexts;
import static com.jalvatro.yipaiplay.AppHost.text;
import static com.jalvatro.yipaiplay.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.StartApp;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.activity.AppLanguageSelectActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginBindPhoneCodeActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginPasswordActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginSmsCodeActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MyCollectionActivity;
import com.jalvatro.yipaiplay.ui.activity.MyCouponsActivity;
import com.jalvatro.yipaiplay.ui.activity.MyReceiptAddressActivity;
import com.jalvatro.yipaiplay.ui.activity.MyReceiptAddressListActivity;
import com.jalvatro.yipaiplay.ui.activity.PersonalSettingsActivity;
import com.jalvatro.yipaiplay.ui.activity.RegisterActivity;
import com.jalvatro.yipaiplay.ui.activity.SelectTelPhoneQxActivity;
import com.jalvatro.yipaiplay.ui.activity.SettingActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.UpdatePassWordActivity;
import com.jalvatro.yipaiplay.ui.activity.UpdateUserEmailActivity;
import com.jalvatro.yipaiplay.ui.activity.UpdateUserNameActivity;
import com.jalvatro.yipaiplay.ui.activity.ZpJobInfoShowActivity;
import com.jalvatro.yipaiplay.ui.fragments.BusinessCollectionFragment;
import com.jalvatro.yipaiplay.ui.fragments.CollectionListFragment;
import com.jalvatro.yipaiplay.ui.fragments.CouponListFragment;
import com.jalvatro.yipaiplay.ui.fragments.GiftCertificateFragment;
import com.jalvatro.yipaiplay.ui.fragments.PositionCollectionFragment;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.SerialCodeGenerator;
import com.jalvatro.yipaiplay.utils.bean.PromotionQBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The account area's jobs: logging in (password, SMS code), registering, settings, addresses, coupons. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private StandInServer backend;

    @Before
    public void startBackendLoggedOut() throws Exception {
        backend = BackendStandIn.start();
        // the app's local store outlives a test: log out as the settings screen does, and forget
        // when the last SMS code was asked for
        sysConfig().setLoginUserId(null);
        users().logout();
        sysConfig().saveSysConfig("yanz", null);
    }

    @Test
    public void passwordLoginFromAccountTabRefusesWrongPasswordThenShowsNameAndPoints() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.pump(1500);
        main.get().findViewById(R.id.btnD).performClick();
        AppHost.pump(300);
        shadowOf(main.get()).clearNextStartedActivities();
        main.get().findViewById(R.id.loginText).performClick();
        Activity third = AppHost.follow(main.get());
        assertTrue(third instanceof LoginThirdActivity);
        third.findViewById(R.id.tvMsgRegister).performClick();
        Activity login = AppHost.follow(third);
        assertTrue(login instanceof LoginPasswordActivity);

        type(login, R.id.username, "0911111111");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.button_login).performClick();
        AppHost.pump(1500);
        assertEquals(login.getString(R.string.login_sb), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(sysConfig().getLoginUserId());

        type(login, R.id.password, "secret101");
        login.findViewById(R.id.button_login).performClick();
        AppHost.pump(1500);
        assertTrue(login.isFinishing());
        assertEquals(101, loggedInId());
        returnResult(third, login);
        assertTrue(third.isFinishing());
        main.pause();
        returnResult(main.get(), third);
        main.resume();
        AppHost.pump(1500);
        assertEquals("Aung Aung", text(main.get(), R.id.userNum));
        assertEquals(main.get().getString(R.string.jif) + " : 120", text(main.get(), R.id.jif));
    }

    @Test
    public void smsCodeLoginRefusesWrongCodeThenLogsIn() throws Exception {
        Activity sms = fromPasswordScreen(R.id.wangji);
        assertTrue(sms instanceof LoginSmsCodeActivity);
        type(sms, R.id.username, "0911111111");
        sms.findViewById(R.id.huoqu).performClick();
        AppHost.pump(1000);
        String code = backend.smsCode("0911111111");

        type(sms, R.id.yanz, code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.tijiao).performClick();
        AppHost.pump(1000);
        assertEquals(sms.getString(R.string.yanz_err), ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isFinishing());

        type(sms, R.id.yanz, code);
        sms.findViewById(R.id.tijiao).performClick();
        AppHost.pump(1000);
        assertTrue(sms.isFinishing());
        assertEquals(101, loggedInId());
        assertEquals("Aung Aung", users().currentUser().getUserName());
    }

    @Test
    public void registeringBySmsCodeStoresTheUserAndLogsIn() throws Exception {
        Activity register = fromPasswordScreen(R.id.zhuche);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.username, "0977700000");
        register.findViewById(R.id.huoqu).performClick();
        AppHost.pump(1000);
        type(register, R.id.yanz, backend.smsCode("0977700000"));
        type(register, R.id.password, "newpass1");
        register.findViewById(R.id.but_Register).performClick();
        AppHost.pump(1000);

        assertTrue(register.isFinishing());
        JsonObject stored = backend.store().find("appUsers", "telephone", "0977700000");
        assertEquals("newpass1", stored.get("password").getAsString());
        assertEquals(stored.get("appUserId").getAsInt(), loggedInId());
        assertEquals("0977700000", users().currentUser().getTelephone());
    }

    @Test
    public void registeringAKnownPhoneIsRefused() throws Exception {
        Activity register = fromPasswordScreen(R.id.zhuche);
        type(register, R.id.username, "0922222222");
        register.findViewById(R.id.huoqu).performClick();
        AppHost.pump(1000);
        type(register, R.id.yanz, backend.smsCode("0922222222"));
        type(register, R.id.password, "other");
        register.findViewById(R.id.but_Register).performClick();
        AppHost.pump(1000);

        assertEquals(register.getString(R.string.yoghuycz), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertEquals("secret102", backend.store().find("appUsers", "appUserId", 102).get("password").getAsString());
        assertNull(sysConfig().getLoginUserId());
    }

    @Test
    public void bindingAPhoneTakesTheCodeSentToItThenLogsInItsNewUser() throws Exception {
        Activity bind = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginBindPhoneActivity.class));
        type(bind, R.id.phone, "0977711111");
        bind.findViewById(R.id.button_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();
        AppHost.pump(1000);
        Activity code = AppHost.follow(bind);
        assertTrue(String.valueOf(code), code instanceof LoginBindPhoneCodeActivity);
        String sent = backend.smsCode("0977711111");
        type(code, R.id.phone, sent.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.button_login).performClick();
        AppHost.pump(1000);
        assertEquals(code.getString(R.string.yanz_err), ShadowToast.getTextOfLatestToast());

        type(code, R.id.phone, sent);
        code.findViewById(R.id.button_login).performClick();
        AppHost.pump(1000);
        assertTrue(code.isFinishing());
        assertEquals(backend.store().find("appUsers", "telephone", "0977711111").get("appUserId").getAsInt(), loggedInId());
    }

    @Test
    public void personalSettingsSaveNewNameAndEmail() throws Exception {
        logIn("0911111111", "secret101");
        Activity settings = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PersonalSettingsActivity.class));
        assertEquals("Aung Aung", text(settings, R.id.userName));

        settings.findViewById(R.id.personal_layout_username).performClick();
        Activity name = AppHost.follow(settings);
        assertTrue(name instanceof UpdateUserNameActivity);
        type(name, R.id.username, "Aung Ko");
        name.findViewById(R.id.enter).performClick();
        AppHost.pump(1000);
        assertTrue(name.isFinishing());
        returnResult(settings, name);

        settings.findViewById(R.id.personal_layout_email).performClick();
        Activity email = AppHost.follow(settings);
        assertTrue(email instanceof UpdateUserEmailActivity);
        type(email, R.id.useremail, "ko@mail.example");
        email.findViewById(R.id.enter).performClick();
        AppHost.pump(1000);
        assertTrue(email.isFinishing());
        returnResult(settings, email);

        assertEquals("Aung Ko", text(settings, R.id.userName));
        assertEquals("ko@mail.example", text(settings, R.id.email));
        JsonObject stored = backend.store().find("appUsers", "appUserId", 101);
        assertEquals("Aung Ko", stored.get("userName").getAsString());
        assertEquals("ko@mail.example", stored.get("email").getAsString());
    }

    /** User 101 logged in, the change-password screen as Personal settings opens it. */
    private Activity passwordScreen() throws Exception {
        logIn("0911111111", "secret101");
        Activity settings = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PersonalSettingsActivity.class));
        settings.findViewById(R.id.updatePass).performClick();
        return AppHost.follow(settings);
    }

    @Test
    public void changingThePasswordBySmsCodeIsStored() throws Exception {
        Activity password = passwordScreen();
        assertTrue(password instanceof UpdatePassWordActivity);
        type(password, R.id.username, "0911111111");
        password.findViewById(R.id.huoqu).performClick();
        AppHost.pump(1000);
        type(password, R.id.yanz, backend.smsCode("0911111111"));
        type(password, R.id.password, "changed101");
        password.findViewById(R.id.but_Register).performClick();
        AppHost.pump(1000);

        assertEquals(password.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(password.isFinishing());
        assertEquals("changed101", backend.store().find("appUsers", "appUserId", 101).get("password").getAsString());
    }

    @Test
    public void passwordsTravelOnlyOverTls() throws Exception {
        Activity password = passwordScreen();
        type(password, R.id.username, "0911111111");
        fingerTap(password.findViewById(R.id.huoqu));
        type(password, R.id.yanz, backend.smsCode("0911111111"));
        type(password, R.id.password, "changed101");
        sysConfig().saveSysConfig("yanz", null); // a second code at once
        Activity register = fromPasswordScreen(R.id.zhuche);
        type(register, R.id.username, "0977700000");
        fingerTap(register.findViewById(R.id.huoqu));
        type(register, R.id.yanz, backend.smsCode("0977700000"));
        type(register, R.id.password, "newpass1");
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginPasswordActivity.class));
        type(login, R.id.username, "0911111111");
        type(login, R.id.password, "changed101");

        // from the taps that send a password on, plain http reaches nothing; https still reaches the stand-in
        String plainPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        fingerTap(password.findViewById(R.id.but_Register));
        assertEquals("changed101", backend.store().find("appUsers", "appUserId", 101).get("password").getAsString());
        fingerTap(login.findViewById(R.id.button_login));
        assertTrue(login.isFinishing());
        fingerTap(register.findViewById(R.id.but_Register));
        assertEquals("newpass1", backend.store().find("appUsers", "telephone", "0977700000").get("password").getAsString());
        System.setProperty("http.proxyPort", plainPort);
    }

    @Test
    public void addingAnAddressWithoutAPickedPlaceIsRefused() throws Exception {
        logIn("0911111111", "secret101");
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyReceiptAddressListActivity.class));
        AppHost.pump(1000);
        list.findViewById(R.id.button).performClick();
        Activity add = AppHost.follow(list);
        assertTrue(add instanceof MyReceiptAddressActivity);
        type(add, R.id.name, "Ko Ko");
        type(add, R.id.phone, "0911222333");
        // the place row asks for the location permissions, which nobody grants here: no place is picked
        add.findViewById(R.id.quyuLay).performClick();
        add.findViewById(R.id.save).performClick();
        AppHost.pump(1000);

        assertEquals(add.getString(R.string.please_enter_wangz), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, backend.store().where("userAddresses", "appUserId", 101).size());
    }

    @Test
    public void receiptAddressesListAndAnEditedOneIsStored() throws Exception {
        logIn("0911111111", "secret101");
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyReceiptAddressListActivity.class));
        AppHost.pump(1000);
        List<String> shown = shownTexts(list.findViewById(R.id.listView));
        assertTrue(shown.toString(), shown.contains("Aung Aung  0911111111"));
        assertTrue(shown.toString(), shown.contains("45 Bogyoke Road, Bahan, Yangon "));

        // the second address's edit button
        ViewGroup rows = list.findViewById(R.id.listView);
        rows.getChildAt(1).findViewById(R.id.imageView).performClick();
        Activity edit = AppHost.follow(list);
        assertTrue(edit instanceof MyReceiptAddressActivity);
        type(edit, R.id.name, "Ko Ko");
        type(edit, R.id.address, "Flat 7");
        edit.findViewById(R.id.save).performClick();
        AppHost.pump(1000);
        assertTrue(edit.isFinishing());
        returnResult(list, edit);
        AppHost.pump(1000);

        shown = shownTexts(list.findViewById(R.id.listView));
        assertTrue(shown.toString(), shown.contains("Ko Ko  0911111111"));
        assertTrue(shown.toString(), shown.contains("45 Bogyoke Road, Bahan, Yangon Flat 7"));
        JsonObject stored = backend.store().find("userAddresses", "userAddressId", 2);
        assertEquals("Ko Ko", stored.get("recName").getAsString());
        assertEquals("Bahan", stored.get("district").getAsString());
        assertEquals(2, backend.store().where("userAddresses", "appUserId", 101).size());
    }

    @Test
    public void aNewAddressTakesThePlacePickedThenIsStoredAndListed() throws Exception {
        Activity main = StartApp.toMain(new File("target/test-screens/account"));
        logIn("0911111111", "secret101");
        AppHost.locationOn();
        fingerTap(main.findViewById(R.id.btnD));
        shadowOf(main).clearNextStartedActivities();
        drag((View) main.findViewById(R.id.address).getParent().getParent()); // the Me page, scrolled to its lower rows
        fingerTap(main.findViewById(R.id.address));
        Activity list = AppHost.follow(main);
        assertTrue(String.valueOf(list), list instanceof MyReceiptAddressListActivity);
        AppHost.pump(1000);
        fingerTap(list.findViewById(R.id.button));
        Activity add = AppHost.follow(list);
        assertTrue(String.valueOf(add), add instanceof MyReceiptAddressActivity);

        type(add, R.id.name, "Ko Ko");
        type(add, R.id.phone, "0911222333");
        fingerTap(add.findViewById(R.id.quyuLay));
        AppHost.pickPlace(add, "Shwedagon", "Singuttara Hill, Yangon", 16.7983, 96.1497);
        assertEquals("Singuttara Hill, Yangon", text(add, R.id.quyu));
        fingerTap(add.findViewById(R.id.xzcs));
        fingerTap(withText(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "Yangon"));
        assertEquals("Yangon", text(add, R.id.xzcs));

        // a blank name, then a bad phone, are refused
        type(add, R.id.name, " ");
        fingerTap(add.findViewById(R.id.save));
        assertEquals(add.getString(R.string.please_enter_wangz), ShadowToast.getTextOfLatestToast());
        type(add, R.id.name, "Ko Ko");
        type(add, R.id.phone, "09-1122");
        fingerTap(add.findViewById(R.id.save));
        assertEquals(add.getString(R.string.in_phone_no), String.valueOf(((EditText) add.findViewById(R.id.phone)).getError()));
        assertFalse(add.isFinishing());
        assertEquals(2, backend.store().where("userAddresses", "appUserId", 101).size());

        type(add, R.id.phone, "0911222333");
        fingerTap(add.findViewById(R.id.save));
        assertTrue(add.isFinishing());
        JsonObject stored = backend.store().find("userAddresses", "recName", "Ko Ko");
        assertEquals("Singuttara Hill, Yangon", stored.get("detailed").getAsString());
        assertEquals(16.7983, stored.get("latitude").getAsDouble(), 1e-9);
        assertEquals(96.1497, stored.get("longitude").getAsDouble(), 1e-9);
        assertEquals("Yangon", stored.get("city").getAsString());
        returnResult(list, add);
        AppHost.pump(1000);
        List<String> shown = shownTexts(list.findViewById(R.id.listView));
        assertTrue(shown.toString(), shown.contains("Ko Ko  0911222333"));
        assertTrue(shown.toString(), shown.contains("Singuttara Hill, Yangon ")); // and the empty door number
    }

    /** The view under a list's rows that shows the given text. */
    private static View withText(View list, String shown) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (AppHost.texts(((ViewGroup) list).getChildAt(i)).contains(shown)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + shown + ": " + AppHost.texts(list));
    }

    @Test
    public void myCouponsListTheUnusedCouponsBySeller() throws Exception {
        logIn("0911111111", "secret101");
        Activity coupons = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyCouponsActivity.class));
        AppHost.pump(1500);
        ListView sellers = couponList(coupons);
        List<String> shown = shownTexts(sellers);
        assertTrue(shown.toString(), shown.contains("Yangon Style"));
        assertTrue(shown.toString(), shown.contains("10% off shirts"));
        assertTrue(shown.toString(), shown.contains(coupons.getString(R.string.youxiaoqi) + "  2100-01-01"));
        // the used coupon and the expired one (both Golden Phone Shop) are not listed
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < sellers.getAdapter().getCount(); i++) {
            names.add(((PromotionQBean) sellers.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("Yangon Style", "Lotus Spa"), names);
    }

    @Test
    public void settingsLanguageSetsTheLocaleAndStoredLanguageInTurn() throws Exception {
        Activity home = StartApp.toMain(new File("target/test-screens/account")); // in English
        String[] rows = {"中文", "\u103b\u1019\u1014\u1039\u1019\u102c\u1018\u102c\u101e\u102c", "English"};
        String[] codes = {"zh", "mm", "en"};
        String[] homes = {"首页", "\u1015\u1004\u103a\u1019", "Home"}; // the home tab's label in each
        for (int i = 0; i < rows.length; i++) {
            shadowOf(home).clearNextStartedActivities(); // the home's own pop-ups
            fingerTap(home.findViewById(R.id.btnD));
            fingerTap(home.findViewById(R.id.setting));
            Activity settings = AppHost.follow(home);
            fingerTap(settings.findViewById(R.id.languageSet));
            Activity languages = AppHost.follow(settings);
            assertTrue(languages instanceof AppLanguageSelectActivity);
            fingerTap(withText(languages.findViewById(R.id.listView1), rows[i]));
            assertTrue(languages.isFinishing());
            assertEquals(codes[i], languages.getSharedPreferences("data", Context.MODE_PRIVATE).getString("localLanguage", null));
            Locale locale = RuntimeEnvironment.getApplication().getResources().getConfiguration().locale;
            assertEquals(codes[i], locale.getLanguage());
            assertEquals(home, AppHost.follow(languages)); // the running home is handed the change,
            assertTrue(settings.isFinishing()); // the screens above it closed,
            assertTrue(home.isFinishing()); // and it starts itself anew
            Activity newHome = AppHost.follow(home);
            assertNotEquals(home, newHome);
            assertEquals(homes[i], AppHost.text(newHome, R.id.btnA));
            home = newHome;
        }
    }

    @Test
    public void theNoNetworkBannerShowsWhileOfflineAndOpensTheWirelessSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.pump(1500);
        View banner = main.findViewById(R.id.checknetwork);
        assertFalse(banner.isShown());
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.pump(300);
        assertTrue(banner.isShown());
        banner.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.pump(300);
        assertFalse(banner.isShown());
    }

    @Test
    public void aPromoteNumberFromSettingsIsStored() throws Exception {
        logIn("0911111111", "secret101");
        Activity settings = settingsFromAccountTab();
        settings.findViewById(R.id.promoteNumLay).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.editText).getRootView();
        ((EditText) dialog.findViewById(R.id.editText)).setText("U102");
        dialog.findViewById(R.id.Enter).performClick();
        AppHost.pump(1000);

        assertEquals(settings.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("U102", backend.store().find("appUsers", "appUserId", 101).get("promoteNum").getAsString());
        assertEquals("U102", users().currentUser().getPromoteNum());
    }

    @Test
    public void aPickedCountryCodeFillsTheRegisterPhoneRow() throws Exception {
        Activity register = fromPasswordScreen(R.id.zhuche);
        register.findViewById(R.id.guo_Lay).performClick();
        Activity codes = AppHost.follow(register);
        assertTrue(codes instanceof SelectTelPhoneQxActivity);
        AppHost.pump(1000);
        RecyclerView list = codes.findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> shown = shownTexts(list);
        assertTrue(shown.toString(), shown.contains("Cambodia"));

        list.getLayoutManager().findViewByPosition(shown.indexOf("Cambodia") < shown.indexOf("Myanmar") ? 0 : 1).performClick();
        assertTrue(codes.isFinishing());
        returnResult(register, codes);
        assertEquals("Cambodia         855", text(register, R.id.guojia));
    }

    /** The settings screen, opened from the account tab's settings button. */
    private static Activity settingsFromAccountTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.pump(1500);
        main.findViewById(R.id.btnD).performClick();
        AppHost.pump(300);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.setting).performClick();
        Activity settings = AppHost.follow(main);
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    @Test
    public void myCouponsGiftCertificateTabListsTheUsersCertificates() throws Exception {
        logIn("0911111111", "secret101");
        Activity coupons = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyCouponsActivity.class));
        AppHost.pump(1000);
        coupons.findViewById(R.id.vouchers).performClick();
        AppHost.pump(1500);
        ListView certificates = null;
        for (Fragment f : ((FragmentActivity) coupons).getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftCertificateFragment) {
                certificates = f.getView().findViewById(R.id.listView1);
            }
        }
        List<String> shown = AppHost.rows(certificates);
        // user 101's two certificates, user 102's not
        assertTrue(shown.toString(), shown.contains("10000") && shown.contains("5000"));
        assertFalse(shown.toString(), shown.contains("20000"));
    }

    /** The coupon tab's list (the prize and voucher tabs hold lists of the same id). */
    private static ListView couponList(Activity coupons) {
        for (Fragment f : ((FragmentActivity) coupons).getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponListFragment) {
                return f.getView().findViewById(R.id.listView1);
            }
        }
        return null;
    }

    /** Opens the password login screen as the third-party screen does and taps one of its links. */
    private static Activity fromPasswordScreen(int link) throws Exception {
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginPasswordActivity.class));
        login.findViewById(link).performClick();
        return AppHost.follow(login);
    }

    /** Logs in through the app's own login call, as the password screen does. */
    private static void logIn(String phone, String password) {
        users().loginByPassword(new Handler(), phone, password);
        AppHost.pump(1000);
        assertNotEquals(0, loggedInId());
    }

    private static AppUserApi users() {
        return (AppUserApi) DaoFactory.selectModel("AppUser", RuntimeEnvironment.getApplication());
    }

    private static SysConfigApi sysConfig() {
        return (SysConfigApi) DaoFactory.selectModel("SysConfig", RuntimeEnvironment.getApplication());
    }

    private static int loggedInId() {
        String code = sysConfig().getLoginUserId();
        return code == null ? 0 : SerialCodeGenerator.getInstance().parseCode(code);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppHost.pump(300);
    }

    @Test
    public void favouritesFromProductAndSellerPagesShowInMyFavouritesThenGo() throws Exception {
        // logged out, the product page's favourite button leads to the login screen
        Activity product = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ShoppingProductInfoShowActivity.class)
                .putExtra("productId", "1"));
        AppHost.pump(1000);
        product.findViewById(R.id.shoucImage).performClick();
        Activity third = AppHost.follow(product);
        assertTrue(third instanceof LoginThirdActivity);
        third.findViewById(R.id.tvMsgRegister).performClick();
        Activity login = AppHost.follow(third);
        type(login, R.id.username, "0911111111");
        type(login, R.id.password, "secret101");
        login.findViewById(R.id.button_login).performClick();
        AppHost.pump(1500);
        returnResult(third, login);
        returnResult(product, third);
        product.findViewById(R.id.shoucImage).performClick();
        AppHost.pump(1000);
        assertEquals(product.getString(R.string.shouc_ok), ShadowToast.getTextOfLatestToast());

        Activity seller = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BusinessInFoShowActivity.class)
                .putExtra("sellersId", "7"));
        AppHost.pump(1000);
        assertEquals("0", text(seller, R.id.collectionNum));
        seller.findViewById(R.id.collect2).performClick();
        AppHost.pump(1000);
        assertEquals("1", text(seller, R.id.collectionNum));

        Activity favourites = myFavourites();
        ListView sellers = favouritesList(favourites, BusinessCollectionFragment.class);
        ListView products = favouritesList(favourites, CollectionListFragment.class);
        assertTrue(AppHost.rows(sellers).toString(), AppHost.strippedVisibleRows(sellers).contains("Golden Noodle House"));
        assertTrue(AppHost.rows(products).toString(), AppHost.rows(products).contains("Smart phone S1"));

        // unfavouriting from the pages the tabs open
        AppHost.tapRow(products, "Smart phone S1");
        Activity again = AppHost.follow(favourites);
        assertTrue(again instanceof ShoppingProductInfoShowActivity);
        AppHost.pump(1000);
        again.findViewById(R.id.shoucImage).performClick();
        AppHost.pump(1000);
        returnResult(favourites, again);
        AppHost.tapRow(sellers, "\u3000Golden Noodle House"); // the row shows the name after an ideographic space
        Activity sellerAgain = AppHost.follow(favourites);
        assertTrue(sellerAgain instanceof BusinessInFoShowActivity);
        AppHost.pump(1000);
        sellerAgain.findViewById(R.id.collect2).performClick();
        AppHost.pump(1000);
        assertEquals("0", text(sellerAgain, R.id.collectionNum));
        returnResult(favourites, sellerAgain);
        AppHost.pump(1000);

        assertEquals(0, AppHost.rows(products).size());
        assertEquals(0, AppHost.rows(sellers).size());
        assertTrue(backend.store().table("userCollections").isEmpty());
    }

    @Test
    public void aJobPageAsksWhetherTheJobIsAFavouriteSoATapRemovesIt() throws Exception {
        logIn("0911111111", "secret101");
        Activity job = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ZpJobInfoShowActivity.class)
                .putExtra("zpJobId", "1"));
        AppHost.pump(1000);
        job.findViewById(R.id.shouc).performClick();
        AppHost.pump(1000);
        assertEquals(1, backend.store().where("userCollections", "appUserId", 101).size());
        List<String> jobs = AppHost.rows(favouritesList(myFavourites(), PositionCollectionFragment.class));
        assertTrue(jobs.toString(), jobs.contains("Shop assistant"));

        // opened again, the page asks (sfsc) and holds the favourite's id: a tap removes it
        Activity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ZpJobInfoShowActivity.class)
                .putExtra("zpJobId", "1"));
        AppHost.pump(1000);
        again.findViewById(R.id.shouc).performClick();
        AppHost.pump(1000);
        assertTrue(backend.store().table("userCollections").isEmpty());
    }

    /** Me, then My favourites, as the account tab opens it. */
    private static Activity myFavourites() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.pump(1500);
        main.findViewById(R.id.btnD).performClick();
        AppHost.pump(300);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.myshouc).performClick();
        Activity favourites = AppHost.follow(main);
        assertTrue(favourites instanceof MyCollectionActivity);
        AppHost.pump(1000);
        return favourites;
    }

    /** The list of one tab of My favourites. */
    private static ListView favouritesList(Activity favourites, Class<? extends Fragment> tab) {
        for (Fragment f : ((FragmentActivity) favourites).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.listView1);
            }
        }
        return null;
    }

    // the head image: uploaded over https

    @Test
    public void headImageChangedFromPersonalSettingsIsShownAndStored() throws Exception {
        logIn("0911111111", "secret101");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.pump(1500);
        main.get().findViewById(R.id.btnD).performClick();
        AppHost.pump(1500);
        shadowOf(main.get()).clearNextStartedActivities();
        main.get().findViewById(R.id.loginimage).performClick();
        Activity settings = AppHost.follow(main.get());
        assertTrue(settings instanceof PersonalSettingsActivity);

        File picture = new File("target/test-screens/account/head.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        settings.findViewById(R.id.personal_layout_headImage).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 1, 1); // from the phone
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture.getAbsoluteFile())));
        AppHost.pump(2000);

        assertEquals(settings.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        String path = backend.store().find("appUsers", "appUserId", 101).get("headPortrait").getAsString();
        assertTrue(path, path.startsWith("/upload/standin/"));
        // the uploaded 40 x 30 picture, served back under that path, not the old 64 x 64 one
        Bitmap shown = ((BitmapDrawable) ((ImageView) settings.findViewById(R.id.personal_headImage)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }
}
