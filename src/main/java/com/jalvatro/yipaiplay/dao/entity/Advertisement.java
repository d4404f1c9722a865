/*
 * Holds one advertisement record as a mutable bean: getters and setters for its fields, with the
 * name, detail, redirect URL and url setters trimming their input. The BaseBean contract is met by
 * mapping the service id onto advertisementid in both directions, while getParams supplies no map
 * at all. Unlike the other entity classes beside it, it has no xUtils Table or Column annotations,
 * so none of its fields has a declared column mapping.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class Advertisement extends BaseBean{

    /**
     * Backs the service id, so it must be non-null before getServiceId is called, because unboxing
     * a null Integer there throws NullPointerException.
     */
    private Integer advertisementid;

    private String advertisementname;

    private String advertisementdetail;

    private String positionname;

    private String regionPath;

    /**
     * 广告图片访问路径
     */
    private String url;

    /**
     * Stored exactly as passed, with no trimming, unlike url.
     */
    private String bdUrl;

    /**
     * Also stored untrimmed, as with bdUrl.
     */
    private String enUrl;

    /**
     * 广告图片宽度
     */
    private BigDecimal width;

    /**
     * 广告图片高度
     */
    private BigDecimal height;

    /**
     * 排序号
     */
    private Integer sortorder;

    /**
     * 广告发布开始时间
     */
    private Date startpublishtime;

    /**
     * 广告发布截止时间
     */
    private Date endpublishtime;

    /**
     * 状态
     */
    private Short status;

    /**
     * 点击次数
     */
    private Integer clickcount;

    /**
     * 显示次数
     */
    private Integer displaycount;

    private Integer positiontypeid;

    private String redirecturl;

    private Date createtime;

    private Integer createby;

    private Date updatetime;

    private Integer updateby;

    private Integer promotionid;

    public String getAdvertisementdetail() {
        return advertisementdetail;
    }

    public Integer getAdvertisementid() {
        return advertisementid;
    }

    public String getAdvertisementname() {
        return advertisementname;
    }

    public String getBdUrl() {
        return bdUrl;
    }

    public Integer getClickcount() {
        return clickcount;
    }

    public Integer getCreateby() {
        return createby;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public Integer getDisplaycount() {
        return displaycount;
    }

    public String getEnUrl() {
        return enUrl;
    }

    public Date getEndpublishtime() {
        return endpublishtime;
    }

    public BigDecimal getHeight() {
        return height;
    }

    /**
     * Returns null rather than an empty map, so any caller of getParams on an advertisement must
     * cope with a null result.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public String getPositionname() {
        return positionname;
    }

    public Integer getPositiontypeid() {
        return positiontypeid;
    }

    public Integer getPromotionid() {
        return promotionid;
    }

    public String getRedirecturl() {
        return redirecturl;
    }

    public String getRegionPath() {
        return regionPath;
    }

    /**
     * Unboxes advertisementid and widens it to long, e.g. 42 becomes 42L; a null advertisementid
     * throws NullPointerException here.
     */
    @Override
    public Long getServiceId() {
        return new Long(advertisementid);
    }

    public Integer getSortorder() {
        return sortorder;
    }

    public Date getStartpublishtime() {
        return startpublishtime;
    }

    public Short getStatus() {
        return status;
    }

    public Integer getUpdateby() {
        return updateby;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public String getUrl() {
        return url;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public void setAdvertisementdetail(String advertisementdetail) {
        // Trims surrounding whitespace and keeps null as null, e.g. "  Spring Sale " is stored as
        // "Spring Sale".
        this.advertisementdetail = advertisementdetail == null ? null : advertisementdetail.trim();
    }

    public void setAdvertisementid(Integer advertisementid) {
        this.advertisementid = advertisementid;
    }

    public void setAdvertisementname(String advertisementname) {
        this.advertisementname = advertisementname == null ? null : advertisementname.trim();
    }

    public void setBdUrl(String bdUrl) {
        this.bdUrl = bdUrl;
    }

    public void setClickcount(Integer clickcount) {
        this.clickcount = clickcount;
    }

    public void setCreateby(Integer createby) {
        this.createby = createby;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setDisplaycount(Integer displaycount) {
        this.displaycount = displaycount;
    }

    public void setEnUrl(String enUrl) {
        this.enUrl = enUrl;
    }

    public void setEndpublishtime(Date endpublishtime) {
        this.endpublishtime = endpublishtime;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }

    public void setPositiontypeid(Integer positiontypeid) {
        this.positiontypeid = positiontypeid;
    }

    public void setPromotionid(Integer promotionid) {
        this.promotionid = promotionid;
    }

    public void setRedirecturl(String redirecturl) {
        this.redirecturl = redirecturl == null ? null : redirecturl.trim();
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath;
    }

    /**
     * Narrows with intValue, which keeps only the low 32 bits: 42L round-trips to 42, but
     * 4294967338L also becomes 42. A null id throws NullPointerException.
     */
    @Override
    public void setServiceId(Long id) {
        this.advertisementid = id.intValue();
    }

    public void setSortorder(Integer sortorder) {
        this.sortorder = sortorder;
    }

    public void setStartpublishtime(Date startpublishtime) {
        this.startpublishtime = startpublishtime;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setUpdateby(Integer updateby) {
        this.updateby = updateby;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public void setUrl(String url) {
        // Trimmed like the name and redirect URL, so " /img/a.png " is stored as "/img/a.png".
        this.url = url == null ? null : url.trim();
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }
}
