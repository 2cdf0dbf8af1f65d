/*
 * Holds one topic entry in four fields, and every getter turns a missing value into "" or a new
 * empty map, so callers never receive null. The object can also travel through a Parcel.
 * writeToParcel and the Parcel constructor must handle realName, content, time and avatar in the
 * same order, or values land in the wrong fields. toString renders the entry as JSON through the
 * shared Gson.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 话题条目；content 为对象，正文在 "text" 键下
 */
public class HomeHdfxTopicBean implements Parcelable {

    private String realName;
    private Map<String, Object> content;
    private String time;
    private String avatar;

    public HomeHdfxTopicBean() {
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public Map<String, Object> getContent() {
        // A null content gives a new HashMap on every call, and that map is not stored, so entries
        // put into it are lost.
        return content == null ? new HashMap<>() : content;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    protected HomeHdfxTopicBean(Parcel in) {
        this.realName = in.readString();
        // readHashMap uses this class's loader to rebuild the map values. It pairs with the
        // writeMap call in writeToParcel.
        this.content = in.readHashMap(HomeHdfxTopicBean.class.getClassLoader());
        this.time = in.readString();
        this.avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realName);
        dest.writeMap(this.content);
        dest.writeString(this.time);
        dest.writeString(this.avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeHdfxTopicBean> CREATOR = new Creator<HomeHdfxTopicBean>() {
        @Override
        public HomeHdfxTopicBean createFromParcel(Parcel in) {
            return new HomeHdfxTopicBean(in);
        }

        @Override
        public HomeHdfxTopicBean[] newArray(int size) {
            return new HomeHdfxTopicBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
