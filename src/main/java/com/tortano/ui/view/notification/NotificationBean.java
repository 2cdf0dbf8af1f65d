/*
 * Wraps the list of announcements returned under the JSON key "list" and passes it between
 * components as a Parcelable. The getter returns a new empty list when none was parsed, without
 * storing it. The setter stores an empty list in place of null. The list parcels as a typed list
 * and is rebuilt with NewsBean.CREATOR.
 */
package com.tortano.ui.view.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.view.home.def.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationBean implements Parcelable {

    @SerializedName("list")
    private List<NewsBean> notificationList;

    public List<NewsBean> getNotificationList() {
        if (notificationList == null) {
            return new ArrayList<>();
        }
        return notificationList;
    }

    public void setNotificationList(List<NewsBean> notificationList) {
        this.notificationList = notificationList == null ? new ArrayList<>() : notificationList;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null marker for a null list, createTypedArrayList reads that
        // back as null, and the getter then turns it into an empty list.
        dest.writeTypedList(this.notificationList);
    }

    public NotificationBean() {
    }

    protected NotificationBean(Parcel in) {
        this.notificationList = in.createTypedArrayList(NewsBean.CREATOR);
    }

    public static final Parcelable.Creator<NotificationBean> CREATOR = new Parcelable.Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel source) {
            return new NotificationBean(source);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };
}
