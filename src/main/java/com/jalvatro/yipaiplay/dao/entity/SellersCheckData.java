package com.jalvatro.yipaiplay.dao.entity;

import java.util.Map;

public class SellersCheckData extends BaseBean {
	public Map<String, String> getParams() { return null; }
	public Long getServiceId() { return null; }
	public void setServiceId(Long id) { }
}
