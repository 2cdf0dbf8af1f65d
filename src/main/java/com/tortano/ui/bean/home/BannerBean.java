/*
 * Parcelable with no fields. The parcel constructor reads nothing and writeToParcel writes
 * nothing, so the two stay in step, and toString still goes through the shared Gson instance.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 首页轮播条目（当前无字段被读取）
 */
public class BannerBean implements Parcelable {

    public BannerBean() {
    }

    /**
     * Any field added must be read here in the same order that writeToParcel writes it.
     */
    protected BannerBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel in) {
            return new BannerBean(in);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
