/*
 * Groups the three lists of the interaction feed (lost and found, topics, flea market) and carries
 * them as a Parcelable. Each getter returns a new empty list when its field is null, so items
 * added to that list are not kept in the bean.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动分享：失物招领、话题与跳蚤市场
 */
public class HomeHdfxBean implements Parcelable {

    private List<HomeHdfxLostBean> lost;
    private List<HomeHdfxTopicBean> topic;
    private List<HomeHdfxFleaMarketBean> fleaMarket;

    public HomeHdfxBean() {
    }

    public List<HomeHdfxLostBean> getLost() {
        return lost == null ? new ArrayList<>() : lost;
    }

    public List<HomeHdfxTopicBean> getTopic() {
        return topic == null ? new ArrayList<>() : topic;
    }

    public List<HomeHdfxFleaMarketBean> getFleaMarket() {
        return fleaMarket == null ? new ArrayList<>() : fleaMarket;
    }

    protected HomeHdfxBean(Parcel in) {
        // Lists are read back in the order writeToParcel writes them, each with its own element
        // type's CREATOR. Swapping two lines would rebuild data with the wrong type. A null list
        // round-trips as null.
        this.lost = in.createTypedArrayList(HomeHdfxLostBean.CREATOR);
        this.topic = in.createTypedArrayList(HomeHdfxTopicBean.CREATOR);
        this.fleaMarket = in.createTypedArrayList(HomeHdfxFleaMarketBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.lost);
        dest.writeTypedList(this.topic);
        dest.writeTypedList(this.fleaMarket);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeHdfxBean> CREATOR = new Creator<HomeHdfxBean>() {
        @Override
        public HomeHdfxBean createFromParcel(Parcel in) {
            return new HomeHdfxBean(in);
        }

        @Override
        public HomeHdfxBean[] newArray(int size) {
            return new HomeHdfxBean[size];
        }
    };

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }
}
