package com.jalvatro.yipaiplay.dao.entity;

import java.util.HashMap;
import java.util.Map;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A seller's qualification record; sellersCheckDataId is the service id.
 */
@Table(name = "com_jalvatro_yipaiplay_dao_entity_SellersCheckData")
public class SellersCheckData extends BaseBean {
	private static final long serialVersionUID = 1L;

	@Column(name = "sellersCheckDataId")
	private Integer sellersCheckDataId;

	@Override
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		if (sellersCheckDataId != null) {
			map.put("sellersCheckDataId", sellersCheckDataId.toString());
		}
		return map;
	}

	@Override
	public Long getServiceId() {
		return sellersCheckDataId != null ? sellersCheckDataId.longValue() : null;
	}

	@Override
	public void setServiceId(Long id) {
		this.sellersCheckDataId = id != null ? id.intValue() : null;
	}
}
