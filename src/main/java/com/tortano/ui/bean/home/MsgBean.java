/*
 * Parcelable with no fields, so an instance carries no data through a parcel or through toString.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 首页消息块（当前无字段被读取）
 */
public class MsgBean implements Parcelable {

    public MsgBean() {
    }

    /**
     * Empty because writeToParcel writes nothing. The two methods must change together, in the
     * same field order.
     */
    protected MsgBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
        @Override
        public MsgBean createFromParcel(Parcel in) {
            return new MsgBean(in);
        }

        @Override
        public MsgBean[] newArray(int size) {
            return new MsgBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
