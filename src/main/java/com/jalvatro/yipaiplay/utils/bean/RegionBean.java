/*
 * Describes one region node: names and descriptions in three variants, a parent id, a path, codes,
 * coordinates and status. It can also hold child regions as nested RegionBean lists, so a whole
 * region tree fits in one serializable object. Every field has a plain getter and setter. Each
 * string setter trims surrounding whitespace and lets null through, while numeric, coordinate and
 * list setters store values unchanged. The parent link appears twice, as parentRegionId on the
 * child and as membership in a parent's subRegion list, and this class does not keep the two
 * consistent.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RegionBean implements Serializable {
    private Integer regionId;

    private String regionName;

    private String enRegionName;

    private String bdRegionName;

    /**
     * A nullable Integer. Comparing two of these with == compares references, so use equals or
     * compare unboxed values after a null check.
     */
    private Integer parentRegionId;

    private Short regionType;

    private Short level;

    private String regionPath;

    private String zipCode;

    private String description;

    private String enDescription;

    private String bdDescription;

    private Short status;

    /**
     * An Integer here, while level, regionType and status are Short, so these fields do not share
     * a numeric type.
     */
    private Integer priority;

    private BigDecimal longitude;

    /**
     * Coordinates are stored as exact BigDecimal values with no range checks.
     */
    private BigDecimal latitude;

    private Integer currencyHlId;

    private String regionIcon;

    private String telephoneCode;

    private String regionCode;

    private Integer productCkId;

    /**
     * Set by callers and never derived from subRegion, so it can disagree with whether that list
     * is empty or null.
     */
    private Short isHadChild;
    /**
     * Children are of the same type, so the structure can nest to any depth. Serializing a bean
     * also serializes its whole subtree. Any recursive walk over subRegion relies on the tree
     * having no cycles.
     */
    private List<RegionBean> subRegion;
    /**
     * A second child list held separately from subRegion. Neither list is filled from the other,
     * and both start as null.
     */
    private List<RegionBean> topSubRegion;
    private List<LanguageBean> languages;

    public String getBdDescription() {
        return bdDescription;
    }

    public String getBdRegionName() {
        return bdRegionName;
    }

    public Integer getCurrencyHlId() {
        return currencyHlId;
    }

    public String getDescription() {
        return description;
    }

    public String getEnDescription() {
        return enDescription;
    }

    public String getEnRegionName() {
        return enRegionName;
    }

    public Short getIsHadChild() {
        return isHadChild;
    }

    public List<LanguageBean> getLanguages() {
        return languages;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public Short getLevel() {
        return level;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public Integer getParentRegionId() {
        return parentRegionId;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getProductCkId() {
        return productCkId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionIcon() {
        return regionIcon;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public Short getRegionType() {
        return regionType;
    }

    public Short getStatus() {
        return status;
    }

    public List<RegionBean> getSubRegion() {
        return subRegion;
    }

    public String getTelephoneCode() {
        return telephoneCode;
    }

    public List<RegionBean> getTopSubRegion() {
        return topSubRegion;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setBdDescription(String bdDescription) {
        this.bdDescription = bdDescription == null ? null : bdDescription.trim();
    }

    public void setBdRegionName(String bdRegionName) {
        this.bdRegionName = bdRegionName == null ? null : bdRegionName.trim();
    }

    public void setCurrencyHlId(Integer currencyHlId) {
        this.currencyHlId = currencyHlId;
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public void setEnDescription(String enDescription) {
        this.enDescription = enDescription == null ? null : enDescription.trim();
    }

    public void setEnRegionName(String enRegionName) {
        this.enRegionName = enRegionName == null ? null : enRegionName.trim();
    }

    public void setIsHadChild(Short isHadChild) {
        this.isHadChild = isHadChild;
    }

    public void setLanguages(List<LanguageBean> languages) {
        this.languages = languages;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLevel(Short level) {
        this.level = level;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setParentRegionId(Integer parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setProductCkId(Integer productCkId) {
        this.productCkId = productCkId;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode == null ? null : regionCode.trim();
    }

    public void setRegionIcon(String regionIcon) {
        this.regionIcon = regionIcon == null ? null : regionIcon.trim();
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName == null ? null : regionName.trim();
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath == null ? null : regionPath.trim();
    }

    public void setRegionType(Short regionType) {
        this.regionType = regionType;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    /**
     * Stores the caller's list itself, not a copy, so later additions to that list appear in this
     * bean.
     */
    public void setSubRegion(List<RegionBean> subRegion) {
        this.subRegion = subRegion;
    }

    public void setTelephoneCode(String telephoneCode) {
        this.telephoneCode = telephoneCode == null ? null : telephoneCode.trim();
    }

    public void setTopSubRegion(List<RegionBean> topSubRegion) {
        this.topSubRegion = topSubRegion;
    }

    /**
     * Trims, so " 10001 " is stored as "10001". An all-blank code becomes an empty string, not
     * null.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode == null ? null : zipCode.trim();
    }
}
