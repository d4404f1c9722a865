package com.jalvatro.yipaiplay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part of running the app under Robolectric, as Android would: start the manifest's
 * launcher, start the screens the app asks for, pump the main looper while answers arrive, give
 * the device's location and answer the place picker, and write a screen to a PNG and a text dump
 * of its views (with each view's laid-out size and whether it takes taps). Everything else is the
 * app's own code.
 * Below those, the small helpers the job tests share: a finger's tap and drag, reading and typing a
 * screen's texts, the rows of a list, tapping a row, and logging a user in or out.
 */
public final class AppHost {

    private AppHost() {
    }

    /** The manifest's MAIN/LAUNCHER activity, as the launcher would start it. */
    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    /** The screens the host started for the running app, oldest first. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /**
     * Creates, starts and resumes the activity an intent names, as the system would. An activity
     * declared singleTask that is running instead gets the intent, once the screens above it close.
     */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        STARTED.removeIf(c -> c.get().isFinishing() || c.get().getApplication() != RuntimeEnvironment.getApplication());
        ActivityController<? extends Activity> running = null;
        for (ActivityController<? extends Activity> c : STARTED) {
            if (c.get().getClass() == type && launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TASK) {
                running = c;
            }
        }
        if (running == null) {
            running = Robolectric.buildActivity(type, intent).setup();
            STARTED.add(running);
        } else {
            while (STARTED.get(STARTED.size() - 1) != running) {
                STARTED.remove(STARTED.size() - 1).get().finish();
            }
            running.newIntent(intent);
        }
        pump(300);
        return running.get();
    }

    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** The next activity the given one asked to start, started; null when it asked for none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    /** Runs the main looper for about the given time, letting background answers land. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** A finger's touch at the given place of a view's window, as the screen sends it. */
    private static void finger(View root, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger's tap at the middle of a view, then the answer waited for. */
    public static void fingerTap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        finger(view.getRootView(), down, down, MotionEvent.ACTION_DOWN, x, y);
        finger(view.getRootView(), down, down + 100, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration())); // a list answers a row's tap once the row has shown it pressed
        pump(1500);
    }

    /** A finger drawn slowly up over the part of a view on the screen, from its lower to its upper end, then the answer waited for. */
    public static void drag(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        long down = SystemClock.uptimeMillis();
        finger(view.getRootView(), down, down, MotionEvent.ACTION_DOWN, shown.centerX(), shown.bottom - 1);
        for (int i = 1; i <= 10; i++) {
            finger(view.getRootView(), down, down + i * 50, MotionEvent.ACTION_MOVE, shown.centerX(), shown.bottom - 1 - i * (shown.height() - 2) / 10f);
        }
        finger(view.getRootView(), down, down + 600, MotionEvent.ACTION_UP, shown.centerX(), shown.top + 1);
        pump(1500);
    }

    /**
     * The device's part that Robolectric lacks for recording: the external storage mounted, and
     * the system's media scanner ("media" provider), which gives a scanned file its content uri.
     */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The system's media scanner: each scanned file gets the next content uri of the media store. */
    public static class MediaScanner extends ContentProvider {
        private int scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), ++scanned));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's location as the app checks it: the location permissions granted, the GPS provider on. */
    public static void locationOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * The place picker the activity started (its action PICK_PLACE) answers with the place picked
     * there, as Android hands it back: RESULT_OK and the place's name, address and coordinates.
     */
    public static void pickPlace(Activity activity, String name, String address, double latitude, double longitude) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null || !"com.google.android.gms.location.places.ui.PICK_PLACE".equals(started.intent.getAction())) {
            throw new AssertionError("no place picker was started");
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("name", name)
                .putExtra("address", address).putExtra("latitude", latitude).putExtra("longitude", longitude));
        pump(300);
    }

    /** Stores the logged-in user's id as the app keeps it (SysConfigApi); null logs out. */
    public static void setLoginUserId(String appUserId) {
        ((SysConfigApi) DaoFactory.selectModel("SysConfig", RuntimeEnvironment.getApplication())).setLoginUserId(appUserId);
    }

    /** Logs a user in as the login screens do: the id stored and in Constants.loginUserId; null logs out. */
    public static void logIn(Integer appUserId) {
        setLoginUserId(appUserId == null ? null : String.valueOf(appUserId));
        Constants.loginUserId = appUserId;
    }

    /** The text of the activity's TextView with the given id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's EditText with the given id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts of every TextView under a view, hidden ones too, in screen order. */
    public static List<String> texts(View view) {
        return textViewTexts(view, v -> true, false);
    }

    /** The texts of the TextViews under a view that are shown on the screen (isShown). */
    public static List<String> shownTexts(View view) {
        return textViewTexts(view, View::isShown, false);
    }

    /** The texts under a view, leaving out each view that is not VISIBLE with all it holds. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The stripped texts of the TextViews under a view that are VISIBLE themselves. */
    public static List<String> strippedVisibleTexts(View view) {
        return textViewTexts(view, v -> v.getVisibility() == View.VISIBLE, true);
    }

    private static List<String> textViewTexts(View view, Predicate<View> keep, boolean strip) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView && keep.test(view)) {
            String text = ((TextView) view).getText().toString();
            out.add(strip ? text.strip() : text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(textViewTexts(((ViewGroup) view).getChildAt(i), keep, strip));
            }
        }
        return out;
    }

    /** The texts of every row of a list (as texts reads them), each row as the list shows it when scrolled to. */
    public static List<String> rows(View list) {
        return rowTexts(list, AppHost::texts);
    }

    /** The strippedVisibleTexts of every row of a list, each row as the list shows it when scrolled to. */
    public static List<String> strippedVisibleRows(View list) {
        return rowTexts(list, AppHost::strippedVisibleTexts);
    }

    private static List<String> rowTexts(View list, Function<View, List<String>> texts) {
        AdapterView<?> view = (AdapterView<?>) list;
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            out.addAll(texts.apply(view.getAdapter().getView(i, null, view)));
        }
        return out;
    }

    /** Taps the first row of a list whose texts hold the given one, as a user would. */
    public static void tapRow(View list, String shown) {
        AdapterView<?> view = (AdapterView<?>) list;
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (texts(row).contains(shown)) {
                view.performItemClick(row, i, view.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + shown + ": " + rows(list));
    }

    /** The first row of a list whose texts hold the given one, as its adapter makes it (to tap it or a button in it). */
    public static View row(View list, String shown) {
        AdapterView<?> view = (AdapterView<?>) list;
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (texts(row).contains(shown)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + shown + ": " + rows(list));
    }

    /** Writes the screen to dir/name.png and its views to dir/name.txt (class, id, text, visible, size, taps). */
    public static void dump(Activity activity, File dir, String name) throws IOException {
        dir.mkdirs();
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        try (PrintWriter text = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            dumpView(root, 0, text);
        }
    }

    private static void dumpView(View view, int depth, PrintWriter out) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.isShown() ? " visible" : " hidden");
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.hasOnClickListeners()) {
            line.append(" taps");
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dumpView(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
