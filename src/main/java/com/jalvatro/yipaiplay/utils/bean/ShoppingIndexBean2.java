/*
 * Bundles advertisements, Content entries, hot products with an image string, two category lists,
 * PromotionType entries and a list of ShoppingIndexBean2Hd groups, each of which carries its own
 * products and sellers. The currency setter is the one accessor with an effect beyond the
 * instance, because it writes Constants.currencySymbol; the rest store or return fields unchanged.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.entity.PromotionType;
import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.util.List;

public class ShoppingIndexBean2 implements Serializable {

	/**
	 * 首页轮播图
	 */
	private List<Advertisement> advertisements;
	/**
	 * 弹出框广告
	 */
	private List<Content> contents;
	/**
	 * 货币符号
	 */
	private String currencyFh;
	/**
	 * 热销商品图片
	 */
	private String hotProductsImg=null;
	
	/**
	 * This list is held separately from topCategorys; the two are filled by different setters and
	 * nothing here relates them.
	 */
	private List<Category> goodCategorys;
	/**
	 * 热销商品
	 */
	private List<Product> hotProducts;
	/**
	 * 互动集合
	 */
	private List<ShoppingIndexBean2Hd> houdong;
	/**
	 * 简介折扣汇总
	 */
	private List<PromotionType> promotionTypes;
	/**
	 * 分类集合
	 */
	private List<Category> topCategorys;
	
	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public List<Content> getContents() {
		return contents;
	}

	public String getCurrencyFh() {
		return currencyFh;
	}

	public List<Category> getGoodCategorys() {
		return goodCategorys;
	}

	public List<Product> getHotProducts() {
		return hotProducts;
	}

	/**
	 * Returns null until setHotProductsImg runs, because the field is explicitly initialised to
	 * the default.
	 */
	public String getHotProductsImg() {
		return hotProductsImg;
	}

	/**
	 * The groups nest further: each ShoppingIndexBean2Hd holds ShoppingIndexBean2HdCp products and
	 * ShoppingIndexBean2HdDp sellers, so this one getter reaches three levels of beans.
	 */
	public List<ShoppingIndexBean2Hd> getHoudong() {
		return houdong;
	}

	public List<PromotionType> getPromotionTypes() {
		return promotionTypes;
	}

	public List<Category> getTopCategorys() {
		return topCategorys;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public void setContents(List<Content> contents) {
		this.contents = contents;
	}

	/**
	 * This also overwrites the shared static Constants.currencySymbol, as SellersBean and
	 * ShoppingCategoryBean do. The last setter called wins.
	 */
	public void setCurrencyFh(String currencyFh) {
		this.currencyFh = currencyFh;
		Constants.currencySymbol = currencyFh;
	}

	public void setGoodCategorys(List<Category> goodCategorys) {
		this.goodCategorys = goodCategorys;
	}

	public void setHotProducts(List<Product> hotProducts) {
		this.hotProducts = hotProducts;
	}

	public void setHotProductsImg(String hotProductsImg) {
		this.hotProductsImg = hotProductsImg;
	}

	public void setHoudong(List<ShoppingIndexBean2Hd> houdong) {
		this.houdong = houdong;
	}

	public void setPromotionTypes(List<PromotionType> promotionTypes) {
		this.promotionTypes = promotionTypes;
	}

	public void setTopCategorys(List<Category> topCategorys) {
		this.topCategorys = topCategorys;
	}
	
	
}
