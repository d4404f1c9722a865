/*
 * Carries a job posting: position, job type, language and salary codes, contact details, company
 * text, location and coordinates, plus per-language label arrays with Zh, En and Bd suffixes that
 * are only held and returned. As a BaseBean it turns its non-null scalar fields into a
 * String-to-String parameter map through getParams, while the service-id accessors are stubs. The
 * arrays, status, zpCampanyId, zwZs and zwQx are never put into that map.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class ZpJobBean extends BaseBean{
	/**
	 * These fields have no access modifier, so code in the same package can read and write them
	 * directly, bypassing the setters.
	 */
	String positionName;
	Short jobType;
	Short language1;
	Short language2;
	Short language3;
	Short salarySection;
	String jobDesc;
	Integer zpJobId;
	String campanyDesc;
	String campanyNames;
	String linkTel;
	String linkUname;
	String regionPath;
	String workAddress;
	String funcType;
	/**
	 * Not sent by getParams, unlike zpJobId.
	 */
	Integer zpCampanyId;
	
	String longitude;
	String latitude;
	Short status;
	
	/**
	 * Private, unlike the surrounding fields, and reachable only through their accessors; neither
	 * is sent by getParams.
	 */
	private Integer zwZs;
	private Integer zwQx;
	
	String gs_gr;
	
	
	/**
	 * The label arrays are never filled or read in this class. Setters store the caller's array
	 * reference as is, so later changes to that array show through the getters. Leaving the
	 * jobType arrays without =null changes nothing, since fields default to null.
	 */
	String jobTypeZh[];
	String jobTypeEn[];
	String jobTypeBd[];
	
	String funcTypeZh[]=null;
	String funcTypeEn[]=null;
	String funcTypeBd[]=null;
	
	String languagesZh[]=null;
	String languagesEn[]=null;
	String languagesBd[]=null;
	
	String salarySectionZh[]=null;
	String salarySectionEn[]=null;
	String salarySectionBd[]=null;
	
	String regionPathsZh[]=null;
	String regionPathsEn[]=null;
	String regionPathsBd[]=null;
	
	

	/**
	 * Always returns null, and setServiceId discards its argument, so a service id written through
	 * BaseBean cannot be read back from this bean.
	 */
	@Override
	public Long getServiceId() {
		return null;
	}

	@Override
	public void setServiceId(Long serviceId) {
	}

	public String getCampanyDesc() {
		return campanyDesc;
	}

	public String getCampanyNames() {
		return campanyNames;
	}

	public String getFuncType() {
		return funcType;
	}

	public String[] getFuncTypeBd() {
		return funcTypeBd;
	}

	public String[] getFuncTypeEn() {
		return funcTypeEn;
	}

	public String[] getFuncTypeZh() {
		return funcTypeZh;
	}

	public String getGs_gr() {
		return gs_gr;
	}

	public String getJobDesc() {
		return jobDesc;
	}

	public Short getJobType() {
		return jobType;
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

	public Short getLanguage1() {
		return language1;
	}

	public Short getLanguage2() {
		return language2;
	}

	public Short getLanguage3() {
		return language3;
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

	public String getLatitude() {
		return latitude;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public String getLinkUname() {
		return linkUname;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * Builds a fresh HashMap on every call, adding one entry per non-null field under a key equal
	 * to the field name, 18 possible keys in all. For example, jobType 2 and positionName "Cook"
	 * with everything else null give {jobType=2, positionName=Cook}. Only null is tested, so an
	 * empty string is still sent as an empty value. HashMap gives no key order.
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String>	map=new HashMap<>();
		if(zpJobId!=null){
			// Numeric codes go in as their decimal text, e.g. zpJobId 15 becomes "15".
			map.put("zpJobId", zpJobId.toString()); 
		}
		if(jobType!=null){
			map.put("jobType", jobType.toString());
		}
		if(positionName!=null){
			// Calling toString on a String returns the same text, so String fields enter the map
			// unchanged.
			map.put("positionName", positionName.toString());
		}
		
		if(funcType!=null){
			map.put("funcType", funcType.toString());
		}
		
		if(language1!=null){
			map.put("language1", language1.toString());
		}
		if(language2!=null){
			map.put("language2", language2.toString());
		}
		if(language3!=null){
			map.put("language3", language3.toString());
		}
		if(salarySection!=null){
			map.put("salarySection", salarySection.toString());
		}
		if(linkUname!=null){
			map.put("linkUname", linkUname.toString());
		}
		if(linkTel!=null){
			map.put("linkTel", linkTel.toString());
		}
		if(jobDesc!=null){
			map.put("jobDesc", jobDesc.toString());
		}
		if(campanyNames!=null){
			map.put("campanyNames", campanyNames.toString());
		}
		if(regionPath!=null){
			map.put("regionPath", regionPath.toString());
		}
		if(workAddress!=null){
			map.put("workAddress", workAddress.toString());
		}
		
		
		if(campanyDesc!=null){
			map.put("campanyDesc", campanyDesc.toString());
		}
		if(longitude!=null){
			map.put("longitude", longitude.toString());
		}
		if(latitude!=null){
			map.put("latitude", latitude.toString());
		}
		if(gs_gr!=null){
			// Put without toString; the result is the same as for the other String fields.
			map.put("gs_gr", gs_gr);
		}
		
		
		return map;
	}

	public String getPositionName() {
		return positionName;
	}

	public String getRegionPath() {
		return regionPath;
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

	public Short getSalarySection() {
		return salarySection;
	}

	public String[] getSalarySectionBd() {
		return salarySectionBd;
	}

	public String[] getSalarySectionEn() {
		return salarySectionEn;
	}

	public String[] getSalarySectionZh() {
		return salarySectionZh;
	}

	public Short getStatus() {
		return status;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public Integer getZpCampanyId() {
		return zpCampanyId;
	}

	public Integer getZpJobId() {
		return zpJobId;
	}

	public Integer getZwQx() {
		return zwQx;
	}

	public Integer getZwZs() {
		return zwZs;
	}

	public void setCampanyDesc(String campanyDesc) {
		this.campanyDesc = campanyDesc;
	}

	public void setCampanyNames(String campanyNames) {
		this.campanyNames = campanyNames;
	}

	public void setFuncType(String funcType) {
		this.funcType = funcType;
	}

	public void setFuncTypeBd(String[] funcTypeBd) {
		this.funcTypeBd = funcTypeBd;
	}

	public void setFuncTypeEn(String[] funcTypeEn) {
		this.funcTypeEn = funcTypeEn;
	}

	public void setFuncTypeZh(String[] funcTypeZh) {
		this.funcTypeZh = funcTypeZh;
	}

	public void setGs_gr(String gs_gr) {
		this.gs_gr = gs_gr;
	}

	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}

	public void setJobType(Short jobType) {
		this.jobType = jobType;
	}

	public void setJobTypeBd(String[] jobTypeBd) {
		this.jobTypeBd = jobTypeBd;
	}

	public void setJobTypeEn(String[] jobTypeEn) {
		this.jobTypeEn = jobTypeEn;
	}

	public void setJobTypeZh(String[] jobTypeZh) {
		this.jobTypeZh = jobTypeZh;
	}

	public void setLanguage1(Short language1) {
		this.language1 = language1;
	}

	public void setLanguage2(Short language2) {
		this.language2 = language2;
	}

	public void setLanguage3(Short language3) {
		this.language3 = language3;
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

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}

	public void setLinkUname(String linkUname) {
		this.linkUname = linkUname;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setRegionPath(String regionPath) {
		this.regionPath = regionPath;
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

	public void setSalarySection(Short salarySection) {
		this.salarySection = salarySection;
	}

	public void setSalarySectionBd(String[] salarySectionBd) {
		this.salarySectionBd = salarySectionBd;
	}

	public void setSalarySectionEn(String[] salarySectionEn) {
		this.salarySectionEn = salarySectionEn;
	}

	public void setSalarySectionZh(String[] salarySectionZh) {
		this.salarySectionZh = salarySectionZh;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public void setZpCampanyId(Integer zpCampanyId) {
		this.zpCampanyId = zpCampanyId;
	}

	public void setZpJobId(Integer zpJobId) {
		this.zpJobId = zpJobId;
	}

	public void setZwQx(Integer zwQx) {
		this.zwQx = zwQx;
	}

	public void setZwZs(Integer zwZs) {
		this.zwZs = zwZs;
	}

	
	
	
}
