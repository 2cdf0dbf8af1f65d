/*
 * One page of user messages: a total count, the type list and the items, all filled by Gson. count
 * is 0 when absent.
 */
package com.tortano.ui.bean.message;

import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户消息分页数据：总数、消息分类与消息列表
 */
public class MessagePageBean {

    private int count;
    private List<MessageTypeBean> ucsTypes;
    private List<MessageItemBean> data;

    public MessagePageBean() {
    }

    public int getCount() {
        return count;
    }

    /**
     * When the field is null, both list getters return a new empty list on each call, and that
     * list is not kept.
     */
    public List<MessageTypeBean> getUcsTypes() {
        return ucsTypes == null ? new ArrayList<>() : ucsTypes;
    }

    public List<MessageItemBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
