/*
 * Carries one month's title and its ModuleBean entries, and can be passed between Android
 * components as a Parcelable. Getters never return null: a missing month or title reads as an
 * empty string and a missing list as a new empty list. Adding to that empty list does not change
 * the bean.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大事记某月的标题与事件列表
 */
public class HomeDsjMonthBean implements Parcelable {

    private String month;
    private String title;
    private List<ModuleBean> list;

    public HomeDsjMonthBean() {
    }

    public String getMonth() {
        return month == null ? "" : month;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public List<ModuleBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    protected HomeDsjMonthBean(Parcel in) {
        // Fields must be read as month, title, then list, the exact order writeToParcel writes
        // them; reordering either side shifts every value.
        this.month = in.readString();
        this.title = in.readString();
        // Each entry is rebuilt with ModuleBean.CREATOR; a null list written by writeTypedList
        // comes back as null, and getList then covers it.
        this.list = in.createTypedArrayList(ModuleBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.month);
        dest.writeString(this.title);
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeDsjMonthBean> CREATOR = new Creator<HomeDsjMonthBean>() {
        @Override
        public HomeDsjMonthBean createFromParcel(Parcel in) {
            return new HomeDsjMonthBean(in);
        }

        @Override
        public HomeDsjMonthBean[] newArray(int size) {
            return new HomeDsjMonthBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
