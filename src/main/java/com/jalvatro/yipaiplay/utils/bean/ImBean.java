/*
 * Carries one message exchanged between two users: its id, sender and recipient ids with their
 * name and Hurl values, the content and its type, timing fields and several Short state codes.
 * content and contentCode are trimmed on set with null passed through; every other setter stores
 * its value unchanged, and all times are plain Strings.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class ImBean implements Serializable{
    /**
     * imId is a Long, unlike the Integer user ids, so message ids above Integer.MAX_VALUE fit.
     */
    private Long imId;

    private Integer fromUserId;

    /**
     * These String fields have package access, so classes in this package can read or set them
     * without going through the accessors.
     */
    String fromUserIdName;
    String fromUserIdHurl;

    private Integer toUserId;

    String toUserIdName;
    String toUserIdHurl;

    private String content;
    private String contentCode;

    private Short contentType;

    /**
     * Reached through getvLong and setvLong; introspection takes the property name vLong from
     * them, so renaming the accessors changes the name tools see.
     */
    private Integer vLong;

    private String fromTime;

    private String toTime;

    /**
     * fromState, toState, readState and webToState are independent Short codes; no setter changes
     * one when another is set.
     */
    private Short fromState;

    private Short toState;

    private String readTime;

    private Short readState;

    private Short webToState;

    private Short imWoneBeanType;

    public String getContent() {
        return content;
    }

    public String getContentCode() {
        return contentCode;
    }

    public Short getContentType() {
        return contentType;
    }

    public Short getFromState() {
        return fromState;
    }

    public String getFromTime() {
        return fromTime;
    }

    public Integer getFromUserId() {
        return fromUserId;
    }

    public String getFromUserIdHurl() {
        return fromUserIdHurl;
    }

    public String getFromUserIdName() {
        return fromUserIdName;
    }

    public Long getImId() {
        return imId;
    }

    public Short getImWoneBeanType() {
        return imWoneBeanType;
    }

    public Short getReadState() {
        return readState;
    }

    public String getReadTime() {
        return readTime;
    }

    public Short getToState() {
        return toState;
    }

    public String getToTime() {
        return toTime;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public String getToUserIdHurl() {
        return toUserIdHurl;
    }

    public String getToUserIdName() {
        return toUserIdName;
    }

    public Short getWebToState() {
        return webToState;
    }

    public Integer getvLong() {
        return vLong;
    }

    public void setContent(String content) {
        // Null stays null; otherwise " hi there " is stored as "hi there", keeping inner spaces.
        this.content = content == null ? null : content.trim();
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode == null ? null : contentCode.trim();
    }

    public void setContentType(Short contentType) {
        this.contentType = contentType;
    }

    public void setFromState(Short fromState) {
        this.fromState = fromState;
    }

    public void setFromTime(String fromTime) {
        // Stored untrimmed, unlike content and contentCode.
        this.fromTime = fromTime;
    }

    public void setFromUserId(Integer fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserIdHurl(String fromUserIdHurl) {
        this.fromUserIdHurl = fromUserIdHurl;
    }

    public void setFromUserIdName(String fromUserIdName) {
        this.fromUserIdName = fromUserIdName;
    }

    public void setImId(Long imId) {
        this.imId = imId;
    }

    public void setImWoneBeanType(Short imWoneBeanType) {
        this.imWoneBeanType = imWoneBeanType;
    }

    public void setReadState(Short readState) {
        this.readState = readState;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setToState(Short toState) {
        this.toState = toState;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserIdHurl(String toUserIdHurl) {
        this.toUserIdHurl = toUserIdHurl;
    }

    public void setToUserIdName(String toUserIdName) {
        this.toUserIdName = toUserIdName;
    }

    public void setWebToState(Short webToState) {
        this.webToState = webToState;
    }

    public void setvLong(Integer vLong) {
        this.vLong = vLong;
    }
}
