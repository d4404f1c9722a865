/*
 * Carries a title, a description, a Short toType code and a template path as one serializable
 * value, with a toString for logging.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String myTitle;
    private String myDesc;
    private Short toType;
    /**
     * 模板路径
     */
    private String templatePath;

    public String getMyDesc() {
        return myDesc;
    }

    public void setMyDesc(String myDesc) {
        this.myDesc = myDesc;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public Short getToType() {
        return toType;
    }

    public void setToType(Short toType) {
        this.toType = toType;
    }

    @Override
    public String toString() {
        // Prints myDesc before myTitle and quotes the strings but not toType; null values appear
        // as the text null, so an empty bean gives MessageBean{myDesc='null', myTitle='null',
        // toType=null, templatePath='null'}.
        return "MessageBean{" +
                "myDesc='" + myDesc + '\'' +
                ", myTitle='" + myTitle + '\'' +
                ", toType=" + toType +
                ", templatePath='" + templatePath + '\'' +
                '}';
    }
}
