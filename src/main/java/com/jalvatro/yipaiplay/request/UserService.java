/*
 * Keeps user records in a local table. init binds the DAO named by the constructor's cache name,
 * and clearUsers drops that whole table, so init must come first. The Gson list type and bean
 * class are set for the inherited loaders.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;

import com.jalvatro.yipaiplay.api.UserApi;
import com.jalvatro.yipaiplay.dao.UserBeanDao;
import com.jalvatro.yipaiplay.dao.entity.UserBean;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.List;

public class UserService extends AbstractRequest<UserBean> implements
		UserApi {
	private UserBeanDao userDao = null;

	public UserService(String cacheName) {
		super();
		this.cacheName = cacheName;
		listType = new com.google.gson.reflect.TypeToken<List<UserBean>>() {
		}.getType();
		beanClass = UserBean.class;
	}

	@Override
	public void clearUsers() {
		userDao.dropTable();
	}

	@Override
	public void init(Context context) {
		super.init(context);
		userDao = (UserBeanDao) DaoFactory.selectDao(cacheName, context);
		dao = userDao;
	}
}
