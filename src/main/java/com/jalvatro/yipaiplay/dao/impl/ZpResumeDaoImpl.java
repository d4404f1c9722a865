/*
 * Binds the shared BaseDaoImpl operations to ZpResume rows, matching service ids in
 * saveOrUpdateAll against the zpResumeId column.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.ZpResumeDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.ZpResume;

public class ZpResumeDaoImpl extends BaseDaoImpl<ZpResume> implements ZpResumeDao {

    public ZpResumeDaoImpl(){
        this.entityClass=ZpResume.class;
        this.idColumnName="zpResumeId";
    }

}
