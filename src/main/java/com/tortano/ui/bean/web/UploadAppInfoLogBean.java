/*
 * Records one page visit: name, url, a start time, and how long loading and staying took, each
 * duration held as a seconds string. Callers first pass the raw millisecond start to
 * setStartTimeTemp. Later millisecond timestamps go to setFinishTime and setExitTime, which
 * measure from that stored start. Fields marked transient are skipped by Gson by default, so the
 * JSON form carries only the durations, name, url, view_time and xgh. Equality and hashing use
 * name, url and the start second only.
 */
package com.tortano.ui.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UploadAppInfoLogBean implements Parcelable {

    /**
     * Raw start in milliseconds. It is neither written to nor read from the Parcel, so an
     * unparcelled entry has 0 here.
     */
    private transient long startTimeTemp;
    /**
     * Stays "0.0" until setFinishTime computes a real value.
     */
    @SerializedName("loading_time")
    private String loading_time = "0.0";
    @SerializedName("stay_time")
    private String stay_time = "0.0";
    private String name;
    private String url;
    @SerializedName("view_time")
    private long view_time;
    private transient long finishTime;
    private transient long exitTime;
    @SerializedName("xgh")
    private String xgh;

    public UploadAppInfoLogBean() {
    }

    /**
     * Reads in the same order writeToParcel writes; startTimeTemp is not part of that order.
     */
    protected UploadAppInfoLogBean(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.view_time = in.readLong();
        this.loading_time = in.readString();
        this.finishTime = in.readLong();
        this.stay_time = in.readString();
        this.exitTime = in.readLong();
        this.xgh = in.readString();
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public long getStartTime() {
        return view_time;
    }

    /**
     * Changes only the seconds value. Durations are still measured from startTimeTemp, so this
     * does not move the reference point.
     */
    public void setStartTime(long startTime) {
        this.view_time = startTime;
    }

    public String getLoadingTime() {
        return loading_time == null ? "" : loading_time;
    }

    public void setLoadingTime(String loadingTime) {
        this.loading_time = loadingTime == null ? "" : loadingTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        // Elapsed ms split into seconds and remainder, e.g. 1234 ms gives "1.234" and 1005 ms
        // gives "1.005". Call setStartTimeTemp first, or the elapsed time is measured from 0.
        setLoadingTime(((finishTime - getStartTimeTemp()) / 1000) + "." + String.format("%03d", (finishTime - getStartTimeTemp()) % 1000));
        // Kept in milliseconds, unlike exitTime, which setExitTime stores in seconds.
        this.finishTime = finishTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    /**
     * Same split as setFinishTime, e.g. start 10000 and exit 72500 give 62500 ms, so stay_time is
     * "62.500".
     */
    public void setExitTime(long exitTime) {
        setStayTime(((exitTime - getStartTimeTemp()) / 1000) + "." + String.format("%03d", (exitTime - getStartTimeTemp()) % 1000));
        // Stored in seconds, e.g. 72500 becomes 72.
        this.exitTime = exitTime / 1000;
    }

    /**
     * Account is held in the xgh field, so it reaches JSON under the name "xgh".
     */
    public String getAccount() {
        return xgh == null ? "" : xgh;
    }

    public void setAccount(String account) {
        this.xgh = account == null ? "" : account;
    }

    public long getStartTimeTemp() {
        return startTimeTemp;
    }

    public void setStartTimeTemp(long startTimeTemp) {
        // Sets view_time to seconds (e.g. 10500 gives 10) and keeps the millisecond value for
        // later duration math; call this before setFinishTime or setExitTime.
        setStartTime(startTimeTemp / 1000);
        this.startTimeTemp = startTimeTemp;
    }

    public String getStayTime() {
        return stay_time == null ? "" : stay_time;
    }

    public void setStayTime(String stayTime) {
        this.stay_time = stayTime == null ? "" : stayTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UploadAppInfoLogBean))
            return false;

        UploadAppInfoLogBean that = (UploadAppInfoLogBean) o;

        // Entries match on start second, name and url; loading and stay times are ignored, so two
        // recordings of one page in the same second count as equal.
        if (getStartTime() != that.getStartTime())
            return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        return getUrl().equals(that.getUrl());

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal entries share a hash.
        int result = getName() != null ? getName().hashCode() : 0;
        result = 31 * result + getUrl().hashCode();
        result = 31 * result + (int) (getStartTime() ^ (getStartTime() >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeLong(this.view_time);
        dest.writeString(this.loading_time);
        dest.writeLong(this.finishTime);
        dest.writeString(this.stay_time);
        dest.writeLong(this.exitTime);
        dest.writeString(this.xgh);
    }

    public static final Parcelable.Creator<UploadAppInfoLogBean> CREATOR = new Parcelable.Creator<UploadAppInfoLogBean>() {
        @Override
        public UploadAppInfoLogBean createFromParcel(Parcel source) {
            return new UploadAppInfoLogBean(source);
        }

        @Override
        public UploadAppInfoLogBean[] newArray(int size) {
            return new UploadAppInfoLogBean[size];
        }
    };
}
