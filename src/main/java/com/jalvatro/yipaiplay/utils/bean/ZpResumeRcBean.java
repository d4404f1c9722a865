/*
 * Groups the data for one resume listing response: a list of Advertisement objects, a list of
 * ZpResumeList rows and parallel string arrays of region paths, resume names, languages and job
 * types, each in Zh, En and Bd variants. The bean only stores and returns references; it does no
 * filtering, copying or consistency check between the lists and arrays.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;

import java.io.Serializable;
import java.util.List;

public class ZpResumeRcBean implements Serializable {
	private List<Advertisement> advertisements;
	/**
	 * The explicit null initialisers match the default for object fields, so the jobType arrays
	 * and advertisements, which lack them, start as null just the same.
	 */
	private String[] regionPathsZh = null;
	private String[] regionPathsEn = null;
	private String[] regionPathsBd = null;

	private String[] resumeNamesZh = null;
	private String[] resumeNamesEn = null;
	private String[] resumeNamesBd = null;
	
	private String[] languagesZh = null;
	private String[] languagesEn = null;
	private String[] languagesBd = null;
	
	private String[] jobTypeZh;
	private String[] jobTypeEn;
	private String[] jobTypeBd;
	
	/**
	 * Callers must handle null here when setZpResumes was never called; the getter does not
	 * substitute an empty list.
	 */
	private List<ZpResumeList> zpResumes = null;
	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}
	public String[] getJobTypeBd() {
		return jobTypeBd;
	}
	public String[] getJobTypeEn() {
		return jobTypeEn;
	}
	public String[] getJobTypeZh() {
		return jobTypeZh;
	}
	public String[] getLanguagesBd() {
		return languagesBd;
	}
	public String[] getLanguagesEn() {
		return languagesEn;
	}
	public String[] getLanguagesZh() {
		return languagesZh;
	}
	public String[] getRegionPathsBd() {
		return regionPathsBd;
	}
	public String[] getRegionPathsEn() {
		return regionPathsEn;
	}
	public String[] getRegionPathsZh() {
		return regionPathsZh;
	}
	public String[] getResumeNamesBd() {
		return resumeNamesBd;
	}
	public String[] getResumeNamesEn() {
		return resumeNamesEn;
	}
	public String[] getResumeNamesZh() {
		return resumeNamesZh;
	}
	public List<ZpResumeList> getZpResumes() {
		return zpResumes;
	}
	/**
	 * Stores the list reference itself, so later additions or removals on the caller's list show
	 * through getAdvertisements.
	 */
	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}
	/**
	 * Each variant setter works alone; nothing requires the Zh, En and Bd arrays to have equal
	 * lengths.
	 */
	public void setJobTypeBd(String[] jobTypeBd) {
		this.jobTypeBd = jobTypeBd;
	}
	public void setJobTypeEn(String[] jobTypeEn) {
		this.jobTypeEn = jobTypeEn;
	}
	public void setJobTypeZh(String[] jobTypeZh) {
		this.jobTypeZh = jobTypeZh;
	}
	public void setLanguagesBd(String[] languagesBd) {
		this.languagesBd = languagesBd;
	}
	public void setLanguagesEn(String[] languagesEn) {
		this.languagesEn = languagesEn;
	}
	public void setLanguagesZh(String[] languagesZh) {
		this.languagesZh = languagesZh;
	}
	public void setRegionPathsBd(String[] regionPathsBd) {
		this.regionPathsBd = regionPathsBd;
	}
	public void setRegionPathsEn(String[] regionPathsEn) {
		this.regionPathsEn = regionPathsEn;
	}
	public void setRegionPathsZh(String[] regionPathsZh) {
		this.regionPathsZh = regionPathsZh;
	}
	public void setResumeNamesBd(String[] resumeNamesBd) {
		this.resumeNamesBd = resumeNamesBd;
	}
	public void setResumeNamesEn(String[] resumeNamesEn) {
		this.resumeNamesEn = resumeNamesEn;
	}
	public void setResumeNamesZh(String[] resumeNamesZh) {
		this.resumeNamesZh = resumeNamesZh;
	}
	public void setZpResumes(List<ZpResumeList> zpResumes) {
		this.zpResumes = zpResumes;
	}	
}
