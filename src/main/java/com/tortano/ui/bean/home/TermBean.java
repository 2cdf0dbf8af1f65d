/*
 * Holds a term record with year, term and a full string taken from the JSON key full_str, and
 * moves those three strings through a Parcel. Every getter and setter replaces null with an empty
 * string. Gson fills fields directly, though, so the raw fields and the parcel can still hold
 * null.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class TermBean implements Parcelable {
    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    private String year;
    private String term;

    @SerializedName("full_str")
    private String fullStr;

    public String getYear() {
        return (this.year == null) ? "" : this.year;
    }

    public void setYear(String year) {
        this.year = (year == null) ? "" : year;
    }

    public String getTerm() {
        return (this.term == null) ? "" : this.term;
    }

    public void setTerm(String term) {
        this.term = (term == null) ? "" : term;
    }

    public String getFullStr() {
        return (this.fullStr == null) ? "" : this.fullStr;
    }

    public void setFullStr(String full_str) {
        this.fullStr = (full_str == null) ? "" : full_str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order year, term, full string must match readFromParcel and the Parcel constructor. All
     * three values are strings, so a mismatch would swap values without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.year);
        dest.writeString(this.term);
        dest.writeString(this.fullStr);
    }

    public void readFromParcel(Parcel source) {
        this.year = source.readString();
        this.term = source.readString();
        this.fullStr = source.readString();
    }

    public TermBean() {
    }

    protected TermBean(Parcel in) {
        this.year = in.readString();
        this.term = in.readString();
        this.fullStr = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray allocates the array
     * Android needs when unparceling arrays of this type.
     */
    public static final Parcelable.Creator<TermBean> CREATOR = new Parcelable.Creator<TermBean>() {
        @Override
        public TermBean createFromParcel(Parcel source) {
            return new TermBean(source);
        }

        @Override
        public TermBean[] newArray(int size) {
            return new TermBean[size];
        }
    };
}
