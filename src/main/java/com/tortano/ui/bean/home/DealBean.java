/*
 * Pairs a url string with a DealInfoBean, parsed by Gson and passed through a Parcel. Null values
 * are hidden by the getters, and the url setter also stores "" in place of null.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

public class DealBean implements Parcelable {

    private String url;

    private DealInfoBean dealInfo;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url != null ? url : "";
    }

    public DealInfoBean getDealInfo() {
        // When dealInfo is null, each call returns a new DealInfoBean that is not stored, so two
        // calls return different objects.
        return dealInfo == null ? new DealInfoBean() : dealInfo;
    }

    public void setDealInfo(DealInfoBean dealInfo) {
        // Unlike setUrl, null is stored as is, and only getDealInfo hides it.
        this.dealInfo = dealInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // url first, then dealInfo with its class name, matching the constructor's reads.
        dest.writeParcelable(this.dealInfo, flags);
    }

    public DealBean() {
    }

    protected DealBean(Parcel in) {
        this.url = in.readString();
        this.dealInfo = in.readParcelable(DealInfoBean.class.getClassLoader());
    }

    public static final Creator<DealBean> CREATOR = new Creator<DealBean>() {
        @Override
        public DealBean createFromParcel(Parcel source) {
            return new DealBean(source);
        }

        @Override
        public DealBean[] newArray(int size) {
            return new DealBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
