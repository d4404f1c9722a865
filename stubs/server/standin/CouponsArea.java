/*
 * Stand-in for the backend's area 'shopping: coupons/promotions' (endpoints.tsv): the start-up
 * reminder of a user's unused coupon (ydJson/ajax/myNoUsePromotion): the image path of the
 * promotion behind the user's first unused, unexpired coupon, or "" when there is none; and the
 * user's coupons (sale/getMyCoupon20181030): the unused, unexpired ones grouped by seller, as the
 * app's PromotionQBean (the seller with its coupons, each with its promotion's title, description
 * and image, expiry as yyyy-MM-dd), ten sellers a page; the user's gift certificates
 * (promotion/getMyGiftCertificate, GiftCertificate: expiry in epoch milliseconds, status 2 once
 * expired), ten a page.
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
    }
}
