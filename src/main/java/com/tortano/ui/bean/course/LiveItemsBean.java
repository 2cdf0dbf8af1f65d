/*
 * Carries a possibly null list of LiveDetailBean through a Parcel, using a leading flag byte to
 * tell a null list from a present one, so null survives the round trip.
 */
package com.tortano.ui.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LiveItemsBean implements Parcelable{

    private List<LiveDetailBean> items;

    /**
     * Keeps the list as given, including null; the class has no no-argument constructor.
     */
    public LiveItemsBean(List<LiveDetailBean> items) {
        this.items = items;
    }

    public List<LiveDetailBean> getItems() {
        // Returns the stored list as is, so callers must handle null.
        return items;
    }

    public void setItems(List<LiveDetailBean> items) {
        this.items = items;
    }

    protected LiveItemsBean(Parcel in) {
        // A flag of 1 means a list follows; 0 restores null rather than an empty list.
        boolean hasItem = in.readByte() == 1;
        if (hasItem) {
            items = new ArrayList<>();
            // readList needs a class loader that can load LiveDetailBean to rebuild the elements.
            in.readList(items,LiveDetailBean.class.getClassLoader());
        } else {
            items = null;
        }
    }

    public static final Creator<LiveItemsBean> CREATOR = new Creator<LiveItemsBean>() {
        @Override
        public LiveItemsBean createFromParcel(Parcel in) {
            return new LiveItemsBean(in);
        }

        @Override
        public LiveItemsBean[] newArray(int size) {
            return new LiveItemsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (items == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList stores each element with its type information, which readList decodes
            // using the matching loader.
            dest.writeList(items);
        }
    }

    @Override
    public String toString() {
        return "LiveItemsBean{" +
                "items=" + items +
                '}';
    }
}
