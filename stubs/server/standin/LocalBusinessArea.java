/*
 * Stand-in for the backend's area 'local business' (endpoints.tsv): the local-services index
 * (ydJson/index/getSellersIndexBean, sellerIndex/searchSellersIndexBean), the sellers list of a
 * city and category (sellerIndex/getSellers), a seller's page (sellerIndex/getSeller: its info,
 * products, promotions, latest comments and pictures) and its comments (sellerComment,
 * sellerCommentFile, getSellerComments). Local categories lie under "1."; a seller is on sale
 * (isSale 1) while it has an active promotion; isFj 1 sorts by distance from the sent
 * latitude/longitude, 0 by popularity (lookCount). Also: a seller's products and menu, one product,
 * likes (once a user), the user's own comment, the category pickers, opening or editing a shop and
 * its images, and the scanned codes (ydJson/index/getReqTo, sale/scanning).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class LocalBusinessArea {
    static final String LOCAL = "1.";
    static final int PAGE = 15;
    static final int COMMENTS_PAGE = 15;

    private LocalBusinessArea() {
    }

    static void register(StandInServer s) {
        // categoryid "0": the local-services home; regionPath is the app's city
        s.route("api.service.example", "/mobilePhone/ydJson/index/getSellersIndexBean", (r, st) -> {
            JsonObject category = "0".equals(r.p("categoryid")) ? st.find("categories", "categorypath", LOCAL)
                    : st.find("categories", "categoryid", r.p("categoryid"));
            String path = category == null ? LOCAL : Store.str(category, "categorypath");
            JsonObject bean = new JsonObject();
            bean.add("subCategorys", categories(ShoppingProductsArea.children(st, path)));
            bean.add("advertisements", ads(st, "0".equals(r.p("categoryid")) ? "sellersIndex" : path, opt(r, "regionPath")));
            bean.add("hotSellers", page(sellers(st, r, opt(r, "regionPath"), path), 1));
            return bean;
        });
        s.route("api.service.example", "/mobilePhone/sellerIndex/searchSellersIndexBean", (r, st) -> {
            String path = opt(r, "categoryPath");
            String regionPath = opt(r, "regionPath");
            JsonObject category = st.find("categories", "categorypath", path == null ? LOCAL : path);
            JsonObject bean = new JsonObject();
            if (path != null && category != null) {
                bean.add("nowCategory", textDates(category));
                for (String f : new String[] {"categoryid", "categoryname", "enCategoryname", "bdCategoryname", "categorypath"}) {
                    bean.add(f, category.get(f));
                }
            }
            JsonArray subs = categories(ShoppingProductsArea.children(st, path == null ? LOCAL : path));
            bean.add("selectCategorys", subs);
            bean.add("subCategorys", subs);
            // the city (or district) itself, then its districts
            JsonArray regions = new JsonArray();
            JsonObject region = st.find("regions", "regionPath", regionPath);
            if (region != null) {
                regions.add(region);
                for (JsonObject sub : st.where("regions", "parentRegionId", Store.num(region, "regionId"))) {
                    regions.add(sub);
                }
            }
            bean.add("selectRegions", regions);
            bean.add("advertisements", ads(st, path == null ? "sellersIndex" : path, regionPath));
            bean.add("hotSellers", page(sellers(st, r, regionPath, path), 1));
            Long userId = r.uid("likeKey");
            bean.addProperty("isSeller", userId != null && st.find("sellers", "appUserId", userId) != null ? 1 : 0);
            return bean;
        });
        s.route("api.service.example", "/mobilePhone/sellerIndex/getSellers", (r, st) ->
                page(sellers(st, r, opt(r, "regionPath"), opt(r, "categoryPath")), r.page("pageId")));
        // skyiw: the user, for isHadComment; each look counts
        s.route("api.service.example", "/mobilePhone/sellerIndex/getSeller", (r, st) -> {
            JsonObject row = st.find("sellers", "sellersId", r.p("sellersId"));
            if (row == null) {
                return "";
            }
            row.addProperty("lookCount", String.valueOf(Long.parseLong(Store.str(row, "lookCount") == null ? "0" : Store.str(row, "lookCount")) + 1));
            long id = Store.num(row, "sellersId");
            JsonObject seller = listItem(st, row, null, null);
            JsonArray products = new JsonArray();
            for (JsonObject p : st.where("products", "sellersId", id)) {
                if (Store.num(p, "proType") == 1 && Store.num(p, "status") == 1) {
                    products.add(p);
                }
            }
            seller.add("products", products);
            JsonArray promotions = new JsonArray();
            for (JsonObject p : promotions(st, id)) {
                promotions.add(p);
            }
            seller.add("promotions", promotions);
            List<JsonObject> comments = comments(st, id);
            int good = 0;
            for (JsonObject c : comments) {
                good += Store.num(c, "pointZh") >= 4 ? 1 : 0;
            }
            seller.addProperty("commentCount", comments.size());
            seller.addProperty("commentHp", comments.isEmpty() ? 0 : good * 100 / comments.size());
            JsonArray latest = new JsonArray();
            for (int i = 0; i < comments.size() && i < 3; i++) {
                latest.add(comment(st, comments.get(i)));
            }
            seller.add("sellerComments", latest);
            JsonArray images = new JsonArray();
            for (JsonObject img : st.where("sellerImgs", "sellersId", id)) {
                images.add(img);
            }
            seller.add("sellerImgs", images);
            Long userId = r.uid("skyiw");
            boolean commented = false;
            for (JsonObject c : comments) {
                commented |= userId != null && userId == Store.num(c, "appUserId");
            }
            seller.addProperty("isHadComment", commented ? 1 : 0);
            seller.addProperty("isHadTag", liked(st, row, userId) ? 1 : 0);
            return seller;
        });
        s.route("api.shop.example", "/mobilePhone/sellerIndex/getSellerComments", (r, st) -> {
            List<JsonObject> comments = comments(st, Long.parseLong(r.p("sellersId")));
            JsonArray out = new JsonArray();
            int page = r.page("pageId");
            for (int i = (page - 1) * COMMENTS_PAGE; i < comments.size() && i < page * COMMENTS_PAGE; i++) {
                out.add(comment(st, comments.get(i)));
            }
            return out;
        });
        s.route("api.service.example", "/mobilePhone/sellerIndex/sellerComment", LocalBusinessArea::saveComment);
        s.route("api.service.example", "/mobilePhone/sellerIndex/sellerCommentFile", LocalBusinessArea::saveComment);
        // a seller's products (BusinessAllProductActivity); one product with its seller is ShoppingProductsArea's
        s.route("api.shop.example", "/mobilePhone/product/getSellerProducts", (r, st) ->
                page(onSale(st, Long.parseLong(r.p("sellersId")), null), r.page("pageId")));
        // the menu of a restaurant: its own categories, each with its products
        s.route("api.shop.example", "/mobilePhone/product/getSellerCategorys", (r, st) -> {
            List<JsonObject> rows = st.where("sellerCategories", "sellersId", r.p("sellersId"));
            Collections.sort(rows, Comparator.comparingLong(c -> Store.num(c, "seq")));
            JsonArray out = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject c = row.deepCopy();
                JsonArray products = new JsonArray();
                for (JsonObject p : onSale(st, Store.num(row, "sellersId"), Store.num(row, "sellerCategoryId"))) {
                    products.add(p);
                }
                c.add("products", products);
                out.add(c);
            }
            return out;
        });
        // a like, counted once a user: "1" when stored, "0" when already liked or unknown
        s.route("api.example", "/mobilePhone/sellerIndex/sellerTag", (r, st) -> {
            Long userId = r.uid("sdfouiu");
            JsonObject seller = st.find("sellers", "sellersId", r.p("sellersId"));
            if (st.find("appUsers", "appUserId", userId) == null || seller == null || liked(st, seller, userId)) {
                return "0";
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("sellerTagId", st.nextId("sellerTags", "sellerTagId"));
            tag.addProperty("sellersId", Store.num(seller, "sellersId"));
            tag.addProperty("appUserId", userId);
            tag.addProperty("createTime", new Date().getTime());
            st.table("sellerTags").add(tag);
            seller.addProperty("tagCount", Store.num(seller, "tagCount") + 1);
            return "1";
        });
        // the user's own comment: on a seller (type 0, objectId the seller) or an order (type 1)
        s.route("api.shop.example", "/mobilePhone/sellerIndex/getSellerComment", (r, st) -> {
            String type = r.p("type") == null ? "0" : r.p("type");
            for (JsonObject c : st.where("sellerComments", "appUserId", r.uid("skyiw"))) {
                if (type.equals(Store.str(c, "type")) && r.p("objectId") != null
                        && r.p("objectId").equals(Store.str(c, "0".equals(type) ? "sellersId" : "objectId"))) {
                    return published(st, c);
                }
            }
            return "";
        });
        s.route("api.shop.example", "/mobilePhone/sellerIndex/getMySellerComment", (r, st) -> {
            for (JsonObject c : st.where("sellerComments", "appUserId", r.uid("skyiw"))) {
                if (Store.num(c, "type") == 0 && String.valueOf(Store.num(c, "sellersId")).equals(r.p("sellersId"))) {
                    return published(st, c);
                }
            }
            return "";
        });
        // categories: one by its path, the two top ones a shop can pick from (1 and 2), a category's children
        s.route("server.example", "/mobilePhone/category/getCategoryNameByPath", (r, st) -> {
            JsonObject c = st.find("categories", "categorypath", r.p("categoryPath"));
            return c == null ? "" : c;
        });
        s.route("server.example", "/mobilePhone/category/getCategorySelIndex", (r, st) -> {
            JsonArray out = new JsonArray();
            for (String id : new String[] {"1", "2"}) {
                out.add(st.find("categories", "categoryid", id));
            }
            return out;
        });
        s.route("server.example", "/mobilePhone/category/getSubCategorys", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("categories", "parentId", r.p("categoryid"))) {
                if (Store.num(c, "status") == 1) {
                    out.add(c);
                }
            }
            return out;
        });
        // opening a shop: the user's seller (or an empty one) with the local categories to pick from
        s.route("api.example", "/mobilePhone/sellerIndex/inDianJia", (r, st) -> {
            Long userId = r.uid("sdfouiu");
            if (st.find("appUsers", "appUserId", userId) == null) {
                return "";
            }
            JsonObject row = r.p("sellersId") != null ? own(st, userId, r.p("sellersId")) : st.find("sellers", "appUserId", userId);
            JsonObject seller = row == null ? new JsonObject() : listItem(st, row, null, null);
            seller.add("categorySel", categories(ShoppingProductsArea.children(st, LOCAL)));
            return seller;
        });
        // a new seller in the user's city (the form's regionPath), or the user's own seller edited; its id, "0" refused
        s.route("api.example", "/mobilePhone/sellerIndex/saveDianJia", (r, st) -> {
            Long userId = r.uid("sdfouiu");
            JsonObject region = st.find("regions", "regionPath", r.p("regionPath"));
            String path = opt(r, "categoryPath");
            if (st.find("appUsers", "appUserId", userId) == null || path == null
                    || st.find("categories", "categorypath", path) == null || opt(r, "name") == null) {
                return "0";
            }
            JsonObject seller = r.p("sellersId") != null ? own(st, userId, r.p("sellersId")) : st.find("sellers", "appUserId", userId);
            if (seller == null && r.p("sellersId") != null) {
                return "0";
            }
            if (seller == null) {
                if (region == null) {
                    return "0";
                }
                seller = new JsonObject();
                seller.addProperty("sellersId", st.nextId("sellers", "sellersId"));
                seller.addProperty("appUserId", userId);
                seller.add("regionPath", region.get("regionPath"));
                seller.add("regionName", region.get("regionName"));
                seller.addProperty("level", 1);
                seller.addProperty("tgLevel", 0);
                seller.addProperty("sellersType", 2);
                seller.addProperty("lookCount", "0");
                seller.addProperty("collectionCount", 0);
                seller.addProperty("tagCount", 0);
                st.table("sellers").add(seller);
            }
            for (String f : new String[] {"name", "enName", "bdName"}) {
                seller.addProperty(f, r.p("name"));
            }
            for (String f : new String[] {"shDesc", "enShDesc", "bdShDesc"}) {
                seller.addProperty(f, r.p("shDesc"));
            }
            seller.addProperty("phone", r.p("phone"));
            seller.addProperty("categoryPath", path);
            return String.valueOf(Store.num(seller, "sellersId"));
        });
        // a shop's images: listed, added (one cover, mediaType -1, replacing the old one) and deleted by its owner
        s.route("api.example", "/mobilePhone/sellerIndex/inGraph", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject img : st.where("sellerImgs", "sellersId", r.p("sellersId"))) {
                out.add(img);
            }
            return out;
        });
        s.route("api.example", "/mobilePhone/sellerIndex/saveDjGraph", (r, st) -> {
            JsonObject seller = own(st, r.uid("sdfouiu"), r.p("sellersId"));
            if (seller == null || r.files.isEmpty() || r.p("mediaType") == null) {
                return "0";
            }
            if ("-1".equals(r.p("mediaType"))) {
                st.table("sellerImgs").removeIf(img -> Store.num(img, "sellersId") == Store.num(seller, "sellersId")
                        && Store.num(img, "mediaType") == -1);
            }
            JsonObject img = new JsonObject();
            img.addProperty("sellerImgId", st.nextId("sellerImgs", "sellerImgId"));
            img.addProperty("sellersId", Store.num(seller, "sellersId"));
            img.addProperty("imgUrl", st.keepUpload(r.fileNames.get(0)[1], r.files.get(0)));
            img.addProperty("mediaType", Integer.parseInt(r.p("mediaType")));
            img.addProperty("seq", st.where("sellerImgs", "sellersId", Store.num(seller, "sellersId")).size() + 1);
            img.addProperty("status", 1);
            st.table("sellerImgs").add(img);
            return Store.str(img, "imgUrl");
        });
        // a scanned code that is no web address: its kind (p product, s seller, o order) and id, answered
        // as the kind and id of what it names; "0" for anything else
        s.route("api.example", "/mobilePhone/ydJson/index/getReqTo", (r, st) -> {
            String key = r.p("smKey") == null ? "" : r.p("smKey").trim();
            String[][] kinds = {{"p", "products", "productId"}, {"s", "sellers", "sellersId"}, {"o", "orderSales", "orderSalesId"}};
            for (String[] kind : kinds) {
                if (key.startsWith(kind[0]) && key.length() > 1 && st.find(kind[1], kind[2], key.substring(1)) != null) {
                    return kind[0] + key.substring(1);
                }
            }
            return "0";
        });
        // a seller redeems a scanned coupon (doType 1) or order (doType 2) of its own: "1" done, "2" already
        // used, "3" no such order, "0" refused (not its coupon, expired)
        s.route("api.service.example", "/mobilePhone/sale/scanning", (r, st) -> {
            boolean coupon = "1".equals(r.p("doType"));
            JsonObject row = coupon ? st.find("coupons", "couponId", r.p("numIndex")) : st.find("orderSales", "orderSalesId", r.p("numIndex"));
            if (row == null || !String.valueOf(Store.num(row, "sellersId")).equals(r.p("sellersId"))) {
                return coupon ? "0" : "3";
            }
            if (Store.num(row, coupon ? "isUsed" : "isScanned") == 1) {
                return "2";
            }
            if (coupon && (Store.num(row, "expireTime") < new Date().getTime() || number(opt(r, "total")) == null)) {
                return "0";
            }
            row.addProperty(coupon ? "isUsed" : "isScanned", 1);
            if (coupon) {
                row.addProperty("total", number(r.p("total")));
            }
            return "1";
        });
        s.route("api.example", "/mobilePhone/sellerIndex/saveDjGraphDel", (r, st) -> {
            JsonObject seller = own(st, r.uid("sdfouiu"), r.p("sellersId"));
            JsonObject img = st.find("sellerImgs", "sellerImgId", r.p("sellerImgId"));
            if (seller == null || img == null || Store.num(img, "sellersId") != Store.num(seller, "sellersId")) {
                return "0";
            }
            st.table("sellerImgs").remove(img);
            return "1";
        });
    }

    /**
     * Stores a comment by the user skyiw on sellersId (type 0) or on an order (objectId, type 1)
     * and answers it with state "1"; "2" with the earlier one when the user already commented;
     * nothing (the app's failure) without a known user, seller or text.
     */
    private static Object saveComment(Req r, Store st) {
        Long userId = r.uid("skyiw");
        JsonObject user = st.find("appUsers", "appUserId", userId);
        JsonObject seller = st.find("sellers", "sellersId", r.p("sellersId"));
        if (user == null || seller == null || r.p("comment") == null) {
            return "";
        }
        String type = r.p("type") == null ? "0" : r.p("type");
        for (JsonObject c : st.where("sellerComments", "sellersId", r.p("sellersId"))) {
            if (userId == Store.num(c, "appUserId") && type.equals(Store.str(c, "type"))
                    && (r.p("objectId") == null || r.p("objectId").equals(Store.str(c, "objectId")))) {
                JsonObject old = comment(st, c);
                old.addProperty("state", "2");
                return old;
            }
        }
        JsonObject c = new JsonObject();
        long id = st.nextId("sellerComments", "sellerCommentId");
        c.addProperty("sellerCommentId", id);
        c.addProperty("sellersId", Store.num(seller, "sellersId"));
        c.addProperty("appUserId", userId);
        c.addProperty("type", Integer.parseInt(type));
        if (r.p("objectId") != null) {
            c.addProperty("objectId", Long.parseLong(r.p("objectId")));
        }
        c.addProperty("comment", r.p("comment"));
        for (String f : new String[] {"pointZh", "pointFw", "pointHj", "pointPz"}) {
            c.addProperty(f, r.p(f) == null ? 0 : Integer.parseInt(r.p(f)));
        }
        c.addProperty("isImg", r.files.isEmpty() ? 0 : 1);
        c.addProperty("createTime", new Date().getTime());
        st.table("sellerComments").add(c);
        for (int i = 0; i < r.files.size(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("sellerCommentImgId", st.nextId("sellerCommentImgs", "sellerCommentImgId"));
            img.addProperty("sellerCommentId", id);
            img.addProperty("imgUrl", st.keepUpload(r.fileNames.get(i)[1], r.files.get(i)));
            img.addProperty("mediaType", 1);
            st.table("sellerCommentImgs").add(img);
        }
        JsonObject answer = comment(st, c);
        answer.addProperty("state", "1");
        return answer;
    }

    /** True when the user already liked the seller. */
    private static boolean liked(Store st, JsonObject seller, Long userId) {
        for (JsonObject tag : st.where("sellerTags", "sellersId", Store.num(seller, "sellersId"))) {
            if (userId != null && userId == Store.num(tag, "appUserId")) {
                return true;
            }
        }
        return false;
    }

    /** The seller with that id when the user owns it, else null. */
    private static JsonObject own(Store st, Long userId, String sellersId) {
        JsonObject seller = st.find("sellers", "sellersId", sellersId);
        return seller != null && userId != null && userId == Store.num(seller, "appUserId") ? seller : null;
    }

    /** A seller's products on sale (proType 1, status 1), of one of its menu categories when given, with their ratings. */
    private static List<JsonObject> onSale(Store st, long sellersId, Long sellerCategoryId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : st.where("products", "sellersId", sellersId)) {
            if (Store.num(p, "proType") == 1 && Store.num(p, "status") == 1
                    && (sellerCategoryId == null || sellerCategoryId == Store.num(p, "sellerCategoryId"))) {
                out.add(ShoppingProductsArea.rated(st, p));
            }
        }
        return out;
    }

    /** A stored comment as the user's own comment page reads it: published (state "1"). */
    private static JsonObject published(Store st, JsonObject row) {
        JsonObject c = comment(st, row);
        c.addProperty("state", "1");
        return c;
    }

    /** A comment as the app's SellerComment: with its writer's name and portrait and its images. */
    private static JsonObject comment(Store st, JsonObject row) {
        JsonObject c = row.deepCopy();
        JsonObject user = st.find("appUsers", "appUserId", Store.num(row, "appUserId"));
        if (user != null) {
            c.add("userName", user.get("userName"));
            c.add("headPortrait", user.get("headPortrait"));
        }
        JsonArray images = new JsonArray();
        for (JsonObject img : st.where("sellerCommentImgs", "sellerCommentId", Store.num(row, "sellerCommentId"))) {
            images.add(img);
        }
        c.add("sellerCommentImgs", images);
        return c;
    }

    /** A seller's comments, newest first. */
    private static List<JsonObject> comments(Store st, long sellersId) {
        List<JsonObject> out = st.where("sellerComments", "sellersId", sellersId);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(b, "createTime"), Store.num(a, "createTime"));
            }
        });
        return out;
    }

    /** A seller's promotions in force. */
    private static List<JsonObject> promotions(Store st, long sellersId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : st.where("promotions", "sellersId", sellersId)) {
            if (Store.num(p, "status") == 1 && Store.num(p, "expireTime") > new Date().getTime()) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * The local sellers of the app's country under a region and category when given, matching
     * keyWords, on sale only for isSale 1, sorted as isFj asks (each as the list shows it).
     */
    private static List<JsonObject> sellers(Store st, Req r, String regionPath, String categoryPath) {
        String key = opt(r, "keyWords") == null ? null : r.p("keyWords").toLowerCase();
        final Double lat = number(opt(r, "latitude"));
        final Double lng = number(opt(r, "longitude"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : st.table("sellers")) {
            String region = Store.str(row, "regionPath");
            if (!Store.under(Store.str(row, "categoryPath"), categoryPath == null ? LOCAL : categoryPath)
                    || (r.p("countryId") != null && !Store.under(region, r.p("countryId")))
                    || (regionPath != null && !Store.under(region, regionPath))
                    || ("1".equals(r.p("isSale")) && promotions(st, Store.num(row, "sellersId")).isEmpty())) {
                continue;
            }
            if (key != null) {
                String text = (Store.str(row, "name") + " " + Store.str(row, "enName") + " " + Store.str(row, "bdName")
                        + " " + Store.str(row, "shDesc")).toLowerCase();
                if (!text.contains(key)) {
                    continue;
                }
            }
            out.add(listItem(st, row, lat, lng));
        }
        final boolean near = "1".equals(r.p("isFj")) && lat != null && lng != null;
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (near) {
                    return Double.compare(a.has("distance") ? a.get("distance").getAsDouble() : Double.MAX_VALUE,
                            b.has("distance") ? b.get("distance").getAsDouble() : Double.MAX_VALUE);
                }
                return Long.compare(looks(b), looks(a));
            }
        });
        return out;
    }

    /** A seller as the app's Sellers in a list: with its favourite count, category, region, first promotion and distance. */
    static JsonObject listItem(Store st, JsonObject row, Double lat, Double lng) {
        JsonObject s = row.deepCopy();
        s.addProperty("collectionCount", FavouritesArea.count(st, FavouritesArea.SELLER, Store.num(row, "sellersId")));
        JsonObject category = st.find("categories", "categorypath", Store.str(row, "categoryPath"));
        if (category != null) {
            s.add("catName", category.get("categoryname"));
            s.add("enCatName", category.get("enCategoryname"));
            s.add("bdCatName", category.get("bdCategoryname"));
        }
        JsonObject region = st.find("regions", "regionPath", Store.str(row, "regionPath"));
        if (region != null) {
            s.add("regName", region.get("regionName"));
            s.add("enRegName", region.has("enRegionName") ? region.get("enRegionName") : region.get("regionName"));
            s.add("bdRegName", region.has("bdRegionName") ? region.get("bdRegionName") : region.get("regionName"));
        }
        List<JsonObject> promotions = promotions(st, Store.num(row, "sellersId"));
        if (!promotions.isEmpty()) {
            s.add("proName1", promotions.get(0).get("promotionTitle"));
            s.add("enProName1", promotions.get(0).get("enPromotionTitle"));
            s.add("bdProName1", promotions.get(0).get("bdPromotionTitle"));
        }
        String region0 = Store.str(row, "regionPath");
        if (region0 != null) {
            s.addProperty("currencyFh", ShoppingProductsArea.currency(st, region0.substring(0, region0.indexOf('.'))));
        }
        if (lat != null && lng != null && row.has("latitude") && row.has("longitude")) {
            s.addProperty("distance", km(lat, lng, row.get("latitude").getAsDouble(), row.get("longitude").getAsDouble()));
        }
        return s;
    }

    private static long looks(JsonObject seller) {
        String n = Store.str(seller, "lookCount");
        return n == null ? 0 : Long.parseLong(n);
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The active ads of a position shown in a region. */
    private static JsonArray ads(Store st, String position, String regionPath) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : st.where("advertisements", "positionname", position)) {
            if (Store.num(ad, "status") == 1 && (regionPath == null || Store.under(regionPath, Store.str(ad, "regionPath")))) {
                out.add(ad);
            }
        }
        return out;
    }

    private static JsonArray categories(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            out.add(textDates(c));
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < rows.size() && i < page * PAGE; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** A category for the app's plain Gson: its dates as Gson's default date text. */
    static JsonObject textDates(JsonObject row) {
        JsonObject c = row.deepCopy();
        for (String f : new String[] {"createtime", "updatetime"}) {
            if (c.has(f) && c.get(f).isJsonPrimitive()) {
                c.add(f, textDate(c.get(f).getAsLong()));
            }
        }
        return c;
    }

    static JsonElement textDate(long millis) {
        return new Gson().toJsonTree(new Date(millis));
    }

    /** A parameter, or null when absent, empty or the text "null" (the app sends both). */
    static String opt(Req r, String name) {
        String v = r.p(name);
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    private static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
