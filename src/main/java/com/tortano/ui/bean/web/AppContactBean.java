/*
 * Carries three strings, url, fzr and contact, and moves them between Android components as a
 * Parcelable. Setters and getters turn null into an empty string. The Parcel constructor bypasses
 * the setters, so a restored field can hold null, though its getter still returns "".
 * writeToParcel and the Parcel constructor must keep one field order.
 */
package com.tortano.ui.bean.web;

import android.os.Parcel;
import android.os.Parcelable;

public class AppContactBean implements Parcelable {

    private String url;
    private String fzr;
    private String contact;

    /**
     * Goes through the setters, so a null argument is stored as "" rather than null.
     */
    public AppContactBean(String url, String fzr, String contact) {
        setUrl(url);
        setFzr(fzr);
        setContact(contact);
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getFzr() {
        return fzr == null ? "" : fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr == null ? "" : fzr;
    }

    public String getContact() {
        return contact == null ? "" : contact;
    }

    public void setContact(String contact) {
        this.contact = contact == null ? "" : contact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.fzr);
        dest.writeString(this.contact);
    }

    /**
     * Leaves every field null; the getters still return "" until a setter runs.
     */
    public AppContactBean() {
    }

    /**
     * Reads url, fzr, contact in exactly the order writeToParcel writes them; reordering one side
     * alone would shift values into the wrong fields.
     */
    protected AppContactBean(Parcel in) {
        this.url = in.readString();
        this.fzr = in.readString();
        this.contact = in.readString();
    }

    public static final Parcelable.Creator<AppContactBean> CREATOR = new Parcelable.Creator<AppContactBean>() {
        @Override
        public AppContactBean createFromParcel(Parcel source) {
            return new AppContactBean(source);
        }

        @Override
        public AppContactBean[] newArray(int size) {
            return new AppContactBean[size];
        }
    };
}
