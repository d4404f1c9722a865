/*
 * Builds chat lists with time separators: a MessageBean made from a message's contentCode and the
 * marker -10 goes before the first message and before any message more than ten minutes after the
 * one before it. contentCode is passed to DateUtils.isGapOverTenMinutes, so it is read as a
 * yyyyMMddHHmmssSSS time.
 */
package com.jalvatro.yipaiplay.utils;

import com.jalvatro.yipaiplay.dao.entity.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageUtils {

    /**
     * 每插入一条消息，判断该条消息的发送时间是否在10分钟之后，如超过则在其前面插入时间段
     * @param source
     * @return
     */
    public static List<MessageBean> insertTimeSeparators(List<MessageBean> source) {
        List<MessageBean> items = new ArrayList<MessageBean> ();
        for (int index = 0; index < source.size(); index++) {

            // A first message with a null contentCode gets no leading separator; gaps are measured
            // between neighbouring source messages, never against inserted separators.
            if (index == 0 && source.get(index).getContentCode() != null) {
                items.add(new MessageBean(source.get(index).getContentCode(), (short) -10));
            }

            if (index != 0 && DateUtils.isGapOverTenMinutes(source.get(index - 1).getContentCode(), source.get(index).getContentCode())) {
                items.add(new MessageBean(source.get(index).getContentCode(), (short) -10));
            }
            items.add(source.get(index));
        }

        return items;
    }

    /**
     * 在一个消息队列新增一条消息，按照时间间隔插入时间段
     * @param messageList
     * @param audioMessageBean
     */
    public static void appendWithSeparator(List<MessageBean> messageList, MessageBean audioMessageBean) {
        if (messageList.size() == 0)
            messageList.add(new MessageBean(audioMessageBean.getContentCode(), (short) -10));

        // After an empty list gets its first separator, that separator carries the same time, so
        // this check sees a gap of 0 and adds no second one.
        if (DateUtils.isGapOverTenMinutes(messageList.get(messageList.size() - 1).getContentCode(),
                audioMessageBean.getContentCode())) {
            messageList.add(new MessageBean(audioMessageBean.getContentCode(), (short) -10));
        }

        messageList.add(audioMessageBean);
    }
}
