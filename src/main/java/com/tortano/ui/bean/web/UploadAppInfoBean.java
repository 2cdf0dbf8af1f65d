/*
 * Gathers app and device details plus a list of UploadAppInfoLogBean entries into one object,
 * which toString renders as JSON through the shared Gson instance. String setters and getters map
 * null to an empty string. The log list is stored and returned as given, with no copy and no null
 * check. The bean can also travel through a Parcel, where writeToParcel and the Parcel constructor
 * share one fixed field order that places the typed list between deviceType and sysVersion.
 */
package com.tortano.ui.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

import java.util.List;

public class UploadAppInfoBean implements Parcelable {

    private String appVersion;
    private String deviceId;
    private String deviceType;
    private List<UploadAppInfoLogBean> log;
    private String sysVersion;
    private String account;
    private String xgh;

    public UploadAppInfoBean() {
    }

    @Override
    public String toString() {
        // Printing or logging the bean yields its JSON form rather than the default object text.
        // Which fields appear and under which names follows the shared Gson configuration.
        return GsonUtil.getGson().toJson(this);
    }

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion == null ? "" : appVersion;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public String getDeviceType() {
        return deviceType == null ? "" : deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType == null ? "" : deviceType;
    }

    /**
     * Unlike the string getters, this can return null when no list was set, so callers must check
     * before iterating.
     */
    public List<UploadAppInfoLogBean> getLog() {
        return log;
    }

    public void setLog(List<UploadAppInfoLogBean> log) {
        this.log = log;
    }

    public String getSysVersion() {
        return sysVersion == null ? "" : sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion == null ? "" : sysVersion;
    }

    public String getAccount() {
        return account == null ? "" : account;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public String getXgh() {
        return xgh == null ? "" : xgh;
    }

    public void setXgh(String xgh) {
        this.xgh = xgh == null ? "" : xgh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appVersion);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceType);
        // Each entry is written by UploadAppInfoLogBean.writeToParcel. Its position must match the
        // createTypedArrayList call in the Parcel constructor.
        dest.writeTypedList(this.log);
        dest.writeString(this.sysVersion);
        dest.writeString(this.account);
        dest.writeString(this.xgh);
    }

    /**
     * Fills fields directly without the setters, so strings read as null stay null in the fields
     * while the getters report "".
     */
    protected UploadAppInfoBean(Parcel in) {
        this.appVersion = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readString();
        // Rebuilds each entry through UploadAppInfoLogBean.CREATOR, so entries come back through
        // that class's Parcel constructor, not as generic objects.
        this.log = in.createTypedArrayList(UploadAppInfoLogBean.CREATOR);
        this.sysVersion = in.readString();
        this.account = in.readString();
        this.xgh = in.readString();
    }

    public static final Parcelable.Creator<UploadAppInfoBean> CREATOR = new Parcelable.Creator<UploadAppInfoBean>() {
        @Override
        public UploadAppInfoBean createFromParcel(Parcel source) {
            return new UploadAppInfoBean(source);
        }

        @Override
        public UploadAppInfoBean[] newArray(int size) {
            return new UploadAppInfoBean[size];
        }
    };
}
