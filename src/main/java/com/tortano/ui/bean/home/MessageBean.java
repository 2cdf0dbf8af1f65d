/*
 * Holds an unread message count as a string set once in the constructor. There is no setter, and
 * null reads back as "".
 */
package com.tortano.ui.bean.home;

import com.tortano.http.gson.GsonUtil;

/**
 * 未读消息数量，经 StateManager 通知各页面刷新角标
 */
public class MessageBean {

    private String messageCount;

    public MessageBean(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getMessageCount() {
        return messageCount == null ? "" : messageCount;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
