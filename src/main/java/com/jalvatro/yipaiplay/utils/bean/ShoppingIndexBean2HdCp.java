/*
 * Describes one product entry inside a ShoppingIndexBean2Hd or SellersBean2Hd group: its id, name,
 * image, location, buy count and two prices.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class ShoppingIndexBean2HdCp implements Serializable {

	private Integer buyCount;
	
	private String defImg;
	
	private String location;
	
	/**
	 * price and promotionPrice are primitive doubles, so an unset price reads 0.0 and cannot be
	 * told apart from a real zero.
	 */
	private double price;
	
	private Integer productId;
	
	private String productName;
	
	private double promotionPrice;

	/**
	 * Maps a null buyCount to 0 and boxes the result, so this never returns null; a stored 5 comes
	 * back as 5.
	 */
	public Integer getBuyCount() {
		return buyCount != null ? buyCount.intValue() : 0;
	}

	public String getDefImg() {
		return defImg;
	}

	public String getLocation() {
		return location;
	}

	public double getPrice() {
		return price;
	}

	public Integer getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	public void setDefImg(String defImg) {
		this.defImg = defImg;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	
}
