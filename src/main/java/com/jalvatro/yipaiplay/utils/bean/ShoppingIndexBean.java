/*
 * Bundles advertisements, Content entries, hot products, top categories, an isSeller flag and six
 * slots, each pairing a List<Sellers> with one Category. The slots are numbered 1 to 6 and kept
 * only as separate fields, so code filling or reading them must use the matching numbered
 * accessors, since there is no indexed access. Every accessor stores or returns its field
 * unchanged, with no checks or copies.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.entity.Sellers;

import java.io.Serializable;
import java.util.List;

public class ShoppingIndexBean implements Serializable {
	
	/**
	 * 首页轮播图
	 */
	private List<Advertisement> advertisements;
	
	/**
	 * 弹出框广告
	 */
	private List<Content> contents;
	
	/**
	 * 热销商品
	 */
	private List<Product> hotProducts;
	/**
	 * isSeller 判断是否是商家
	 */
	private Integer isSeller;
	/**
	 * 推荐的街店
	 */
	private List<Sellers> pushSeller1;
	/**
	 * 街店分类
	 */
	private Category pushSeller1Category;
	
	/**
	 * Slot 2 follows the same pairing as slot 1, but pushSeller2 and pushSeller2Category are set
	 * independently, so one can be null while the other is set.
	 */
	private List<Sellers> pushSeller2;

	private Category pushSeller2Category;
	
	private List<Sellers> pushSeller3;

	private Category pushSeller3Category;
	
	private List<Sellers> pushSeller4;

	private Category pushSeller4Category;
	
	private List<Sellers> pushSeller5;

	private Category pushSeller5Category;
	
	/**
	 * Slot 6 is the last one, and adding a seventh would need new field pairs and accessors
	 * because nothing iterates over the slots.
	 */
	private List<Sellers>pushSeller6;
	
	private Category pushSeller6Category;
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

	public List<Product> getHotProducts() {
		return hotProducts;
	}

	public Integer getIsSeller() {
		return isSeller;
	}

	/**
	 * Returns the stored list itself, so adding sellers through the result alters this bean too.
	 */
	public List<Sellers> getPushSeller1() {
		return pushSeller1;
	}

	public Category getPushSeller1Category() {
		return pushSeller1Category;
	}

	public List<Sellers> getPushSeller2() {
		return pushSeller2;
	}

	public Category getPushSeller2Category() {
		return pushSeller2Category;
	}

	public List<Sellers> getPushSeller3() {
		return pushSeller3;
	}

	public Category getPushSeller3Category() {
		return pushSeller3Category;
	}

	public List<Sellers> getPushSeller4() {
		return pushSeller4;
	}

	public Category getPushSeller4Category() {
		return pushSeller4Category;
	}

	public List<Sellers> getPushSeller5() {
		return pushSeller5;
	}

	public Category getPushSeller5Category() {
		return pushSeller5Category;
	}

	public List<Sellers> getPushSeller6() {
		return pushSeller6;
	}

	public Category getPushSeller6Category() {
		return pushSeller6Category;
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

	public void setHotProducts(List<Product> hotProducts) {
		this.hotProducts = hotProducts;
	}

	/**
	 * Stores the Integer as given and keeps null rather than mapping it to a default, unlike
	 * getLevel in SellersBean.
	 */
	public void setIsSeller(Integer isSeller) {
		this.isSeller = isSeller;
	}

	public void setPushSeller1(List<Sellers> pushSeller1) {
		this.pushSeller1 = pushSeller1;
	}

	public void setPushSeller1Category(Category pushSeller1Category) {
		this.pushSeller1Category = pushSeller1Category;
	}

	public void setPushSeller2(List<Sellers> pushSeller2) {
		this.pushSeller2 = pushSeller2;
	}

	public void setPushSeller2Category(Category pushSeller2Category) {
		this.pushSeller2Category = pushSeller2Category;
	}

	public void setPushSeller3(List<Sellers> pushSeller3) {
		this.pushSeller3 = pushSeller3;
	}

	public void setPushSeller3Category(Category pushSeller3Category) {
		this.pushSeller3Category = pushSeller3Category;
	}

	public void setPushSeller4(List<Sellers> pushSeller4) {
		this.pushSeller4 = pushSeller4;
	}

	public void setPushSeller4Category(Category pushSeller4Category) {
		this.pushSeller4Category = pushSeller4Category;
	}

	public void setPushSeller5(List<Sellers> pushSeller5) {
		this.pushSeller5 = pushSeller5;
	}

	public void setPushSeller5Category(Category pushSeller5Category) {
		this.pushSeller5Category = pushSeller5Category;
	}

	public void setPushSeller6(List<Sellers> pushSeller6) {
		this.pushSeller6 = pushSeller6;
	}

	public void setPushSeller6Category(Category pushSeller6Category) {
		this.pushSeller6Category = pushSeller6Category;
	}

	public void setTopCategorys(List<Category> topCategorys) {
		this.topCategorys = topCategorys;
	}
	
}
