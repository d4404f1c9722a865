package com.jalvatro.yipaiplay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, 'Start'): not a test, run on its own with
 * {@code mvn -q test -Dtest=StartApp [-Dstart.activity=Name -Dstart.extras=key=value,...]}.
 * It starts the backend stand-in, then the app as Android would (MyApplication, then the
 * manifest's launcher), makes the first-run choices a new user makes (English and Next on the
 * language page, Next on the country page, the first city), follows the screens the app starts to MainActivity, and writes
 * each screen to target/screens/. Given an activity, it then opens that screen with the extras.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        BackendStandIn.start();
        AppHost.mountStorage();
        Activity main = toMain(SCREENS);
        String name = System.getProperty("start.activity", "");
        if (!name.isEmpty()) {
            Intent intent = new Intent().setClassName(main, name.contains(".") ? name : main.getPackageName() + ".ui.activity." + name);
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            Activity screen = AppHost.start(intent);
            AppHost.pump(1500);
            AppHost.dump(screen, SCREENS, "9-" + screen.getClass().getSimpleName());
        }
    }

    /** Launcher to MainActivity, each screen on the way written to dir; MainActivity, settled. */
    public static Activity toMain(File dir) throws Exception {
        return toMain(dir, null);
    }

    /** The same, tapping the named country on the country page (null: the one it offers). */
    public static Activity toMain(File dir, String country) throws Exception {
        Activity screen = AppHost.start(AppHost.launcherIntent());
        for (int step = 1; screen != null && !(screen instanceof MainActivity) && step < 6; step++) {
            AppHost.pump(1500);
            AppHost.dump(screen, dir, step + "-" + screen.getClass().getSimpleName());
            Activity next = AppHost.follow(screen);
            if (next == null) {
                firstRunChoice(screen, country);
                AppHost.pump(300);
                next = AppHost.follow(screen);
            }
            screen = next;
        }
        if (screen != null) {
            AppHost.pump(2000);
            AppHost.dump(screen, dir, "5-" + screen.getClass().getSimpleName());
        }
        return screen;
    }

    /** What a new user taps on a first-run page: the first city offered, else English (or the country) and Next. */
    private static void firstRunChoice(Activity screen, String country) {
        View city = screen.findViewById(R.id.gridView_hot_city);
        View english = screen.findViewById(R.id.checkBox2);
        View countries = screen.findViewById(R.id.listView);
        if (country != null && countries instanceof ListView && AppHost.rows(countries).contains(country)) {
            AppHost.row(countries, country).performClick();
        }
        if (city instanceof ViewGroup && ((ViewGroup) city).getChildCount() > 0) {
            tapFirstClickable(((ViewGroup) city).getChildAt(0));
            return;
        }
        if (english instanceof CheckBox && english.isShown() && !((CheckBox) english).isChecked()) {
            english.performClick();
        }
        if (screen.findViewById(R.id.next) != null) {
            screen.findViewById(R.id.next).performClick();
        }
    }

    private static boolean tapFirstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapFirstClickable(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
