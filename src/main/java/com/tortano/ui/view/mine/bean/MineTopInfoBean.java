/*
 * Holds one top-info entry as parsed by Gson and passes it between Android components as a
 * Parcelable. The string getters and setters replace null with "", so callers never see null text.
 * The parcel methods use the raw fields in one fixed order: five strings, one byte for the flag,
 * then the nested module. The Parcel constructor and readFromParcel repeat that order, so they
 * must change together with writeToParcel.
 */
package com.tortano.ui.view.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;

public class MineTopInfoBean implements Parcelable {

    private String type;
    private String title;
    private String value;
    private String url;
    private String icon;

    /**
     * Filled from the JSON key "is_show"; when the key is absent the field keeps Java's default of
     * false.
     */
    @SerializedName("is_show")
    private boolean isShow;

    /**
     * Gson maps this field to the key "moduleBean"; when that key is absent, getModuleBean builds
     * a fallback from url and title.
     */
    private ModuleBean moduleBean;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon == null ? "" : icon;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public ModuleBean getModuleBean() {
        // With no module set or parsed, each call builds a new ModuleBean from getUrl() and
        // getTitle() and does not store it, so changes made to the returned object are lost.
        if (moduleBean == null) {
            return new ModuleBean(getUrl(), getTitle());
        }
        return moduleBean;
    }

    public void setModuleBean(ModuleBean bean) {
        moduleBean = bean;
    }

    @Override
    public String toString() {
        // Serializes every field, including a null moduleBean, with the shared Gson instance.
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.url);
        dest.writeString(this.icon);
        // The flag travels as one byte, 1 for true and 0 for false, and the readers treat any
        // non-zero byte as true.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        // moduleBean may be null here; writeParcelable records the null and readParcelable returns
        // null for it.
        dest.writeParcelable(moduleBean, flags);
    }

    /**
     * Refills an existing instance, so it must read fields in the same order that writeToParcel
     * writes them.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readString();
        this.title = source.readString();
        this.value = source.readString();
        this.url = source.readString();
        this.icon = source.readString();
        this.isShow = source.readByte() != 0;
        // The ModuleBean class loader lets the parcel find the class it needs to rebuild the
        // nested object.
        this.moduleBean = source.readParcelable(ModuleBean.class.getClassLoader());
    }

    public MineTopInfoBean() {
    }

    protected MineTopInfoBean(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.value = in.readString();
        this.url = in.readString();
        this.icon = in.readString();
        this.isShow = in.readByte() != 0;
        this.moduleBean = in.readParcelable(ModuleBean.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MineTopInfoBean> CREATOR = new Parcelable.Creator<MineTopInfoBean>() {
        @Override
        public MineTopInfoBean createFromParcel(Parcel source) {
            return new MineTopInfoBean(source);
        }

        @Override
        public MineTopInfoBean[] newArray(int size) {
            return new MineTopInfoBean[size];
        }
    };
}
