/*
 * Carries a resume record: identity and names, contact data, sex and situation codes, three
 * language-class codes, region, job type, and address, summary, education and work text in plain,
 * bd and en variants. getParams flattens every non-null field except refreshTime and wzd into a
 * String-to-String map keyed by field name. All other methods just store and return fields. Dates
 * travel as text in birthdayStr and refreshTime, with no parsing here.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ZpResumeBean implements Serializable {

	/**
	 * Fixed so the serialized form keeps the same version id across recompiles; changing it makes
	 * earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 4888486559507641930L;

	private String address;

	private String bdAddress;

	private String bdEduDetail;

	private String bdShortDesc;

	private String bdUserName;

	private String bdWorkDesc;

	/**
	 * Kept as a String, so no date format is checked or applied in this class.
	 */
	private String birthdayStr;

	private Short currentSituation;

	private String eduDetail;

	private String enAddress;

	private String enEduDetail;

	private String enShortDesc;

	private String enWorkDesc;

	private String firstName;

	private String headUrl;

	private String heightYc;

	/**
	 * A String here, unlike the Short jobType in ZpJobBean, so getParams puts it into the map as
	 * is.
	 */
	private String jobType;

	private Short languageClassesB;

	private Short languageClassesE;

	private Short languageClassesZ;

	private String lastName;

	private String mobilePhone;

	/**
	 * Held and returned only; getParams does not send it.
	 */
	private String refreshTime;

	private String regionPath;

	private String resumeName;

	private Short sex;

	private String shortDesc;


	private String userName;

	private String workDesc;

	/**
	 * Like refreshTime, never sent by getParams.
	 */
	private Integer wzd;

	/**
	 * Sent under key zpResumeId; when null the map has no id entry at all.
	 */
	private Integer zpResumeId;

	public String getAddress() {
		return address;
	}

	public String getBdAddress() {
		return bdAddress;
	}

	public String getBdEduDetail() {
		return bdEduDetail;
	}

	public String getBdShortDesc() {
		return bdShortDesc;
	}

	public String getBdUserName() {
		return bdUserName;
	}

	public String getBdWorkDesc() {
		return bdWorkDesc;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public Short getCurrentSituation() {
		return currentSituation;
	}

	public String getEduDetail() {
		return eduDetail;
	}

	public String getEnAddress() {
		return enAddress;
	}

	public String getEnEduDetail() {
		return enEduDetail;
	}

	public String getEnShortDesc() {
		return enShortDesc;
	}

	public String getEnWorkDesc() {
		return enWorkDesc;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getHeightYc() {
		return heightYc;
	}

	public String getJobType() {
		return jobType;
	}

	public Short getLanguageClassesB() {
		return languageClassesB;
	}

	public Short getLanguageClassesE() {
		return languageClassesE;
	}

	public Short getLanguageClassesZ() {
		return languageClassesZ;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * Unlike ZpJobBean, this is a plain method rather than an override, since the class only
	 * implements Serializable. It creates a new HashMap per call and adds at most 29 entries, one
	 * per non-null field. Only null is tested, so empty strings are still sent. For example,
	 * zpResumeId 7, sex 1 and resumeName "Dev" with all else null give {zpResumeId=7, sex=1,
	 * resumeName=Dev} in no fixed order.
	 */
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<>();
		if (zpResumeId != null) {
			// Integer and Short values become their decimal text, e.g. 7 becomes "7".
			map.put("zpResumeId", zpResumeId.toString());
		}
		if (birthdayStr != null) {
			map.put("birthdayStr", birthdayStr.toString());
		}
		if (heightYc != null) {
			map.put("heightYc", heightYc.toString());
		}
		if (resumeName != null) {
			map.put("resumeName", resumeName.toString());
		}

		if (userName != null) {
			map.put("userName", userName.toString());
		}

		if (bdUserName != null) {
			// The bd and en variants are separate keys, so a caller can send any subset of them; a
			// missing variant is simply absent from the map, not an empty value.
			map.put("bdUserName", bdUserName.toString());
		}

		if (firstName != null) {
			map.put("firstName", firstName.toString());
		}
		if (lastName != null) {
			map.put("lastName", lastName.toString());
		}
		if (headUrl != null) {
			map.put("headUrl", headUrl.toString());
		}
		if (mobilePhone != null) {
			map.put("mobilePhone", mobilePhone.toString());
		}
		if (sex != null) {
			map.put("sex", sex.toString());
		}
		if (currentSituation != null) {
			map.put("currentSituation", currentSituation.toString());
		}
		if (address != null) {
			map.put("address", address.toString());
		}
		if (bdAddress != null) {
			map.put("bdAddress", bdAddress.toString());
		}
		if (enAddress != null) {
			map.put("enAddress", enAddress.toString());
		}
		if (languageClassesB != null) {
			map.put("languageClassesB", languageClassesB.toString());
		}
		if (languageClassesE != null) {
			map.put("languageClassesE", languageClassesE.toString());
		}
		if (languageClassesZ != null) {
			map.put("languageClassesZ", languageClassesZ.toString());
		}

		if (shortDesc != null) {
			map.put("shortDesc", shortDesc.toString());
		}
		if (bdShortDesc != null) {
			map.put("bdShortDesc", bdShortDesc.toString());
		}
		if (enShortDesc != null) {
			map.put("enShortDesc", enShortDesc.toString());
		}
		if (eduDetail != null) {
			map.put("eduDetail", eduDetail.toString());
		}
		if (bdEduDetail != null) {
			map.put("bdEduDetail", bdEduDetail.toString());
		}
		if (enEduDetail != null) {
			map.put("enEduDetail", enEduDetail.toString());
		}
		if (workDesc != null) {
			map.put("workDesc", workDesc.toString());
		}
		if (bdWorkDesc != null) {
			map.put("bdWorkDesc", bdWorkDesc.toString());
		}
		if (enWorkDesc != null) {
			map.put("enWorkDesc", enWorkDesc.toString());
		}
		if(regionPath!=null){
			// regionPath and jobType are already Strings and go in without toString, with the same
			// effect.
			map.put("regionPath", regionPath);
		}
	if(jobType!=null){
			map.put("jobType", jobType);
		}

		return map;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public String getRegionPath() {
		return regionPath;
	}

	public String getResumeName() {
		return resumeName;
	}

	public Short getSex() {
		return sex;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public String getUserName() {
		return userName;
	}

	public String getWorkDesc() {
		return workDesc;
	}

	public Integer getWzd() {
		return wzd;
	}

	public Integer getZpResumeId() {
		return zpResumeId;
	}

	/**
	 * Setters store values as given with no trimming or checks, so whitespace or empty strings
	 * reach getParams unchanged.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setBdAddress(String bdAddress) {
		this.bdAddress = bdAddress;
	}

	public void setBdEduDetail(String bdEduDetail) {
		this.bdEduDetail = bdEduDetail;
	}

	public void setBdShortDesc(String bdShortDesc) {
		this.bdShortDesc = bdShortDesc;
	}

	public void setBdUserName(String bdUserName) {
		this.bdUserName = bdUserName;
	}

	public void setBdWorkDesc(String bdWorkDesc) {
		this.bdWorkDesc = bdWorkDesc;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public void setCurrentSituation(Short currentSituation) {
		this.currentSituation = currentSituation;
	}

	public void setEduDetail(String eduDetail) {
		this.eduDetail = eduDetail;
	}

	public void setEnAddress(String enAddress) {
		this.enAddress = enAddress;
	}

	public void setEnEduDetail(String enEduDetail) {
		this.enEduDetail = enEduDetail;
	}

	public void setEnShortDesc(String enShortDesc) {
		this.enShortDesc = enShortDesc;
	}

	public void setEnWorkDesc(String enWorkDesc) {
		this.enWorkDesc = enWorkDesc;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}



	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setHeightYc(String heightYc) {
		this.heightYc = heightYc;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public void setLanguageClassesB(Short languageClassesB) {
		this.languageClassesB = languageClassesB;
	}

	public void setLanguageClassesE(Short languageClassesE) {
		this.languageClassesE = languageClassesE;
	}

	public void setLanguageClassesZ(Short languageClassesZ) {
		this.languageClassesZ = languageClassesZ;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setRegionPath(String regionPath) {
		this.regionPath = regionPath;
	}

	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}

	public void setSex(Short sex) {
		this.sex = sex;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWorkDesc(String workDesc) {
		this.workDesc = workDesc;
	}

	public void setWzd(Integer wzd) {
		this.wzd = wzd;
	}

	public void setZpResumeId(Integer zpResumeId) {
		this.zpResumeId = zpResumeId;
	}

}
