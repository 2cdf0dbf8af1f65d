/*
 * Settings for one web module, filled from JSON by Gson and passed between Android components as a
 * Parcelable. String getters return an empty string for absent values. menus may be null. hasMenus
 * is a separate flag read from the has_menus key; it is not derived from whether menus is present.
 */
package com.tortano.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

/**
 * 子网页应用配置：地址、负责人、联系方式与菜单
 */
public class WebModuleSettingBean implements Parcelable {

    private String url;
    private String fzr;
    private String contact;
    @SerializedName("has_menus")
    private boolean hasMenus;
    private WebMenuBean menus;

    public WebModuleSettingBean() {
    }

    /**
     * Only url is set, so the other strings read back as empty and hasMenus stays false.
     */
    public WebModuleSettingBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getFzr() {
        return fzr == null ? "" : fzr;
    }

    public String getContact() {
        return contact == null ? "" : contact;
    }

    public boolean isHasMenus() {
        return hasMenus;
    }

    public void setHasMenus(boolean hasMenus) {
        this.hasMenus = hasMenus;
    }

    public WebMenuBean getMenus() {
        return menus;
    }

    public void setMenus(WebMenuBean menus) {
        this.menus = menus;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side alone
     * shifts every later field.
     */
    protected WebModuleSettingBean(Parcel in) {
        this.url = in.readString();
        this.fzr = in.readString();
        this.contact = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        this.hasMenus = in.readByte() != 0;
        // The WebMenuBean class loader is needed to rebuild the nested object. A null menus that
        // was written out comes back as null.
        this.menus = in.readParcelable(WebMenuBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.fzr);
        dest.writeString(this.contact);
        dest.writeByte(this.hasMenus ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.menus, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebModuleSettingBean> CREATOR = new Creator<WebModuleSettingBean>() {
        @Override
        public WebModuleSettingBean createFromParcel(Parcel in) {
            return new WebModuleSettingBean(in);
        }

        @Override
        public WebModuleSettingBean[] newArray(int size) {
            return new WebModuleSettingBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
