package com.jalvatro.yipaiplay.local;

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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.StartApp;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.AppUserDao;
import com.jalvatro.yipaiplay.dao.entity.AppUser;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.activity.BusinessAllProductActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessFoodInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessIndexSubActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessIndexSubListviewActivity;
import com.jalvatro.yipaiplay.ui.activity.CommentActivity;
import com.jalvatro.yipaiplay.ui.activity.CommentInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.LocalServiceListActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MyKaiDianActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.PublishSellersInfoActivity;
import com.jalvatro.yipaiplay.ui.activity.PublishSellersInfoImageActivity;
import com.jalvatro.yipaiplay.ui.activity.SelectSellersCatrgoryActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.GsonUtils;
import com.jalvatro.yipaiplay.utils.bean.MyBean;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Local business: the sellers of a city and category, a seller's page and products, a restaurant's menu, likes, comments, the category pages, opening a shop. */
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
        Activity list = sellersOf("Restaurants");
        assertTrue(String.valueOf(list), list instanceof BusinessIndexSubListviewActivity);
        List<String> shown = strippedVisibleRows(allList(list));
        // Restaurants (1.11.) of Yangon (2.3622.3636.), districts included
        assertTrue(shown.toString(), shown.contains("Golden Noodle House"));
        assertTrue(shown.toString(), shown.contains("Shwe Tea House"));
        assertFalse(shown.toString(), shown.contains("Lotus Spa"));           // another category
        assertFalse(shown.toString(), shown.contains("Mandalay Tea Garden")); // another city
    }

    @Test
    public void aSellerWithoutARatingYetIsListedWithNoStars() throws Exception {
        backend.store().find("sellers", "sellersId", 7).addProperty("xj", "");
        Activity list = sellersOf("Restaurants");
        AdapterView<?> all = allList(list);
        int at = position(all, "Golden Noodle House");
        assertEquals(0f, ((RatingBar) all.getChildAt(at).findViewById(R.id.level)).getRating(), 0f);
    }

    @Test
    public void turningThePhoneWhileMoreSellersLoadLeavesTheOldReplyUnused() throws Exception {
        Activity list = sellersOf("Restaurants");
        synchronized (backend.store()) { // the stand-in answers once the screen is turned
            AppHost.drag(allList(list)); // at the list's end: the next page asked for
            list.recreate();
        }
        AppHost.pump(1500); // the old list's reply, no more sellers, comes after it is gone
        assertTrue(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .anyMatch(a -> a instanceof BusinessIndexSubListviewActivity && a != list));
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgainOnTheNextScroll() throws Exception {
        for (int i = 1; i <= 15; i++) { // 17 restaurants: a full first page, two on the second
            JsonObject stall = backend.store().find("sellers", "sellersId", 7).deepCopy();
            stall.addProperty("sellersId", 900 + i);
            for (String name : new String[] {"name", "enName", "bdName"}) {
                stall.addProperty(name, "Noodle stall " + i);
            }
            stall.addProperty("lookCount", String.valueOf(i));
            backend.store().table("sellers").add(stall);
        }
        Activity list = sellersOf("Restaurants");
        AdapterView<?> all = allList(list);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // plain http reaches nothing
        for (int i = 0; i < 20 && all.getLastVisiblePosition() < all.getCount() - 1; i++) {
            AppHost.drag(all);
        }
        assertEquals(main.getString(R.string.network_err), ShadowToast.getTextOfLatestToast());
        System.setProperty("http.proxyPort", port);
        AppHost.drag(all);
        List<String> shown = strippedVisibleRows(all);
        assertTrue(shown.toString(), shown.contains("Noodle stall 2") && shown.contains("Noodle stall 1"));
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

    @Test
    public void sellerPageListsItsProductsAndOpensOne() throws Exception {
        Activity page = openSeller("3");
        assertEquals("Shwe Tea House", text(page, R.id.business_name));
        assertEquals("0", text(page, R.id.collectionNum));
        page.findViewById(R.id.all_product).performClick();
        Activity products = AppHost.follow(page);
        assertTrue(products instanceof BusinessAllProductActivity);
        AppHost.pump(1000);
        AppHost.tapRow(products.findViewById(R.id.listView), "Tea leaf salad");
        Activity product = AppHost.follow(products);
        AppHost.pump(1000);
        assertTrue(product instanceof ProductInfoShowActivity);
        assertEquals("Tea leaf salad", text(product, R.id.product_name));
    }

    @Test
    public void restaurantOfTheDirectoryShowsItsMenu() throws Exception {
        Activity list = sellersOf("Food to order");
        AppHost.tapRow(allList(list), "Ruby Kitchen");
        Activity restaurant = AppHost.follow(list);
        assertTrue(String.valueOf(restaurant), restaurant instanceof BusinessFoodInFoShowActivity);
        AppHost.pump(1500);
        restaurant.findViewById(R.id.business_youhui).performClick();
        AppHost.pump(300);
        assertEquals(Arrays.asList("Curries", "Drinks"), strippedVisibleRows(restaurant.findViewById(R.id.lv_business_shop_food_orderfoods_foodTypes)));
        List<String> menu = AppHost.rows(restaurant.findViewById(R.id.lv_business_shop_food_orderfoods_foods));
        assertTrue(menu.toString(), menu.contains("Chicken curry") && menu.contains("Mutton curry") && menu.contains("Lime juice")
                && menu.contains("Positive rating 0%"));
    }

    @Test
    @Config(qualifiers = "h800dp") // the menu below the seller's header on the screen
    public void menuTotalAddsPricesWithCentsExactly() throws Exception {
        backend.store().find("products", "productId", 262).addProperty("price", 3500.5); // Chicken curry
        Activity list = sellersOf("Food to order");
        AppHost.tapRow(allList(list), "Ruby Kitchen");
        Activity restaurant = AppHost.follow(list);
        AppHost.pump(1500);
        AppHost.fingerTap(restaurant.findViewById(R.id.business_youhui));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.dump(restaurant, new File("target/test-screens/local"), "menu"); // drawn, the pager settles on the menu
        ViewGroup foods = (ViewGroup) restaurant.findViewById(R.id.lv_business_shop_food_orderfoods_foods);
        for (int i = 0; i < foods.getChildCount(); i++) {
            if (AppHost.texts(foods.getChildAt(i)).contains("Chicken curry")) {
                AppHost.fingerTap(foods.getChildAt(i).findViewById(R.id.button_add));
                AppHost.fingerTap(foods.getChildAt(i).findViewById(R.id.button_add));
            }
        }
        assertEquals("2", text(restaurant, R.id.textView2));
        assertEquals(7001.0, Double.parseDouble(text(restaurant, R.id.textView4)), 0);
    }

    @Test
    public void turningThePhoneWhileTheMenuLoadsLeavesTheOldReplyUnused() throws Exception {
        Activity list = sellersOf("Food to order");
        synchronized (backend.store()) { // the stand-in answers once the screen is turned
            AppHost.tapRow(allList(list), "Ruby Kitchen");
            AppHost.follow(list).recreate();
        }
        AppHost.pump(1500); // the old seller and menu replies come after they are gone
        assertTrue(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .anyMatch(a -> a instanceof BusinessFoodInFoShowActivity));
    }

    @Test
    public void likeIsCountedOnceAUser() throws Exception {
        login(101);
        Activity page = openSeller("7");
        page.findViewById(R.id.likeLay).performClick();
        AppHost.pump(1000);
        assertEquals("34" + main.getString(R.string.xihuan_count), text(page, R.id.tagCount));
        assertEquals(34, JsonRows.num(backend.store().find("sellers", "sellersId", 7), "tagCount"));

        Activity again = openSeller("7");
        again.findViewById(R.id.likeLay).performClick();
        AppHost.pump(500);
        assertEquals(main.getString(R.string.xihuan_guo), ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store().where("sellerTags", "sellersId", 7).size());
        assertEquals("34" + main.getString(R.string.xihuan_count), text(again, R.id.tagCount));
    }

    @Test
    public void writeOnASellerICommentedOnShowsMyComment() throws Exception {
        login(102);
        Activity page = openSeller("7");
        page.findViewById(R.id.xiepl).performClick();
        Activity mine = AppHost.follow(page);
        assertTrue(String.valueOf(mine), mine instanceof CommentInfoShowActivity);
        AppHost.pump(1000);
        assertEquals("Best mohinga in Kamayut", text(mine, R.id.comment));
        assertEquals(main.getString(R.string.y_comment), text(mine, R.id.y_comment));
    }

    @Test
    public void categoryPagesNameTheCategoryAndPickAnother() throws Exception {
        Activity byPath = AppHost.start(new Intent(main, LocalServiceListActivity.class).putExtra("categoryPath", "1.13."));
        AppHost.pump(1000);
        assertEquals("Repairs", text(byPath, R.id.title));

        Activity list = sellersOf("Restaurants");
        list.findViewById(R.id.lin_all).performClick();
        Activity picker = AppHost.follow(list);
        assertTrue(picker instanceof SelectSellersCatrgoryActivity);
        AppHost.pump(1000);
        assertEquals("Local services", text(picker, R.id.catrgorya1Text));
        assertEquals("Shop", text(picker, R.id.catrgorya2Text));
        AppHost.tapRow(picker.findViewById(R.id.catrgoryaList), "Repairs");
        assertTrue(picker.isFinishing());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 104, null);
        AppHost.pump(1500);
        List<String> shown = strippedVisibleRows(allList(list));
        assertTrue(shown.toString(), shown.contains("Quick Fix Repairs") && !shown.contains("Golden Noodle House"));
    }

    @Test
    public void localServicesPickedNearestFirstAreSortedByDistance() throws Exception {
        String latitude = Constants.latitude, longitude = Constants.longitude;
        Constants.latitude = "16.776"; // the phone's location, at Quick Fix Repairs
        Constants.longitude = "96.16";
        try {
            Activity list = AppHost.start(new Intent(main, LocalServiceListActivity.class).putExtra("categoryPath", "1."));
            AppHost.pump(1000);
            List<String> shown = strippedVisibleRows(list.findViewById(R.id.listView1)); // the most looked at first
            assertTrue(shown.toString(), shown.indexOf("Golden Noodle House") < shown.indexOf("Quick Fix Repairs"));
            AppHost.fingerTap(list.findViewById(R.id.lin_zhineng));
            ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv1);
            AppHost.fingerTap(sorts.getChildAt(1));
            assertEquals(main.getString(R.string.liwo_zuij), text(list, R.id.sort));
            shown = strippedVisibleRows(list.findViewById(R.id.listView1));
            assertTrue(shown.toString(), shown.indexOf("Quick Fix Repairs") < shown.indexOf("Golden Noodle House"));
        } finally {
            Constants.latitude = latitude;
            Constants.longitude = longitude;
        }
    }

    @Test
    public void openedShopIsListedThenEditedAndAnImageDeleted() throws Exception {
        login(101);
        Activity form = shopForm();
        type(form, R.id.Name, "Moe Bakery");
        type(form, R.id.phoneNum, "0977777777");
        type(form, R.id.desc, "Fresh bread");
        pickCategory(form, "Restaurants");
        form.findViewById(R.id.save).performClick();
        AppHost.pump(1000);
        JsonObject shop = backend.store().find("sellers", "name", "Moe Bakery");
        assertEquals(101, JsonRows.num(shop, "appUserId"));
        assertEquals("1.11.", JsonRows.str(shop, "categoryPath"));
        assertEquals("2.3622.3636.", JsonRows.str(shop, "regionPath")); // the city chosen at first run

        Activity images = AppHost.follow(form);
        assertTrue(images instanceof PublishSellersInfoImageActivity);
        AppHost.pump(1000);
        addImage(images, R.id.fengmian_button);
        addImage(images, R.id.add);
        addImage(images, R.id.add);
        long id = JsonRows.num(shop, "sellersId");
        assertEquals(3, backend.store().where("sellerImgs", "sellersId", id).size());
        assertEquals(2, ((AdapterView<?>) images.findViewById(R.id.gridView)).getAdapter().getCount());

        assertTrue(strippedVisibleRows(allList(sellersOf("Restaurants"))).contains("Moe Bakery"));

        Activity edit = shopForm();
        assertEquals("Moe Bakery", text(edit, R.id.Name));
        type(edit, R.id.Name, "Moe Bakery and Cafe");
        edit.findViewById(R.id.save).performClick();
        AppHost.pump(1000);
        assertEquals("Moe Bakery and Cafe", JsonRows.str(backend.store().find("sellers", "sellersId", id), "name"));
        Activity again = AppHost.follow(edit);
        AppHost.pump(1000);
        AdapterView<?> grid = (AdapterView<?>) again.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.pump(1500);
        assertEquals(2, backend.store().where("sellerImgs", "sellersId", id).size());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(1, backend.store().where("sellers", "appUserId", 101).size());
    }

    @Test
    public void shopFormIsRefusedWithoutAllFieldsOrACategory() throws Exception {
        login(101);
        int before = backend.store().table("sellers").size();
        Activity form = shopForm();
        type(form, R.id.Name, "Moe Bakery");
        type(form, R.id.phoneNum, "0977777777");
        form.findViewById(R.id.save).performClick();
        assertEquals(main.getString(R.string.please_enter_wangz), ShadowToast.getTextOfLatestToast());
        type(form, R.id.desc, "Fresh bread");
        form.findViewById(R.id.save).performClick(); // no category picked
        assertEquals(main.getString(R.string.please_enter_wangz), ShadowToast.getTextOfLatestToast());
        AppHost.pump(500);
        assertEquals(before, backend.store().table("sellers").size());
    }

    @Test
    public void likeWithoutLoginOpensTheLogin() throws Exception {
        Activity page = openSeller("7");
        page.findViewById(R.id.likeLay).performClick();
        Activity next = AppHost.follow(page);
        assertTrue(String.valueOf(next), next instanceof LoginThirdActivity);
        assertTrue(backend.store().table("sellerTags").isEmpty());
    }

    @Test
    public void loginFromASellerPageReloadsItWithEachPromotionOnce() throws Exception {
        Activity page = openSeller("5");
        assertEquals(1, ((ListView) page.findViewById(R.id.promotions)).getAdapter().getCount()); // 20% off massages
        AppHost.fingerTap(page.findViewById(R.id.xiepl)); // write a comment, logged out
        Activity third = AppHost.follow(page);
        assertTrue(String.valueOf(third), third instanceof LoginThirdActivity);
        AppHost.fingerTap(third.findViewById(R.id.tvMsgRegister));
        Activity login = AppHost.follow(third);
        type(login, R.id.username, "0911111111");
        type(login, R.id.password, "secret101");
        AppHost.fingerTap(login.findViewById(R.id.button_login));
        assertTrue(login.isFinishing());
        shadowOf(third).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(page).receiveResult(third.getIntent(), shadowOf(third).getResultCode(), shadowOf(third).getResultIntent());
        AppHost.pump(1500);
        assertEquals(1, ((ListView) page.findViewById(R.id.promotions)).getAdapter().getCount()); // 20% off massages
        AppHost.logIn(null); // the app's logout: the login is kept in the app's database between tests
    }

    /** My shop's info form, opened from the open-shop page as a user without a shop reaches it. */
    private Activity shopForm() throws Exception {
        MyBean bean = new MyBean();
        bean.setIsSeller(0);
        Activity open = AppHost.start(new Intent(main, MyKaiDianActivity.class).putExtra("myBean", bean));
        open.findViewById(R.id.dianpuLay).performClick();
        Activity form = AppHost.follow(open);
        assertTrue(form instanceof PublishSellersInfoActivity);
        AppHost.pump(1000);
        return form;
    }

    private static void pickCategory(Activity form, String name) {
        form.findViewById(R.id.lanmuLay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    /** Taps the cover or add button, picks "from the phone" and returns a small picture. */
    private static void addImage(Activity images, int button) throws Exception {
        images.findViewById(button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 1, 1);
        File file = new File("target/test-screens/local/shop.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        AppHost.pump(1500);
    }

    /** The sellers list of a local category, reached from the directory's category grid. */
    private Activity sellersOf(String categoryName) throws Exception {
        Activity index = AppHost.start(new Intent(main, BusinessIndexSubActivity.class)
                .putExtra("category", category("1.")));
        AppHost.pump(1000);
        AdapterView<?> grid = (AdapterView<?>) index.findViewById(R.id.gridView1);
        grid.getChildAt(position(grid, categoryName)).performClick();
        Activity list = AppHost.follow(index);
        AppHost.pump(1500);
        return list;
    }

    /** The "all" tab's list of a sellers list. */
    private static AdapterView<?> allList(Activity list) {
        return (AdapterView<?>) ((ViewGroup) list.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.listView1);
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
        Constants.loginUserId = id;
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
