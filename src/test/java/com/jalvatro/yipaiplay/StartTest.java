package com.jalvatro.yipaiplay;

import static com.jalvatro.yipaiplay.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jalvatro.yipaiplay.ui.fragments.AccountFragment;
import com.jalvatro.yipaiplay.ui.fragments.CategoryFragment;
import com.jalvatro.yipaiplay.ui.fragments.ShoppingCartFragment;
import com.jalvatro.yipaiplay.ui.fragments.ShoppingIndexFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher, first run, MainActivity with the home tab's data, and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHomeWithBackendDataAndEveryTabOpens() throws Exception {
        BackendStandIn.start();
        Activity main = StartApp.toMain(new File("target/test-screens"));
        assertTrue(main instanceof MainActivity);

        // the home tab's category strip and city come from the stand-in's seed (data.json)
        assertTrue(texts(main.findViewById(R.id.fragment_tabmain_indicator)).contains("Electronics"));
        assertEquals("Yangon", ((TextView) main.findViewById(R.id.quyuText)).getText().toString());

        main.findViewById(R.id.btnB).performClick();
        AppHost.pump(500);
        assertShown(main, ShoppingCartFragment.class);
        main.findViewById(R.id.btnC).performClick();
        AppHost.pump(500);
        assertShown(main, CategoryFragment.class);
        main.findViewById(R.id.btnD).performClick();
        AppHost.pump(500);
        assertShown(main, AccountFragment.class);
        main.findViewById(R.id.btnA).performClick();
        AppHost.pump(500);
        assertShown(main, ShoppingIndexFragment.class);
    }

    private static void assertShown(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            assertEquals(f.getClass().getSimpleName(), type.isInstance(f), f.isVisible());
        }
    }
}
