/*
 * Handles the logged-in user's collection records on the server: paging through them, checking
 * whether an object is collected, adding one and removing one. init must run first, because every
 * call reads the login user id from the SysConfig model it binds. Listing puts its arguments in
 * the URL and uses the inherited paged loader; the other three calls send a form map through
 * postMapString.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.dao.UserCollectionDao;
import com.jalvatro.yipaiplay.dao.entity.UserCollection;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCollectionService extends AbstractRequest<UserCollection> implements UserCollectionApi {
	private UserCollectionDao collectionDao = null;
	
	public UserCollectionService(String cacheName){
		super();
		this.cacheName = cacheName;
		listType = new com.google.gson.reflect.TypeToken<List<UserCollection>>() {
		}.getType();
		beanClass = UserCollection.class;
	}
	
	@Override
	public void init(Context context){
		super.init(context);
		collectionDao = (UserCollectionDao) DaoFactory.selectDao(cacheName,context);
		dao = collectionDao;
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig",context);
	}
	
	@Override
	public void listMyCollections(Handler handler,Integer pageID,String type) {
		String url = "http://api.service.example/mobilePhone/userCollection/getMyCollection?reqFrom=2";
		// pageID must not be null, because toString is called on it. The user id goes under sdfry
		// here, but under sdery in the other calls.
		url += "&sdfry="+this.sysConfig.getLoginUserId()+"&pageId="+pageID.toString()+"&type="+type;
		this.loadListPage(url, handler, null, pageID);
	}

	@Override
	public void deleteCollection(Handler handler, String userCollectionId) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("sdery", this.sysConfig.getLoginUserId());
		params.put("userCollectionId", userCollectionId);
		String url = "http://api.service.example/mobilePhone/userCollection/qxsc?reqFrom=2";
		this.postMapString(params, url,handler);
	}

	@Override
	public void checkCollected(Handler handler, String objectId, String type) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("sdery", this.sysConfig.getLoginUserId());
		params.put("objectId", objectId);
		params.put("type", type);
		String url = "http://api.service.example/mobilePhone/userCollection/sfsc?reqFrom=2";
		this.postMapString(params, url,handler);
	}

	/**
	 * msg is left out when null, and type is sent as its decimal text.
	 */
	@Override
	public void saveCollection(Handler handler, String objectId, String msg,int type) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("sdery", this.sysConfig.getLoginUserId());
		if (msg!=null) {
			params.put("msg", msg);
		}
		params.put("type", type+"");
		params.put("objectId",objectId);
		String url = "http://api.service.example/mobilePhone/userCollection/sc?reqFrom=2";
		this.postMapString(params, url,handler);
	}

		
}
