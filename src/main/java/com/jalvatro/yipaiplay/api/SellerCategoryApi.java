/*
 * Declares a single lookup of a seller category by string id, with a Handler.
 */
package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.SellerCategory;

public interface SellerCategoryApi extends BaseApi<SellerCategory> {

    /**
     * 指定SellerCategory
     * @param handler
     * @param id
     */
    void loadSellerCategory(Handler handler, String id);
}
