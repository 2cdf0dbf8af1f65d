/*
 * Fieldless Parcelable. Reading and writing move no data, and toString renders it through the
 * shared Gson instance.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 首页中部展示条目（当前无字段被读取）
 */
public class MidPartShowBean implements Parcelable {

    public MidPartShowBean() {
    }

    /**
     * Reads nothing to match the empty writeToParcel. Any new field must be added to both methods
     * at the same position.
     */
    protected MidPartShowBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MidPartShowBean> CREATOR = new Creator<MidPartShowBean>() {
        @Override
        public MidPartShowBean createFromParcel(Parcel in) {
            return new MidPartShowBean(in);
        }

        @Override
        public MidPartShowBean[] newArray(int size) {
            return new MidPartShowBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
