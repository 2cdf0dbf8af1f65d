/*
 * Describes a module menu node whose main menu and sub-menus have the same type as itself. It also
 * carries name, icon, URL and a pull flag. Unlike getMainMenu, the list and string getters replace
 * null with empty values. Parcelable support writes the tree recursively, and toString renders it
 * as JSON.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class WebModuleMenuBean implements Parcelable {
    public static final Creator<WebModuleMenuBean> CREATOR = new Creator<WebModuleMenuBean>() {
        @Override
        public WebModuleMenuBean createFromParcel(Parcel in) {
            return new WebModuleMenuBean(in);
        }

        @Override
        public WebModuleMenuBean[] newArray(int size) {
            return new WebModuleMenuBean[size];
        }
    };
    @SerializedName("mainmenu")
    private WebModuleMenuBean mainMenu;
    @SerializedName("menulist")
    private List<WebModuleMenuBean> menuList;
    private String name;
    private String icon;
    private String url;
    @SerializedName("is_pull")
    private boolean isPull;

    /**
     * May return null; no empty default is substituted here.
     */
    public WebModuleMenuBean getMainMenu() {
        return mainMenu;
    }

    public void setMainMenu(WebModuleMenuBean mainMenu) {
        this.mainMenu = mainMenu;
    }

    /**
     * A null list gives a new empty ArrayList on each call, which is not stored.
     */
    public List<WebModuleMenuBean> getMenuList() {
        if (null == menuList) {
            return new ArrayList<>();
        }
        return menuList;
    }

    /**
     * Stores null as given; getMenuList still returns an empty list in that case.
     */
    public void setMenuList(List<WebModuleMenuBean> menuList) {
        this.menuList = menuList;
    }

    public String getName() {
        if (null == name) {
            return "";
        }
        return name;
    }

    /**
     * Null is stored as an empty string, the same as for icon and url.
     */
    public void setName(String name) {
        if (null == name) {
            name = "";
        }
        this.name = name;
    }

    public String getIcon() {
        if (null == icon) {
            return "";
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (null == icon) {
            icon = "";
        }
        this.icon = icon;
    }

    public String getUrl() {
        if (null == url) {
            return "";
        }
        return url;
    }

    public void setUrl(String url) {
        if (null == url) {
            url = "";
        }
        this.url = url;
    }

    public boolean isPull() {
        return isPull;
    }

    public void setPull(boolean pull) {
        isPull = pull;
    }

    public WebModuleMenuBean() {
    }

    protected WebModuleMenuBean(Parcel in) {
        this.mainMenu = in.readParcelable(WebModuleMenuBean.class.getClassLoader());
        this.menuList = new ArrayList<>();
        // Children are rebuilt through WebModuleMenuBean's class loader. A list written as null
        // comes back empty.
        in.readList(this.menuList, WebModuleMenuBean.class.getClassLoader());
        this.name = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.isPull = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is mainMenu, list, name, icon, url, pull, matching the Parcel
        // constructor. This type has no order field.
        dest.writeParcelable(this.mainMenu, flags);
        dest.writeList(this.menuList);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeByte(this.isPull ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
