/*
 * Groups the quick-app data into one left item and a list of right items, and can be rebuilt from
 * a Parcel. The getters replace a missing part with a new empty object or list, so nested reads
 * need no null checks. The Parcel constructor reads left and then right, matching the write order
 * in writeToParcel.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷应用：左侧主块与右侧列表
 */
public class HomeKjyyBean implements Parcelable {

    private HomeKjyyLeftBean left;
    private List<HomeKjyyRightBean> right;

    public HomeKjyyBean() {
    }

    public HomeKjyyLeftBean getLeft() {
        // The fallback object is created on each call and never stored, so changes made to it do
        // not reach this bean.
        return left == null ? new HomeKjyyLeftBean() : left;
    }

    public List<HomeKjyyRightBean> getRight() {
        return right == null ? new ArrayList<>() : right;
    }

    protected HomeKjyyBean(Parcel in) {
        this.left = in.readParcelable(HomeKjyyLeftBean.class.getClassLoader());
        // createTypedArrayList needs the element type's CREATOR and pairs with writeTypedList
        // below. A null list written there comes back as null, which getRight then reports as an
        // empty list.
        this.right = in.createTypedArrayList(HomeKjyyRightBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.left, flags);
        dest.writeTypedList(this.right);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeKjyyBean> CREATOR = new Creator<HomeKjyyBean>() {
        @Override
        public HomeKjyyBean createFromParcel(Parcel in) {
            return new HomeKjyyBean(in);
        }

        @Override
        public HomeKjyyBean[] newArray(int size) {
            return new HomeKjyyBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
