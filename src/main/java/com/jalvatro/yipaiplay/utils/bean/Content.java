/*
 * Serializable record for one content item: titles and bodies in three language variants, publish
 * and expiry times, flags stored as Short, counters, a location and a distance. Getters return
 * fields as stored. Each String setter except setSubtitle trims its input and keeps null as null.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing fields changes it.
 */
public class Content implements Serializable{

	private Integer contentid;

    /**
     * contenttitle and contentvalue are the plain variant; the bd and en fields below hold the
     * same pair for the other two variants.
     */
    private String contenttitle;

    private String contentvalue;

    private Integer contenttypeid;

    private Integer seq;

    private Date issuetime;

    private String url;

    /**
     * Short wrappers, so null means unset rather than 0, and unboxing an unset flag throws.
     */
    private Short state;

    private Short type;

    private Integer appUserId;

    private String bdContenttitle;

    private String bdContentvalue;

    private String enContenttitle;

    private String enContentvalue;

    private String subtitle;

    private String keywords;

    private String description;

    private Date createtime;

    private Short istop;

    private Date expiretime;

    private Short display;

    private Short withMedia;

    /**
     * The counters are Integer wrappers and can be null until set, so a check is needed before
     * arithmetic on them.
     */
    private Integer tagCount;

    private Integer commentCount;

    private Integer lookCount;

    private Integer collectionCount;

    private String imgUrl;

    /**
     * BigDecimal keeps the coordinates as exact decimals rather than binary doubles.
     */
    private BigDecimal longitude;

    private BigDecimal latitude;

    private String regionPath;

    private String categoryPath;

    private Integer sellersId;

    /**
     * Protected, unlike every other field, so subclasses and classes in this package can assign it
     * directly; the setter does the same without any check.
     */
    protected Double distance;


    public Integer getAppUserId() {
        return appUserId;
    }

    public String getBdContenttitle() {
        return bdContenttitle;
    }

    public String getBdContentvalue() {
        return bdContentvalue;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public Integer getCollectionCount() {
        return collectionCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Integer getContentid() {
        return contentid;
    }

    public String getContenttitle() {
        return contenttitle;
    }

    public Integer getContenttypeid() {
        return contenttypeid;
    }

    public String getContentvalue() {
        return contentvalue;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public String getDescription() {
        return description;
    }

    public Short getDisplay() {
        return display;
    }

    public Double getDistance() {
        return distance;
    }

    public String getEnContenttitle() {
        return enContenttitle;
    }

    public String getEnContentvalue() {
        return enContentvalue;
    }

    public Date getExpiretime() {
        return expiretime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Date getIssuetime() {
        return issuetime;
    }

    public Short getIstop() {
        return istop;
    }

    public String getKeywords() {
        return keywords;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public Integer getLookCount() {
        return lookCount;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public Integer getSeq() {
        return seq;
    }

    public Short getState() {
        return state;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Integer getTagCount() {
        return tagCount;
    }

    public Short getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Short getWithMedia() {
        return withMedia;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public void setBdContenttitle(String bdContenttitle) {
        // Trimming: " Title " is stored as "Title", a blank string becomes "", and null stays
        // null.
        this.bdContenttitle = bdContenttitle == null ? null : bdContenttitle.trim();
    }

    public void setBdContentvalue(String bdContentvalue) {
        this.bdContentvalue = bdContentvalue == null ? null : bdContentvalue.trim();
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath == null ? null : categoryPath.trim();
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setContentid(Integer contentid) {
        this.contentid = contentid;
    }

    public void setContenttitle(String contenttitle) {
        this.contenttitle = contenttitle == null ? null : contenttitle.trim();
    }

    public void setContenttypeid(Integer contenttypeid) {
        this.contenttypeid = contenttypeid;
    }

    public void setContentvalue(String contentvalue) {
        this.contentvalue = contentvalue == null ? null : contentvalue.trim();
    }

    /**
     * The Date reference is stored, not copied, so later changes to the caller's object show
     * through getCreatetime; the other Date setters behave the same way.
     */
    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public void setDisplay(Short display) {
        this.display = display;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setEnContenttitle(String enContenttitle) {
        this.enContenttitle = enContenttitle == null ? null : enContenttitle.trim();
    }

    public void setEnContentvalue(String enContentvalue) {
        this.enContentvalue = enContentvalue == null ? null : enContentvalue.trim();
    }

    public void setExpiretime(Date expiretime) {
        this.expiretime = expiretime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public void setIssuetime(Date issuetime) {
        this.issuetime = issuetime;
    }

    public void setIstop(Short istop) {
        this.istop = istop;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords == null ? null : keywords.trim();
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setLookCount(Integer lookCount) {
        this.lookCount = lookCount;
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath == null ? null : regionPath.trim();
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public void setSubtitle(String subtitle) {
        // Stored exactly as given, with no trimming, unlike the other String setters.
        this.subtitle = subtitle;
    }

    public void setTagCount(Integer tagCount) {
        this.tagCount = tagCount;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public void setUrl(String url) {
        // Surrounding spaces are removed, so " /a " is stored as "/a".
        this.url = url == null ? null : url.trim();
    }

    public void setWithMedia(Short withMedia) {
        this.withMedia = withMedia;
    }
}
