/*
 * Bundles advertisements, categories, hot products and three String arrays of filter and sort
 * options into one serializable object, along with a currency string whose setter also updates the
 * static Constants.currencySymbol. Getters return the stored references, so lists and arrays are
 * shared with whoever set them.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;
import java.util.List;

public class ShoppingCategoryBean implements Serializable {

	/**
	 * 首页分类页广告
	 */
	private List<Advertisement> advertisements;
	/**
	 * 首页分类页分类
	 */
	private List<Category> categorys;
	/**
	 * 货币符号
	 */
	private String currencyFh;
	/**
	 * 首页分类页热销商品
	 */
	private List<Product> hotProducts;
	/**
	 * 价格
	 */
	private String[] priceRanges = null;
	
	/**
	 * 地点
	 */
	private String[] regions = null;
	/**
	 * 排序
	 */
	private String[] px = null;
	
	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public List<Category> getCategorys() {
		return categorys;
	}

	public String getCurrencyFh() {
		return currencyFh;
	}

	public List<Product> getHotProducts() {
		return hotProducts;
	}

	/**
	 * Returns the array itself, not a copy: writing an element through the result changes the
	 * bean, and the result is null until setPriceRanges runs.
	 */
	public String[] getPriceRanges() {
		return priceRanges;
	}

	public String[] getPx() {
		return px;
	}

	public String[] getRegions() {
		return regions;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public void setCategorys(List<Category> categorys) {
		this.categorys = categorys;
	}

	/**
	 * This also overwrites the shared static Constants.currencySymbol, as SellersBean and
	 * ShoppingIndexBean2 do. Whichever setter runs last decides its value.
	 */
	public void setCurrencyFh(String currencyFh) {
		this.currencyFh = currencyFh;
		Constants.currencySymbol = currencyFh;
	}

	public void setHotProducts(List<Product> hotProducts) {
		this.hotProducts = hotProducts;
	}

	public void setPriceRanges(String[] priceRanges) {
		this.priceRanges = priceRanges;
	}

	public void setPx(String[] px) {
		this.px = px;
	}

	public void setRegions(String[] regions) {
		this.regions = regions;
	}
	
	
}
