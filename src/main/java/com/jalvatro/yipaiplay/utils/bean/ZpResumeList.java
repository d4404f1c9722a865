/*
 * Carries one resume row for list display as a serializable bean: name and personal details,
 * contact data, several text fields in Zw, Mw and Yw variants, three string arrays in the same
 * variants, and list values such as lookState, refreshTime, distance and an inbox id. Accessors
 * are plain get/set pairs. Some String setters trim while others store the argument as given, so
 * which setter a caller uses decides whether spaces survive. The nxZw, nxMw and nxYw fields sit
 * after the methods, which Java allows.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class ZpResumeList implements Serializable {
	private Integer zpResumeId;
	private Integer appUserId;
	private String lastName;
	private String firstName;
	private Short sex;
	private String heightYc;
	/**
	 * birthdayStr and refreshTime are kept as strings, so this bean parses no date and checks no
	 * format; their setters store them untrimmed.
	 */
	private String birthdayStr;
	/**
	 * age is stored apart from birthdayStr; nothing here derives one from the other, so callers
	 * must keep them consistent.
	 */
	private Integer age;
	private String hyZw;
	private String hyMw;
	private String hyYw;
	private String xlZw;
	private String xlMw;
	private String xlYw;
	private String qyZw;
	private String qyMw;
	private String qyYw;
	private String nationality;
	private String religion;
	private String mobilePhone;
	private String postalCode;
	private String regionPath;
	private String email;
	/**
	 * Array fields hold the caller's array itself: setYyZw stores the reference and getYyZw
	 * returns it, so changes to the array after setting are seen by this bean and by every reader.
	 */
	private String[] yyZw;
	private String[] yyMw;
	private String[] yyYw;
	private String resumeName;
	private String userName;
	private String bdUserName;
	private Integer wzd;
	private String refreshTime;
	private Integer lookState;
	private String zpResumeFuncType;
	private String headUrl;
	/**
	 * zpResumeInboxId is a Long while zpResumeId is an Integer, so the two ids have different
	 * ranges.
	 */
	private Long zpResumeInboxId;
	/**
	 * distance is a Double wrapper, so null means no distance was set, unlike a primitive that
	 * would default to 0.
	 */
	private Double distance;
	public Integer getAge() {
		return age;
	}
	public Integer getAppUserId() {
		return appUserId;
	}
	public String getBdUserName() {
		return bdUserName;
	}
	public String getBirthdayStr() {
		return birthdayStr;
	}
	public Double getDistance() {
		return distance;
	}
	public String getEmail() {
		return email;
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
	public String getHyMw() {
		return hyMw;
	}
	public String getHyYw() {
		return hyYw;
	}
	public String getHyZw() {
		return hyZw;
	}
	public String getLastName() {
		return lastName;
	}
	public Integer getLookState() {
		return lookState;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getNationality() {
		return nationality;
	}
	public String getNxMw() {
		return nxMw;
	}
	public String getNxYw() {
		return nxYw;
	}
	public String getNxZw() {
		return nxZw;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public String getQyMw() {
		return qyMw;
	}
	public String getQyYw() {
		return qyYw;
	}
	public String getQyZw() {
		return qyZw;
	}
	public String getRefreshTime() {
		return refreshTime;
	}
	public String getRegionPath() {
		return regionPath;
	}
	public String getReligion() {
		return religion;
	}
	public String getResumeName() {
		return resumeName;
	}
	public Short getSex() {
		return sex;
	}
	public String getUserName() {
		return userName;
	}
	public Integer getWzd() {
		return wzd;
	}
	public String getXlMw() {
		return xlMw;
	}
	public String getXlYw() {
		return xlYw;
	}
	public String getXlZw() {
		return xlZw;
	}
	public String[] getYyMw() {
		return yyMw;
	}
	public String[] getYyYw() {
		return yyYw;
	}
	public String[] getYyZw() {
		return yyZw;
	}
	public String getZpResumeFuncType() {
		return zpResumeFuncType;
	}
	public Integer getZpResumeId() {
		return zpResumeId;
	}
	public Long getZpResumeInboxId() {
		return zpResumeInboxId;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public void setAppUserId(Integer appUserId) {
		this.appUserId = appUserId;
	}
	public void setBdUserName(String bdUserName) {
		// Trims the name; null stays null. setEmail, setFirstName, setLastName, setMobilePhone and
		// the other setters written the same way follow this rule.
		this.bdUserName = bdUserName == null ? null : bdUserName.trim();
	}
	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	public void setEmail(String email) {
		this.email = email == null ? null : email.trim();
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName == null ? null : firstName.trim();
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl == null ? null : headUrl.trim();
	}
	public void setHeightYc(String heightYc) {
		// Unlike the trimming setters, this one and the setHy*, setXl*, setQy* and setNx* setters
		// store the text exactly as passed, spaces included.
		this.heightYc = heightYc;
	}
	public void setHyMw(String hyMw) {
		this.hyMw = hyMw;
	}
	public void setHyYw(String hyYw) {
		this.hyYw = hyYw;
	}
	public void setHyZw(String hyZw) {
		this.hyZw = hyZw;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName == null ? null : lastName.trim();
	}
	public void setLookState(Integer lookState) {
		this.lookState = lookState;
	}
	public void setMobilePhone(String mobilePhone) {
		// A number passed as " 123 " is stored as "123"; inner spaces stay because trim only
		// removes the ends.
		this.mobilePhone = mobilePhone == null ? null : mobilePhone.trim();
	}
	public void setNationality(String nationality) {
		this.nationality = nationality == null ? null : nationality.trim();
	}
	public void setNxMw(String nxMw) {
		this.nxMw = nxMw;
	}
	public void setNxYw(String nxYw) {
		this.nxYw = nxYw;
	}
	public void setNxZw(String nxZw) {
		this.nxZw = nxZw;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode == null ? null : postalCode.trim();
	}
	public void setQyMw(String qyMw) {
		this.qyMw = qyMw;
	}
	public void setQyYw(String qyYw) {
		this.qyYw = qyYw;
	}
	public void setQyZw(String qyZw) {
		this.qyZw = qyZw;
	}
	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}
	public void setRegionPath(String regionPath) {
		this.regionPath = regionPath == null ? null : regionPath.trim();
	}
	public void setReligion(String religion) {
		this.religion = religion == null ? null : religion.trim();
	}
	public void setResumeName(String resumeName) {
		this.resumeName = resumeName == null ? null : resumeName.trim();
	}
	public void setSex(Short sex) {
		this.sex = sex;
	}
	public void setUserName(String userName) {
		this.userName = userName == null ? null : userName.trim();
	}
	public void setWzd(Integer wzd) {
		this.wzd = wzd;
	}
	public void setXlMw(String xlMw) {
		this.xlMw = xlMw;
	}
	public void setXlYw(String xlYw) {
		this.xlYw = xlYw;
	}
	public void setXlZw(String xlZw) {
		this.xlZw = xlZw;
	}
	public void setYyMw(String[] yyMw) {
		this.yyMw = yyMw;
	}
	public void setYyYw(String[] yyYw) {
		this.yyYw = yyYw;
	}
	public void setYyZw(String[] yyZw) {
		this.yyZw = yyZw;
	}
	public void setZpResumeFuncType(String zpResumeFuncType) {
		this.zpResumeFuncType = zpResumeFuncType;
	}
	public void setZpResumeId(Integer zpResumeId) {
		this.zpResumeId = zpResumeId;
	}
	public void setZpResumeInboxId(Long zpResumeInboxId) {
		this.zpResumeInboxId = zpResumeInboxId;
	}

	/**
	 * Declared after the methods; source order of fields has no effect on the accessors above,
	 * which reach these fields wherever they sit.
	 */
	private String nxZw;
	private String nxMw;
	private String nxYw;
}
