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
     * @param sellersId
     */
    void loadSeller(Handler handler, String sellersId);

    /**
     * 获取所有商户列表
     * @param handler
     * @param categoryPath
     * @param pageId
     * @param isSale
     * @param isFj
     * @param list
     */
    void listSellers(Handler handler, String categoryPath, int pageId, int isSale, int isFj, ArrayList<Sellers> list);

    void redeemScanned(Handler handler, String total, String doType, String numIndex, Integer sellersId);

    /**
     * 获取所有商户列表
     * @param handler
     * @param keyWords
     * @param regionPath
     * @param categoryPath
     * @param isSale
     * @param isFj
     */
    void searchSellersByArea(Handler handler, String keyWords, String regionPath, String categoryPath, String isSale, String isFj);

    void saveOrder(Handler handler, String[] productIdAndCount, String notes, String sellersId, String couponNo, Integer integral, Integer gold, String[] certificateId);

    void saveSellerComment(SellerComment comment, List<String> srcPathList, Integer srId, String sellersId, int uid, Handler handler);

    /**
     * 搜索商户
     */
    void listSellersByCity(String keyWords, String regionPath, Handler handler, int pageID, int isSale, int isFj, ArrayList<Sellers> list);

    /**
     * 按区域整理商户
     */
    void listSellersByRegion(String keyWords, String regionPath, String categoryPath, Handler handler, int pageID, int isSale, int isFj, ArrayList<Sellers> list);

    void loadSellersIndex(Handler handler, String categoryId);
}
