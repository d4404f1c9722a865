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

    /**
     * 订单销售搜索数据
     * @param handler
     * @param args
     * @param state
     */
    void searchOrderSales(Handler handler, String[] args, String state);

    /**
     * The handler comes last here, unlike the other methods in this interface. aLong is a boxed
     * Long, so null is allowed. calculateSales is the only method here that returns a value.
     */
    void loadOrderSales(Long aLong, Handler handler);
}
