/*
 * Holds year and month strings and a list of HomeDsjMonthBean entries. The getters return "" or a
 * new empty list in place of null. Parcelling writes year, month, then the list, and the Parcel
 * constructor and readFromParcel read them back in that order, rebuilding each list entry with
 * HomeDsjMonthBean.CREATOR.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * packageName: com.tortano.ui.view.home.def.bean
 * desc: 大事记数据
 */
public class HomeDsjBean implements Parcelable {

    private String year;

    public String getYear() {
        if (year == null) {
            return "";
        } else {
            return year;
        }
    }

    public void setYear(String newYear) {
        if (newYear == null) {
            this.year = "";
        } else {
            this.year = newYear;
        }
    }

    private String month;

    public String getMonth() {
        if (month == null) {
            return "";
        } else {
            return month;
        }
    }

    public void setMonth(String newMonth) {
        if (newMonth == null) {
            this.month = "";
        } else {
            this.month = newMonth;
        }
    }

    private List<HomeDsjMonthBean> monthList;

    /**
     * The empty list returned for a null field is not stored, so adding to it leaves the bean
     * unchanged; call setMonthList instead.
     */
    public List<HomeDsjMonthBean> getMonthList() {
        if (monthList == null) {
            return new ArrayList<>();
        } else {
            return monthList;
        }
    }

    public void setMonthList(List<HomeDsjMonthBean> newMonthList) {
        if (newMonthList == null) {
            this.monthList = new ArrayList<>();
        } else {
            this.monthList = newMonthList;
        }
    }

    /**
     * writeTypedList writes a null monthList as a marker, so createTypedArrayList returns null and
     * the field stays null; only the getter then shows an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.year);
        dest.writeString(this.month);
        dest.writeTypedList(this.monthList);
    }

    /**
     * Refills this instance from a parcel. The three reads must stay in the write order: year,
     * month, then the list.
     */
    public void readFromParcel(Parcel source) {
        this.year = source.readString();
        this.month = source.readString();
        this.monthList = source.createTypedArrayList(HomeDsjMonthBean.CREATOR);
    }

    public HomeDsjBean() {
    }

    protected HomeDsjBean(Parcel in) {
        this.year = in.readString();
        this.month = in.readString();
        this.monthList = in.createTypedArrayList(HomeDsjMonthBean.CREATOR);
    }

    public static final Creator<HomeDsjBean> CREATOR = new Creator<HomeDsjBean>() {
        @Override
        public HomeDsjBean createFromParcel(Parcel source) {
            return new HomeDsjBean(source);
        }

        @Override
        public HomeDsjBean[] newArray(int size) {
            return new HomeDsjBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
