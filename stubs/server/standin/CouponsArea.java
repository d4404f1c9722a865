/*
 * Stand-in for the backend's area 'shopping: coupons/promotions' (endpoints.tsv): for now the
 * start-up reminder of a user's unused coupon (ydJson/ajax/myNoUsePromotion): the image path of the
 * promotion behind the user's first unused, unexpired coupon, or "" when there is none.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Date;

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
    }
}
