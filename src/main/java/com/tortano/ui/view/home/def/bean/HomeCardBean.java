/*
 * Describes one card on the home screen: an id, a name read from the JSON key title or name, a
 * type, a url, its modules, name and value items, HomeNewsTabChildrenBean children, and an isCheck
 * flag. Most getters replace null with "" or a new empty list, but getChildren returns the field
 * as it is. writeToParcel fixes the parcel layout and puts type last, even though type is declared
 * before url. Both readers must follow that layout exactly.
 */
package com.tortano.ui.view.home.def.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.ui.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * packageName: com.tortano.ui.view.home.def.bean
 * desc: 首页卡片数据
 */
public class HomeCardBean implements Parcelable {
    /**
     * Has no JSON key annotation and defaults to false; it is the first value in the parcel.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private String id;

    public String getId() {
        if (id == null) {
            return "";
        } else {
            return id;
        }
    }

    public void setId(String newId) {
        if (newId == null) {
            this.id = "";
        } else {
            this.id = newId;
        }
    }

    /**
     * Gson fills name from either title or name in the JSON and, if both appear, keeps the one it
     * processes last. On output it always writes the value under title.
     */
    @SerializedName(value = "title", alternate = {"name"})
    private String name;

    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public void setName(String newName) {
        if (newName == null) {
            this.name = "";
        } else {
            this.name = newName;
        }
    }

    private List<ModuleBean> modules;

    public List<ModuleBean> getModules() {
        if (modules == null) {
            return new ArrayList<>();
        } else {
            return modules;
        }
    }

    public void setModules(List<ModuleBean> newModules) {
        if (newModules == null) {
            this.modules = new ArrayList<>();
        } else {
            this.modules = newModules;
        }
    }

    private String type;

    public String getType() {
        if (type == null) {
            return "";
        } else {
            return type;
        }
    }

    public void setType(String newType) {
        if (newType == null) {
            this.type = "";
        } else {
            this.type = newType;
        }
    }

    private String url;

    public String getUrl() {
        if (url == null) {
            return "";
        } else {
            return url;
        }
    }

    public void setUrl(String newUrl) {
        if (newUrl == null) {
            this.url = "";
        } else {
            this.url = newUrl;
        }
    }

    @SerializedName("items")
    private List<HomeCardItemBean> itemList;

    public List<HomeCardItemBean> getItemList() {
        if (itemList == null) {
            return new ArrayList<>();
        } else {
            return itemList;
        }
    }

    public void setItemList(List<HomeCardItemBean> newItemList) {
        if (newItemList == null) {
            this.itemList = new ArrayList<>();
        } else {
            this.itemList = newItemList;
        }
    }

    private List<HomeNewsTabChildrenBean> children;

    /**
     * Returns the stored list unchanged, so it is null until setChildren or a JSON read assigns
     * it, and it can also be null after a parcel read; callers need their own null check.
     */
    public List<HomeNewsTabChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<HomeNewsTabChildrenBean> newChildren) {
        if (newChildren == null) {
            this.children = new ArrayList<>();
        } else {
            this.children = newChildren;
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

    /**
     * The lists are written with writeTypedList, so a null modules, itemList or children list
     * comes back as null from createTypedArrayList rather than as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.modules);
        dest.writeString(this.url);
        dest.writeTypedList(this.itemList);
        dest.writeTypedList(this.children);
        // type is written last; moving this write requires the same move in the Parcel constructor
        // and in readFromParcel.
        dest.writeString(this.type);
    }

    public void readFromParcel(Parcel source) {
        this.isCheck = source.readByte() != 0;
        this.id = source.readString();
        this.name = source.readString();
        // Each list slot is read with the CREATOR of the element type written into it. Using a
        // different CREATOR would misread every value after it.
        this.modules = source.createTypedArrayList(ModuleBean.CREATOR);
        this.url = source.readString();
        this.itemList = source.createTypedArrayList(HomeCardItemBean.CREATOR);
        this.children = source.createTypedArrayList(HomeNewsTabChildrenBean.CREATOR);
        this.type = source.readString();
    }

    public HomeCardBean() {
    }

    /**
     * Used by CREATOR to build a new card. It reads in exactly the order readFromParcel uses.
     */
    protected HomeCardBean(Parcel in) {
        this.isCheck = in.readByte() != 0;
        this.id = in.readString();
        this.name = in.readString();
        this.modules = in.createTypedArrayList(ModuleBean.CREATOR);
        this.url = in.readString();
        this.itemList = in.createTypedArrayList(HomeCardItemBean.CREATOR);
        this.children = in.createTypedArrayList(HomeNewsTabChildrenBean.CREATOR);
        this.type = in.readString();
    }

    public static final Creator<HomeCardBean> CREATOR = new Creator<HomeCardBean>() {
        @Override
        public HomeCardBean createFromParcel(Parcel source) {
            return new HomeCardBean(source);
        }

        @Override
        public HomeCardBean[] newArray(int size) {
            return new HomeCardBean[size];
        }
    };

}
