/*
 * Holds two strings: an account parsed from the JSON key "number" and an identity parsed from
 * "identity". The getters return "" in place of null. It parcels as two strings, account first and
 * identity second, and both readers take them back in that order.
 */
package com.tortano.ui.view.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class XdMineUserInfoBean implements Parcelable {

    /**
     * The JSON key comes from this annotation, not from the field name, so the field can be
     * renamed only while the annotation keeps "number".
     */
    @SerializedName("number")
    private String account;

    @SerializedName("identity")
    private String identity;

    public String getAccount() {
        return account == null ? "" : account;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public String getIdentity() {
        return identity == null ? "" : identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity == null ? "" : identity;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null, not ""; the getters still
        // return "" for them.
        dest.writeString(this.account);
        dest.writeString(this.identity);
    }

    public void readFromParcel(Parcel source) {
        this.account = source.readString();
        this.identity = source.readString();
    }

    public XdMineUserInfoBean() {
    }

    protected XdMineUserInfoBean(Parcel in) {
        this.account = in.readString();
        this.identity = in.readString();
    }

    public static final Parcelable.Creator<XdMineUserInfoBean> CREATOR = new Parcelable.Creator<XdMineUserInfoBean>() {
        @Override
        public XdMineUserInfoBean createFromParcel(Parcel source) {
            return new XdMineUserInfoBean(source);
        }

        @Override
        public XdMineUserInfoBean[] newArray(int size) {
            return new XdMineUserInfoBean[size];
        }
    };
}
