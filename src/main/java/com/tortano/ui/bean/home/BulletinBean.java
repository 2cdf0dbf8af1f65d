/*
 * Fieldless Parcelable, so it can still be passed between components and printed as JSON by the
 * shared Gson instance.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 首页公告块（当前无字段被读取）
 */
public class BulletinBean implements Parcelable {

    public BulletinBean() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing. A field added to one method must be
     * added at the same position in the other.
     */
    protected BulletinBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BulletinBean> CREATOR = new Creator<BulletinBean>() {
        @Override
        public BulletinBean createFromParcel(Parcel in) {
            return new BulletinBean(in);
        }

        @Override
        public BulletinBean[] newArray(int size) {
            return new BulletinBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
