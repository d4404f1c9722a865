/*
 * Holds one order's data as a serializable bean: order and seller identifiers, shipping, payment
 * and logistics fields, a state and a message, and lists of product, gift certificate, coupon,
 * logistics model and promotion beans, plus amount and count fields. Most accessors just read or
 * write a field. setCarrierName, setLogoUrl and setMsg trim their input. setCurrencyFh also
 * publishes its value to the static Constants.currencySymbol, so the order in which beans get
 * their currency set decides what that shared field holds. The primitive counters start at zero,
 * and every other field except the promotion list starts null.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * With no declared serialVersionUID, Java computes one from the class structure; changing members
 * makes earlier serialized forms fail with InvalidClassException.
 */
public class OrderItemBean implements Serializable {

    private Long orderSalesId;

    private String orderSaleKey;

    private Integer sellersId;

    private Integer sellerAppUserId;

    private Short sellersType;

    private String sellerName;


    private Integer orderType;

    private Short shippingStatus;

    private Integer logisCarrierId;

    private String carrierName;

    private Integer logisModelId;

    /**
     * Deserializing restores this field directly without calling setCurrencyFh, so a deserialized
     * bean does not update Constants.currencySymbol.
     */
    private String currencyFh;

    private Short paymentStatus;

    private String logisCode;

    private String notes;

    private Integer logisModelToId;

    private Integer paymentMethodId;

    private String paymentMethodName;

    private Short state;

    private String msg;

    private String logoUrl;

    private Short modelType;

    /**
     * Null until setProducts is called, so callers iterating it must check for null, unlike with
     * promotionSjProdBeans.
     */
    private List<OrderItemProductBean> products;


    private List<GiftCertificateBean> giftCertificates;

    private List<CouponBean> coupons;

    /**
     * A BigDecimal, so it starts null, while the neighbouring yfje is a primitive long that starts
     * at 0; getZje can return null, but getYfje never can.
     */
    private BigDecimal zje;

    /**
     * A primitive int, so it reads 0 when never set and cannot represent an absent value.
     */
    private int yhcxxz;

    /**
     * The explicit 0 matches the default an int field gets anyway.
     */
    private int gjsl = 0;
    private int psfdxz;

    /**
     * A long, so this amount holds only whole numbers with no fractional part, in contrast to zje.
     */
    private long yfje;
    /**
     * Null until set, and held by reference like the other bean lists.
     */
    private List<LogisModelBean> logisModels;


    /**
     * Starts as an empty ArrayList, so getPromotionSjProdBeans returns a list callers can add to
     * directly; passing null to the setter removes that guarantee.
     */
    private List<PromotionSjProdBean> promotionSjProdBeans = new ArrayList<>();

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    public String getCurrencyFh() {
        return currencyFh;
    }

    public void setCurrencyFh(String currencyFh) {
        this.currencyFh = currencyFh;

        // This also writes the value into the static Constants.currencySymbol, which is shared across
        // all instances and threads, so the last call on any OrderItemBean wins. For example,
        // setting "A" on one order and then "B" on another leaves mobileModel as "B", while the
        // first order still returns "A" from getCurrencyFh.
        Constants.currencySymbol = currencyFh;
    }

    public List<PromotionSjProdBean> getPromotionSjProdBeans() {
        return promotionSjProdBeans;
    }

    public void setPromotionSjProdBeans(List<PromotionSjProdBean> promotionSjProdBeans) {
        // Replaces the initial empty list, and the bean keeps the caller's list by reference.
        this.promotionSjProdBeans = promotionSjProdBeans;
    }

    public List<LogisModelBean> getLogisModels() {
        return logisModels;
    }

    public void setLogisModels(List<LogisModelBean> logisModels) {
        this.logisModels = logisModels;
    }


    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        // Null stays null; otherwise surrounding whitespace is cut, so " Carrier " becomes
        // "Carrier".
        this.carrierName = carrierName == null ? null : carrierName.trim();
    }

    public Integer getLogisCarrierId() {
        return logisCarrierId;
    }

    public void setLogisCarrierId(Integer logisCarrierId) {
        this.logisCarrierId = logisCarrierId;
    }

    public String getLogisCode() {
        return logisCode;
    }

    public void setLogisCode(String logisCode) {
        this.logisCode = logisCode;
    }

    public Integer getLogisModelId() {
        return logisModelId;
    }

    public void setLogisModelId(Integer logisModelId) {
        this.logisModelId = logisModelId;
    }

    public Integer getLogisModelToId() {
        return logisModelToId;
    }

    public void setLogisModelToId(Integer logisModelToId) {
        this.logisModelToId = logisModelToId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl == null ? null : logoUrl.trim();
    }

    public Short getModelType() {
        return modelType;
    }

    public void setModelType(Short modelType) {
        this.modelType = modelType;
    }

    public List<OrderItemProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<OrderItemProductBean> products) {
        this.products = products;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOrderSaleKey() {
        return orderSaleKey;
    }

    public void setOrderSaleKey(String orderSaleKey) {
        this.orderSaleKey = orderSaleKey;
    }

    public Long getOrderSalesId() {
        return orderSalesId;
    }

    public void setOrderSalesId(Long orderSalesId) {
        this.orderSalesId = orderSalesId;
    }

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public Short getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Short paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getPsfdxz() {
        return psfdxz;
    }

    public void setPsfdxz(int psfdxz) {
        this.psfdxz = psfdxz;
    }

    public Integer getSellerAppUserId() {
        return sellerAppUserId;
    }

    public void setSellerAppUserId(Integer sellerAppUserId) {
        this.sellerAppUserId = sellerAppUserId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public Short getSellersType() {
        return sellersType;
    }

    public void setSellersType(Short sellersType) {
        this.sellersType = sellersType;
    }

    public Short getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(Short shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public List<GiftCertificateBean> getGiftCertificates() {
        return giftCertificates;
    }

    public void setGiftCertificates(List<GiftCertificateBean> giftCertificates) {
        this.giftCertificates = giftCertificates;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        // Trims the same way as setCarrierName and setLogoUrl; the other string setters, such as
        // setNotes and setLogisCode, keep spaces as given.
        this.msg = msg == null ? null : msg.trim();
    }

    public int getGjsl() {
        return gjsl;
    }

    public void setGjsl(int gjsl) {
        this.gjsl = gjsl;
    }


    public long getYfje() {
        return yfje;
    }

    public void setYfje(long yfje) {
        this.yfje = yfje;
    }


    public BigDecimal getZje() {
        return zje;
    }

    public void setZje(BigDecimal zje) {
        this.zje = zje;
    }



    public int getYhcxxz() {
        return yhcxxz;
    }

    public void setYhcxxz(int yhcxxz) {
        // Takes and stores a plain int with no bounds check, so negative values are kept as they
        // are.
        this.yhcxxz = yhcxxz;
    }
}
