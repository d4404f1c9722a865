/*
 * Configures the generic BaseDaoImpl for ZpJob by setting its entity class and the id column name
 * "zpJobId" after super() returns.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.ZpJobDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;

/**
 * 
 * ZpJob Dao 实现
 * 
  */

public class ZpJobDaoImpl extends BaseDaoImpl<ZpJob> implements ZpJobDao {


	public ZpJobDaoImpl() {
		super();
		entityClass = ZpJob.class;
		idColumnName = "zpJobId";
	}

}
