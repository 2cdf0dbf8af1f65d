/*
 * Holds one name and value pair shown inside a HomeCardBean. The getters and setters turn null
 * into "", and parcelling writes name then value, which the Parcel constructor and readFromParcel
 * read back in the same order.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * packageName: com.tortano.ui.view.home.def.bean
 * desc: 首页 卡片Item
 */
public class HomeCardItemBean implements Parcelable {

    private String name;

    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public void setName(String newName) {
        if (newName == null) {
            this.name = "";
        } else {
            this.name = newName;
        }
    }

    private String value;

    public String getValue() {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public void setValue(String newValue) {
        if (newValue == null) {
            this.value = "";
        } else {
            this.value = newValue;
        }
    }

    /**
     * Writes the raw fields, so a null name or value is still null after unparcelling, even though
     * the getters report "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.value = source.readString();
    }

    public HomeCardItemBean() {
    }

    protected HomeCardItemBean(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    /**
     * HomeCardBean passes this CREATOR to createTypedArrayList to rebuild its item list.
     */
    public static final Creator<HomeCardItemBean> CREATOR = new Creator<HomeCardItemBean>() {
        @Override
        public HomeCardItemBean createFromParcel(Parcel source) {
            return new HomeCardItemBean(source);
        }

        @Override
        public HomeCardItemBean[] newArray(int size) {
            return new HomeCardItemBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
