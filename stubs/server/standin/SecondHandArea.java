/*
 * Stand-in for the backend's area 'second-hand market' (endpoints.tsv): the market's index and
 * search pages (product/erShouIndex, erShouPage: ProductEsBean), an item's page
 * (product/productFrontBean), publishing an item (saveEsProduct) with its pictures (saveProImg,
 * getProductMedias, delProImg), and the user's own items (getMyProductFrontBeans), taken off sale,
 * put on sale again (toSxProd) or deleted (todelProd). Items are
 * products with proType 2 owned by an app user, under the category "4."; the public lists show
 * those on sale (status 1) in the app's country; price ranges and hot search keys per country
 * come from erShouFilters.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class SecondHandArea {
    static final String MARKET = "4.";
    static final int PAGE = 8;
    static final int MY_PAGE = 6;

    private SecondHandArea() {
    }

    static void register(StandInServer s) {
        s.route("api.example", "/mobilePhone/product/erShouIndex", SecondHandArea::page);
        s.route("api.example", "/mobilePhone/product/erShouPage", SecondHandArea::page);
        // productId: that item (a shop's product: its product page); none: an empty form, with
        // the categories of proType
        s.route("api.example", "/mobilePhone/product/productFrontBean", (r, st) -> {
            JsonObject bean = new JsonObject();
            JsonObject row = st.find("products", "productId", r.p("productId"));
            if ((row == null ? r.p("productId") != null : Store.num(row, "proType") != 2) && r.p("proType") == null) {
                return ShoppingProductsArea.detail(r, st); // an unknown product: the empty answer
            }
            if (row != null) {
                bean = item(st, row, r.p("locale"));
                bean.addProperty("isCollection", FavouritesArea.mine(st, r.uid("akhivdu"), FavouritesArea.PRODUCT, Store.num(row, "productId")));
                bean.addProperty("collectionCount", FavouritesArea.count(st, FavouritesArea.PRODUCT, Store.num(row, "productId")));
                JsonArray medias = new JsonArray();
                if (row.has("defImg")) {
                    medias.add(media("0", Store.str(row, "defImg")));
                }
                for (JsonObject m : st.where("productMedias", "productId", Store.num(row, "productId"))) {
                    medias.add(media(Store.str(m, "productMediaId"), Store.str(m, "mediaUrl")));
                }
                if (medias.size() > 0) {
                    bean.add("productMedias", medias);
                }
            }
            if (r.p("proType") != null) {
                JsonArray categories = new JsonArray();
                for (JsonObject c : ShoppingProductsArea.children(st, "1".equals(r.p("proType")) ? ShoppingProductsArea.SHOP : MARKET)) {
                    categories.add(LocalBusinessArea.textDates(c));
                }
                bean.add("categorySel", categories);
            }
            return bean;
        });
        // a new item (no productId) or the user's own one; answers its id, "0" when refused
        s.route("api.example", "/mobilePhone/product/saveEsProduct", (r, st) -> {
            Long userId = r.uid("akhivdu");
            JsonObject row;
            if (r.p("productId") != null) {
                row = st.find("products", "productId", r.p("productId"));
                if (row == null || userId == null || userId != Store.num(row, "appUserId")) {
                    return "0";
                }
            } else {
                if (st.find("appUsers", "appUserId", userId) == null || r.p("productName") == null || r.p("price") == null) {
                    return "0";
                }
                row = new JsonObject();
                row.addProperty("productId", st.nextId("products", "productId"));
                row.addProperty("appUserId", userId);
                row.addProperty("stockQty", 1);
                row.addProperty("createTime", new Date().getTime());
                st.table("products").add(row);
            }
            for (String f : new String[] {"proType", "categoryId", "fromType"}) {
                if (r.p(f) != null) {
                    row.addProperty(f, Long.parseLong(r.p(f)));
                }
            }
            if (r.p("status ") != null) {
                row.addProperty("status", Long.parseLong(r.p("status ")));
            }
            for (String f : new String[] {"price", "listPrice", "costPrice", "promotionPrice"}) {
                if (r.p(f) != null) {
                    row.addProperty(f, Double.parseDouble(r.p(f)));
                }
            }
            for (String f : new String[] {"productName", "shortDesc", "fullDesc", "categoryPath", "regionPath", "linkman", "linktel", "linkaddress"}) {
                if (r.p(f) != null) {
                    row.addProperty(f, r.p(f));
                }
            }
            JsonObject region = st.find("regions", "regionPath", Store.str(row, "regionPath"));
            if (region != null) {
                row.add("regionName", region.get("regionName"));
            }
            return Store.str(row, "productId");
        });
        // isDef 1: the cover; otherwise one more picture. Answers the stored path, "0" when refused
        s.route("api.example", "/mobilePhone/product/saveProImg", (r, st) -> {
            JsonObject row = own(st, r);
            if (row == null || r.files.isEmpty()) {
                return "0";
            }
            String path = st.keepUpload(r.fileNames.get(0)[1], r.files.get(0));
            if ("1".equals(r.p("isDef"))) {
                row.addProperty("defImg", path);
            } else {
                JsonObject m = new JsonObject();
                m.addProperty("productMediaId", st.nextId("productMedias", "productMediaId"));
                m.add("productId", row.get("productId"));
                m.addProperty("mediaUrl", path);
                st.table("productMedias").add(m);
            }
            return path;
        });
        // [productId, "1" when its category asks for attributes], [cover], then [id, path] a picture
        s.route("api.example", "/mobilePhone/product/getProductMedias", (r, st) -> {
            JsonObject row = own(st, r);
            JsonArray out = new JsonArray();
            if (row == null) {
                return out;
            }
            out.add(media(Store.str(row, "productId"), Store.num(row, "isNeedAtt") == 1 ? "1" : "0"));
            out.add(media("0", row.has("defImg") ? Store.str(row, "defImg") : ""));
            for (JsonObject m : st.where("productMedias", "productId", Store.num(row, "productId"))) {
                out.add(media(Store.str(m, "productMediaId"), Store.str(m, "mediaUrl")));
            }
            return out;
        });
        s.route("api.example", "/mobilePhone/product/delProImg", (r, st) -> {
            JsonObject row = own(st, r);
            for (JsonObject m : row == null ? new ArrayList<JsonObject>() : st.where("productMedias", "productId", Store.num(row, "productId"))) {
                if (Store.str(m, "mediaUrl").equals(r.p("mediaUrl"))) {
                    st.table("productMedias").remove(m);
                    return "1";
                }
            }
            return "0";
        });
        // the user's items of every status, newest first
        s.route("api.example", "/mobilePhone/product/getMyProductFrontBeans", (r, st) -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject row : st.where("products", "appUserId", r.uid("akhivdu"))) {
                if (r.p("proType") == null || r.p("proType").equals(Store.str(row, "proType"))) {
                    mine.add(row);
                }
            }
            JsonArray out = new JsonArray();
            int page = r.page("pageId");
            List<JsonObject> sorted = newestFirst(mine);
            for (int i = (page - 1) * MY_PAGE; i < sorted.size() && i < page * MY_PAGE; i++) {
                out.add(item(st, sorted.get(i), r.p("locale")));
            }
            return out;
        });
        // the user's own item: status 0 takes it off sale, 2 puts it on sale again; "1" done, "0" refused
        s.route("api.example", "/mobilePhone/product/toSxProd", (r, st) -> {
            JsonObject row = own(st, r);
            if (row == null || !("0".equals(r.p("status")) || "2".equals(r.p("status")))) {
                return "0";
            }
            row.addProperty("status", "0".equals(r.p("status")) ? 0 : 1);
            return "1";
        });
        s.route("api.example", "/mobilePhone/product/todelProd", (r, st) -> {
            JsonObject row = own(st, r);
            if (row == null) {
                return "0";
            }
            st.table("products").remove(row);
            st.table("productMedias").removeAll(st.where("productMedias", "productId", Store.num(row, "productId")));
            return "1";
        });
    }

    /**
     * One page of the items on sale in the app's country (ProductEsBean), under a category, in a
     * region, a price range ("min-max", max may be empty) and matching a search key when given,
     * newest first, with the market's categories, ads, regions ("name=regionPath"), price ranges
     * and hot search keys.
     */
    private static JsonObject page(Req r, Store st) {
        String path = LocalBusinessArea.opt(r, "categoryPath");
        String regionPath = LocalBusinessArea.opt(r, "regionPath");
        if (regionPath != null && !regionPath.matches("[0-9.]+")) {
            regionPath = null; // not a region (the index sends "&myRightRes=" here)
        }
        String key = LocalBusinessArea.opt(r, "searchKey");
        String range = LocalBusinessArea.opt(r, "priceRange");
        String locale = r.p("locale");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject row : st.where("products", "proType", 2)) {
            String region = Store.str(row, "regionPath");
            double price = row.has("price") ? row.get("price").getAsDouble() : 0;
            if (Store.num(row, "status") != 1
                    || !Store.under(Store.str(row, "categoryPath"), path == null ? MARKET : path)
                    || (r.p("countryId") != null && !Store.under(region, r.p("countryId")))
                    || (regionPath != null && !Store.under(region, regionPath))
                    || (key != null && !(Store.str(row, "productName") + " " + Store.str(row, "shortDesc")).toLowerCase().contains(key.toLowerCase()))) {
                continue;
            }
            if (range != null) {
                String[] ends = range.split("-", -1);
                if ((!ends[0].isEmpty() && price < Double.parseDouble(ends[0]))
                        || (ends.length > 1 && !ends[1].isEmpty() && price > Double.parseDouble(ends[1]))) {
                    continue;
                }
            }
            found.add(row);
        }
        List<JsonObject> sorted = newestFirst(found);
        JsonObject bean = new JsonObject();
        JsonArray products = new JsonArray();
        int page = r.page("pageId");
        for (int i = (page - 1) * PAGE; i < sorted.size() && i < page * PAGE; i++) {
            products.add(item(st, sorted.get(i), locale));
        }
        bean.add("products", products);
        JsonArray categories = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("categoryname", "All");
        categories.add(all);
        for (JsonObject c : ShoppingProductsArea.children(st, MARKET)) {
            JsonObject fc = new JsonObject();
            for (String f : new String[] {"categoryid", "categorypath", "categorycode", "templatepath"}) {
                fc.add(f, c.get(f));
            }
            fc.addProperty("categoryname", name(c, "categoryname", locale));
            fc.add("imageurl", c.get("ydImageurl"));
            categories.add(fc);
        }
        bean.add("categorys", categories);
        JsonArray ads = new JsonArray();
        for (JsonObject ad : st.where("advertisements", "positionname", path == null ? "erShouIndex" : path)) {
            if (Store.num(ad, "status") == 1 && Store.under(regionPath == null ? r.p("countryId") + "." : regionPath, Store.str(ad, "regionPath"))) {
                ads.add(ad);
            }
        }
        bean.add("advertisements", ads);
        JsonArray regions = new JsonArray();
        for (JsonObject city : st.where("regions", "level", 3)) {
            if (Store.under(Store.str(city, "regionPath"), r.p("countryId"))) {
                regions.add(name(city, "regionName", locale) + "=" + Store.str(city, "regionPath"));
            }
        }
        bean.add("regions", regions);
        JsonObject filters = st.find("erShouFilters", "countryId", r.p("countryId"));
        bean.add("priceRanges", filters == null ? new JsonArray() : filters.get("priceRanges"));
        bean.add("searchKeys", filters == null ? new JsonArray() : filters.get("searchKeys"));
        return bean;
    }

    /** An item as the app's ProductFrontBean: with its region's name, currency and publish date. */
    private static JsonObject item(Store st, JsonObject row, String locale) {
        JsonObject p = row.deepCopy();
        String region = Store.str(row, "regionPath");
        if (region == null && row.has("sellersId")) {
            region = Store.str(st.find("sellers", "sellersId", Store.num(row, "sellersId")), "regionPath");
        }
        JsonObject r = st.find("regions", "regionPath", region);
        if (r != null) {
            p.addProperty("regionName", name(r, "regionName", locale));
        }
        if (region != null) {
            p.addProperty("currencyFh", ShoppingProductsArea.currency(st, region.substring(0, region.indexOf('.'))));
        }
        if (row.has("createTime")) {
            p.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Store.num(row, "createTime"))));
        }
        return p;
    }

    /** The product productId when it is the user akhivdu's, else null. */
    private static JsonObject own(Store st, Req r) {
        JsonObject row = st.find("products", "productId", r.p("productId"));
        Long userId = r.uid("akhivdu");
        return row == null || userId == null || userId != Store.num(row, "appUserId") ? null : row;
    }

    private static JsonArray media(String id, String path) {
        JsonArray m = new JsonArray();
        m.add(new JsonPrimitive(id));
        m.add(new JsonPrimitive(path));
        return m;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = Long.compare(Store.num(b, "createTime"), Store.num(a, "createTime"));
                return byTime != 0 ? byTime : Long.compare(Store.num(b, "productId"), Store.num(a, "productId"));
            }
        });
        return rows;
    }

    /** A row's name in the request's locale: name (zh_CN), enName (en_US), bdName (my_MM), else name. */
    private static String name(JsonObject row, String name, String locale) {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        String local = "en_US".equals(locale) ? Store.str(row, "en" + cap) : "my_MM".equals(locale) ? Store.str(row, "bd" + cap) : null;
        return local != null ? local : Store.str(row, name);
    }
}
