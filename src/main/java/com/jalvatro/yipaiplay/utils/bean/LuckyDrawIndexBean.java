/*
 * Carries a lucky draw summary with start and end times held as Strings rather than Dates, several
 * counters, a list of Advertisement entries and a list of LuckyDrawWinBean entries. Every accessor
 * reads or writes its field unchanged, with no trimming, parsing or null defaults, so getters
 * return null for anything never set.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;

import java.io.Serializable;
import java.util.List;

public class LuckyDrawIndexBean implements Serializable {
    private Integer luckyDrawId;

    private String drawName;

    private String drawDesc;

    private Short drawType;

    private String picUrl;

    /**
     * Stored as text in whatever format the caller supplies; with no parsing, an invalid or
     * reversed time range goes undetected here.
     */
    private String startTime;

    private String endTime;

    /**
     * cjjh, lookCount, drawCount and winningCount are Integers with no range checks, each null
     * until set.
     */
    private Integer cjjh;

    private Integer lookCount;

    private Integer drawCount;

    private Integer winningCount;

    private Short state;

    private String regionPath;

    private String msg;
    /**
     * Both list fields are package-private, so same-package code can reach them without the
     * accessors; they are stored and returned by reference.
     */
    List<Advertisement> advertisements;

    /**
     * Holds LuckyDrawWinBean elements, a different type from the LuckyDrawWin list in LuckyDraw,
     * so a list from one class cannot be assigned to the other.
     */
    List<LuckyDrawWinBean> luckyDrawWins=null;

    public List<Advertisement> getAdvertisements() {
        return advertisements;
    }

    public Integer getCjjh() {
        return cjjh;
    }

    public Integer getDrawCount() {
        return drawCount;
    }

    public String getDrawDesc() {
        return drawDesc;
    }

    public String getDrawName() {
        return drawName;
    }

    public Short getDrawType() {
        return drawType;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getLookCount() {
        return lookCount;
    }

    public Integer getLuckyDrawId() {
        return luckyDrawId;
    }

    public List<LuckyDrawWinBean> getLuckyDrawWins() {
        return luckyDrawWins;
    }

    public String getMsg() {
        return msg;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public String getStartTime() {
        return startTime;
    }

    public Short getState() {
        return state;
    }

    public Integer getWinningCount() {
        return winningCount;
    }

    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements = advertisements;
    }

    public void setCjjh(Integer cjjh) {
        this.cjjh = cjjh;
    }

    public void setDrawCount(Integer drawCount) {
        this.drawCount = drawCount;
    }

    public void setDrawDesc(String drawDesc) {
        this.drawDesc = drawDesc;
    }

    public void setDrawName(String drawName) {
        this.drawName = drawName;
    }

    public void setDrawType(Short drawType) {
        this.drawType = drawType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLookCount(Integer lookCount) {
        this.lookCount = lookCount;
    }

    public void setLuckyDrawId(Integer luckyDrawId) {
        this.luckyDrawId = luckyDrawId;
    }

    public void setLuckyDrawWins(List<LuckyDrawWinBean> luckyDrawWins) {
        this.luckyDrawWins = luckyDrawWins;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public void setWinningCount(Integer winningCount) {
        this.winningCount = winningCount;
    }
}
