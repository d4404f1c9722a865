/*
 * Describes one seller entry in a ShoppingIndexBean2Hd group: seller id, name, location and dpUrl,
 * plus up to four product previews. Each preview is spread across four parallel fields that share
 * a suffix from 1 to 4 (defImgN, priceN, productIdN, productNameN), with no array or list, so a
 * preview is complete only when all four of its setters have run. Accessors store and return
 * values unchanged.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class ShoppingIndexBean2HdDp implements Serializable {

	/**
	 * Suffix 1 marks the first preview, so defImg1 belongs with price1, productId1 and
	 * productName1, and the same holds for 2, 3 and 4.
	 */
	private String defImg1;
	
	private String defImg2;
	
	private String defImg3;
	
	private String defImg4;
	
	private String dpUrl;
	
	private String location;
	
	/**
	 * Prices are primitive doubles that default to 0.0, while product ids are Integers that
	 * default to null, so an empty slot shows a null id next to a zero price.
	 */
	private double price1;
	
	private double price2;
	
	private double price3;
	
	private double price4;
	
	private Integer productId1;
	
	private Integer productId2;
	
	private Integer productId3;
	
	private Integer productId4;
	
	private String productName1;
	
	private String productName2;
	
	private String productName3;

	private String productName4;
	
	private String sellerName;
	
	private Integer sellersId;

	public String getDefImg1() {
		return defImg1;
	}

	public String getDefImg2() {
		return defImg2;
	}

	public String getDefImg3() {
		return defImg3;
	}

	public String getDefImg4() {
		return defImg4;
	}

	public String getDpUrl() {
		return dpUrl;
	}

	public String getLocation() {
		return location;
	}

	public double getPrice1() {
		return price1;
	}

	public double getPrice2() {
		return price2;
	}

	public double getPrice3() {
		return price3;
	}

	public double getPrice4() {
		return price4;
	}

	/**
	 * A null here marks a slot that was never filled, and the matching getPrice1 still returns 0.0
	 * in that case.
	 */
	public Integer getProductId1() {
		return productId1;
	}

	public Integer getProductId2() {
		return productId2;
	}

	public Integer getProductId3() {
		return productId3;
	}

	public Integer getProductId4() {
		return productId4;
	}

	public String getProductName1() {
		return productName1;
	}

	public String getProductName2() {
		return productName2;
	}

	public String getProductName3() {
		return productName3;
	}

	public String getProductName4() {
		return productName4;
	}

	public String getSellerName() {
		return sellerName;
	}

	public Integer getSellersId() {
		return sellersId;
	}

	public void setDefImg1(String defImg1) {
		this.defImg1 = defImg1;
	}

	public void setDefImg2(String defImg2) {
		this.defImg2 = defImg2;
	}

	public void setDefImg3(String defImg3) {
		this.defImg3 = defImg3;
	}

	public void setDefImg4(String defImg4) {
		this.defImg4 = defImg4;
	}

	public void setDpUrl(String dpUrl) {
		this.dpUrl = dpUrl;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	public void setPrice3(double price3) {
		this.price3 = price3;
	}

	public void setPrice4(double price4) {
		this.price4 = price4;
	}

	public void setProductId1(Integer productId1) {
		this.productId1 = productId1;
	}

	public void setProductId2(Integer productId2) {
		this.productId2 = productId2;
	}

	public void setProductId3(Integer productId3) {
		this.productId3 = productId3;
	}

	public void setProductId4(Integer productId4) {
		this.productId4 = productId4;
	}

	public void setProductName1(String productName1) {
		this.productName1 = productName1;
	}

	public void setProductName2(String productName2) {
		this.productName2 = productName2;
	}

	public void setProductName3(String productName3) {
		this.productName3 = productName3;
	}

	public void setProductName4(String productName4) {
		this.productName4 = productName4;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public void setSellersId(Integer sellersId) {
		this.sellersId = sellersId;
	}
	
	
}
