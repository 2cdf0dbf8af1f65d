/*
 * News tab with an id and a display name, filled by Gson and parcelable so it can be passed
 * between Android components. Both getters return "" when a value is missing.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 新闻栏目 Tab
 */
public class HomeNewsTabBean implements Parcelable {

    private String id;
    private String name;

    public HomeNewsTabBean() {
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Reads id then name, mirroring writeToParcel. A mismatch would silently put the name into id.
     */
    protected HomeNewsTabBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray returns an array of nulls sized for the parcel.
     */
    public static final Creator<HomeNewsTabBean> CREATOR = new Creator<HomeNewsTabBean>() {
        @Override
        public HomeNewsTabBean createFromParcel(Parcel in) {
            return new HomeNewsTabBean(in);
        }

        @Override
        public HomeNewsTabBean[] newArray(int size) {
            return new HomeNewsTabBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
