/*
 * Wraps a map from String keys to lists of BookAddressUserItemBean, which Gson fills from the JSON
 * key "list", and moves it through a Parcel. writeToParcel writes the entry count and then each
 * key followed by its list. The Parcel constructor reads that same layout into a new HashMap.
 */
package com.tortano.ui.view.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookAddressUserListBean implements Parcelable {
    @SerializedName("list")
    private Map<String, List<BookAddressUserItemBean>> userList;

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
        // Going through the getter means a null map is written as zero entries. After reading, it
        // therefore comes back as an empty map rather than null.
        Map<String, List<BookAddressUserItemBean>> map = getUserList();
        dest.writeInt(map.size());
        for (Map.Entry<String, List<BookAddressUserItemBean>> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
    }

    public BookAddressUserListBean() {
    }

    protected BookAddressUserListBean(Parcel in) {
        int userListSize = in.readInt();
        // The map is always rebuilt as a HashMap, so the original map type is not kept and the key
        // order after reading is whatever HashMap gives. For example, a map with one key and a
        // two-item list is written as 1, the key, 2 and the two items, and is read back as a
        // one-entry HashMap.
        this.userList = new HashMap<String, List<BookAddressUserItemBean>>(userListSize);
        for (int i = 0; i < userListSize; i++) {
            String key = in.readString();
            List<BookAddressUserItemBean> value = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
            this.userList.put(key, value);
        }
    }

    public static final Creator<BookAddressUserListBean> CREATOR = new Creator<BookAddressUserListBean>() {
        @Override
        public BookAddressUserListBean createFromParcel(Parcel source) {
            return new BookAddressUserListBean(source);
        }

        @Override
        public BookAddressUserListBean[] newArray(int size) {
            return new BookAddressUserListBean[size];
        }
    };

    /**
     * When the field is null this returns a new empty map that is not stored, so entries put into
     * it are lost. The setter, by contrast, stores an empty map in place of null.
     */
    public Map<String, List<BookAddressUserItemBean>> getUserList() {
        return userList == null ? new HashMap<String, List<BookAddressUserItemBean>>(0) : userList;
    }

    public void setUserList(Map<String, List<BookAddressUserItemBean>> userList) {
        this.userList = userList == null ? new HashMap<String, List<BookAddressUserItemBean>>(0) : userList;
    }
}
