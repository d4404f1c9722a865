/*
 * Carries one seller's data as a serializable bean of private fields with plain getters and
 * setters: identifiers, display strings, and nested lists of categories, products, images,
 * promotions and SellersBean2Hd groups. Only two members do more than store or return a field:
 * getLevel maps an unset level to 0, and setCurrencyFh also writes the static
 * Constants.currencySymbol. No method checks or copies its input, so a getter hands back the same
 * list object that was passed to the matching setter.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.util.List;

public class SellersBean implements Serializable {

	private Integer appUserId;
	
	private List<SellerCategoryBean> categorys;
	
	private Short commentHp;
	
	private String currencyFh;
	
	/**
	 * 互动
	 */
	private List<SellersBean2Hd> houdong;
	
	private Long isSc;
	
	private Short level;
	
	private String logo;
	
	private String name;
	
	private List<Product> products;
	
	private String productsImg;
	
	private Integer sellerHeadquartersId;
	
	/**
	 * The explicit null matches the default, so getSellerImgs returns null rather than an empty
	 * list until setSellerImgs runs.
	 */
	private List<SellerImg> sellerImgs=null;
	
	private Integer sellersId;
	
	private String sellersNum;
	
	private Short sellersType;
	
	private Short tgLevel;
	
	private String xj;

	public Integer getAppUserId() {
		return appUserId;
	}

	public List<SellerCategoryBean> getCategorys() {
		return categorys;
	}

	public Short getCommentHp() {
		return commentHp;
	}

	public String getCurrencyFh() {
		return currencyFh;
	}
	
	public List<SellersBean2Hd> getHoudong() {
		return houdong;
	}

	public Long getIsSc() {
		return isSc;
	}

	/**
	 * Never returns null: an unset level reads as 0, and a stored value such as 3 passes through
	 * unchanged. Callers therefore cannot tell "never set" from a real 0 through this getter.
	 */
	public Short getLevel() {
		return level != null ? this.level : 0;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public List<Product> getProducts() {
		return products;
	}

	public String getProductsImg() {
		return productsImg;
	}
	
	/**
	 * Declared among the getters, unlike the other fields, but it behaves the same way: it stays
	 * null until setPromotions is called.
	 */
	private List<PromotionSjProdBean> promotions = null;
	
	public List<PromotionSjProdBean> getPromotions() {
		return promotions;
	}

	public Integer getSellerHeadquartersId() {
		return sellerHeadquartersId;
	}

	public List<SellerImg> getSellerImgs() {
		return sellerImgs;
	}

	public Integer getSellersId() {
		return sellersId;
	}

	public String getSellersNum() {
		return sellersNum;
	}

	public Short getSellersType() {
		return sellersType;
	}

	public Short getTgLevel() {
		return tgLevel;
	}

	public String getXj() {
		return xj;
	}

	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}

	public void setCategorys(List<SellerCategoryBean> categorys) {
		this.categorys = categorys;
	}

	public void setCommentHp(Short commentHp) {
		this.commentHp = commentHp;
	}

	/**
	 * Besides the field, this overwrites the static Constants.currencySymbol, which every instance
	 * shares. ShoppingCategoryBean and ShoppingIndexBean2 write the same static, so whichever
	 * setter runs last decides its value, and null clears it.
	 */
	public void setCurrencyFh(String currencyFh) {
		this.currencyFh = currencyFh;
		// Java deserialization restores the field directly without calling this setter, so a
		// deserialized bean leaves Constants.currencySymbol unchanged.
		Constants.currencySymbol = currencyFh;
	}
	
	public void setHoudong(List<SellersBean2Hd> houdong) {
		this.houdong = houdong;
	}

	public void setIsSc(Long isSc) {
		this.isSc = isSc;
	}

	public void setLevel(Short level) {
		this.level = level;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public void setProductsImg(String productsImg) {
		this.productsImg = productsImg;
	}

	public void setPromotions(List<PromotionSjProdBean> promotions) {
		this.promotions = promotions;
	}

	public void setSellerHeadquartersId(Integer sellerHeadquartersId) {
		this.sellerHeadquartersId = sellerHeadquartersId;
	}

	public void setSellerImgs(List<SellerImg> sellerImgs) {
		this.sellerImgs = sellerImgs;
	}

	public void setSellersId(Integer sellersId) {
		this.sellersId = sellersId;
	}

	public void setSellersNum(String sellersNum) {
		this.sellersNum = sellersNum;
	}

	public void setSellersType(Short sellersType) {
		this.sellersType = sellersType;
	}

	public void setTgLevel(Short tgLevel) {
		this.tgLevel = tgLevel;
	}

	public void setXj(String xj) {
		this.xj = xj;
	}
	
	
}
