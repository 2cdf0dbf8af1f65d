/*
 * Carries two lists of HomeNewsTabListItemBean from the JSON keys list and top, with accessors
 * that replace null by an empty list. Parceling writes newsList first and topList second. The
 * Parcel constructor reads them back in that order with the item CREATOR, so changing the order on
 * one side would swap the two lists. toString yields JSON through GsonUtil.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsTabListBean implements Parcelable {
    @SerializedName("list")
    private List<HomeNewsTabListItemBean> newsList;
    @SerializedName("top")
    private List<HomeNewsTabListItemBean> topList;

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public List<HomeNewsTabListItemBean> getNewsList() {
        // When the field is null, each call creates a new empty list that is not kept, so items
        // added to it are lost; use the setter to keep a list.
        return newsList == null ? new ArrayList<HomeNewsTabListItemBean>() : newsList;
    }

    public void setNewsList(List<HomeNewsTabListItemBean> newsList) {
        this.newsList = newsList == null ? new ArrayList<HomeNewsTabListItemBean>() : newsList;
    }

    public List<HomeNewsTabListItemBean> getTopList() {
        return topList == null ? new ArrayList<HomeNewsTabListItemBean>() : topList;
    }

    public void setTopList(List<HomeNewsTabListItemBean> topList) {
        this.topList = topList == null ? new ArrayList<HomeNewsTabListItemBean>() : topList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each null list is written as a length of -1 and restored as null, and the getters turn
        // that into an empty list.
        dest.writeTypedList(this.newsList);
        dest.writeTypedList(this.topList);
    }

    public HomeNewsTabListBean() {
    }

    protected HomeNewsTabListBean(Parcel in) {
        this.newsList = in.createTypedArrayList(HomeNewsTabListItemBean.CREATOR);
        this.topList = in.createTypedArrayList(HomeNewsTabListItemBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeNewsTabListBean> CREATOR = new Parcelable.Creator<HomeNewsTabListBean>() {
        @Override
        public HomeNewsTabListBean createFromParcel(Parcel source) {
            return new HomeNewsTabListBean(source);
        }

        @Override
        public HomeNewsTabListBean[] newArray(int size) {
            return new HomeNewsTabListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
