package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.entity.Messages;

import java.util.ArrayList;

/**
 * 消息列表
 */
public interface MessagesApi extends BaseApi<Messages> {

    /**
     * 消息列表
     * @param handler
     * @param userId
     * @param list
     */
    void listMessages(Handler handler, Integer userId, ArrayList<Messages> list);

    /**
     * 指定消息列表
     * @param handler
     * @param tid
     */
    void loadMessage(Handler handler, String tid);

    /**
     * 指定消息删除
     * @param id
     */
    void deleteMessage(String id);

    /**
     * 分页消息列表
     * @param handler
     * @param idx
     * @param list
     */
    void pageMessages(Handler handler, Integer idx, ArrayList<Messages> list);
}
