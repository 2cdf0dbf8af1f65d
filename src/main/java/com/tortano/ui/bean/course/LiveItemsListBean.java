/*
 * Holds a single LiveItemsBean and parcels it as a nested Parcelable, so the inner bean's own
 * flag-byte format is kept intact inside this parcel.
 */
package com.tortano.ui.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveItemsListBean implements Parcelable {

    private LiveItemsBean list;

    public LiveItemsListBean() {
    }

    protected LiveItemsListBean(Parcel in) {
        // readParcelable uses LiveItemsBean's class loader to find its CREATOR; a null written by
        // writeToParcel comes back as null.
        list = in.readParcelable(LiveItemsBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the content, so the reading side can find
        // the matching CREATOR.
        dest.writeParcelable(list, flags);
    }

    public static final Creator<LiveItemsListBean> CREATOR = new Creator<LiveItemsListBean>() {
        @Override
        public LiveItemsListBean createFromParcel(Parcel in) {
            return new LiveItemsListBean(in);
        }

        @Override
        public LiveItemsListBean[] newArray(int size) {
            return new LiveItemsListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public LiveItemsBean getList() {
        return list;
    }

    public void setList(LiveItemsBean list) {
        this.list = list;
    }
}
