/*
 * Binds the shared BaseDaoImpl operations to Messages rows, matching service ids in
 * saveOrUpdateAll against messagesId.
 */
package com.jalvatro.yipaiplay.dao.impl;

import com.jalvatro.yipaiplay.dao.MessagesDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.Messages;

public class MessagesDaoImpl extends BaseDaoImpl<Messages> implements MessagesDao {
	public MessagesDaoImpl(){
		this.entityClass=Messages.class;
		this.idColumnName="messagesId";
	}

}
