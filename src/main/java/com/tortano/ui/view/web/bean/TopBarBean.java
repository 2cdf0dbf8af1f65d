/*
 * Carries the top bar settings that a web page asks for and moves them through Android Parcels:
 * show back, show close, root view, show title, show search, and the default search text. Back,
 * close, root view and title default to true, search defaults to false, and the search text
 * defaults to null. Both readFromParcel and the protected constructor read five bytes and then one
 * string, in exactly the order that writeToParcel writes them. A new field must therefore be added
 * to all three methods at the same position. toString renders the bean as JSON through the shared
 * Gson instance.
 */
package com.tortano.ui.view.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * web拓展bean类
 */
public class TopBarBean implements Parcelable {

    //是否显示返回按钮 默认是true
    private boolean back = true;
    //是否显示关闭按钮
    private boolean close = true;
    //是否是根视图
    private boolean rootView = true;
    //是否显示标题
    private boolean title = true;
    //是否显示搜索
    private boolean search = false;
    //设置搜索框的默认文字
    private String setSearchString = null;


    public TopBarBean() {
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isRootView() {
        return rootView;
    }

    public void setRootView(boolean rootView) {
        this.rootView = rootView;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public String getSetSearchString() {
        return setSearchString;
    }

    public void setSetSearchString(String setSearchString) {
        this.setSearchString = setSearchString;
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
        // Each boolean goes out as a single byte, 1 or 0, and the readers treat any nonzero byte
        // as true.
        dest.writeByte(this.back ? (byte) 1 : (byte) 0);
        dest.writeByte(this.close ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rootView ? (byte) 1 : (byte) 0);
        dest.writeByte(this.title ? (byte) 1 : (byte) 0);
        dest.writeByte(this.search ? (byte) 1 : (byte) 0);
        // The search text may be null, and Parcel's writeString and readString carry null through
        // unchanged.
        dest.writeString(this.setSearchString);
    }

    /**
     * This method overwrites an existing instance in place, while CREATOR builds a fresh one; both
     * must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.back = source.readByte() != 0;
        this.close = source.readByte() != 0;
        this.rootView = source.readByte() != 0;
        this.title = source.readByte() != 0;
        this.search = source.readByte() != 0;
        this.setSearchString = source.readString();
    }

    protected TopBarBean(Parcel in) {
        this.back = in.readByte() != 0;
        this.close = in.readByte() != 0;
        this.rootView = in.readByte() != 0;
        this.title = in.readByte() != 0;
        this.search = in.readByte() != 0;
        this.setSearchString = in.readString();
    }

    public static final Parcelable.Creator<TopBarBean> CREATOR = new Parcelable.Creator<TopBarBean>() {
        @Override
        public TopBarBean createFromParcel(Parcel source) {
            return new TopBarBean(source);
        }

        @Override
        public TopBarBean[] newArray(int size) {
            return new TopBarBean[size];
        }
    };
}
