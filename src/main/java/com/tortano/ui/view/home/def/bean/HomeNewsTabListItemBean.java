/*
 * Models one article item: ids, source site details, title, link, description, publishing details,
 * a site logo and a list of picture links. SerializedName binds each field to a JSON key. Every
 * getter returns an empty string or a new empty list for a null field, and every setter stores
 * those in place of null, so callers are never handed null. Parceling writes thirteen strings and
 * then the string list. The Parcel constructor reads them back in the same sequence, and CREATOR
 * builds instances from that stream. toString emits the Gson JSON of the fields.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsTabListItemBean implements Parcelable {
    @SerializedName("id")
    private String id;
    /**
     * The JSON key sid maps to sId, whose accessors are named getsId and setsId.
     */
    @SerializedName("sid")
    private String sId;
    /**
     * The JSON key cid maps to cId, accessed through getcId and setcId.
     */
    @SerializedName("cid")
    private String cId;
    /**
     * Snake-case JSON keys such as site_name map onto camel-case fields, both here and for the
     * fields below.
     */
    @SerializedName("site_name")
    private String siteName;
    @SerializedName("site_type")
    private String siteType;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("desc")
    private String desc;
    @SerializedName("publish_time")
    private String publishTime;
    @SerializedName("publisher")
    private String publisher;
    @SerializedName("author")
    private String author;
    @SerializedName("created")
    private String created;

    @SerializedName("site_logo")
    private String siteLogo;

    /**
     * The JSON key picurl holds an array of strings, which is parsed into this list.
     */
    @SerializedName("picurl")
    private List<String> picUrlList;

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getsId() {
        return sId == null ? "" : sId;
    }

    public void setsId(String sId) {
        this.sId = sId == null ? "" : sId;
    }

    public String getcId() {
        return cId == null ? "" : cId;
    }

    public void setcId(String cId) {
        this.cId = cId == null ? "" : cId;
    }

    public String getSiteName() {
        return siteName == null ? "" : siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName == null ? "" : siteName;
    }

    public String getSiteType() {
        return siteType == null ? "" : siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType == null ? "" : siteType;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    public String getPublishTime() {
        return publishTime == null ? "" : publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime == null ? "" : publishTime;
    }

    public String getPublisher() {
        return publisher == null ? "" : publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher == null ? "" : publisher;
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public void setAuthor(String author) {
        this.author = author == null ? "" : author;
    }

    public String getCreated() {
        return created == null ? "" : created;
    }

    public void setCreated(String created) {
        this.created = created == null ? "" : created;
    }

    /**
     * When the field is null, this returns a fresh empty list that is not stored, so adding to it
     * leaves the bean unchanged; setPicUrlList keeps a list.
     */
    public List<String> getPicUrlList() {
        return picUrlList == null ? new ArrayList<String>() : picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList == null ? new ArrayList<String>() : picUrlList;
    }

    public String getSiteLogo() {
        return siteLogo == null ? "" : siteLogo;
    }

    public void setSiteLogo(String siteLogo) {
        this.siteLogo = siteLogo == null ? "" : siteLogo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel format is id, sId, cId, siteName, siteType, title, url, desc, publishTime,
        // publisher, author, created, siteLogo, then picUrlList. The Parcel constructor must read
        // exactly this order, because one extra or missing string shifts every later field; for
        // example, title would receive the url value.
        dest.writeString(this.id);
        dest.writeString(this.sId);
        dest.writeString(this.cId);
        dest.writeString(this.siteName);
        dest.writeString(this.siteType);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.desc);
        dest.writeString(this.publishTime);
        dest.writeString(this.publisher);
        dest.writeString(this.author);
        dest.writeString(this.created);
        dest.writeString(this.siteLogo);
        // writeStringList writes a null list as -1, and createStringArrayList reads that back as
        // null; getPicUrlList then returns an empty list.
        dest.writeStringList(this.picUrlList);
    }

    public HomeNewsTabListItemBean() {
    }

    /**
     * Unlike after the setters, fields read here can be null when null values were written; the
     * getters still return empty values for them.
     */
    protected HomeNewsTabListItemBean(Parcel in) {
        this.id = in.readString();
        this.sId = in.readString();
        this.cId = in.readString();
        this.siteName = in.readString();
        this.siteType = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.desc = in.readString();
        this.publishTime = in.readString();
        this.publisher = in.readString();
        this.author = in.readString();
        this.created = in.readString();
        this.siteLogo = in.readString();
        this.picUrlList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<HomeNewsTabListItemBean> CREATOR = new Parcelable.Creator<HomeNewsTabListItemBean>() {
        @Override
        public HomeNewsTabListItemBean createFromParcel(Parcel source) {
            return new HomeNewsTabListItemBean(source);
        }

        @Override
        public HomeNewsTabListItemBean[] newArray(int size) {
            return new HomeNewsTabListItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
