/*
 * Course entry filled by Gson. Only the collected flag has a setter, so it is the one field
 * changed locally.
 */
package com.tortano.ui.bean.course;

import com.tortano.http.gson.GsonUtil;

/**
 * 公开课/收藏课程；hasCollected 为 "1" 已收藏、"0" 未收藏
 */
public class CourseFavoriteBean {

    private String id;
    private String name;
    private String num;
    private String url;
    private String hasCollected;

    public CourseFavoriteBean() {
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * Returns "" when the key was absent. That matches neither "1" nor "0", so a check for "1"
     * treats the course as not collected.
     */
    public String getHasCollected() {
        return hasCollected == null ? "" : hasCollected;
    }

    public void setHasCollected(String hasCollected) {
        this.hasCollected = hasCollected;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
