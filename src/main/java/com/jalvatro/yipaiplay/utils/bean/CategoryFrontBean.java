/*
 * Plain serializable holder of category fields, with one getter and one setter per field. The
 * setters store values unchanged, with no trimming or checks.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and changing the
 * fields changes it.
 */
public class CategoryFrontBean implements Serializable{
	private String categorycode;
	/**
	 * The ids are Integer wrappers, so any of them is null until set, and unboxing an unset id to
	 * int throws.
	 */
	private Integer categoryid;
	private String categoryname;
	private String categorypath;
	private Integer categorytypeid;
	private Integer categorytypeidSeller;
	private String imageurl;
	private String templatepath;

	public String getCategorycode() {
		return categorycode;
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
	public Integer getCategorytypeid() {
		return categorytypeid;
	}
	public Integer getCategorytypeidSeller() {
		return categorytypeidSeller;
	}
	public String getImageurl() {
		return imageurl;
	}
	public String getTemplatepath() {
		return templatepath;
	}
	public void setCategorycode(String categorycode) {
		this.categorycode = categorycode;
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
	public void setCategorytypeid(Integer categorytypeid) {
		this.categorytypeid = categorytypeid;
	}
	public void setCategorytypeidSeller(Integer categorytypeidSeller) {
		this.categorytypeidSeller = categorytypeidSeller;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public void setTemplatepath(String templatepath) {
		this.templatepath = templatepath;
	}
}
