/*
 * Stand-in for the backend's favourites (endpoints.tsv, 'account / login / user' userCollection/*
 * and the cart's shoppingcart/reToUserCollection): one table, userCollections, a row a favourite
 * keyed by user (appUserId), kind (seller, product, position) and id (objectId), with the
 * collectionType the app sent (1 local seller, 11 shop, 2 product or second-hand item, 12 shop
 * product, 3 job) and its msg. Adding (sc, on both hosts) answers the favourite's id, "0" refused;
 * the state query (sfsc) the id or "0"; removing by id (qxsc) "0" when removed, "-1" refused;
 * removing by object (qxty) "1" when removed, "0" when there was none. My favourites
 * (getMyCollection, type 1 sellers, 2 products, 3 jobs) lists the user's, newest first, each with
 * its seller, product or job. Moving cart items to favourites favourites their products (as shop
 * products) and takes the items out of the cart. Other areas read count and mine for the favourite
 * counts and flags of their answers.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class FavouritesArea {
    static final String SELLER = "seller";
    static final String PRODUCT = "product";
    static final String POSITION = "position";
    static final String TABLE = "userCollections";
    static final int PAGE = 15;

    private FavouritesArea() {
    }

    static void register(StandInServer s) {
        // sdery: the user; objectId, type, msg
        s.route("api.example", "/mobilePhone/userCollection/sc", FavouritesArea::add);
        s.route("api.service.example", "/mobilePhone/userCollection/sc", FavouritesArea::add);
        // sdery: the user; objectId, type
        s.route("api.service.example", "/mobilePhone/userCollection/sfsc", (r, st) ->
                String.valueOf(mine(st, r.uid("sdery"), kind(r.p("type")), r.p("objectId"))));
        // sdery: the user; userCollectionId
        s.route("api.service.example", "/mobilePhone/userCollection/qxsc", (r, st) -> {
            JsonObject row = st.find(TABLE, "userCollectionId", r.p("userCollectionId"));
            Long userId = r.uid("sdery");
            if (row == null || userId == null || Store.num(row, "appUserId") != userId) {
                return "-1";
            }
            st.table(TABLE).remove(row);
            return "0";
        });
        // sdery: the user; objectId, ctype
        s.route("api.example", "/mobilePhone/userCollection/qxty", (r, st) -> {
            JsonObject row = st.find(TABLE, "userCollectionId", mine(st, r.uid("sdery"), kind(r.p("ctype")), r.p("objectId")));
            return row != null && st.table(TABLE).remove(row) ? "1" : "0";
        });
        // sdfry: the user; type, pageId
        s.route("api.service.example", "/mobilePhone/userCollection/getMyCollection", (r, st) -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            String kind = kind(r.p("type"));
            for (JsonObject row : st.where(TABLE, "appUserId", r.uid("sdfry"))) {
                if (Store.str(row, "kind").equals(kind) && object(st, kind, Store.str(row, "objectId")) != null) {
                    rows.add(0, row);
                }
            }
            JsonArray out = new JsonArray();
            int page = r.page("pageId");
            for (int i = (page - 1) * PAGE; i < rows.size() && i < page * PAGE; i++) {
                JsonObject c = rows.get(i).deepCopy();
                JsonObject object = object(st, kind, Store.str(c, "objectId"));
                if (SELLER.equals(kind)) {
                    c.add("sellers", LocalBusinessArea.listItem(st, object, null, null));
                } else if (PRODUCT.equals(kind)) {
                    JsonObject product = object.deepCopy();
                    for (String f : new String[] {"ProductName", "ShortDesc"}) {
                        for (String lang : new String[] {"en", "bd"}) {
                            if (!product.has(lang + f)) {
                                product.add(lang + f, object.get(Character.toLowerCase(f.charAt(0)) + f.substring(1)));
                            }
                        }
                    }
                    c.add("product", product); // the en and bd texts the list reads: its own where it has none
                } else {
                    c.add("zpJob", RecruitmentArea.job(st, object, r.p("locale")));
                }
                out.add(c);
            }
            return out;
        });
        // sfsadf: the user; shoppingcartItemIds (repeated), shoppingCartId. "1" moved, "0" refused
        s.route("api.example", "/mobilePhone/shoppingcart/reToUserCollection", (r, st) -> {
            Long userId = r.uid("sfsadf");
            JsonObject cart = st.find("shoppingcarts", "appUserId", userId);
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (String id : r.all("shoppingcartItemIds")) {
                JsonObject item = st.find("shoppingcartItems", "shoppingcartItemId", id);
                if (cart == null || item == null || Store.num(item, "shoppingCartId") != Store.num(cart, "shoppingCartId")) {
                    return "0";
                }
                items.add(item);
            }
            if (items.isEmpty()) {
                return "0";
            }
            for (JsonObject item : items) {
                JsonObject product = st.find("products", "productId", Store.num(item, "productId"));
                favourite(st, userId, "12", Store.str(item, "productId"), Store.str(product, "productName"));
                st.table("shoppingcartItems").remove(item);
            }
            return "1";
        });
    }

    /** How many users hold the object (kind SELLER, PRODUCT or POSITION, and its id) as a favourite. */
    static int count(Store st, String kind, Object id) {
        int n = 0;
        for (JsonObject row : st.where(TABLE, "objectId", id)) {
            n += kind.equals(Store.str(row, "kind")) ? 1 : 0;
        }
        return n;
    }

    /** The id of the user's favourite of the object, 0 when the user (or no user) holds none. */
    static long mine(Store st, Long userId, String kind, Object id) {
        for (JsonObject row : st.where(TABLE, "objectId", id)) {
            if (userId != null && userId == Store.num(row, "appUserId") && Store.str(row, "kind").equals(kind)) {
                return Store.num(row, "userCollectionId");
            }
        }
        return 0;
    }

    private static Object add(Req r, Store st) {
        return String.valueOf(favourite(st, r.uid("sdery"), r.p("type"), r.p("objectId"), r.p("msg")));
    }

    /** Makes the object the user's favourite (or keeps the one there is): its id, 0 refused. */
    private static long favourite(Store st, Long userId, String type, String objectId, String msg) {
        String kind = kind(type);
        if (userId == null || st.find("appUsers", "appUserId", userId) == null || kind == null || object(st, kind, objectId) == null) {
            return 0;
        }
        long id = mine(st, userId, kind, objectId);
        if (id == 0) {
            id = st.nextId(TABLE, "userCollectionId");
            JsonObject row = new JsonObject();
            row.addProperty("userCollectionId", id);
            row.addProperty("appUserId", userId);
            row.addProperty("kind", kind);
            row.addProperty("collectionType", Integer.valueOf(type));
            row.addProperty("objectId", Long.valueOf(objectId));
            row.addProperty("msg", msg);
            row.addProperty("createTime", System.currentTimeMillis());
            st.table(TABLE).add(row);
        }
        return id;
    }

    /** The kind of a collection type the app sends: 1 and 11 sellers, 2 and 12 products, 3 jobs. */
    private static String kind(String type) {
        return "1".equals(type) || "11".equals(type) ? SELLER : "2".equals(type) || "12".equals(type) ? PRODUCT
                : "3".equals(type) ? POSITION : null;
    }

    private static JsonObject object(Store st, String kind, String id) {
        return SELLER.equals(kind) ? st.find("sellers", "sellersId", id) : PRODUCT.equals(kind) ? st.find("products", "productId", id)
                : POSITION.equals(kind) ? st.find("zpJobs", "zpJobId", id) : null;
    }
}
