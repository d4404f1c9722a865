package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.Promotion;

/**
 * loadPromotion takes a boxed Integer id, so the signature allows null.
 */
public interface PromotionApi extends BaseApi<Promotion> {

    /**
     * 加载Promotion
     * @param handler
     * @param id
     */
    void loadPromotion(Handler handler, Integer id);
}
