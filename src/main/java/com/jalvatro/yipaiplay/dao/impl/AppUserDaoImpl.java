/*
 * Stores AppUser rows through BaseDaoImpl. It adds a lookup of the first user row and a save that
 * updates the row with the same appUserId instead of inserting a second one. Errors in both
 * methods are printed, not thrown.
 */
package com.jalvatro.yipaiplay.dao.impl;

import android.content.Context;

import com.jalvatro.yipaiplay.dao.AppUserDao;
import com.jalvatro.yipaiplay.dao.base.BaseDaoImpl;
import com.jalvatro.yipaiplay.dao.entity.AppUser;

public class AppUserDaoImpl extends BaseDaoImpl<AppUser> implements AppUserDao {
    public AppUserDaoImpl() {
        this.entityClass=AppUser.class;
        this.idColumnName = "appUserId";
    }

    public AppUser getCurrentUser() {
        AppUser appUser = null;
        try {
            // Returns the first row whose appUserId compares greater than "0", or null when no
            // such row exists or the query fails.
            appUser = ((AppUser) db.selector(AppUser.class).where("appUserId", ">", "0").findFirst());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appUser;
    }

    /**
     * 初始db
     * @param context
     */
    @Override
    public void init(Context context) {
        // Only delegates; the base class fills db from DbHelper.
        super.init(context);
    }

    /**
     * 保存用户对象
     * @param appUser
     */
    @Override
    public void saveUser(AppUser appUser) {
        try {
            // getAppUserId() must be non-null, or the toString call throws and the user is not
            // saved; that error is only printed.
            AppUser appUserDb = (AppUser) db.selector(AppUser.class).where("appUserId", "=", appUser.getAppUserId().toString()).findFirst();
            if (appUserDb != null) {
                // Copying the stored local id makes saveOrUpdate overwrite the existing row.
                appUser.setId(appUserDb.getId());
                db.saveOrUpdate(appUser);
            } else {
                db.save(appUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
