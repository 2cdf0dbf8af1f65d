/*
 * Parcelable with no state. createFromParcel builds an empty instance, and writeToParcel adds no
 * bytes to the parcel.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 首页待办信息（当前无字段被读取）
 */
public class DealInfoBean implements Parcelable {

    public DealInfoBean() {
    }

    /**
     * The empty read matches the empty write. Any new field must appear in the same order in both
     * methods, or later reads shift.
     */
    protected DealInfoBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DealInfoBean> CREATOR = new Creator<DealInfoBean>() {
        @Override
        public DealInfoBean createFromParcel(Parcel in) {
            return new DealInfoBean(in);
        }

        @Override
        public DealInfoBean[] newArray(int size) {
            return new DealInfoBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
