/*
 * Describes one entry with a title, an icon, a description and a single nested
 * HomeKjyyItemMenuBean. Each accessor swaps null for an empty string or a new default item.
 * Parceling writes the three strings and then the nested item through writeParcelable. The Parcel
 * constructor and readFromParcel read them back in identical order. toString produces the JSON
 * form through GsonUtil.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

public class HomeKjyyRightBean implements Parcelable {

    private String title;
    private String icon;
    private String dsc;
    private HomeKjyyItemMenuBean menus;

    public String getTitle() {

        return null == title ? "" : title;
    }

    public void setTitle(String title) {
        this.title = (null == title) ? "" : title;
    }

    public String getIcon() {

        return null == icon ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = (null == icon) ? "" : icon;
    }

    /**
     * A null menus yields a fresh default HomeKjyyItemMenuBean on each call, and all its getters
     * return empty strings. Changes made to that item are not kept in this object.
     */
    public HomeKjyyItemMenuBean getMenus() {

        return null == menus ? new HomeKjyyItemMenuBean() : menus;
    }

    public void setMenus(HomeKjyyItemMenuBean menus) {

        this.menus = (null == menus) ? new HomeKjyyItemMenuBean() : menus;
    }

    public String getDsc() {

        return null == dsc ? "" : dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = (null == dsc) ? "" : dsc;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.dsc);
        // writeParcelable records the item's class name before its fields, so the read side has to
        // pass a class loader that can find HomeKjyyItemMenuBean to look up its CREATOR.
        dest.writeParcelable(this.menus, flags);
    }

    public void readFromParcel(Parcel source) {
        this.title = source.readString();
        this.icon = source.readString();
        this.dsc = source.readString();
        this.menus = source.readParcelable(HomeKjyyItemMenuBean.class.getClassLoader());
    }

    public HomeKjyyRightBean() {
    }

    protected HomeKjyyRightBean(Parcel in) {
        this.title = in.readString();
        this.icon = in.readString();
        this.dsc = in.readString();
        this.menus = in.readParcelable(HomeKjyyItemMenuBean.class.getClassLoader());
    }



    public static final Parcelable.Creator<HomeKjyyRightBean> CREATOR = new Parcelable.Creator<HomeKjyyRightBean>() {
        @Override
        public HomeKjyyRightBean createFromParcel(Parcel source) {
            return new HomeKjyyRightBean(source);
        }

        @Override
        public HomeKjyyRightBean[] newArray(int size) {
            return new HomeKjyyRightBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
