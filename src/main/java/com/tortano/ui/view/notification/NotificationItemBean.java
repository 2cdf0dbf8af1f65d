/*
 * Holds one notification record as ten string fields and passes it between Android components
 * through Parcelable. Every getter and setter turns null into an empty string. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. CREATOR hands that constructor to the framework. toString renders the object as JSON
 * through the shared Gson instance.
 */
package com.tortano.ui.view.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

public class NotificationItemBean implements Parcelable {

  private String id;
  private String origin_id;
  private String sid;
  private String cid;
  private String title;
  private String picurl;
  private String url;
  private String desc;
  private String content;
  private String publishTime;

  /**
   * A field can still hold null after a Parcel restore, because the Parcel constructor assigns
   * readString results directly. The getters therefore repeat the null check instead of relying on
   * the setters.
   */
  public String getId() {
    return null == id ? "" : id;
  }

  public void setId(String id) {
    this.id = null == id ? "" : id;
  }

  public String getOrigin_id() {
    return null == origin_id ? "" : origin_id;
  }

  public void setOrigin_id(String origin_id) {
    this.origin_id = null == origin_id ? "" : origin_id;
  }

  public String getSid() {
    return null == sid ? "" : sid;
  }

  public void setSid(String sid) {
    this.sid = null == sid ? "" : sid;
  }

  public String getCid() {
    return null == cid ? "" : cid;
  }

  public void setCid(String cid) {
    this.cid = null == cid ? "" : cid;
  }

  public String getTitle() {
    return null == title ? "" : title;
  }

  public void setTitle(String title) {
    this.title = null == title ? "" : title;
  }

  public String getPicurl() {
    return null == picurl ? "" : picurl;
  }

  public void setPicurl(String picurl) {
    this.picurl = null == picurl ? "" : picurl;
  }

  public String getUrl() {
    return null == url ? "" : url;
  }

  public void setUrl(String url) {
    this.url = null == url ? "" : url;
  }

  public String getDesc() {
    return null == desc ? "" : desc;
  }

  public void setDesc(String desc) {
    this.desc = null == desc ? "" : desc;
  }

  public String getContent() {
    return null == content ? "" : content;
  }

  public void setContent(String content) {
    this.content = null == content ? "" : content;
  }

  public String getPublishTime() {
    return null == publishTime ? "" : publishTime;
  }

  public void setPublishTime(String publishTime) {
    this.publishTime = null == publishTime ? "" : publishTime;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written into the parcel, so no special content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order must equal the read order in the Parcel constructor. Adding, removing or
    // reordering a field on one side only shifts every later field into the wrong slot.
    dest.writeString(this.id);
    dest.writeString(this.origin_id);
    dest.writeString(this.sid);
    dest.writeString(this.cid);
    dest.writeString(this.title);
    dest.writeString(this.picurl);
    dest.writeString(this.url);
    dest.writeString(this.desc);
    dest.writeString(this.content);
    dest.writeString(this.publishTime);
  }

  /**
   * Leaves every field null, which each getter reports as an empty string.
   */
  public NotificationItemBean() {
  }

  /**
   * Assigns readString results without the setters' normalization, so a null that writeToParcel
   * wrote comes back as null.
   */
  protected NotificationItemBean(Parcel in) {
    this.id = in.readString();
    this.origin_id = in.readString();
    this.sid = in.readString();
    this.cid = in.readString();
    this.title = in.readString();
    this.picurl = in.readString();
    this.url = in.readString();
    this.desc = in.readString();
    this.content = in.readString();
    this.publishTime = in.readString();
  }

  /**
   * The framework uses this to rebuild instances. createFromParcel delegates to the protected
   * Parcel constructor, and newArray returns an array of the requested size with every slot null.
   */
  public static final Creator<NotificationItemBean> CREATOR = new Creator<NotificationItemBean>() {
    @Override
    public NotificationItemBean createFromParcel(Parcel source) {
      return new NotificationItemBean(source);
    }

    @Override
    public NotificationItemBean[] newArray(int size) {
      return new NotificationItemBean[size];
    }
  };

  @Override
  public String toString() {
    // Gson serializes the fields themselves, so the output reflects raw field values rather than
    // getter results.
    return GsonUtil.getGson().toJson(this);
  }
}
