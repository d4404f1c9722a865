/*
 * Bundles a list of advertisements, a list of ZpJob entities, a selected job type, three arrays of
 * hot job names (no prefix, en and bd) and an int rslx, all held and returned through plain
 * accessors.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;

import java.io.Serializable;
import java.util.List;

public class ZpJobIndexBean implements Serializable {

	private List<Advertisement> advertisements;

	/**
	 * The explicit null matches the default; it stays null until setZpJobs is called.
	 */
	private List<ZpJob> zpJobs = null;

	private Short jobType;

	/**
	 * Nothing here ties the three arrays together; their lengths and order are whatever the caller
	 * sets.
	 */
	private String[] hotJobNames;
	private String[] enHotJobNames;
	private String[] bdHotJobNames;

	/**
	 * A primitive int, so it reads 0 when never set and cannot be null, unlike the Short jobType.
	 */
	private int rslx = 0;

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public String[] getBdHotJobNames() {
		return bdHotJobNames;
	}

	public String[] getEnHotJobNames() {
		return enHotJobNames;
	}

	public String[] getHotJobNames() {
		return hotJobNames;
	}

	public Short getJobType() {
		return jobType;
	}


	public int getRslx() {
		return rslx;
	}

	public List<ZpJob> getZpJobs() {
		return zpJobs;
	}

	

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public void setBdHotJobNames(String[] bdHotJobNames) {
		this.bdHotJobNames = bdHotJobNames;
	}

	public void setEnHotJobNames(String[] enHotJobNames) {
		this.enHotJobNames = enHotJobNames;
	}

	public void setHotJobNames(String[] hotJobNames) {
		this.hotJobNames = hotJobNames;
	}

	public void setJobType(Short jobType) {
		this.jobType = jobType;
	}



	public void setRslx(int rslx) {
		this.rslx = rslx;
	}

	public void setZpJobs(List<ZpJob> zpJobs) {
		this.zpJobs = zpJobs;
	}
	

}
