/*
 * Bundles a category list, a list of Sellers and two String arrays of filter and sort options into
 * one serializable object. Accessors store and return the references unchanged, so the arrays and
 * lists stay shared with the caller.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Sellers;

import java.io.Serializable;
import java.util.List;

public class ShoppingSellersBean implements Serializable {

	/**
	 * 街店页分类
	 */
	private List<Category> categorys;
	
	/**
	 * 好评率
	 */
	private String[] praiseRate = null;
	/**
	 * 排序
	 */
	private String[] px = null;
	/**
	 * 街店
	 */
	private List<Sellers> sellers;

	public List<Category> getCategorys() {
		return categorys;
	}

	/**
	 * Returns null until setPraiseRate runs, because the field starts explicitly null.
	 */
	public String[] getPraiseRate() {
		return praiseRate;
	}

	public String[] getPx() {
		return px;
	}

	public List<Sellers> getSellers() {
		return sellers;
	}

	public void setCategorys(List<Category> categorys) {
		this.categorys = categorys;
	}

	public void setPraiseRate(String[] praiseRate) {
		this.praiseRate = praiseRate;
	}

	public void setPx(String[] px) {
		this.px = px;
	}

	public void setSellers(List<Sellers> sellers) {
		this.sellers = sellers;
	}
	
	
}
