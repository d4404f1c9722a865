/*
 * Groups a user's summary values into one serializable bean: an unread count, a seller flag, two
 * integral figures, gold, a head portrait string and the user name.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class MyBean implements Serializable {

    /**
     * All numbers are boxed Integer, so an unset field is null, and auto-unboxing it, as in int n
     * = bean.getNoReadCount(), throws NullPointerException.
     */
    private Integer noReadCount;
    /**
     * An Integer rather than a boolean, so any value is accepted; the class applies no range
     * check.
     */
    private Integer isSeller;
    private Integer integralCount;
    private Integer integral;
    private Integer gold;
    private String headPortrait;
    private String userName;

    public Integer getGold() {
        return gold;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public Integer getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(Integer integralCount) {
        this.integralCount = integralCount;
    }

    public Integer getIsSeller() {
        return isSeller;
    }

    public void setIsSeller(Integer isSeller) {
        this.isSeller = isSeller;
    }

    public Integer getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(Integer noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
