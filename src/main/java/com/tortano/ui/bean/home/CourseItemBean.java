/*
 * Holds three text values for one course entry and copies them to and from a Parcel. The getters
 * turn null into an empty string without changing the field. The setters store an empty string in
 * place of null, while parcelling keeps a null field null.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseItemBean implements Parcelable {

    private String kclx;

    private String name;

    private String time;

    public String getKclx() {
        // For example, a bean parsed without a kclx key returns "" here, but its field stays null.
        return kclx == null ? "" : kclx;
    }

    public void setKclx(String kclx) {
        this.kclx = kclx != null ? kclx : "";
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name != null ? name : "";
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time != null ? time : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is kclx, name, time, which the Parcel constructor reads back in the same
        // order. Reordering only one side would swap the values between fields.
        dest.writeString(this.kclx);
        dest.writeString(this.name);
        dest.writeString(this.time);
    }

    public CourseItemBean() {
    }

    protected CourseItemBean(Parcel in) {
        this.kclx = in.readString();
        this.name = in.readString();
        this.time = in.readString();
    }

    public static final Creator<CourseItemBean> CREATOR = new Creator<CourseItemBean>() {
        @Override
        public CourseItemBean createFromParcel(Parcel source) {
            return new CourseItemBean(source);
        }

        @Override
        public CourseItemBean[] newArray(int size) {
            return new CourseItemBean[size];
        }
    };
}
