/*
 * Models one entry of the home screen's module and app listing. Gson fills it from JSON through
 * the @SerializedName keys, and it moves between Android components as a Parcelable. String and
 * list getters turn null into "" or an empty list, so callers never get null from them, but the
 * fields themselves can still hold null after parsing or unparcelling. An entry can nest further
 * entries in appList, and parcelling recurses through CREATOR for them. The Parcel constructor and
 * readFromParcel must both follow the write order in writeToParcel exactly.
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
 * desc: app、模块列表数据
 */
public class HomeAllModuleAppBean implements Parcelable {

    /**
     * Builds a new ModuleBean from the name and url getters, so both arguments are "" rather than
     * null when unset.
     */
    public ModuleBean getModuleBean() {
        ModuleBean moduleBean = new ModuleBean(getName(), getUrl());
        return moduleBean;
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

    private String icon;

    public String getIcon() {
        if (icon == null) {
            return "";
        } else {
            return icon;
        }
    }

    public void setIcon(String newIcon) {
        if (newIcon == null) {
            this.icon = "";
        } else {
            this.icon = newIcon;
        }
    }

    private String dsc;

    public String getDsc() {
        if (dsc == null) {
            return "";
        } else {
            return dsc;
        }
    }

    public void setDsc(String newDsc) {
        if (newDsc == null) {
            this.dsc = "";
        } else {
            this.dsc = newDsc;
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

    private String sort;

    public String getSort() {
        if (sort == null) {
            return "";
        } else {
            return sort;
        }
    }

    public void setSort(String newSort) {
        if (newSort == null) {
            this.sort = "";
        } else {
            this.sort = newSort;
        }
    }

    /**
     * Defaults to false and has no JSON key annotation. In the parcel it is written right after
     * sort and before isModule, apart from isSelect.
     */
    private boolean isEdit = false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Read from the JSON key is_module. Gson builds the bean through the no-argument constructor,
     * so when the key is absent the initializer's false stays.
     */
    @SerializedName("is_module")
    private boolean isModule = false;

    public boolean isModule() {
        return isModule;
    }

    public void setModule(boolean module) {
        isModule = module;
    }

    @SerializedName("category_id")
    private String categoryId;

    public String getCategoryId() {
        if (categoryId == null) {
            return "";
        } else {
            return categoryId;
        }
    }

    public void setCategoryId(String newCategoryId) {
        if (newCategoryId == null) {
            this.categoryId = "";
        } else {
            this.categoryId = newCategoryId;
        }
    }

    @SerializedName("mcharact")
    private String firstName;

    public String getFirstName() {
        if (firstName == null) {
            return "";
        } else {
            return firstName;
        }
    }

    public void setFirstName(String newFirstName) {
        if (newFirstName == null) {
            this.firstName = "";
        } else {
            this.firstName = newFirstName;
        }
    }

    @SerializedName("has_collect")
    private boolean isCollect;

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    private List<String> tag;

    /**
     * When tag is null this returns a new list without storing it, so items added to that list are
     * lost; call setTag to keep them.
     */
    public List<String> getTag() {
        if (tag == null) {
            return new ArrayList<>();
        } else {
            return tag;
        }
    }

    public void setTag(List<String> newTag) {
        if (newTag == null) {
            this.tag = new ArrayList<>();
        } else {
            this.tag = newTag;
        }
    }

    /**
     * The JSON key apps holds nested entries of this same type, which gives the tree its depth.
     */
    @SerializedName("apps")
    private List<HomeAllModuleAppBean> appList;

    /**
     * Unlike the other getters, this stores the new empty list in appList before returning it.
     * Later additions to the returned list therefore stay in this bean and are parcelled.
     */
    public List<HomeAllModuleAppBean> getAppList() {
        if (appList == null) {
            appList = new ArrayList<>();
            return appList;
        } else {
            return appList;
        }
    }

    public void setAppList(List<HomeAllModuleAppBean> newAppList) {
        if (newAppList == null) {
            this.appList = new ArrayList<>();
        } else {
            this.appList = newAppList;
        }
    }

    @Override
    public String toString() {
        // Serializes this bean to JSON with the Gson returned by GsonUtil.getGson().
        return GsonUtil.getGson().toJson(this);
    }

    /**
     * Two entries are equal when id, name and url match; icon, flags and nested lists are ignored.
     * The comparison goes through the getters, so a null field equals "": an entry with id null
     * equals one with id "" if name and url also match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HomeAllModuleAppBean)) return false;
        HomeAllModuleAppBean bean = (HomeAllModuleAppBean) obj;
        if (!this.getId().equals(bean.getId())) return false;
        if (this.getName() != null ? !this.getName().equals(bean.getName()) : bean.getName() != null)
            return false;
        return this.getUrl() != null ? this.getUrl().equals(bean.getUrl()) : bean.getUrl() == null;
    }

    /**
     * Combines the same three getter values as equals with the multiplier 31, so equal entries
     * hash alike. For example, id "a" with empty name and url gives ((97*31)+0)*31+0 = 93217.
     */
    @Override
    public int hashCode() {
        int result = getId().hashCode();
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, not the getters, so a null string or list is written as null and
     * reads back as null. Booleans take one byte each, and isSelect comes after tag rather than
     * beside the other flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.dsc);
        dest.writeString(this.url);
        dest.writeString(this.sort);
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isModule ? (byte) 1 : (byte) 0);
        dest.writeString(this.categoryId);
        dest.writeString(this.firstName);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.tag);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // Each nested entry is written through its own writeToParcel, so a deep tree is written
        // recursively.
        dest.writeTypedList(this.appList);
    }

    /**
     * Refills an existing instance from a parcel in the same sequence as the Parcel constructor.
     * It must be changed together with that constructor and writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.icon = source.readString();
        this.dsc = source.readString();
        this.url = source.readString();
        this.sort = source.readString();
        this.isEdit = source.readByte() != 0;
        this.isModule = source.readByte() != 0;
        this.categoryId = source.readString();
        this.firstName = source.readString();
        this.isCollect = source.readByte() != 0;
        this.tag = source.createStringArrayList();
        this.isSelect = source.readByte() != 0;
        // Nested entries are rebuilt with this class's own CREATOR, which mirrors the recursive
        // write.
        this.appList = source.createTypedArrayList(CREATOR);
    }

    public HomeAllModuleAppBean() {
    }

    /**
     * Used by CREATOR. It reads every field back in write order, and any byte other than 0 becomes
     * true.
     */
    protected HomeAllModuleAppBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.dsc = in.readString();
        this.url = in.readString();
        this.sort = in.readString();
        this.isEdit = in.readByte() != 0;
        this.isModule = in.readByte() != 0;
        this.categoryId = in.readString();
        this.firstName = in.readString();
        this.isCollect = in.readByte() != 0;
        this.tag = in.createStringArrayList();
        this.isSelect = in.readByte() != 0;
        this.appList = in.createTypedArrayList(CREATOR);
    }

    /**
     * Android looks up this static field to rebuild entries from a Parcel, and the read methods
     * reuse it for nested lists.
     */
    public static final Creator<HomeAllModuleAppBean> CREATOR = new Creator<HomeAllModuleAppBean>() {
        @Override
        public HomeAllModuleAppBean createFromParcel(Parcel source) {
            return new HomeAllModuleAppBean(source);
        }

        @Override
        public HomeAllModuleAppBean[] newArray(int size) {
            return new HomeAllModuleAppBean[size];
        }
    };

}
