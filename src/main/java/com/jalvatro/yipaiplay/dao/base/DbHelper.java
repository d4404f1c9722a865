/*
 * Supplies the xUtils DbManager that each DAO's init receives. A lazily created singleton builds a
 * DaoConfig with the app's database name and version from Constants. It turns on write-ahead
 * logging each time the database opens. On an upgrade from version 1 it drops the UserBean,
 * MessageBean and MessageBeanList tables.
 */
package com.jalvatro.yipaiplay.dao.base;

import android.content.Context;

import com.jalvatro.yipaiplay.dao.entity.MessageBean;
import com.jalvatro.yipaiplay.dao.entity.MessageBeanList;
import com.jalvatro.yipaiplay.dao.entity.UserBean;
import com.jalvatro.yipaiplay.utils.Constants;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbHelper {
    private static DbHelper instance;
    /**
     * Holds the most recent context passed to openDb.
     */
    private Context context;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DbHelper getInstance(){
        if(instance!= null){
            return instance;
        }else{
            instance = new DbHelper();
            return instance;
        }
    }

    public DbManager openDb(Context context){
        this.context = context;
        // A fresh DaoConfig is built on each call; raising the version constant is what makes
        // onUpgrade run for existing databases.
        return x.getDb(
                new DbManager.DaoConfig()
                        .setDbName(Constants.dbName)    //数据库名字
                        .setDbVersion(Constants.defaultType)      //数据库版本
                        .setDbOpenListener(new DbManager.DbOpenListener() {
                            @Override
                            public void onDbOpened(DbManager db) {
                                // 开启WAL
                                db.getDatabase().enableWriteAheadLogging();
                            }
                        })
                        .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                            @Override
                            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                                // Tables are dropped only when the upgrade starts from version 1;
                                // from any other old version nothing changes.
                                if(oldVersion == 1){

                                    try {
                                        db.dropTable(UserBean.class);
                                        db.dropTable(MessageBean.class);
                                        db.dropTable(MessageBeanList.class);
                                    } catch (DbException e) {
                                        // A failed drop skips the remaining drops in this block
                                        // and is only printed.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
        );
    }
}
