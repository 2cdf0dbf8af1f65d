/*
 * Holds one teacher entry as five strings, and each getter returns "" in place of null so views
 * can bind the values without checks; toString renders the entry as JSON through the shared Gson.
 */
package com.tortano.ui.view.home.def.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 教师风采条目
 */
public class HomeJsfcBean {

    private String name;
    private String picUrl;
    private String proRank;
    private String unit;
    private String url;

    public HomeJsfcBean() {
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPicUrl() {
        return picUrl == null ? "" : picUrl;
    }

    public String getProRank() {
        return proRank == null ? "" : proRank;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
