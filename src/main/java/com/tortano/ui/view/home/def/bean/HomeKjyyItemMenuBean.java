/*
 * Holds one menu entry made of a name, a link and an icon. Every getter and setter swaps null for
 * an empty string, so callers never see null. As a Parcelable, writeToParcel writes the three
 * strings in a fixed order. The Parcel constructor and readFromParcel read them back in that same
 * order, and CREATOR rebuilds instances from that stream. toString renders the object as JSON
 * through the shared Gson instance.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

public class HomeKjyyItemMenuBean implements Parcelable {

    private String name;
    private String url;
    private String icon;

    public String getName() {

        return null == name ? "" : name;
    }

    public void setName(String name) {

        this.name = (null == name) ? "" : name;
    }

    public String getUrl() {

        return null == url ? "" : url;
    }

    public void setUrl(String url) {

        this.url = (null == url) ? "" : url;
    }

    public String getIcon() {
        return null == icon ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = (null == icon) ? "" : icon;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.icon);
    }

    /**
     * Refills an existing instance from a parcel. Unlike the setters, this can leave a field null
     * when a null string was written, but the getters still return an empty string for it.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.url = source.readString();
        this.icon = source.readString();
    }

    public HomeKjyyItemMenuBean() {
    }

    protected HomeKjyyItemMenuBean(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<HomeKjyyItemMenuBean> CREATOR = new Parcelable.Creator<HomeKjyyItemMenuBean>() {
        @Override
        public HomeKjyyItemMenuBean createFromParcel(Parcel source) {
            return new HomeKjyyItemMenuBean(source);
        }

        @Override
        public HomeKjyyItemMenuBean[] newArray(int size) {
            return new HomeKjyyItemMenuBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
