/*
 * Carries one record of seven String fields. Gson fills it from JSON, where the key "realname"
 * maps to realName and the other keys match the field names, and it can be passed as a Parcel.
 * Getters and setters turn null into an empty string, so callers never read null through them,
 * even though the fields can still hold null after Gson or a Parcel leaves them unset.
 * writeToParcel, readFromParcel and the Parcel constructor all handle the fields in the same
 * order, from realName to initials, and must be kept in step.
 */
package com.tortano.ui.view.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class BookAddressUserItemBean implements Parcelable {

    /**
     * Without this annotation Gson would use the JSON key realName. Every other field is matched
     * by its own name.
     */
    @SerializedName("realname")
    private String realName;
    private String avatar;
    private String depart;
    private String xgh;
    private String mobile;
    private String role;
    private String initials;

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

    public String getDepart() {
        return depart == null ? "" : depart;
    }

    public void setDepart(String depart) {
        this.depart = depart == null ? "" : depart;
    }

    public String getXgh() {
        return xgh == null ? "" : xgh;
    }

    public void setXgh(String xgh) {
        this.xgh = xgh == null ? "" : xgh;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile == null ? "" : mobile;
    }

    public String getRole() {
        return role == null ? "" : role;
    }

    public void setRole(String role) {
        this.role = role == null ? "" : role;
    }

    public String getInitials() {
        return initials == null ? "" : initials;
    }

    public void setInitials(String initials) {
        this.initials = initials == null ? "" : initials;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString writes null as a marker rather than an empty string. A null field therefore
        // comes back as null after reading and becomes an empty string only through the getter.
        dest.writeString(this.realName);
        dest.writeString(this.avatar);
        dest.writeString(this.depart);
        dest.writeString(this.xgh);
        dest.writeString(this.mobile);
        dest.writeString(this.role);
        dest.writeString(this.initials);
    }

    /**
     * Overwrites the fields of this existing instance in the write order, bypassing the setters,
     * so nulls read from the Parcel are stored as they are. It reads the same layout as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.realName = source.readString();
        this.avatar = source.readString();
        this.depart = source.readString();
        this.xgh = source.readString();
        this.mobile = source.readString();
        this.role = source.readString();
        this.initials = source.readString();
    }

    public BookAddressUserItemBean() {
    }

    protected BookAddressUserItemBean(Parcel in) {
        this.realName = in.readString();
        this.avatar = in.readString();
        this.depart = in.readString();
        this.xgh = in.readString();
        this.mobile = in.readString();
        this.role = in.readString();
        this.initials = in.readString();
    }

    public static final Creator<BookAddressUserItemBean> CREATOR = new Creator<BookAddressUserItemBean>() {
        @Override
        public BookAddressUserItemBean createFromParcel(Parcel source) {
            return new BookAddressUserItemBean(source);
        }

        @Override
        public BookAddressUserItemBean[] newArray(int size) {
            return new BookAddressUserItemBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

}
