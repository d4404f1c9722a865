/*
 * Groups messages between the current user and one other user: both users' names and Hurl values,
 * the other user's id, a message count and a list of ImBean messages. Every setter stores its
 * value as given.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;
import java.util.List;

public class ImWoneBean implements Serializable {

    private String myHurl;
    private Integer refUserId;
    private String myName;

    String refUserIdName;

    String refUserIdHurl;

    /**
     * A primitive long that reads 0 until set; setIms does not update it, so it can differ from
     * the list's size.
     */
    private long imCount;

    /**
     * Null until setIms is called; the list is kept by reference, so later changes by the caller
     * show through getIms.
     */
    private List<ImBean> ims = null;

    public long getImCount() {
        return imCount;
    }

    public List<ImBean> getIms() {
        return ims;
    }

    public String getMyHurl() {
        return myHurl;
    }

    public String getMyName() {
        return myName;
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

    public void setImCount(long imCount) {
        this.imCount = imCount;
    }

    public void setIms(List<ImBean> ims) {
        this.ims = ims;
    }

    public void setMyHurl(String myHurl) {
        this.myHurl = myHurl;
    }

    public void setMyName(String myName) {
        this.myName = myName;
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
