/*
 * Message category with an id, a name and an unread count from Gson, plus a check flag that has a
 * setter.
 */
package com.tortano.ui.bean.message;

import com.tortano.http.gson.GsonUtil;

/**
 * 用户消息分类；check 为界面选中状态
 */
public class MessageTypeBean {

    private String id;
    private String name;
    private String noReadCount;
    private boolean check;

    public MessageTypeBean() {
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * noReadCount is a string. "" means the key was missing, not zero, so parsing it needs a
     * fallback.
     */
    public String getNoReadCount() {
        return noReadCount == null ? "" : noReadCount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
