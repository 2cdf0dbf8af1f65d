/*
 * News item with a title, a date and a link, filled by Gson and parcelable. The date is kept as a
 * string and is never parsed here, so an absent date reads as "" rather than causing a failure.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 新闻条目（轮播与列表共用），日期形如 yyyy-MM-dd
 */
public class HomeNewsTopBean implements Parcelable {

    private String title;
    private String date;
    private String url;

    public HomeNewsTopBean() {
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * The order is title, date, url for both reading and writing. Since all three are strings, a
     * mismatch would not throw; it would swap values.
     */
    protected HomeNewsTopBean(Parcel in) {
        this.title = in.readString();
        this.date = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this creator.
     */
    public static final Creator<HomeNewsTopBean> CREATOR = new Creator<HomeNewsTopBean>() {
        @Override
        public HomeNewsTopBean createFromParcel(Parcel in) {
            return new HomeNewsTopBean(in);
        }

        @Override
        public HomeNewsTopBean[] newArray(int size) {
            return new HomeNewsTopBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
