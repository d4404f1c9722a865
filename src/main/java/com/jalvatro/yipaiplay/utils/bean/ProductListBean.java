/*
 * Holds the short form of a product used in lists: id, name, image, prices, stock, a count named
 * addGwcSl and the product's type options. Prices are primitive doubles, so they read as 0.0
 * rather than null when never set, while the two counts that matter for ordering default to zero
 * in their getters.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProductListBean implements Serializable {

	private Integer addGwcSl;
	private Integer buyCount;

	/**
	 * Primitive double, so an unset price is 0.0, never null, and a real price of 0 cannot be told
	 * apart from a missing one.
	 */
	private double costPrice;
	private String currencyFh;
	private String defImg;
	private String fromPathName;
	private double listPrice;
	private double price;
	private Integer productId;
	private String productName;
	private double promotionPrice;
	private Integer stockQty;


	private List<ProductTypeGmBean> productTypes = null;

	/**
	 * 购买时产品可选的类型名称和价格
	 */
	private Map<String, ProductTypePriceBean> productTypesJg = null;


	public ProductListBean() {
	}

	public Integer getAddGwcSl() {
		// Unset reads as 0, so callers can add to it directly.
		return addGwcSl != null ? addGwcSl : 0;
	}

	public Integer getBuyCount() {
		// Unlike the stock getter, this returns null when unset.
		return buyCount;
	}

	public double getCostPrice() {
		return costPrice;
	}

	public String getCurrencyFh() {
		return currencyFh;
	}

	public String getDefImg() {
		return defImg;
	}

	public String getFromPathName() {
		return fromPathName;
	}

	public double getListPrice() {
		return listPrice;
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

	public List<ProductTypeGmBean> getProductTypes() {
		return productTypes;
	}

	public Map<String, ProductTypePriceBean> getProductTypesJg() {
		return productTypesJg;
	}

	public double getPromotionPrice() {
		return promotionPrice;
	}

	public Integer getStockQty() {
		// An unset stock reads as 0 rather than null.
		return stockQty != null ? stockQty : 0;
	}

	public void setAddGwcSl(Integer addGwcSl) {
		this.addGwcSl = addGwcSl;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	public void setCostPrice(double costPrice) {
		this.costPrice = costPrice;
	}

	/**
	 * Also overwrites the static Constants.currencySymbol, shared with ProductFrontBean, so the last
	 * bean set decides its value.
	 */
	public void setCurrencyFh(String currencyFh) {
		this.currencyFh = currencyFh;
		Constants.currencySymbol = currencyFh;
	}

	public void setDefImg(String defImg) {
		// No trimming here, unlike the matching setter in ProductFrontBean, so whitespace in the
		// image path is kept.
		this.defImg = defImg;
	}

	public void setFromPathName(String fromPathName) {
		this.fromPathName = fromPathName;
	}

	public void setListPrice(double listPrice) {
		this.listPrice = listPrice;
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

	public void setProductTypes(List<ProductTypeGmBean> productTypes) {
		this.productTypes = productTypes;
	}

	public void setProductTypesJg(
			Map<String, ProductTypePriceBean> productTypesJg) {
		this.productTypesJg = productTypesJg;
	}

	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public void setStockQty(Integer stockQty) {
		this.stockQty = stockQty;
	}

}
