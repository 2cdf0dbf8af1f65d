/*
 * One schedule entry: its text, start and end times (JSON stime and etime) with their display
 * strings, and an isShow flag for the view. Times are stored as received and scaled by 1000 in the
 * getters, as when converting seconds to milliseconds. equals and hashCode use the content, both
 * times and both strings, and leave isShow out. The Parcel constructor reads the six fields in the
 * order writeToParcel writes them.
 */
package com.tortano.ui.bean.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 学生课表单个条目数据
 */
public class ScheduleItemBean implements Parcelable {

    private String content;
    @SerializedName("stime")
    private long startTime = 0L;
    @SerializedName("etime")
    private long endTime = 0L;
    @SerializedName("stimeStr")
    private String startTimeStr;
    @SerializedName("etimeStr")
    private String endTimeStr;

    /**
     * Not annotated, so Gson maps it from a key named isShow; it is parceled but left out of
     * equality and toString.
     */
    private boolean isShow = false;

    public ScheduleItemBean() {
    }

    protected ScheduleItemBean(Parcel in) {
        this.content = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.startTimeStr = in.readString();
        this.endTimeStr = in.readString();
        this.isShow = in.readByte() != 0;
    }

    public String getContent() {
        return null == content ? "" : content;
    }

    public void setContent(String content) {
        this.content = null == content ? "" : content;
    }

    public long getStartTime() {
        // For example, a stored 1700000000 returns 1700000000000. The setter takes the unscaled
        // value, so passing this result back to setStartTime scales it twice.
        return startTime * 1000;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime * 1000;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeStr() {
        return null == startTimeStr ? "" : startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = null == startTimeStr ? "" : startTimeStr;
    }

    public String getEndTimeStr() {
        return null == endTimeStr ? "" : endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = null == endTimeStr ? "" : endTimeStr;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by hand from the raw, unscaled times and fields, so a null string
        // prints as "null" inside quotes.
        return "{" +
                "\"content\":\"" + content + "\",\"startTime\":" + startTime +
                ",\"endTime\":" + endTime + ",\"startTimeStr\":\"" + startTimeStr + "\"" +
                ",\"endTimeStr\":\"" + endTimeStr + "\"" +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.startTimeStr);
        dest.writeString(this.endTimeStr);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScheduleItemBean)) return false;

        ScheduleItemBean itemBean = (ScheduleItemBean) o;

        // Scaled times compare the same way raw ones would, since both sides are multiplied by
        // 1000.
        if (getStartTime() != itemBean.getStartTime()) return false;
        if (getEndTime() != itemBean.getEndTime()) return false;
        // The getters map null to an empty string, so a null content equals an empty one.
        if (getContent() != null ? !getContent().equals(itemBean.getContent()) : itemBean.getContent() != null)
            return false;
        if (getStartTimeStr() != null ? !getStartTimeStr().equals(itemBean.getStartTimeStr()) : itemBean.getStartTimeStr() != null)
            return false;
        return getEndTimeStr() != null ? getEndTimeStr().equals(itemBean.getEndTimeStr()) : itemBean.getEndTimeStr() == null;

    }

    @Override
    public int hashCode() {
        int result = getContent() != null ? getContent().hashCode() : 0;
        // Folds the 64-bit scaled time into an int by XOR-ing its high and low halves, which
        // matches how equals compares times.
        result = 31 * result + (int) (getStartTime() ^ (getStartTime() >>> 32));
        result = 31 * result + (int) (getEndTime() ^ (getEndTime() >>> 32));
        result = 31 * result + (getStartTimeStr() != null ? getStartTimeStr().hashCode() : 0);
        result = 31 * result + (getEndTimeStr() != null ? getEndTimeStr().hashCode() : 0);
        return result;
    }


    public static final Parcelable.Creator<ScheduleItemBean> CREATOR = new Parcelable.Creator<ScheduleItemBean>() {
        @Override
        public ScheduleItemBean createFromParcel(Parcel source) {
            return new ScheduleItemBean(source);
        }

        @Override
        public ScheduleItemBean[] newArray(int size) {
            return new ScheduleItemBean[size];
        }
    };
}
