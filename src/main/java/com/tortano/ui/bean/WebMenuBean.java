/*
 * Describes a web menu that can nest: each item has a name, icon, url, order and pull flag, and
 * may hold a main menu item and a list of child items of the same type. Gson fills it from JSON
 * keys such as "mainmenu" and "menulist". It is written to a Parcel in a fixed order that the
 * Parcel constructor reads back.
 */
package com.tortano.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class WebMenuBean implements Parcelable, Serializable {
    @SerializedName("is_pull")
    private boolean isPull = false;
    /**
     * main and menusList are of this same type, so menus can nest to any depth; each level is
     * parcelled recursively.
     */
    @SerializedName("mainmenu")
    private WebMenuBean main;
    @SerializedName("menulist")
    private List<WebMenuBean> menusList;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("url")
    private String url;
    @SerializedName("order")
    private int order;

    public WebMenuBean() {
    }

    public WebMenuBean getMain() {
        // When main is null this returns a new empty bean without storing it, so edits to that
        // result are lost; setMain stores an empty bean in place of null.
        return main == null ? new WebMenuBean() : main;
    }

    public void setMain(WebMenuBean main) {
        this.main = main == null ? new WebMenuBean() : main;
    }

    public List<WebMenuBean> getMenusList() {
        // Same pattern as getMain: a null list yields a fresh, unstored ArrayList, so items added
        // to it do not reach the bean.
        return menusList == null ? new ArrayList<>() : menusList;
    }

    public void setMenusList(List<WebMenuBean> aMenusList) {
        this.menusList = aMenusList == null ? new ArrayList<>() : aMenusList;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon == null ? "" : icon;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public boolean isPull() {
        return isPull;
    }

    public void setPull(boolean pull) {
        isPull = pull;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Order must match writeToParcel. menusList is given a fresh ArrayList before readList fills
     * it, so it is never null after unparcelling.
     */
    protected WebMenuBean(Parcel in) {
        main = in.readParcelable(WebMenuBean.class.getClassLoader());
        in.readList(menusList = new ArrayList<>(), WebMenuBean.class.getClassLoader());
        name = in.readString();
        icon = in.readString();
        url = in.readString();
        isPull = in.readByte() != 0;
        order = in.readInt();
    }

    public static final Creator<WebMenuBean> CREATOR = new Creator<WebMenuBean>() {
        @Override
        public WebMenuBean createFromParcel(Parcel in) {
            return new WebMenuBean(in);
        }

        @Override
        public WebMenuBean[] newArray(int size) {
            return new WebMenuBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(main, flags);
        // writeList writes each element as a generic value, and the Parcel constructor reads the
        // list back with this class's loader.
        dest.writeList(menusList);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeByte((byte) (isPull ? 1 : 0));
        dest.writeInt(order);
    }

    @Override
    public String toString() {
        // Dumps the menu tree as JSON with the shared Gson, including nested main and menusList
        // items.
        return GsonUtil.getGson().toJson(this);
    }
}
