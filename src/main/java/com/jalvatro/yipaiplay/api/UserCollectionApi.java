/*
 * Declares the user's collections: paged listing by type, deletion by id, a check whether an
 * object is collected, and saving. All four methods take a Handler and return nothing.
 */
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
     * @param pageId
     * @param type
     */
    void listMyCollections(Handler handler, Integer pageId, String type);

    void deleteCollection(Handler handler, String userCollectionId);

    void checkCollected(Handler handler, String objectId, String type);

    /**
     * type is an int here but a String in listMyCollections and checkCollected.
     */
    void saveCollection(Handler handler, String objectId, String msg, int type);
}
