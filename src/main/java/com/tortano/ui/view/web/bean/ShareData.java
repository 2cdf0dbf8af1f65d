/*
 * Holds the title, description and url for a share. There are no setters, and each getter returns
 * "" for a missing value, so callers can build the share without null checks.
 */
package com.tortano.ui.view.web.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 网页分享内容
 */
public class ShareData {

    private String title;
    private String dsc;
    private String url;

    public ShareData() {
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDsc() {
        return dsc == null ? "" : dsc;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
