/*
 * Holds one entry of the xyjzList in HomeXdBean as four strings. There is no @SerializedName, so
 * Gson matches the JSON keys name, money, item and date to the field names. The getters and
 * setters map null to "". The Parcel constructor and readFromParcel both read the four strings in
 * the sequence writeToParcel writes them.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

public class HomeXyjzBean implements Parcelable {
    private String name;  // 标题
    /**
     * The amount stays a String and is never parsed here, so a missing value reads as "" rather
     * than zero.
     */
    private String money;   // 金额
    private String item;   // 条目
    private String date;   // 日期

    /**
     * 获取 标题
     *
     * @return name
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * 设置 标题
     *
     * @param name 标题
     */
    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    /**
     * 获取 金额
     *
     * @return money
     */
    public String getMoney() {
        return money == null ? "" : money;
    }

    /**
     * 设置 金额
     *
     * @param money 金额
     */
    public void setMoney(String money) {
        this.money = money == null ? "" : money;
    }

    /**
     * 获取 条目
     *
     * @return item
     */
    public String getItem() {
        return item == null ? "" : item;
    }

    /**
     * 设置 条目
     *
     * @param item 条目
     */
    public void setItem(String item) {
        this.item = item == null ? "" : item;
    }

    /**
     * 获取 日期
     *
     * @return date
     */
    public String getDate() {
        return date == null ? "" : date;
    }

    /**
     * 设置 日期
     *
     * @param date 日期
     */
    public void setDate(String date) {
        this.date = date == null ? "" : date;
    }

    /**
     * Serialises the four fields to JSON through GsonUtil's Gson instance, with keys equal to the
     * field names.
     */
    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence name, money, item, date is the format that both readers depend on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.money);
        dest.writeString(this.item);
        dest.writeString(this.date);
    }

    /**
     * Refills an existing instance in the same sequence as the Parcel constructor. A string
     * written as null comes back null and bypasses the setters' "" default.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.money = source.readString();
        this.item = source.readString();
        this.date = source.readString();
    }

    /**
     * Gson and callers create instances through this constructor, with all fields null.
     */
    public HomeXyjzBean() {
    }

    protected HomeXyjzBean(Parcel in) {
        this.name = in.readString();
        this.money = in.readString();
        this.item = in.readString();
        this.date = in.readString();
    }

    /**
     * HomeXdBean passes this to createTypedArrayList when rebuilding xyjzList from a Parcel.
     */
    public static final Parcelable.Creator<HomeXyjzBean> CREATOR = new Parcelable.Creator<HomeXyjzBean>() {
        @Override
        public HomeXyjzBean createFromParcel(Parcel source) {
            return new HomeXyjzBean(source);
        }

        @Override
        public HomeXyjzBean[] newArray(int size) {
            return new HomeXyjzBean[size];
        }
    };
}
