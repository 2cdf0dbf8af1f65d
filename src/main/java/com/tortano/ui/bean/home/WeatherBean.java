/*
 * Weather snapshot filled by Gson, with read-only getters. Temperature is kept as the received
 * string, so any unit or sign stays as sent, and missing values read as "".
 */
package com.tortano.ui.bean.home;

import com.tortano.http.gson.GsonUtil;

/**
 * 天气信息：城市、天气与温度
 */
public class WeatherBean {

    private String city;
    private String weather;
    private String temperature;

    public WeatherBean() {
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getWeather() {
        return weather == null ? "" : weather;
    }

    public String getTemperature() {
        return temperature == null ? "" : temperature;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
