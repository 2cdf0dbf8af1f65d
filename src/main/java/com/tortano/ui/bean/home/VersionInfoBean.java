/*
 * Wraps the JSON object under android_info as an AndroidInfoBean. It adds Parcelable support and a
 * JSON toString.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class VersionInfoBean implements Parcelable {

    public static final Creator<VersionInfoBean> CREATOR = new Creator<VersionInfoBean>() {
        @Override
        public VersionInfoBean createFromParcel(Parcel in) {
            return new VersionInfoBean(in);
        }

        @Override
        public VersionInfoBean[] newArray(int size) {
            return new VersionInfoBean[size];
        }
    };
    @SerializedName("android_info")
    private AndroidInfoBean androidInfoBean;

    /**
     * When absent, returns a new empty AndroidInfoBean with empty strings, version code 0 and
     * forced false instead of null. That object is not stored, so edits to it are lost.
     */
    public AndroidInfoBean getAndroidInfoBean() {
        if (null == androidInfoBean) {
            return new AndroidInfoBean();
        }
        return androidInfoBean;
    }

    public void setAndroidInfoBean(AndroidInfoBean androidInfoBean) {
        this.androidInfoBean = androidInfoBean;
    }

    public VersionInfoBean() {
    }

    protected VersionInfoBean(Parcel in) {
        // A null written by writeParcelable comes back as null here, and the getter then
        // substitutes an empty bean.
        this.androidInfoBean = in.readParcelable(AndroidInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(androidInfoBean, flags);
    }


    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
