package com.jalvatro.yipaiplay.secondhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.StartApp;
import com.jalvatro.yipaiplay.ui.activity.SecondHandIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandInfoShowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Second-hand market: the index's items, an item's page. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandJobsTest {

    private StandInServer backend;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        main = StartApp.toMain(new File("target/test-screens/secondhand"));
    }

    @Test
    public void indexListsTheItemsOnSaleInTheCountry() throws Exception {
        Activity index = AppHost.start(new Intent(main, SecondHandIndexActivity.class));
        AppHost.pump(1500);
        List<String> shown = rows((AdapterView<?>) index.findViewById(R.id.gridView));
        assertTrue(shown.toString(), shown.contains("Wooden sofa"));
        assertTrue(shown.toString(), shown.contains("Used bicycle"));
        assertTrue(shown.toString(), shown.contains("Used smart phone"));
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

    /** The texts of every row of a list, as scrolling through it shows them. */
    private static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString().strip());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
