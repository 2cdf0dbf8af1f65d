/*
 * Models a page response with a role string, an unread string, a user record and three lists:
 * top-info entries, collected modules and app modules. Gson fills each of them from the key named
 * in its annotation. Getters never return null: a missing string becomes "", and a missing user or
 * list is replaced by a fresh empty object that is not stored. Parcelling writes role, unread,
 * user, the top-info list as a generic list and the two module lists as typed lists. Both read
 * paths must keep that order and use the matching read call for each write.
 */
package com.tortano.ui.view.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

public class XdMineBean implements Parcelable {

    /**
     * Instances built by the no-arg constructor start with "4", and Gson keeps that value when the
     * JSON has no "role" key. Both Parcel read paths overwrite it with the value read, which may
     * be null.
     */
    private String role = "4";

    @SerializedName("unread")
    private String unRead;
    private XdMineUserBean user;

    @SerializedName("topInfo")
    private List<MineTopInfoBean> topInfoList;

    @SerializedName("collects")
    private List<ModuleBean> collectList;

    @SerializedName("applist")
    private List<ModuleBean> appList;

    public String getRole() {
        return role == null ? "" : role;
    }

    public void setRole(String role) {
        this.role = role == null ? "" : role;
    }

    public String getUnRead() {
        return unRead == null ? "" : unRead;
    }

    public void setUnRead(String unRead) {
        this.unRead = unRead == null ? "" : unRead;
    }

    public XdMineUserBean getUser() {
        if (user == null) {
            // Each call made while no user is held returns a different empty object, so setters
            // called on it do not reach this bean.
            return new XdMineUserBean();
        }
        return user;
    }

    public void setUser(XdMineUserBean user) {
        this.user = user == null ? new XdMineUserBean() : user;
    }

    public List<MineTopInfoBean> getTopInfoList() {
        if (topInfoList == null) {
            // Adding to the empty list returned here does not change this bean; only
            // setTopInfoList stores a list. The same holds for the other two list getters.
            return new ArrayList<>();
        }
        return topInfoList;
    }

    public void setTopInfoList(List<MineTopInfoBean> topInfoList) {
        this.topInfoList = topInfoList == null ? new ArrayList<>() : topInfoList;
    }

    public List<ModuleBean> getCollectList() {
        if (collectList == null) {
            return new ArrayList<>();
        }
        return collectList;
    }

    public void setCollectList(List<ModuleBean> collectList) {
        this.collectList = collectList == null ? new ArrayList<>() : collectList;
    }

    public List<ModuleBean> getAppList() {
        if (appList == null) {
            return new ArrayList<>();
        }
        return appList;
    }

    public void setAppList(List<ModuleBean> appList) {
        this.appList = appList == null ? new ArrayList<>() : appList;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.role);
        dest.writeString(this.unRead);
        dest.writeParcelable(this.user, flags);
        // writeList stores each element together with its class, so it pairs with readList and a
        // class loader below. The module lists use writeTypedList and are rebuilt through
        // ModuleBean.CREATOR.
        dest.writeList(this.topInfoList);
        dest.writeTypedList(this.collectList);
        dest.writeTypedList(this.appList);
    }

    public void readFromParcel(Parcel source) {
        this.role = source.readString();
        this.unRead = source.readString();
        this.user = source.readParcelable(XdMineUserBean.class.getClassLoader());
        // readList fills a list that already exists, so one has to be created before the call.
        this.topInfoList = new ArrayList<MineTopInfoBean>();
        source.readList(this.topInfoList, MineTopInfoBean.class.getClassLoader());
        // createTypedArrayList returns a new list, or null when a null list was written.
        this.collectList = source.createTypedArrayList(ModuleBean.CREATOR);
        this.appList = source.createTypedArrayList(ModuleBean.CREATOR);
    }

    public XdMineBean() {
    }

    protected XdMineBean(Parcel in) {
        this.role = in.readString();
        this.unRead = in.readString();
        this.user = in.readParcelable(XdMineUserBean.class.getClassLoader());
        this.topInfoList = new ArrayList<MineTopInfoBean>();
        in.readList(this.topInfoList, MineTopInfoBean.class.getClassLoader());
        this.collectList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.appList = in.createTypedArrayList(ModuleBean.CREATOR);
    }

    public static final Parcelable.Creator<XdMineBean> CREATOR = new Parcelable.Creator<XdMineBean>() {
        @Override
        public XdMineBean createFromParcel(Parcel source) {
            return new XdMineBean(source);
        }

        @Override
        public XdMineBean[] newArray(int size) {
            return new XdMineBean[size];
        }
    };
}
