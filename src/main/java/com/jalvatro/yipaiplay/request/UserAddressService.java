/*
 * Reads and saves the logged-in user's addresses on the server. No DAO is bound, so init only
 * fetches the SysConfig model, and it must run first because both calls send the login user id
 * under sdfsdfi. Loading uses the uncached list post with null list arguments. Saving posts the
 * address's own parameter map with that id added.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.UserAddressApi;
import com.jalvatro.yipaiplay.dao.pojo.UserAddress;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAddressService extends AbstractRequest<UserAddress> implements UserAddressApi {

	public UserAddressService(String cacheName) {
		super();
		this.cacheName = cacheName;
		listType = new com.google.gson.reflect.TypeToken<List<UserAddress>>() {
		}.getType();
		beanClass = UserAddress.class;
	}
	
	@Override
	public void init(Context context){
		super.init(context);
		sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}
	
	@Override
	public void loadAddresses(Handler handler){
		Map<String,String> params = new HashMap<String,String>();
		params.put("sdfsdfi", sysConfig.getLoginUserId());
		String url = "http://api.service.example/mobilePhone/user/getMyUserAddressS?reqFrom=2";
		this.postListMapNoCache(url, params, handler, null, null);
	}
	
	@Override
	public void saveAddress(Handler handler,UserAddress address){
		Map<String,String> params = address.getParams();
		params.put("sdfsdfi", sysConfig.getLoginUserId());
		String url = "http://api.service.example/mobilePhone/user/saveUserAddress?reqFrom=2";
		this.postMapString(params, url, handler);
	}

}
