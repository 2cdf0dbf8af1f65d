/*
 * Holds coordinates as strings, each set separately and serialized through Gson; a coordinate
 * never set stays null.
 */
package com.tortano.ui.view.web.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 回传给网页的定位信息
 */
public class LocationBean {

    private String latitude;
    private String longitude;

    public LocationBean() {
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
