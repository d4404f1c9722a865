/*
 * Describes one prize of a lucky draw as a serializable bean: its ids, name, message, order value,
 * won and total counts, a key, an image URL and a product name, plus the attached Sellers list and
 * Advertisement. The string setters for image URL, message, product name, name and key trim their
 * input and keep null as null. The numeric, list and advertisement setters store the value
 * unchanged.
 */
package com.jalvatro.yipaiplay.utils.bean;

import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Sellers;

import java.io.Serializable;
import java.util.List;

public class LuckyDrawWin implements Serializable {
    private static final long serialVersionUID = -4849582703967754819L;

    private Integer luckyDrawWinId;

    private Integer luckyDrawId;

    private String winName;

    private String msg;

    private Integer seq;

    /**
     * Kept separately from winCount; this class never compares the two or stops one from exceeding
     * the other.
     */
    private Integer hadWinCount;

    private Integer winCount;

    private String winSysKey;

    private String imgUrl;

    private String productName;

    /**
     * Stored by reference, so later changes to the caller's list show through getSellers;
     * serializing a non-empty list needs Sellers to be Serializable.
     */
    private List<Sellers> sellers;

    private Advertisement advertisement;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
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
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public Integer getLuckyDrawId() {
        return luckyDrawId;
    }

    public void setLuckyDrawId(Integer luckyDrawId) {
        this.luckyDrawId = luckyDrawId;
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
        this.msg = msg == null ? null : msg.trim();
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName == null ? null : productName.trim();
    }

    public List<Sellers> getSellers() {
        return sellers;
    }

    public void setSellers(List<Sellers> sellers) {
        this.sellers = sellers;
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
        // For example, "  Gold  " is stored as "Gold", while null stays null instead of failing on
        // trim.
        this.winName = winName == null ? null : winName.trim();
    }

    public String getWinSysKey() {
        return winSysKey;
    }

    public void setWinSysKey(String winSysKey) {
        this.winSysKey = winSysKey == null ? null : winSysKey.trim();
    }
}
