/*
 * Holds a credentials flag (JSON has_credentials) and a list of module card entries (JSON list).
 * Both getCardList and setCardList turn a null list into an empty one, though a null can still
 * arrive through Gson or the Parcel constructor. Parceling writes the flag as one byte, then the
 * list.
 */
package com.tortano.ui.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;

import java.util.ArrayList;

/**
 * 证卡bean
 */
public class MineCardBean implements Parcelable {

    @SerializedName("has_credentials")
    private boolean hasCredentials;
    @SerializedName("list")
    private ArrayList<ModuleBean> cardList;

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public boolean isHasCredentials() {
        return hasCredentials;
    }

    public void setHasCredentials(boolean hasCredentials) {
        this.hasCredentials = hasCredentials;
    }

    public ArrayList<ModuleBean> getCardList() {
        // An empty list returned here is new and is not stored, so adding to it leaves the field
        // unchanged.
        return null == cardList ? new ArrayList<>() : cardList;
    }

    public void setCardList(ArrayList<ModuleBean> cardList) {
        this.cardList = null == cardList ? new ArrayList<>() : cardList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 or 0; the constructor reads any nonzero byte as true, and it must read the
        // byte before the list.
        dest.writeByte(this.hasCredentials ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.cardList);
    }

    public MineCardBean() {
    }

    protected MineCardBean(Parcel in) {
        this.hasCredentials = in.readByte() != 0;
        this.cardList = in.createTypedArrayList(ModuleBean.CREATOR);
    }

    public static final Parcelable.Creator<MineCardBean> CREATOR = new Parcelable.Creator<MineCardBean>() {
        @Override
        public MineCardBean createFromParcel(Parcel source) {
            return new MineCardBean(source);
        }

        @Override
        public MineCardBean[] newArray(int size) {
            return new MineCardBean[size];
        }
    };
}
