/*
 * Declares AppUser data access, adding a lookup of the current user row and a save that updates an
 * existing row instead of duplicating it.
 */
package com.jalvatro.yipaiplay.dao;

import com.jalvatro.yipaiplay.dao.base.BaseDao;
import com.jalvatro.yipaiplay.dao.entity.AppUser;

public interface AppUserDao extends BaseDao<AppUser> {
	/**
	 * 获取当前登录用户
	 * @return
	 */
	AppUser getCurrentUser();
	/**
	 * 保存用户对象
	 * @param appUser
	 */
	void saveUser(AppUser appUser);
}
