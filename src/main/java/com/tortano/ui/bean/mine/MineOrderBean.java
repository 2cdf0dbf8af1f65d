/*
 * Splits order payment records into an unpaid list (JSON list) and a paid list (JSON history).
 * Getters and setters both replace null with an empty list, but only the setter stores it.
 * Parceling writes the unpaid list, then the paid list. readFromParcel refills an existing
 * instance and the protected constructor builds a new one, and both read in that same order.
 */
package com.tortano.ui.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息bean
 */
public class MineOrderBean implements Parcelable {

    @SerializedName("list")
    private List<MineOrderPayBean> unPayList;
    @SerializedName("history")
    private List<MineOrderPayBean> payedList;

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public List<MineOrderPayBean> getUnPayList() {
        // Falls back to a fresh empty list when Gson left the field null, for example for a
        // response without a list key.
        return unPayList == null ? new ArrayList<>() : unPayList;
    }

    public void setUnPayList(List<MineOrderPayBean> unPayList) {
        this.unPayList = unPayList == null ? new ArrayList<>() : unPayList;
    }

    public List<MineOrderPayBean> getPayedList() {
        return payedList == null ? new ArrayList<>() : payedList;
    }

    public void setPayedList(List<MineOrderPayBean> payedList) {
        this.payedList = payedList == null ? new ArrayList<>() : payedList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes would swap the lists on the reading side, since reads go by
        // position.
        dest.writeTypedList(this.unPayList);
        dest.writeTypedList(this.payedList);
    }

    public void readFromParcel(Parcel source) {
        // Overwrites both lists without the setters' null check, so a list written as null comes
        // back null here.
        this.unPayList = source.createTypedArrayList(MineOrderPayBean.CREATOR);
        this.payedList = source.createTypedArrayList(MineOrderPayBean.CREATOR);
    }

    public MineOrderBean() {
    }

    protected MineOrderBean(Parcel in) {
        this.unPayList = in.createTypedArrayList(MineOrderPayBean.CREATOR);
        this.payedList = in.createTypedArrayList(MineOrderPayBean.CREATOR);
    }

    public static final Parcelable.Creator<MineOrderBean> CREATOR = new Parcelable.Creator<MineOrderBean>() {
        @Override
        public MineOrderBean createFromParcel(Parcel source) {
            return new MineOrderBean(source);
        }

        @Override
        public MineOrderBean[] newArray(int size) {
            return new MineOrderBean[size];
        }
    };
}
