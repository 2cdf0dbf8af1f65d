/*
 * Holds one item of the xmt and zsydList lists in HomeXdBean as eight strings, each read from the
 * JSON key given in its @SerializedName. The getters and setters replace null with an empty
 * string. The Parcelable methods copy all eight strings in one fixed sequence that the Parcel
 * constructor reads back.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class HomeXmtBean implements Parcelable {
    @SerializedName("img")
    private String img;

    /**
     * The JSON key is d_img. The accessor names getdImg and setdImg keep the field's lowercase
     * first letter.
     */
    @SerializedName("d_img")
    private String dImg;

    @SerializedName("sname")
    private String sName;

    @SerializedName("fname")
    private String fName;

    @SerializedName("dsc")
    private String dsc;

    @SerializedName("color")
    private String color;

    @SerializedName("stext")
    private String sText;

    @SerializedName("tdsc")
    private String tDsc;

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img == null ? "" : img;
    }

    public String getdImg() {
        return dImg == null ? "" : dImg;
    }

    public void setdImg(String dImg) {
        this.dImg = dImg == null ? "" : dImg;
    }

    public String getsName() {
        return sName == null ? "" : sName;
    }

    public void setsName(String sName) {
        this.sName = sName == null ? "" : sName;
    }

    public String getfName() {
        return fName == null ? "" : fName;
    }

    public void setfName(String fName) {
        this.fName = fName == null ? "" : fName;
    }

    public String getDsc() {
        return dsc == null ? "" : dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc == null ? "" : dsc;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setColor(String color) {
        this.color = color == null ? "" : color;
    }

    public String getsText() {
        return sText == null ? "" : sText;
    }

    public void setsText(String sText) {
        this.sText = sText == null ? "" : sText;
    }

    public String gettDsc() {
        return tDsc == null ? "" : tDsc;
    }

    public void settDsc(String tDsc) {
        this.tDsc = tDsc == null ? "" : tDsc;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes color, sText and tDsc before dsc, so the sequence differs from the declaration order.
     * If only one side is reordered, values get swapped between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so a field left null by Gson stays
        // null after parceling. Only the getters turn it into "".
        dest.writeString(this.img);
        dest.writeString(this.dImg);
        dest.writeString(this.sName);
        dest.writeString(this.fName);
        dest.writeString(this.color);
        dest.writeString(this.sText);
        dest.writeString(this.tDsc);
        dest.writeString(this.dsc);
    }

    /**
     * Used by Gson and by callers, and leaves all eight strings null.
     */
    public HomeXmtBean() {
    }

    /**
     * Reads the eight strings in the sequence writeToParcel used, with dsc last.
     */
    protected HomeXmtBean(Parcel in) {
        this.img = in.readString();
        this.dImg = in.readString();
        this.sName = in.readString();
        this.fName = in.readString();
        this.color = in.readString();
        this.sText = in.readString();
        this.tDsc = in.readString();
        this.dsc = in.readString();
    }

    /**
     * HomeXdBean passes this to createTypedArrayList when rebuilding xmt and zsydList.
     */
    public static final Parcelable.Creator<HomeXmtBean> CREATOR = new Parcelable.Creator<HomeXmtBean>() {
        @Override
        public HomeXmtBean createFromParcel(Parcel source) {
            return new HomeXmtBean(source);
        }

        @Override
        public HomeXmtBean[] newArray(int size) {
            return new HomeXmtBean[size];
        }
    };
}
