package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.SellerComment;

import java.util.List;

/**
 * 商铺评论API
 */
public interface SellerCommentApi extends BaseApi<SellerComment> {

    /**
     * Takes two ids of different types, an Integer id and a String id1. pageSellerComments below
     * takes sellerId as a String.
     */
    void loadSellerComments(Handler handler, Integer id, String id1);

    /**
     * 指定用户评论
     * @param handler
     * @param list
     * @param sellerId
     * @param idx
     */
    void pageSellerComments(Handler handler, List<SellerComment> list, String sellerId, Integer idx);

    /**
     * 单个评论
     * @param handler
     * @param id
     */
    void loadSellerComment(Handler handler, String id);
}
