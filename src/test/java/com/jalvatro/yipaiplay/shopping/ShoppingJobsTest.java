package com.jalvatro.yipaiplay.shopping;

import static com.jalvatro.yipaiplay.AppHost.drag;
import static com.jalvatro.yipaiplay.AppHost.fingerTap;
import static com.jalvatro.yipaiplay.AppHost.logIn;
import static com.jalvatro.yipaiplay.AppHost.text;
import static com.jalvatro.yipaiplay.AppHost.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.StartApp;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.dao.pojo.OrderSales;
import com.jalvatro.yipaiplay.ui.activity.JobsWorkSearchActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MyOrderBuyActivity;
import com.jalvatro.yipaiplay.ui.activity.MyOrderInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyShoppingOrderInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyShoppingOrderSearchResultActivity;
import com.jalvatro.yipaiplay.ui.activity.MyShoppingOrderTuiKuanInfoActivity;
import com.jalvatro.yipaiplay.ui.activity.OrderLogisInfoActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductOrderEnterActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductOrderEnterSubmitActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductOrderSelectTypeActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingOrderCommentActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.GsonUtils;
import com.jalvatro.yipaiplay.utils.PhotoUtils;

import com.google.gson.JsonObject;
import com.norredor.mpay.bean.H5Parameter;
import com.norredor.mpay.bean.MpayResponse;
import com.norredor.mpay.sdk.MpayConstants;
import com.norredor.mpay.sdk.MpayH5Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The shopping mall's jobs: a product's details, the cart, an order from the cart, my orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ShoppingJobsTest {
    private StandInServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    /** The type screen for product 1, opened from its detail screen's add-to-cart button. */
    private static Activity selectTypeForCart() throws Exception {
        Activity product = productScreen("1");
        product.findViewById(R.id.addGouwu).performClick();
        return AppHost.follow(product);
    }

    /** The shown list of a screen (the current page's, in a pager). */
    private static ListView shownList(View root) {
        if (root instanceof ListView && root.isShown()) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every row of a list, each row as the list would show it when scrolled to. */
    private static List<String> rows(View list) {
        ListView listView = (ListView) list;
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            out.add(String.join("|", visibleTexts(listView.getAdapter().getView(i, null, listView))));
        }
        return out;
    }

    /** The first shown view under root whose text is the given one. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown row of a list that holds the given text. */
    private static void tapRow(View list, String text) {
        ListView listView = (ListView) list;
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (withText(listView.getChildAt(i), text) != null) {
                int position = listView.getFirstVisiblePosition() + i;
                listView.performItemClick(listView.getChildAt(i), position, listView.getAdapter().getItemId(position));
                return;
            }
        }
        throw new AssertionError(text + " not in " + visibleTexts(list));
    }

    /** The backend's rows of a table whose field has the given value. */
    private List<JsonObject> rowsWhere(String table, String field, long value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : backend.store().table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsLong() == value) {
                out.add(row);
            }
        }
        return out;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The cart tab of the main screen, as its tab button opens it. */
    private static Activity cartTab() throws Exception {
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btnB).performClick();
        AppHost.pump(1500);
        shadowOf(main).clearNextStartedActivities(); // the home's own pop-ups
        return main;
    }

    private static Activity productScreen(String productId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingProductInfoShowActivity.class)
                .putExtra("productId", productId);
        Activity screen = AppHost.start(intent);
        AppHost.pump(1500);
        return screen;
    }

    @Test
    public void productDetailShowsTheProduct() throws Exception {
        logIn(101);
        Activity screen = productScreen("1");
        assertEquals("Smart phone S1", text(screen, R.id.productName));
        assertEquals("210000.00Ks", text(screen, R.id.price));
        assertEquals("Golden Phone Shop", text(screen, R.id.sellerName));
        assertEquals("Reviews (3)", text(screen, R.id.pjiaNum));
        assertEquals(2, ((ListView) screen.findViewById(R.id.plListView)).getAdapter().getCount()); // the newest two
        assertEquals("66%", text(screen, R.id.haopdu));
    }

    @Test
    public void addingATypeCombinationPutsItInTheCart() throws Exception {
        logIn(101);
        Activity select = selectTypeForCart();
        assertTrue(select instanceof ProductOrderSelectTypeActivity);

        withText(root(select), "White").performClick();
        withText(root(select), "64 GB").performClick();
        assertEquals("210000.00Ks", text(select, R.id.jiagex));
        select.findViewById(R.id.button).performClick();
        AppHost.pump(1000);
        assertTrue(select.isFinishing());

        JsonObject added = null;
        for (JsonObject item : backend.store().table("shoppingcartItems")) {
            if (item.get("productTypePriceId") != null && item.get("productTypePriceId").getAsLong() == 3) {
                added = item;
            }
        }
        assertEquals(1, added.get("productId").getAsInt());
        assertEquals("White,64 GB", added.get("zuhe").getAsString());
        assertEquals(1, added.get("quantity").getAsInt());

        Activity cart = cartTab();
        List<String> shown = rows(cart.findViewById(R.id.listView));
        assertTrue(shown.toString(), shown.contains("Golden Phone Shop|"));
        assertTrue(shown.toString(), shown.contains("|Smart phone S1|White,64 GB|210000.00Ks|230000.00Ks|x1|"));
    }

    @Test
    public void checkingOutACartItemPlacesAnUnpaidOrder() throws Exception {
        logIn(101);
        Activity main = cartTab();
        ListView cartList = (ListView) main.findViewById(R.id.listView);
        // row 0 is the seller "Golden Phone Shop", row 1 its "Smart phone S1" in Black,64 GB
        cartList.getChildAt(1).findViewById(R.id.checkBox).performClick();
        assertEquals("Check out(1)", text(main, R.id.del));
        main.findViewById(R.id.del).performClick();
        AppHost.pump(1000);

        Activity enter = AppHost.follow(main);
        assertTrue(enter instanceof ProductOrderEnterActivity);
        assertEquals("Recipient : Aung Aung  0911111111", text(enter, R.id.contacts));
        assertEquals("Delivery address : 12 Pyay Road, Kamayut, Yangon Room 3B", text(enter, R.id.address));
        assertEquals("Amount to pay: 210000.00Ks",
                ((TextView) enter.findViewById(R.id.bottomLay).findViewById(R.id.price)).getText().toString());
        enter.findViewById(R.id.comButton).performClick();

        Intent toSubmit = shadowOf(enter).peekNextStartedActivityForResult().intent;
        Activity submit = AppHost.follow(enter);
        assertTrue(submit instanceof ProductOrderEnterSubmitActivity);
        assertEquals("210000.00Ks", text(submit, R.id.price));
        tapRow(submit.findViewById(R.id.listView), "Cash on delivery");
        submit.findViewById(R.id.button).performClick();
        AppHost.pump(1000);
        assertTrue(submit.isFinishing());
        assertEquals("Order placed", ShadowToast.getTextOfLatestToast());

        List<JsonObject> orders = rowsWhere("orderSales", "appUserId", 101);
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(21, order.get("state").getAsInt());
        assertEquals(2, order.get("paymentMethodId").getAsInt());
        assertEquals(1, order.get("sellersId").getAsInt());
        assertEquals(0, order.get("zje").getAsBigDecimal().compareTo(BigDecimal.valueOf(210000)));
        assertTrue(rowsWhere("shoppingcartItems", "shoppingcartItemId", 1).isEmpty());
        assertEquals(2, backend.store().table("shoppingcartItems").size());

        // the order screen hands the placed order on to my orders, where it awaits payment
        shadowOf(enter).receiveResult(toSubmit, 103, null);
        Activity mine = AppHost.follow(enter);
        assertTrue(mine instanceof MyOrderBuyActivity);
        mine.findViewById(R.id.fukuai).performClick();
        AppHost.pump(1500);
        List<String> shown = rows(shownList(root(mine)));
        assertEquals("Golden Phone Shop|Awaiting payment", shown.get(0));
        assertEquals("x1|210000.00Ks|Smart phone S1|Black,64 GB|230000.00Ks", shown.get(1));
    }

    @Test
    public void myOrdersShowAnOrderAwaitingPaymentAndItsDetails() throws Exception {
        logIn(102); // the seed's order 1003 of user 102 awaits payment
        Activity orders = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderBuyActivity.class)
                .putExtra("type", 1));
        AppHost.pump(1000);
        orders.findViewById(R.id.fukuai).performClick();
        AppHost.pump(1500);
        ListView list = shownList(root(orders));
        List<String> shown = rows(list);
        assertEquals("Yangon Style|Awaiting payment", shown.get(0));
        assertEquals("x1|32000.00Ks|Silk longyi||", shown.get(1));
        assertTrue(shown.get(2), shown.get(2).startsWith("Total: 32000.00Ks|(incl. shipping 0.00Ks)|Pay|"));

        list.getChildAt(1).performClick(); // the order's product row
        Activity details = AppHost.follow(orders);
        assertTrue(details instanceof MyShoppingOrderInfoShowActivity);
        AppHost.pump(1000);
        assertEquals("Awaiting payment", text(details, R.id.state));
        assertEquals("Recipient:Su Su  0922222222", text(details, R.id.contacts));
        assertEquals("Order No.:201812211003", text(details, R.id.orderNo));
        assertEquals("Payment method:Alipay", text(details, R.id.zhifufs));
        assertEquals("Pay", text(details, R.id.button1));
        assertTrue(rows(details.findViewById(R.id.listView)).contains("x1|32000.00Ks|Silk longyi||"));
    }

    @Test
    public void addToCartNeedsEveryTypeAndTheCombinationsStock() throws Exception {
        logIn(101);
        Activity select = selectTypeForCart();
        withText(root(select), "White").performClick();
        select.findViewById(R.id.button).performClick();
        assertEquals("Please choose a specification", ShadowToast.getTextOfLatestToast());

        withText(root(select), "128 GB").performClick();
        assertEquals("Stock : 0", text(select, R.id.kuchun));
        select.findViewById(R.id.button).performClick();
        AppHost.pump(1000);
        assertEquals("Could not add to the cart", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        assertEquals(3, backend.store().table("shoppingcartItems").size());
    }

    @Test
    public void loggedOutTheCartAsksForLoginAndAddingOpensLogin() throws Exception {
        logIn(null);
        Activity cart = cartTab();
        assertTrue(visibleTexts(root(cart)).contains("You are not logged in yet. Tap to log in"));

        Activity select = selectTypeForCart();
        withText(root(select), "White").performClick();
        withText(root(select), "64 GB").performClick();
        select.findViewById(R.id.button).performClick();
        AppHost.pump(500);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(LoginThirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, backend.store().table("shoppingcartItems").size());
    }

    @Test
    public void checkoutTakesOnlyTheCheckedItemsThatCanBeBought() throws Exception {
        logIn(101);
        Activity main = cartTab();
        main.findViewById(R.id.del).performClick();
        assertEquals("You have not selected any products", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // select all leaves out the headphones, out of stock
        main.findViewById(R.id.xuanxkBox).performClick();
        assertEquals("Check out(2)", text(main, R.id.del));
        main.findViewById(R.id.del).performClick();
        AppHost.pump(1000);
        Activity enter = AppHost.follow(main);
        // 210000 for the phone, 3 x 12000 for the shirts, from two sellers
        assertEquals("Amount to pay: 246000.00Ks",
                ((TextView) enter.findViewById(R.id.bottomLay).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void anUnknownProductOrAnotherUsersOrderShowsTheNetworkError() throws Exception {
        logIn(101);
        Activity product = productScreen("999");
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(product, R.id.productName));

        ShadowToast.reset();
        Activity details = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyShoppingOrderInfoShowActivity.class)
                .putExtra("orderSalesId", "1003")); // user 102's
        AppHost.pump(1000);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(visibleTexts(root(details)).toString().contains("Su Su"));
    }

    // paying by card: the mpay gateway stand-in (https)

    @Test
    public void payingAnOrderByCardReachesTheGatewayAndTheOrderStaysUnpaid() throws Exception {
        Activity submit = payCartItemByCard();

        // the gateway took the signed order, the SDK went on to Alipay, which was not paid
        List<JsonObject> orders = rowsWhere("orderSales", "appUserId", 101);
        JsonObject order = orders.get(orders.size() - 1);
        JsonObject gateway = backend.store().table("mpayOrders").get(0);
        assertEquals(order.get("orderNo").getAsString(), gateway.get("outOrderNo").getAsString());
        assertEquals("ALIPAY", gateway.get("payType").getAsString());
        assertEquals(submit.getString(R.string.zhifusb), ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isFinishing());
        assertEquals(21, order.get("state").getAsInt());
        assertFalse(backend.store().isPaid(order.get("orderSalesId").getAsString()));
    }

    @Test
    public void theGatewayRefusesASignMadeWithAnotherKey() throws Exception {
        backend.store().table("mpayMerchants").get(0).addProperty("mercKey", "ANOTHER_KEY");
        Activity submit = payCartItemByCard();
        assertTrue(backend.store().table("mpayOrders").isEmpty());
        assertEquals(submit.getString(R.string.zhifusb), ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isFinishing());
    }

    @Test
    public void aProductNameWithAnAmpersandReachesTheGatewayWhole() throws Exception {
        for (JsonObject product : backend.store().table("products")) {
            product.addProperty("productName", "Salt & Pepper " + product.get("productName").getAsString());
        }
        payCartItemByCard();
        assertEquals(1, backend.store().table("mpayOrders").size()); // the sign matched
        assertTrue(backend.store().table("mpayOrders").get(0).get("goodsDetail").getAsString().startsWith("Salt & Pepper "));
    }

    @Test
    public void anH5PaymentPageGivingNoReadableResultReportsAFailedPaymentAndCloses() throws Exception {
        // the H5 page as MpayTask opens it: its url and the messenger the result goes back to
        final List<Object> replies = new ArrayList<Object>();
        Handler client = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
                replies.add(((MpayResponse) msg.obj).getMsgCode());
            }
        };
        H5Parameter page = new H5Parameter();
        page.setH5Url("https://pay.example/h5?orderNo=1001");
        Bundle extras = new Bundle();
        extras.putParcelable("h5Parameter", page);
        extras.putParcelable("messenger", new Messenger(client));
        Activity h5 = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MpayH5Activity.class).putExtras(extras));
        WebView web = (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);

        // the page's prompt, its value not JSON, answered as the WebView would
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        JsPromptResult answer = ShadowJsPromptResult.newInstance();
        ReflectionHelpers.setField(answer, "mReceiver",
                Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[] {receiver}, (proxy, method, args) -> null));
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://pay.example/h5/result", "", "not json", answer);
        AppHost.pump(2000); // the page closes a second after the result
        assertEquals(Arrays.asList(113, MpayConstants.failCode), replies);
        assertTrue(h5.isFinishing());
    }

    /** Checks out user 101's first cart item and pays it with "Card (mpay)" on the order submit screen. */
    private static Activity payCartItemByCard() throws Exception {
        logIn(101);
        Activity main = cartTab();
        ((ListView) main.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.checkBox).performClick();
        main.findViewById(R.id.del).performClick();
        AppHost.pump(1000);
        Activity enter = AppHost.follow(main);
        enter.findViewById(R.id.comButton).performClick();
        Activity submit = AppHost.follow(enter);
        assertTrue(submit instanceof ProductOrderEnterSubmitActivity);
        AppHost.tapRow(submit.findViewById(R.id.listView), "Card (mpay)"); // the third row, below the screen
        submit.findViewById(R.id.button).performClick();
        AppHost.pump(3000);
        return submit;
    }

    // Orders after the sale: my orders' actions, refunds, reviews; the chosen type, coupons,
    // shipping and WeChat at check-out.

    /** User 101 logged in by the app's own login call, which keeps the user's profile too. */
    private static void logInByTheApp() {
        ((AppUserApi) DaoFactory.selectModel("AppUser", RuntimeEnvironment.getApplication()))
                .loginByPassword(new Handler(), "0911111111", "secret101");
        AppHost.pump(1000);
    }

    /** My orders, as Me's "My orders" opens them, the user logged in by the app's own login call. */
    private static Activity myOrders() throws Exception {
        logInByTheApp();
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btnD).performClick();
        AppHost.pump(500);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.dingdan).performClick();
        Activity orders = AppHost.follow(main);
        AppHost.pump(1500);
        return orders;
    }

    /** My orders on one tab, its list shown. */
    private static ListView myOrdersTab(Activity orders, int tab) {
        orders.findViewById(tab).performClick();
        AppHost.pump(1500);
        return shownList(root(orders));
    }

    /** Taps the shown view with the given text, or the nearest of its parents that takes taps. */
    private static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError(text + " not in " + visibleTexts(root));
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the shown button with the given text and confirms its dialog. */
    private static void tapAndConfirm(View root, String button) {
        tap(root, button);
        confirm();
    }

    @Test
    public void aLocalSellersProductOrderedFromItsPageIsStoredUnpaid() throws Exception {
        logIn(101);
        Activity product = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                com.jalvatro.yipaiplay.ui.activity.ProductInfoShowActivity.class).putExtra("productId", "261"));
        AppHost.pump(1500);
        product.findViewById(R.id.button_ordered).performClick();
        confirm();
        assertEquals(product.getString(R.string.xaidanchenggong), ShadowToast.getTextOfLatestToast());
        List<JsonObject> orders = rowsWhere("orderSales", "appUserId", 101);
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(3, order.get("sellersId").getAsInt());
        assertEquals(21, order.get("state").getAsInt());
    }

    /** Taps the confirming button of the dialog on screen (the negative one, which the app labels enter). */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.pump(1500);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void answer(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppHost.pump(1500);
    }

    /** Picks a picture from the phone in the picker the screen's image slot opens. */
    private static void pickPicture(Activity screen) throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 1, 1);
        File file = new File("target/test-screens/shopping/picked.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        AppHost.pump(1000);
    }

    private JsonObject order(long id) {
        return rowsWhere("orderSales", "orderSalesId", id).get(0);
    }

    @Test
    public void myOrdersCancelAnUnpaidOrderThenDeleteIt() throws Exception {
        logIn(101); // the seed's order 1004 awaits payment
        Activity orders = myOrders();
        ListView toPay = myOrdersTab(orders, R.id.fukuai);
        assertTrue(rows(toPay).toString(), rows(toPay).contains("x1|150000.00Ks|Smart phone S2 mini||"));
        tapAndConfirm(toPay, orders.getString(R.string.quxiaodingdan));
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(12, order(1004).get("state").getAsInt());

        ListView all = myOrdersTab(orders, R.id.all);
        assertEquals("Golden Phone Shop|Cancelled", rows(all).get(0));
        tapAndConfirm(all, orders.getString(R.string.shancdd));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(rowsWhere("orderSales", "orderSalesId", 1004).isEmpty());
        assertTrue(rowsWhere("orderItems", "orderSalesId", 1004).isEmpty());
        assertFalse(rows(shownList(root(orders))).contains("Golden Phone Shop|Cancelled"));
    }

    @Test
    public void myOrdersTrackAShipmentThenConfirmReceipt() throws Exception {
        logIn(101); // the seed's order 1001 is on its way
        Activity orders = myOrders();
        ListView toReceive = myOrdersTab(orders, R.id.shouhuo);
        tap(toReceive, orders.getString(R.string.chakanwul));
        Activity logis = AppHost.follow(orders);
        AppHost.pump(1000);
        assertTrue(logis instanceof OrderLogisInfoActivity);
        assertEquals("1", logis.getIntent().getStringExtra("logisModelToId")); // the order's delivery
        assertEquals("Tracking number : MX2018121900017", text(logis, R.id.yundan));
        assertEquals("Carrier : Myanmar Express", text(logis, R.id.wuliugs));
        List<String> steps = rows(logis.findViewById(R.id.listView));
        assertTrue(steps.toString(), steps.get(0).startsWith("Arrived at the Kamayut station"));
        assertTrue(steps.toString(), steps.get(1).startsWith("Picked up at Golden Phone Shop"));

        tapAndConfirm(toReceive, orders.getString(R.string.quersh));
        assertEquals("Receipt confirmed", ShadowToast.getTextOfLatestToast());
        assertEquals(34, order(1001).get("state").getAsInt());
        assertTrue(order(1001).has("receiveTime"));
    }

    @Test
    public void myOrdersSearchFindsOrdersByProductName() throws Exception {
        logIn(101);
        Activity orders = myOrders();
        orders.findViewById(R.id.shousLay).performClick();
        Activity search = AppHost.follow(orders);
        assertTrue(search instanceof JobsWorkSearchActivity);
        AppHost.type(search, R.id.search_view, "shirt");
        search.findViewById(R.id.search).performClick();
        Activity found = AppHost.follow(search);
        AppHost.pump(1500);
        assertTrue(found instanceof MyShoppingOrderSearchResultActivity);
        String shown = rows(found.findViewById(R.id.listView)).toString();
        assertTrue(shown, shown.contains("Cotton shirt"));
        assertFalse(shown, shown.contains("Smart phone"));
    }

    @Test
    public void myOrdersSearchDeletingTheOnlyFoundOrderEmptiesTheList() throws Exception {
        logIn(101); // the seed's order 1004 awaits payment
        Activity orders = myOrders();
        fingerTap(orders.findViewById(R.id.shousLay));
        Activity search = AppHost.follow(orders);
        AppHost.type(search, R.id.search_view, "201812221004"); // order 1004's number
        fingerTap(search.findViewById(R.id.search));
        Activity found = AppHost.follow(search);
        AppHost.pump(1500);
        ListView list = (ListView) found.findViewById(R.id.listView);
        fingerTap(withText(list, found.getString(R.string.quxiaodingdan)));
        confirm();
        fingerTap(withText(list, found.getString(R.string.shancdd)));
        confirm();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(rowsWhere("orderSales", "orderSalesId", 1004).isEmpty());
        assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
    }

    /** The details of the order on my orders' "to receive" tab, from its product row. */
    private static Activity shippedOrderDetails(Activity orders) throws Exception {
        tap(myOrdersTab(orders, R.id.shouhuo), "Smart phone S2 mini");
        Activity details = AppHost.follow(orders);
        AppHost.pump(1000);
        return details;
    }

    /** Asks a refund from the order's details: the goods' state, a reason, the amount. */
    private static void askRefund(Activity details, int goodsState, boolean withPicture, String amount) throws Exception {
        details.findViewById(R.id.tuikuan).performClick();
        Activity form = AppHost.follow(details);
        assertTrue(form instanceof MyShoppingOrderTuiKuanInfoActivity);
        form.findViewById(R.id.state_lay).performClick();
        Activity state = AppHost.follow(form);
        state.findViewById(goodsState).performClick();
        answer(state, form);
        if (withPicture) {
            form.findViewById(R.id.image1).performClick();
            pickPicture(form);
        }
        AppHost.type(form, R.id.info, "The screen is cracked");
        AppHost.type(form, R.id.num, amount);
        form.findViewById(R.id.button).performClick();
        AppHost.pump(1500);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        answer(form, details);
    }

    @Test
    public void aRefundWithoutPicturesIsAskedShownAndWithdrawn() throws Exception {
        logIn(101);
        Activity details = shippedOrderDetails(myOrders());
        assertEquals("Refund", text(details, R.id.tuikuan));
        askRefund(details, R.id.weishoudao, false, "150000");
        assertEquals(6, order(1001).get("orderStatus").getAsInt());
        assertEquals("Refund in progress", text(details, R.id.tuikuan));

        details.findViewById(R.id.tuikuan).performClick();
        Activity refund = AppHost.follow(details);
        AppHost.pump(1000);
        assertEquals("The screen is cracked", text(refund, R.id.info));
        assertTrue(text(refund, R.id.price), text(refund, R.id.price).endsWith(" : 150000"));
        assertTrue(text(refund, R.id.stateinfo), text(refund, R.id.stateinfo).endsWith(" : Goods not received"));
        assertEquals(View.GONE, refund.findViewById(R.id.images).getVisibility());
        refund.findViewById(R.id.button2).performClick();
        confirm();
        assertEquals("Refund request withdrawn", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order(1001).get("orderStatus").getAsInt());
        assertEquals(2, rowsWhere("orderSalesTks", "orderSalesId", 1001).get(0).get("clState").getAsInt());
    }

    @Test
    public void aRefundWithAPictureIsAskedAndConfirmed() throws Exception {
        logIn(101);
        Activity details = shippedOrderDetails(myOrders());
        askRefund(details, R.id.yishoudao, true, "100000");
        JsonObject tk = rowsWhere("orderSalesTks", "orderSalesId", 1001).get(0);
        assertTrue(tk.toString(), tk.get("pzImg1").getAsString().startsWith("/upload/"));
        assertEquals(1, tk.get("shState").getAsInt());

        details.findViewById(R.id.tuikuan).performClick();
        Activity refund = AppHost.follow(details);
        AppHost.pump(1000);
        assertEquals(View.VISIBLE, refund.findViewById(R.id.images).getVisibility());
        refund.findViewById(R.id.button1).performClick();
        confirm();
        assertEquals(refund.getString(R.string.yiyerstk), ShadowToast.getTextOfLatestToast());
        assertEquals(7, order(1001).get("orderStatus").getAsInt());
        answer(refund, details);
        assertEquals("Refunded", text(details, R.id.state));
    }

    /** Reviews the seed's received order 1002 (a shirt) from To review: neutral, anonymous, a text, a picture, 4 stars each. */
    private static void reviewTheShirt(Activity orders) throws Exception {
        tap(myOrdersTab(orders, R.id.pingjia), orders.getString(R.string.pingjai));
        Activity review = AppHost.follow(orders);
        assertTrue(review instanceof ShoppingOrderCommentActivity);
        ListView products = (ListView) review.findViewById(R.id.listView);
        products.getChildAt(0).findViewById(R.id.zhongpLay).performClick(); // neutral
        ((android.widget.CheckBox) review.findViewById(R.id.checkBox)).setChecked(true); // anonymous
        ((TextView) products.getChildAt(0).findViewById(R.id.editText)).setText("Soft cotton, fits well");
        products.getChildAt(0).findViewById(R.id.image1).performClick();
        pickPicture(review);
        for (int bar : new int[] {R.id.level, R.id.level2, R.id.level3}) {
            ((RatingBar) review.findViewById(bar)).setRating(4);
        }
        review.findViewById(R.id.button).performClick();
        AppHost.pump(2000);
    }

    @Test
    public void aReviewWithAPictureReachesTheProductsReviews() throws Exception {
        logIn(101); // the seed's order 1002 (a shirt) has been received
        reviewTheShirt(myOrders());
        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
        assertEquals(13, order(1002).get("state").getAsInt());
        assertEquals(1, rowsWhere("orderSellerComments", "orderSalesId", 1002).size());
        List<JsonObject> ratings = rowsWhere("prodRatings", "productId", 4);
        JsonObject rating = ratings.get(ratings.size() - 1);
        assertEquals("Soft cotton, fits well", rating.get("prodMsg").getAsString());
        assertEquals(101, rating.get("appUserId").getAsInt());
        assertEquals(1, rating.get("hasImg").getAsInt());
        assertEquals(1, rating.getAsJsonArray("prodRatingImgs").size());

        Activity product = productScreen("4");
        assertEquals("Reviews (2)", text(product, R.id.pjiaNum));
        assertTrue(rows(product.findViewById(R.id.plListView)).toString().contains("Soft cotton, fits well"));
        product.findViewById(R.id.qunbu).performClick();
        Activity reviews = AppHost.follow(product);
        AppHost.pump(1000);
        reviews.findViewById(R.id.zhongp).performClick(); // neutral
        AppHost.pump(1000);
        List<String> neutral = AppHost.rows(reviews.findViewById(R.id.listView));
        assertTrue(neutral.toString(), neutral.get(0).startsWith("Anonymous ") && neutral.contains("Soft cotton, fits well"));
    }

    @Test
    public void aReviewIsShownUnderReviewedAndItsRatingDeletedThere() throws Exception {
        logIn(101);
        Activity orders = myOrders();
        reviewTheShirt(orders);
        List<JsonObject> ratings = rowsWhere("prodRatings", "productId", 4);
        long id = ratings.get(ratings.size() - 1).get("prodRatingId").getAsLong();
        ListView all = myOrdersTab(orders, R.id.all);
        all.setSelection(3); // scrolled to order 1002 (its seller's row)
        AppHost.pump(500);
        tap(all, orders.getString(R.string.y_comment));
        Activity reviewed = AppHost.follow(orders);
        AppHost.pump(1500);
        for (int bar : new int[] {R.id.level, R.id.level2, R.id.level4}) {
            assertEquals(4f, ((RatingBar) reviewed.findViewById(bar)).getRating(), 0f);
        }
        ListView list = (ListView) reviewed.findViewById(R.id.listView);
        View row = (View) withText(list, "Soft cotton, fits well").getParent(); // beside the seed's earlier "Fits well"
        assertTrue(visibleTexts(row).contains("Neutral"));
        assertTrue(row.findViewById(R.id.img1).isShown());

        fingerTap(row.findViewById(R.id.del));
        confirm();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList("Positive|Fits well"), rows(list));
        assertTrue(rowsWhere("prodRatings", "prodRatingId", id).isEmpty());
        assertEquals("Reviews (1)", text(productScreen("4"), R.id.pjiaNum));
    }

    @Test
    public void aProductCommentFromAnOrdersDetailsShowsCroppedPicturesAndSendsThoseKept() throws Exception {
        logInByTheApp(); // the seed's received order 1002 (a shirt), as the order list hands it to its details
        Activity details = shirtOrderDetails("total:24000,subtotal:24000,saveMoneyTotal:0", "price:12000,itemTotal:24000");
        fingerTap(withText(details.findViewById(R.id.listView1), details.getString(R.string.new_comment)));
        Activity comment = AppHost.follow(details);
        for (int picture = 0; picture < 2; picture++) {
            fingerTap(comment.findViewById(R.id.add_iamge));
            pickPicture(comment); // from the phone, then the crop screen writes its square and answers
            Files.copy(new File("target/test-screens/shopping/picked.jpg").toPath(),
                    new File(PhotoUtils.getRealPathFromUri(comment, PhotoUtils.cropImageUri)).toPath());
            shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(PhotoUtils.cropImageUri));
            AppHost.pump(500);
        }
        AdapterView<?> pictures = (AdapterView<?>) comment.findViewById(R.id.gridView);
        assertEquals(2, pictures.getCount());
        fingerTap(pictures.getChildAt(0).findViewById(R.id.imageView2)); // the first one's delete
        assertEquals(1, pictures.getCount());
        assertEquals(1, pictures.getChildCount());
        AppHost.type(comment, R.id.editText, "Soft cotton");
        fingerTap(comment.findViewById(R.id.haop));
        fingerTap(comment.findViewById(R.id.publish));
        AppHost.pump(2000);
        List<JsonObject> ratings = rowsWhere("prodRatings", "orderItemId", 2);
        assertEquals(1, ratings.get(ratings.size() - 1).getAsJsonArray("prodRatingImgs").size());
    }

    @Test
    public void anOrdersDetailsShowItsItemsPricesWithTheirCents() throws Exception {
        logIn(101);
        Activity details = shirtOrderDetails("total:24000.99,subtotal:24000.99,saveMoneyTotal:0.5",
                "price:12000.75,itemTotal:24000.99,isSaved:1,saveTotal:0.5");
        String shown = rows(details.findViewById(R.id.listView1)).get(0);
        assertTrue(shown, shown.contains("12000.75 X 2|") && shown.contains("|24000.99Ks|") && shown.contains("|Save 0.50Ks"));
    }

    /** The details of the seed's received order 1002 (two cotton shirts) with these amounts, as the order list opens them. */
    private static Activity shirtOrderDetails(String orderAmounts, String itemAmounts) throws Exception {
        OrderSales order = GsonUtils.createGson().fromJson("{orderSalesId:1002,sellersId:2,paymentStatus:2,orderStatus:1,"
                + "createTime:1545296400000," + orderAmounts + ",goldPayMoney:0,integralPayMoney:0,giftCertficateAmt:0,"
                + "orderItems:[{orderItemId:2,productId:4,quantity:2," + itemAmounts + ","
                + "product:{productId:4,productName:'Cotton shirt',enProductName:'Cotton shirt',bdProductName:'Cotton shirt'}}]}",
                OrderSales.class);
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderInfoShowActivity.class)
                .putExtra("orderSales", order));
    }

    /** The points and gold screen, as the order screen opens it with its order. */
    @Test
    public void thePointsAndGoldScreenShowsTheOrderAndTheUsersBalances() throws Exception {
        logInByTheApp();
        OrderSales order = GsonUtils.createGson().fromJson("{orderSalesId:1004,sellersId:2,total:24000.99,subtotal:24000.99,"
                + "saveMoneyTotal:0,orderItems:[]}", OrderSales.class);
        Activity points = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                com.jalvatro.yipaiplay.ui.activity.UseJifJinbActivity.class).putExtra("tempOrderSales", order));
        AppHost.pump(1000);
        assertEquals("24000.99", text(points, R.id.yuanPly));
        assertEquals("5", text(points, R.id.jinb)); // Aung's gold
        assertEquals("120", text(points, R.id.jif)); // and points
        assertTrue(text(points, R.id.jif_duihuan), text(points, R.id.jif_duihuan).endsWith("100")); // GoldToIntegral
    }

    @Test
    public void buyingAChosenTypeKeepsItThroughAnAddressChange() throws Exception {
        logIn(101);
        Activity product = productScreen("4");
        product.findViewById(R.id.goumai).performClick();
        Activity select = AppHost.follow(product);
        withText(root(select), "XL").performClick();
        select.findViewById(R.id.button).performClick();
        AppHost.pump(1000);
        Activity enter = AppHost.follow(select);
        assertTrue(enter instanceof ProductOrderEnterActivity);

        enter.findViewById(R.id.addressLay).performClick();
        Activity addresses = AppHost.follow(enter);
        AppHost.pump(1000);
        tap(root(addresses), "45 Bogyoke Road, Bahan, Yangon ");
        answer(addresses, enter);
        assertEquals("Delivery address : 45 Bogyoke Road, Bahan, Yangon", text(enter, R.id.address));
        assertTrue(visibleTexts(root(enter)).contains("XL"));
        assertEquals("Amount to pay: 16000.00Ks",
                ((TextView) enter.findViewById(R.id.bottomLay).findViewById(R.id.price)).getText().toString());

        enter.findViewById(R.id.comButton).performClick();
        Activity submit = AppHost.follow(enter);
        tapRow(submit.findViewById(R.id.listView), "Cash on delivery");
        submit.findViewById(R.id.button).performClick();
        AppHost.pump(1000);
        List<JsonObject> items = backend.store().table("orderItems");
        JsonObject item = items.get(items.size() - 1);
        assertEquals(7, item.get("productTypePriceId").getAsInt());
        assertEquals("XL", item.get("typeDesc").getAsString());
        assertEquals("45 Bogyoke Road, Bahan, Yangon", order(item.get("orderSalesId").getAsLong()).get("receiveAddress").getAsString());
    }

    /** The order screen for the cart's shirts (Yangon Style), checked out from the cart tab. */
    private static Activity checkOutTheShirts() throws Exception {
        Activity main = cartTab();
        ListView cart = (ListView) main.findViewById(R.id.listView);
        for (int i = 0; i < cart.getAdapter().getCount(); i++) {
            View row = cart.getAdapter().getView(i, null, cart);
            if (AppHost.texts(row).contains("Cotton shirt")) {
                row.findViewById(R.id.checkBox).performClick();
            }
        }
        main.findViewById(R.id.del).performClick();
        AppHost.pump(1000);
        return AppHost.follow(main);
    }

    @Test
    public void aCouponAndExpressShippingChangeTheOrdersTotal() throws Exception {
        logIn(101); // holds coupon C0002 (1500 Ks off) for Yangon Style
        Activity enter = checkOutTheShirts();
        TextView total = (TextView) enter.findViewById(R.id.bottomLay).findViewById(R.id.price);
        assertEquals("Amount to pay: 36000.00Ks", total.getText().toString());

        enter.findViewById(R.id.couponsLay).performClick();
        Activity coupons = AppHost.follow(enter);
        tapRow(coupons.findViewById(R.id.listView), "10% off shirts");
        coupons.findViewById(R.id.button).performClick();
        answer(coupons, enter);
        assertEquals("Amount to pay: 34500.00Ks", total.getText().toString());
        ListView shipping = (ListView) enter.findViewById(R.id.types);
        tapRow(shipping, "Express");
        assertEquals("Amount to pay: 36500.00Ks", total.getText().toString());

        enter.findViewById(R.id.comButton).performClick();
        Activity submit = AppHost.follow(enter);
        tapRow(submit.findViewById(R.id.listView), "Cash on delivery");
        submit.findViewById(R.id.button).performClick();
        AppHost.pump(1000);
        List<JsonObject> mine = rowsWhere("orderSales", "appUserId", 101);
        JsonObject placed = mine.get(mine.size() - 1);
        assertEquals(0, placed.get("zje").getAsBigDecimal().compareTo(BigDecimal.valueOf(36500)));
        assertEquals(2000, placed.get("yfje").getAsInt());
        assertEquals("Express", placed.get("logisSnameMsg").getAsString());
        assertEquals(2, placed.get("couponId").getAsInt());
        assertEquals(1, rowsWhere("coupons", "couponId", 2).get(0).get("isUsed").getAsInt());
    }

    @Test
    public void payingByWeChatLeavesTheOrderUnpaid() throws Exception {
        logIn(101);
        Activity enter = checkOutTheShirts();
        enter.findViewById(R.id.comButton).performClick();
        Activity submit = AppHost.follow(enter);
        fingerTap((View) withText(submit.findViewById(R.id.listView), "WeChat Pay").getParent()); // the row the list shows
        submit.findViewById(R.id.button).performClick();
        AppHost.pump(1500);
        List<JsonObject> mine = rowsWhere("orderSales", "appUserId", 101);
        JsonObject placed = mine.get(mine.size() - 1);
        assertEquals(1, placed.get("paymentMethodId").getAsInt());
        assertEquals(21, placed.get("state").getAsInt());
        assertFalse(backend.store().isPaid(placed.get("orderSalesId").getAsString()));
        assertFalse(submit.isFinishing()); // WeChat is not on the phone: the pay request goes nowhere
        assertFalse("Could not place the order".equals(ShadowToast.getTextOfLatestToast())); // the prepay order was read
    }

    @Test
    public void aRefundNeedsTheGoodsStateAndAnAmountUpToThePaidOne() throws Exception {
        logIn(101);
        Activity details = shippedOrderDetails(myOrders());
        details.findViewById(R.id.tuikuan).performClick();
        Activity form = AppHost.follow(details);
        AppHost.type(form, R.id.info, "Wrong colour");
        AppHost.type(form, R.id.num, "150001");
        form.findViewById(R.id.button).performClick();
        assertEquals("Please choose the state of the goods", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.state_lay).performClick();
        Activity state = AppHost.follow(form);
        state.findViewById(R.id.yishoudao).performClick();
        answer(state, form);
        form.findViewById(R.id.button).performClick();
        assertEquals("The refund cannot be more than the amount paid", ShadowToast.getTextOfLatestToast());
        AppHost.pump(500);
        assertTrue(rowsWhere("orderSalesTks", "orderSalesId", 1001).isEmpty());
        assertEquals(1, order(1001).get("orderStatus").getAsInt());
    }

    @Test
    public void aRefundOfAPaidTotalWithCentsCanBeWhole() throws Exception {
        logIn(101);
        order(1001).addProperty("zje", new BigDecimal("150000.50"));
        askRefund(shippedOrderDetails(myOrders()), R.id.weishoudao, false, "150000.50");
        assertEquals(new BigDecimal("150000.50"), rowsWhere("orderSalesTks", "orderSalesId", 1001).get(0).get("tkJe").getAsBigDecimal());
    }

    @Test
    public void aReviewNeedsFiveCharacters() throws Exception {
        logIn(101);
        Activity orders = myOrders();
        tap(myOrdersTab(orders, R.id.pingjia), orders.getString(R.string.pingjai));
        Activity review = AppHost.follow(orders);
        ListView products = (ListView) review.findViewById(R.id.listView);
        ((TextView) products.getChildAt(0).findViewById(R.id.editText)).setText("Good");
        review.findViewById(R.id.button).performClick();
        AppHost.pump(500);
        assertEquals("Each review needs at least 5 characters", ShadowToast.getTextOfLatestToast());
        assertEquals(34, order(1002).get("state").getAsInt());
        assertEquals(1, rowsWhere("prodRatings", "productId", 4).size());
    }

    // Categories, search, shop pages, cart changes, reviews, promotions, the home's ads and blocks

    /** Taps the item at a position of an adapter view, as a user would. */
    private static void tapItem(View list, int position) {
        android.widget.AdapterView<?> view = (android.widget.AdapterView<?>) list;
        view.performItemClick(view.getAdapter().getView(position, null, view), position, view.getAdapter().getItemId(position));
    }

    /** The texts of every item of a RecyclerView, each item as its adapter binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> items(View recycler) {
        android.support.v7.widget.RecyclerView view = (android.support.v7.widget.RecyclerView) recycler;
        android.support.v7.widget.RecyclerView.Adapter adapter = view.getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.addAll(AppHost.texts(holder.itemView));
        }
        return out;
    }

    @Test
    public void aCategoryFromTheCategoryTabListsItsProducts() throws Exception {
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btnC).performClick();
        AppHost.pump(1500);
        shadowOf(main).clearNextStartedActivities();
        View categories = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jalvatro.yipaiplay.ui.fragments.CategoryFragment) {
                categories = f.getView().findViewById(R.id.gridView);
            }
        }
        tapItem(categories, 0); // Electronics
        Activity result = AppHost.follow(main);
        AppHost.pump(1500);
        assertEquals("Electronics", text(result, R.id.all));
        List<String> shown = AppHost.rows(result.findViewById(R.id.gridView));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "Smart phone S1", "210000.00Ks", "Smart phone S2 mini", "Wireless headphones")));
        assertFalse(shown.toString(), shown.contains("Cotton shirt"));
    }

    @Test
    public void theHomeSearchBoxShowsHotWordsAndFindsProducts() throws Exception {
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.pump(1500);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.shousLay).performClick();
        Activity search = AppHost.follow(main);
        AppHost.pump(1000);
        assertEquals(java.util.Arrays.asList("phone", "shirt", "headphones"), AppHost.rows(search.findViewById(R.id.gridView)));
        AppHost.type(search, R.id.search_view, "shirt");
        search.findViewById(R.id.search).performClick();
        Activity result = AppHost.follow(search);
        AppHost.pump(1500);
        List<String> shown = AppHost.rows(result.findViewById(R.id.gridView));
        assertTrue(shown.toString(), shown.contains("Cotton shirt"));
        assertFalse(shown.toString(), shown.contains("Smart phone S1"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void aShopsPageShowsItsProductsCategoriesAndSearch() throws Exception {
        Activity product = productScreen("1");
        product.findViewById(R.id.jinrSeller).performClick();
        Activity shop = AppHost.follow(product);
        AppHost.pump(1500);
        assertEquals("Golden Phone Shop", text(shop, R.id.sellersName));
        android.graphics.Rect onScreen = new android.graphics.Rect(); // a product card, on the small screen
        assertTrue(((ViewGroup) shop.findViewById(R.id.id_stickynavlayout_innerscrollview)).getChildAt(0).getGlobalVisibleRect(onScreen));
        assertTrue(onScreen.toString(), onScreen.height() > 100);
        List<String> shown = items(shop.findViewById(R.id.id_stickynavlayout_innerscrollview));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Smart phone S1", "Smart phone S2 mini")));
        assertFalse(shown.toString(), shown.contains("Wireless headphones")); // the first category's, Phones
        RecyclerView beside = (RecyclerView) shop.findViewById(R.id.fenglei); // the categories beside the grid
        for (int i = 0; i < beside.getChildCount(); i++) {
            if (AppHost.texts(beside.getChildAt(i)).contains("Accessories")) {
                fingerTap(beside.getChildAt(i).findViewById(R.id.city_button)); // a finger on the category's name
            }
        }
        shown = items(shop.findViewById(R.id.id_stickynavlayout_innerscrollview));
        assertTrue(shown.toString(), shown.contains("Wireless headphones"));
        assertFalse(shown.toString(), shown.contains("Smart phone S1"));

        shop.findViewById(R.id.fenlei).performClick();
        Activity categories = AppHost.follow(shop);
        AppHost.pump(1000);
        AppHost.tapRow(categories.findViewById(R.id.listView), "Accessories");
        Activity accessories = AppHost.follow(categories);
        AppHost.pump(1500);
        shown = items(accessories.findViewById(R.id.id_stickynavlayout_innerscrollview));
        assertTrue(shown.toString(), shown.contains("Wireless headphones"));
        assertFalse(shown.toString(), shown.contains("Smart phone S1"));

        accessories.findViewById(R.id.shousLay).performClick();
        Activity search = AppHost.follow(accessories);
        AppHost.type(search, R.id.search_view, "mini");
        search.findViewById(R.id.search).performClick();
        Activity found = AppHost.follow(search);
        AppHost.pump(1500);
        shown = items(found.findViewById(R.id.id_stickynavlayout_innerscrollview));
        assertTrue(shown.toString(), shown.contains("Smart phone S2 mini"));
        assertFalse(shown.toString(), shown.contains("Smart phone S1"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aShopsCategoryTappedWhileASortIsLoadingIsIgnoredThenTakesALaterTap() throws Exception {
        Activity product = productScreen("1");
        product.findViewById(R.id.jinrSeller).performClick();
        Activity shop = AppHost.follow(product);
        AppHost.pump(1500);
        RecyclerView beside = (RecyclerView) shop.findViewById(R.id.fenglei);
        synchronized (backend.store()) { // the stand-in answers nothing till the end of this block
            shop.findViewById(R.id.xiaol).performClick(); // sort by sales
            fingerTap(category(beside, "Accessories"));
        }
        AppHost.pump(1500);
        List<String> shown = items(shop.findViewById(R.id.id_stickynavlayout_innerscrollview));
        assertTrue(shown.toString(), shown.contains("Smart phone S1") && !shown.contains("Wireless headphones"));
        int white = shop.getResources().getColor(R.color.white); // the highlighted category's text
        assertEquals(white, category(beside, "Phones").getCurrentTextColor());
        assertFalse(white == category(beside, "Accessories").getCurrentTextColor());

        fingerTap(category(beside, "Accessories")); // nothing loading now
        shown = items(shop.findViewById(R.id.id_stickynavlayout_innerscrollview));
        assertTrue(shown.toString(), shown.contains("Wireless headphones") && !shown.contains("Smart phone S1"));
    }

    /** The name of the category beside a shop's products, as its list shows it. */
    private static TextView category(RecyclerView beside, String name) {
        for (int i = 0; i < beside.getChildCount(); i++) {
            if (AppHost.texts(beside.getChildAt(i)).contains(name)) {
                return (TextView) beside.getChildAt(i).findViewById(R.id.city_button);
            }
        }
        throw new AssertionError(name + " not beside the products");
    }

    @Test
    public void customerServiceOnAProductOpensAChatWithItsShop() throws Exception {
        logIn(101);
        Activity shirt = productScreen("4"); // Yangon Style's Cotton shirt
        shirt.findViewById(R.id.kefu).performClick();
        Activity chat = AppHost.follow(shirt);
        AppHost.pump(1500);
        assertEquals(104, chat.getIntent().getIntExtra("toAppUserId", 0)); // the shop's owner
        assertEquals("Khin May", text(chat, R.id.textView));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aShopsCategoryLoadsItsNextPageWhenDraggedToItsEnd() throws Exception {
        for (int i = 0; i < 10; i++) { // Phones: 12 products, a page of 10 and one of 2
            JsonObject phone = backend.store().find("products", "productId", 1).deepCopy();
            phone.addProperty("productId", 900 + i);
            phone.addProperty("productName", "Phone " + i);
            backend.store().table("products").add(phone);
        }
        Activity product = productScreen("1");
        product.findViewById(R.id.jinrSeller).performClick();
        Activity shop = AppHost.follow(product);
        AppHost.pump(1500);
        RecyclerView grid = (RecyclerView) shop.findViewById(R.id.id_stickynavlayout_innerscrollview);
        assertEquals(11, grid.getAdapter().getItemCount()); // 10 products and the loading footer
        for (int i = 0; i < 8 && grid.getAdapter().getItemCount() == 11; i++) {
            drag(grid);
        }
        assertEquals(13, grid.getAdapter().getItemCount()); // page 2's two products too
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theProductPagesCartIconShowsTheCartTabOfTheRunningHome() throws Exception {
        logIn(101);
        Activity main = StartApp.toMain(new File("target/test-screens/shopping"));
        shadowOf(main).clearNextStartedActivities(); // the home's own pop-ups
        for (int i = 0; i < 8 && (withText(root(main), "Cotton shirt") == null
                || !withText(root(main), "Cotton shirt").getGlobalVisibleRect(new android.graphics.Rect())); i++) {
            drag(main.findViewById(R.id.gridView));
        }
        fingerTap(withText(root(main), "Cotton shirt"));
        Activity product = AppHost.follow(main);
        assertEquals("Cotton shirt", text(product, R.id.productName));
        fingerTap(product.findViewById(R.id.gouwuc2));
        assertEquals(main, AppHost.follow(product)); // the running home, not a new one
        assertTrue(product.isFinishing());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.btnB)).isChecked());
        assertTrue(visibleTexts(main.findViewById(R.id.listView)).contains("Smart phone S1"));
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.out_enter), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The row of the cart that holds the given text, as the list shows it when scrolled to. */
    private static View cartRow(Activity main, String text) {
        ListView list = (ListView) main.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppHost.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in " + AppHost.rows(list));
    }

    @Test
    public void aCountChangedInTheCartReachesTheStoreAndTheCheckOut() throws Exception {
        logIn(101);
        Activity main = cartTab();
        main.findViewById(R.id.bianji).performClick(); // Edit
        AppHost.pump(200);
        cartRow(main, "Cotton shirt").findViewById(R.id.jia).performClick();
        AppHost.pump(200);
        cartRow(main, "Cotton shirt").findViewById(R.id.jia).performClick();
        AppHost.pump(200);
        main.findViewById(R.id.bianji).performClick(); // Done
        AppHost.pump(1000);
        assertEquals(5, rowsWhere("shoppingcartItems", "shoppingcartItemId", 3).get(0).get("quantity").getAsInt());

        cartRow(main, "Cotton shirt").findViewById(R.id.checkBox).performClick();
        main.findViewById(R.id.del).performClick();
        AppHost.pump(1000);
        Activity enter = AppHost.follow(main);
        assertEquals("Amount to pay: 60000.00Ks", // 5 x 12000
                ((TextView) enter.findViewById(R.id.bottomLay).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void aCountTypedInTheCartReachesTheStore() throws Exception {
        logIn(101);
        Activity main = StartApp.toMain(new File("target/test-screens/shopping"));
        shadowOf(main).clearNextStartedActivities(); // the home's own pop-ups
        fingerTap(main.findViewById(R.id.btnB));
        fingerTap(main.findViewById(R.id.bianji)); // Edit
        ListView cart = (ListView) main.findViewById(R.id.listView);
        drag(cart); // the shirt's row, last, fully on the screen
        for (int i = 0; i < cart.getChildCount(); i++) {
            if (AppHost.texts(cart.getChildAt(i)).contains("Cotton shirt")) {
                fingerTap(cart.getChildAt(i).findViewById(R.id.jiajianNum));
            }
        }
        android.app.Dialog count = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) count.findViewById(R.id.editText)).setText("4");
        fingerTap(count.findViewById(R.id.enter));
        fingerTap(main.findViewById(R.id.bianji)); // Done
        assertEquals(4, rowsWhere("shoppingcartItems", "shoppingcartItemId", 3).get(0).get("quantity").getAsInt());
    }

    @Test
    public void aTypeChangedInTheCartReachesTheStore() throws Exception {
        logIn(101);
        Activity main = cartTab();
        main.findViewById(R.id.bianji).performClick();
        AppHost.pump(200);
        cartRow(main, "Smart phone S1").findViewById(R.id.type).performClick();
        Intent toSelect = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity select = AppHost.follow(main);
        AppHost.pump(1000);
        withText(root(select), "White").performClick();
        select.findViewById(R.id.button).performClick();
        assertTrue(select.isFinishing());
        shadowOf(main).receiveResult(toSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppHost.pump(1000);
        JsonObject item = rowsWhere("shoppingcartItems", "shoppingcartItemId", 1).get(0);
        assertEquals(3, item.get("productTypePriceId").getAsInt());
        assertEquals("White,64 GB", item.get("zuhe").getAsString());
        assertTrue(visibleTexts(cartRow(main, "Smart phone S1")).contains("White,64 GB"));
    }

    @Test
    public void aCartItemDeletedLeavesTheStore() throws Exception {
        logIn(101);
        Activity main = cartTab();
        main.findViewById(R.id.bianji).performClick();
        AppHost.pump(200);
        cartRow(main, "Wireless headphones").findViewById(R.id.checkBox).performClick();
        main.findViewById(R.id.del).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // OK
        AppHost.pump(1000);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(rowsWhere("shoppingcartItems", "shoppingcartItemId", 2).isEmpty());
        assertFalse(AppHost.rows(main.findViewById(R.id.listView)).contains("Wireless headphones"));
    }

    @Test
    public void allReviewsOfAProductListByStars() throws Exception {
        Activity product = productScreen("1");
        product.findViewById(R.id.qunbu).performClick();
        Activity reviews = AppHost.follow(product);
        AppHost.pump(1000);
        List<String> shown = AppHost.rows(reviews.findViewById(R.id.listView)); // the good ones first
        assertEquals(java.util.Arrays.asList("Dara    21/12/2018", "Good value", "Su Su    20/12/2018", "Fast phone, good battery"),
                shown.subList(0, 4));
        assertFalse(shown.toString(), shown.contains("The screen scratches easily"));
        reviews.findViewById(R.id.chap).performClick(); // poor
        AppHost.pump(1000);
        shown = AppHost.rows(reviews.findViewById(R.id.listView));
        assertTrue(shown.toString(), shown.contains("The screen scratches easily"));
        assertFalse(shown.toString(), shown.contains("Good value"));
    }

    /** The first view under root of the given class, or null. */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHomesAdsAndSectionsOpenTheirPages() throws Exception {
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.pump(1500);
        shadowOf(main).clearNextStartedActivities(); // the home's own pop-ups
        android.support.v4.view.ViewPager ads = first(first(root(main), com.jalvatro.yipaiplay.ui.utils.ImageCycleView.class),
                android.support.v4.view.ViewPager.class);
        ads.setCurrentItem(0); // the carousel turns by itself
        first(ads, android.widget.ImageView.class).performClick(); // "New phones"
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingProductInfoShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("productId"));
        ads.setCurrentItem(1);
        first(ads, android.widget.ImageView.class).performClick(); // "Shirts week"
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("sellersId"));

        // the sections below, as the home's list shows them when scrolled to
        android.widget.AdapterView<?> home = first(root(main), com.jalvatro.yipaiplay.ui.utils.PullableGridView.class);
        View onSale = null;
        View sellerBlock = null;
        View recommended = null;
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            View section = home.getAdapter().getView(i, null, home);
            if (section.findViewById(R.id.titleImage) != null && section.findViewById(R.id.titleImage).hasOnClickListeners()) {
                recommended = section.findViewById(R.id.titleImage); // its title opens the section's products
            } else if (section.findViewById(R.id.sellerImage) != null) {
                sellerBlock = section;
            } else if (first(section, com.jalvatro.yipaiplay.ui.utils.MyGridView.class) != null && first(section,
                    com.jalvatro.yipaiplay.ui.utils.MyGridView.class).getAdapter() instanceof com.jalvatro.yipaiplay.ui.utils.ShoppingIndexType1Adapter) {
                onSale = first(section, com.jalvatro.yipaiplay.ui.utils.MyGridView.class); // the promotion section
            }
        }
        List<String> shown = AppHost.rows(onSale);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("210000.00Ks", "12000.00Ks")));
        assertFalse(shown.toString(), shown.contains("0.00Ks"));
        sellerBlock.findViewById(R.id.sellerImage).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("sellersId"));
        sellerBlock.findViewById(R.id.prodoct4).performClick();
        Activity product = AppHost.start(shadowOf(main).getNextStartedActivity());
        AppHost.pump(1500);
        assertEquals("Phone charger", text(product, R.id.productName));

        recommended.performClick();
        Activity section = AppHost.follow(main);
        AppHost.pump(1500);
        assertEquals("Best of the shops", text(section, R.id.title));
        List<String> products = items(section.findViewById(R.id.id_stickynavlayout_innerscrollview));
        assertTrue(products.toString(), products.containsAll(java.util.Arrays.asList("Silk longyi", "32000.00Ks", "Smart phone S2 mini", "Wireless headphones")));
        assertFalse(products.toString(), products.contains("Cotton shirt"));
    }

    @Test
    public void theHomesDealsShortcutListsTheProductsOnSale() throws Exception {
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.pump(1500);
        shadowOf(main).clearNextStartedActivities();
        android.widget.AdapterView<?> home = first(root(main), com.jalvatro.yipaiplay.ui.utils.PullableGridView.class);
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            android.widget.AdapterView<?> shortcuts = first(home.getAdapter().getView(i, null, home), com.jalvatro.yipaiplay.ui.utils.MyGridView.class);
            for (int j = 0; shortcuts != null && shortcuts.getAdapter() instanceof com.jalvatro.yipaiplay.ui.utils.CategoryAdapter
                    && j < shortcuts.getAdapter().getCount(); j++) {
                View cell = shortcuts.getAdapter().getView(j, null, shortcuts);
                if (AppHost.texts(cell).contains("Deals")) {
                    cell.performClick();
                }
            }
        }
        Activity deals = AppHost.follow(main);
        AppHost.pump(1500);
        List<String> shown = AppHost.rows(deals.findViewById(R.id.gridView));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Smart phone S1", "Cotton shirt")));
        assertFalse(shown.toString(), shown.contains("Smart phone S2 mini"));
    }

    @Test
    public void aShopsPromotionsListAndACouponReceivedIsInMyCoupons() throws Exception {
        logIn(101);
        Activity shop = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity.class).putExtra("sellersId", "1"));
        AppHost.pump(1500);
        AppHost.tapRow(shop.findViewById(R.id.cxListView), "3000 Ks coupon");
        Activity promotions = AppHost.follow(shop);
        AppHost.pump(1000);
        assertTrue(AppHost.rows(promotions.findViewById(R.id.listView)).contains("5000 Ks off"));
        List<String> coupons = AppHost.rows(promotions.findViewById(R.id.listView2));
        assertTrue(coupons.toString(), coupons.containsAll(java.util.Arrays.asList("3000 Ks coupon", "Claim now")));

        AppHost.tapRow(promotions.findViewById(R.id.listView2), "3000 Ks coupon");
        AppHost.pump(1000);
        assertEquals("Got it!", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.rows(promotions.findViewById(R.id.listView2)).contains("Claimed"));
        JsonObject coupon = rowsWhere("coupons", "promotionId", 8).get(0);
        assertEquals(101, coupon.get("getAppUserId").getAsInt());
        assertEquals(0, coupon.get("isUsed").getAsInt());

        Activity mine = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                com.jalvatro.yipaiplay.ui.activity.MyCouponsActivity.class));
        AppHost.pump(1500);
        View sellers = null; // the coupon tab's sellers
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jalvatro.yipaiplay.ui.fragments.CouponListFragment) {
                sellers = f.getView().findViewById(R.id.listView1);
            }
        }
        List<String> shown = AppHost.rows(sellers);
        assertTrue(shown.toString(), shown.contains("Golden Phone Shop")); // its other coupons are used or expired
    }

    @Test
    public void theShopSearchShowsHotWordsAndFindsShops() throws Exception {
        // the search page of type 4, as the shop search's own search box opens it (nothing else does)
        Activity search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                com.jalvatro.yipaiplay.ui.activity.JobsWorkSearchActivity.class).putExtra("type", 4));
        AppHost.pump(1000);
        assertEquals(java.util.Arrays.asList("phone", "tea", "shirt"), AppHost.rows(search.findViewById(R.id.gridView)));
        AppHost.type(search, R.id.search_view, "shirt");
        search.findViewById(R.id.search).performClick();
        Activity result = AppHost.follow(search);
        AppHost.pump(1500);
        List<String> shown = AppHost.rows(result.findViewById(R.id.listView1));
        assertTrue(shown.toString(), shown.contains("Yangon Style"));
        assertFalse(shown.toString(), shown.contains("Golden Phone Shop"));
    }

    @Test
    public void aCouponIsReceivedOnceAndNotPastItsCount() throws Exception {
        Intent toPromotions = new Intent(RuntimeEnvironment.getApplication(),
                com.jalvatro.yipaiplay.ui.activity.SellerPromotionActivity.class).putExtra("sellersId", "1");
        logIn(101);
        Activity promotions = AppHost.start(toPromotions);
        AppHost.pump(1000);
        AppHost.tapRow(promotions.findViewById(R.id.listView2), "3000 Ks coupon");
        AppHost.pump(1000);
        AppHost.tapRow(promotions.findViewById(R.id.listView2), "3000 Ks coupon");
        AppHost.pump(1000);
        assertEquals("You already have this one", ShadowToast.getTextOfLatestToast());

        logIn(102); // the promotion had one coupon
        promotions = AppHost.start(toPromotions);
        AppHost.pump(1000);
        AppHost.tapRow(promotions.findViewById(R.id.listView2), "3000 Ks coupon");
        AppHost.pump(1000);
        assertEquals("Sorry, all gone", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rowsWhere("coupons", "promotionId", 8).size());
    }

    @Test
    public void anUnknownShopShowsTheNetworkErrorAndAnEmptySearchIsNotSent() throws Exception {
        Activity shop = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity.class).putExtra("sellersId", "999"));
        AppHost.pump(1000);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shop.findViewById(R.id.stickyNavLayout).getVisibility());

        Activity search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                com.jalvatro.yipaiplay.ui.activity.JobsWorkSearchActivity.class).putExtra("type", 3));
        AppHost.type(search, R.id.search_view, "   ");
        search.findViewById(R.id.search).performClick();
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void deletingWithNothingCheckedSendsNothing() throws Exception {
        logIn(101);
        Activity main = cartTab();
        main.findViewById(R.id.bianji).performClick();
        main.findViewById(R.id.del).performClick();
        assertEquals("You have not selected any products", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.store().table("shoppingcartItems").size());
    }
}
