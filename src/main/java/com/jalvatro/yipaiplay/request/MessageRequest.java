/*
 * Gives the message screens a request object backed by MessageBeanDao, and clears stored messages
 * along with the files some of them point to.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;

import com.jalvatro.yipaiplay.api.MessageApi;
import com.jalvatro.yipaiplay.dao.MessageBeanDao;
import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MessageRequest extends AbstractRequest<MessageBean> implements MessageApi {
	private MessageBeanDao messageDao;

	public MessageRequest(String cacheName) {
		this.cacheName = cacheName;
		listType = new TypeToken<List<MessageBean>>() {
		}.getType();
		beanClass = MessageBean.class;
	}

	@Override
	public void clearMessages() {
		// The special messages are read before clearAll so that their file paths are still known
		// once the rows are gone.
		List<MessageBean> files = messageDao.findSpecialMessages();
		messageDao.clearAll();
		if(files!=null&&files.size()>0){
			for (MessageBean msg : files
					) {
				// Each path goes through deleteFile, which skips missing files and anything that
				// is not a regular file.
				deleteFile(msg.getFilePath());
			}
		}
	}

	@Override
	public void init(Context context) {
		super.init(context);
		messageDao = (MessageBeanDao) DaoFactory.selectDao(cacheName, context);
		dao = messageDao;
	}


}
