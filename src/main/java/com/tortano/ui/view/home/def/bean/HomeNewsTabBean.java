/*
 * Wraps a list of HomeCardBean tabs read from the JSON key list and returns an empty list rather
 * than null. The list is parceled with writeTypedList. The Parcel constructor or readFromParcel
 * restores it with HomeCardBean.CREATOR. toString gives the JSON through GsonUtil.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsTabBean implements Parcelable {

    @SerializedName("list")
    private List<HomeCardBean> tabList;

    public List<HomeCardBean> getTabList() {
        return tabList == null ? new ArrayList<>() : tabList;
    }

    public void setTabList(List<HomeCardBean> tabList) {
        this.tabList = tabList == null ? new ArrayList<>() : tabList;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.tabList);
    }

    /**
     * Replaces the current list with the one in the parcel. A list written as null comes back as
     * null, and getTabList turns that into an empty list.
     */
    public void readFromParcel(Parcel source) {
        this.tabList = source.createTypedArrayList(HomeCardBean.CREATOR);
    }

    public HomeNewsTabBean() {
    }

    protected HomeNewsTabBean(Parcel in) {
        this.tabList = in.createTypedArrayList(HomeCardBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeNewsTabBean> CREATOR = new Parcelable.Creator<HomeNewsTabBean>() {
        @Override
        public HomeNewsTabBean createFromParcel(Parcel source) {
            return new HomeNewsTabBean(source);
        }

        @Override
        public HomeNewsTabBean[] newArray(int size) {
            return new HomeNewsTabBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
