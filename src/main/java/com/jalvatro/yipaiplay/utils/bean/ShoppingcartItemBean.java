/*
 * Holds one cart line: product identity and display data, the seller it belongs to, prices,
 * quantity, stock and two flags. Several numeric getters replace a null field with a default, so
 * readers get a usable number while the field itself still holds null. Setters store values
 * unchanged except zuhe, which is trimmed.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.Date;

public class ShoppingcartItemBean implements Serializable {
	

	/**
	 * Primitive flags default to false, so both are false on a new object until a setter changes
	 * them.
	 */
	private boolean isChecked;

	private boolean isChangeNum;

	private Date addTime;

	private Double price;

	private Integer productId;

	private String productImg;

	private String productName;

	private Long productTypePriceId;

	private Double promotionPrice;

	private Integer quantity;

	private String sellersId;

	private String sellersName;

	private Long shoppingcartItemId;

	private Short state;

	private Integer stockQty;

	private String zuhe;

	public Date getAddTime() {
		return addTime;
	}

	public Double getPrice() {
		// An unset price reads as 0.0, so a line total such as getPrice() * getQuantity() on a
		// fresh item gives 0.0 * 1 = 0.0 rather than a NullPointerException from unboxing.
		return price != null ? price : 0.0;
	}

	public Integer getProductId() {
		return productId;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getProductName() {
		return productName;
	}

	public Long getProductTypePriceId() {
		return productTypePriceId;
	}

	public Double getPromotionPrice() {
		// Same null-to-0.0 rule as price, so a caller cannot tell an unset promotion price from a
		// real 0.0.
		return promotionPrice != null ? promotionPrice : 0.0;
	}

	public Integer getQuantity() {
		// Defaults to 1, not 0, when unset.
		return quantity != null ? quantity : 1;
	}

	public String getSellersId() {
		return sellersId;
	}

	public String getSellersName() {
		return sellersName;
	}

	public Long getShoppingcartItemId() {
		return shoppingcartItemId;
	}

	public Short getState() {
		return state;
	}

	public Integer getStockQty() {
		// An unset stock reads as 0, the same as an empty stock.
		return stockQty != null ? stockQty : 0;
	}

	public String getZuhe() {
		return zuhe;
	}

	public boolean isChangeNum() {
		return isChangeNum;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setChangeNum(boolean isChangeNum) {
		this.isChangeNum = isChangeNum;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductTypePriceId(Long productTypePriceId) {
		this.productTypePriceId = productTypePriceId;
	}

	public void setPromotionPrice(Double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setSellersId(String sellersId) {
		this.sellersId = sellersId;
	}

	public void setSellersName(String sellersName) {
		this.sellersName = sellersName;
	}

	public void setShoppingcartItemId(Long shoppingcartItemId) {
		this.shoppingcartItemId = shoppingcartItemId;
	}

	public void setState(Short state) {
		this.state = state;
	}

	public void setStockQty(Integer stockQty) {
		this.stockQty = stockQty;
	}

	public void setZuhe(String zuhe) {
		// Leading and trailing whitespace is removed before storing; null stays null rather than
		// becoming an empty string.
		this.zuhe = zuhe == null ? null : zuhe.trim();
	}
}
