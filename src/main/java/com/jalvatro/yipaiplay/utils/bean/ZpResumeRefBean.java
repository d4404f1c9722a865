/*
 * Holds a resume id, name and head URL together with six int values (gzjl, jbxx, jyjl, qzyx, wzd,
 * yynl) as a serializable bean with plain accessors.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class ZpResumeRefBean implements Serializable {
	private static final long serialVersionUID = 1345368433740L;
	/**
	 * The int fields read 0 until set, while zpResumeId is an Integer and stays null.
	 */
	private int gzjl;

	private String headUrl;

	private int jbxx;

	private int jyjl;

	private int qzyx;

	private String resumeName;
	
	private int wzd;

	private int yynl;

	private Integer zpResumeId;

	/**
	 * Static accessor that returns the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getGzjl() {
		return gzjl;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public int getJbxx() {
		return jbxx;
	}

	public int getJyjl() {
		return jyjl;
	}

	public int getQzyx() {
		return qzyx;
	}

	public String getResumeName() {
		return resumeName;
	}

	public int getWzd() {
		return wzd;
	}

	public int getYynl() {
		return yynl;
	}

	public Integer getZpResumeId() {
		return zpResumeId;
	}

	public void setGzjl(int gzjl) {
		this.gzjl = gzjl;
	}

	/**
	 * Unlike the other resume beans, the String setters here store values untrimmed.
	 */
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setJbxx(int jbxx) {
		this.jbxx = jbxx;
	}

	public void setJyjl(int jyjl) {
		this.jyjl = jyjl;
	}

	public void setQzyx(int qzyx) {
		this.qzyx = qzyx;
	}

	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}

	public void setWzd(int wzd) {
		this.wzd = wzd;
	}

	public void setYynl(int yynl) {
		this.yynl = yynl;
	}

	public void setZpResumeId(Integer zpResumeId) {
		this.zpResumeId = zpResumeId;
	}
}
