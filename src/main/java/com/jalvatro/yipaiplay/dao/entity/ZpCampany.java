/*
 * Holds one company profile. Its name, short name, description and address each come in a plain, a
 * bd-prefixed and an en-prefixed variant. It also keeps size, type and industry codes, region,
 * coordinates, contact fields and a collection counter. zpJobs can carry the company's job
 * postings. The BaseBean service id maps onto the Integer zpCampanyId, converting between Long and
 * Integer in both directions. Most text setters trim and keep null, but keyWord and promoteNum are
 * stored exactly as given.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ZpCampany extends BaseBean {
    /**
     * A fixed serialVersionUID; changing it stops Java serialization from reading objects written
     * with the old value.
     */
    private static final long serialVersionUID = -6660408366396199205L;
    private Integer zpCampanyId;

    private Short companyType;

    private Integer sellersId;

    private Integer sellerHeadquartersId;

    private String campanyName;

    private String bdCampanyName;

    private String enCampanyName;

    /**
     * Size, type and industry codes are Short values whose meanings this class doesn't check or
     * limit.
     */
    private Short companySize;

    private Integer regionId;

    private Short industryType1;

    private Short industryType2;

    private String address;

    private String bdAddress;

    private String enAddress;

    private String zip;

    private String logoUrl;

    private String regionPath;

    private String campanyDesc;

    private String enCampanyDesc;

    private String bdCampanyDesc;

    private String campanyEmail;

    private String keyWord;

    private Integer sysUserId;

    private String shortName;

    private String bdShortName;

    private String enShortName;

    private String webUrl;

    /**
     * BigDecimal keeps the coordinate digits exactly; no range check is made on either value.
     */
    private BigDecimal latitude;

    private BigDecimal longitude;

    private Short isOpen;

    private Date createTime;

    private Integer collectionCount;
    private String promoteNum;

    /**
     * Static accessor for the serialization constant, not a property of any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAddress() {
        return address;
    }

    public String getBdAddress() {
        return bdAddress;
    }

    public String getBdCampanyDesc() {
        return bdCampanyDesc;
    }

    public String getBdCampanyName() {
        return bdCampanyName;
    }

    public String getBdShortName() {
        return bdShortName;
    }

    public String getCampanyDesc() {
        return campanyDesc;
    }

    public String getCampanyEmail() {
        return campanyEmail;
    }

    public String getCampanyName() {
        return campanyName;
    }

    public Integer getCollectionCount() {
        return collectionCount;
    }

    public Short getCompanySize() {
        return companySize;
    }

    public Short getCompanyType() {
        return companyType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getEnAddress() {
        return enAddress;
    }

    public String getEnCampanyDesc() {
        return enCampanyDesc;
    }

    public String getEnCampanyName() {
        return enCampanyName;
    }

    public String getEnShortName() {
        return enShortName;
    }

    public Short getIndustryType1() {
        return industryType1;
    }

    public Short getIndustryType2() {
        return industryType2;
    }

    public Short getIsOpen() {
        return isOpen;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    /**
     * Returns null, not an empty map, so callers of this BaseBean method must allow for null.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public String getPromoteNum() {
        return promoteNum;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public Integer getSellerHeadquartersId() {
        return sellerHeadquartersId;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    /**
     * Boxes the Integer id into a Long, for example 42 gives 42L. It unboxes zpCampanyId first, so
     * the id must be set before this is called or a NullPointerException results.
     */
    @Override
    public Long getServiceId() {
        return new Long(zpCampanyId);
    }

    public String getShortName() {
        return shortName;
    }

    public Integer getSysUserId() {
        return sysUserId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getZip() {
        return zip;
    }

    public Integer getZpCampanyId() {
        return zpCampanyId;
    }

    /**
     * Package-private list, null until set; the setter stores the caller's list itself, so later
     * changes to that list show here.
     */
    List<ZpJob> zpJobs=null;

    public List<ZpJob> getZpJobs() {
        return zpJobs;
    }

    public void setAddress(String address) {
		// Trim-or-null pattern used by most text setters: "  Main St " becomes "Main St" and null
		// stays null.
		this.address=address==null?null:address.trim();
    }

    public void setBdAddress(String bdAddress) {
		this.bdAddress=bdAddress==null?null:bdAddress.trim();
    }

    public void setBdCampanyDesc(String bdCampanyDesc) {
		this.bdCampanyDesc=bdCampanyDesc==null?null:bdCampanyDesc.trim();
    }

    public void setBdCampanyName(String bdCampanyName) {
		this.bdCampanyName=bdCampanyName==null?null:bdCampanyName.trim();
    }

    public void setBdShortName(String bdShortName) {
		this.bdShortName=bdShortName==null?null:bdShortName.trim();
    }

    public void setCampanyDesc(String campanyDesc) {
		this.campanyDesc=campanyDesc==null?null:campanyDesc.trim();
    }

    public void setCampanyEmail(String campanyEmail) {
		this.campanyEmail=campanyEmail==null?null:campanyEmail.trim();
    }

    public void setCampanyName(String campanyName) {
		this.campanyName=campanyName==null?null:campanyName.trim();
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setCompanySize(Short companySize) {
        this.companySize = companySize;
    }

    public void setCompanyType(Short companyType) {
        this.companyType = companyType;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setEnAddress(String enAddress) {
		this.enAddress=enAddress==null?null:enAddress.trim();
    }

    public void setEnCampanyDesc(String enCampanyDesc) {
		this.enCampanyDesc=enCampanyDesc==null?null:enCampanyDesc.trim();
    }

    public void setEnCampanyName(String enCampanyName) {
		this.enCampanyName=enCampanyName==null?null:enCampanyName.trim();
    }

    public void setEnShortName(String enShortName) {
		this.enShortName=enShortName==null?null:enShortName.trim();
    }

    public void setIndustryType1(Short industryType1) {
        this.industryType1 = industryType1;
    }

    public void setIndustryType2(Short industryType2) {
        this.industryType2 = industryType2;
    }

    public void setIsOpen(Short isOpen) {
        this.isOpen = isOpen;
    }

    public void setKeyWord(String keyWord) {
        // Unlike the neighbouring text setters, this stores the value untrimmed, so surrounding
        // spaces are kept.
        this.keyWord = keyWord;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLogoUrl(String logoUrl) {
		this.logoUrl=logoUrl==null?null:logoUrl.trim();
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setPromoteNum(String promoteNum) {
        // Stored as given with no trimming, like keyWord.
        this.promoteNum = promoteNum;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setRegionPath(String regionPath) {
		this.regionPath=regionPath==null?null:regionPath.trim();
    }

    public void setSellerHeadquartersId(Integer sellerHeadquartersId) {
        this.sellerHeadquartersId = sellerHeadquartersId;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    /**
     * Narrows the Long with intValue, so values beyond the int range wrap: 2147483648L becomes
     * -2147483648. A null argument throws NullPointerException.
     */
    @Override
    public void setServiceId(Long serviceId) {
        this.zpCampanyId=serviceId.intValue();
    }

    public void setShortName(String shortName) {
		this.shortName=shortName==null?null:shortName.trim();
    }

    public void setSysUserId(Integer sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setWebUrl(String webUrl) {
		this.webUrl=webUrl==null?null:webUrl.trim();
    }

    public void setZip(String zip) {
		this.zip=zip==null?null:zip.trim();
    }

    public void setZpCampanyId(Integer zpCampanyId) {
        this.zpCampanyId = zpCampanyId;
    }

    public void setZpJobs(List<ZpJob> zpJobs) {
        // Keeps the same list instance the caller passed; no copy is made.
        this.zpJobs = zpJobs;
    }
}
