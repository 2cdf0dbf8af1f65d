/*
 * Message list entry filled by Gson. Only the read flag can be changed locally, through
 * setHasRead.
 */
package com.tortano.ui.bean.home;

import com.tortano.http.gson.GsonUtil;

/**
 * 消息列表条目；hasRead 为 "0" 未读、"1" 已读。
 * getLogTd 是调用方使用的名字，返回消息记录 id（logId）
 */
public class HomeMessageBean {

    private String content;
    private String time;
    private String url;
    private String hasRead;
    private String logId;

    public HomeMessageBean() {
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getHasRead() {
        return hasRead == null ? "" : hasRead;
    }

    public void setHasRead(String hasRead) {
        this.hasRead = hasRead;
    }

    /**
     * Maps a null logId to "". toString and Gson use the field name logId, not the getter name, so
     * JSON keys and the method name differ for the same value.
     */
    public String getLogTd() {
        return logId == null ? "" : logId;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
