/*
 * Carries one order's sale data as plain mutable state: identifiers, shipping and payment status
 * codes, amounts, recipient details, payment method data, a sellers list and a single Product.
 * Each getter returns its field as stored and each setter assigns it, with one exception:
 * setCurrencyFh also writes the static Constants.currencySymbol, so every instance shares that
 * value with the others and with JfDhProductDetail. No method checks or converts its input, and
 * nothing links the amount fields to each other, so keeping them consistent is up to the callers.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class JfDhOrderSales implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized forms readable after compatible field changes;
     * changing the number makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7673313689964883193L;
    private Long orderSalesId;

    private String orderNo;

    private Short shippingStatus;

    private Short paymentStatus;

    /**
     * Held as a String rather than a date type, so no parsing or format check happens here;
     * whatever text the caller sets is returned unchanged.
     */
    private String paymentTime;

    /**
     * The amount fields use different types: total, subtotal and rmbTotal are double, price is int
     * and saveMoneyTotal is BigDecimal. A double stores binary fractions, so 0.1 is kept only
     * approximately, while price can hold whole numbers only.
     */
    private double total;

    private double subtotal;

    private String receiveUser;

    private String receiveAddress;

    private String receiveTelephone;

    private String receiveCity;

    private Long orderItemId;

    /**
     * Primitive fields such as quantity, price and integralPayCount read as 0 when never set,
     * whereas wrapper fields such as goldPayCount, payType and buyType read as null, so an unset
     * quantity looks the same as a real 0.
     */
    private int quantity;

    private Short buyType;

    private int price;

    private String promotionMsg;

    private double rmbTotal;

    private Integer payType;

    private BigDecimal saveMoneyTotal;

    private String paymentMethodReqUrl;

    private Integer goldPayCount;

    private int integralPayCount;

    private String currencyFh;

    private String paymentMethodName;

    /**
     * setSellers stores the list by reference and getSellers returns that same list, so later
     * changes the caller makes to it show through this object; a null list stays null.
     */
    private List<Sellers> sellers;

    private Product jfdhProduct;//积分商品


    public Short getBuyType() {
        return buyType;
    }

    public String getCurrencyFh() {
        return currencyFh;
    }

    public Integer getGoldPayCount() {
        return goldPayCount;
    }

    public int getIntegralPayCount() {
        return integralPayCount;
    }

    public Product getJfdhProduct() {
        return jfdhProduct;
    }

    public Long getOrderItemId() {
        return orderItemId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Long getOrderSalesId() {
        return orderSalesId;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public String getPaymentMethodReqUrl() {
        return paymentMethodReqUrl;
    }

    public Short getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public int getPrice() {
        return price;
    }

    public String getPromotionMsg() {
        return promotionMsg;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getReceiveTelephone() {
        return receiveTelephone;
    }

    public String getReceiveUser() {
        return receiveUser;
    }

    public double getRmbTotal() {
        return rmbTotal;
    }

    public BigDecimal getSaveMoneyTotal() {
        return saveMoneyTotal;
    }

    public List<Sellers> getSellers() {
        return sellers;
    }

    public Short getShippingStatus() {
        return shippingStatus;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getTotal() {
        return total;
    }

    public void setBuyType(Short buyType) {
        this.buyType = buyType;
    }

    /**
     * Besides storing the value, this overwrites the static Constants.currencySymbol. Every instance
     * shares that one value, so the most recent call on any instance wins, and a null argument is
     * copied there as well.
     */
    public void setCurrencyFh(String currencyFh) {
        this.currencyFh = currencyFh;
        Constants.currencySymbol = currencyFh;
    }

    public void setGoldPayCount(Integer goldPayCount) {
        this.goldPayCount = goldPayCount;
    }

    public void setIntegralPayCount(int integralPayCount) {
        this.integralPayCount = integralPayCount;
    }

    public void setJfdhProduct(Product jfdhProduct) {
        this.jfdhProduct = jfdhProduct;
    }

    public void setOrderItemId(Long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderSalesId(Long orderSalesId) {
        this.orderSalesId = orderSalesId;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public void setPaymentMethodReqUrl(String paymentMethodReqUrl) {
        this.paymentMethodReqUrl = paymentMethodReqUrl;
    }

    public void setPaymentStatus(Short paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPromotionMsg(String promotionMsg) {
        this.promotionMsg = promotionMsg;
    }

    /**
     * Any int is accepted, zero and negative values included, and nothing here recomputes subtotal
     * or total from quantity and price.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public void setReceiveTelephone(String receiveTelephone) {
        this.receiveTelephone = receiveTelephone;
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }

    public void setRmbTotal(double rmbTotal) {
        this.rmbTotal = rmbTotal;
    }

    public void setSaveMoneyTotal(BigDecimal saveMoneyTotal) {
        this.saveMoneyTotal = saveMoneyTotal;
    }

    public void setSellers(List<Sellers> sellers) {
        this.sellers = sellers;
    }

    public void setShippingStatus(Short shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
