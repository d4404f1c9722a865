package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.ZpResume;

/**
 * 简历
 * 
 *
 */
public interface ZpResumeDao extends BaseDao<ZpResume>{
}
