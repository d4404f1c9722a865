/*
 * Groups several entity lists into one serializable object: advertisements, promotion types, two
 * category lists, sellers, two job lists, hot job names and content items. Each list is stored and
 * returned by reference, with no copying or null handling.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.PromotionType;
import com.jalvatro.yipaiplay.dao.entity.Sellers;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;

import java.io.Serializable;
import java.util.List;

public class JalvaTroIndexBean implements Serializable{
	
	/**
	 * A fixed UID keeps deserialization from depending on a computed one. Serializing also needs
	 * every element type in these lists to be serializable, as Content is.
	 */
	private static final long serialVersionUID = 5555454035850L;
	private  List<Advertisement> advertisements;
	private List<PromotionType> promotionTypes;
	private List<Category> goodCategorys;
	private List<Category> topCategorys;
	private List<Sellers> likeSellers;
	private List<ZpJob> zpJobs;
	private List<ZpJob> likeZpJobs;
	/**
	 * Each entry is a String array rather than an entity object.
	 */
	private List<String[]> hotJobNames;
	private List<Content> contents;

	
	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}
	/**
	 * The given list itself is kept, so later changes the caller makes to it show through the
	 * getter.
	 */
	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public List<PromotionType> getPromotionTypes() {
		return promotionTypes;
	}
	public void setPromotionTypes(List<PromotionType> promotionTypes) {
		this.promotionTypes = promotionTypes;
	}
	public List<Category> getGoodCategorys() {
		return goodCategorys;
	}
	public void setGoodCategorys(List<Category> goodCategorys) {
		this.goodCategorys = goodCategorys;
	}
	public List<Category> getTopCategorys() {
		return topCategorys;
	}
	public void setTopCategorys(List<Category> topCategorys) {
		this.topCategorys = topCategorys;
	}
	public List<Sellers> getLikeSellers() {
		return likeSellers;
	}
	public void setLikeSellers(List<Sellers> likeSellers) {
		this.likeSellers = likeSellers;
	}
	public List<ZpJob> getZpJobs() {
		return zpJobs;
	}
	public void setZpJobs(List<ZpJob> zpJobs) {
		this.zpJobs = zpJobs;
	}
	public List<ZpJob> getLikeZpJobs() {
		return likeZpJobs;
	}
	public void setLikeZpJobs(List<ZpJob> likeZpJobs) {
		this.likeZpJobs = likeZpJobs;
	}
	public List<String[]> getHotJobNames() {
		return hotJobNames;
	}
	public void setHotJobNames(List<String[]> hotJobNames) {
		this.hotJobNames = hotJobNames;
	}
	public List<Content> getContents() {
		return contents;
	}
	public void setContents(List<Content> contents) {
		this.contents = contents;
	}
	/**
	 * Static accessor for the constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
