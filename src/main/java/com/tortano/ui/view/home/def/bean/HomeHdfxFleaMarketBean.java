/*
 * Holds one flea-market listing: title, category, area, seller, time, price, image and link, all
 * kept as strings. Every getter turns null into an empty string, so views can bind values
 * directly; price and time are returned exactly as stored, with no parsing. The class has no
 * setters, so in the shown code its fields are set only by the Parcel constructor. It is passed
 * between components through its CREATOR.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 跳蚤市场条目
 */
public class HomeHdfxFleaMarketBean implements Parcelable {

    private String title;
    private String sortName;
    private String areaName;
    private String userName;
    private String time;
    private String price;
    private String image;
    private String url;

    public HomeHdfxFleaMarketBean() {
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSortName() {
        return sortName == null ? "" : sortName;
    }

    public String getAreaName() {
        return areaName == null ? "" : areaName;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    protected HomeHdfxFleaMarketBean(Parcel in) {
        // The eight strings are read in the order writeToParcel writes them. A new field must be
        // added at the same place on both sides, or every later value shifts into the wrong field.
        // Null strings survive the round trip as null, and the getters then return "".
        this.title = in.readString();
        this.sortName = in.readString();
        this.areaName = in.readString();
        this.userName = in.readString();
        this.time = in.readString();
        this.price = in.readString();
        this.image = in.readString();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.sortName);
        dest.writeString(this.areaName);
        dest.writeString(this.userName);
        dest.writeString(this.time);
        dest.writeString(this.price);
        dest.writeString(this.image);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeHdfxFleaMarketBean> CREATOR = new Creator<HomeHdfxFleaMarketBean>() {
        @Override
        public HomeHdfxFleaMarketBean createFromParcel(Parcel in) {
            return new HomeHdfxFleaMarketBean(in);
        }

        @Override
        public HomeHdfxFleaMarketBean[] newArray(int size) {
            return new HomeHdfxFleaMarketBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
