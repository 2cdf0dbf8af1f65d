/*
 * Holds one activity entry of a home course as five string fields. Gson fills it from JSON, and it
 * is passed between Android components as a Parcelable. Each getter replaces a null field with an
 * empty string and stores it, so reading can change the object. Each setter stores whatever it
 * receives, null included. writeToParcel, readFromParcel and the Parcel constructor move the
 * fields in one order (name, type, num, completed, left time), and that order must stay identical
 * in all three.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class HomeCourseActivityBean implements Parcelable {

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    private String name;
    private String type;
    private String num;
    private String completed;

    /**
     * Maps the JSON key left_time. Gson sets fields directly and does not call the setters, so a
     * missing key leaves this field null until getLeftTime runs.
     */
    @SerializedName("left_time")
    private String leftTime;

    public String getName() {
        if (name == null) {
            setName("");
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        if (type == null) {
            setType("");
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        if (num == null) {
            setNum("");
        }
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCompleted() {
        if (completed == null) {
            setCompleted("");
        }
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getLeftTime() {
        if (leftTime == null) {
            setLeftTime("");
        }
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields rather than the getter values, so a null field is written as null and
     * readString returns null for it, not an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.num);
        dest.writeString(this.completed);
        dest.writeString(this.leftTime);
    }

    /**
     * Refills an existing instance in place. It must read in the order writeToParcel writes,
     * because all five values are strings and a shifted order would put values into the wrong
     * fields without any error.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.type = source.readString();
        this.num = source.readString();
        this.completed = source.readString();
        this.leftTime = source.readString();
    }

    public HomeCourseActivityBean() {
    }

    protected HomeCourseActivityBean(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.num = in.readString();
        this.completed = in.readString();
        this.leftTime = in.readString();
    }

    public static final Parcelable.Creator<HomeCourseActivityBean> CREATOR = new Parcelable.Creator<HomeCourseActivityBean>() {
        @Override
        public HomeCourseActivityBean createFromParcel(Parcel source) {
            return new HomeCourseActivityBean(source);
        }

        @Override
        public HomeCourseActivityBean[] newArray(int size) {
            return new HomeCourseActivityBean[size];
        }
    };
}
