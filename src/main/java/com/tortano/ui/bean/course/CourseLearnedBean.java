/*
 * Wraps a list of selected courses and a term string, for Gson parsing and for passing through a
 * Parcel. The list is parcelled with CourseLearnBean.CREATOR, so each element keeps its own field
 * order inside the outer parcel.
 */
package com.tortano.ui.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选课程
 */
public class CourseLearnedBean implements Parcelable {

    private List<CourseLearnBean> list;

    private String term;

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public List<CourseLearnBean> getList() {
        // A null list yields a fresh empty list that is not stored, so additions to it are lost;
        // call setList to keep a list.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<CourseLearnBean> list) {
        // Null is replaced by a stored empty list.
        this.list = list != null ? list : new ArrayList<>();
    }

    public String getTerm() {
        return term == null ? "" : term;
    }

    public void setTerm(String term) {
        this.term = term != null ? term : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before term, and the Parcel constructor reads them in that order.
        dest.writeTypedList(this.list);
        dest.writeString(this.term);
    }

    public CourseLearnedBean() {
    }

    protected CourseLearnedBean(Parcel in) {
        this.list = in.createTypedArrayList(CourseLearnBean.CREATOR);
        this.term = in.readString();
    }

    public static final Creator<CourseLearnedBean> CREATOR = new Creator<CourseLearnedBean>() {
        @Override
        public CourseLearnedBean createFromParcel(Parcel source) {
            return new CourseLearnedBean(source);
        }

        @Override
        public CourseLearnedBean[] newArray(int size) {
            return new CourseLearnedBean[size];
        }
    };
}
