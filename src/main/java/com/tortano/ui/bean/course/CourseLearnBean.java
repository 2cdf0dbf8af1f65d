/*
 * Holds one selected course as Gson parses it from JSON, and passes it between Android components
 * as a Parcelable. Gson sets the fields directly, so any of them can be null after parsing. The
 * getters hide that with an empty string or list, and most text setters turn null into an empty
 * string. writeToParcel, the Parcel constructor and readFromParcel all walk the same seventeen
 * fields in one fixed order. toString turns the object back into JSON through the shared Gson
 * instance.
 */
package com.tortano.ui.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.home.HomeCourseActivityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选课程列表
 */
public class CourseLearnBean implements Parcelable {

    private String id;

    /**
     * Gson fills this field from either a "name" key or a "title" key, and writes it back under
     * "name".
     */
    @SerializedName(value = "name", alternate = {"title"})
    private String name;

    private String intro;

    private String code;

    private String type;

    @SerializedName("img_url")
    private String imgUrl;

    private String num;

    private String term;

    private String teacher;

    private String url;

    @SerializedName("stu_num")
    private String stuNum;

    @SerializedName("course_date")
    private String courseDate;

    @SerializedName("course_tag")
    private String courseTag;

    @SerializedName("completeness")
    private String completeness;

    @SerializedName("uploads_count")
    private String uploadsCount;

    @SerializedName("activitys")
    private List<HomeCourseActivityBean> activityList;

    /**
     * Selection flag that only setSelect changes; it is parcelled as one byte, 1 for true and 0
     * for false.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // Serializes every field, including select and the nested activity list, so the result is
        // a full JSON document rather than a short summary.
        return GsonUtil.getGson().toJson(this);
    }

    /**
     * Unlike the other text getters, this returns id as stored, so it is null when the JSON had no
     * id.
     */
    public String getId() {
        return id;
    }

    /**
     * Stores null as is, with no empty-string default.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        // Null is reported as an empty string, but the field itself stays null, so a later
        // writeToParcel still writes null.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        // Null input is stored as an empty string, so after this call both getName and the parcel
        // see "".
        this.name = name != null ? name : "";
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code != null ? code : "";
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type != null ? type : "";
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl != null ? imgUrl : "";
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        this.num = num != null ? num : "";
    }

    public String getTerm() {
        return term == null ? "" : term;
    }

    public void setTerm(String term) {
        this.term = term != null ? term : "";
    }

    public String getTeacher() {
        return teacher == null ? "" : teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher != null ? teacher : "";
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url != null ? url : "";
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public void setIntro(String intro) {
        this.intro = intro != null ? intro : "";
    }

    public String getStuNum() {
        return stuNum == null ? "" : stuNum;
    }

    public void setStuNum(String stuNum) {
        this.stuNum = stuNum != null ? stuNum : "";
    }

    public String getCourseDate() {
        // Unlike the getters above, this one writes the empty default back through the setter, so
        // after the first call the field is "" and a later parcel carries "" instead of null.
        if (courseDate == null) {
            setCourseDate("");
        }
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        // No null check here; a null stored now becomes "" only on the next getCourseDate call.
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

    public List<HomeCourseActivityBean> getActivityList() {
        // The new empty list is stored, so items added to the returned list stay on this object
        // and are parcelled later.
        if (activityList == null) {
            setActivityList(new ArrayList<>());
        }
        return activityList;
    }

    public void setActivityList(List<HomeCourseActivityBean> activityList) {
        this.activityList = activityList;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is fifteen strings, then the typed list, then the select byte. The Parcel
        // constructor and readFromParcel read back in exactly this order, so a change here must be
        // made in both, or every later field is read from the wrong position.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.imgUrl);
        dest.writeString(this.num);
        dest.writeString(this.term);
        dest.writeString(this.teacher);
        dest.writeString(this.url);
        dest.writeString(this.stuNum);
        dest.writeString(this.courseDate);
        dest.writeString(this.courseTag);
        dest.writeString(this.completeness);
        dest.writeString(this.uploadsCount);
        // writeTypedList records a null list as length -1, which createTypedArrayList turns back
        // into null rather than an empty list.
        dest.writeTypedList(this.activityList);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills this existing instance from a parcel written by writeToParcel, reading fields in the
     * same sequence as the Parcel constructor below, so the two must change together.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.intro = source.readString();
        this.code = source.readString();
        this.type = source.readString();
        this.imgUrl = source.readString();
        this.num = source.readString();
        this.term = source.readString();
        this.teacher = source.readString();
        this.url = source.readString();
        this.stuNum = source.readString();
        this.courseDate = source.readString();
        this.courseTag = source.readString();
        this.completeness = source.readString();
        this.uploadsCount = source.readString();
        this.activityList = source.createTypedArrayList(HomeCourseActivityBean.CREATOR);
        this.select = source.readByte() != 0;
    }

    /**
     * Gson uses this no-argument constructor, so all fields start null and select starts false.
     */
    public CourseLearnBean() {
    }

    /**
     * Called by CREATOR to rebuild an instance field by field from the parcel.
     */
    protected CourseLearnBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.intro = in.readString();
        this.code = in.readString();
        this.type = in.readString();
        this.imgUrl = in.readString();
        this.num = in.readString();
        this.term = in.readString();
        this.teacher = in.readString();
        this.url = in.readString();
        this.stuNum = in.readString();
        this.courseDate = in.readString();
        this.courseTag = in.readString();
        this.completeness = in.readString();
        this.uploadsCount = in.readString();
        this.activityList = in.createTypedArrayList(HomeCourseActivityBean.CREATOR);
        this.select = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to unparcel the class; CourseLearnedBean passes it to
     * createTypedArrayList to rebuild its list of courses.
     */
    public static final Creator<CourseLearnBean> CREATOR = new Creator<CourseLearnBean>() {
        @Override
        public CourseLearnBean createFromParcel(Parcel source) {
            return new CourseLearnBean(source);
        }

        @Override
        public CourseLearnBean[] newArray(int size) {
            // Parcel calls this when it needs a typed array; every element starts null.
            return new CourseLearnBean[size];
        }
    };
}
