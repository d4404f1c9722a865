package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.dao.pojo.SellerComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户
 */
public interface SellersApi extends BaseApi<Sellers> {

    /**
     * 商户
     * @param handler
     * @param type
     */
    void loadSeller(Handler handler, String type);

    /**
     * 获取所有商户列表
     * @param handler
     * @param tid
     * @param idx
     * @param qty
     * @param pageIndex
     * @param list
     */
    void listSellers(Handler handler, String tid, int idx, int qty, int pageIndex, ArrayList<Sellers> list);

    /**
     * 获取所有商户列表
     * @param handler
     * @param type
     * @param catId
     * @param typeId
     * @param search
     */
    void searchSellers(Handler handler, String type, String catId, String typeId, Integer search);

    /**
     * 获取所有商户列表
     * @param handler
     * @param id
     * @param article
     * @param search
     * @param g
     * @param type
     */
    void searchSellersByArea(Handler handler, String id, String article, String search, String g, String type);

    /**
     * 获取所有商户列表
     * @param handler
     * @param loginUserId
     * @param longStr
     * @param loginPwd
     * @param latStr
     * @param startIndex
     * @param numExpression
     * @param type
     */
    void filterSellers(Handler handler, String[] loginUserId, String longStr, String loginPwd, String latStr, Integer startIndex, Integer numExpression, String[] type);

    /**
     * The handler comes last here, while most methods in this interface take it first. i is a
     * primitive int and cannot be null, whereas id is a boxed Integer. listSellersByCity and
     * listSellersByRegion put the handler between their String filters and their int paging
     * values. filterSellers takes String arrays where the others take single Strings.
     */
    void saveSellerComment(SellerComment comment, List<String> selectLists, Integer id, String uid, int i, Handler handler);

    /**
     * 搜索商户
     */
    void listSellersByCity(String userId, String type, Handler handler, int tid, int page, int size, ArrayList<Sellers> list);

    /**
     * 按区域整理商户
     */
    void listSellersByRegion(String userId, String type, String parentType, Handler handler, int tid, int page, int size, ArrayList<Sellers> list);

    /**
     * 根据ID删除商户信息
     * @param handler
     * @param type
     */
    void deleteSeller(Handler handler, String type);
}
