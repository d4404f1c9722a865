package com.jalvatro.yipaiplay.qr;

import static com.jalvatro.yipaiplay.AppHost.strippedVisibleRows;
import static com.jalvatro.yipaiplay.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.StartApp;
import com.jalvatro.yipaiplay.dao.AppUserDao;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessSearchResultActivity;
import com.jalvatro.yipaiplay.ui.activity.CaptureTowDResult;
import com.jalvatro.yipaiplay.ui.activity.MipcaActivityCapture;
import com.jalvatro.yipaiplay.ui.activity.SecondHandManageActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.WebViewActivity;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.GsonUtils;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** QR codes and web pages: a scanned code opens what it names; a seller redeems a coupon; the pages' calls. */
@RunWith(RobolectricTestRunner.class)
public class QrWebJobsTest {

    private StandInServer backend;
    private Activity main;
    private Activity pageActivity;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        main = StartApp.toMain(new File("target/test-screens/qr"));
    }

    @Test
    public void scannedProductCodeOpensTheProduct() throws Exception {
        Activity opened = AppHost.follow(scanned("p2"));
        assertTrue(String.valueOf(opened), opened instanceof ShoppingProductInfoShowActivity);
        assertEquals("2", opened.getIntent().getStringExtra("productId"));
    }

    @Test
    public void scannedSellerCodeOpensTheSeller() throws Exception {
        Activity opened = AppHost.follow(scanned("s1"));
        assertTrue(String.valueOf(opened), opened instanceof ShoppingSellerInfoShowActivity);
        assertEquals("1", opened.getIntent().getStringExtra("sellersId"));
    }

    @Test
    public void scannedCodeOfARestaurantOpensItsShopPageWithItsProducts() throws Exception {
        Activity shop = AppHost.follow(scanned("s3"));
        AppHost.pump(1500);
        assertEquals("Shwe Tea House", text(shop, R.id.sellersName));
        View products = shop.findViewById(R.id.id_stickynavlayout_innerscrollview);
        products.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 480, 800); // as the page shows it when scrolled to
        List<String> shown = AppHost.texts(products);
        assertTrue(shown.toString(), shown.contains("Tea leaf salad") && shown.contains("30 people paid"));
    }

    @Test
    public void scannedWebAddressOpensThePage() throws Exception {
        Activity page = AppHost.follow(scan("http://m.shop.example/phoneProduct/getProduct?productId=2"));
        assertTrue(String.valueOf(page), page instanceof WebViewActivity);
        assertTrue(page.getIntent().getStringExtra("webUrl").startsWith("http://m.shop.example/phoneProduct/getProduct?productId=2&reqFrom=2"));
    }

    @Test
    public void aScannedAddressOfAnotherHostGetsNeitherTheUserIdNorTheToken() throws Exception {
        AppHost.logIn(101);
        String own = AppHost.follow(scan("http://m.shop.example/phoneProduct/getProduct?productId=2")).getIntent().getStringExtra("webUrl");
        assertTrue(own, own.contains("&jalvatroVw=") && own.contains("&myRightRes="));
        assertEquals("http://pages.other.test/offer?&reqFrom=2",
                AppHost.follow(scan("http://pages.other.test/offer")).getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void sellerRedeemsACouponOnce() throws Exception {
        AppUser seller = GsonUtils.createGson().fromJson(backend.store().find("appUsers", "appUserId", 102), AppUser.class);
        ((AppUserDao) DaoFactory.selectDao("AppUser", main)).save(seller);
        AppHost.logIn(102);
        assertEquals("3" + main.getString(R.string.sy_success), redeem("coup3"));
        assertEquals(1, backend.store().find("coupons", "couponId", 3).get("isUsed").getAsInt());
        assertEquals(main.getString(R.string.sy_repeat), redeem("coup3"));
    }

    @Test
    public void unknownCodeOpensNothingAndShowsTheCode() throws Exception {
        Activity result = scanned("x9");
        assertNull(AppHost.follow(result));
        assertEquals("x9", text(result, R.id.result));
    }

    @Test
    public void pageOpensASellerWithItsPromotion() throws Exception {
        WebViewActivity.MyJavaScriptInterface page = page();
        page.startActivity("2");
        Activity seller = AppHost.follow(pageActivity);
        assertTrue(String.valueOf(seller), seller instanceof BusinessInFoShowActivity);
        AppHost.pump(1000);
        assertEquals("Yangon Style", text(seller, R.id.business_name));
        assertEquals(1, ((AdapterView<?>) seller.findViewById(R.id.promotions)).getAdapter().getCount());
    }

    @Test
    public void pageOpensTheSellersOfACategory() throws Exception {
        page().startLocationServiceActivity("1.11.", "Restaurants");
        Activity list = AppHost.follow(pageActivity);
        assertTrue(String.valueOf(list), list instanceof BusinessSearchResultActivity);
        assertEquals(11, ((Category) list.getIntent().getSerializableExtra("category")).getCategoryid().intValue());
        AppHost.pump(1500);
        assertTrue(strippedVisibleRows(list.findViewById(R.id.listView1)).contains("Golden Noodle House"));
    }

    @Test
    public void pageOpensMyItemsAfterSaving() throws Exception {
        page().saveRessTomag();
        assertTrue(pageActivity.isFinishing());
        Activity mine = AppHost.follow(pageActivity);
        assertTrue(String.valueOf(mine), mine instanceof SecondHandManageActivity);
    }

    /** A web page opened as the home's news opens one, and its "android" interface. */
    private WebViewActivity.MyJavaScriptInterface page() throws Exception {
        pageActivity = AppHost.start(new Intent(main, WebViewActivity.class).putExtra("webUrl", "http://mm.shop.example/phoneContent/news?reqFrom=2").putExtra("isTitle", true));
        WebView web = findWebView(pageActivity.getWindow().getDecorView());
        return (WebViewActivity.MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The scanner's screen decoding a code, as its decoder hands it on (created only: no camera here). */
    private Activity scan(String code) throws Exception {
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, new Intent(main, MipcaActivityCapture.class)).create().get();
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        return scanner;
    }

    /** The scan's result screen for a code that is no web address, once its lookup answered. */
    private Activity scanned(String code) throws Exception {
        Activity result = AppHost.follow(scan(code));
        assertTrue(String.valueOf(result), result instanceof CaptureTowDResult);
        AppHost.pump(1000);
        return result;
    }

    /** Scans a coupon, types the bill's total, confirms; the result text shown. */
    private String redeem(String code) throws Exception {
        Activity result = AppHost.follow(scan(code));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("20000");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.pump(1000);
        return text(result, R.id.result);
    }
}
