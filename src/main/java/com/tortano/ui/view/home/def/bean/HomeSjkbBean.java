/*
 * Holds a key, a name, a url and a num, all kept as strings. Each getter and setter replaces null
 * with an empty string. It implements Parcelable by writing the four strings in declaration order
 * and reading them back in that order, in both the Parcel constructor and readFromParcel. CREATOR
 * rebuilds single instances and arrays. toString returns the Gson JSON.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

public class HomeSjkbBean implements Parcelable {

    private String key;

    private String name;

    private String url;

    /**
     * num is held as a String, so a missing value reads as an empty string rather than zero, and
     * any numeric use needs the caller to parse it.
     */
    private String num;

    public String getKey() {
        return null == key?"":key;
    }

    public void setKey(String key) {
        this.key = null == key?"":key;
    }

    public String getName() {
        return null == name?"":name;
    }

    public void setName(String name) {
        this.name = null == name?"":name;
    }

    public String getUrl() {
        return null == url?"":url;
    }

    public void setUrl(String url) {
        this.url = null == url?"":url;
    }

    public String getNum() {
        return null == num?"":num;
    }

    public void setNum(String num) {
        this.num = null == num?"":num;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.num);
    }

    /**
     * Overwrites all four fields from the parcel. Any string written as null stays null in the
     * field, and the getters return empty strings for those fields.
     */
    public void readFromParcel(Parcel source) {
        this.key = source.readString();
        this.name = source.readString();
        this.url = source.readString();
        this.num = source.readString();
    }

    public HomeSjkbBean() {
    }

    protected HomeSjkbBean(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.num = in.readString();
    }

    public static final Parcelable.Creator<HomeSjkbBean> CREATOR = new Parcelable.Creator<HomeSjkbBean>() {
        @Override
        public HomeSjkbBean createFromParcel(Parcel source) {
            return new HomeSjkbBean(source);
        }

        @Override
        public HomeSjkbBean[] newArray(int size) {
            return new HomeSjkbBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
