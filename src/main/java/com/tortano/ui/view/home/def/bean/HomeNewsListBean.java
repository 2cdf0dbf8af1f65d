/*
 * Wraps a list of NewsBean parsed from the JSON key list and gives callers an empty list instead
 * of null. As a Parcelable, the list goes out through writeTypedList and comes back through
 * createTypedArrayList with NewsBean.CREATOR. toString returns the Gson JSON.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsListBean implements Parcelable {

    @SerializedName("list")
    private List<NewsBean> newsList;

    public List<NewsBean> getNewsList() {
        // For a null field this returns a new list of size zero that is not saved, so adding to it
        // leaves this bean unchanged.
        return newsList == null ? new ArrayList<NewsBean>(0) : newsList;
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList == null ? new ArrayList<NewsBean>(0) : newsList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.newsList);
    }

    public HomeNewsListBean() {
    }

    protected HomeNewsListBean(Parcel in) {
        this.newsList = in.createTypedArrayList(NewsBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeNewsListBean> CREATOR = new Parcelable.Creator<HomeNewsListBean>() {
        @Override
        public HomeNewsListBean createFromParcel(Parcel source) {
            return new HomeNewsListBean(source);
        }

        @Override
        public HomeNewsListBean[] newArray(int size) {
            return new HomeNewsListBean[size];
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
