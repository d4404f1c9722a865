/*
 * Holds one titled group of ShoppingIndexBean2HdCp entries with a ptype code, title and titleUrl,
 * and is the element type of SellersBean's houdong list; unlike ShoppingIndexBean2Hd it has no
 * sellers, type id or typeNum.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.List;

public class SellersBean2Hd implements Serializable {

	/**
	 * 商品集合
	 */
	private List<ShoppingIndexBean2HdCp> products;
	/**
	 * 1推荐，2 最新
	 */
	private int ptype;
	/**
	 * 推荐标题
	 */
	private String recommendTitle;
	/**
	 * 跳转的url
	 */
	private String titleUrl;

	/**
	 * 空实现
	 */
	public void initSp(int windowsWidth) {
	}

	public List<ShoppingIndexBean2HdCp> getProducts() {
		return products;
	}

	/**
	 * Because ptype is a primitive int, an instance whose setter never ran returns 0 here, which
	 * is neither of the two codes listed on the field.
	 */
	public int getPtype() {
		return ptype;
	}

	public String getRecommendTitle() {
		return recommendTitle;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	public void setProducts(List<ShoppingIndexBean2HdCp> products) {
		this.products = products;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public void setRecommendTitle(String recommendTitle) {
		this.recommendTitle = recommendTitle;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}
	
	
}
