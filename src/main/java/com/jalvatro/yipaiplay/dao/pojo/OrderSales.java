/*
 * Holds one sales order as a mutable bean on top of BaseBean. It carries buyer, seller and
 * payment-method ids, the recipient address, money amounts, status codes, audit stamps and the
 * order's OrderItem list. Most text setters trim their input and keep null as null, but the seller
 * and buyer name setters store values as given. Some money getters turn null into zero. initNew
 * builds a second OrderSales by copying most fields by reference, and the BaseBean service-id and
 * params hooks return null or ignore their input here.
 */
package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;
import com.jalvatro.yipaiplay.dao.entity.Product;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderSales extends BaseBean {
    /**
     * Order id, copied by initNew but not exposed through getServiceId, which returns null for
     * this type.
     */
    private Long orderSalesId;

    private Integer appUserId;

    private Integer sellersId;

    /**
     * Numeric payment method id; the matching name and key strings below are trimmed by their
     * setters, while this id is stored as given.
     */
    private Integer paymentMethodId;

    // ---付款方式
    private String paymentMethodName;
    // 支付类型
    private String paymentTypesKey;

    //商品
    private Product product;
    //积分兑换商品
    private Product jfdhProduct;

    /**
     * Seller name fields are stored exactly as passed, with no trimming, unlike the receive*
     * fields.
     */
    private String sellerName;
    private String sellerBdName;

    private String sellerEnName;

    /**
     * Trimmed by setOrderNo, so " A1 " is stored as "A1"; null stays null.
     */
    private String orderNo;

    private Short orderType;

    private String invoiceTitle;

    private Short needBilling;

    private String billingMsg;

    private String receiveUser;

    private String receiveCountry;

    private String receiveState;

    private String receiveCity;

    private String receiveArea;

    private String receiveZip;

    private String receiveTelephone;

    private String receiveAddress;

    private String receiveEmail;

    /**
     * Money fields from here on are stored values only: no method in this class derives total from
     * subtotal, tax, shipping or discounts, so whatever sets them decides how they relate.
     */
    private BigDecimal logisticsCost;

    private BigDecimal shippingTotalCost;

    private BigDecimal taxAmt;

    private String taxApplied;

    private BigDecimal total;

    private BigDecimal couponDiscountAmt;

    /**
     * Null here is replaced by zero the first time getGiftCertficateAmt is called, and that zero
     * is then kept in the field.
     */
    private BigDecimal giftCertficateAmt;

    private Integer goldPayCount;

    /*好京豆支付结果*/
    private BigDecimal goldPayMoney;

    /**
     * initNew copies neither integralPayCount nor integralPayMoney, and it also skips product,
     * jfdhProduct, buyUserName and buyUserTel, so the new object has null for all of these.
     */
    private Integer integralPayCount;
    /*积分支付结果*/
    private BigDecimal integralPayMoney;

    private String promotionMsg;

    private BigDecimal saveMoneyTotal;

    private BigDecimal subtotal;
    /*订单状态*/
    private Short orderStatus;

    private Short paymentStatus;

    private Short shippingStatus;

    private Integer itemsCount;

    private String notes;

    private Date createTime;

    private Integer createBy;

    private Date updateTime;

    private Integer updateBy;

    /**
     * Buyer name and telephone are stored untrimmed and are not carried over by initNew.
     */
    private String buyUserName;

    private String buyUserTel;

    /**
     * Null until setOrderItems is called, so getOrderItems can return null; initNew shares this
     * same list reference rather than copying it.
     */
    private List<OrderItem> orderItems = null;

    /**
     * Fixed stream version id for serialized OrderSales objects; changing it makes previously
     * serialized forms unreadable.
     */
    private static final long serialVersionUID = 7630720406629598404L;

    /**
     * Static accessor for the serial version constant; it does not depend on any instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    public String getBillingMsg() {
        return billingMsg;
    }

    public String getBuyUserName() {
        return buyUserName;
    }

    public String getBuyUserTel() {
        return buyUserTel;
    }

    public BigDecimal getCouponDiscountAmt() {
        return couponDiscountAmt;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Lazily writes a zero into the field when it is null, so repeated calls return the same
     * object. new BigDecimal(0) has scale 0, so equals against "0.00" is false, while compareTo
     * returns 0.
     */
    public BigDecimal getGiftCertficateAmt() {
        //为空时按0处理
        if (giftCertficateAmt == null) {
            giftCertficateAmt = new BigDecimal(0);
        }
        return giftCertficateAmt;
    }

    public Integer getGoldPayCount() {
        return goldPayCount;
    }

    public BigDecimal getGoldPayMoney() {
        // Returns a fresh zero with scale 0 (built from the double 0.00) on every call while the
        // field stays null, so initNew still copies null.
        return goldPayMoney == null ? new BigDecimal(0.00) : goldPayMoney;
    }

    public Integer getIntegralPayCount() {
        return integralPayCount;
    }

    public BigDecimal getIntegralPayMoney() {
        // Same null-to-zero rule as getGoldPayMoney: a fresh zero each call, and the field itself
        // is left null.
        return integralPayMoney == null ? new BigDecimal(0.00) : integralPayMoney;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public Integer getItemsCount() {
        return itemsCount;
    }

    public Product getJfdhProduct() {
        return jfdhProduct;
    }

    public BigDecimal getLogisticsCost() {
        return logisticsCost;
    }

    public Short getNeedBilling() {
        return needBilling;
    }

    public String getNotes() {
        return notes;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Long getOrderSalesId() {
        return orderSalesId;
    }

    public Short getOrderStatus() {
        return orderStatus;
    }

    public Short getOrderType() {
        return orderType;
    }

    @Override
    public Map<String, String> getParams() {
        // Provides no parameter map for this type: the result is always null.
        return null;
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

    public String getPaymentTypesKey() {
        return paymentTypesKey;
    }

    public Product getProduct() {
        return product;
    }

    public String getPromotionMsg() {
        return promotionMsg;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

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

    public String getReceiveUser() {
        return receiveUser;
    }

    public String getReceiveZip() {
        return receiveZip;
    }

    public BigDecimal getSaveMoneyTotal() {
        return saveMoneyTotal;
    }

    public String getSellerBdName() {
        return sellerBdName;
    }

    public String getSellerEnName() {
        return sellerEnName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    @Override
    public Long getServiceId() {
        // Always null; the order's own id is held in orderSalesId, not in a service id.
        return null;
    }

    public Short getShippingStatus() {
        return shippingStatus;
    }

    public BigDecimal getShippingTotalCost() {
        return shippingTotalCost;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public BigDecimal getTaxAmt() {
        return taxAmt;
    }

    public String getTaxApplied() {
        return taxApplied;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /*
     *转换对像初始化
     */
    public OrderSales initNew() {
        // Field-by-field shallow copy into a new instance. Mutable values such as the item list
        // and Date objects are shared with this object, not duplicated.
        OrderSales os = new OrderSales();
        // Same list object, so adding or removing items through either order changes both.
        os.orderItems = this.orderItems;
        os.sellerName = this.sellerName;
        os.sellerBdName = this.sellerBdName;
        os.sellerEnName = this.sellerEnName;
        os.orderSalesId = this.orderSalesId;
        os.appUserId = this.appUserId;
        os.sellersId = this.sellersId;
        os.paymentMethodId = this.paymentMethodId;
        os.paymentMethodName = this.paymentMethodName;
        os.paymentTypesKey = this.paymentTypesKey;
        os.orderNo = this.orderNo;
        os.orderType = this.orderType;
        os.invoiceTitle = this.invoiceTitle;
        os.needBilling = this.needBilling;
        os.billingMsg = this.billingMsg;
        os.receiveUser = this.receiveUser;
        os.receiveCountry = this.receiveCountry;
        os.receiveState = this.receiveState;
        os.receiveCity = this.receiveCity;
        os.receiveArea = this.receiveArea;
        os.receiveZip = this.receiveZip;
        os.receiveTelephone = this.receiveTelephone;
        os.receiveAddress = this.receiveAddress;
        os.receiveEmail = this.receiveEmail;
        os.logisticsCost = this.logisticsCost;
        os.shippingTotalCost = this.shippingTotalCost;
        os.taxAmt = this.taxAmt;
        os.taxApplied = this.taxApplied;
        os.total = this.total;
        os.couponDiscountAmt = this.couponDiscountAmt;
        // Copies the raw field, so it is null here unless getGiftCertficateAmt already replaced it
        // with zero.
        os.giftCertficateAmt = this.giftCertficateAmt;
        os.goldPayCount = this.goldPayCount;
        os.goldPayMoney = this.goldPayMoney;
        os.promotionMsg = this.promotionMsg;
        os.saveMoneyTotal = this.saveMoneyTotal;
        os.subtotal = this.subtotal;
        os.orderStatus = this.orderStatus;
        os.paymentStatus = this.paymentStatus;
        os.shippingStatus = this.shippingStatus;
        os.itemsCount = this.itemsCount;
        os.notes = this.notes;
        os.createTime = this.createTime;
        os.createBy = this.createBy;
        os.updateTime = this.updateTime;
        os.updateBy = this.updateBy;
        return os;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public void setBillingMsg(String billingMsg) {
        // Trims surrounding whitespace, e.g. "  note " becomes "note". Null is passed through
        // without calling trim, so null input cannot throw.
        this.billingMsg = billingMsg == null ? null : billingMsg.trim();
    }

    public void setBuyUserName(String buyUserName) {
        this.buyUserName = buyUserName;
    }

    public void setBuyUserTel(String buyUserTel) {
        this.buyUserTel = buyUserTel;
    }

    public void setCouponDiscountAmt(BigDecimal couponDiscountAmt) {
        this.couponDiscountAmt = couponDiscountAmt;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setGiftCertficateAmt(BigDecimal giftCertficateAmt) {
        this.giftCertficateAmt = giftCertficateAmt;
    }

    public void setGoldPayCount(Integer goldPayCount) {
        this.goldPayCount = goldPayCount;
    }

    public void setGoldPayMoney(BigDecimal goldPayMoney) {
        this.goldPayMoney = goldPayMoney;
    }

    public void setIntegralPayCount(Integer integralPayCount) {
        this.integralPayCount = integralPayCount;
    }

    public void setIntegralPayMoney(BigDecimal integralPayMoney) {
        this.integralPayMoney = integralPayMoney;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle == null ? null : invoiceTitle.trim();
    }

    public void setItemsCount(Integer itemsCount) {
        this.itemsCount = itemsCount;
    }

    public void setJfdhProduct(Product jfdhProduct) {
        this.jfdhProduct = jfdhProduct;
    }

    public void setLogisticsCost(BigDecimal logisticsCost) {
        this.logisticsCost = logisticsCost;
    }

    public void setNeedBilling(Short needBilling) {
        this.needBilling = needBilling;
    }

    public void setNotes(String notes) {
        this.notes = notes == null ? null : notes.trim();
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getOrderItems.
     */
    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }

    public void setOrderSalesId(Long orderSalesId) {
        this.orderSalesId = orderSalesId;
    }

    public void setOrderStatus(Short orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(Short orderType) {
        this.orderType = orderType;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName == null ? null : paymentMethodName.trim();
    }

    public void setPaymentStatus(Short paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentTypesKey(String paymentTypesKey) {
        this.paymentTypesKey = paymentTypesKey == null ? null : paymentTypesKey.trim();
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setPromotionMsg(String promotionMsg) {
        this.promotionMsg = promotionMsg == null ? null : promotionMsg.trim();
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress == null ? null : receiveAddress.trim();
    }

    public void setReceiveArea(String receiveArea) {
        this.receiveArea = receiveArea == null ? null : receiveArea.trim();
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity == null ? null : receiveCity.trim();
    }

    public void setReceiveCountry(String receiveCountry) {
        this.receiveCountry = receiveCountry == null ? null : receiveCountry.trim();
    }

    public void setReceiveEmail(String receiveEmail) {
        this.receiveEmail = receiveEmail == null ? null : receiveEmail.trim();
    }

    public void setReceiveState(String receiveState) {
        this.receiveState = receiveState == null ? null : receiveState.trim();
    }

    public void setReceiveTelephone(String receiveTelephone) {
        this.receiveTelephone = receiveTelephone == null ? null : receiveTelephone.trim();
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser == null ? null : receiveUser.trim();
    }

    public void setReceiveZip(String receiveZip) {
        this.receiveZip = receiveZip == null ? null : receiveZip.trim();
    }

    public void setSaveMoneyTotal(BigDecimal saveMoneyTotal) {
        this.saveMoneyTotal = saveMoneyTotal;
    }

    public void setSellerBdName(String sellerBdName) {
        this.sellerBdName = sellerBdName;
    }

    public void setSellerEnName(String sellerEnName) {
        this.sellerEnName = sellerEnName;
    }

    /**
     * Stored without trimming, unlike the receive* setters.
     */
    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    /**
     * Ignores its argument, so getServiceId still returns null afterwards.
     */
    @Override
    public void setServiceId(Long serviceId) {

    }

    public void setShippingStatus(Short shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public void setShippingTotalCost(BigDecimal shippingTotalCost) {
        this.shippingTotalCost = shippingTotalCost;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public void setTaxAmt(BigDecimal taxAmt) {
        this.taxAmt = taxAmt;
    }

    public void setTaxApplied(String taxApplied) {
        this.taxApplied = taxApplied == null ? null : taxApplied.trim();
    }

    public void setTotal(BigDecimal total) {
        // Accepts any value, including null or a negative amount; nothing is checked or
        // recomputed.
        this.total = total;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
