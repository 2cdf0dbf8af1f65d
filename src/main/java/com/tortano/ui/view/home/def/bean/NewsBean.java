package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class NewsBean implements Parcelable {
    private String title;   //标题
    /**
     * Gson accepts either "source" or "site_name"; serializing always writes "source". If both
     * keys are present, the value read last wins.
     */
    @SerializedName(value = "source", alternate = {"site_name"})
    private String source; //来源
    /**
     * Accepts either "date" or "publish_time"; written back out as "date".
     */
    @SerializedName(value = "date", alternate = {"publish_time"})
    private String date; //时间
    private String img;  // 封面
    private String url;  // 详情页链接
    /**
     * id and cId are separate keys; cId is read from "cid".
     */
    private String id;
    @SerializedName("cid")
    private String cId; // 类型id，公告id

    /**
     * 获取 标题
     *
     * @return title
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * 设置 标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    /**
     * 获取 来源
     *
     * @return source
     */
    public String getSource() {
        return source == null ? "" : source;
    }

    /**
     * 设置 来源
     *
     * @param source 来源
     */
    public void setSource(String source) {
        this.source = source == null ? "" : source;
    }

    /**
     * 获取 时间
     *
     * @return date
     */
    public String getDate() {
        return date == null ? "" : date;
    }

    /**
     * 设置 时间
     *
     * @param date 时间
     */
    public void setDate(String date) {
        this.date = date == null ? "" : date;
    }

    /**
     * 获取 封面
     *
     * @return img
     */
    public String getImg() {
        return img == null ? "" : img;
    }

    /**
     * 设置 封面
     *
     * @param img 封面
     */
    public void setImg(String img) {
        this.img = img == null ? "" : img;
    }

    /**
     * 获取 详情页链接
     *
     * @return url
     */
    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * 设置 详情页链接
     *
     * @param url 详情页链接
     */
    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    /**
     * 获取 ID
     *
     * @return id
     */
    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * 设置 ID
     *
     * @param id ID
     */
    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    /**
     * 获取 类型ID
     *
     * @return cId
     */
    public String getcId() {
        // Returns "" when no cid was received, so an empty string here means absent, not a real
        // id.
        return cId == null ? "" : cId;
    }

    /**
     * 设置 类型ID
     *
     * @param cId 类型ID
     */
    public void setcId(String cId) {
        this.cId = cId == null ? "" : cId;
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
     * The order is id, cId, title, source, date, img, url, which differs from the declaration
     * order; the Parcel constructor must follow this order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cId);
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeString(this.date);
        dest.writeString(this.img);
        dest.writeString(this.url);
    }


    public NewsBean() {
    }

    /**
     * Reads in the order writeToParcel wrote. A reordering on only one side puts values into the
     * wrong fields without any error.
     */
    protected NewsBean(Parcel in) {
        this.id = in.readString();
        this.cId = in.readString();
        this.title = in.readString();
        this.source = in.readString();
        this.date = in.readString();
        this.img = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<NewsBean> CREATOR = new Parcelable.Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            return new NewsBean(source);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };
}
