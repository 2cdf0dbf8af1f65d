/*
 * Group of modules that Gson fills. It travels as a Parcelable by writing the module list as a
 * typed list.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页"更多"分组，包含一组模块
 */
public class ListBean implements Parcelable {

    private List<ModuleBean> modules;

    public ListBean() {
    }

    /**
     * When modules is null, a new empty list is returned and not stored, so adding to it changes
     * nothing.
     */
    public List<ModuleBean> getModules() {
        return modules == null ? new ArrayList<>() : modules;
    }

    protected ListBean(Parcel in) {
        // Uses ModuleBean.CREATOR to rebuild each element. A null list written by writeTypedList
        // reads back as null.
        this.modules = in.createTypedArrayList(ModuleBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.modules);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
        @Override
        public ListBean createFromParcel(Parcel in) {
            return new ListBean(in);
        }

        @Override
        public ListBean[] newArray(int size) {
            return new ListBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
