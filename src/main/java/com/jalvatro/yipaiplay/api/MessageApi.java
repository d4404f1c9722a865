/*
 * Message API whose only own operation clears messages and takes no Handler.
 */
package com.jalvatro.yipaiplay.api;

import com.jalvatro.yipaiplay.dao.entity.MessageBean;

/**
 * 消息
 */
public interface MessageApi extends BaseApi<MessageBean> {
    void clearMessages();

}
