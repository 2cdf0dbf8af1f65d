/*
 * Holds the data for the mine tab: one top-info record (JSON key topInfo), a list of top-info
 * records (showList) and a list of module entries (appList), all filled by Gson. Getters never
 * hand back null; they substitute a fresh empty object or list. Setters store whatever they get,
 * null included. Parceling writes the three fields in one order, and the protected constructor
 * reads them back in that same order.
 */
package com.tortano.ui.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.mine.bean.MineTopInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的TAB 信息bean
 */
public class MineBean implements Parcelable {

    @SerializedName("topInfo")
    private MineTopInfoBean studentTopInfoData;
    @SerializedName("showList")
    private List<MineTopInfoBean> teacherTopInfoData;
    @SerializedName("appList")
    private List<ModuleBean> appData;

    public MineTopInfoBean getStudentTopInfoData() {
        // When the field is null, a new MineTopInfoBean is built on every call and is not stored,
        // so edits made to it are lost.
        return null == studentTopInfoData ? new MineTopInfoBean() : studentTopInfoData;
    }

    public void setStudentTopInfoData(MineTopInfoBean topInfoData) {
        this.studentTopInfoData = topInfoData;
    }

    public List<MineTopInfoBean> getTeacherTopInfoData() {
        return null == teacherTopInfoData ? new ArrayList<>(0) : teacherTopInfoData;
    }

    public void setTeacherTopInfoData(List<MineTopInfoBean> topInfoList) {
        this.teacherTopInfoData = topInfoList;
    }

    public List<ModuleBean> getAppData() {
        return null == appData ? new ArrayList<>(0) : appData;
    }

    public void setAppData(List<ModuleBean> appList) {
        this.appData = appList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in the Parcel constructor; a null field is
        // written as null and comes back null.
        dest.writeParcelable(this.studentTopInfoData, flags);
        dest.writeTypedList(this.teacherTopInfoData);
        dest.writeTypedList(this.appData);
    }

    public MineBean() {
    }

    protected MineBean(Parcel in) {
        this.studentTopInfoData = in.readParcelable(MineTopInfoBean.class.getClassLoader());
        this.teacherTopInfoData = in.createTypedArrayList(MineTopInfoBean.CREATOR);
        this.appData = in.createTypedArrayList(ModuleBean.CREATOR);
    }

    public static final Parcelable.Creator<MineBean> CREATOR = new Parcelable.Creator<MineBean>() {
        @Override
        public MineBean createFromParcel(Parcel source) {
            return new MineBean(source);
        }

        @Override
        public MineBean[] newArray(int size) {
            return new MineBean[size];
        }
    };

    @Override
    public String toString() {
        // Serializes through the shared Gson instance, so the keys follow the SerializedName
        // values.
        return GsonUtil.getGson().toJson(this);
    }
}
