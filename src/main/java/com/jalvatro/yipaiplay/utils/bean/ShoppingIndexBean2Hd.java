/*
 * Represents one group in ShoppingIndexBean2's houdong list: a ptype code, title, titleUrl,
 * recommendedTypeId and typeNum, with a list of ShoppingIndexBean2HdCp products and a list of
 * ShoppingIndexBean2HdDp sellers. The two lists are independent fields, so a group may carry
 * either, both or neither.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingIndexBean2Hd implements Serializable {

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
	 * 推荐类型id
	 */
	private Integer recommendedTypeId;
	/**
	 * 商家集合
	 */
	private List<ShoppingIndexBean2HdDp> sellers;
	/**
	 * 跳转的url
	 */
	private String titleUrl;
	
	private String typeNum;
	
	/**
	 * 空实现
	 */
	public void initSp(int screenWidth) {
	}

	public List<ShoppingIndexBean2HdCp> getProducts() {
		return products;
	}

	/**
	 * Returns 0 for a group whose ptype was never set, which is outside the two codes documented
	 * on the field, whereas recommendedTypeId, an Integer, would return null.
	 */
	public int getPtype() {
		return ptype;
	}

	public String getRecommendTitle() {
		return recommendTitle;
	}

	public Integer getRecommendedTypeId() {
		return recommendedTypeId;
	}

	public List<ShoppingIndexBean2HdDp> getSellers() {
		return sellers;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	public String getTypeNum() {
		return typeNum;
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

	public void setRecommendedTypeId(Integer recommendedTypeId) {
		this.recommendedTypeId = recommendedTypeId;
	}

	public void setSellers(List<ShoppingIndexBean2HdDp> sellers) {
		this.sellers = sellers;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setTypeNum(String typeNum) {
		this.typeNum = typeNum;
	}
	
	
}
