/*
 * Holds one module entry as loaded from JSON by Gson, as set in code, or as passed through an
 * Android Parcel. Several fields accept alternate JSON keys, and most getters and setters turn
 * null strings into "" and null arrays into empty arrays. Equality and hashing use only the id.
 * The Parcel constructor, writeToParcel and readFromParcel must read and write the same fields in
 * the same order. The optional nested WebMenuBean is written and read as its own Parcelable.
 */
package com.tortano.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;

public class ModuleBean implements Parcelable
{
    private String id;
    /**
     * Gson fills name from whichever of "name", "title" or "mc" is present in the JSON, and writes
     * it back under "name".
     */
    @SerializedName(value = "name", alternate = {"title", "mc"})
    private String name;
    private String icon;
    @SerializedName(value = "img_url", alternate = "img")
    private String img;
    /**
     * imgLocalRec has no annotation, so Gson matches it by the field name itself; it stays 0
     * unless set.
     */
    private int imgLocalRec;
    @SerializedName(value = "dsc", alternate = "desc")
    private String dsc;
    private String content;
    @SerializedName(value = "redirect", alternate = "url")
    private String redirect;
    /**
     * Both "is_open" and "no_login" map onto this one flag, so either key sets isOpen with the
     * same meaning.
     */
    @SerializedName(value = "is_open", alternate = "no_login")
    private boolean isOpen;
    private String tag;
    @SerializedName("tag_color")
    private String tagColor;
    @SerializedName("has_menus")
    private boolean hasMenus;
    private WebMenuBean menus;
    private String logo;
    private boolean isEdit = false;
    private int editType;
    private boolean isSchoolPush = false;
    private String key;
    private String value;
    private String num;
    private String date;
    private boolean isAdded = false;

    @SerializedName("is_module")
    private boolean isModule;
    @SerializedName("cate_ids")
    private String[] cateIds;
    @SerializedName("tag_ids")
    private String[] tagIds;

    public boolean isSchoolPush() {
        return isSchoolPush;
    }

    public void setSchoolPush(boolean schoolPush) {
        isSchoolPush = schoolPush;
    }

    /**
     * The convenience constructors go through the setters, so a null name or redirect is stored as
     * "".
     */
    public ModuleBean(String name) {
        this.setName(name);
    }

    public ModuleBean(String name, String redirect) {
        this.setName(name);
        this.setRedirect(redirect);
    }

    public ModuleBean(String name, String redirect, boolean isOpen) {
        this.setName(name);
        this.setRedirect(redirect);
        this.setOpen(isOpen);
    }

    /**
     * Copies only the fields set below; logo, key, value, num, date, imgLocalRec, isSchoolPush,
     * isAdded, cateIds and tagIds keep their defaults. menus is assigned by reference, so the copy
     * and the source share one WebMenuBean. A null module throws NullPointerException on the first
     * getter.
     */
    public ModuleBean(ModuleBean module) {
        this.setId(module.getId());
        this.setName(module.getName());
        this.setIcon(module.getIcon());
        this.setImg(module.getImg());
        this.setDsc(module.getDsc());
        this.setRedirect(module.getRedirect());
        this.setOpen(module.isOpen());
        this.setTag(module.getTag());
        this.setTagColor(module.getTagColor());
        this.setHasMenus(module.isHasMenus());
        this.setMenus(module.getMenus());
        this.setEdit(module.isEdit());
        this.setEditType(module.getEditType());
        this.setContent(module.getContent());
        this.setModule(module.isModule);
    }

    @Override
    public String toString() {
        // Serializes with the shared Gson, so annotated fields appear under their primary JSON
        // names, e.g. img as "img_url".
        return GsonUtil.getGson().toJson(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ModuleBean)) return false;
        ModuleBean id = (ModuleBean) obj;
        return this.getId().equals(id.getId());
    }

    @Override
    public int hashCode() {
        // Built from the same getId value as equals, so equal beans hash alike. Changing the id of
        // a bean stored in a hash-based collection leaves it under the old hash.
        return this.getId().hashCode();
    }

    public String getId() {
        // The getters guard against null because Gson and the Parcel constructor assign fields
        // directly, bypassing the setters, and can leave nulls behind.
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon == null ? "" : icon;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img == null ? "" : img;
    }

    public int getImgLocalRec() {
        return imgLocalRec;
    }

    public void setImgLocalRec(int imgLocalRec) {
        this.imgLocalRec = imgLocalRec;
    }

    public String getDsc() {
        return dsc == null ? "" : dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc == null ? "" : dsc;
    }

    public String getRedirect() {
        return redirect == null ? "" : redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect == null ? "" : redirect;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Returns this so it can be chained, e.g. new ModuleBean("x", "url").setOpen(true).
     */
    public ModuleBean setOpen(boolean aOpen) {
        isOpen = aOpen;
        return this;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    public String getTagColor() {
        return tagColor == null ? "" : tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor == null ? "" : tagColor;
    }

    public boolean isHasMenus() {
        return hasMenus;
    }

    public void setHasMenus(boolean hasMenus) {
        this.hasMenus = hasMenus;
    }

    public WebMenuBean getMenus() {
        return menus;
    }

    public void setMenus(WebMenuBean menus) {
        this.menus = menus;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo == null ? "" : logo;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean aEdit) {
        isEdit = aEdit;
    }

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key == null ? "" : key;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        this.num = num == null ? "" : num;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date == null ? "" : date;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean isModule() {
        return isModule;
    }

    public void setModule(boolean module) {
        isModule = module;
    }

    public String[] getCateIds() {
        // A null field yields a new empty array on each call, which is not stored; writing into it
        // has no effect on the bean.
        return cateIds == null ? new String[0] : cateIds;
    }

    public void setCateIds(String[] cateIds) {
        this.cateIds = cateIds == null ? new String[0] : cateIds;
    }

    public String[] getTagIds() {
        return tagIds == null ? new String[0] : tagIds;
    }

    public void setTagIds(String[] tagIds) {
        this.tagIds = tagIds == null ? new String[0] : tagIds;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change in one must be
     * mirrored here and in readFromParcel, or later values are read from the wrong positions.
     */
    protected ModuleBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        img = in.readString();
        imgLocalRec = in.readInt();
        dsc = in.readString();
        content = in.readString();
        redirect = in.readString();
        // Booleans travel as one byte each: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        isOpen = in.readByte() != 0;
        tag = in.readString();
        tagColor = in.readString();
        hasMenus = in.readByte() != 0;
        // The WebMenuBean class loader lets the Parcel find the nested type's CREATOR; a null
        // menus written by writeParcelable comes back as null.
        menus = in.readParcelable(WebMenuBean.class.getClassLoader());
        logo = in.readString();
        isEdit = in.readByte() != 0;
        editType = in.readInt();
        isSchoolPush = in.readByte() != 0;
        key = in.readString();
        value = in.readString();
        num = in.readString();
        date = in.readString();
        isAdded = in.readByte() != 0;
        isModule = in.readByte() != 0;
        cateIds = in.createStringArray();
        tagIds = in.createStringArray();
    }

    /**
     * Used by the Android framework to rebuild instances and typed arrays from a Parcel, through
     * the protected constructor.
     */
    public static final Creator<ModuleBean> CREATOR = new Creator<ModuleBean>() {
        @Override
        public ModuleBean createFromParcel(Parcel in) {
            return new ModuleBean(in);
        }

        @Override
        public ModuleBean[] newArray(int size) {
            return new ModuleBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(img);
        dest.writeInt(imgLocalRec);
        dest.writeString(dsc);
        dest.writeString(content);
        dest.writeString(redirect);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(tagColor);
        dest.writeByte((byte) (hasMenus ? 1 : 0));
        dest.writeParcelable(menus, flags);
        dest.writeString(logo);
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeInt(editType);
        dest.writeByte((byte) (isSchoolPush ? 1 : 0));
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(num);
        dest.writeString(date);
        dest.writeByte((byte) (isAdded ? 1 : 0));
        dest.writeByte((byte) (isModule ? 1 : 0));
        dest.writeStringArray(cateIds);
        dest.writeStringArray(tagIds);
    }

    /**
     * Same read sequence as the Parcel constructor, but it overwrites an existing instance;
     * CREATOR does not use it.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        img = in.readString();
        imgLocalRec = in.readInt();
        dsc = in.readString();
        content = in.readString();
        redirect = in.readString();
        isOpen = in.readByte() != 0;
        tag = in.readString();
        tagColor = in.readString();
        hasMenus = in.readByte() != 0;
        menus = in.readParcelable(WebMenuBean.class.getClassLoader());
        logo = in.readString();
        isEdit = in.readByte() != 0;
        editType = in.readInt();
        isSchoolPush = in.readByte() != 0;
        key = in.readString();
        value = in.readString();
        num = in.readString();
        date = in.readString();
        isAdded = in.readByte() != 0;
        isModule = in.readByte() != 0;
        cateIds = in.createStringArray();
        tagIds = in.createStringArray();
    }
}
