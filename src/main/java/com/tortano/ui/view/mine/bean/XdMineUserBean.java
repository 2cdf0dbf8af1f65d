/*
 * Models a user record: a real name from the JSON key "realname", an avatar string and a nested
 * role object that holds account and identity. Getters replace null strings with "" and a null
 * role with a new empty XdMineUserInfoBean, which is not stored. writeToParcel writes name, avatar
 * and role in that order, and both the Parcel constructor and readFromParcel read them back in the
 * same order.
 */
package com.tortano.ui.view.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class XdMineUserBean implements Parcelable {

    @SerializedName("realname")
    private String realName;
    private String avatar;
    private XdMineUserInfoBean role;

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName == null ? "" : realName;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar == null ? "" : avatar;
    }

    public XdMineUserInfoBean getRole() {
        // Each call made while no role is held returns a different empty object, so edits to it
        // are lost; call setRole to keep one.
        if (role == null) {
            return new XdMineUserInfoBean();
        }
        return role;
    }

    public void setRole(XdMineUserInfoBean role) {
        // A null argument stores a new empty role, so later getRole calls return that same
        // instance.
        this.role = role == null ? new XdMineUserInfoBean() : role;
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
        dest.writeString(this.realName);
        dest.writeString(this.avatar);
        dest.writeParcelable(this.role, flags);
    }

    public void readFromParcel(Parcel source) {
        this.realName = source.readString();
        this.avatar = source.readString();
        // The role's class loader is needed to rebuild the nested Parcelable; a role written as
        // null reads back as null.
        this.role = source.readParcelable(XdMineUserInfoBean.class.getClassLoader());
    }

    public XdMineUserBean() {
    }

    protected XdMineUserBean(Parcel in) {
        this.realName = in.readString();
        this.avatar = in.readString();
        this.role = in.readParcelable(XdMineUserInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<XdMineUserBean> CREATOR = new Parcelable.Creator<XdMineUserBean>() {
        @Override
        public XdMineUserBean createFromParcel(Parcel source) {
            return new XdMineUserBean(source);
        }

        @Override
        public XdMineUserBean[] newArray(int size) {
            return new XdMineUserBean[size];
        }
    };
}
