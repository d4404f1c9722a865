/*
 * Describes one order for a detail view. It holds the seller, ids and order number, status codes,
 * timestamps kept as ready-made strings, delivery address, carrier and payment info, and totals.
 * It also holds the line items as OrderItemProductBean rows and a list of PromotionSjProdBean
 * entries. Most accessors read or write a field directly, but getShippingStatus and getYfje
 * substitute zero for null, and setCurrencyFh also writes a static Constants value shared by all
 * instances. Several recipient fields are declared at the end of the class, after the accessors
 * that use them, which Java allows for fields.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * OrderXqBean
 */
public class OrderXqBean   implements Serializable{
	    /**
     * 店铺名称
     */
    private String        sellerName;

    /**
     * 卖家用户id
     */
    private Integer       sellerAppUserId;

    /**
     * 店铺id
     */
    private Integer       sellersId;

    /**
     * 卖家类型(1:普通用户2:系统运营3：代购)
     */
    private Short         sellersType;

    /**
     * 是否佣金模式(1：是 ,0否)
     */
    private Short         modelType;

    /**
     * 主订单id
     */
    private Long          orderSalesId;

    /**
     * 订单编号
     */
    private String        orderNo;

    /**
     * 状态1待发货 2已发货 3待收货 4已收货 5未收获 6已评价 7未评价
     */
    private Short         orderStatus;


    /**
     * The getter returns paymentStatus as stored, null included, unlike shippingStatus below,
     * whose getter defaults to 0.
     */
    private Short         paymentStatus;

    /**
     * 物流状态
     */
    private Short         shippingStatus;

    /**
     * 下单时间
     */
    private String        createTime;

    /**
     * 付款时间
     */
    private String        paymentTime;

    /**
     * 发货时间
     */
    private String        logisSendTime;

    /**
     * 收货时间
     */
    private String        receiveTime;

    /**
     * 订单备注
     */
    private String        notes;

    /**
     * 详细地址
     */
    private String        receiveAddress;

    /**
     * 收货人邮箱
     */
    private String        receiveEmail;

    /**
     * 聚合物流最后一条信息
     */
    private String        logisSnameMsg;

    /**
     * 物流名称
     */
    private String        carrierName;

    /**
     * Stored and returned as given. Each row in products carries its own logisModelToId, and
     * nothing here keeps the two in step.
     */
    private Integer       logisModelToId;


    /**
     * Stored exactly as passed, with no trimming, unlike PaymentMethod.setLogoUrl.
     */
    private String        logoUrl;

    /**
     * 买的数量
     */
    private int        gjsl=0;

    private Short         state;

    /**
     * 订单商品集合
     */
    private List<OrderItemProductBean> products;


    /**
     * 促销列表
     */
    private List<PromotionSjProdBean> promotionSjProdBeans;

    /**
     * 支付名称
     */
    private String        paymentMethodName;

    /**
     * 支付的key
     */
    private String        paymentTypesKey;

    /**
     * 币种符号
     */
    private String        currencyFh;

    /**
     * 总金额
     */
    private BigDecimal    zje;

    /**
     * 运费金额
     */
    private BigDecimal    yfje;


    /**
     * paymentMethodId is a plain Integer with no link in this class to paymentMethodName or
     * paymentTypesKey; each of the three is set separately.
     */
    private Integer       paymentMethodId;

   /**
    * 状态1待发货 2已发货 3待收货 4已收货 5未收获 6已评价 7未评价
    */
	public Short getOrderStatus() {
        return orderStatus;
    }


    public String getCarrierName() {
        return carrierName;
    }


    public String getCreateTime() {
        return createTime;
    }


    /**
     * Returns this instance's own value, which can differ from Constants.currencySymbol once
     * another bean's setter has run.
     */
    public String getCurrencyFh() {
        return currencyFh;
    }


    public int getGjsl() {
        return gjsl;
    }


    public Integer getLogisModelToId() {
        return logisModelToId;
    }


    public String getLogisSendTime() {
        return logisSendTime;
    }


    public String getLogisSnameMsg() {
        return logisSnameMsg;
    }


    public String getLogoUrl() {
        return logoUrl;
    }


    public Short getModelType() {
        return modelType;
    }


    public String getNotes() {
        return notes;
    }


    public String getOrderNo() {
        return orderNo;
    }


    public Long getOrderSalesId() {
        return orderSalesId;
    }


    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }


    public String getPaymentMethodName() {
        return paymentMethodName;
    }


    public Short getPaymentStatus() {
        return paymentStatus;
    }


    public String getPaymentTime() {
        return paymentTime;
    }


    public String getPaymentTypesKey() {
        return paymentTypesKey;
    }


    /**
     * Returns the stored list itself, so a caller that adds or removes rows changes this order's
     * contents. Returns null if never set.
     */
    public List<OrderItemProductBean> getProducts() {
        return products;
    }


    public List<PromotionSjProdBean> getPromotionSjProdBeans() {
        return promotionSjProdBeans;
    }


    public String getReceiveAddress() {
        return receiveAddress;
    }


    /**
     * Reads a field declared at the bottom of the class. The same holds for the other receive*
     * accessors, except those for receiveAddress, receiveEmail and receiveTime.
     */
    public String getReceiveArea() {
        return receiveArea;
    }


    public String getReceiveCity() {
        return receiveCity;
    }


    public String getReceiveCountry() {
        return receiveCountry;
    }


    public String getReceiveEmail() {
        return receiveEmail;
    }


    public String getReceiveState() {
        return receiveState;
    }


    public String getReceiveTelephone() {
        return receiveTelephone;
    }


    public String getReceiveTime() {
        return receiveTime;
    }


    public String getReceiveUser() {
        return receiveUser;
    }


    public String getReceiveZip() {
        return receiveZip;
    }


    public Integer getSellerAppUserId() {
        return sellerAppUserId;
    }


    public String getSellerName() {
        return sellerName;
    }


    public Integer getSellersId() {
        return sellersId;
    }


    public Short getSellersType() {
        return sellersType;
    }


    public Short getShippingStatus() {
        // Never returns null: an unset status comes back as 0. The int literal 0 fits in a short,
        // so the conditional has type short and is boxed to a Short. As a result, callers cannot
        // tell an unset status from one explicitly set to 0.
        return shippingStatus == null ? 0 : shippingStatus;
    }


    public Short getState() {
        return state;
    }


    public BigDecimal getYfje() {
        // Never returns null. An unset amount yields a new BigDecimal of 0 on each call, while the
        // field itself stays null. Comparing the result with compareTo works, but equals against a
        // value such as 0.00 returns false, because BigDecimal.equals also compares scale.
        return yfje == null ? new BigDecimal(0) : yfje;
    }


    public BigDecimal getZje() {
        // Unlike getYfje, returns null when no total was set.
        return zje;
    }


    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    /**
     * Also overwrites the static Constants.currencySymbol with this value, including null. The last
     * call from any instance wins.
     */
    public void setCurrencyFh(String currencyFh) {
        this.currencyFh = currencyFh;
        Constants.currencySymbol = currencyFh;
    }


    public void setGjsl(int gjsl) {
        // Accepts any int, negative included, and does not check it against the products list.
        this.gjsl = gjsl;
    }


    public void setLogisModelToId(Integer logisModelToId) {
        this.logisModelToId = logisModelToId;
    }


    public void setLogisSendTime(String logisSendTime) {
        this.logisSendTime = logisSendTime;
    }


    public void setLogisSnameMsg(String logisSnameMsg) {
        this.logisSnameMsg = logisSnameMsg;
    }


    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    public void setModelType(Short modelType) {
        this.modelType = modelType;
    }


    public void setNotes(String notes) {
        this.notes = notes;
    }


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public void setOrderSalesId(Long orderSalesId) {
        this.orderSalesId = orderSalesId;
    }


    public void setOrderStatus(Short orderStatus) {
        this.orderStatus = orderStatus;
    }


    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }


    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }


    public void setPaymentStatus(Short paymentStatus) {
        this.paymentStatus = paymentStatus;
    }


    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }


    public void setPaymentTypesKey(String paymentTypesKey) {
        this.paymentTypesKey = paymentTypesKey;
    }


    /**
     * Stores the list reference without copying, so later changes to the caller's list show up
     * here.
     */
    public void setProducts(List<OrderItemProductBean> products) {
        this.products = products;
    }


    public void setPromotionSjProdBeans(List<PromotionSjProdBean> promotionSjProdBeans) {
        this.promotionSjProdBeans = promotionSjProdBeans;
    }


    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }


    public void setReceiveArea(String receiveArea) {
        this.receiveArea = receiveArea;
    }


    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }


    public void setReceiveCountry(String receiveCountry) {
        this.receiveCountry = receiveCountry;
    }


    public void setReceiveEmail(String receiveEmail) {
        this.receiveEmail = receiveEmail;
    }


    public void setReceiveState(String receiveState) {
        this.receiveState = receiveState;
    }


    public void setReceiveTelephone(String receiveTelephone) {
        this.receiveTelephone = receiveTelephone;
    }


    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }


    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }


    public void setReceiveZip(String receiveZip) {
        this.receiveZip = receiveZip;
    }


    public void setSellerAppUserId(Integer sellerAppUserId) {
        this.sellerAppUserId = sellerAppUserId;
    }


    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }


    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }


    public void setSellersType(Short sellersType) {
        this.sellersType = sellersType;
    }


    public void setShippingStatus(Short shippingStatus) {
        // Null may be stored, but getShippingStatus still reports it as 0.
        this.shippingStatus = shippingStatus;
    }


    public void setState(Short state) {
        this.state = state;
    }


    public void setYfje(BigDecimal yfje) {
        // Null may be stored, but getYfje still reports it as zero.
        this.yfje = yfje;
    }


    public void setZje(BigDecimal zje) {
        this.zje = zje;
    }


    /**
     * 收货人
     */
    private String receiveUser;

    /**
     * 联系电话
     */
    private String receiveTelephone;

    /**
     * 收货邮编
     */
    private String receiveZip;

    /**
     * 省
     */
    private String receiveState;

    /**
     * 市
     */
    private String receiveCity;

    /**
     * 区
     */
    private String receiveArea;

    /**
     * 国家
     */
    private String receiveCountry;

}
