package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;

import java.util.List;

/**
 * 产品获取
 */
public interface ProductApi extends BaseApi<Product> {

    /**
     * 单个产品获取
     * @param handler
     * @param id
     */
    void loadProduct(Handler handler, String id);

    void listSellerProducts(Handler handler, String sellersId, Integer pageId);

    /**
     * 评价产品
     * @param rating
     * @param images
     * @param handler
     */
    void rateProduct(ProdRating rating, List<String> images, Handler handler);
}
