/*
 * Carries one row of an order listing as a mutable, serializable value object, with a getter and
 * setter per field and no logic of its own. The products list holds further instances of this same
 * class, so a row can nest child rows, and OrderXqBean keeps a list of these rows as its products.
 * listViewType tells which kind of row an instance is. Because it is a primitive int, an instance
 * whose type is never set reads as 0.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * OrderItemProductBean
 * 订单产品集合
 */ 
public class OrderItemProductBean implements Serializable{

    private Long orderItemId;

    private String defImg;//图片

    private String productName;//标题

    private String fw;//属性

    private String typeDesc;
    
    private Long productTypePriceId;//属性id

    private Integer orderType;//是否分销

    private Integer paymentMethodId;//支付方式

    private BigDecimal promotionPrice;//促销价格

    /**
     * yfje is a primitive long, unlike the BigDecimal amounts around it, so it reads as 0 when
     * never set and cannot hold a fractional part.
     */
    private long yfje;

    private BigDecimal price;//单价

    /**
     * sl is a primitive int, so an unset quantity reads as 0 rather than null, whereas the
     * wrapper-typed fields read as null.
     */
    private    int sl;//数量

    private    Integer sellerAppUserId;//卖家用户id

    private Integer productId;//产品id

    private String sellerName;//卖家名称

    private    Integer sellersId;//卖家id

    private    Integer logisModelToId;//运费

    private    Short state;

    private   BigDecimal zje;//总金额

    /**
     * Because a primitive int starts at 0, a fresh instance begins as case 0 of the list above
     * until the setter is called.
     */
    private int   listViewType;//0为产品/子订单；1为 促销产品；2 为总订单金额；3为多个运费模板
    
    /**
     * Has the same type as the enclosing class, so rows can form a tree. The setter stores the
     * given list reference as is and the getter returns it without copying, so changes made
     * through either are seen by every holder of that list.
     */
    private List<OrderItemProductBean> products;

    private Long orderSalesId;

	public String getDefImg() {
		return defImg;
	}

	public String getFw() {
		return fw;
	}

	public int getListViewType() {
		return listViewType;
	}

	public Integer getLogisModelToId() {
		return logisModelToId;
	}

	public Long getOrderItemId() {
		return orderItemId;
	}

	public Long getOrderSalesId() {
		return orderSalesId;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public Integer getPaymentMethodId() {
		return paymentMethodId;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public Integer getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public Long getProductTypePriceId() {
		return productTypePriceId;
	}

	public List<OrderItemProductBean> getProducts() {
		return products;
	}

	public BigDecimal getPromotionPrice() {
		return promotionPrice;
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

	public int getSl() {
		return sl;
	}

	public Short getState() {
		return state;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public long getYfje() {
		return yfje;
	}

	public BigDecimal getZje() {
		return zje;
	}

	public void setDefImg(String defImg) {
		this.defImg = defImg;
	}

	public void setFw(String fw) {
		this.fw = fw;
	}

	public void setListViewType(int listViewType) {
		this.listViewType = listViewType;
	}

	public void setLogisModelToId(Integer logisModelToId) {
		this.logisModelToId = logisModelToId;
	}

	public void setOrderItemId(Long orderItemId) {
		this.orderItemId = orderItemId;
	}

	public void setOrderSalesId(Long orderSalesId) {
		this.orderSalesId = orderSalesId;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public void setPaymentMethodId(Integer paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductTypePriceId(Long productTypePriceId) {
		this.productTypePriceId = productTypePriceId;
	}

	public void setProducts(List<OrderItemProductBean> products) {
		this.products = products;
	}

	public void setPromotionPrice(BigDecimal promotionPrice) {
		this.promotionPrice = promotionPrice;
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

	public void setSl(int sl) {
		this.sl = sl;
	}

	public void setState(Short state) {
		this.state = state;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public void setYfje(long yfje) {
		this.yfje = yfje;
	}

	public void setZje(BigDecimal zje) {
		this.zje = zje;
	}

    
   
}
