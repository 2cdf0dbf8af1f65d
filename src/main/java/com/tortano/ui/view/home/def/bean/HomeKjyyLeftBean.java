/*
 * Groups a title, a description and a list of HomeKjyyItemMenuBean entries. Its getters and
 * setters swap null for an empty string or an empty list. Parceling writes title, then dsc, then
 * the menu list as a typed list. Both the Parcel constructor and readFromParcel read them back in
 * that same order, using the item class's CREATOR. toString serialises the object as JSON through
 * GsonUtil.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeKjyyLeftBean implements Parcelable {

    private String title;
    private String dsc;
    private List<HomeKjyyItemMenuBean> menus;

    public String getTitle() {

        return null == title ? "" : title;
    }

    public void setTitle(String title) {

        this.title = (null == title) ? "" : title;
    }

    /**
     * When menus is null, each call builds a new empty list that is not kept in the field, so
     * items added to that returned list are not stored; setMenus keeps a list.
     */
    public List<HomeKjyyItemMenuBean> getMenus() {

        return null == menus ? new ArrayList<HomeKjyyItemMenuBean>() : menus;
    }

    public void setMenus(List<HomeKjyyItemMenuBean> menus) {

        this.menus = (null == menus) ? new ArrayList<HomeKjyyItemMenuBean>() : menus;
    }

    public String getDsc() {

        return null == dsc ? "" : dsc;
    }

    public void setDsc(String dsc) {

        this.dsc = (null == dsc) ? "" : dsc;
    }

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.dsc);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null on the read side; getMenus then returns an empty list instead.
        dest.writeTypedList(this.menus);
    }

    public void readFromParcel(Parcel source){
        this.title = source.readString();
        this.dsc = source.readString();
        this.menus = source.createTypedArrayList(HomeKjyyItemMenuBean.CREATOR);
    }

    public HomeKjyyLeftBean() {
    }

    protected HomeKjyyLeftBean(Parcel in){
        this.title = in.readString();
        this.dsc = in.readString();
        this.menus = in.createTypedArrayList(HomeKjyyItemMenuBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeKjyyLeftBean> CREATOR = new Parcelable.Creator<HomeKjyyLeftBean>() {
        @Override
        public HomeKjyyLeftBean createFromParcel(Parcel source){
            return new HomeKjyyLeftBean(source);
        }

        @Override
        public HomeKjyyLeftBean[] newArray(int size){
            return new HomeKjyyLeftBean[size];
        }
    };

    @Override
    public int describeContents(){
        return 0;
    }
}
