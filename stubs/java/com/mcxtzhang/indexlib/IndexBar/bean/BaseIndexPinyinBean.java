// Stand-in for mcxtzhang IndexBar's BaseIndexPinyinBean (com.mcxtzhang.indexlib.IndexBar.bean), which
// no registry reachable here serves: an item indexed by the pinyin of its target text.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /** The text whose pinyin gives the item's index letter. */
    public abstract String getTarget();

    /** False for items that keep the tag they were given (and their place at the top). */
    public boolean isNeedToPinyin() {
        return true;
    }
}
