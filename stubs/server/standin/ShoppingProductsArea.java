/*
 * Stand-in for the backend's area 'shopping: products' (endpoints.tsv): the shopping home
 * (sellerIndex/shoppingIndexBean2 and its product pages) and the category tab
 * (sellerIndex/getCategoryFl). Categories under "2." are the shop's; a category with
 * ydIsfrontmenu 1 is a shortcut on the home page. Shop products have proType 1 (2 second-hand,
 * 3 points mall) and are offered in their seller's country. Ads (positionname "shoppingIndex" or a
 * category path), news, banners and home sections (recommendedTypes) show in the regions under
 * their regionPath. A product's detail (product/productFrontBean) carries its seller, its types
 * (productTypes: values comma-joined) and the price and stock of each combination of type values
 * (productTypePrices, keyed by the comma-joined values as zuhe), its ratings (prodRatings: count,
 * share rated good, the newest two), the seller's running promotions and other products. A
 * shop's page (getSeller2), its categories (sellerCategories, a product's sellerCategoryId) and
 * products (getMyProductListBeans) are the seller's products on sale. A product's ratings
 * (getProdRatings), filtered by rates (1 good, 2 neutral, 3 bad) or pictures, newest first. A search
 * (sellerIndex/shoppingCategoryBean; getPublishSaleFront: the products on promotion) filters the
 * country's products by category, key word, home section and price range, sorted by the sort code,
 * with the country's shoppingFilters; a shop search (qjdIndex) filters the country's shops. Hot
 * search words are a sysParameter's comma-separated words.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ShoppingProductsArea {
    static final String SHOP = "2.";
    static final int PAGE = 6;

    private ShoppingProductsArea() {
    }

    static void register(StandInServer s) {
        s.route("api.example", "/mobilePhone/sellerIndex/shoppingIndexBean2", ShoppingProductsArea::index);
        s.route("api.example", "/mobilePhone/sellerIndex/shoppingIndexBean2Products", (r, st) ->
                page(products(st, r.p("categorypath"), r.p("countryId")), r.page("pageId")));
        // the shop's categories, each with its sub-categories
        s.route("api.example", "/mobilePhone/sellerIndex/getCategoryFl", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject category : children(st, SHOP)) {
                JsonObject c = category.deepCopy();
                JsonArray subs = new JsonArray();
                for (JsonObject sub : children(st, Store.str(category, "categorypath"))) {
                    subs.add(sub);
                }
                c.add("subCategorys", subs);
                out.add(c);
            }
            return out;
        });
        // a category's products (categorypath), a product search (searchKey) or a home section's
        // products (recommendedTypeId); priceRange "low-high" on the price paid, px a sort code
        s.route("api.example", "/mobilePhone/sellerIndex/shoppingCategoryBean", (r, st) -> categoryBean(r, st, false));
        // the same over the products on promotion
        s.route("api.example", "/mobilePhone/sellerIndex/getPublishSaleFront", (r, st) -> categoryBean(r, st, true));
        s.route("api.example", "/mobilePhone/global/productSearchKeyWords", (r, st) -> keyWords(st, "ProductSearchKeyWords", r.p("locale")));
        // a shop's page (SellersBean): the seller, its categories, its products on sale, its
        // images and running promotions; empty for an unknown seller
        s.route("api.example", "/mobilePhone/sellerIndex/getSeller2", (r, st) -> {
            JsonObject seller = st.find("sellers", "sellersId", r.p("sellersId"));
            if (seller == null) {
                return "";
            }
            JsonObject bean = new JsonObject();
            for (String f : new String[] {"sellersId", "appUserId", "name", "logo", "level", "tgLevel", "xj", "sellersType"}) {
                bean.add(f, seller.get(f));
            }
            String region = Store.str(seller, "regionPath");
            bean.addProperty("currencyFh", currency(st, region.substring(0, region.indexOf('.'))));
            bean.add("categorys", sellerCategories(st, r.p("sellersId")));
            JsonArray products = new JsonArray();
            for (JsonObject p : shopProducts(st, r.p("sellersId"), null, null, null)) {
                products.add(p);
            }
            bean.add("products", products);
            JsonArray images = new JsonArray();
            for (JsonObject img : st.where("sellerImgs", "sellersId", r.p("sellersId"))) {
                images.add(img);
            }
            bean.add("sellerImgs", images);
            JsonArray promotions = new JsonArray();
            for (JsonObject promotion : CouponsArea.running(st, r.p("sellersId"))) {
                promotions.add(promotion);
            }
            bean.add("promotions", promotions);
            // the user's favourite of the shop: its id, which the page sends back to remove it
            bean.addProperty("isSc", FavouritesArea.mine(st, r.uid("skyiw"), FavouritesArea.SELLER, r.p("sellersId")));
            return bean;
        });
        // a product's types and their combinations, for changing a cart item's type
        s.route("api.example", "/mobilePhone/product/getProductGg", ShoppingProductsArea::detail);
        s.route("api.example", "/mobilePhone/product/getProdRatings", ShoppingProductsArea::ratingPage);
        s.route("api.shop.example", "/mobilePhone/product/getProdRatings", ShoppingProductsArea::ratingPage);
        // the user's own ratings of a bought item (appUserId encoded)
        s.route("api.shop.example", "/mobilePhone/product/getItemProdRatings", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject rating : ratings(st, st.where("prodRatings", "orderItemId", r.p("orderItemId")))) {
                if (Store.str(rating, "productId").equals(r.p("productId")) && r.uid("appUserId") != null
                        && Store.num(rating, "appUserId") == r.uid("appUserId")) {
                    out.add(rating);
                }
            }
            return out;
        });
        // a product's page (Product, from an ad or a local seller's products): with its seller,
        // pictures and rating counts
        s.route("api.shop.example", "/mobilePhone/product/getProduct", (r, st) -> {
            JsonObject p = st.find("products", "productId", r.p("productId"));
            if (p == null) {
                return "";
            }
            JsonObject bean = rated(st, p);
            JsonObject seller = st.find("sellers", "sellersId", Store.num(p, "sellersId"));
            if (seller != null) {
                bean.add("sellers", LocalBusinessArea.listItem(st, seller, null, null));
            }
            JsonArray media = new JsonArray();
            for (JsonObject m : st.where("productMedias", "productId", r.p("productId"))) {
                media.add(m);
            }
            bean.add("productMedias", media);
            return bean;
        });
        // a home section's products (recommendedTypeId), ten a page
        s.route("api.example", "/mobilePhone/product/getRecommendedProduct", (r, st) -> {
            JsonObject type = st.find("recommendedTypes", "recommendedTypeId", r.p("recommendedTypeId"));
            JsonArray out = new JsonArray();
            int page = r.page("pageId");
            for (int i = (page - 1) * 10; type != null && type.has("productIds") && i < type.getAsJsonArray("productIds").size() && i < page * 10; i++) {
                out.add(listBean(st, st.find("products", "productId", type.getAsJsonArray("productIds").get(i).getAsLong())));
            }
            return out;
        });
        s.route("api.example", "/mobilePhone/global/sellersSearchKeyWords", (r, st) -> keyWords(st, "SellersSearchKeyWords", r.p("locale")));
        // shop search (ShoppingSellersBean, plain Gson): the country's shops by key word in the
        // name or description, category, lowest rating (praiseRate); px 1 best rated first, else
        // highest level first; ten a page
        s.route("api.example", "/mobilePhone/sellerIndex/qjdIndex", (r, st) -> {
            JsonObject bean = new JsonObject();
            JsonArray categories = new JsonArray();
            for (JsonObject c : children(st, SHOP)) {
                categories.add(LocalBusinessArea.textDates(c));
            }
            bean.add("categorys", categories);
            JsonObject filters = st.find("shoppingFilters", "countryId", r.p("countryId"));
            if (filters != null) {
                bean.add("praiseRate", filters.get("sellerPraiseRates"));
                bean.add("px", filters.get("sellerPx"));
            }
            String key = LocalBusinessArea.opt(r, "keyWords");
            String path = LocalBusinessArea.opt(r, "categorypath");
            String rate = LocalBusinessArea.opt(r, "praiseRate");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject seller : st.where("sellers", "sellersType", 1)) {
                String text = (Store.str(seller, "name") + " " + Store.str(seller, "shDesc")).toLowerCase();
                if (Store.under(Store.str(seller, "regionPath"), r.p("countryId"))
                        && (key == null || text.contains(key.toLowerCase()))
                        && (path == null || Store.under(Store.str(seller, "categoryPath"), path))
                        && (rate == null || Double.parseDouble(Store.str(seller, "xj")) >= Double.parseDouble(rate))) {
                    found.add(seller);
                }
            }
            final String px = r.p("px");
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return "1".equals(px) ? Double.compare(Double.parseDouble(Store.str(b, "xj")), Double.parseDouble(Store.str(a, "xj")))
                            : Long.compare(Store.num(b, "level"), Store.num(a, "level"));
                }
            });
            bean.add("sellers", page(found, r.page("pageId"), 10));
            return bean;
        });
        s.route("api.example", "/mobilePhone/category/getMyCategory", (r, st) -> sellerCategories(st, r.p("sellersId")));
        // a shop's products (ProductListBean), ten a page: of a shop category, with a key word in
        // the name; pxType 1 best sellers, 2 cheapest, 3 dearest first, else newest first
        s.route("api.example", "/mobilePhone/product/getMyProductListBeans", (r, st) -> {
            List<JsonObject> found = shopProducts(st, r.p("sellersId"), LocalBusinessArea.opt(r, "sellerCategoryId"),
                    LocalBusinessArea.opt(r, "searchKey"), r.p("pxType"));
            JsonArray out = new JsonArray();
            int page = r.page("pageId");
            for (int i = (page - 1) * 10; i < found.size() && i < page * 10; i++) {
                JsonObject p = listBean(st, found.get(i));
                addTypes(st, p, p);
                out.add(p);
            }
            return out;
        });
    }

    /** A product as a list's ProductListBean: with its seller's currency sign and place. */
    private static JsonObject listBean(Store st, JsonObject row) {
        JsonObject p = row.deepCopy();
        JsonObject seller = st.find("sellers", "sellersId", Store.num(p, "sellersId"));
        String region = Store.str(seller, "regionPath");
        p.addProperty("currencyFh", currency(st, region.substring(0, region.indexOf('.'))));
        p.add("fromPathName", seller.get("regionName"));
        return p;
    }

    /** A shop's categories in their order, each with its count of products on sale. */
    private static JsonArray sellerCategories(Store st, String sellersId) {
        List<JsonObject> rows = st.where("sellerCategories", "sellersId", sellersId);
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(a, "seq"), Store.num(b, "seq"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject bean = c.deepCopy();
            bean.addProperty("productCount", shopProducts(st, sellersId, Store.str(c, "sellerCategoryId"), null, null).size());
            out.add(bean);
        }
        return out;
    }

    /** A shop's products on sale, of a shop category and with a key word when given, sorted by pxType. */
    private static List<JsonObject> shopProducts(Store st, String sellersId, String sellerCategoryId, String key, final String px) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : st.where("products", "sellersId", sellersId)) {
            if (Store.num(p, "proType") == 1 && Store.num(p, "status") == 1
                    && (sellerCategoryId == null || sellerCategoryId.equals(Store.str(p, "sellerCategoryId")))
                    && (key == null || Store.str(p, "productName").toLowerCase().contains(key.toLowerCase()))) {
                out.add(p);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return "1".equals(px) ? Long.compare(Store.num(b, "buyCount"), Store.num(a, "buyCount"))
                        : "2".equals(px) ? Double.compare(paid(a), paid(b)) : "3".equals(px) ? Double.compare(paid(b), paid(a))
                        : Long.compare(Store.num(b, "productId"), Store.num(a, "productId"));
            }
        });
        return out;
    }

    /** A search result page (ShoppingCategoryBean, read with plain Gson: dates as text), eight products a page. */
    private static JsonObject categoryBean(Req r, Store st, boolean onPromotion) {
        String path = LocalBusinessArea.opt(r, "categorypath");
        JsonObject bean = new JsonObject();
        bean.addProperty("currencyFh", currency(st, r.p("countryId")));
        JsonArray categories = new JsonArray();
        for (JsonObject c : children(st, path == null ? SHOP : path)) {
            categories.add(LocalBusinessArea.textDates(c));
        }
        bean.add("categorys", categories);
        JsonArray ads = new JsonArray();
        for (JsonObject ad : st.where("advertisements", "positionname", path)) {
            if (Store.num(ad, "status") == 1 && Store.under(r.p("regionPath"), Store.str(ad, "regionPath"))) {
                ads.add(ad);
            }
        }
        bean.add("advertisements", ads);
        JsonObject filters = st.find("shoppingFilters", "countryId", r.p("countryId"));
        if (filters != null) {
            bean.add("priceRanges", filters.get("priceRanges"));
            bean.add("px", filters.get("px"));
        }
        String key = LocalBusinessArea.opt(r, "searchKey");
        String range = LocalBusinessArea.opt(r, "priceRange");
        JsonObject type = st.find("recommendedTypes", "recommendedTypeId", LocalBusinessArea.opt(r, "recommendedTypeId"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject p : products(st, path, r.p("countryId"))) {
            double paid = paid(p);
            if ((key == null || Store.str(p, "productName").toLowerCase().contains(key.toLowerCase()))
                    && (!onPromotion || Store.num(p, "promotionPrice") > 0)
                    && (type == null || (type.has("productIds") && type.getAsJsonArray("productIds").contains(p.get("productId"))))
                    && (range == null || (paid >= Double.parseDouble(range.split("-")[0])
                            && (range.endsWith("-") || paid < Double.parseDouble(range.split("-")[1]))))) {
                JsonObject c = p.deepCopy();
                c.add("createTime", LocalBusinessArea.textDate(Store.num(p, "createTime")));
                found.add(c);
            }
        }
        final String px = r.p("px");
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                // 2: cheapest first, 3: dearest first, 4: newest first; else best sellers first
                return "2".equals(px) ? Double.compare(paid(a), paid(b)) : "3".equals(px) ? Double.compare(paid(b), paid(a))
                        : "4".equals(px) ? Long.compare(Store.num(b, "productId"), Store.num(a, "productId"))
                        : Long.compare(Store.num(b, "buyCount"), Store.num(a, "buyCount"));
            }
        });
        JsonArray hot = new JsonArray();
        int page = r.page("pageId");
        for (int i = (page - 1) * 8; i < found.size() && i < page * 8; i++) {
            hot.add(found.get(i));
        }
        bean.add("hotProducts", hot);
        return bean;
    }

    /** The price a buyer pays: the promotion price when there is one. */
    static double paid(JsonObject p) {
        return Store.num(p, "promotionPrice") > 0 ? p.get("promotionPrice").getAsDouble() : p.get("price").getAsDouble();
    }

    /** Hot search words: a parameter's comma-separated words in the locale's language. */
    static JsonArray keyWords(Store st, String numb, String locale) {
        JsonArray out = new JsonArray();
        JsonObject p = st.find("sysParameters", "numb", numb);
        for (String word : p == null ? new String[0] : Store.str(p, RecruitmentArea.column(locale)).split(",")) {
            out.add(word);
        }
        return out;
    }

    /** One product's detail page (ProductFrontBean), or an empty answer for an unknown product. */
    static Object detail(Req r, Store st) {
        JsonObject p = st.find("products", "productId", r.p("productId"));
        if (p == null) {
            return "";
        }
        JsonObject bean = rated(st, p);
        bean.addProperty("currencyFh", currency(st, r.p("countryId")));
        bean.addProperty("isCollection", FavouritesArea.mine(st, r.uid("akhivdu"), FavouritesArea.PRODUCT, Store.num(p, "productId")));
        bean.addProperty("collectionCount", FavouritesArea.count(st, FavouritesArea.PRODUCT, Store.num(p, "productId")));
        if (!bean.has("fullDesc")) {
            bean.addProperty("fullDesc", "<p>" + Store.str(p, "shortDesc") + "</p>");
        }
        JsonObject seller = st.find("sellers", "sellersId", Store.num(p, "sellersId"));
        if (seller != null) {
            bean.add("sellerName", seller.get("name"));
            bean.add("sellerLogo", seller.get("logo"));
            bean.add("sellerLevel", seller.get("level"));
            bean.add("sellerTel", seller.get("phone"));
            bean.add("fromPathName", seller.get("regionName"));
            if (!bean.has("appUserId")) {
                bean.add("appUserId", seller.get("appUserId"));
            }
            JsonArray others = new JsonArray();
            int onSale = 0;
            for (JsonObject o : st.where("products", "sellersId", Store.num(seller, "sellersId"))) {
                if (Store.num(o, "status") == 1 && Store.num(o, "proType") == Store.num(p, "proType")) {
                    onSale++;
                    if (Store.num(o, "productId") != Store.num(p, "productId") && others.size() < PAGE) {
                        others.add(o);
                    }
                }
            }
            bean.addProperty("sellerCpSl", onSale);
            bean.addProperty("sellerScRs", FavouritesArea.count(st, FavouritesArea.SELLER, Store.num(seller, "sellersId")));
            bean.add("qtProduct", others);
            JsonArray promotions = new JsonArray();
            for (JsonObject promotion : CouponsArea.running(st, Store.str(seller, "sellersId"))) {
                promotions.add(promotion);
            }
            bean.add("promotionSjProdBeans", promotions);
        }
        addTypes(st, p, bean);
        JsonArray newest = new JsonArray();
        for (JsonObject rating : ratings(st, st.where("prodRatings", "productId", Store.num(p, "productId")))) {
            if (newest.size() < 2) {
                newest.add(rating);
            }
        }
        bean.add("prodRatings", newest);
        return bean;
    }

    /** A copy of the product with its count of ratings and the share of them rated good (rates 1), in percent. */
    static JsonObject rated(Store st, JsonObject p) {
        JsonObject bean = p.deepCopy();
        List<JsonObject> ratings = st.where("prodRatings", "productId", Store.num(p, "productId"));
        int good = 0;
        for (JsonObject rating : ratings) {
            good += Store.num(rating, "rates") == 1 ? 1 : 0;
        }
        bean.addProperty("customerRating", ratings.size());
        bean.addProperty("customerRatingGood", ratings.isEmpty() ? 0 : good * 100 / ratings.size());
        return bean;
    }

    /** Ratings newest first, each with its author's name and head portrait, or "Anonymous" as its name. */
    static List<JsonObject> ratings(Store st, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rating : rows) {
            JsonObject c = rating.deepCopy();
            JsonObject user = st.find("appUsers", "appUserId", Store.num(rating, "appUserId"));
            c.addProperty("userName", "Anonymous");
            if (user != null && Store.num(rating, "anonymous") == 0) {
                c.add("userName", user.get("userName"));
                c.add("headPortrait", user.get("headPortrait"));
            }
            out.add(c);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(b, "createTime"), Store.num(a, "createTime"));
            }
        });
        return out;
    }

    /** A product's ratings, ten a page: of the rates asked for (1 good, 2 neutral, 3 bad); hasImg 1 with pictures. */
    private static JsonArray ratingPage(Req r, Store st) {
        String rates = LocalBusinessArea.opt(r, "rates");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject rating : ratings(st, st.where("prodRatings", "productId", r.p("productId")))) {
            if ((rates == null || rates.equals(Store.str(rating, "rates")))
                    && (LocalBusinessArea.opt(r, "hasImg") == null || Store.num(rating, "hasImg") == 1)) {
                found.add(rating);
            }
        }
        JsonArray out = new JsonArray();
        int page = r.page("pageId");
        for (int i = (page - 1) * 10; i < found.size() && i < page * 10; i++) {
            out.add(found.get(i));
        }
        return out;
    }

    /** The home page (no categorypath) or the page of one category (ShoppingIndexBean2). */
    private static JsonObject index(Req r, Store st) {
        String path = r.p("categorypath");
        String regionPath = r.p("regionPath");
        JsonObject bean = new JsonObject();
        bean.addProperty("currencyFh", currency(st, r.p("countryId")));
        JsonArray top = new JsonArray();
        top.add(st.find("categories", "categorypath", SHOP));
        for (JsonObject c : children(st, SHOP)) {
            top.add(c);
        }
        bean.add("topCategorys", top);
        JsonArray shortcuts = new JsonArray();
        for (JsonObject c : path == null ? st.where("categories", "ydIsfrontmenu", 1) : children(st, path)) {
            shortcuts.add(c);
        }
        bean.add("goodCategorys", shortcuts);
        JsonArray ads = new JsonArray();
        for (JsonObject ad : st.where("advertisements", "positionname", path == null ? "shoppingIndex" : path)) {
            if (Store.num(ad, "status") == 1 && Store.under(regionPath, Store.str(ad, "regionPath"))) {
                ads.add(ad);
            }
        }
        bean.add("advertisements", ads);
        JsonArray news = new JsonArray();
        for (JsonObject content : st.table("contents")) {
            String contentPath = Store.str(content, "categoryPath");
            if ((path == null ? contentPath == null : path.equals(contentPath))
                    && Store.under(regionPath, Store.str(content, "regionPath"))) {
                news.add(content);
            }
        }
        bean.add("contents", news);
        JsonArray banners = new JsonArray();
        if (path == null) {
            for (JsonObject type : st.where("promotionTypes", "isFront", 1)) {
                if (Store.under(regionPath, Store.str(type, "regionPath"))) {
                    banners.add(type);
                }
            }
        }
        bean.add("promotionTypes", banners);
        JsonArray sections = new JsonArray();
        for (JsonObject type : st.table("recommendedTypes")) {
            String typePath = Store.str(type, "categoryPath");
            if ((path == null ? typePath == null : path.equals(typePath))
                    && Store.under(regionPath, Store.str(type, "regionPath"))) {
                sections.add(section(st, type));
            }
        }
        bean.add("houdong", sections);
        bean.add("hotProducts", page(products(st, path, r.p("countryId")), 1));
        return bean;
    }

    /** A home section (ShoppingIndexBean2Hd): its products, or its sellers with four products each. */
    private static JsonObject section(Store st, JsonObject type) {
        JsonObject hd = new JsonObject();
        for (String f : new String[] {"ptype", "recommendTitle", "recommendedTypeId", "titleUrl", "typeNum"}) {
            if (type.has(f)) {
                hd.add(f, type.get(f));
            }
        }
        JsonArray products = new JsonArray();
        if (type.has("productIds")) {
            for (int i = 0; i < type.getAsJsonArray("productIds").size(); i++) {
                JsonObject p = st.find("products", "productId", type.getAsJsonArray("productIds").get(i).getAsLong());
                JsonObject cp = new JsonObject();
                for (String f : new String[] {"productId", "productName", "defImg", "price", "promotionPrice", "buyCount"}) {
                    cp.add(f, p.get(f));
                }
                cp.add("location", p.get("regionName"));
                products.add(cp);
            }
        }
        hd.add("products", products);
        JsonArray sellers = new JsonArray();
        if (type.has("sellersIds")) {
            for (int i = 0; i < type.getAsJsonArray("sellersIds").size(); i++) {
                JsonObject seller = st.find("sellers", "sellersId", type.getAsJsonArray("sellersIds").get(i).getAsLong());
                JsonObject dp = new JsonObject();
                dp.add("sellersId", seller.get("sellersId"));
                dp.add("sellerName", seller.get("name"));
                dp.add("dpUrl", seller.get("logo"));
                dp.add("location", seller.get("regionName"));
                int n = 0;
                for (JsonObject p : st.where("products", "sellersId", Store.num(seller, "sellersId"))) {
                    if (Store.num(p, "proType") == 1 && n < 4) {
                        n++;
                        dp.add("productId" + n, p.get("productId"));
                        dp.add("productName" + n, p.get("productName"));
                        dp.add("defImg" + n, p.get("defImg"));
                        dp.add("price" + n, p.get("price"));
                    }
                }
                sellers.add(dp);
            }
        }
        hd.add("sellers", sellers);
        return hd;
    }

    /** The shop's products on sale in a country, under a category when given, best sellers first. */
    static List<JsonObject> products(Store st, String categoryPath, String countryId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : st.where("products", "proType", 1)) {
            JsonObject seller = st.find("sellers", "sellersId", Store.num(p, "sellersId"));
            if (Store.num(p, "status") == 1
                    && Store.under(Store.str(p, "categoryPath"), categoryPath == null ? SHOP : categoryPath)
                    && seller != null && Store.under(Store.str(seller, "regionPath"), countryId)) {
                out.add(p);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(b, "buyCount"), Store.num(a, "buyCount"));
            }
        });
        return out;
    }

    static JsonArray page(List<JsonObject> rows, int page) {
        return page(rows, page, PAGE);
    }

    static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The direct sub-categories of a category path, in their order. */
    static List<JsonObject> children(Store st, String path) {
        JsonObject parent = st.find("categories", "categorypath", path);
        List<JsonObject> out = parent == null ? new ArrayList<JsonObject>()
                : st.where("categories", "parentId", Store.num(parent, "categoryid"));
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(a, "seq"), Store.num(b, "seq"));
            }
        });
        return out;
    }

    /** The currency sign of a country (its region row's currencyFh). */
    static String currency(Store st, String countryId) {
        JsonObject country = st.find("regions", "regionId", countryId);
        return country == null ? null : Store.str(country, "currencyFh");
    }

    /** The product's types and their combinations' prices (keyed by zuhe), as ProductFrontBean reads them. */
    private static void addTypes(Store st, JsonObject p, JsonObject bean) {
        JsonArray types = new JsonArray();
        for (JsonObject t : st.where("productTypes", "productId", Store.num(p, "productId"))) {
            types.add(t);
        }
        bean.add("productTypes", types);
        JsonObject prices = new JsonObject();
        for (JsonObject t : st.where("productTypePrices", "productId", Store.num(p, "productId"))) {
            prices.add(Store.str(t, "zuhe"), t);
        }
        bean.add("productTypesJg", prices);
    }
}
