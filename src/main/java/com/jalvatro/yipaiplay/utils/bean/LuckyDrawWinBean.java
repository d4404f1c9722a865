/*
 * Flattens a prize and a draw log record into one serializable bean. It holds prize fields
 * matching LuckyDrawWin, the log id, a log message, two state codes, and creation and rc times
 * kept as strings rather than Date, with two separate Advertisement slots and a Sellers list.
 * Every setter stores its argument as given, with no trimming or null handling, so any cleanup or
 * time formatting has to happen before values are copied in.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Sellers;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, Java derives the id from the class structure, so adding or
 * removing members changes it and streams written by the older shape fail to deserialize with
 * InvalidClassException.
 */
public class LuckyDrawWinBean implements Serializable {

    private Long luckyDrawLogId;

    private Integer luckyDrawWinId;

    private String winName;

    private Integer luckyDrawId;

    /**
     * Both lgMsg and msg exist with their own accessors, and neither setter writes the other, so a
     * caller filling one leaves the other null.
     */
    private String lgMsg;

    private Integer seq;

    private Integer hadWinCount;

    private Integer winCount;

    private String imgUrl;

    /**
     * Two distinct Advertisement references, unlike the single one on LuckyDrawWin; each has its
     * own getter and setter, and either may be null independently.
     */
    private Advertisement advertisementUrlTop;

    private Advertisement advertisementUrlRoot;

    private String winSysKey;

    private Short lgState;

    private Short rcState;

    private String msg;

    /**
     * Held as a String, not a Date, so this bean does no parsing or validation of the time text.
     */
    private String lgRcTime;

    private String lgCreateTime;

    private String productName;

    /**
     * Kept by reference as passed in, so mutating the caller's list later changes what
     * getDhSellers returns.
     */
    private List<Sellers> dhSellers;

    public Advertisement getAdvertisementUrlRoot() {
        return advertisementUrlRoot;
    }

    public void setAdvertisementUrlRoot(Advertisement advertisementUrlRoot) {
        this.advertisementUrlRoot = advertisementUrlRoot;
    }

    public Advertisement getAdvertisementUrlTop() {
        return advertisementUrlTop;
    }

    public void setAdvertisementUrlTop(Advertisement advertisementUrlTop) {
        this.advertisementUrlTop = advertisementUrlTop;
    }

    public List<Sellers> getDhSellers() {
        return dhSellers;
    }

    public void setDhSellers(List<Sellers> dhSellers) {
        this.dhSellers = dhSellers;
    }

    public Integer getHadWinCount() {
        return hadWinCount;
    }

    public void setHadWinCount(Integer hadWinCount) {
        this.hadWinCount = hadWinCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLgCreateTime() {
        return lgCreateTime;
    }

    public void setLgCreateTime(String lgCreateTime) {
        this.lgCreateTime = lgCreateTime;
    }

    public String getLgMsg() {
        return lgMsg;
    }

    public void setLgMsg(String lgMsg) {
        this.lgMsg = lgMsg;
    }

    public String getLgRcTime() {
        return lgRcTime;
    }

    public void setLgRcTime(String lgRcTime) {
        this.lgRcTime = lgRcTime;
    }

    public Short getLgState() {
        return lgState;
    }

    public void setLgState(Short lgState) {
        this.lgState = lgState;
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
        this.msg = msg;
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

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public void setWinCount(Integer winCount) {
        this.winCount = winCount;
    }

    public String getWinName() {
        return winName;
    }

    public void setWinName(String winName) {
        this.winName = winName;
    }

    public String getWinSysKey() {
        return winSysKey;
    }

    public void setWinSysKey(String winSysKey) {
        this.winSysKey = winSysKey;
    }
}
