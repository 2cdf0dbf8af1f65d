/*
 * Holds search suggestions: recent query strings under the JSON key nearest and popular entries
 * under hot, each entry a SearchHotBean. Getters and setters turn null into an empty list,
 * although a getter's empty list is not kept in the field. Parceling writes the string list first
 * and the typed list second, and both readers follow that order.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchBean implements Parcelable {
    @SerializedName("nearest")
    private List<String> nearestList;

    @SerializedName("hot")
    private List<SearchHotBean> hotList;

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public List<String> getNearestList() {
        return (nearestList == null) ? new ArrayList<>() : nearestList;
    }

    public void setNearestList(List<String> nearestList) {
        this.nearestList = (nearestList == null) ? new ArrayList<>() : nearestList;
    }

    public List<SearchHotBean> getHotList() {
        return (hotList == null) ? new ArrayList<>() : hotList;
    }

    public void setHotList(List<SearchHotBean> hotList) {
        this.hotList = (hotList == null) ? new ArrayList<>() : hotList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList stores plain strings, while hot entries go through
        // SearchHotBean.writeToParcel. A null list written here is read back as null.
        dest.writeStringList(this.nearestList);
        dest.writeTypedList(this.hotList);
    }

    public void readFromParcel(Parcel source) {
        // Creates new lists instead of filling the existing ones, so earlier references to the old
        // lists no longer reflect this bean.
        this.nearestList = source.createStringArrayList();
        this.hotList = source.createTypedArrayList(SearchHotBean.CREATOR);
    }

    public SearchBean() {
    }

    protected SearchBean(Parcel in) {
        this.nearestList = in.createStringArrayList();
        this.hotList = in.createTypedArrayList(SearchHotBean.CREATOR);
    }

    public static final Parcelable.Creator<SearchBean> CREATOR = new Parcelable.Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel source) {
            return new SearchBean(source);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };
}
