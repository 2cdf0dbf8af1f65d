/*
 * Read-only live entry filled by Gson. It has no setters, and each getter returns an empty string
 * for a missing key.
 */
package com.tortano.ui.bean.find;

import com.tortano.http.gson.GsonUtil;

/**
 * 发现页直播条目
 */
public class FindLiveBean {

    private String name;
    private String icon;
    private String user;
    private String time;
    private String url;

    public FindLiveBean() {
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getUser() {
        return user == null ? "" : user;
    }

    /**
     * time stays a display string; nothing here parses or formats it.
     */
    public String getTime() {
        return time == null ? "" : time;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
