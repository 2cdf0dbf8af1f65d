/*
 * Parcelable with no state. The parcel constructor and writeToParcel both do nothing, which keeps
 * them consistent.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 首页用户信息块（当前无字段被读取）
 */
public class UserBean implements Parcelable {

    public UserBean() {
    }

    /**
     * Any field added later must be read here in the same order that writeToParcel writes it.
     */
    protected UserBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
