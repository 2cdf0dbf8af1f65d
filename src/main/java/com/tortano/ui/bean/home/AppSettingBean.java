/*
 * Groups app settings: banner info, an app colour string and a list of WebModuleSettingBean
 * entries. Parcelable support nests the banner as a Parcelable and the list as a typed list.
 * toString renders the bean as JSON through GsonUtil.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.WebModuleSettingBean;

import java.util.ArrayList;
import java.util.List;

public class AppSettingBean implements Parcelable {
    public static final Creator<AppSettingBean> CREATOR = new Creator<AppSettingBean>() {
        @Override
        public AppSettingBean createFromParcel(Parcel in) {
            return new AppSettingBean(in);
        }

        @Override
        public AppSettingBean[] newArray(int size) {
            return new AppSettingBean[size];
        }
    };
    private AppSettingBannerInfo bannerInfo;
    private String appColor;
    private List<WebModuleSettingBean> sourceApps;

    /**
     * May return null, unlike the colour and list getters.
     */
    public AppSettingBannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(AppSettingBannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public String getAppColor() {
        if (null == appColor) {
            return "";
        }
        return appColor;
    }

    public void setAppColor(String appColor) {
        if (null == appColor) {
            appColor = "";
        }
        this.appColor = appColor;
    }

    /**
     * A null list yields a new empty ArrayList on each call, which is not stored. Adding to it
     * leaves the bean unchanged; use setSourceApps instead.
     */
    public List<WebModuleSettingBean> getSourceApps() {
        if (null == sourceApps) {
            return new ArrayList<>();
        }
        return sourceApps;
    }

    public void setSourceApps(List<WebModuleSettingBean> sourceApps) {
        this.sourceApps = sourceApps;
    }

    public AppSettingBean() {
    }

    protected AppSettingBean(Parcel in) {
        // readParcelable uses AppSettingBannerInfo's class loader to find its CREATOR. A null
        // banner written by writeParcelable comes back as null.
        this.bannerInfo = in.readParcelable(AppSettingBannerInfo.class.getClassLoader());
        this.appColor = in.readString();
        // Rebuilds entries with WebModuleSettingBean.CREATOR. A list written as null by
        // writeTypedList is read back as null.
        this.sourceApps = in.createTypedArrayList(WebModuleSettingBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is banner, colour, list, matching the Parcel constructor.
        dest.writeParcelable(this.bannerInfo, flags);
        dest.writeString(this.appColor);
        dest.writeTypedList(this.sourceApps);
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
