/*
 * Builds message-service HTTP calls and hands them to AbstractRequest helpers, with replies going
 * to the Handler the caller passes in. listMessages and deleteMessage put their parameters in the
 * query string, while markMessageRead and pageZpMessages send them as POST form maps. init assigns
 * sysConfig and the DAO, and listMessages and pageZpMessages read the logged-in user id from
 * sysConfig, so init must run before them.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.MessagesApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.MessagesDao;
import com.jalvatro.yipaiplay.dao.entity.Messages;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description 消息远程访问接口
 */
public class MessageRequest2 extends AbstractRequest<Messages> implements MessagesApi {

	/**
	 * Typed view of the same DAO that init also stores in the inherited dao field.
	 */
	private MessagesDao messagesDao = null;

	public MessageRequest2(String cacheName) {
		this.cacheName = cacheName;
		// The anonymous TypeToken subclass keeps the List<Messages> element type at runtime, which
		// erasure would otherwise drop, so list replies can be parsed into Messages.
		this.listType = new TypeToken<List<Messages>>() {
		}.getType();
		this.beanClass = Messages.class;
	}

	/**
	 * @description 调用接口查询消息
	 * @param handler
	 * @param pageId
	 * @param mList
	 */
	@Override
	public void listMessages(Handler handler, Integer pageId, ArrayList<Messages> mList) {
		String userId = sysConfig.getLoginUserId();
		String url = "http://api.shop.example/mobilePhone/messages/messagesList?reqFrom=2"
				+ "&pageId=" + pageId + "&safyio=" + userId;
		loadListPage(url, handler, mList, pageId);
	}

	@Override
	public void init(Context context) {
		// Base setup runs before the DAO and config lookups.
		super.init(context);
		this.messagesDao = (MessagesDao) DaoFactory.selectDao(cacheName, context);
		this.dao = messagesDao;
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void deleteMessage(Handler handler, String messagesId) {
		String url = "http://api.shop.example/mobilePhone/messages/delMsg?reqFrom=2"
				+ "&messagesId=" + messagesId;
		loadString(url, handler, false);
	}

	@Override
	public void markMessageRead(String messagesId) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("messagesId", messagesId);
		String url = "http://api.shop.example/mobilePhone/messages/doRead?reqFrom=2";
		// The reply goes to a fresh Handler that no caller holds, so nothing reports back to the
		// caller; creating it needs a thread with a Looper.
		postMapString(values, url, new Handler());
	}

	@Override
	public void pageZpMessages(Handler handler, Integer pageId, ArrayList<Messages> mList) {
		String url = "http://api.shop.example/mobilePhone/zpResume/getZpMessages?reqFrom=2";
		Map<String, String> requestData = new HashMap<String, String>();
		// pageId.toString() throws NullPointerException when pageId is null.
		requestData.put("pageId", pageId.toString());
		String userId = sysConfig.getLoginUserId();
		requestData.put("sadfty", userId);
		postListMap(url, requestData, handler, mList, pageId);
	}

}
