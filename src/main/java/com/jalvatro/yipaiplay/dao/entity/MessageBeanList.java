/*
 * Holds one message row that the xUtils database layer maps to the table named in @Table, with its
 * content, sender id, count and owning user id. Two more fields carry the counterpart's nickname
 * and avatar address but have no @Column, so they live only in memory. Callers fill the bean
 * through setters. The sender id and count getters turn null into zero.
 */
package com.jalvatro.yipaiplay.dao.entity;

import com.jalvatro.yipaiplay.utils.Constants;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "com_jalvatro_yipaiplay_dao_entity_MessageBeanList")
public class MessageBeanList implements Serializable {

    @Column(name = "content")
    private String content;
    @Column(name = "contentCode")
    private String contentCode;
    @Column(name = "contentType")
    private Short contentType;
    @Column(name = "fromAppUserId")
    private Integer fromAppUserId;
    /**
     * Primary key column; because autoGen is true, the database generates its value when the row
     * is inserted.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private Integer id;
    /**
     * This copies the value of Constants.loginUserId when the bean is constructed. A later
     * change of the current user does not update beans that already exist.
     */
    @Column(name = "myUserId")
    private Integer myUserId = Constants.loginUserId;
    @Column(name = "num")
    private Integer num;

    private String refUserIdName;//交易方昵称
    private String refUserIdHurl;//头像地址

    public String getContent() {
        return content;
    }

    public String getContentCode() {
        return contentCode;
    }

    public Short getContentType() {
        return contentType;
    }

    public Integer getFromAppUserId() {
        // Returns 0 instead of null when no sender was set, so a bean loaded from a row with a
        // null fromAppUserId yields 0 and callers can unbox the result without a null check.
        return fromAppUserId != null ? fromAppUserId : 0;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMyUserId() {
        return myUserId;
    }

    public Integer getNum() {
        // Like getFromAppUserId, a null num reads as 0, so for example a newly built bean reports
        // a count of 0 rather than null.
        return num != null ? num : 0;
    }

    public String getRefUserIdHurl() {
        return refUserIdHurl;
    }

    public String getRefUserIdName() {
        return refUserIdName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentType(Short contentType) {
        this.contentType = contentType;
    }

    public void setFromAppUserId(Integer fromAppUserId) {
        this.fromAppUserId = fromAppUserId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Replaces the value taken from Constants.loginUserId at construction, so a bean can be
     * assigned to another user before it is saved.
     */
    public void setMyUserId(Integer myUserId) {
        this.myUserId = myUserId;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setRefUserIdHurl(String refUserIdHurl) {
        this.refUserIdHurl = refUserIdHurl;
    }

    public void setRefUserIdName(String refUserIdName) {
        this.refUserIdName = refUserIdName;
    }
}
