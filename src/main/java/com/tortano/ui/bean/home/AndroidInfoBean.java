/*
 * Holds one Android release entry that Gson fills from the JSON keys in @SerializedName: version
 * name and code, download link, change text, update time, package size, MD5 and a forced flag.
 * Each string getter and setter turns null into an empty string, so callers never get null through
 * them. Parcelable support writes and reads the fields in one fixed order, and toString renders
 * the bean as JSON through GsonUtil.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class AndroidInfoBean implements Parcelable {

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of a given
     * size.
     */
    public static final Creator<AndroidInfoBean> CREATOR = new Creator<AndroidInfoBean>() {
        @Override
        public AndroidInfoBean createFromParcel(Parcel in) {
            return new AndroidInfoBean(in);
        }

        @Override
        public AndroidInfoBean[] newArray(int size) {
            return new AndroidInfoBean[size];
        }
    };
    @SerializedName("versionName")
    private String versionName;
    /**
     * Stays 0 when the key is absent, because the no-arg constructor leaves the Java default.
     */
    @SerializedName("versionCode")
    private int versionCode;
    @SerializedName("download")
    private String download;
    @SerializedName("content")
    private String content;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("pack_size")
    private String packSize;
    @SerializedName("md5")
    private String md5;
    /**
     * Gson reads the JSON key isForced into this field; when the key is absent it stays false.
     */
    @SerializedName("isForced")
    private boolean isForced;

    public String getVersionName() {
        if (null == versionName) {
            return "";
        }
        return versionName;
    }

    /**
     * Null is stored as an empty string, and every string setter in this class follows the same
     * rule.
     */
    public void setVersionName(String versionName) {
        if (null == versionName) {
            versionName = "";
        }
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownload() {
        if (null == download) {
            return "";
        }
        return download;
    }

    public void setDownload(String download) {
        if (null == download) {
            download = "";
        }
        this.download = download;
    }

    public String getContent() {
        if (null == content) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        if (null == content) {
            content = "";
        }
        this.content = content;
    }

    public String getUpdateTime() {
        if (null == updateTime) {
            return "";
        }
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        if (null == updateTime) {
            updateTime = "";
        }
        this.updateTime = updateTime;
    }

    public String getPackSize() {
        if (null == packSize) {
            return "";
        }
        return packSize;
    }

    public void setPackSize(String packSize) {
        if (null == packSize) {
            packSize = "";
        }
        this.packSize = packSize;
    }

    public boolean isForced() {
        return isForced;
    }

    public void setForced(boolean forced) {
        isForced = forced;
    }

    public String getMd5() {
        if (null == md5) {
            return "";
        }
        return md5;
    }

    public void setMd5(String md5) {
        if (null == md5) {
            md5 = "";
        }
        this.md5 = md5;
    }

    public AndroidInfoBean() {
    }

    /**
     * The read order must match writeToParcel exactly: name, code, download, content, update time,
     * size, md5, flag. Changing one side without the other shifts every later field.
     */
    protected AndroidInfoBean(Parcel in) {
        this.versionName = in.readString();
        this.versionCode = in.readInt();
        this.download = in.readString();
        this.content = in.readString();
        this.updateTime = in.readString();
        this.packSize = in.readString();
        this.md5 = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false.
        this.isForced = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields filled by Gson or by the Parcel constructor may still be null. writeString
        // accepts null, and readString returns it as null.
        dest.writeString(this.versionName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.download);
        dest.writeString(this.content);
        dest.writeString(this.updateTime);
        dest.writeString(this.packSize);
        dest.writeString(this.md5);
        dest.writeByte(this.isForced ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        // Serialises the whole bean with the shared Gson, so the output uses the JSON key names.
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content contains no file descriptors.
        return 0;
    }
}
