/*
 * Holds tokens handed back to a web page: callers fill the fields through setters, and toString
 * turns the bean into JSON with the shared Gson instance.
 */
package com.tortano.ui.view.web.bean;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

/**
 * 回传给网页的令牌
 */
public class TokenBean {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    private String token;

    public TokenBean() {
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
