/*
 * Carries the battery level as a string, which toString renders as JSON with a single level field.
 */
package com.tortano.ui.view.web.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 回传给网页的电量（0.0 ~ 1.0）
 */
public class BatteryBean {

    private String level;

    public BatteryBean(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
