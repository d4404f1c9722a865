/*
 * Summarizes one conversation with another user: a link id, that user's id, name and Hurl, the
 * last message and its time, an unread count and a list of ImBean messages. No setter trims or
 * checks its argument.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.List;

public class ImListBean implements Serializable {
    private Long imUserLink;

    private Integer refUserId;


    String refUserIdName;

    String refUserIdHurl;

    private String lastLinkMsg;

    private String lastLinkTime;

    /**
     * A primitive int, so it reads 0 before any set and can never be null; nothing here recomputes
     * it from ims.
     */
    private int noReadCount;

    /**
     * Starts null, so getIms returns null until setIms is called; the given list is kept by
     * reference, not copied.
     */
    private List<ImBean> ims = null;

    public Long getImUserLink() {
        return imUserLink;
    }

    public List<ImBean> getIms() {
        return ims;
    }

    public String getLastLinkMsg() {
        return lastLinkMsg;
    }

    public String getLastLinkTime() {
        return lastLinkTime;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public Integer getRefUserId() {
        return refUserId;
    }

    public String getRefUserIdHurl() {
        return refUserIdHurl;
    }

    public String getRefUserIdName() {
        return refUserIdName;
    }

    public void setImUserLink(Long imUserLink) {
        this.imUserLink = imUserLink;
    }

    public void setIms(List<ImBean> ims) {
        this.ims = ims;
    }

    public void setLastLinkMsg(String lastLinkMsg) {
        this.lastLinkMsg = lastLinkMsg;
    }

    public void setLastLinkTime(String lastLinkTime) {
        this.lastLinkTime = lastLinkTime;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public void setRefUserId(Integer refUserId) {
        this.refUserId = refUserId;
    }

    public void setRefUserIdHurl(String refUserIdHurl) {
        this.refUserIdHurl = refUserIdHurl;
    }

    public void setRefUserIdName(String refUserIdName) {
        this.refUserIdName = refUserIdName;
    }
}
