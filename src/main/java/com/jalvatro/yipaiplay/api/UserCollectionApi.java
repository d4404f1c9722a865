package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.UserCollection;

/**
 * 用户收藏
 */
public interface UserCollectionApi extends BaseApi<UserCollection> {

    /**
     * 收藏夹的加载(UserCollection)
     * @param handler
     * @param type
     * @param id
     */
    void loadCollection(Handler handler, Integer type, String id);

    /**
     * 所有收藏夹
     * @param handler
     * @param id
     */
    void listCollections(Handler handler, String id );

    /**
     * 收藏夹的保存方法
     * @param handler
     * @param uid
     * @param pid
     */
    void saveCollection(Handler handler, String uid, String pid);

    /**
     * UserCollections
     * @param handler
     * @param uid
     * @param type
     * @param id
     */
    void pageCollections(Handler handler, String uid, String type, int id);
}
