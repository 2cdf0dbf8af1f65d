/*
 * Holds one category entry (id, name, logo and check flag) that can pass through Gson and Android
 * Parcels. Getters turn a null string field into an empty string, so callers such as the category
 * adapter never receive null. Setters also store the empty string for null. toString renders the
 * object as JSON.
 */
package com.tortano.ui.view.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

public class BookAddressCategoryBean implements Parcelable {

    private String id;
    private String name;
    private String logo;
    private boolean isCheck;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo == null ? "" : logo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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
        // The write order id, name, logo, flag must match both readFromParcel and the Parcel
        // constructor; changing the order on one side mixes up the fields. The raw fields are
        // written, so a null field stays null after the round trip.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        // The flag is stored as one byte, 1 or 0. Reading treats any nonzero byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.logo = source.readString();
        this.isCheck = source.readByte() != 0;
    }

    public BookAddressCategoryBean() {
    }

    protected BookAddressCategoryBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BookAddressCategoryBean> CREATOR = new Parcelable.Creator<BookAddressCategoryBean>() {
        @Override
        public BookAddressCategoryBean createFromParcel(Parcel source) {
            return new BookAddressCategoryBean(source);
        }

        @Override
        public BookAddressCategoryBean[] newArray(int size) {
            return new BookAddressCategoryBean[size];
        }
    };
}
