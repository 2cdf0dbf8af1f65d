/*
 * Describes one course on the home screen: twelve string fields plus a list of
 * HomeCourseActivityBean entries. Gson fills it from JSON keys given by the SerializedName
 * annotations, and it is passed through a Parcel. Null handling comes in two styles. The first
 * eight accessor pairs turn null into an empty string in both the getter and the setter. The
 * setters for course date, tag, completeness, uploads count and the activity list keep null, and
 * only their getters replace it, storing the replacement. All three parcel paths use one field
 * order that ends with the activity list, and nested activities go through
 * HomeCourseActivityBean's own parcel code and CREATOR.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseBean implements Parcelable {

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    private String title;
    private String code;
    private String type;

    @SerializedName("stu_num")
    private String stuNum;
    private String teacher;

    private String num;
    private String url;

    @SerializedName("img_url")
    private String imgUrl;

    @SerializedName("course_date")
    private String courseDate;

    @SerializedName("course_tag")
    private String courseTag;

    @SerializedName("completeness")
    private String completeness;

    @SerializedName("uploads_count")
    private String uploadsCount;

    /**
     * Maps the JSON key activitys. The field can stay null after parsing when the key is absent,
     * and getActivityList handles that case.
     */
    @SerializedName("activitys")
    private List<HomeCourseActivityBean> activityList;


    /**
     * Returns an empty string for null without storing it, unlike getCourseDate, which writes the
     * empty string back into the field.
     */
    public String getTitle() {
        return (this.title == null) ? "" : this.title;
    }

    /**
     * Normalizing here does not make the field non-null for good, because Gson assigns fields by
     * reflection and skips this setter.
     */
    public void setTitle(String title) {
        this.title = (title == null) ? "" : title;
    }

    public String getCode() {
        return (this.code == null) ? "" : this.code;
    }

    public void setCode(String code) {
        this.code = (code == null) ? "" : code;
    }

    public String getType() {
        return (this.type == null) ? "" : this.type;
    }

    public void setType(String type) {
        this.type = (type == null) ? "" : type;
    }

    public String getStuNum() {
        return (this.stuNum == null) ? "" : this.stuNum;
    }

    public void setStuNum(String stu_num) {
        this.stuNum = (stu_num == null) ? "" : stu_num;
    }

    public String getNum() {
        return (this.num == null) ? "" : this.num;
    }

    public void setNum(String num) {
        this.num = (num == null) ? "" : num;
    }

    public String getUrl() {
        return (this.url == null) ? "" : this.url;
    }

    public void setUrl(String url) {
        this.url = (url == null) ? "" : url;
    }

    public String getImgUrl() {
        return (this.imgUrl == null) ? "" : this.imgUrl;
    }

    public void setImgUrl(String img_url) {
        this.imgUrl = (img_url == null) ? "" : img_url;
    }

    public String getTeacher() {
        return (this.teacher == null) ? "" : this.teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = (teacher == null) ? "" : teacher;
    }

    public String getCourseDate() {
        if (courseDate == null) {
            setCourseDate("");
        }
        return courseDate;
    }

    /**
     * Stores null as given; only getCourseDate converts it, so the raw field and the parcel can
     * still carry null.
     */
    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseTag() {
        if (courseTag == null) {
            setCourseTag("");
        }
        return courseTag;
    }

    public void setCourseTag(String courseTag) {
        this.courseTag = courseTag;
    }

    public String getCompleteness() {
        if (completeness == null) {
            setCompleteness("");
        }
        return completeness;
    }

    public void setCompleteness(String completeness) {
        this.completeness = completeness;
    }

    public String getUploadsCount() {
        if (uploadsCount == null) {
            setUploadsCount("");
        }
        return uploadsCount;
    }

    public void setUploadsCount(String uploadsCount) {
        this.uploadsCount = uploadsCount;
    }

    /**
     * When the field is null, this creates a new ArrayList and keeps it. Items a caller adds to
     * the returned list therefore stay in this bean and are parceled.
     */
    public List<HomeCourseActivityBean> getActivityList() {
        if (activityList == null) {
            setActivityList(new ArrayList<>());
        }
        return activityList;
    }

    /**
     * A null argument is kept. writeTypedList then writes it as a null list, and
     * createTypedArrayList reads it back as null.
     */
    public void setActivityList(List<HomeCourseActivityBean> activityList) {
        this.activityList = activityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format. readFromParcel and the Parcel constructor must read the
     * same twelve strings and then the list in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.stuNum);
        dest.writeString(this.teacher);
        dest.writeString(this.num);
        dest.writeString(this.url);
        dest.writeString(this.imgUrl);
        dest.writeString(this.courseDate);
        dest.writeString(this.courseTag);
        dest.writeString(this.completeness);
        dest.writeString(this.uploadsCount);
        // Writes a count and then each activity through HomeCourseActivityBean.writeToParcel. This
        // block must remain last, because both readers expect the list at the end.
        dest.writeTypedList(this.activityList);
    }

    public void readFromParcel(Parcel source) {
        this.title = source.readString();
        this.code = source.readString();
        this.type = source.readString();
        this.stuNum = source.readString();
        this.teacher = source.readString();
        this.num = source.readString();
        this.url = source.readString();
        this.imgUrl = source.readString();
        this.courseDate = source.readString();
        this.courseTag = source.readString();
        this.completeness = source.readString();
        this.uploadsCount = source.readString();
        // Rebuilds the list with HomeCourseActivityBean.CREATOR as a new ArrayList, or null if
        // null was written. The existing list object is not reused.
        this.activityList = source.createTypedArrayList(HomeCourseActivityBean.CREATOR);
    }

    public HomeCourseBean() {
    }

    protected HomeCourseBean(Parcel in) {
        this.title = in.readString();
        this.code = in.readString();
        this.type = in.readString();
        this.stuNum = in.readString();
        this.teacher = in.readString();
        this.num = in.readString();
        this.url = in.readString();
        this.imgUrl = in.readString();
        this.courseDate = in.readString();
        this.courseTag = in.readString();
        this.completeness = in.readString();
        this.uploadsCount = in.readString();
        this.activityList = in.createTypedArrayList(HomeCourseActivityBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeCourseBean> CREATOR = new Parcelable.Creator<HomeCourseBean>() {
        @Override
        public HomeCourseBean createFromParcel(Parcel source) {
            return new HomeCourseBean(source);
        }

        @Override
        public HomeCourseBean[] newArray(int size) {
            return new HomeCourseBean[size];
        }
    };
}
