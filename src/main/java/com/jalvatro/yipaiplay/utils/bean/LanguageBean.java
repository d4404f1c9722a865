/*
 * Holds a pair of strings, lname and lnumb, set together by the only constructor and changeable
 * later through setters; neither is checked, so either may be null.
 */
package com.jalvatro.yipaiplay.utils.bean;

import java.io.Serializable;

//页面多语言
public class LanguageBean implements Serializable {
    private String lname;
    private String lnumb;

    public LanguageBean(String lname, String lnumb) {
        this.lname = lname;
        this.lnumb = lnumb;
    }

    public String getLname() {
        return lname;
    }

    public String getLnumb() {
        return lnumb;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setLnumb(String lnumb) {
        this.lnumb = lnumb;
    }
}
