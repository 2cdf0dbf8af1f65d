/*
 * Term option that pairs a name with a select flag. Both fields have setters, so the list can be
 * built and toggled locally.
 */
package com.tortano.ui.bean.course;

import com.tortano.http.gson.GsonUtil;

/**
 * 学期筛选项
 */
public class SelectTermBean {

    private String name;
    private boolean select;

    public SelectTermBean() {
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * select is false until it is set.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
