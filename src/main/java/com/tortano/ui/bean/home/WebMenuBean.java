/*
 * Describes a menu node parsed from JSON: name, icon, URL, order, a pull flag, a main entry and a
 * list of child entries. The main entry and children are the same type, so menus can nest to any
 * depth. Getters replace null with an empty bean, list or string without storing it, while setters
 * store those replacements. Parcelable support writes the tree recursively, and toString renders
 * it as JSON.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class WebMenuBean implements Parcelable {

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
    @SerializedName("is_pull")
    private boolean isPull = false;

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

    /**
     * An absent main returns a new empty WebMenuBean on each call, not stored, so changes to it
     * are lost; use setMain.
     */
    public WebMenuBean getMain() {
        if (null == main) {
            return new WebMenuBean();
        }
        return main;
    }

    /**
     * setMain(null) stores an empty bean, so afterwards the field itself is non-null.
     */
    public void setMain(WebMenuBean main) {
        if (null == main) {
            main = new WebMenuBean();
        }
        this.main = main;
    }

    public List<WebMenuBean> getMenusList() {
        if (null == menusList) {
            return new ArrayList<>();
        }
        return menusList;
    }

    public void setMenusList(List<WebMenuBean> menusList) {
        if (null == menusList) {
            menusList = new ArrayList<>();
        }
        this.menusList = menusList;
    }

    public String getName() {
        if (null == name) {
            return "";
        }
        return name;
    }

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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public WebMenuBean() {
    }

    /**
     * The field order main, list, name, icon, url, pull, order must match writeToParcel.
     */
    protected WebMenuBean(Parcel in) {
        this.main = in.readParcelable(WebMenuBean.class.getClassLoader());
        this.menusList = new ArrayList<>();
        // readList fills the list created above, using WebMenuBean's class loader to rebuild each
        // child. A list written as null comes back empty, not null.
        in.readList(this.menusList, WebMenuBean.class.getClassLoader());
        this.name = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.isPull = in.readByte() != 0;
        this.order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable and writeList recurse into nested WebMenuBean nodes, and a null main is
        // written as null.
        dest.writeParcelable(this.main, flags);
        dest.writeList(this.menusList);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeByte(this.isPull ? (byte) 1 : (byte) 0);
        // order is written last, matching the last read in the Parcel constructor.
        dest.writeInt(this.order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
