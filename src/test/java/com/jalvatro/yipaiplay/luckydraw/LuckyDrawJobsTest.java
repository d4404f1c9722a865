package com.jalvatro.yipaiplay.luckydraw;

import static com.jalvatro.yipaiplay.AppHost.rows;
import static com.jalvatro.yipaiplay.AppHost.setLoginUserId;
import static com.jalvatro.yipaiplay.AppHost.tapRow;
import static com.jalvatro.yipaiplay.AppHost.text;
import static com.jalvatro.yipaiplay.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.IntegralLotteryOrderActivity;
import com.jalvatro.yipaiplay.ui.activity.IntegralLotteryShowActivity;
import com.jalvatro.yipaiplay.ui.activity.IntegralMallActivity;
import com.jalvatro.yipaiplay.ui.activity.JfDhOrderSalesActivity;
import com.jalvatro.yipaiplay.ui.activity.LuckyDrawIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.MyLotteryInfoLuckyShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyLotteryListViewActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The lucky draw wheel, the user's prizes, and the points mall with its exchange. */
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
