/*
 * Maps the response field "uid" onto account and carries it through a Parcel as a single string.
 * Gson sets the field by reflection without calling the setter, so the field itself may be null.
 * The getter hides this by returning "" in place of null.
 */
package com.tortano.ui.view.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IdsAuthLoginDataBean implements Parcelable {

    @SerializedName("uid")
    private String account;

    public String getAccount() {
        return account == null ? "" : account;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public IdsAuthLoginDataBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel string writes accept null, so no default is applied here; getAccount covers a
        // null read back.
        dest.writeString(this.account);
    }

    protected IdsAuthLoginDataBean(Parcel in) {
        this.account = in.readString();
    }

    public static final Parcelable.Creator<IdsAuthLoginDataBean> CREATOR = new Parcelable.Creator<IdsAuthLoginDataBean>() {
        @Override
        public IdsAuthLoginDataBean createFromParcel(Parcel source) {
            return new IdsAuthLoginDataBean(source);
        }

        @Override
        public IdsAuthLoginDataBean[] newArray(int size) {
            return new IdsAuthLoginDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
