/*
 * An empty bean whose toString gives the shared Gson's JSON for an object with no fields.
 */
package com.tortano.ui.view.web.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 网页设置的操作栏（当前无字段被读取）
 */
public class TopActionBarBean {

    public TopActionBarBean() {
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
