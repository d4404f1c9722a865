package com.jalvatro.yipaiplay.secondhand;

import static com.jalvatro.yipaiplay.AppHost.drag;
import static com.jalvatro.yipaiplay.AppHost.rows;
import static com.jalvatro.yipaiplay.AppHost.setLoginUserId;
import static com.jalvatro.yipaiplay.AppHost.strippedVisibleRows;
import static com.jalvatro.yipaiplay.AppHost.strippedVisibleTexts;
import static com.jalvatro.yipaiplay.AppHost.text;
import static com.jalvatro.yipaiplay.AppHost.type;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.StartApp;
import com.jalvatro.yipaiplay.ui.activity.PublishSecondHandActivity;
import com.jalvatro.yipaiplay.ui.activity.PublishSecondHandUpdateImageActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandManageActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandSearchResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Second-hand market: the index's items, an item's page, search, publishing an item, the home's way in, my items taken down, put up and deleted. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandJobsTest {

    private StandInServer backend;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        main = StartApp.toMain(new File("target/test-screens/secondhand"));
        setLoginUserId(null);
    }

    @Test
    public void indexListsTheItemsOnSaleInTheChosenCity() throws Exception {
        Activity index = AppHost.start(new Intent(main, SecondHandIndexActivity.class));
        AppHost.pump(1500);
        List<String> shown = strippedVisibleRows((AdapterView<?>) index.findViewById(R.id.gridView));
        assertTrue(shown.toString(), shown.contains("Wooden sofa"));
        assertTrue(shown.toString(), shown.contains("Used bicycle"));
        assertFalse(shown.toString(), shown.contains("Used smart phone")); // another city
        assertFalse(shown.toString(), shown.contains("Dining table"));     // not on sale
        assertFalse(shown.toString(), shown.contains("Motorbike helmet")); // another country
    }

    @Test
    public void itemPageShowsItsDetails() throws Exception {
        Activity page = AppHost.start(new Intent(main, SecondHandInfoShowActivity.class).putExtra("productId", "11"));
        AppHost.pump(1000);
        assertEquals("Wooden sofa", text(page, R.id.title));
        assertEquals("Three seats, teak", text(page, R.id.second_info));
        assertEquals("Su Su", text(page, R.id.name));
        assertEquals("0922222222", text(page, R.id.phone));
        assertTrue(text(page, R.id.sal), text(page, R.id.sal).startsWith("180"));
    }

    @Test
    public void searchFindsItemsByKeyWordThenByCategory() throws Exception {
        Activity index = AppHost.start(new Intent(main, SecondHandIndexActivity.class));
        AppHost.pump(1500);
        index.findViewById(R.id.shousLay).performClick();
        Activity search = AppHost.follow(index);
        ((EditText) search.findViewById(R.id.search_view)).setText("used ");
        search.findViewById(R.id.search).performClick();
        Activity result = AppHost.follow(search);
        AppHost.pump(1500);
        assertTrue(result instanceof SecondHandSearchResultActivity);
        assertEquals("used", text(result, R.id.shousText));
        List<String> shown = strippedVisibleRows((AdapterView<?>) result.findViewById(R.id.gridView));
        assertTrue(shown.toString(), shown.contains("Used bicycle") && shown.contains("Used laptop"));
        assertFalse(shown.toString(), shown.contains("Wooden sofa"));       // no key word
        assertFalse(shown.toString(), shown.contains("Used smart phone"));  // another city

        result.findViewById(R.id.lin_quyu).performClick();
        ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv1);
        int electronics = position(categories, "Used electronics");
        categories.performItemClick(categories.getAdapter().getView(electronics, null, categories), electronics, electronics);
        AppHost.pump(1500);
        assertEquals("Used electronics", text(result, R.id.type));
        shown = strippedVisibleRows((AdapterView<?>) result.findViewById(R.id.gridView));
        assertTrue(shown.toString(), shown.contains("Used laptop"));
        assertFalse(shown.toString(), shown.contains("Used bicycle"));
    }

    @Test
    public void publishedItemIsStoredWaitingAndListedUnderMyItems() throws Exception {
        setLoginUserId("101");
        Activity index = AppHost.start(new Intent(main, SecondHandIndexActivity.class));
        AppHost.pump(1500);
        index.findViewById(R.id.fabu).performClick();
        Activity form = AppHost.follow(index);
        AppHost.pump(1000);
        assertTrue(form instanceof PublishSecondHandActivity);
        assertEquals("Used electronics", text(form, R.id.type)); // the first category, as the first tab passes
        int before = backend.store().table("products").size();

        form.findViewById(R.id.button).performClick(); // nothing typed yet
        assertEquals(form.getString(R.string.please_enter_wangz), ShadowToast.getTextOfLatestToast());

        type(form, R.id.title, "Rice cooker");
        type(form, R.id.price, "15000");
        type(form, R.id.lin_name, "Aung Aung");
        type(form, R.id.lin_phone, "0911111111");
        type(form, R.id.info, "Hardly used");
        form.findViewById(R.id.button).performClick();
        AppHost.pump(1000);
        assertEquals(before + 1, backend.store().table("products").size());
        JsonObject stored = backend.store().table("products").get(before);
        assertEquals("Rice cooker", stored.get("productName").getAsString());
        assertEquals(101, stored.get("appUserId").getAsInt());
        assertEquals(2, stored.get("proType").getAsInt());
        assertEquals(2, stored.get("status").getAsInt()); // as the form sends it: not on sale yet
        assertEquals("4.41.", stored.get("categoryPath").getAsString());
        assertEquals("Yangon", stored.get("regionName").getAsString()); // the city chosen at first run

        // the images step: the cover is asked for first, then picked from the phone
        Activity images = AppHost.follow(form);
        AppHost.pump(1000);
        assertTrue(images instanceof PublishSecondHandUpdateImageActivity);
        images.findViewById(R.id.button).performClick();
        assertEquals(images.getString(R.string.shangcfmian), ShadowToast.getTextOfLatestToast());
        images.findViewById(R.id.fengmian_button).performClick();
        AlertDialog pick = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        pick.getListView().performItemClick(null, 1, 1);
        shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        AppHost.pump(1500);
        assertTrue(stored.toString(), stored.has("defImg"));

        images.findViewById(R.id.button).performClick();
        Activity mine = AppHost.follow(images);
        AppHost.pump(1500);
        assertTrue(mine instanceof SecondHandManageActivity);
        List<String> shown = strippedVisibleRows((AdapterView<?>) mine.findViewById(R.id.listView));
        assertTrue(shown.toString(), shown.contains("Rice cooker"));
        assertTrue(shown.toString(), shown.contains("Used smart phone")); // my earlier item
    }

    @Test
    public void homesSecondHandShortcutOpensTheMarket() throws Exception {
        AppHost.row(main.findViewById(R.id.gridView1), "Second hand").performClick();
        Activity market = AppHost.follow(main);
        AppHost.pump(1500);
        assertTrue(String.valueOf(market), market instanceof SecondHandIndexActivity);
        assertTrue(strippedVisibleRows((AdapterView<?>) market.findViewById(R.id.gridView)).contains("Wooden sofa"));
    }

    @Test
    public void myItemIsTakenDownPutUpAgainAndDeleted() throws Exception {
        setLoginUserId("101");
        Activity mine = myItems();
        shelve(mine, "Used bicycle", R.id.shagnjia);
        assertEquals(0, backend.store().find("products", "productId", 7).get("status").getAsInt());
        assertTrue(rows(mine.findViewById(R.id.listView)).contains(mine.getString(R.string.kucun)));
        assertFalse(marketRows().contains("Used bicycle"));

        shelve(mine, "Used bicycle", R.id.shagnjia);
        assertEquals(1, backend.store().find("products", "productId", 7).get("status").getAsInt());
        assertEquals(mine.getString(R.string.fabuchengg), ShadowToast.getTextOfLatestToast());
        assertFalse(rows(mine.findViewById(R.id.listView)).contains(mine.getString(R.string.kucun)));
        assertTrue(marketRows().contains("Used bicycle"));

        shelve(mine, "Used bicycle", R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.pump(1500);
        assertEquals(null, backend.store().find("products", "productId", 7));
        List<String> shown = strippedVisibleRows(mine.findViewById(R.id.listView));
        assertFalse(shown.toString(), shown.contains("Used bicycle"));
        assertTrue(shown.toString(), shown.contains("Used smart phone"));
        assertFalse(marketRows().contains("Used bicycle"));
    }

    /** My items, as the market's manage button opens them. */
    @Test
    public void myItemsLoadEachNextPageWhenDraggedToTheirEnd() throws Exception {
        for (int i = 1; i <= 11; i++) { // Aung's two items and eleven older ones: pages of 6, 6 and 1
            JsonObject item = backend.store().find("products", "productId", 7).deepCopy();
            item.addProperty("productId", 900 + i);
            item.addProperty("productName", "Old lamp " + i);
            item.addProperty("createTime", 1500000000000L - i);
            backend.store().table("products").add(item);
        }
        setLoginUserId("101");
        Activity mine = myItems();
        ListView list = (ListView) mine.findViewById(R.id.listView);
        for (int i = 0; i < 12 && !rows(list).contains("Old lamp 11"); i++) {
            drag(list);
        }
        assertTrue(rows(list).toString(), rows(list).contains("Old lamp 11")); // the third page's item
    }

    private Activity myItems() throws Exception {
        Activity index = AppHost.start(new Intent(main, SecondHandIndexActivity.class));
        AppHost.pump(1500);
        index.findViewById(R.id.guanli).performClick();
        Activity mine = AppHost.follow(index);
        AppHost.pump(1500);
        return mine;
    }

    /** Taps a button of the row of my items that shows the name, and lets the answer land. */
    private static void shelve(Activity mine, String name, int button) {
        AppHost.row(mine.findViewById(R.id.listView), name).findViewById(button).performClick();
        AppHost.pump(1500);
    }

    private List<String> marketRows() throws Exception {
        Activity index = AppHost.start(new Intent(main, SecondHandIndexActivity.class));
        AppHost.pump(1500);
        return strippedVisibleRows(index.findViewById(R.id.gridView));
    }

    /** A small picture in the phone's storage. */
    private static File picture() throws Exception {
        File file = new File("target/test-screens/secondhand/picked.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsoluteFile();
    }

    private static int position(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (strippedVisibleTexts(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not in " + strippedVisibleRows(list));
    }
}
