/*
 * Holds an id, a name, a logo and a type for one entry. SerializedName binds each field to the
 * JSON key of the same name, and each accessor returns or stores an empty string instead of null.
 * Its Parcelable side writes the four strings in declaration order. The Parcel constructor,
 * readFromParcel and CREATOR read them back in that order. toString returns the JSON form produced
 * by GsonUtil.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class HomeNewsTabChildrenBean implements Parcelable{



    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private String logo;

    @SerializedName("type")
    private String type;


    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }



    public String getId() {
        return null == id?"":id;
    }

    public void setId(String id) {
        this.id = null == id?"":id;
    }

    public String getName() {
        return null == name?"":name;
    }

    public void setName(String name) {
        this.name = null == name?"":name;
    }

    public String getLogo() {
        return null == logo?"":logo;
    }

    public void setLogo(String logo) {
        this.logo = null == logo?"":logo;
    }

    public String getType() {
        return null == type?"":type;
    }

    public void setType(String type) {
        this.type = null == type?"":type;
    }

    /**
     * The write order id, name, logo, type is the parcel format. Reordering only one side would,
     * for example, place the logo text into name on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.type);
    }

    /**
     * Reads into an existing instance and can leave fields null if null strings were written; the
     * getters show those as empty strings.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.logo = source.readString();
        this.type = source.readString();
    }

    public HomeNewsTabChildrenBean() {
    }

    protected HomeNewsTabChildrenBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<HomeNewsTabChildrenBean> CREATOR = new Parcelable.Creator<HomeNewsTabChildrenBean>() {
        @Override
        public HomeNewsTabChildrenBean createFromParcel(Parcel source) {
            return new HomeNewsTabChildrenBean(source);
        }

        @Override
        public HomeNewsTabChildrenBean[] newArray(int size) {
            return new HomeNewsTabChildrenBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
