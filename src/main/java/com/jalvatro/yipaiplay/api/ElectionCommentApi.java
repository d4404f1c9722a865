package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.ElectionUserComment;

/**
 * saveComment takes content, id and uid as three Strings, so passing them in swapped order still
 * compiles.
 */
public interface ElectionCommentApi extends BaseApi<ElectionUserComment> {

    /**
     * 指定投票评论列表
     * @param handler
     * @param id
     */
    void loadComments(Handler handler, String id);

    /**
     * 保存投票评论
     * @param handler
     * @param content
     * @param id
     * @param uid
     */
    void saveComment(Handler handler, String content, String id, String uid);
}
