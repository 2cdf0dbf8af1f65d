/*
 * Three count strings for course statistics, filled by Gson and parcelable for passing between
 * screens. The getters turn a missing value into an empty string, so callers that parse numbers
 * must handle "".
 */
package com.tortano.ui.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 课程数量统计（首页与课程页共用）
 */
public class CourseBean implements Parcelable {

    private String num;
    private String total;
    private String count;

    public CourseBean() {
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public String getTotal() {
        return total == null ? "" : total;
    }

    public String getCount() {
        return count == null ? "" : count;
    }

    /**
     * Field order here must match writeToParcel: num, total, count.
     */
    protected CourseBean(Parcel in) {
        this.num = in.readString();
        this.total = in.readString();
        this.count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.num);
        dest.writeString(this.total);
        dest.writeString(this.count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through createFromParcel. newArray only allocates
     * an array, leaving every slot null.
     */
    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel in) {
            return new CourseBean(in);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
