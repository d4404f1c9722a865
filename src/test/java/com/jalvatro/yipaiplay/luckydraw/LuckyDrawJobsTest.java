package com.jalvatro.yipaiplay.luckydraw;

import static com.jalvatro.yipaiplay.AppHost.row;
import static com.jalvatro.yipaiplay.AppHost.rows;
import static com.jalvatro.yipaiplay.AppHost.setLoginUserId;
import static com.jalvatro.yipaiplay.AppHost.tapRow;
import static com.jalvatro.yipaiplay.AppHost.text;
import static com.jalvatro.yipaiplay.AppHost.texts;
import static com.jalvatro.yipaiplay.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.IntegralLotteryOrderActivity;
import com.jalvatro.yipaiplay.ui.activity.IntegralLotteryShowActivity;
import com.jalvatro.yipaiplay.ui.activity.IntegralMallActivity;
import com.jalvatro.yipaiplay.ui.activity.JfDhOrderSalesActivity;
import com.jalvatro.yipaiplay.ui.activity.LuckyDrawIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.MyJfDhOrderSalesActivity;
import com.jalvatro.yipaiplay.ui.activity.MyLotteryInfoLuckyShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyLotteryInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyLotteryListViewActivity;
import com.jalvatro.yipaiplay.ui.activity.PayPhoneBillActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The lucky draw wheel, the user's prizes, the points mall with its exchange, phone top-up and my exchange orders. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawJobsTest {

    private StandInServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        // the app's login as the login screen leaves it (kept in the app's database between tests)
        setLoginUserId("101");
    }

    @Test
    public void aSpinOfTheWheelWinsTheFirstPrize() throws Exception {
        Activity wheel = openWheel("1");
        assertEquals("3", text(wheel, R.id.chishu));
        assertEquals("Three free spins a day, one more for sharing", text(wheel, R.id.desc));

        wheel.findViewById(R.id.start).performClick();
        until(() -> shadowOf(wheel).peekNextStartedActivity() != null, 20000);
        assertEquals("2", text(wheel, R.id.chishu));
        JsonObject log = last(backend.store().table("luckyDrawLogs"));
        assertEquals(101, log.get("appUserId").getAsInt());
        assertEquals(1, log.get("luckyDrawWinId").getAsInt());
        assertEquals(2, backend.store().find("luckyDrawWins", "luckyDrawWinId", 1).get("hadWinCount").getAsInt());

        Activity prize = AppHost.follow(wheel);
        assertTrue(prize instanceof MyLotteryInfoLuckyShowActivity);
        until(() -> "Phone case".equals(text(prize, R.id.name)), 10000);
        assertEquals("Show the QR code at Golden Phone Shop", text(prize, R.id.info));
        assertEquals(prize.getString(R.string.dailing), text(prize, R.id.state));
    }

    @Test
    public void withNoChanceLeftTheWheelOffersSharing() throws Exception {
        Activity wheel = openWheel("2");
        assertEquals("1", text(wheel, R.id.chishu));
        // the one go of the day wins nothing
        wheel.findViewById(R.id.start).performClick();
        until(() -> dialogText().equals(wheel.getString(R.string.meiyouzj)), 20000);
        until(() -> "0".equals(text(wheel, R.id.chishu)), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();

        // the next: no chance left, sharing is offered
        wheel.findViewById(R.id.start).performClick();
        until(() -> dialogText().equals(wheel.getString(R.string.fxhqjh)), 10000);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(wheel.getString(R.string.fengxainghy), ((TextView) offer.findViewById(R.id.button)).getText().toString());
        assertEquals("0", text(wheel, R.id.chishu));
        assertEquals(2, backend.store().where("luckyDrawLogs", "luckyDrawId", 2).size());
    }

    @Test
    public void myPrizesListTheUsersWins() throws Exception {
        Activity prizes = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyLotteryListViewActivity.class));
        until(() -> ((AdapterView<?>) prizes.findViewById(R.id.listView1)).getAdapter() != null, 10000);
        List<String> rows = rows(prizes.findViewById(R.id.listView1));
        int voucher = rows.indexOf("Shop voucher:Voucher 5000 Ks");
        assertTrue(rows.toString(), voucher >= 0 && voucher < rows.indexOf("First prize:Phone case"));
        assertTrue(rows.toString(), rows.contains(prizes.getString(R.string.yiling)) && rows.contains(prizes.getString(R.string.dailing)));

        tapRow(prizes.findViewById(R.id.listView1), "First prize:Phone case");
        Intent open = shadowOf(prizes).getNextStartedActivity();
        assertEquals(MyLotteryInfoLuckyShowActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("luckyDrawWinId"));
        assertEquals("1", open.getStringExtra("luckyDrawLogId"));
    }

    @Test
    public void aUserWithoutWinsSeesNoPrizes() throws Exception {
        setLoginUserId("102");
        Activity prizes = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyLotteryListViewActivity.class));
        until(() -> texts(prizes.findViewById(R.id.fuLay)).contains(prizes.getString(R.string.nodata_jaingp)), 10000);
    }

    @Test
    public void aKeyWhileAPrizeLoadsLeavesWithNoPopupAfter() throws Exception {
        for (Class<? extends Activity> screen : List.of(MyLotteryInfoLuckyShowActivity.class, MyLotteryInfoShowActivity.class)) {
            synchronized (backend.store()) { // the stand-in answers once the key is pressed
                Activity prize = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen)
                        .putExtra("luckyDrawWinId", "1").putExtra("luckyDrawLogId", "1"));
                ShadowDialog.getLatestDialog().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                assertTrue(prize.isFinishing());
            }
            AppHost.pump(1000);
            assertNull(screen.getSimpleName(), ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void thePointsMallListsItsProducts() throws Exception {
        Activity mall = openMall();
        assertEquals("120", text(mall, R.id.textView73));
        List<String> rows = rows(mall.findViewById(R.id.gridView));
        assertTrue(rows.toString(), rows.contains("Phone case") && rows.contains("Tote bag"));

        Activity product = openProduct(mall, "Tote bag");
        assertEquals("80" + product.getString(R.string.jif), text(product, R.id.jifnum));
        assertEquals("A strong cotton bag for shopping", text(product, R.id.productInfo));
    }

    @Test
    public void exchangingPointsForAnItemUntilThePointsRunShort() throws Exception {
        Activity mall = openMall();
        Activity product = openProduct(mall, "Phone case");
        Activity order = exchange(product);
        until(order::isFinishing, 10000);
        Intent shown = shadowOf(order).getNextStartedActivity();
        assertEquals(JfDhOrderSalesActivity.class.getName(), shown.getComponent().getClassName());
        JsonObject saved = backend.store().find("jfDhOrderSales", "orderSalesId", shown.getStringExtra("orderSalesId"));
        assertEquals(101, saved.get("appUserId").getAsInt());
        assertEquals(9, saved.get("productId").getAsInt());
        assertEquals(100, saved.get("integralPayCount").getAsInt());
        assertEquals(20, points(101));
        // the mall, still open beneath, shows the points left
        until(() -> "20".equals(text(mall, R.id.textView73)), 10000);

        // the second: 20 points left, the item costs 100
        Activity again = exchange(openProduct(mall, "Phone case"));
        until(() -> again.getString(R.string.jif_bugou).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(!again.isFinishing());
        assertEquals(20, points(101));
        assertEquals(3, backend.store().table("jfDhOrderSales").size());
    }

    @Test
    public void theExchangeQuantityGoesRoundBetweenOneAnd99() throws Exception {
        Activity product = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), IntegralLotteryShowActivity.class)
                .putExtra("productId", "10"));
        until(() -> "Tote bag".equals(text(product, R.id.product_name)), 10000);
        product.findViewById(R.id.duihuan).performClick();
        Activity order = AppHost.follow(product);
        assertEquals("1", text(order, R.id.shu));
        assertEquals(order.getString(R.string.my_points) + "120", text(order, R.id.jif));
        order.findViewById(R.id.jian).performClick();
        assertEquals("99", text(order, R.id.shu));
        assertEquals("7920", text(order, R.id.jifengzhong));
        order.findViewById(R.id.jia).performClick();
        assertEquals("1", text(order, R.id.shu));
        assertEquals("80", text(order, R.id.jifengzhong));
    }

    @Test
    public void aTopUpFromTheHomeMakesAnUnpaidRechargeOrder() throws Exception {
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.pump(1500);
        shadowOf(main).clearNextStartedActivities(); // the home's own pop-ups
        row(main.findViewById(R.id.gridView1), "Phone top-up").performClick();
        Activity topUp = openTopUp(main);
        assertEquals(4, ((AdapterView<?>) topUp.findViewById(R.id.gridView2)).getAdapter().getCount()); // the operators' logos
        assertEquals("Credit arrives within 10 minutes after payment.Check the number before paying.", text(topUp, R.id.msg));

        row(topUp.findViewById(R.id.gridView), "Phone credit 5000 Ks").findViewById(R.id.kuangLay).performClick();
        type(topUp, R.id.phoneNum, "0911111111"); // a prefix of no operator: the app asks which
        tapRow(topUp.findViewById(R.id.gridView3), "Alipay");
        until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog, 10000);
        ListView operators = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("[MPT, Telenor, Ooredoo, MEC]", rows(operators).toString());
        operators.performItemClick(null, 0, 0);
        until(() -> backend.store().table("jfDhOrderSales").size() == 3, 10000);
        until(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000); // Alipay has answered

        JsonObject order = last(backend.store().table("jfDhOrderSales"));
        assertEquals(101, order.get("appUserId").getAsInt());
        assertEquals(252, order.get("productId").getAsInt());
        assertEquals("0911111111", order.get("receiveTelephone").getAsString());
        assertEquals(1, order.get("ttype").getAsInt());
        assertEquals(4, order.get("payType").getAsInt());
        assertEquals(1, order.get("paymentStatus").getAsInt()); // unpaid
        assertEquals(120, points(101));
        assertEquals(null, shadowOf(topUp).getNextStartedActivity()); // no paid page
    }

    @Test
    public void aPhoneCardFromTheMallForPoints() throws Exception {
        Activity mall = openMall();
        tapRow(mall.findViewById(R.id.gridView), "Phone credit 1000 Ks");
        Activity topUp = openTopUp(mall);
        type(topUp, R.id.phoneNum, "0971234567");
        tapRow(topUp.findViewById(R.id.gridView3), "Points");
        Activity order = AppHost.follow(topUp);
        assertTrue(order instanceof IntegralLotteryOrderActivity);
        assertEquals("Phone credit 1000 Ks", text(order, R.id.productName));
        assertEquals("0971234567", text(order, R.id.phoneNum));
        assertEquals("20", text(order, R.id.jifengzhong));
        order.findViewById(R.id.button).performClick();
        until(order::isFinishing, 10000);
        Intent shown = shadowOf(order).getNextStartedActivity();
        assertEquals(JfDhOrderSalesActivity.class.getName(), shown.getComponent().getClassName());
        JsonObject saved = backend.store().find("jfDhOrderSales", "orderSalesId", shown.getStringExtra("orderSalesId"));
        assertEquals(251, saved.get("productId").getAsInt());
        assertEquals(20, saved.get("integralPayCount").getAsInt());
        assertEquals(2, saved.get("ttype").getAsInt()); // Telenor, by the number
        assertEquals(100, points(101));
    }

    @Test
    public void myExchangeOrdersListAndDelete() throws Exception {
        Activity mine = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyJfDhOrderSalesActivity.class));
        ListView list = (ListView) mine.findViewById(R.id.listView1);
        until(() -> rows(list).contains("Tote bag"), 10000);
        assertTrue(rows(list).toString(), rows(list).indexOf("Tote bag") < rows(list).indexOf("Phone case")); // newest first

        View tote = row(list, "Tote bag");
        list.getOnItemLongClickListener().onItemLongClick(list, tote, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> !rows(list).contains("Tote bag"), 10000);
        assertEquals(mine.getString(R.string.del_ress), ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.store().find("jfDhOrderSales", "orderSalesId", 2));
        assertTrue(rows(list).contains("Phone case"));
    }

    @Test
    public void theTopUpRefusesAMissingOrTooLongNumberAndShortPoints() throws Exception {
        setLoginUserId("102"); // 40 points
        Activity topUp = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PayPhoneBillActivity.class)); // as the ad opens it
        until(() -> topUp.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE, 10000);
        type(topUp, R.id.phoneNum, "");
        tapRow(topUp.findViewById(R.id.gridView3), "Alipay");
        assertEquals(topUp.getString(R.string.shoji_nonull), ShadowToast.getTextOfLatestToast());

        row(topUp.findViewById(R.id.gridView), "Phone credit 5000 Ks").findViewById(R.id.kuangLay).performClick();
        type(topUp, R.id.phoneNum, "097123456789");
        tapRow(topUp.findViewById(R.id.gridView3), "Points");
        Activity order = AppHost.follow(topUp);
        order.findViewById(R.id.button).performClick();
        assertEquals(order.getString(R.string.phone_err), ShadowToast.getTextOfLatestToast());

        type(order, R.id.phoneNum, "0971234567");
        order.findViewById(R.id.button).performClick();
        until(() -> order.getString(R.string.jif_bugou).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(40, points(102));
        assertEquals(2, backend.store().table("jfDhOrderSales").size());
    }

    /** The top-up screen the given one opened, once its cards are loaded. */
    private static Activity openTopUp(Activity from) throws Exception {
        Activity topUp = AppHost.follow(from);
        assertTrue(String.valueOf(topUp), topUp instanceof PayPhoneBillActivity);
        until(() -> topUp.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE, 10000);
        return topUp;
    }

    /** From the product's page: the exchange button, then the order screen's confirm. */
    private static Activity exchange(Activity product) throws Exception {
        product.findViewById(R.id.duihuan).performClick();
        Activity order = AppHost.follow(product);
        assertTrue(order instanceof IntegralLotteryOrderActivity);
        assertEquals("Phone case", text(order, R.id.productName));
        assertEquals("100", text(order, R.id.jifengzhong));
        order.findViewById(R.id.button).performClick();
        return order;
    }

    private static Activity openMall() throws Exception {
        Activity mall = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), IntegralMallActivity.class));
        until(() -> ((AdapterView<?>) mall.findViewById(R.id.gridView)).getAdapter() != null, 10000);
        return mall;
    }

    /** A product tapped in the mall, its page once loaded. */
    private static Activity openProduct(Activity mall, String name) throws Exception {
        tapRow(mall.findViewById(R.id.gridView), name);
        Activity product = AppHost.follow(mall);
        assertTrue(product instanceof IntegralLotteryShowActivity);
        until(() -> name.equals(text(product, R.id.product_name)), 10000);
        return product;
    }

    private int points(long userId) {
        return backend.store().find("appUsers", "appUserId", userId).get("integral").getAsInt();
    }

    private static Activity openWheel(String luckyDrawId) throws Exception {
        Activity wheel = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LuckyDrawIndexActivity.class)
                .putExtra("luckyDrawId", luckyDrawId));
        until(() -> wheel.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE, 10000);
        return wheel;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.text);
        return text instanceof TextView ? ((TextView) text).getText().toString() : "";
    }

    private static JsonObject last(List<JsonObject> rows) {
        return rows.get(rows.size() - 1);
    }

    /**
     * Pumps the main looper until the condition holds, letting answers land; the looper's clock
     * goes on with the wait, so the wheel's timed steps run.
     */
    private static void until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppHost.pump(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
