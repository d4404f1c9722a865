package com.jalvatro.yipaiplay.messages;

import static com.jalvatro.yipaiplay.AppHost.setLoginUserId;
import static com.jalvatro.yipaiplay.AppHost.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.MessageShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MessageWindowActivity;
import com.jalvatro.yipaiplay.ui.activity.MessagesInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.MyMessageMainActivity;
import com.jalvatro.yipaiplay.utils.BackstageService;
import com.jalvatro.yipaiplay.utils.DownLoadYuyingService;
import com.jalvatro.yipaiplay.utils.ImService;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** Messages: the conversations, a chat, the notices, and the services that poll for new ones. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
    private StandInServer backend;
    private ServiceController<ImService> imService;
    private int startId;

    @Before
    public void logIn() throws Exception {
        backend = BackendStandIn.start();
        // as the login screens do on success: the id kept encoded, and the current user's id
        AppHost.logIn(101);
        // a phone's user touches the screen
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void myMessagesListTheConversationsFromTheStore() throws Exception {
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyMessageMainActivity.class));
        AppHost.pump(1500);

        List<String> shown = shownTexts(list.findViewById(R.id.listView));
        // newest conversation first, each with its partner, last message and unread count
        assertTrue(shown.toString(), shown.indexOf("Dara") < shown.indexOf("Su Su"));
        assertEquals(shown.indexOf("Dara") + 2, shown.indexOf("Is the bicycle still for sale?"));
        assertEquals(shown.indexOf("Su Su") + 2, shown.indexOf("Yes, before 6 pm"));
        assertEquals("1", shown.get(shown.indexOf("Dara") - 1));
        assertEquals("18/12/2018 10:00", shown.get(shown.indexOf("Dara") + 1));
        assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void aChatShowsTheMessagesAndSendsAText() throws Exception {
        Activity chat = openChatWithSuSu();

        assertEquals("Su Su", ((TextView) chat.findViewById(R.id.textView)).getText().toString());
        List<String> shown = shownTexts(chat.findViewById(R.id.listView));
        assertTrue(shown.toString(), shown.indexOf("Hello, the phone is in stock") < shown.indexOf("Yes, before 6 pm"));
        assertTrue(shown.toString(), shown.contains("Can you deliver today?"));
        // opening the chat read Su Su's message
        assertEquals(1, backend.store().find("ims", "imId", 3).get("readState").getAsInt());

        ((EditText) chat.findViewById(R.id.editText)).setText("See you at 5");
        chat.findViewById(R.id.button).performClick();
        runStartedServices();

        JsonObject sent = backend.store().find("ims", "content", "See you at 5");
        assertEquals(101, sent.get("fromUserId").getAsInt());
        assertEquals(102, sent.get("toUserId").getAsInt());
        shown = shownTexts(chat.findViewById(R.id.listView));
        assertEquals(shown.toString(), "See you at 5", shown.get(shown.size() - 2));
        assertEquals(chat.getString(R.string.shongda), shown.get(shown.size() - 1));
        assertEquals("", ((EditText) chat.findViewById(R.id.editText)).getText().toString());

        // blank input is not sent
        ((EditText) chat.findViewById(R.id.editText)).setText("   ");
        chat.findViewById(R.id.button).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(5, backend.store().table("ims").size());
    }

    @Test
    public void anEmojiPickedInAChatIsSentAsItsCodeAndShowsAsItsIcon() throws Exception {
        Activity chat = openChatWithSuSu();
        chat.findViewById(R.id.biaoqing).performClick();
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        assertEquals(24, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        EditText input = chat.findViewById(R.id.editText);
        assertEquals("/:8-)", input.getText().toString());
        assertEquals(1, ((Spanned) input.getText()).getSpans(0, input.length(), ImageSpan.class).length);

        chat.findViewById(R.id.button).performClick();
        runStartedServices();
        assertEquals(101, backend.store().find("ims", "content", "/:8-)").get("fromUserId").getAsInt());
        ListView list = chat.findViewById(R.id.listView);
        boolean icon = false;
        for (TextView shown : textViews(list.getAdapter().getView(list.getCount() - 1, null, list))) {
            icon |= shown.getText() instanceof Spanned && ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length == 1;
        }
        assertTrue(icon);
    }

    @Test
    public void noticesListAndATappedOneIsMarkedRead() throws Exception {
        Activity notices = AppHost.start(myNotices());
        AppHost.pump(1000);

        assertEquals(notices.getString(R.string.my_mess), ((TextView) notices.findViewById(R.id.company_name)).getText().toString());
        ListView list = (ListView) notices.findViewById(R.id.listView1);
        List<String> shown = shownTexts(list);
        // newest first (the rows the screen has room for)
        assertTrue(shown.toString(), shown.indexOf("Shwe Logistics invites you to an interview") < shown.indexOf("Try your luck today"));
        assertEquals(4, list.getCount());
        // the newest, unseen: shown with the unread icon
        assertTrue(list.getChildAt(0).findViewById(R.id.xiaoxi).isShown());

        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.pump(1000);

        assertEquals(3, backend.store().find("messages", "messagesId", 3).get("lookStatus").getAsInt());
        assertFalse(list.getChildAt(0).findViewById(R.id.xiaoxi).isShown());
        Activity detail = AppHost.follow(notices);
        assertTrue(detail instanceof MessagesInfoShowActivity);
        assertEquals("Interview invitation", ((TextView) detail.findViewById(R.id.zhuti)).getText().toString());
        assertEquals(detail.getString(R.string.mians_message), ((TextView) detail.findViewById(R.id.from)).getText().toString());
    }

    @Test
    public void aNoticeIsDeletedFromItsPageAndAUserWithoutNoticesSeesTheEmptyPage() throws Exception {
        Activity notices = AppHost.start(myNotices());
        AppHost.pump(1000);
        ListView list = (ListView) notices.findViewById(R.id.listView1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = AppHost.follow(notices);
        assertEquals("Golden Phone Co. invites you to an interview", ((TextView) detail.findViewById(R.id.content)).getText().toString());

        detail.findViewById(R.id.del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.pump(1000);
        assertNull(backend.store().find("messages", "messagesId", 4));
        assertTrue(detail.isFinishing());
        assertEquals(101, shadowOf(detail).getResultCode());

        setLoginUserId("103");
        notices = AppHost.start(myNotices());
        AppHost.pump(1000);
        assertTrue(shownTexts(notices.findViewById(R.id.fuLay)).contains(notices.getString(R.string.nodata_xiaoxi)));
    }

    @Test
    public void theImServicePicksUpNewMessages() throws Exception {
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyMessageMainActivity.class));
        AppHost.pump(1000);
        ListView conversations = (ListView) list.findViewById(R.id.listView);
        conversations.performItemClick(conversations.getChildAt(1), 1, 1);
        Activity chat = AppHost.follow(list);
        AppHost.pump(1000);
        runStartedServices();
        assertEquals("Su Su", ((TextView) chat.findViewById(R.id.textView)).getText().toString());

        // in the open chat, a new message from Su Su comes in with the next poll
        addIm(102, "Your parcel left the shop");
        poll();
        assertTrue(shownTexts(chat.findViewById(R.id.listView)).contains("Your parcel left the shop"));
        assertEquals(1, backend.store().find("ims", "content", "Your parcel left the shop").get("readState").getAsInt());

        // the polled unread count (now 2) reloads the conversation list: Dara's new one on top
        addIm(103, "I can pay cash");
        poll();
        List<String> shown = shownTexts(conversations);
        assertTrue(shown.toString(), shown.indexOf("Dara") < shown.indexOf("Su Su"));
        assertEquals("2", shown.get(shown.indexOf("Dara") - 1));
        assertEquals(shown.indexOf("Dara") + 2, shown.indexOf("I can pay cash"));
        assertFalse(shown.contains("Yes, before 6 pm"));
    }

    @Test
    public void theBackgroundServiceNotifiesEachNewNoticeOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent unlocked = new Intent(app, BackstageService.class).putExtra("SBRTAG", 1);
        ServiceController<BackstageService> service = Robolectric.buildService(BackstageService.class, unlocked).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.startCommand(0, 1);
        AppHost.pump(1000);
        Notification first = shadowOf(notifications).getNotification(1);
        assertNotNull(first);
        assertEquals("Your order was shipped", shadowOf(first).getContentTitle().toString());
        assertEquals(1, backend.store().find("messages", "messagesId", 1).get("pushed").getAsInt());

        service.startCommand(0, 2);
        AppHost.pump(1000);
        assertEquals("New lucky draw", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString());

        // nothing left to push: the last notice stays
        service.startCommand(0, 3);
        AppHost.pump(1000);
        assertEquals("New lucky draw", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString());
    }

    @Test
    public void theVoiceDownloadServiceStopsOnceTheDownloadIsHandedOver() throws Exception {
        JsonObject voice = backend.store().find("ims", "imId", 3);
        voice.addProperty("contentType", 3);
        voice.addProperty("content", "http://media.example/upload/voice3.amr");
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MessageWindowActivity.class)
                .putExtra("toAppUserId", Integer.valueOf(102)));
        AppHost.pump(1000);
        Intent download;
        do { // the chat's incoming voice row, not yet loaded, asks for its file
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (download.getComponent() == null || !DownLoadYuyingService.class.getName().equals(download.getComponent().getClassName()));

        DownLoadYuyingService service = Robolectric.buildService(DownLoadYuyingService.class, download).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The notices, opened as the account tab opens them. */
    private static Intent myNotices() {
        return new Intent(RuntimeEnvironment.getApplication(), MessageShowActivity.class).putExtra("fromType", 0);
    }

    /** The chat with Su Su (102), opened as the conversation list opens it. */
    private Activity openChatWithSuSu() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageWindowActivity.class);
        intent.putExtra("toAppUserId", Integer.valueOf(102));
        Activity chat = AppHost.start(intent);
        AppHost.pump(1000);
        runStartedServices();
        return chat;
    }

    /** Runs the ImService starts the app asked for, on one service instance, as Android would. */
    private void runStartedServices() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() == null || !ImService.class.getName().equals(next.getComponent().getClassName())) {
                continue;
            }
            if (imService == null) {
                imService = Robolectric.buildService(ImService.class, next).create();
            } else {
                imService.withIntent(next);
            }
            imService.startCommand(0, ++startId);
        }
        AppHost.pump(1000);
    }

    /** Lets the services' 5 s polls run once and their answers land. */
    private static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHost.pump(1000);
    }

    private void addIm(int from, String content) {
        JsonObject im = new JsonObject();
        im.addProperty("imId", backend.store().nextId("ims", "imId"));
        im.addProperty("fromUserId", from);
        im.addProperty("toUserId", 101);
        im.addProperty("content", content);
        im.addProperty("contentType", 1);
        im.addProperty("fromTime", "20181219080000000");
        im.addProperty("readState", 0);
        backend.store().table("ims").add(im);
    }
    private static List<TextView> textViews(android.view.View view) {
        List<TextView> out = new java.util.ArrayList<TextView>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(textViews(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
