package com.jalvatro.yipaiplay.dao.pojo;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

/**
 * A gift certificate of the current user. status 1 is usable, 2 expired, 10 invalid.
 */
public class GiftCertificate extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String certificateNo;

	private BigDecimal giftCertAmt;

	private Date expireTime;

	private Short status;

	/**
	 * Returns null: a certificate is never sent as request parameters.
	 */
	@Override
	public Map<String, String> getParams() {
		return null;
	}

	/**
	 * Always null, and setServiceId below drops its argument.
	 */
	@Override
	public Long getServiceId() {
		return null;
	}

	@Override
	public void setServiceId(Long serviceId) {
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public BigDecimal getGiftCertAmt() {
		return giftCertAmt;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public Short getStatus() {
		return status;
	}
}
