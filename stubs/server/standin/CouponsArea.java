/*
 * Stand-in for the backend's area 'shopping: coupons/promotions' (endpoints.tsv): the start-up
 * reminder of a user's unused coupon (ydJson/ajax/myNoUsePromotion): the image path of the
 * promotion behind the user's first unused, unexpired coupon, or "" when there is none; and the
 * user's coupons (sale/getMyCoupon20181030): the unused, unexpired ones grouped by seller, as the
 * app's PromotionQBean (the seller with its coupons, each with its promotion's title, description
 * and image, expiry as yyyy-MM-dd), ten sellers a page; the user's gift certificates
 * (promotion/getMyGiftCertificate, GiftCertificate: expiry in epoch milliseconds, status 2 once
 * expired), ten a page. A shop's running promotions
 * (promotion/getSellersPromotion, lqState 1: the user holds its coupon); receiving a coupon of a
 * type-9 promotion (promotion/orderCoupon): "1" received, "2" none left (useCount reached
 * maxCount), "3" already held, "0" unknown user or no running promotion.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CouponsArea {
    private CouponsArea() {
    }

    static void register(StandInServer s) {
        s.route("api.example", "/mobilePhone/ydJson/ajax/myNoUsePromotion", (r, st) -> {
            long now = new Date().getTime();
            for (JsonObject coupon : st.where("coupons", "getAppUserId", r.uid("auoud"))) {
                JsonObject promotion = st.find("promotions", "promotionId", Store.num(coupon, "promotionId"));
                if (Store.num(coupon, "isUsed") == 0 && Store.num(coupon, "expireTime") > now && promotion != null) {
                    return Store.str(promotion, "imgUrl");
                }
            }
            return "";
        });
        // sfsids: the user; current?: the page (10 a page); status?: 1 usable, 2 expired, 3 used
        s.route("server.example", "/mobilePhone/promotion/getMyGiftCertificate", (r, st) -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject g : st.where("giftCertificates", "appUserId", r.uid("sfsids"))) {
                JsonObject c = g.deepCopy();
                c.remove("appUserId");
                if (Store.num(g, "status") == 1 && Store.num(g, "expireTime") <= new Date().getTime()) {
                    c.addProperty("status", 2);
                }
                if (r.p("status") == null || r.p("status").equals(Store.str(c, "status"))) {
                    mine.add(c);
                }
            }
            JsonArray out = new JsonArray();
            int from = (r.page("current") - 1) * 10;
            for (int i = from; i < Math.min(from + 10, mine.size()); i++) {
                out.add(mine.get(i));
            }
            return out;
        });
        // sjjsdf: the user; current: the page
        s.route("api.example", "/mobilePhone/sale/getMyCoupon20181030", (r, st) -> {
            long now = new Date().getTime();
            Map<Long, JsonObject> bySeller = new LinkedHashMap<Long, JsonObject>();
            for (JsonObject coupon : st.where("coupons", "getAppUserId", r.uid("sjjsdf"))) {
                JsonObject seller = st.find("sellers", "sellersId", Store.num(coupon, "sellersId"));
                JsonObject promotion = st.find("promotions", "promotionId", Store.num(coupon, "promotionId"));
                if (Store.num(coupon, "isUsed") != 0 || Store.num(coupon, "expireTime") <= now || seller == null || promotion == null) {
                    continue;
                }
                JsonObject group = bySeller.get(Store.num(seller, "sellersId"));
                if (group == null) {
                    group = new JsonObject();
                    for (String f : new String[] {"sellersId", "appUserId", "name", "logo", "level", "tgLevel", "xj", "sellersType"}) {
                        group.add(f, seller.get(f));
                    }
                    group.add("coupons", new JsonArray());
                    bySeller.put(Store.num(seller, "sellersId"), group);
                }
                JsonObject c = coupon.deepCopy();
                c.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Store.num(coupon, "expireTime"))));
                c.add("promotionIdName", promotion.get("promotionTitle"));
                c.add("promotionDescription", promotion.get("promotionDescription"));
                c.add("imgUrl", promotion.get("imgUrl"));
                group.getAsJsonArray("coupons").add(c);
            }
            List<JsonObject> groups = new ArrayList<JsonObject>(bySeller.values());
            JsonArray out = new JsonArray();
            int from = (r.page("current") - 1) * 10;
            for (int i = from; i < Math.min(from + 10, groups.size()); i++) {
                out.add(groups.get(i));
            }
            return out;
        });
        s.route("api.example", "/mobilePhone/promotion/getSellersPromotion", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject promotion : running(st, r.p("sellersId"))) {
                promotion.addProperty("lqState", held(st, r.uid("sfsids"), promotion) ? 1 : 0);
                out.add(promotion);
            }
            return out;
        });
        s.route("api.shop.example", "/mobilePhone/promotion/orderCoupon", (r, st) -> {
            Long userId = r.uid("sfsids");
            JsonObject promotion = st.find("promotions", "promotionId", r.p("promotionId"));
            if (userId == null || st.find("appUsers", "appUserId", userId) == null || promotion == null
                    || Store.num(promotion, "promotionType") != 9 || Store.num(promotion, "status") != 1
                    || Store.num(promotion, "expireTime") <= new Date().getTime()) {
                return "0";
            }
            if (held(st, userId, promotion)) {
                return "3";
            }
            if (Store.num(promotion, "useCount") >= Store.num(promotion, "maxCount")) {
                return "2";
            }
            JsonObject seller = st.find("sellers", "sellersId", Store.num(promotion, "sellersId"));
            JsonObject coupon = new JsonObject();
            long id = st.nextId("coupons", "couponId");
            coupon.addProperty("couponId", id);
            coupon.addProperty("couponNo", String.format("C%04d", id));
            coupon.addProperty("getAppUserId", userId);
            coupon.add("promotionId", promotion.get("promotionId"));
            coupon.add("sellersId", promotion.get("sellersId"));
            coupon.add("sellerName", seller == null ? null : seller.get("name"));
            coupon.add("disAmt", promotion.get("discount"));
            coupon.add("orderSubtotalAmt", promotion.get("orderSubtotalAmt"));
            coupon.addProperty("isUsed", 0);
            coupon.addProperty("status", 1);
            coupon.add("expireTime", promotion.get("expireTime"));
            st.table("coupons").add(coupon);
            promotion.addProperty("useCount", Store.num(promotion, "useCount") + 1);
            return "1";
        });
    }

    /** A shop's running promotions (status 1, unexpired), their dates as yyyy-MM-dd. */
    static List<JsonObject> running(Store st, String sellersId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonObject promotion : st.where("promotions", "sellersId", sellersId)) {
            if (Store.num(promotion, "status") == 1 && Store.num(promotion, "expireTime") > new Date().getTime()) {
                JsonObject p = promotion.deepCopy();
                p.addProperty("startTime", day.format(new Date(Store.num(promotion, "startTime"))));
                p.addProperty("expireTime", day.format(new Date(Store.num(promotion, "expireTime"))));
                out.add(p);
            }
        }
        return out;
    }

    private static boolean held(Store st, Long userId, JsonObject promotion) {
        for (JsonObject coupon : st.where("coupons", "getAppUserId", userId)) {
            if (Store.num(coupon, "promotionId") == Store.num(promotion, "promotionId")) {
                return true;
            }
        }
        return false;
    }
}
