/*
 * Live class record whose twelve string fields match the response keys one to one, so renaming a
 * field breaks the Gson mapping unless a SerializedName is added. Every getter maps null to an
 * empty string. The Parcelable path copies all twelve strings in one fixed sequence. toString
 * prints the same data as JSON through the shared GsonUtil instance.
 */
package com.tortano.ui.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 直播课条目，字段名即接口返回的键名
 */
public class LiveDetailBean implements Parcelable {

    private String activity_id;
    private String course_name;
    private String title;
    /**
     * Start and end times are kept as the raw strings received. Nothing here parses them or checks
     * their order.
     */
    private String start_time;
    private String end_time;
    private String host_user;
    private String host_user_org_name;
    /**
     * join_url and live_addr are separate values, and neither getter falls back to the other when
     * empty.
     */
    private String join_url;
    private String live_addr;
    private String meeting_client;
    private String teaching_unit_id;
    private String user_org_id;

    public LiveDetailBean() {
    }

    public String getActivity_id() {
        return activity_id == null ? "" : activity_id;
    }

    public String getCourse_name() {
        return course_name == null ? "" : course_name;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getStart_time() {
        return start_time == null ? "" : start_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public String getHost_user() {
        return host_user == null ? "" : host_user;
    }

    public String getHost_user_org_name() {
        return host_user_org_name == null ? "" : host_user_org_name;
    }

    public String getJoin_url() {
        return join_url == null ? "" : join_url;
    }

    public String getLive_addr() {
        return live_addr == null ? "" : live_addr;
    }

    public String getMeeting_client() {
        return meeting_client == null ? "" : meeting_client;
    }

    public String getTeaching_unit_id() {
        return teaching_unit_id == null ? "" : teaching_unit_id;
    }

    public String getUser_org_id() {
        return user_org_id == null ? "" : user_org_id;
    }

    /**
     * Reads the twelve strings in the same order writeToParcel writes them, from activity_id
     * through user_org_id. A new field must be added at the same position in both methods.
     */
    protected LiveDetailBean(Parcel in) {
        this.activity_id = in.readString();
        this.course_name = in.readString();
        this.title = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.host_user = in.readString();
        this.host_user_org_name = in.readString();
        this.join_url = in.readString();
        this.live_addr = in.readString();
        this.meeting_client = in.readString();
        this.teaching_unit_id = in.readString();
        this.user_org_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null, and the getters then
        // turn it into "".
        dest.writeString(this.activity_id);
        dest.writeString(this.course_name);
        dest.writeString(this.title);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.host_user);
        dest.writeString(this.host_user_org_name);
        dest.writeString(this.join_url);
        dest.writeString(this.live_addr);
        dest.writeString(this.meeting_client);
        dest.writeString(this.teaching_unit_id);
        dest.writeString(this.user_org_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds an instance through createFromParcel. newArray only allocates an array of
     * null slots of the given size.
     */
    public static final Creator<LiveDetailBean> CREATOR = new Creator<LiveDetailBean>() {
        @Override
        public LiveDetailBean createFromParcel(Parcel in) {
            return new LiveDetailBean(in);
        }

        @Override
        public LiveDetailBean[] newArray(int size) {
            return new LiveDetailBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
