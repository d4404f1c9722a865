/*
 * Holds one person's resume as a mutable bean: contact details, personal data, coded values kept
 * as Short or Integer, text in plain, bd- and en- variants, and four nested lists. Setters store
 * values, and most String setters trim them first. getParams later reads the fields back into a
 * flat string map that carries only the fields that are set, with two of the lists encoded as JSON
 * by Gson. The id passes through the BaseBean contract as a Long via getServiceId and
 * setServiceId, while this class keeps it as an Integer. No field is checked or defaulted, so
 * callers must set what they need before calling getParams or getServiceId.
 */
package com.jalvatro.yipaiplay.dao.entity;

import com.jalvatro.yipaiplay.utils.bean.ZpResumeEducation;
import com.jalvatro.yipaiplay.utils.bean.ZpUserWork;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZpResume extends BaseBean {

	private static final long serialVersionUID = 134657560321L;
	private Integer zpResumeId;
	private String resumeName;
	private Integer appUserId;
	private String regionPath;
	private String userName;
	private String bdUserName;
	private String firstName;
	private String lastName;
	private String headUrl;
	private String mobilePhone;
	private String email;
	/**
	 * Numeric birthday kept alongside birthdayStr; getParams never sends this number, it only uses
	 * it to decide whether to add the birthday key, whose value comes from birthdayStr.
	 */
	private Long birthday;
	private String birthdayStr;
	private Short experience;
	private Integer residencyResionId;
	private Short sex;
	private Short degreeFrom;
	private Short currentSituation;
	private Integer hukouResionId;
	private Short currentSalary;
	private Short currentSalaryCompany;
	private Integer regionId;
	private String nationality;
	private Short idNumberType;//证件类型
	private String idNumber;
	private String workTel;
	private String homeTel;
	private Short maritalStatus;//婚姻状况
	private String height;
	private Short weight;
	private String religion;
	private Short politicalStatus;
	private String postalCode;
	private String weixin;
	private String qqId;
	private String faceBookId;
	private String address;
	private String bdAddress;
	private String enAddress;
	
	/**
	 * Split on dots by getChiCun, and sent unchanged under the heightYc key by getParams.
	 */
	private String heightYc;

	
	private String website;
	private Double longitude;
	private Double latitude;
	private Short howPublic;
	private String keyWord;
	private String shortDesc;
	private String bdShortDesc;
	private String enShortDesc;
	/**
	 * getParams never includes createTime, refreshTime or currentSituationMsg, so changing them
	 * has no effect on the map it builds.
	 */
	private Date createTime;
	private Long refreshTime;
	private String currentSituationMsg;

	public Integer getAppUserId() {
		return appUserId;
	}

	public String getAddress() {
		return address;
	}

	public String getBdAddress() {
		return bdAddress;
	}

	public String getBdShortDesc() {
		return bdShortDesc;
	}

	public String getBdUserName() {
		return bdUserName;
	}

	public Long getBirthday() {
		return birthday;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}
	
	// heightYc holds dot-separated measurements
	public String[] getChiCun(){
		// Returns null rather than an empty array when heightYc is null, empty or has no dot, so
		// callers must check for null; a value like "90" with no dot gives null, not a one-element
		// array.
		if(heightYc != null && heightYc.length() > 0 && heightYc.contains("."))
			return heightYc.split("\\.");
		return null;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Short getCurrentSalary() {
		return currentSalary;
	}

	public Short getCurrentSalaryCompany() {
		return currentSalaryCompany;
	}

	public Short getCurrentSituation() {
		return currentSituation;
	}


	public String getCurrentSituationMsg() {
		return currentSituationMsg;
	}

	public Short getDegreeFrom() {
		return degreeFrom;
	}

	public String getEmail() {
		return email;
	}

	public String getEnAddress() {
		return enAddress;
	}

	public String getEnShortDesc() {
		return enShortDesc;
	}

	public Short getExperience() {
		return experience;
	}

	public String getFaceBookId() {
		return faceBookId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getHeight() {
		return height;
	}
	
	public String getHeightYc() {
		return heightYc;
	}

	public String getHomeTel() {
		return homeTel;
	}

	public Short getHowPublic() {
		return howPublic;
	}

	public Integer getHukouResionId() {
		return hukouResionId;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public Short getIdNumberType() {
		return idNumberType;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getLastName() {
		return lastName;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Short getMaritalStatus() {
		return maritalStatus;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getNationality() {
		return nationality;
	}
	
	@Override
	public Map<String,String> getParams(){
		// A new map is built on each call, and a key appears only when its field is non-null, so a
		// blank but non-null string (trimming leaves "") is still sent, while null fields are left
		// out entirely.
		Map<String,String> params = new HashMap<String, String>();
		if(zpResumeId != null){
			// Numbers are sent through toString, so a zpResumeId of 42 becomes "42"; Short codes
			// such as sex and experience follow the same path.
			params.put("zpResumeId", zpResumeId.toString());
		}
		if(resumeName!= null){
			params.put("resumeName", resumeName);
		}
		if(appUserId != null){
			params.put("appUserId", appUserId.toString());
		}
		if(regionPath != null){
			params.put("regionPath", regionPath);
		}
		if(userName != null){
			params.put("userName", userName);
		}
		if(bdUserName != null){
			params.put("bdUserName", bdUserName);
		}
		if(firstName != null){
			params.put("firstName", firstName);
		}
		if(lastName != null){
			params.put("lastName", lastName);
		}
		if(headUrl != null){
			params.put("headUrl", headUrl);
		}
		if(mobilePhone != null){
			params.put("mobilePhone", mobilePhone);
		}
		if(email != null){
			params.put("email", email);
		}
		// The key is added when either birthday or birthdayStr is set, but the value is always
		// birthdayStr; with only the Long set, the entry exists with a null value.
		if(birthday != null || birthdayStr != null){
			params.put("birthday", birthdayStr);
		}
		if(experience != null){
			params.put("experience", experience.toString());
		}
		if(residencyResionId != null){
			params.put("residencyResionId", residencyResionId.toString());
		}
		if(sex != null){
			params.put("sex", sex.toString());
		}
		if(degreeFrom != null){
			params.put("degreeFrom", degreeFrom.toString());
		}
		if(currentSituation != null){
			params.put("currentSituation", currentSituation.toString());
		}
		if(hukouResionId != null){
			params.put("hukouResionId", hukouResionId.toString());
		}
		if(currentSalary != null){
			params.put("currentSalary", currentSalary.toString());
		}
		if(currentSalaryCompany != null){
			params.put("currentSalaryCompany", currentSalaryCompany.toString());
		}
		if(regionId != null){
			params.put("regionId", regionId.toString());
		}
		if(idNumberType != null){
			params.put("idNumberType", idNumberType.toString());
		}
		if(idNumber != null){
			params.put("idNumber", idNumber);
		}
		if(workTel != null){
			params.put("workTel", workTel);
		}
		if(homeTel != null){
			params.put("homeTel", homeTel);
		}
		if(maritalStatus != null){
			params.put("maritalStatus", maritalStatus.toString());
		}
		if(height != null){
			params.put("height", height.toString());
		}
		if(politicalStatus != null){
			params.put("politicalStatus", politicalStatus.toString());
		}
		if(postalCode != null){
			params.put("postalCode", postalCode);
		}
		if(weixin != null){
			params.put("weixin", weixin);
		}
		if(height != null){
			params.put("height", height.toString());
		}
		if(weight != null){
			params.put("weight", weight.toString());
		}
		if(qqId != null){
			params.put("qqId", qqId);
		}
		if(faceBookId != null){
			params.put("faceBookId", faceBookId);
		}
		if(address != null){
			params.put("address", address);
		}
		if(bdAddress != null){
			params.put("bdAddress", bdAddress);
		}
		if(enAddress != null){
			params.put("enAddress", enAddress);
		}
		if(website != null){
			params.put("website", website);
		}
		if(longitude != null){
			params.put("longitude", longitude.toString());
		}
		if(latitude != null){
			params.put("latitude", latitude.toString());
		}
		if(howPublic != null){
			params.put("howPublic", howPublic.toString());
		}
		if(keyWord != null){
			params.put("keyWord", keyWord);
		}
		if(shortDesc != null){
			params.put("shortDesc", shortDesc);
		}
		if(bdShortDesc != null){
			params.put("bdShortDesc", bdShortDesc);
		}
		if(enShortDesc != null){
			params.put("enShortDesc", enShortDesc);
		}
		if(religion != null){
			params.put("religion", religion);
		}
		if(nationality != null){
			params.put("nationality", nationality);
		}
		if(heightYc != null){
			params.put("heightYc", heightYc);
		}
		// nested lists are sent as JSON
		Gson gson = new Gson();
		// An empty list is treated like null and leaves the key out, so the map looks the same for
		// an empty list as for an unset one.
		if(zpResumeLanguages != null && zpResumeLanguages.size() > 0){
			params.put("languages", gson.toJson(zpResumeLanguages));
		}
		if(zpResumeJobintensions != null && zpResumeJobintensions.size() > 0){
			params.put("jobintensions", gson.toJson(zpResumeJobintensions));
		}
		
		return params;
	}

	public Short getPoliticalStatus() {
		return politicalStatus;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getQqId() {
		return qqId;
	}

	public Long getRefreshTime() {
		return refreshTime;
	}

	public Integer getRegionId() {
		return regionId;
	}

	public String getRegionPath() {
		return regionPath;
	}

	public String getReligion() {
		return religion;
	}

	public Integer getResidencyResionId() {
		return residencyResionId;
	}

	public String getResumeName() {
		return resumeName;
	}

	@Override
	public Long getServiceId() {
		// Unboxes zpResumeId and widens it to Long, so 42 becomes 42L; if zpResumeId is still null
		// this throws NullPointerException, so the id must be set before anything asks for the
		// service id.
		return new Long(zpResumeId);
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

	public String getWebsite() {
		return website;
	}

	public Short getWeight() {
		return weight;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getWorkTel() {
		return workTel;
	}

	public List<ZpResumeEducation> getZpResumeEducations() {
		return zpResumeEducations;
	}

	public Integer getZpResumeId() {
		return zpResumeId;
	}

	public List<ZpResumeJobintension> getZpResumeJobintensions() {
		return zpResumeJobintensions;
	}

	public List<ZpResumeLanguage> getZpResumeLanguages() {
		return zpResumeLanguages;
	}

	public List<ZpUserWork> getZpUserWorks() {
		return zpUserWorks;
	}

	public void setAddress(String value) {
		// Trims surrounding whitespace but keeps null as null; an all-space value becomes "" and
		// still counts as set in getParams. The other String setters that take a parameter named
		// value follow this same rule.
		this.address = value == null ? null : value.trim();
	}

	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}

	public void setBdAddress(String value) {
		this.bdAddress = value == null ? null : value.trim();
	}

	public void setBdShortDesc(String value) {
		this.bdShortDesc = value == null ? null : value.trim();
	}

	public void setBdUserName(String bdUserName) {
		// Unlike most String setters, this one stores the value untrimmed, as do the setters for
		// birthdayStr, currentSituationMsg, height, heightYc, nationality and religion.
		this.bdUserName = bdUserName;
	}

	public void setBirthday(Long birthday) {
		// Setting only this Long makes getParams add a birthday key whose value is birthdayStr, so
		// what is actually sent depends on birthdayStr.
		this.birthday = birthday;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setCurrentSalary(Short currentSalary) {
		this.currentSalary = currentSalary;
	}

	public void setCurrentSalaryCompany(Short currentSalaryCompany) {
		this.currentSalaryCompany = currentSalaryCompany;
	}

	public void setCurrentSituation(Short currentSituation) {
		this.currentSituation = currentSituation;
	}
	

	public void setCurrentSituationMsg(String currentSituationMsg) {
		this.currentSituationMsg = currentSituationMsg;
	}

	public void setDegreeFrom(Short degreeFrom) {
		this.degreeFrom = degreeFrom;
	}
	public void setEmail(String value) {
		this.email = value == null ? null : value.trim();
	}

	public void setEnAddress(String value) {
		this.enAddress = value == null ? null : value.trim();
	}

	public void setEnShortDesc(String value) {
		this.enShortDesc = value == null ? null : value.trim();
	}

	public void setExperience(Short experience) {
		this.experience = experience;
	}

	public void setFaceBookId(String value) {
		this.faceBookId = value == null ? null : value.trim();
	}

	public void setFirstName(String value) {
		this.firstName = value == null ? null : value.trim();
	}

	public void setHeadUrl(String value) {
		this.headUrl = value == null ? null : value.trim();
	}

	public void setHeight(String height) {
		this.height = height;
	}
	public void setHeightYc(String heightYc) {
		this.heightYc = heightYc;
	}

	public void setHomeTel(String value) {
		this.homeTel = value == null ? null : value.trim();
	}

	public void setHowPublic(Short howPublic) {
		this.howPublic = howPublic;
	}

	public void setHukouResionId(Integer hukouResionId) {
		this.hukouResionId = hukouResionId;
	}

	public void setIdNumber(String value) {
		this.idNumber = value == null ? null : value.trim();
	}

	public void setIdNumberType(Short idNumberType) {
		this.idNumberType = idNumberType;
	}

	public void setKeyWord(String value) {
		this.keyWord = value == null ? null : value.trim();
	}

	public void setLastName(String value) {
		this.lastName = value == null ? null : value.trim();
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setMaritalStatus(Short maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMobilePhone(String value) {
		this.mobilePhone = value == null ? null : value.trim();
	}

	public void setNationality(String nationality) {
		// Both branches of the condition yield the argument itself, so the value is stored exactly
		// as given, without trimming.
		this.nationality = nationality == null ? null : nationality;
	}

	public void setPoliticalStatus(Short politicalStatus) {
		this.politicalStatus = politicalStatus;
	}

	public void setPostalCode(String value) {
		this.postalCode = value == null ? null : value.trim();
	}

	public void setQqId(String value) {
		this.qqId = value == null ? null : value.trim();
	}

	public void setRefreshTime(Long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setRegionId(Integer regionId) {
		this.regionId = regionId;
	}

	public void setRegionPath(String value) {
		this.regionPath = value == null ? null : value.trim();
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public void setResidencyResionId(Integer residencyResionId) {
		this.residencyResionId = residencyResionId;
	}

	public void setResumeName(String value) {
		this.resumeName = value == null ? null : value.trim();
	}

	@Override
	public void setServiceId(Long serviceId) {
		// Narrows the Long with intValue, keeping only the low 32 bits: 4294967297L becomes 1, and
		// values above Integer.MAX_VALUE wrap around; a null argument throws NullPointerException.
		zpResumeId = serviceId.intValue();
	}

	public void setSex(Short sex) {
		this.sex = sex;
	}

	public void setShortDesc(String value) {
		this.shortDesc = value == null ? null : value.trim();
	}
	
	public void setUserName(String value) {
		this.userName = value == null ? null : value.trim();
	}
	
	public void setWebsite(String value) {
		this.website = value == null ? null : value.trim();
	}

	public void setWeight(Short weight) {
		this.weight = weight;
	}

	public void setWeixin(String value) {
		this.weixin = value == null ? null : value.trim();
	}

	public void setWorkTel(String value) {
		this.workTel = value == null ? null : value.trim();
	}
	
	public void setZpResumeEducations(List<ZpResumeEducation> zpResumeEducations) {
		// The list reference is kept as given, so later changes to the caller's list show up here;
		// this list is never sent by getParams.
		this.zpResumeEducations = zpResumeEducations;
	}
	public void setZpResumeId(Integer zpResumeId) {
		this.zpResumeId = zpResumeId;
	}
	public void setZpResumeJobintensions(
			List<ZpResumeJobintension> zpResumeJobintensions) {
		// Stored by reference and, when non-empty, encoded as JSON under the jobintensions key by
		// getParams.
		this.zpResumeJobintensions = zpResumeJobintensions;
	}
	public void setZpResumeLanguages(List<ZpResumeLanguage> zpResumeLanguages) {
		// Stored by reference and, when non-empty, encoded as JSON under the languages key by
		// getParams.
		this.zpResumeLanguages = zpResumeLanguages;
	}

	public void setZpUserWorks(List<ZpUserWork> zpUserWorks) {
		this.zpUserWorks = zpUserWorks;
	}

	/**
	 * Package-private and null until set; the getters return them as they are without creating
	 * empty lists, so callers reading them must handle null.
	 */
	List<ZpResumeLanguage> zpResumeLanguages = null;
	List<ZpResumeJobintension> zpResumeJobintensions = null;
	List<ZpResumeEducation> zpResumeEducations = null;
	List<ZpUserWork> zpUserWorks = null;

	@Override
	public String toString() {
		// Prints the two JSON-encoded lists and most scalar fields, but leaves out
		// zpResumeEducations, zpUserWorks, heightYc and currentSituationMsg; printed lists use
		// their elements' own toString.
		return "ZpResume [zpResumeLanguages=" + zpResumeLanguages
				+ ", zpResumeJobintensions=" + zpResumeJobintensions
				+ ", birthdayStr=" + birthdayStr 
				+ ", zpResumeId=" + zpResumeId
				+ ", resumeName=" + resumeName + ", appUserId=" + appUserId
				+ ", regionPath=" + regionPath + ", userName=" + userName
				+ ", bdUserName=" + bdUserName + ", firstName=" + firstName
				+ ", lastName=" + lastName + ", headUrl=" + headUrl
				+ ", mobilePhone=" + mobilePhone + ", email=" + email
				+ ", birthday=" + birthday + ", experience=" + experience
				+ ", residencyResionId=" + residencyResionId + ", sex=" + sex
				+ ", degreeFrom=" + degreeFrom + ", currentSituation="
				+ currentSituation + ", hukouResionId=" + hukouResionId
				+ ", currentSalary=" + currentSalary + ", currentSalaryCompany="
				+ currentSalaryCompany + ", regionId=" + regionId
				+ ", nationality=" + nationality + ", idNumberType="
				+ idNumberType + ", idNumber=" + idNumber + ", workTel="
				+ workTel + ", homeTel=" + homeTel + ", maritalStatus="
				+ maritalStatus + ", height=" + height + ", weight=" + weight
				+ ", religion=" + religion + ", politicalStatus="
				+ politicalStatus + ", postalCode=" + postalCode + ", weixin="
				+ weixin + ", qqId=" + qqId + ", faceBookId=" + faceBookId
				+ ", address=" + address + ", bdAddress=" + bdAddress
				+ ", enAddress=" + enAddress + ", website=" + website
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", howPublic=" + howPublic + ", keyWord=" + keyWord
				+ ", shortDesc=" + shortDesc + ", bdShortDesc=" + bdShortDesc
				+ ", enShortDesc=" + enShortDesc + ", createTime=" + createTime
				+ ", refreshTime=" + refreshTime + "]";
	}

}
