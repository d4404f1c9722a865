/*
 * Binds the shared BaseDaoImpl operations to SysParameter rows, matching service ids in
 * saveOrUpdateAll against the sysParameterId column.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.SysParameterDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.SysParameter;

public class SysParameterDaoImpl extends BaseDaoImpl<SysParameter> implements SysParameterDao {
	public SysParameterDaoImpl(){
		this.entityClass=SysParameter.class;
		this.idColumnName="sysParameterId";
	}

}
