package com.jalvatro.yipaiplay.dao.entity;

import java.util.HashMap;
import java.util.Map;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A server parameter list (global/getParameter, likeParameters), looked up locally by numb. Each
 * data value is a comma-separated list of name=value pairs, one per language.
 */
@Table(name = "com_jalvatro_yipaiplay_dao_entity_SysParameter")
public class SysParameter extends BaseBean {
	private static final long serialVersionUID = 1L;

	@Column(name = "sysParameterId")
	private Integer sysParameterId;
	@Column(name = "numb")
	private String numb;
	@Column(name = "parameterName")
	private String parameterName;
	@Column(name = "enParameterName")
	private String enParameterName;
	@Column(name = "bdParameterName")
	private String bdParameterName;
	@Column(name = "dataValue")
	private String dataValue;
	@Column(name = "enDataValue")
	private String enDataValue;
	@Column(name = "bdDataValue")
	private String bdDataValue;

	@Override
	public Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		if (sysParameterId != null) {
			map.put("sysParameterId", sysParameterId.toString());
		}
		return map;
	}

	@Override
	public Long getServiceId() {
		return sysParameterId != null ? sysParameterId.longValue() : null;
	}

	@Override
	public void setServiceId(Long id) {
		this.sysParameterId = id != null ? id.intValue() : null;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getEnParameterName() {
		return enParameterName;
	}

	public String getBdParameterName() {
		return bdParameterName;
	}

	public String getDataValue() {
		return dataValue;
	}

	public String getEnDataValue() {
		return enDataValue;
	}

	public String getBdDataValue() {
		return bdDataValue;
	}
}
