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
     * @param pageId
     * @param list
     */
    void listMessages(Handler handler, Integer pageId, ArrayList<Messages> list);

    void deleteMessage(Handler handler, String messagesId);

    void markMessageRead(String messagesId);

    /**
     * 分页消息列表
     * @param handler
     * @param pageId
     * @param list
     */
    void pageZpMessages(Handler handler, Integer pageId, ArrayList<Messages> list);
}
