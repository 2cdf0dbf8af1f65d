/*
 * Holds three brightness values as strings (current, original and requested) and carries them
 * across Android Parcels, while toString renders the bean as JSON through the shared Gson
 * instance. The getters and setters turn null into an empty string, so code that reads through the
 * getters never sees null. The parcel constructor reads the three strings in the same order that
 * writeToParcel writes them, and CREATOR builds new beans through that constructor.
 */
package com.tortano.ui.view.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 屏幕亮度类
 */
public class ScreenBrightBean implements Parcelable {

    //当前屏幕亮度
    private String screenBright;
    //原始屏幕亮度
    private String oldScreenBright;
    //设置屏幕亮度
    private String newScreenBright;


    public ScreenBrightBean() {
    }

    /**
     * This constructor goes through the setters, so a null argument is stored as "", while
     * screenBright stays null until it is set.
     */
    public ScreenBrightBean(String oldScreenBright, String newScreenBright) {
        setOldScreenBright(oldScreenBright);
        setNewScreenBright(newScreenBright);
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }


    public String getScreenBright() {
        return screenBright == null ? "" : screenBright;
    }

    public void setScreenBright(String screenBright) {
        this.screenBright = screenBright == null ? "" : screenBright;
    }

    public String getOldScreenBright() {
        return oldScreenBright == null ? "" : oldScreenBright;
    }

    public void setOldScreenBright(String oldScreenBright) {
        this.oldScreenBright = oldScreenBright == null ? "" : oldScreenBright;
    }

    public String getNewScreenBright() {
        return newScreenBright == null ? "" : newScreenBright;
    }

    public void setNewScreenBright(String newScreenBright) {
        this.newScreenBright = newScreenBright == null ? "" : newScreenBright;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw fields are written rather than the getters, so a null screenBright travels as
        // null; this order must match the parcel constructor below.
        dest.writeString(this.screenBright);
        dest.writeString(this.oldScreenBright);
        dest.writeString(this.newScreenBright);
    }

    /**
     * The fields are read directly and the setters are bypassed, so a null from the parcel stays
     * null in the field, though the getters still return "".
     */
    protected ScreenBrightBean(Parcel in) {
        this.screenBright = in.readString();
        this.oldScreenBright = in.readString();
        this.newScreenBright = in.readString();
    }

    public static final Creator<ScreenBrightBean> CREATOR = new Creator<ScreenBrightBean>() {
        @Override
        public ScreenBrightBean createFromParcel(Parcel source) {
            return new ScreenBrightBean(source);
        }

        @Override
        public ScreenBrightBean[] newArray(int size) {
            return new ScreenBrightBean[size];
        }
    };
}
