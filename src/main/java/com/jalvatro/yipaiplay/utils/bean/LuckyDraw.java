/*
 * Carries one lucky draw's data: names in three variants, description, type, picture, start and
 * end times, several counters, a winning rate, region path, deleted and state codes, plus a region
 * path name, a list of LuckyDrawWin records and a message. Setters for the three names, the
 * description, picture URL, region path and message trim non-null input, while regionPathName and
 * all non-String fields are stored unchanged. Every field is an object type, so each getter
 * returns null until its setter runs.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class LuckyDraw implements Serializable {
    private static final long serialVersionUID = -8232557661195535736L;
    private Integer luckyDrawId;

    private String drawName;

    private String enDrawName;

    private String bdDrawName;

    private String drawDesc;

    private Short drawType;

    private String picUrl;

    private Date startTime;

    private Date endTime;

    /**
     * The counters are independent Integers; nothing here checks that drawCount stays within
     * drawCountLimit or that any count is non-negative.
     */
    private Integer chouCount;

    private Integer lingCount;

    private Integer weiCount;

    private Integer winningCount;

    private Integer drawCount;

    private Integer drawCountLimit;

    /**
     * A BigDecimal keeps the rate exactly as set, scale included, so equals treats 0.15 and 0.150
     * as different values.
     */
    private BigDecimal winningRate;

    private String regionPath;

    private Short deleted;

    private Short state;

    private Integer sumByHadWinCount;

    //附加信息
    private String regionPathName;
    /**
     * Package-private, unlike the other fields, so classes in the same package can read or replace
     * the list without the accessors; the explicit null matches the default.
     */
    List<LuckyDrawWin> luckyDrawWins = null;//中奖记录列表
    private String msg;


    public String getBdDrawName() {
        return bdDrawName;
    }

    public Integer getChouCount() {
        return chouCount;
    }

    public Short getDeleted() {
        return deleted;
    }

    public Integer getDrawCount() {
        return drawCount;
    }

    public Integer getDrawCountLimit() {
        return drawCountLimit;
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

    public String getEnDrawName() {
        return enDrawName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Integer getLingCount() {
        return lingCount;
    }

    public Integer getLuckyDrawId() {
        return luckyDrawId;
    }

    public List<LuckyDrawWin> getLuckyDrawWins() {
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

    public String getRegionPathName() {
        return regionPathName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Short getState() {
        return state;
    }

    public Integer getSumByHadWinCount() {
        return sumByHadWinCount;
    }

    public Integer getWeiCount() {
        return weiCount;
    }

    public Integer getWinningCount() {
        return winningCount;
    }

    public BigDecimal getWinningRate() {
        return winningRate;
    }

    public void setBdDrawName(String bdDrawName) {
        this.bdDrawName = bdDrawName == null ? null : bdDrawName.trim();
    }

    public void setChouCount(Integer chouCount) {
        this.chouCount = chouCount;
    }

    public void setDeleted(Short deleted) {
        this.deleted = deleted;
    }

    public void setDrawCount(Integer drawCount) {
        this.drawCount = drawCount;
    }

    public void setDrawCountLimit(Integer drawCountLimit) {
        this.drawCountLimit = drawCountLimit;
    }

    public void setDrawDesc(String drawDesc) {
        this.drawDesc = drawDesc == null ? null : drawDesc.trim();
    }

    /**
     * For example, setDrawName("  abc  ") stores "abc", and a name made only of spaces is stored
     * as the empty string, not null.
     */
    public void setDrawName(String drawName) {
        this.drawName = drawName == null ? null : drawName.trim();
    }

    public void setDrawType(Short drawType) {
        this.drawType = drawType;
    }

    public void setEnDrawName(String enDrawName) {
        this.enDrawName = enDrawName == null ? null : enDrawName.trim();
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setLingCount(Integer lingCount) {
        this.lingCount = lingCount;
    }

    public void setLuckyDrawId(Integer luckyDrawId) {
        this.luckyDrawId = luckyDrawId;
    }

    public void setLuckyDrawWins(List<LuckyDrawWin> luckyDrawWins) {
        this.luckyDrawWins = luckyDrawWins;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? null : msg.trim();
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl == null ? null : picUrl.trim();
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath == null ? null : regionPath.trim();
    }

    /**
     * Unlike regionPath, this value is stored without trimming, so surrounding whitespace
     * survives.
     */
    public void setRegionPathName(String regionPathName) {
        this.regionPathName = regionPathName;
    }

    /**
     * No check that startTime precedes endTime; both Dates are stored by reference, so later
     * mutation by the caller shows through the getters.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public void setSumByHadWinCount(Integer sumByHadWinCount) {
        this.sumByHadWinCount = sumByHadWinCount;
    }

    public void setWeiCount(Integer weiCount) {
        this.weiCount = weiCount;
    }

    public void setWinningCount(Integer winningCount) {
        this.winningCount = winningCount;
    }

    public void setWinningRate(BigDecimal winningRate) {
        this.winningRate = winningRate;
    }
}
