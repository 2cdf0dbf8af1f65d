/*
 * Builds an error report from device and app details, error text and type, the module where the
 * error happened, a time in seconds and the account. It also holds an MD5 sign over those values,
 * computed by EncryptionUtil. Each constructor fills fields through setters that map null to "",
 * then computes the sign last so it covers the final values. Two constructors fetch the app
 * version, device id, system release and account from AppConfig and DataManager instead of taking
 * them as arguments. toString gives Gson JSON, and writeToParcel and the Parcel constructor share
 * one field order.
 */
package com.tortano.ui.bean.web;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tortano.http.gson.GsonUtil;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;
import com.tortano.util.EncryptionUtil;

public class UploadErrorBean implements Parcelable {

    private String sysVersion;
    private String appVersion;
    private String deviceId;
    private String deviceType;
    private String errorInfo;
    private String errorType;
    private String moduleName;
    private String moduleUrl;
    private long errorTime;
    private String account;
    /**
     * Computed only in the constructors; later setter calls do not refresh it, so changing a field
     * afterwards leaves the sign describing the old values.
     */
    private String sign;

    public UploadErrorBean() {
    }

    /**
     * Takes every value as an argument. errorTime arrives in milliseconds and is cut to seconds,
     * e.g. 125999 becomes 125.
     */
    public UploadErrorBean(String appVersion, String deviceId, String deviceType, String errorInfo, String errorType, String sysVersion, String moduleName, String moduleUrl, long errorTime, String account) {
        setAppVersion(appVersion);
        setDeviceId(deviceId);
        setDeviceType(deviceType);
        setErrorInfo(errorInfo);
        setErrorType(errorType);
        setSysVersion(sysVersion);
        // An empty or null module name falls back to the module url, e.g. name "" with url
        // "home/list" stores "home/list" as the name.
        setModuleName(TextUtils.isEmpty(moduleName) ? moduleUrl : moduleName);
        setModuleUrl(moduleUrl);
        setErrorTime(errorTime / 1000);
        setAccount(account);
        // Concatenates the values with no separator, in this fixed order: version, device id,
        // type, info, error type, module name, system, module url, seconds, account. Getters turn
        // null into "", so the text "null" never enters the hash. Any change to the order or to a
        // value changes the sign.
        setSign(EncryptionUtil.getMd5String(getAppVersion() + getDeviceId() + getDeviceType() + getErrorInfo() + getErrorType() + getModuleName() + getSysVersion() + getModuleUrl() + getErrorTime() + getAccount()));
    }

    /**
     * Same steps as the full constructor, but device and app values come from AppConfig and
     * DataManager, and the device type is fixed to "android".
     */
    public UploadErrorBean(String errorInfo, String errorType, String moduleName, String moduleUrl, long errorTime) {
        setAppVersion(AppConfig.getVersionName());
        setDeviceId(DataManager.getInstance().getDeviceId());
        setDeviceType("android");
        setErrorInfo(errorInfo);
        setErrorType(errorType);
        setSysVersion(AppConfig.DEVICE_RELEASE);
        setModuleName(TextUtils.isEmpty(moduleName) ? moduleUrl : moduleName);
        setModuleUrl(moduleUrl);
        setErrorTime(errorTime / 1000);
        setAccount(DataManager.getAccount());
        setSign(EncryptionUtil.getMd5String(getAppVersion() + getDeviceId() + getDeviceType() + getErrorInfo() + getErrorType() + getModuleName() + getSysVersion() + getModuleUrl() + getErrorTime() + getAccount()));
    }

    /**
     * For errors without a module: moduleName and moduleUrl stay null, and their getters return
     * "".
     */
    public UploadErrorBean(String errorInfo, String errorType, long errorTime) {
        setAppVersion(AppConfig.getVersionName());
        setDeviceId(DataManager.getInstance().getDeviceId());
        setDeviceType("android");
        setErrorInfo(errorInfo);
        setErrorType(errorType);
        setSysVersion(AppConfig.DEVICE_RELEASE);
        setErrorTime(errorTime / 1000);
        setAccount(DataManager.getAccount());
        // The name-or-url fallback sees two empty strings here, so the module contributes nothing
        // to the hashed text.
        setSign(EncryptionUtil.getMd5String(getAppVersion() + getDeviceId() + getDeviceType() + getErrorInfo() + getErrorType() + (TextUtils.isEmpty(getModuleName()) ? getModuleUrl() : getModuleName()) + getSysVersion() + getModuleUrl() + getErrorTime() + getAccount()));
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UploadErrorBean))
            return false;

        UploadErrorBean that = (UploadErrorBean) o;

        // Reports match on error second, error type and module url. errorInfo is ignored, so two
        // errors of the same type in the same module within one second are equal.
        if (getErrorTime() != that.getErrorTime())
            return false;
        if (!getErrorType().equals(that.getErrorType()))
            return false;
        return getModuleUrl().equals(that.getModuleUrl());

    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, keeping equal reports on one hash.
        int result = getErrorType().hashCode();
        result = 31 * result + getModuleUrl().hashCode();
        result = 31 * result + (int) (getErrorTime() ^ (getErrorTime() >>> 32));
        return result;
    }

    public String getSysVersion() {
        return sysVersion == null ? "" : sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion == null ? "" : sysVersion;
    }

    public String getErrorInfo() {
        return errorInfo == null ? "" : errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo == null ? "" : errorInfo;
    }

    public String getErrorType() {
        return errorType == null ? "" : errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType == null ? "" : errorType;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName == null ? "" : moduleName;
    }

    public String getModuleUrl() {
        return moduleUrl == null ? "" : moduleUrl;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl == null ? "" : moduleUrl;
    }

    public long getErrorTime() {
        return errorTime;
    }

    /**
     * Stores the value unchanged. Only the constructors divide by 1000, so a caller here must pass
     * seconds, and the sign is not updated.
     */
    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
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

    public String getAccount() {
        return account == null ? "" : account;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign == null ? "" : sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, with sysVersion written after
        // account; the Parcel constructor must read in this same sequence.
        dest.writeString(this.appVersion);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceType);
        dest.writeString(this.errorInfo);
        dest.writeString(this.errorType);
        dest.writeString(this.moduleName);
        dest.writeString(this.moduleUrl);
        dest.writeLong(this.errorTime);
        dest.writeString(this.account);
        dest.writeString(this.sysVersion);
        dest.writeString(this.sign);
    }

    /**
     * Assigns fields directly, so null strings from the parcel stay null in the fields while the
     * getters return "".
     */
    protected UploadErrorBean(Parcel in) {
        this.appVersion = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readString();
        this.errorInfo = in.readString();
        this.errorType = in.readString();
        this.moduleName = in.readString();
        this.moduleUrl = in.readString();
        this.errorTime = in.readLong();
        this.account = in.readString();
        this.sysVersion = in.readString();
        this.sign = in.readString();
    }

    public static final Parcelable.Creator<UploadErrorBean> CREATOR = new Parcelable.Creator<UploadErrorBean>() {
        @Override
        public UploadErrorBean createFromParcel(Parcel source) {
            return new UploadErrorBean(source);
        }

        @Override
        public UploadErrorBean[] newArray(int size) {
            return new UploadErrorBean[size];
        }
    };
}
