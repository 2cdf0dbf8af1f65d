/*
 * Groups one advert entry with a list of adverts, parsed by Gson and passed through a Parcel. When
 * a field is null, the getters return a new empty HomeAdvertBean or list without storing it. The
 * setters store those defaults in place of null.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertBean implements Parcelable {

    private HomeAdvertBean info;

    private List<HomeAdvertBean> list;

    public HomeAdvertBean getInfo() {
        // The new HomeAdvertBean is not kept, so changes made to it are lost while info is null.
        return info == null ? new HomeAdvertBean() : info;
    }

    public void setInfo(HomeAdvertBean info) {
        this.info = info != null ? info : new HomeAdvertBean();
    }

    public List<HomeAdvertBean> getList() {
        // Same pattern for the list: a null field returns a new unstored empty list on each call.
        return list == null ? new ArrayList<>() : list;

    }

    public void setList(List<HomeAdvertBean> list) {
        this.list = list != null ? list : new ArrayList<>();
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
        // info goes out as a Parcelable and list as a typed list; both readers must keep this
        // order.
        dest.writeParcelable(this.info, flags);
        dest.writeTypedList(this.list);
    }

    /**
     * Refills an existing instance. It repeats the Parcel constructor's reads and must stay in
     * step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.info = source.readParcelable(HomeAdvertBean.class.getClassLoader());
        this.list = source.createTypedArrayList(HomeAdvertBean.CREATOR);
    }

    public AdvertBean() {
    }

    protected AdvertBean(Parcel in) {
        this.info = in.readParcelable(HomeAdvertBean.class.getClassLoader());
        this.list = in.createTypedArrayList(HomeAdvertBean.CREATOR);
    }

    public static final Creator<AdvertBean> CREATOR = new Creator<AdvertBean>() {
        @Override
        public AdvertBean createFromParcel(Parcel source) {
            return new AdvertBean(source);
        }

        @Override
        public AdvertBean[] newArray(int size) {
            return new AdvertBean[size];
        }
    };
}
