/*
 * Carries banner settings: a delay, an on/off status and a banner string, with Parcelable support
 * and a JSON toString. The public constructor sets delay 0, an empty banner and status true,
 * overriding the false field initialiser. The Parcel constructor restores saved values instead.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

public class AppSettingBannerInfo implements Parcelable {
    public static final Creator<AppSettingBannerInfo> CREATOR = new Creator<AppSettingBannerInfo>() {
        @Override
        public AppSettingBannerInfo createFromParcel(Parcel in) {
            return new AppSettingBannerInfo(in);
        }

        @Override
        public AppSettingBannerInfo[] newArray(int size) {
            return new AppSettingBannerInfo[size];
        }
    };
    private int delay = 0;
    private boolean status = false;
    private String banner;

    /**
     * Gson starting from this constructor gives status true, so a missing status key reads as
     * true, not false.
     */
    public AppSettingBannerInfo() {
        setDelay(0);
        setBanner("");
        setStatus(true);
    }

    /**
     * The order here is delay, banner, status, and it must match writeToParcel.
     */
    protected AppSettingBannerInfo(Parcel in) {
        this.delay = in.readInt();
        this.banner = in.readString();
        this.status = in.readByte() != 0;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getBanner() {
        if (null == banner) {
            return "";
        }
        return banner;
    }

    /**
     * A null banner is stored as an empty string.
     */
    public void setBanner(String banner) {
        if (null == banner) {
            banner = "";
        }
        this.banner = banner;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


    /**
     * Writes delay, banner and then status as one byte (1 or 0), the order the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.delay);
        dest.writeString(this.banner);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
