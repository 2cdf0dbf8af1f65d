/*
 * Holds one lost-and-found entry with its type, title, date, image and link. It can be passed
 * between components as a Parcelable. Getters map null to an empty string.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 失物招领条目；type 为 "失物" 或 "招领"
 */
public class HomeHdfxLostBean implements Parcelable {

    private String type;
    private String title;
    private String date;
    private String img;
    private String url;

    public HomeHdfxLostBean() {
    }

    public String getType() {
        // A null type reads as "", which matches neither of the two documented values, so code
        // that branches on type meets a third case.
        return type == null ? "" : type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    protected HomeHdfxLostBean(Parcel in) {
        // The five fields are read in the order writeToParcel writes them; changing one side alone
        // misplaces every later field, e.g. dropping type from writeToParcel would put the title
        // into type and leave url empty.
        this.type = in.readString();
        this.title = in.readString();
        this.date = in.readString();
        this.img = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeString(this.img);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeHdfxLostBean> CREATOR = new Creator<HomeHdfxLostBean>() {
        @Override
        public HomeHdfxLostBean createFromParcel(Parcel in) {
            return new HomeHdfxLostBean(in);
        }

        @Override
        public HomeHdfxLostBean[] newArray(int size) {
            return new HomeHdfxLostBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
