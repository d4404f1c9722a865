/*
 * Groups category, region, advertisement and seller data, typed with the dao entities, into one
 * serializable object together with an isSeller flag and a pageType. Every accessor stores or
 * returns its field as given; nothing is derived, validated or copied, so lists handed in stay
 * shared with the caller.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.dao.entity.Sellers;

import java.io.Serializable;
import java.util.List;

public class SellersIndexBean implements Serializable {

	/**
	 * Fixing the serialVersionUID keeps the serialized form's version stable, so Java
	 * serialization accepts compatible field changes instead of rejecting older streams because a
	 * computed id differs.
	 */
	private static final long serialVersionUID = 115623041416783L;
	
	/** 二级分类 */
	private List<Category> selectCategorys;
	
	/** 地址筛选 */
	private List<Region> selectRegions;
	
	
	/** 广告 */
	private List<Advertisement> advertisements;
	
	/**
	 * The bean holds both a whole Category and separate categoryid, name and path fields, and
	 * nothing links them, so a caller that sets one must set the others itself to keep them
	 * consistent.
	 */
	private Category nowCategory;
	
	private String bdCategoryname;
	
	private Integer categoryid;
	
	private String categoryname;
	
	private String categorypath;
	
	private String enCategoryname;
	
	private List<Sellers> hotSellers;

	/** 是否是商家 */
	private Integer isSeller;
	
	/** 当前页面的级别 */
	private int pageType;
	
	/** 推荐的品牌分类 */
	private List<Category> pushCategorys;
	
	/** 当前品牌下的所有二级分类 */
	private List<Category> subCategorys;
	
	/**
	 * This method is static, so it is reached through the class rather than an instance and
	 * returns the same constant for every caller.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public String getBdCategoryname() {
		return bdCategoryname;
	}

	public Integer getCategoryid() {
		return categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public String getCategorypath() {
		return categorypath;
	}

	public String getEnCategoryname() {
		return enCategoryname;
	}

	public List<Sellers> getHotSellers() {
		return hotSellers;
	}

	public Integer getIsSeller() {
		return isSeller;
	}

	public Category getNowCategory() {
		return nowCategory;
	}

	/**
	 * pageType is a primitive int, so it reads 0 when never set, while isSeller, an Integer, reads
	 * null.
	 */
	public int getPageType() {
		return pageType;
	}

	public List<Category> getPushCategorys() {
		return pushCategorys;
	}

	public List<Category> getSelectCategorys() {
		return selectCategorys;
	}

	public List<Region> getSelectRegions() {
		return selectRegions;
	}

	public List<Category> getSubCategorys() {
		return subCategorys;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public void setBdCategoryname(String bdCategoryname) {
		this.bdCategoryname = bdCategoryname;
	}

	public void setCategoryid(Integer categoryid) {
		this.categoryid = categoryid;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public void setCategorypath(String categorypath) {
		this.categorypath = categorypath;
	}

	public void setEnCategoryname(String enCategoryname) {
		this.enCategoryname = enCategoryname;
	}

	public void setHotSellers(List<Sellers> hotSellers) {
		this.hotSellers = hotSellers;
	}

	public void setIsSeller(Integer isSeller) {
		this.isSeller = isSeller;
	}

	public void setNowCategory(Category nowCategory) {
		this.nowCategory = nowCategory;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public void setPushCategorys(List<Category> pushCategorys) {
		this.pushCategorys = pushCategorys;
	}

	public void setSelectCategorys(List<Category> selectCategorys) {
		this.selectCategorys = selectCategorys;
	}

	public void setSelectRegions(List<Region> selectRegions) {
		this.selectRegions = selectRegions;
	}

	public void setSubCategorys(List<Category> subCategorys) {
		this.subCategorys = subCategorys;
	}
	
	
	
}
