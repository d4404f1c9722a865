package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.OrderSales;

import java.util.ArrayList;

/**
 * 订单销售API
 */
public interface OrderSalesApi extends BaseApi<OrderSales> {

    /**
     * 计算销售数据
     * @param sv
     * @param count1
     * @param count2
     * @param status
     * @return
     */
    OrderSales calculateSales(OrderSales sv, int count1, int count2, int status);

    /**
     * 所有订单管理数据获取
     * @param handler
     * @param sales
     * @param type
     */
    void listOrderSales(Handler handler, ArrayList<OrderSales> sales, Integer type);

    void loadOrderPreview(Handler handler, String[] productAndAmounts, String sellersId);

    void deleteOrderSales(Long orderSalesId, Handler handler);
}
