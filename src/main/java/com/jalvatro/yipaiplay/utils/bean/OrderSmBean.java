package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.pojo.UserAddress;
import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.util.List;

/**
 * OrderSmBean
 */
public class OrderSmBean  implements Serializable{


    /**
     * 订单的值
     */
    private String      myKey;


    /**
     * 勾扣币数量
     */
    private Integer     gold;


    /**
     * 币种符号
     */
    private String      currencyFh;


    /**
     * 时间
     */
    private long addTime;

    /**
     * Primitive long, so an unset time reads 0.
     */
    public long getAddTime() {
		return addTime;
	}


	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}


	/**
     * 支付方式
     */
    private List<PaymentMethod> paymentMethod;


    /**
     * 收货地址
     */
    private List<UserAddress>   address;


    /**
     * 商品列表
     */
    private List<OrderItemBean> orderItemBeans;

    public List<UserAddress> getAddress() {
        return address;
    }


    public String getCurrencyFh() {
        return currencyFh;
    }


    /**
     * Integer, so this returns null when unset.
     */
    public Integer getGold() {
        return gold;
    }


    public String getMyKey() {
        return myKey;
    }


    public List<OrderItemBean> getOrderItemBeans() {
        return orderItemBeans;
    }


    public List<PaymentMethod> getPaymentMethod() {
        return paymentMethod;
    }


    public void setAddress(List<UserAddress> address) {
        this.address = address;
    }


    /**
     * Besides the field, this writes the symbol into the static Constants.currencySymbol, so
     * whichever bean last had this called sets that shared value for all readers. A null argument
     * overwrites it with null. OrderXqBean.setCurrencyFh does the same.
     */
    public void setCurrencyFh(String currencyFh) {
        this.currencyFh = currencyFh;
        Constants.currencySymbol = currencyFh;
    }


    public void setGold(Integer gold) {
        this.gold = gold;
    }


    public void setMyKey(String myKey) {
        this.myKey = myKey;
    }


    public void setOrderItemBeans(List<OrderItemBean> orderItemBeans) {
        this.orderItemBeans = orderItemBeans;
    }


    public void setPaymentMethod(List<PaymentMethod> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }


}
