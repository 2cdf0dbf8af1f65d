/*
 * Carries ip, mac and type strings fixed at construction. With no getters or setters, the values
 * leave only as JSON through toString.
 */
package com.tortano.ui.view.web.bean;

import com.tortano.http.gson.GsonUtil;

/**
 * 回传给网页的网络信息；type 为 "0" 移动网络、"1" WiFi
 */
public class ConnectionInfoBean {

    private String ip;
    private String mac;
    private String type;

    public ConnectionInfoBean(String ip, String mac, String type) {
        this.ip = ip;
        this.mac = mac;
        this.type = type;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
