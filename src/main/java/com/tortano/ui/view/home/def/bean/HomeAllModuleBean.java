/*
 * Holds the home screen's full catalogue as parsed by Gson: the no_disturb flag, a list of
 * categories, a map from string keys to HomeAllModuleMapApp groups, and a list of modules.
 * Categories and modules reuse HomeAllModuleAppBean. Parcelling writes the flag, the categories,
 * the map and then the modules, and the Parcel constructor and readFromParcel read them back in
 * that order. The map is flattened by hand into a count followed by key and value pairs.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * packageName: com.tortano.ui.view.home.def.bean
 * desc: 首页App分类
 */
public class HomeAllModuleBean implements Parcelable {

    @SerializedName("no_disturb")
    private boolean isNoDisturb;

    public boolean isNoDisturb() {
        return isNoDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        isNoDisturb = noDisturb;
    }

    @SerializedName("cates")
    private List<HomeAllModuleAppBean> cateList;

    public List<HomeAllModuleAppBean> getCateList() {
        if (cateList == null) {
            return new ArrayList<>();
        } else {
            return cateList;
        }
    }

    public void setCateList(List<HomeAllModuleAppBean> newCateList) {
        if (newCateList == null) {
            this.cateList = new ArrayList<>();
        } else {
            this.cateList = newCateList;
        }
    }

    @SerializedName("apps")
    private Map<String, HomeAllModuleMapApp> appList;

    /**
     * When appList is null this returns a new empty map without storing it, so entries put into
     * that map are not kept.
     */
    public Map<String, HomeAllModuleMapApp> getAppList() {
        if (appList == null) {
            return new HashMap<>(0);
        } else {
            return appList;
        }
    }

    public void setAppList(Map<String, HomeAllModuleMapApp> newAppList) {
        if (newAppList == null) {
            this.appList = new HashMap<>(0);
        } else {
            this.appList = newAppList;
        }
    }

    @SerializedName("modules")
    private List<HomeAllModuleAppBean> moduleList;

    public List<HomeAllModuleAppBean> getModuleList() {
        if (moduleList == null) {
            return new ArrayList<>();
        } else {
            return moduleList;
        }
    }

    public void setModuleList(List<HomeAllModuleAppBean> newModuleList) {
        if (newModuleList == null) {
            this.moduleList = new ArrayList<>();
        } else {
            this.moduleList = newModuleList;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isNoDisturb ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.cateList);
        // map is written as its size followed by key/value pairs
        Map<String, HomeAllModuleMapApp> apps = getAppList();
        dest.writeInt(apps.size());
        // For a map {"x": A, "y": B} the parcel receives 2, "x", A, "y", B, in HashMap iteration
        // order; the reader puts entries into a new map and does not depend on that order.
        for (Map.Entry<String, HomeAllModuleMapApp> entry : apps.entrySet()) {
            dest.writeString(entry.getKey());
            // writeParcelable records the value's class name before its fields, and readParcelable
            // needs that name to find the CREATOR.
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeTypedList(this.moduleList);
    }

    public void readFromParcel(Parcel source) {
        this.isNoDisturb = source.readByte() != 0;
        this.cateList = source.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
        // The count written earlier sizes the new HashMap and bounds the loop. Each key must be
        // read before its value to match the write.
        int appListSize = source.readInt();
        this.appList = new HashMap<>(appListSize);
        for (int i = 0; i < appListSize; i++) {
            String key = source.readString();
            // Passes HomeAllModuleMapApp's class loader so its CREATOR can be resolved; a value
            // written as null comes back as null.
            HomeAllModuleMapApp value = source.readParcelable(HomeAllModuleMapApp.class.getClassLoader());
            this.appList.put(key, value);
        }
        this.moduleList = source.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
    }

    public HomeAllModuleBean() {
    }

    /**
     * Called from CREATOR. It uses the same read order as readFromParcel, so the two must change
     * together.
     */
    protected HomeAllModuleBean(Parcel in) {
        this.isNoDisturb = in.readByte() != 0;
        this.cateList = in.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
        int appListSize = in.readInt();
        this.appList = new HashMap<>(appListSize);
        for (int i = 0; i < appListSize; i++) {
            String key = in.readString();
            HomeAllModuleMapApp value = in.readParcelable(HomeAllModuleMapApp.class.getClassLoader());
            this.appList.put(key, value);
        }
        this.moduleList = in.createTypedArrayList(HomeAllModuleAppBean.CREATOR);
    }

    public static final Creator<HomeAllModuleBean> CREATOR = new Creator<HomeAllModuleBean>() {
        @Override
        public HomeAllModuleBean createFromParcel(Parcel source) {
            return new HomeAllModuleBean(source);
        }

        @Override
        public HomeAllModuleBean[] newArray(int size) {
            return new HomeAllModuleBean[size];
        }
    };
}
