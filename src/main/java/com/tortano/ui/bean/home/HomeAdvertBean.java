/*
 * Advert holding a cover image address and a target address, filled by Gson and parcelable. Both
 * getters return "" when the value is missing, so callers must check for a blank cover or link
 * before using it.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 首页广告：封面图与跳转地址
 */
public class HomeAdvertBean implements Parcelable {

    private String cover;
    private String url;

    public HomeAdvertBean() {
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * Reads cover then url, the same order writeToParcel uses. Since both are strings, swapping
     * either side would swap the two values without any error.
     */
    protected HomeAdvertBean(Parcel in) {
        this.cover = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeAdvertBean> CREATOR = new Creator<HomeAdvertBean>() {
        @Override
        public HomeAdvertBean createFromParcel(Parcel in) {
            return new HomeAdvertBean(in);
        }

        @Override
        public HomeAdvertBean[] newArray(int size) {
            return new HomeAdvertBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
