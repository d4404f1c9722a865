/*
 * Holds one user's record both as a row of a local xUtils database table and as an entry in a
 * pinyin-sorted index list. The id column is generated by the database. The inherited index base
 * class is handed userName through getTarget as the text to index. Both index flags are fixed to
 * true for every instance.
 */
package com.jalvatro.yipaiplay.dao.entity;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "com_jalvatro_yipaiplay_dao_entity_UserBean")
public class UserBean extends BaseIndexPinyinBean implements Serializable {
    /**
     * Key column with auto-generation on, so the database assigns the value rather than the
     * caller.
     */
    @Column(name = "id", autoGen = true, isId = true)
    private Integer id;
    @Column(name = "userName")
    private String userName;
    /**
     * This is a primitive int, unlike the other numeric columns, so it can never be null; a new
     * object reads 0 until set.
     */
    @Column(name = "lineState")
    private int lineState = 0;
    @Column(name = "appUserId")
    private Integer appUserId;
    @Column(name = "userNum")
    private String userNum;
    @Column(name = "sex")
    private Integer sex;
    @Column(name = "age")
    private Integer age;
    @Column(name = "headUrl")
    private String headUrl;

    public Integer getAge() {
        return age;
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public Integer getId() {
        return id;
    }

    public int getLineState() {
        return lineState;
    }

    public Integer getSex() {
        return sex;
    }

    /**
     * The index base class gets userName as its text, so renaming a user changes where the entry
     * sorts; a null name passes null on.
     */
    @Override
    public String getTarget() {
        return userName;
    }

    /**
     * Always true, so every entry goes through pinyin conversion regardless of its name.
     */
    @Override
    public boolean isNeedToPinyin() {
        return true;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLineState(int lineState) {
        this.lineState = lineState;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public UserBean(String userName) {
        this.userName = userName;
    }

    /**
     * Leaves every field at its default: lineState 0 and the rest null, including userName, which
     * getTarget then returns.
     */
    public UserBean() {

    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
