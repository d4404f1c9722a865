package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.Coupon;

/**
 * 优惠券
 */
public interface CouponApi extends BaseApi<Coupon> {

    /**
     * 优惠券
     * @param handler
     * @param couponId
     */
    void loadCoupon(Handler handler, Integer couponId);
}
