/*
 * Describes one country calling-code entry for a pinyin-indexed list, with names, codes, ordering,
 * price and flags, built on the index library's BaseIndexPinyinBean. getTarget supplies the
 * Chinese name as the text to index, and the boolean top decides whether that text is converted to
 * pinyin. Two separate top values exist: the Short isTop held as data and the boolean top used by
 * the index logic.
 */
package com.jalvatro.yipaiplay.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class AppUserCountryCode extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean implements Serializable {
    private Integer appUserCountryCodeId;

    private String nameZh;

    private String nameEn;

    private String ncode;

    private String telQh;

    private Integer seq;

    private BigDecimal price;

    private Short state;

    private Short isTop;

    public Integer getAppUserCountryCodeId() {
        return appUserCountryCodeId;
    }

    public void setAppUserCountryCodeId(Integer appUserCountryCodeId) {
        this.appUserCountryCodeId = appUserCountryCodeId;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh == null ? null : nameZh.trim();
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn == null ? null : nameEn.trim();
    }

    public String getNcode() {
        return ncode;
    }

    public void setNcode(String ncode) {
        this.ncode = ncode == null ? null : ncode.trim();
    }

    public String getTelQh() {
        return telQh;
    }

    public void setTelQh(String telQh) {
        this.telQh = telQh == null ? null : telQh.trim();
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    /**
     * Returns the stored Short only. It is not read by isTop() and is not synced with the boolean
     * top.
     */
    public Short getIsTop() {
        return isTop;
    }

    public void setIsTop(Short isTop) {
        this.isTop = isTop;
    }

	@Override
	public String getTarget() {
		// Returns the name as stored by setNameZh, already trimmed. It is null if no name was set.
		return nameZh;
	}
	/**
	 * Starts false, so an entry counts as non-top and gets pinyin conversion until setTop(true) is
	 * called.
	 */
	private boolean top;

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	@Override
	public boolean isShowSuspension() {
		// Returns true for every entry.
		return true;
	}

//	置顶项不需要转换为拼音
	@Override
	public boolean isNeedToPinyin() {
		return !top;
	}


}
