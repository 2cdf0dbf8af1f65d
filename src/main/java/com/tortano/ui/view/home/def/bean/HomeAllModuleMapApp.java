/*
 * Groups three lists of HomeAllModuleAppBean under the JSON keys tags, tagapps and characts, and
 * is the value type of the apps map in HomeAllModuleBean. For a null field the getters return a
 * new empty list without storing it, so additions to that list are not kept. Parcelling writes the
 * three lists in field order, and both readers take them back in that order, rebuilding each
 * element through HomeAllModuleAppBean.CREATOR.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * packageName: com.tortano.ui.view.home.def.bean
 * desc: 首页所有模块 列表 对应Map
 */
public class HomeAllModuleMapApp implements Parcelable {

    @SerializedName("tags")
    private List<HomeAllModuleAppBean> tagList;

    public List<HomeAllModuleAppBean> getTagList() {
        if (tagList == null) {
            return new ArrayList<>();
        } else {
            return tagList;
        }
    }

    public void setTagList(List<HomeAllModuleAppBean> newTagList) {
        if (newTagList == null) {
            this.tagList = new ArrayList<>();
        } else {
            this.tagList = newTagList;
        }
    }

    @SerializedName("tagapps")
    private List<HomeAllModuleAppBean> appList;

    public List<HomeAllModuleAppBean> getAppList() {
        if (appList == null) {
            return new ArrayList<>();
        } else {
            return appList;
        }
    }

    public void setAppList(List<HomeAllModuleAppBean> newAppList) {
        if (newAppList == null) {
            this.appList = new ArrayList<>();
        } else {
            this.appList = newAppList;
        }
    }

    @SerializedName("characts")
    private List<HomeAllModuleAppBean> charactList;

    public List<HomeAllModuleAppBean> getCharactList() {
        if (charactList == null) {
            return new ArrayList<>();
        } else {
            return charactList;
        }
    }

    public void setCharactList(List<HomeAllModuleAppBean> newCharactList) {
        if (newCharactList == null) {
            this.charactList = new ArrayList<>();
        } else {
            this.charactList = newCharactList;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes a null list as a marker that createTypedArrayList turns back into
     * null, so a list that was never set stays null across a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.tagList);
        dest.writeTypedList(this.appList);
        dest.writeTypedList(this.charactList);
    }

    /**
     * Refills an existing instance. It must read the lists in the order writeToParcel wrote them:
     * tagList, appList, then charactList.
     */
    public void readFromParcel(Parcel source) {
        this.tagList = source.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
        this.appList = source.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
        this.charactList = source.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
    }

    /**
     * Renders the three lists as JSON through GsonUtil.getGson().
     */
    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public HomeAllModuleMapApp() {
    }

    protected HomeAllModuleMapApp(Parcel in) {
        this.tagList = in.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
        this.appList = in.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
        this.charactList = in.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
    }

    /**
     * readParcelable in HomeAllModuleBean looks up this field when it rebuilds the values of its
     * map.
     */
    public static final Creator<HomeAllModuleMapApp> CREATOR = new Creator<HomeAllModuleMapApp>() {
        @Override
        public HomeAllModuleMapApp createFromParcel(Parcel source) {
            return new HomeAllModuleMapApp(source);
        }

        @Override
        public HomeAllModuleMapApp[] newArray(int size) {
            return new HomeAllModuleMapApp[size];
        }
    };
}
