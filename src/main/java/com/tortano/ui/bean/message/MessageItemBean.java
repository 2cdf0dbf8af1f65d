/*
 * User message entry filled by Gson. Unlike HomeMessageBean, its read flag is a boolean, which
 * stays false when the key is missing.
 */
package com.tortano.ui.bean.message;

import com.tortano.http.gson.GsonUtil;

/**
 * 用户消息条目
 */
public class MessageItemBean {

    private String content;
    private String time;
    private String typeName;
    private boolean hasRead;

    public MessageItemBean() {
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    /**
     * Only the read flag has a setter, so it is the one value changed after loading.
     */
    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
