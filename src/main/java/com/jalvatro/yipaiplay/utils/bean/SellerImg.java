/*
 * Holds one image or media entry for a seller in a serializable data holder. It carries the owning
 * seller id, a title and a message in three variants each, a seq number, image and redirect URLs,
 * a media type and a status. Each string setter trims surrounding whitespace and keeps null as
 * null. The id, seq, mediaType and status setters store values unchanged.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class SellerImg implements Serializable {
    private Integer sellerImgId;

    private Integer sellersId;

    private String bdTitle;

    private String enTitle;

    private String bdMsg;

    private String enMsg;

    private String title;

    private String msg;

    /**
     * A plain nullable Integer with no uniqueness check, so two entries for the same seller can
     * share a value. Callers that sort by it must decide how ties and nulls are ordered.
     */
    private Integer seq;

    private String imgUrl;

    /**
     * Trimmed on set like imgUrl, but never checked to be a well-formed URL, so any string is
     * accepted.
     */
    private String redirecturl;

    /**
     * A Short stored as given. This class does not restrict it to any set of values.
     */
    private Short mediaType;

    /**
     * Unlike the other fields, its getter and setter come first in the class, though they behave
     * the same way: a plain store and return with null allowed.
     */
    private Short status;
    public Short getStatus() {
        return status;
    }
    public void setStatus(Short status) {
        this.status = status;
    }
    public Integer getSellerImgId() {
        return sellerImgId;
    }

    public void setSellerImgId(Integer sellerImgId) {
        this.sellerImgId = sellerImgId;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public String getBdTitle() {
        return bdTitle;
    }

    public void setBdTitle(String bdTitle) {
        this.bdTitle = bdTitle == null ? null : bdTitle.trim();
    }

    public String getEnTitle() {
        return enTitle;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle == null ? null : enTitle.trim();
    }


    public String getBdMsg() {
        return bdMsg;
    }

    public void setBdMsg(String bdMsg) {
        this.bdMsg = bdMsg == null ? null : bdMsg.trim();
    }

    public String getEnMsg() {
        return enMsg;
    }

    public void setEnMsg(String enMsg) {
        this.enMsg = enMsg == null ? null : enMsg.trim();
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? null : msg.trim();
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public String getRedirecturl() {
        return redirecturl;
    }

    /**
     * Trims before storing, so "  /next " becomes "/next". Null stays null.
     */
    public void setRedirecturl(String redirecturl) {
        this.redirecturl = redirecturl == null ? null : redirecturl.trim();
    }

    public Short getMediaType() {
        return mediaType;
    }

    public void setMediaType(Short mediaType) {
        this.mediaType = mediaType;
    }
}
