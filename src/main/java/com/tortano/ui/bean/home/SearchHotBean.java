/*
 * Represents one popular search entry as two strings, a word and its times value. Getters and
 * setters map null to an empty string. The parcel code writes word then times and reads them back
 * in the same order, and SearchBean rebuilds its hot list through this CREATOR.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

public class SearchHotBean implements Parcelable {

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    private String word;
    private String times;

    public String getWord() {
        return (this.word == null) ? "" : this.word;
    }

    public void setWord(String word) {
        this.word = (word == null) ? "" : word;
    }

    public String getTimes() {
        return (this.times == null) ? "" : this.times;
    }

    public void setTimes(String times) {
        this.times = (times == null) ? "" : times;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, so a field that Gson left null is written as null and read back as
     * null; only the accessors apply normalization.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.word);
        dest.writeString(this.times);
    }

    public void readFromParcel(Parcel source) {
        this.word = source.readString();
        this.times = source.readString();
    }

    public SearchHotBean() {
    }

    protected SearchHotBean(Parcel in) {
        this.word = in.readString();
        this.times = in.readString();
    }

    public static final Parcelable.Creator<SearchHotBean> CREATOR = new Parcelable.Creator<SearchHotBean>() {
        @Override
        public SearchHotBean createFromParcel(Parcel source) {
            return new SearchHotBean(source);
        }

        @Override
        public SearchHotBean[] newArray(int size) {
            return new SearchHotBean[size];
        }
    };
}
