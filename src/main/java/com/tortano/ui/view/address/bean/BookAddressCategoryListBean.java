/*
 * Wraps the category list received under the JSON key "list" and lets it pass through Parcels as a
 * typed list of BookAddressCategoryBean.
 */
package com.tortano.ui.view.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class BookAddressCategoryListBean implements Parcelable {

    @SerializedName("list")
    private List<BookAddressCategoryBean> categoryList;

    public List<BookAddressCategoryBean> getCategoryList() {
        // A null list yields a fresh empty list that is not stored, so items added to it are lost.
        // Call setCategoryList to keep a list.
        return categoryList == null ? new ArrayList<>() : categoryList;
    }

    public void setCategoryList(List<BookAddressCategoryBean> categoryList) {
        this.categoryList = categoryList == null ? new ArrayList<>() : categoryList;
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
        // The raw field is written. Reading back uses BookAddressCategoryBean.CREATOR, so each
        // entry follows that class's own parcel order. A null list comes back as null.
        dest.writeTypedList(this.categoryList);
    }

    public void readFromParcel(Parcel source) {
        this.categoryList = source.createTypedArrayList(BookAddressCategoryBean.CREATOR);
    }

    public BookAddressCategoryListBean() {
    }

    protected BookAddressCategoryListBean(Parcel in) {
        this.categoryList = in.createTypedArrayList(BookAddressCategoryBean.CREATOR);
    }

    public static final Parcelable.Creator<BookAddressCategoryListBean> CREATOR = new Parcelable.Creator<BookAddressCategoryListBean>() {
        @Override
        public BookAddressCategoryListBean createFromParcel(Parcel source) {
            return new BookAddressCategoryListBean(source);
        }

        @Override
        public BookAddressCategoryListBean[] newArray(int size) {
            return new BookAddressCategoryListBean[size];
        }
    };
}
