/*
 * Declares one action: orderCoupon for a promotion's Integer id, with a Handler.
 */
package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.Promotion;

public interface PromotionApi extends BaseApi<Promotion> {

    void orderCoupon(Handler handler, Integer promotionId);
}
