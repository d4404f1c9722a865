package com.jalvatro.yipaiplay.dao.entity;

import java.util.HashMap;
import java.util.Map;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One local key/value setting; SysConfigDaoImpl looks rows up by configKey.
 */
@Table(name = "com_jalvatro_yipaiplay_dao_entity_SysConfig")
public class SysConfig extends BaseBean {
	private static final long serialVersionUID = 1L;

	@Column(name = "sysConfigId")
	private Integer sysConfigId;
	@Column(name = "configKey")
	private String configKey;
	@Column(name = "configValue")
	private String configValue;

	@Override
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		if (sysConfigId != null) {
			map.put("sysConfigId", sysConfigId.toString());
		}
		return map;
	}

	@Override
	public Long getServiceId() {
		return sysConfigId != null ? sysConfigId.longValue() : null;
	}

	@Override
	public void setServiceId(Long id) {
		this.sysConfigId = id != null ? id.intValue() : null;
	}

	public String getConfigKey() {
		return configKey;
	}

	public void setConfigKey(String configKey) {
		this.configKey = configKey;
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}
}
