package com.jalvatro.yipaiplay.local;

import static com.jalvatro.yipaiplay.AppHost.strippedVisibleRows;
import static com.jalvatro.yipaiplay.AppHost.strippedVisibleTexts;
import static com.jalvatro.yipaiplay.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.StartApp;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.AppUserDao;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessIndexSubActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessIndexSubListviewActivity;
import com.jalvatro.yipaiplay.ui.activity.CommentActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.GsonUtils;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Local business: the sellers of a city and category, a seller's page, writing a comment. */
@RunWith(RobolectricTestRunner.class)
public class LocalBusinessJobsTest {

    private StandInServer backend;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        main = StartApp.toMain(new File("target/test-screens/local"));
    }

    @Test
    public void indexCategoryListsTheSellersOfTheCityInThatCategory() throws Exception {
        Activity index = AppHost.start(new Intent(main, BusinessIndexSubActivity.class)
                .putExtra("category", category("1.")));
        AppHost.pump(1000);
        AdapterView<?> grid = (AdapterView<?>) index.findViewById(R.id.gridView1);
        int restaurants = position(grid, "Restaurants");
        grid.getChildAt(restaurants).performClick();

        Activity list = AppHost.follow(index);
        assertTrue(String.valueOf(list), list instanceof BusinessIndexSubListviewActivity);
        AppHost.pump(1500);
        // the "all" tab's list
        List<String> shown = strippedVisibleRows((AdapterView<?>) ((ViewGroup) list.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.listView1));
        // Restaurants (1.11.) of Yangon (2.3622.3636.), districts included
        assertTrue(shown.toString(), shown.contains("Golden Noodle House"));
        assertTrue(shown.toString(), shown.contains("Shwe Tea House"));
        assertFalse(shown.toString(), shown.contains("Lotus Spa"));           // another category
        assertFalse(shown.toString(), shown.contains("Mandalay Tea Garden")); // another city
    }

    @Test
    public void sellerPageShowsItsInfoCommentsAndCountsTheLook() throws Exception {
        Activity page = openSeller("7");
        assertEquals("Golden Noodle House", text(page, R.id.business_name));
        assertEquals("3 Hledan Road, Kamayut", text(page, R.id.business_add));
        assertEquals("2", text(page, R.id.pingjianum));
        assertEquals("50%", text(page, R.id.haoping));
        assertEquals("301", text(page, R.id.lookCon));
        List<String> comments = strippedVisibleRows((AdapterView<?>) page.findViewById(R.id.comlist));
        assertTrue(comments.toString(), comments.contains("Good, but busy at lunch"));
        assertTrue(comments.toString(), comments.contains("Best mohinga in Kamayut"));
        assertTrue(strippedVisibleRows((AdapterView<?>) page.findViewById(R.id.products)).contains("Mohinga"));
        assertEquals("301", JsonRows.str(backend.store().find("sellers", "sellersId", 7), "lookCount"));
    }

    @Test
    public void writtenCommentIsStoredAndListedOnTheSellerPage() throws Exception {
        login(101);
        Activity page = openSeller("7");
        page.findViewById(R.id.xiepl).performClick();
        Activity comment = AppHost.follow(page);
        assertTrue(comment instanceof CommentActivity);
        assertEquals("Golden Noodle House", text(comment, R.id.sellerName));

        ((EditText) comment.findViewById(R.id.editText)).setText("Quick and tasty");
        ((RatingBar) comment.findViewById(R.id.level3)).setRating(4);
        comment.findViewById(R.id.publish).performClick();
        AppHost.pump(1500);

        assertTrue(comment.isFinishing());
        assertEquals(102, shadowOf(comment).getResultCode());
        List<JsonObject> stored = backend.store().where("sellerComments", "appUserId", 101);
        assertEquals(1, stored.size());
        assertEquals("Quick and tasty", JsonRows.str(stored.get(0), "comment"));
        assertEquals(7, JsonRows.num(stored.get(0), "sellersId"));
        assertEquals(4, JsonRows.num(stored.get(0), "pointZh"));

        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, 102,
                shadowOf(comment).getResultIntent());
        AppHost.pump(300);
        assertTrue(strippedVisibleRows((AdapterView<?>) page.findViewById(R.id.comlist)).contains("Quick and tasty"));
        assertEquals("3", text(page, R.id.pingjianum));
    }

    @Test
    public void commentIsRefusedWithoutTextOrStarsAndASecondOneIsNotStoredAgain() throws Exception {
        login(101);
        Activity comment = AppHost.start(commentIntent());
        comment.findViewById(R.id.publish).performClick();
        assertEquals(main.getString(R.string.comment_isen), ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.editText)).setText("Nice");
        comment.findViewById(R.id.publish).performClick();
        assertEquals(main.getString(R.string.zhishao_xin), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().where("sellerComments", "appUserId", 101).isEmpty());

        ((RatingBar) comment.findViewById(R.id.level3)).setRating(5);
        comment.findViewById(R.id.publish).performClick();
        AppHost.pump(1500);
        assertEquals(1, backend.store().where("sellerComments", "appUserId", 101).size());

        // the same user again: the backend answers the earlier comment with state "2"
        Activity again = AppHost.start(commentIntent());
        ((EditText) again.findViewById(R.id.editText)).setText("Even better");
        ((RatingBar) again.findViewById(R.id.level3)).setRating(5);
        again.findViewById(R.id.publish).performClick();
        AppHost.pump(1500);
        assertEquals(102, shadowOf(again).getResultCode());
        assertFalse(shadowOf(again).getResultIntent().getBooleanExtra("isSellerComment", false));
        assertEquals(1, backend.store().where("sellerComments", "appUserId", 101).size());
    }

    /** CommentActivity's extras as the seller page puts them. */
    private Intent commentIntent() {
        return new Intent(main, CommentActivity.class).putExtra("obId", 0L).putExtra("sellersId", 7)
                .putExtra("type", 0).putExtra("sellerName", "Golden Noodle House");
    }

    private Activity openSeller(String id) throws Exception {
        Activity page = AppHost.start(new Intent(main, BusinessInFoShowActivity.class)
                .putExtra("sellersId", id).putExtra("tgLevel", "6"));
        AppHost.pump(1000);
        return page;
    }

    /** As a login does: the user saved, its id stored through SysConfigApi. */
    private void login(int id) {
        AppUser user = GsonUtils.createGson().fromJson(backend.store().find("appUsers", "appUserId", id), AppUser.class);
        ((AppUserDao) DaoFactory.selectDao("AppUser", main)).save(user);
        ((SysConfigApi) DaoFactory.selectModel("SysConfig", main)).setLoginUserId(String.valueOf(id));
        Constants.loginType = id;
    }

    private Category category(String path) {
        return GsonUtils.createGson().fromJson(backend.store().find("categories", "categorypath", path), Category.class);
    }

    private static int position(AdapterView<?> view, String name) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (strippedVisibleTexts(view.getChildAt(i)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not in " + strippedVisibleTexts(view));
    }

    /** Field reads of the stand-in's rows. */
    private static final class JsonRows {
        static String str(JsonObject row, String f) {
            return row.has(f) && !row.get(f).isJsonNull() ? row.get(f).getAsString() : null;
        }

        static long num(JsonObject row, String f) {
            return row.has(f) && !row.get(f).isJsonNull() ? row.get(f).getAsLong() : 0;
        }
    }
}
