/*
 * Carries one message record as a BaseBean subclass: seller, user, type codes, read and send
 * state, text, subject and timestamps. Its service id is messagesId under another name.
 * getServiceId and setServiceId read and write the same field as getMessagesId and setMessagesId.
 * The setters for content, subject, user number and template path trim surrounding whitespace and
 * pass null through, while the other setters store values as given. getParams returns null, so
 * this bean supplies no parameter map.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.util.Date;
import java.util.Map;

public class Messages extends BaseBean {
    /**
     * Fixed id for Java serialization; changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -6326961215116862072L;
    private Long messagesId;
    private Integer sellersId;
    private Integer userId;
    private Short msgType;
    private Short lookStatus;
    private Short fromType;
    private Short status;
    private String content;
    private Date sendTime;
    private Date createTime;
    private String subject;
    private String userNum;
    private Integer countryId;
    private Integer messageModuleId;
    private String templatePath;

    public String getContent() {
        return content;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Short getFromType() {
        return fromType;
    }

    public Short getLookStatus() {
        return lookStatus;
    }

    public Integer getMessageModuleId() {
        return messageModuleId;
    }

    public Long getMessagesId() {
        return messagesId;
    }

    public Short getMsgType() {
        return msgType;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public Integer getSellersId() {
        return sellersId;
    }

    public Date getSendTime() {
        return sendTime;
    }

    @Override
    public Long getServiceId() {
        return messagesId;
    }

    public Short getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setContent(String content) {
        // Strips leading and trailing whitespace, so "  hi " is stored as "hi". A null argument is
        // stored as null instead of causing an exception from trim().
        this.content = content == null ? null : content.trim();
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFromType(Short fromType) {
        this.fromType = fromType;
    }

    public void setLookStatus(Short lookStatus) {
        this.lookStatus = lookStatus;
    }

    public void setMessageModuleId(Integer messageModuleId) {
        this.messageModuleId = messageModuleId;
    }

    public void setMessagesId(Long messagesId) {
        this.messagesId = messagesId;
    }

    public void setMsgType(Short msgType) {
        this.msgType = msgType;
    }

    public void setSellersId(Integer sellersId) {
        this.sellersId = sellersId;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public void setServiceId(Long serviceId) {
        this.messagesId = serviceId;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        // Trims like setContent: surrounding whitespace is dropped and null stays null.
        this.subject = subject == null ? null : subject.trim();
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath == null ? null : templatePath.trim();
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum == null ? null : userNum.trim();
    }
}
