/*
 * Carries the home news block: a "more" link, banner items, category tabs and news items. Gson
 * parses it from the JSON keys more_url, top, classifies and list, and it is passed through a
 * Parcel. Banner and news entries share the HomeNewsTopBean type, while tabs use HomeNewsTabBean.
 * Getters and setters both map null to an empty value. When the field is null, however, a getter's
 * empty list is a new object on each call and is not stored.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsBean implements Parcelable {

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @SerializedName("more_url")
    private String moreUrl;

    @SerializedName("top")
    private List<HomeNewsTopBean> bannerList;

    @SerializedName("classifies")
    private List<HomeNewsTabBean> tabList;

    @SerializedName("list")
    private List<HomeNewsTopBean> newsList;

    public String getMoreUrl() {
        return (moreUrl == null) ? "" : moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = (moreUrl == null) ? "" : moreUrl;
    }

    /**
     * When the field is null, this returns a fresh ArrayList without keeping it, so adding to that
     * result does not change this bean. Call setBannerList first if items must persist.
     */
    public List<HomeNewsTopBean> getBannerList() {
        return (bannerList == null) ? new ArrayList<>() : bannerList;
    }

    public void setBannerList(List<HomeNewsTopBean> bannerList) {
        this.bannerList = (bannerList == null) ? new ArrayList<>() : bannerList;
    }

    public List<HomeNewsTabBean> getTabList() {
        return (tabList == null) ? new ArrayList<>() : tabList;
    }

    public void setTabList(List<HomeNewsTabBean> tabList) {
        this.tabList = (tabList == null) ? new ArrayList<>() : tabList;
    }

    public List<HomeNewsTopBean> getNewsList() {
        return (newsList == null) ? new ArrayList<>() : newsList;
    }

    public void setNewsList(List<HomeNewsTopBean> newsList) {
        this.newsList = (newsList == null) ? new ArrayList<>() : newsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the link and then three typed lists, an order that readFromParcel and the Parcel
     * constructor repeat. The first and third lists are both decoded with HomeNewsTopBean.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moreUrl);
        dest.writeTypedList(this.bannerList);
        dest.writeTypedList(this.tabList);
        dest.writeTypedList(this.newsList);
    }

    public void readFromParcel(Parcel source) {
        this.moreUrl = source.readString();
        this.bannerList = source.createTypedArrayList(HomeNewsTopBean.CREATOR);
        this.tabList = source.createTypedArrayList(HomeNewsTabBean.CREATOR);
        this.newsList = source.createTypedArrayList(HomeNewsTopBean.CREATOR);
    }

    public HomeNewsBean() {
    }

    protected HomeNewsBean(Parcel in) {
        this.moreUrl = in.readString();
        this.bannerList = in.createTypedArrayList(HomeNewsTopBean.CREATOR);
        this.tabList = in.createTypedArrayList(HomeNewsTabBean.CREATOR);
        this.newsList = in.createTypedArrayList(HomeNewsTopBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeNewsBean> CREATOR = new Parcelable.Creator<HomeNewsBean>() {
        @Override
        public HomeNewsBean createFromParcel(Parcel source) {
            return new HomeNewsBean(source);
        }

        @Override
        public HomeNewsBean[] newArray(int size) {
            return new HomeNewsBean[size];
        }
    };
}
