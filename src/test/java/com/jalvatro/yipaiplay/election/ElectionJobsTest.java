package com.jalvatro.yipaiplay.election;

import static com.jalvatro.yipaiplay.AppHost.drag;
import static com.jalvatro.yipaiplay.AppHost.fingerTap;
import static com.jalvatro.yipaiplay.AppHost.rows;
import static com.jalvatro.yipaiplay.AppHost.setLoginUserId;
import static com.jalvatro.yipaiplay.AppHost.tapRow;
import static com.jalvatro.yipaiplay.AppHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.StartApp;
import com.jalvatro.yipaiplay.api.AppUserApi;
import com.jalvatro.yipaiplay.dao.pojo.ElectionUserData;
import com.jalvatro.yipaiplay.ui.activity.BeautyActivity;
import com.jalvatro.yipaiplay.ui.activity.BeautyInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.VideoViewActivity;
import com.jalvatro.yipaiplay.ui.activity.WebViewActivity;
import com.jalvatro.yipaiplay.ui.fragments.BeautyRankingFragment;
import com.jalvatro.yipaiplay.ui.fragments.ElectionJoinFragment;
import com.jalvatro.yipaiplay.ui.fragments.ElectionImageFragment;
import com.jalvatro.yipaiplay.ui.fragments.ElectionPeopleFragment;
import com.jalvatro.yipaiplay.utils.CameraUtils;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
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

/** The pageant: entries and ranking, an entry's details, voting and commenting. */
@RunWith(RobolectricTestRunner.class)
public class ElectionJobsTest {

    private StandInServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        setLoginUserId(null); // the app's logout: the login is kept in the app's database between tests
    }

    @Test
    public void entriesAndRankingShowTheElectionsEntries() throws Exception {
        Activity beauty = openElection();
        // the home tab: counters over the entry grid
        assertEquals("3", text(beauty, R.id.xuanshou_num));
        assertEquals("28", text(beauty, R.id.toupai_num));
        List<String> home = rows(beauty.findViewById(R.id.gridView1));
        assertTrue(home.toString(), home.contains("Su Su") && home.contains("Thida") && home.contains("May"));

        // the entries tab: the grid, newest first
        beauty.findViewById(R.id.btnB).performClick();
        List<String> people = rows(tab(beauty, ElectionPeopleFragment.class, R.id.gridView1));
        assertInOrder(people, "May", "Thida", "Su Su");

        // the ranking tab: most votes first, the user's own place unknown when not logged in
        beauty.findViewById(R.id.btnC).performClick();
        List<String> ranking = rows(tab(beauty, BeautyRankingFragment.class, R.id.listView));
        assertInOrder(ranking, "Su Su", "15", "Thida", "9", "May", "4");
        assertEquals(beauty.getString(R.string.ninpaim) + " " + beauty.getString(R.string.zhanweics), ranking.get(0));
    }

    @Test
    public void anEntrantSeesTheirOwnRank() throws Exception {
        setLoginUserId("102");
        Activity beauty = openElection();
        beauty.findViewById(R.id.btnC).performClick();
        List<String> ranking = rows(tab(beauty, BeautyRankingFragment.class, R.id.listView));
        assertEquals(beauty.getString(R.string.ninpaim) + " 1", ranking.get(0));
    }

    @Test
    public void searchingTheEntriesByKeyword() throws Exception {
        Activity beauty = openElection();
        EditText keyword = (EditText) beauty.findViewById(R.id.editText);
        keyword.setText("  ");
        beauty.findViewById(R.id.find).performClick();
        assertEquals(beauty.getString(R.string.please_enter_guanjian_key), ShadowToast.getTextOfLatestToast());

        keyword.setText("thi");
        beauty.findViewById(R.id.find).performClick();
        until(() -> !rows(beauty.findViewById(R.id.gridView1)).contains("Su Su"));
        List<String> found = rows(beauty.findViewById(R.id.gridView1));
        assertTrue(found.toString(), found.contains("Thida") && !found.contains("May"));

        keyword.setText("nobody");
        beauty.findViewById(R.id.find).performClick();
        until(() -> beauty.getString(R.string.meiyouss).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!rows(beauty.findViewById(R.id.gridView1)).contains("Thida"));
    }

    @Test
    public void backFromASearchOfTheEntriesTabShowsEachEntryOnce() throws Exception {
        Activity beauty = openElection();
        fingerTap(beauty.findViewById(R.id.btnB));
        View grid = tab(beauty, ElectionPeopleFragment.class, R.id.gridView1);
        View people = ((FragmentActivity) beauty).getSupportFragmentManager().findFragmentById(R.id.layoutBody).getView();
        ((EditText) people.findViewById(R.id.editText)).setText("thi");
        fingerTap(people.findViewById(R.id.find));
        until(() -> !rows(grid).contains("Su Su"));
        fingerTap(people.findViewById(R.id.back));
        until(() -> rows(grid).contains("Su Su"));
        List<String> entries = rows(grid);
        assertEquals(entries.toString(), entries.indexOf("Thida"), entries.lastIndexOf("Thida"));
        assertInOrder(entries, "May", "Thida", "Su Su");
    }

    @Test
    public void anEntrysDetailsOpenFromTheGridAndStepToTheNext() throws Exception {
        Activity beauty = openElection();
        tapRow(beauty.findViewById(R.id.gridView1), "Thida");
        Activity info = AppHost.follow(beauty);
        assertTrue(info instanceof BeautyInfoShowActivity);
        until(() -> info.findViewById(R.id.piao) != null);
        assertEquals("002", text(info, R.id.user_num));
        assertTrue(text(info, R.id.name).startsWith("Thida"));
        assertEquals("9 " + info.getString(R.string.piao), text(info, R.id.piao));
        assertEquals("Teacher", text(info, R.id.xuanyan));
        assertEquals("1/1", text(info, R.id.page_num));
        assertEquals(46, entry(2).get("lookCount").getAsInt());

        info.findViewById(R.id.next).performClick();
        Activity next = AppHost.follow(info);
        until(() -> next.findViewById(R.id.piao) != null);
        assertTrue(info.isFinishing());
        assertEquals("003", text(next, R.id.user_num));
        assertEquals("Nurse", text(next, R.id.xuanyan));
    }

    @Test
    public void anUnknownEntryShowsTheNetworkError() throws Exception {
        Activity info = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BeautyInfoShowActivity.class)
                .putExtra("electionUserId", "99"));
        until(() -> info.getString(R.string.network_err).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, info.findViewById(R.id.piao));
    }

    @Test
    public void aLoggedInUserVotesOnceADay() throws Exception {
        setLoginUserId("101");
        Activity info = openEntry("1");
        Activity sameEntry = openEntry("1");
        info.findViewById(R.id.toup).performClick();
        until(() -> text(info, R.id.piao).startsWith("16 "));
        assertEquals(info.getString(R.string.toupcg), ShadowToast.getTextOfLatestToast());
        assertEquals("16 " + info.getString(R.string.piao), text(info, R.id.piao));
        assertEquals(16, entry(1).get("votesCount").getAsInt());

        // a second vote the same day, from a screen opened before the first: refused by the server
        sameEntry.findViewById(R.id.toup).performClick();
        until(() -> info.getString(R.string.jtyitoup).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("15 " + info.getString(R.string.piao), text(sameEntry, R.id.piao));
        assertEquals(16, entry(1).get("votesCount").getAsInt());
        assertEquals(1, backend.store().table("electionVotes").size());
    }

    @Test
    public void votingWithoutLoginOpensTheLogin() throws Exception {
        Activity info = openEntry("1");
        info.findViewById(R.id.toup).performClick();
        AppHost.pump(300);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginThirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(15, entry(1).get("votesCount").getAsInt());
        assertEquals("15 " + info.getString(R.string.piao), text(info, R.id.piao));
    }

    @Test
    public void aLoggedInUserCommentsOnAnEntry() throws Exception {
        setLoginUserId("101");
        Activity info = openEntry("2");
        Dialog dialog = openCommentDialog(info);
        EditText input = (EditText) dialog.findViewById(R.id.leirong);
        assertEquals("", input.getText().toString());
        input.setText("Best of luck, Thida");
        dialog.findViewById(R.id.button).performClick();
        until(() -> rows(info.findViewById(R.id.listView)).contains("Best of luck, Thida"));
        assertEquals(info.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
        assertEquals("1 " + info.getString(R.string.comment), text(info, R.id.pingl_num));
        JsonObject saved = backend.store().find("electionUserComments", "electionUserId", 2);
        assertEquals("Best of luck, Thida", saved.get("msg").getAsString());
        assertEquals(101, saved.get("appUserId").getAsInt());
        assertEquals(1, entry(2).get("commentCount").getAsInt());
    }

    @Test
    public void aSecondCommentEditsTheFirstAndAShortOneIsRefused() throws Exception {
        setLoginUserId("101");
        Activity info = openEntry("3");
        Dialog dialog = openCommentDialog(info);
        EditText input = (EditText) dialog.findViewById(R.id.leirong);
        assertEquals("Lovely smile", input.getText().toString());

        input.setText("Hi");
        dialog.findViewById(R.id.button).performClick();
        assertEquals(info.getString(R.string.zhuis4gezhif), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("Lovely smile, good luck");
        dialog.findViewById(R.id.button).performClick();
        until(() -> rows(info.findViewById(R.id.listView)).contains("Lovely smile, good luck"));
        assertTrue(!dialog.isShowing());
        assertEquals("1 " + info.getString(R.string.comment), text(info, R.id.pingl_num));
        assertEquals(1, backend.store().where("electionUserComments", "electionUserId", 3).size());
        assertEquals("Lovely smile, good luck", backend.store().find("electionUserComments", "electionUserId", 3).get("msg").getAsString());
        assertEquals(1, entry(3).get("commentCount").getAsInt());
    }

    @Test
    public void aLoggedInUserSignsUpWithNamePhoneSloganAndImages() throws Exception {
        setLoginUserId("101");
        Activity beauty = openElection();
        View join = joinTab(beauty);
        assertEquals("Vote for your favourite", ((TextView) join.findViewById(R.id.msg)).getText().toString());
        ((EditText) join.findViewById(R.id.name)).setText("Nilar");
        ((EditText) join.findViewById(R.id.phone)).setText("0944444444");
        ((EditText) join.findViewById(R.id.xuanyan)).setText("Singer");
        join.findViewById(R.id.touxiangButton).performClick();
        pickPicture(beauty);
        join.findViewById(R.id.save).performClick();
        until(() -> beauty.getString(R.string.save_ress).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject mine = backend.store().find("electionUsers", "appUserId", 101);
        assertEquals("Nilar", mine.get("userName").getAsString());
        assertEquals("0944444444", mine.get("telephone").getAsString());
        assertEquals("Singer", mine.get("userDesc").getAsString());
        assertEquals(2, mine.get("status").getAsInt());
        assertTrue(mine.get("imgUrl").getAsString().startsWith("/upload/standin/"));

        // a picture for the entry, then the entry's page shows it
        join.findViewById(R.id.add).performClick();
        pickPicture(beauty);
        until(() -> ((AdapterView<?>) join.findViewById(R.id.iamgeGrid)).getCount() == 1);
        long id = mine.get("electionUserId").getAsLong();
        assertEquals(1, backend.store().where("electionUserDatas", "electionUserId", id).size());
        Activity info = openEntry(String.valueOf(id));
        assertTrue(text(info, R.id.name).startsWith("Nilar"));
        assertEquals("Singer", text(info, R.id.xuanyan));
        assertEquals("1/1", text(info, R.id.page_num));
    }

    @Test
    public void anEntrantAddsAndDeletesADataItem() throws Exception {
        setLoginUserId("103");
        Activity beauty = openElection();
        View join = joinTab(beauty);
        assertEquals(beauty.getString(R.string.she_dai), ((TextView) join.findViewById(R.id.zhuangtai)).getText().toString());
        AdapterView<?> grid = (AdapterView<?>) join.findViewById(R.id.iamgeGrid);
        assertEquals(1, grid.getCount());
        join.findViewById(R.id.add).performClick();
        pickPicture(beauty);
        until(() -> grid.getCount() == 2);
        assertEquals(2, backend.store().where("electionUserDatas", "electionUserId", 4).size());

        // tapping the new picture offers to delete it
        grid.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> grid.getCount() == 1);
        assertEquals(beauty.getString(R.string.del_ress), ShadowToast.getTextOfLatestToast());
        List<JsonObject> left = backend.store().where("electionUserDatas", "electionUserId", 4);
        assertEquals(1, left.size());
        assertEquals("/upload/election/u4_1.jpg", left.get(0).get("mediaUrl").getAsString());
    }

    @Test
    public void anEntrantRecordsAndUploadsAVideoThatTheEntrysPagePlays() throws Exception {
        setLoginUserId("103");
        Activity beauty = openElection();
        View join = joinTab(beauty);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppHost.mountStorage();
        join.findViewById(R.id.add).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 2, 2);
        Intent toRecorder = shadowOf(beauty).getNextStartedActivityForResult().intent;
        Activity recorder = AppHost.start(toRecorder);
        recorder.findViewById(R.id.recorder_start).performClick();
        Files.write(new File(CameraUtils.getStorageDir("temp"), "askdeerbeauty.mp4").toPath(), new byte[] {0, 0, 0, 24}); // what the camera recorded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(recorder::isFinishing);
        shadowOf(beauty).receiveResult(toRecorder, shadowOf(recorder).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AdapterView<?> grid = (AdapterView<?>) join.findViewById(R.id.iamgeGrid);
        until(() -> grid.getCount() == 2);
        JsonObject video = backend.store().find("electionUserDatas", "mediaType", 4);
        assertTrue(video.get("mediaUrl").getAsString().endsWith(".mp4"));
        assertEquals(4, video.get("electionUserId").getAsInt());

        // the entry's page: tapping the video plays it
        Activity info = openEntry("4");
        for (Fragment f : ((FragmentActivity) info).getSupportFragmentManager().getFragments()) {
            if (f instanceof ElectionImageFragment && f.getView() != null
                    && ((ElectionUserData) f.getArguments().getSerializable("electionUserData")).getMediaType() == 4) {
                f.getView().findViewById(R.id.image).performClick();
            }
        }
        Intent play = shadowOf(info).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media.example" + video.get("mediaUrl").getAsString(), play.getStringExtra("url"));
    }

    @Test
    public void aPagesCallsOpenTheEntrysPageAndTheSignUpWithTheirData() throws Exception {
        setLoginUserId("103");
        Activity web = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webUrl", "http://mm.pageant.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId=1"));
        WebViewActivity.MyJavaScriptInterface page = (WebViewActivity.MyJavaScriptInterface)
                shadowOf((WebView) web.findViewById(R.id.webshow)).getJavascriptInterface("android");
        page.startShowInfoActivity("1");
        Activity info = AppHost.follow(web);
        until(() -> "Su Su".equals(text(info, R.id.name)));
        assertEquals("20", text(info, R.id.zhan));
        assertEquals("2", text(info, R.id.pingl));

        page.startSignUpActivity("4", "1");
        Activity signUp = AppHost.follow(web);
        until(() -> "Dara".equals(text(signUp, R.id.name)));
        assertEquals(signUp.getString(R.string.update_zhiliao), text(signUp, R.id.title));
        assertEquals("Vote for your favourite", text(signUp, R.id.huodong_info));
        assertEquals("0933333333", text(signUp, R.id.contacts_phone));
        assertEquals("Dancer", text(signUp, R.id.xuanyan));
    }

    @Test
    public void nextOnAnEntrysPageShowsTheFollowingEntryWhoseLikeCountsForIt() throws Exception {
        setLoginUserId("101");
        Activity web = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webUrl", "http://mm.pageant.example/phoneElection/phoneElectionUserFx?reqFrom=2&electionUserId=2"));
        page(web).startShowInfoActivity("2"); // Thida's page
        Activity thida = AppHost.follow(web);
        until(() -> "Thida".equals(text(thida, R.id.name)));
        fingerTap(thida.findViewById(R.id.xia));
        Activity next = AppHost.follow(thida);
        until(() -> "May".equals(text(next, R.id.name))); // entry 3; the election's id is 1
        fingerTap(next.findViewById(R.id.zhanImage));
        AppHost.pump(500);
        assertEquals(7, entry(3).get("praiseCount").getAsInt());
        assertEquals(20, entry(1).get("praiseCount").getAsInt());
    }

    @Test
    public void theEntrysDataScreenShowsItsPicturesAndTheAddButton() throws Exception {
        GridView grid = (GridView) darasDataScreen().findViewById(R.id.gridView);
        assertEquals(2, grid.getChildCount()); // the entry's picture and the add button
        for (int i = 0; i < grid.getChildCount(); i++) {
            Drawable picture = ((ImageView) grid.getChildAt(i).findViewById(R.id.image)).getDrawable();
            assertTrue("cell " + i + " blank", picture != null && picture.getIntrinsicWidth() > 0);
        }
    }

    @Test
    public void aPictureAddedToTheEntrysDataFromThePhoneLeavesThePhonesFileAsItWas() throws Exception {
        Activity data = darasDataScreen();
        GridView grid = (GridView) data.findViewById(R.id.gridView);
        fingerTap(grid.getChildAt(grid.getChildCount() - 1)); // the add button
        Activity add = AppHost.follow(data);
        fingerTap(add.findViewById(R.id.productImage));
        ByteArrayOutputStream picture = new ByteArrayOutputStream(); // what pickPicture puts on the phone
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        pickPicture(add);
        assertArrayEquals(picture.toByteArray(), Files.readAllBytes(new File("target/test-screens/election/picked.jpg").toPath()));
    }

    @Test
    public void aNewSignUpsAddPicturesButtonWaitsForTheFirstSave() throws Exception {
        Activity web = aboutUs("0911111111", "secret101"); // Aung, who has no entry
        page(web).startSignUpActivity("1"); // the page's sign-up link
        Activity signUp = AppHost.follow(web);
        until(() -> "Vote for your favourite".equals(text(signUp, R.id.huodong_info)));
        drag(signUp.findViewById(android.R.id.content)); // up to the button under the pictures
        shadowOf(signUp).clearNextStartedActivities();
        fingerTap(signUp.findViewById(R.id.add));
        assertEquals(null, shadowOf(signUp).getNextStartedActivity());
        assertTrue(!signUp.isFinishing());
    }

    @Test
    public void aSignUpNeedsEveryFieldAndIsSavedBeforeItsImages() throws Exception {
        setLoginUserId("101");
        Activity beauty = openElection();
        View join = joinTab(beauty);
        ((EditText) join.findViewById(R.id.name)).setText("Nilar");
        join.findViewById(R.id.save).performClick();
        assertEquals(beauty.getString(R.string.please_enter_wangz), ShadowToast.getTextOfLatestToast());
        join.findViewById(R.id.add).performClick();
        assertEquals(beauty.getString(R.string.qingxian), shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        AppHost.pump(300);
        assertEquals(null, backend.store().find("electionUsers", "appUserId", 101));
    }

    @Test
    public void anApprovedEntryIsLockedAndShared() throws Exception {
        setLoginUserId("102");
        View join = joinTab(openElection());
        assertEquals("Su Su(" + join.getContext().getString(R.string.bianhao) + ":001)", ((EditText) join.findViewById(R.id.name)).getText().toString());
        assertTrue(!join.findViewById(R.id.name).isEnabled() && !join.findViewById(R.id.xuanyan).isEnabled());
        assertEquals(View.GONE, join.findViewById(R.id.add).getVisibility());
        assertEquals(join.getContext().getString(R.string.dianifx), ((TextView) join.findViewById(R.id.save)).getText().toString());
    }

    @Test
    public void theJoinTabAsksAGuestToLogIn() throws Exception {
        Activity beauty = openElection();
        beauty.findViewById(R.id.btnD).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(LoginThirdActivity.class.getName(), shadowOf(beauty).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(!((RadioButton) beauty.findViewById(R.id.btnD)).isChecked());
    }

    private JsonObject entry(long id) {
        return backend.store().find("electionUsers", "electionUserId", id);
    }

    /** Pumps the main looper until the condition holds (at most 15 s), letting answers land. */
    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppHost.pump(50);
        }
    }

    /** The list of the tab now shown in the election screen, once its rows have landed. */
    private static View tab(Activity beauty, Class<? extends Fragment> type, int listId) {
        FragmentManager fragments = ((FragmentActivity) beauty).getSupportFragmentManager();
        until(() -> {
            Fragment shown = fragments.findFragmentById(R.id.layoutBody);
            return type.isInstance(shown) && shown.getView() != null
                    && ((AdapterView<?>) shown.getView().findViewById(listId)).getAdapter() != null;
        });
        return fragments.findFragmentById(R.id.layoutBody).getView().findViewById(listId);
    }

    /** The join tab of the election screen, once the user's entry (or the election's notice) has loaded. */
    private static View joinTab(Activity beauty) {
        beauty.findViewById(R.id.btnD).performClick();
        FragmentManager fragments = ((FragmentActivity) beauty).getSupportFragmentManager();
        until(() -> {
            Fragment shown = fragments.findFragmentById(R.id.layoutBody);
            return shown instanceof ElectionJoinFragment && shown.getView() != null
                    && shown.getView().findViewById(R.id.scrollView).getVisibility() == View.VISIBLE;
        });
        return fragments.findFragmentById(R.id.layoutBody).getView();
    }

    /** Picks a picture from the phone in the image dialog now shown, as the user would. */
    /** From the start, logged in by the app's password login: Me, Settings, About us (a web page). */
    private static Activity aboutUs(String phone, String password) throws Exception {
        Activity main = StartApp.toMain(new File("target/test-screens/election"));
        ((AppUserApi) DaoFactory.selectModel("AppUser", main)).loginByPassword(new Handler(), phone, password);
        AppHost.pump(1000);
        fingerTap(main.findViewById(R.id.btnD)); // Me
        fingerTap(main.findViewById(R.id.setting));
        Activity settings = AppHost.follow(main);
        fingerTap(settings.findViewById(R.id.guanyuLay)); // About us
        return AppHost.follow(settings);
    }

    /** The web page's calls into the app; no script runs here, so a test makes the page's call. */
    private static WebViewActivity.MyJavaScriptInterface page(Activity web) {
        return (WebViewActivity.MyJavaScriptInterface) shadowOf((WebView) web.findViewById(R.id.webshow))
                .getJavascriptInterface("android");
    }

    /** Entrant Dara's "Pictures and video" screen, reached from her entry's page, its grid laid out again. */
    private static Activity darasDataScreen() throws Exception {
        Activity web = aboutUs("0933333333", "secret103");
        page(web).startSignUpActivity("4", "1"); // the page's link to the user's entry
        Activity signUp = AppHost.follow(web);
        until(() -> "Dara".equals(text(signUp, R.id.name)));
        drag(signUp.findViewById(android.R.id.content)); // up to the button under the pictures
        fingerTap(signUp.findViewById(R.id.add));
        Activity data = AppHost.follow(signUp);
        AppHost.pump(1500);
        data.findViewById(R.id.gridView).requestLayout(); // the grid lays out again, as on any change of the screen
        AppHost.pump(500);
        return data;
    }

    private static void pickPicture(Activity activity) throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 1, 1);
        File file = new File("target/test-screens/election/picked.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.pump(300);
    }

    private static Activity openElection() throws Exception {
        Activity beauty = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BeautyActivity.class)
                .putExtra("electionId", "1"));
        until(() -> beauty.findViewById(R.id.xuanshou_num) != null);
        return beauty;
    }

    private static Dialog openCommentDialog(Activity info) {
        info.findViewById(R.id.pingl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        until(() -> dialog.findViewById(R.id.leirong).isEnabled());
        return dialog;
    }

    private static Activity openEntry(String electionUserId) throws Exception {
        Activity info = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BeautyInfoShowActivity.class)
                .putExtra("electionUserId", electionUserId));
        until(() -> info.findViewById(R.id.piao) != null);
        return info;
    }

    private static void assertInOrder(List<String> shown, String... texts) {
        for (int i = 1; i < texts.length; i++) {
            assertTrue(shown.toString(), shown.indexOf(texts[i - 1]) >= 0 && shown.indexOf(texts[i - 1]) < shown.indexOf(texts[i]));
        }
    }
}
