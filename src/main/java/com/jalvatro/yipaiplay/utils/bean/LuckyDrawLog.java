/*
 * Holds one lucky-draw log record as a serializable bean. It carries ids linking the draw, the win
 * and the user, a message, a creation time, two state codes with an rc time, and display names and
 * an image URL for the win, the product and the draw. An AppUser object can be attached beside the
 * plain appUserId, and nothing in the class keeps the two in step. Only setMsg changes its input,
 * by trimming it; every other setter stores the value as given.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.AppUser;

import java.io.Serializable;
import java.util.Date;

public class LuckyDrawLog implements Serializable {
    /**
     * Declared explicitly so Java does not derive the id from the class shape; adding a field then
     * leaves older serialized forms readable, with the new field left at its default.
     */
    private static final long serialVersionUID = 8618623695602650516L;

    private Long luckyDrawLogId;

    private Integer luckyDrawWinId;

    private Integer luckyDrawId;

    private Integer appUserId;

    private String msg;

    /**
     * The getter returns this same Date object, so a caller that mutates it also changes the
     * stored time.
     */
    private Date createTime;

    private Short rcState;

    private Date rcTime;

    private Short state;

    private String winName;

    private String winImgUrl;

    private String productName;

    private String enLuckyDrawName;

    private String bdLuckyDrawName;

    private String luckyDrawName;

    public AppUser getAppUser() {
        return appUser;
    }

    public void setAppUser(AppUser appUser) {
        this.appUser = appUser;
    }

    /**
     * Package-private and not transient, so it is serialized with the bean; a non-null value whose
     * class is not Serializable makes writeObject throw NotSerializableException.
     */
    AppUser appUser = null;

    public Integer getAppUserId() {
        return appUserId;
    }

    public String getBdLuckyDrawName() {
        return bdLuckyDrawName;
    }

    public void setBdLuckyDrawName(String bdLuckyDrawName) {
        this.bdLuckyDrawName = bdLuckyDrawName;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getEnLuckyDrawName() {
        return enLuckyDrawName;
    }

    public void setEnLuckyDrawName(String enLuckyDrawName) {
        this.enLuckyDrawName = enLuckyDrawName;
    }

    public Integer getLuckyDrawId() {
        return luckyDrawId;
    }

    public void setLuckyDrawId(Integer luckyDrawId) {
        this.luckyDrawId = luckyDrawId;
    }

    public Long getLuckyDrawLogId() {
        return luckyDrawLogId;
    }

    public void setLuckyDrawLogId(Long luckyDrawLogId) {
        this.luckyDrawLogId = luckyDrawLogId;
    }

    public String getLuckyDrawName() {
        return luckyDrawName;
    }

    public void setLuckyDrawName(String luckyDrawName) {
        this.luckyDrawName = luckyDrawName;
    }

    public Integer getLuckyDrawWinId() {
        return luckyDrawWinId;
    }

    public void setLuckyDrawWinId(Integer luckyDrawWinId) {
        this.luckyDrawWinId = luckyDrawWinId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        // Null passes through unchanged; otherwise surrounding whitespace is cut, so "  won  " is
        // stored as "won".
        this.msg = msg == null ? null : msg.trim();
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Short getRcState() {
        return rcState;
    }

    public void setRcState(Short rcState) {
        this.rcState = rcState;
    }

    public Date getRcTime() {
        return rcTime;
    }

    public void setRcTime(Date rcTime) {
        this.rcTime = rcTime;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public String getWinImgUrl() {
        return winImgUrl;
    }

    public void setWinImgUrl(String winImgUrl) {
        this.winImgUrl = winImgUrl;
    }

    public String getWinName() {
        return winName;
    }

    public void setWinName(String winName) {
        this.winName = winName;
    }
}
