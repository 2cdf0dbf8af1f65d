/*
 * Groups two lists for a middle section of the home page, ModuleBean entries and MidPartShowBean
 * entries, and writes them to a Parcel in that order. Getters return a new empty list for a null
 * field without storing it, while setters keep null as given.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

public class MidPartBean implements Parcelable {
    private List<ModuleBean> appList;
    private List<MidPartShowBean> showList;

    public List<ModuleBean> getAppList() {
        return (appList == null) ? new ArrayList<>() : appList;
    }

    public void setAppList(List<ModuleBean> appList) {
        this.appList = appList;
    }

    public List<MidPartShowBean> getShowList() {
        return (showList == null) ? new ArrayList<>() : showList;
    }

    public void setShowList(List<MidPartShowBean> showList) {
        this.showList = showList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.appList);
        dest.writeTypedList(this.showList);
    }

    public MidPartBean() {
    }

    /**
     * Reads the two lists back in write order. The class has no readFromParcel, so this
     * constructor, reached through CREATOR, is its only route for restoring from a Parcel.
     */
    protected MidPartBean(Parcel in) {
        this.appList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.showList = in.createTypedArrayList(MidPartShowBean.CREATOR);
    }

    public static final Parcelable.Creator<MidPartBean> CREATOR = new Parcelable.Creator<MidPartBean>() {
        @Override
        public MidPartBean createFromParcel(Parcel source) {
            return new MidPartBean(source);
        }

        @Override
        public MidPartBean[] newArray(int size) {
            return new MidPartBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
