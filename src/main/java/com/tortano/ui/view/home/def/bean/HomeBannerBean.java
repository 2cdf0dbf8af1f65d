/*
 * Carries one banner's id, img, title and url strings from JSON into the UI and across Parcels.
 * The getters and setters turn null into "", but the parcel code writes the raw fields, so a null
 * field survives a round trip as null.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * packageName: com.tortano.ui.view.home.def.bean
 * desc: Banner图
 */
public class HomeBannerBean implements Parcelable {

    private String id;

    public String getId() {
        if (id == null) {
            return "";
        } else {
            return id;
        }
    }

    public void setId(String newId) {
        if (newId == null) {
            this.id = "";
        } else {
            this.id = newId;
        }
    }

    private String img;

    public String getImg() {
        if (img == null) {
            return "";
        } else {
            return img;
        }
    }

    public void setImg(String newImg) {
        if (newImg == null) {
            this.img = "";
        } else {
            this.img = newImg;
        }
    }

    private String title;

    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public void setTitle(String newTitle) {
        if (newTitle == null) {
            this.title = "";
        } else {
            this.title = newTitle;
        }
    }

    private String url;

    public String getUrl() {
        if (url == null) {
            return "";
        } else {
            return url;
        }
    }

    public void setUrl(String newUrl) {
        if (newUrl == null) {
            this.url = "";
        } else {
            this.url = newUrl;
        }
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
     * The order id, img, title, url must match both the Parcel constructor and readFromParcel. All
     * four values are plain strings, so swapping two writes would swap those values on read
     * without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.img);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    /**
     * Reloads an existing instance in place from a parcel that writeToParcel produced.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.img = source.readString();
        this.title = source.readString();
        this.url = source.readString();
    }

    public HomeBannerBean() {
    }

    protected HomeBannerBean(Parcel in) {
        this.id = in.readString();
        this.img = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    /**
     * Lets Android rebuild banners from a Parcel, including inside lists created with
     * createTypedArrayList.
     */
    public static final Creator<HomeBannerBean> CREATOR = new Creator<HomeBannerBean>() {
        @Override
        public HomeBannerBean createFromParcel(Parcel source) {
            return new HomeBannerBean(source);
        }

        @Override
        public HomeBannerBean[] newArray(int size) {
            return new HomeBannerBean[size];
        }
    };
}
