/*
 * Carries the data for one home screen: a mix of lists of ModuleBean, NewsBean, HomeCardBean and
 * other beans, plus a few single beans and two strings. Gson fills the fields from JSON. It uses
 * the @SerializedName key where one is given and the field name elsewhere. The getters and setters
 * turn null into an empty string, an empty list or a fresh default bean, except for xxjj, which
 * passes through unchanged. For passing between Android components, writeToParcel writes all 25
 * fields in a fixed sequence. The Parcel constructor and readFromParcel read them back in that
 * same sequence, so the three methods must be changed together.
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
 * 校端首页
 */
public class HomeXdBean implements Parcelable {

    private String role;// 用户角色

    @SerializedName("topBanner")
    private List<ModuleBean> topBannerList;
    private List<HomeCardBean> appList;

    @SerializedName("ztfw")
    private List<ModuleBean> ztfwList;
    @SerializedName("yxjs")
    private List<ModuleBean> yxjsList;
    @SerializedName("dhxy")
    private List<ModuleBean> dhxyList;
    @SerializedName("midBanner")
    private List<ModuleBean> midBannerList;
    /**
     * This is the only object field whose getter does not substitute a default, so getXxjj returns
     * null when the JSON had no xxjj key.
     */
    @SerializedName("xxjj")
    private ModuleBean xxjj;
    /**
     * The xmt and zsydList fields share the element type HomeXmtBean, and each is parceled with
     * HomeXmtBean.CREATOR.
     */
    @SerializedName("xmt")
    private List<HomeXmtBean> xmt;
    @SerializedName("zsyd")
    private List<HomeXmtBean> zsydList;
    @SerializedName("news")
    private List<NewsBean> newsList;

    /**
     * This field has no annotation, so the JSON key is recentList.
     */
    private List<ModuleBean> recentList;

    /**
     * The value is kept as a String, not a number, and a missing value reads back as an empty
     * string.
     */
    private String unread;
    @SerializedName("topBoardItem")
    private List<ModuleBean> topBoardItemList;
    @SerializedName("topBoardTodo")
    private List<NewsBean> topBoardTodoList;
    @SerializedName("tzgg")
    private List<NewsBean> tzggList;

    @SerializedName("glxt")
    private List<HomeCardBean> glxtList;
    @SerializedName("kjyy")
    private HomeKjyyBean kjyyData;

    @SerializedName("sjkb")
    private List<HomeSjkbBean> sjkbList;

    @SerializedName("dsj")
    private HomeDsjBean dsjData;
    @SerializedName("bxxt")
    private List<HomeKjyyRightBean> bxxtList;

    @SerializedName("hdfx")
    private HomeHdfxBean hdfxBean;
    @SerializedName("cgzs")
    private List<NewsBean> cgzsList;

    @SerializedName("xyjz")
    private List<HomeXyjzBean> xyjzList;
    @SerializedName("xydt")
    private List<NewsBean> xydtList;


    /**
     * On a null field this returns a fresh default bean without storing it, so every such call
     * yields a new instance, and changes made to it are lost.
     */
    public HomeHdfxBean getHdfxBean() {
        return hdfxBean == null ? new HomeHdfxBean() : hdfxBean;
    }

    public void setHdfxBean(HomeHdfxBean hdfxBean) {
        this.hdfxBean = hdfxBean == null ? new HomeHdfxBean() : hdfxBean;
    }

    /**
     * On a null field this returns a new empty ArrayList without storing it, so items added to the
     * returned list never reach the bean; store a list with setCgzsList to keep them. The other
     * list getters behave the same way.
     */
    public List<NewsBean> getCgzsList() {
        return cgzsList == null ? new ArrayList<>() : cgzsList;
    }

    /**
     * Setters store an empty list instead of null. Gson writes the fields directly and bypasses
     * setters, so a key absent from the JSON still leaves the field null until a setter runs.
     */
    public void setCgzsList(List<NewsBean> cgzsList) {
        this.cgzsList = cgzsList == null ? new ArrayList<>() : cgzsList;
    }

    public List<HomeXyjzBean> getXyjzList() {
        return xyjzList == null ? new ArrayList<>() : xyjzList;
    }

    public void setXyjzList(List<HomeXyjzBean> xyjzList) {
        this.xyjzList = xyjzList == null ? new ArrayList<>() : xyjzList;
    }

    public List<NewsBean> getXydtList() {
        return xydtList == null ? new ArrayList<>() : xydtList;

    }

    public void setXydtList(List<NewsBean> xydtList) {
        this.xydtList = xydtList == null ? new ArrayList<>() : xydtList;
    }

    /**
     * 获取 角色
     *
     * @return role
     */
    public String getRole() {
        // Returns "" rather than null, so callers can compare or concatenate without a null check.
        return role == null ? "" : role;
    }

    /**
     * 设置 角色
     *
     * @param role 角色
     */
    public void setRole(String role) {
        this.role = role == null ? "" : role;
    }

    public List<ModuleBean> getTopBannerList() {
        return topBannerList == null ? new ArrayList<>() : topBannerList;
    }

    public void setTopBannerList(List<ModuleBean> topBannerList) {
        this.topBannerList = topBannerList == null ? new ArrayList<>() : topBannerList;
    }

    public List<HomeCardBean> getAppList() {
        return appList == null ? new ArrayList<>() : appList;
    }

    public void setAppList(List<HomeCardBean> appList) {
        this.appList = appList == null ? new ArrayList<>() : appList;
    }

    public List<ModuleBean> getZtfwList() {
        return ztfwList == null ? new ArrayList<>() : ztfwList;
    }

    public void setZtfwList(List<ModuleBean> ztfwList) {
        this.ztfwList = ztfwList == null ? new ArrayList<>() : ztfwList;
    }

    public List<ModuleBean> getYxjsList() {
        return yxjsList == null ? new ArrayList<>() : yxjsList;
    }

    public void setYxjsList(List<ModuleBean> yxjsList) {
        this.yxjsList = yxjsList == null ? new ArrayList<>() : yxjsList;
    }

    public List<ModuleBean> getMidBannerList() {
        return midBannerList == null ? new ArrayList<>() : midBannerList;
    }

    public void setMidBannerList(List<ModuleBean> midBannerList) {
        this.midBannerList = midBannerList == null ? new ArrayList<>() : midBannerList;
    }

    /**
     * Callers must null-check the result, because this getter returns the field as it is.
     */
    public ModuleBean getXxjj() {
        return xxjj;
    }

    /**
     * Unlike the other setters, this one stores null as given.
     */
    public void setXxjj(ModuleBean xxjj) {
        this.xxjj = xxjj;
    }

    public List<HomeXmtBean> getXmt() {
        return xmt == null ? new ArrayList<>() : xmt;
    }

    public void setXmt(List<HomeXmtBean> xmt) {
        this.xmt = xmt == null ? new ArrayList<>() : xmt;
    }

    public List<NewsBean> getNewsList() {
        return newsList == null ? new ArrayList<>() : newsList;
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList == null ? new ArrayList<>() : newsList;
    }

    public String getUnread() {
        return unread == null ? "" : unread;
    }

    public void setUnread(String unread) {
        this.unread = unread == null ? "" : unread;
    }

    public List<ModuleBean> getRecentList() {
        return recentList == null ? new ArrayList<>() : recentList;
    }

    public void setRecentList(List<ModuleBean> recentList) {
        this.recentList = recentList == null ? new ArrayList<>() : recentList;
    }

    public List<ModuleBean> getTopBoardItemList() {
        return topBoardItemList == null ? new ArrayList<>() : topBoardItemList;
    }

    public void setTopBoardItemList(List<ModuleBean> topBoardItemList) {
        this.topBoardItemList = topBoardItemList == null ? new ArrayList<>() : topBoardItemList;
    }

    public List<NewsBean> getTopBoardTodoList() {
        return topBoardTodoList == null ? new ArrayList<>() : topBoardTodoList;
    }

    public void setTopBoardTodoList(List<NewsBean> topBoardTodoList) {
        this.topBoardTodoList = topBoardTodoList == null ? new ArrayList<>() : topBoardTodoList;
    }

    public List<NewsBean> getTzggList() {
        return tzggList == null ? new ArrayList<>() : tzggList;
    }

    public void setTzggList(List<NewsBean> tzggList) {
        this.tzggList = tzggList == null ? new ArrayList<>() : tzggList;
    }

    public List<HomeCardBean> getGlxtList() {
        return glxtList == null ? new ArrayList<>() : glxtList;
    }

    public void setGlxtList(List<HomeCardBean> glxtList) {
        this.glxtList = glxtList == null ? new ArrayList<>() : glxtList;
    }

    /**
     * Returns a new HomeKjyyBean when none was parsed, so a missing kjyy block shows up as an
     * empty bean rather than null.
     */
    public HomeKjyyBean getKjyyData() {
        return kjyyData == null ? new HomeKjyyBean() : kjyyData;
    }

    public void setKjyyData(HomeKjyyBean kjyyData) {
        this.kjyyData = kjyyData == null ? new HomeKjyyBean() : kjyyData;
    }

    public List<HomeSjkbBean> getSjkbList() {
        return sjkbList == null ? new ArrayList<>() : sjkbList;
    }

    public void setSjkbList(List<HomeSjkbBean> sjkbList) {
        this.sjkbList = sjkbList == null ? new ArrayList<>() : sjkbList;
    }

    public HomeDsjBean getDsjData() {
        return dsjData == null ? new HomeDsjBean() : dsjData;
    }

    public void setDsjData(HomeDsjBean dsjData) {
        this.dsjData = dsjData == null ? new HomeDsjBean() : dsjData;
    }

    public List<HomeKjyyRightBean> getBxxtList() {
        return bxxtList == null ? new ArrayList<>() : bxxtList;
    }

    public void setBxxtList(List<HomeKjyyRightBean> bxxtList) {
        this.bxxtList = bxxtList == null ? new ArrayList<>() : bxxtList;
    }
    public List<HomeXmtBean> getZsydList() {
        return zsydList == null ? new ArrayList<>() : zsydList;
    }

    public void setZsydList(List<HomeXmtBean> zsydList) {
        this.zsydList = zsydList == null ? new ArrayList<>() : zsydList;
    }

    public List<ModuleBean> getDhxyList() {
        return dhxyList == null ? new ArrayList<>() : dhxyList;
    }

    public void setDhxyList(List<ModuleBean> dhxyList) {
        this.dhxyList = dhxyList == null ? new ArrayList<>() : dhxyList;
    }


    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the wire format, not the declaration order: for example, bxxtList
     * follows newsList and hdfxBean follows dsjData. A null list is written as the count -1 and
     * comes back null from createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.role);
        // writeTypedList stores no class name per element, so the reader must use the matching
        // CREATOR: ModuleBean.CREATOR here.
        dest.writeTypedList(this.topBannerList);
        dest.writeTypedList(this.appList);
        dest.writeTypedList(this.ztfwList);
        dest.writeTypedList(this.yxjsList);
        dest.writeTypedList(this.midBannerList);
        // writeParcelable records the class name, so readParcelable can locate the creator through
        // ModuleBean's class loader, and it also accepts null.
        dest.writeParcelable(this.xxjj, flags);
        dest.writeTypedList(this.xmt);
        dest.writeTypedList(this.newsList);
        // bxxtList sits tenth in the sequence, between newsList and unread, and both readers
        // expect it there.
        dest.writeTypedList(this.bxxtList);
        dest.writeString(this.unread);
        dest.writeTypedList(this.recentList);
        dest.writeTypedList(this.topBoardItemList);
        dest.writeTypedList(this.topBoardTodoList);
        dest.writeTypedList(this.tzggList);
        dest.writeTypedList(this.glxtList);
        dest.writeParcelable(this.kjyyData, flags);
        dest.writeTypedList(this.sjkbList);
        dest.writeParcelable(this.dsjData, flags);
        // hdfxBean is written after dsjData, so a null hdfxBean is restored as null, not as the
        // default bean its setter would store.
        dest.writeParcelable(this.hdfxBean, flags);
        dest.writeTypedList(this.cgzsList);
        dest.writeTypedList(this.xyjzList);
        dest.writeTypedList(this.xydtList);
        dest.writeTypedList(this.zsydList);
        dest.writeTypedList(this.dhxyList);
    }

    /**
     * Refills an existing instance from a Parcel positioned at the start of a HomeXdBean record,
     * in the same sequence as the Parcel constructor. Values that were null when written come back
     * null, bypassing the setters' defaults.
     */
    public void readFromParcel(Parcel source) {
        this.role = source.readString();
        this.topBannerList = source.createTypedArrayList(ModuleBean.CREATOR);
        this.appList = source.createTypedArrayList(HomeCardBean.CREATOR);
        this.ztfwList = source.createTypedArrayList(ModuleBean.CREATOR);
        this.yxjsList = source.createTypedArrayList(ModuleBean.CREATOR);
        this.midBannerList = source.createTypedArrayList(ModuleBean.CREATOR);
        // The class loader lets readParcelable resolve the ModuleBean class name written by
        // writeParcelable.
        this.xxjj = source.readParcelable(ModuleBean.class.getClassLoader());
        this.xmt = source.createTypedArrayList(HomeXmtBean.CREATOR);
        this.newsList = source.createTypedArrayList(NewsBean.CREATOR);
        this.bxxtList = source.createTypedArrayList(HomeKjyyRightBean.CREATOR);
        this.unread = source.readString();
        this.recentList = source.createTypedArrayList(ModuleBean.CREATOR);
        this.topBoardItemList = source.createTypedArrayList(ModuleBean.CREATOR);
        this.topBoardTodoList = source.createTypedArrayList(NewsBean.CREATOR);
        this.tzggList = source.createTypedArrayList(NewsBean.CREATOR);
        this.glxtList = source.createTypedArrayList(HomeCardBean.CREATOR);
        this.kjyyData = source.readParcelable(HomeKjyyBean.class.getClassLoader());
        this.sjkbList = source.createTypedArrayList(HomeSjkbBean.CREATOR);
        this.dsjData = source.readParcelable(HomeDsjBean.class.getClassLoader());
        this.hdfxBean = source.readParcelable(HomeHdfxBean.class.getClassLoader());
        this.cgzsList = source.createTypedArrayList(NewsBean.CREATOR);
        this.xyjzList = source.createTypedArrayList(HomeXyjzBean.CREATOR);
        this.xydtList = source.createTypedArrayList(NewsBean.CREATOR);
        this.zsydList = source.createTypedArrayList(HomeXmtBean.CREATOR);
        this.dhxyList = source.createTypedArrayList(ModuleBean.CREATOR);
    }

    /**
     * Gson can build instances through this no-arg constructor. All fields start null until they
     * are parsed or set.
     */
    public HomeXdBean() {
    }

    /**
     * Reads the 25 values in exactly the sequence writeToParcel wrote them. One step out of place
     * shifts every later read onto the wrong type.
     */
    protected HomeXdBean(Parcel in) {
        this.role = in.readString();
        this.topBannerList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.appList = in.createTypedArrayList(HomeCardBean.CREATOR);
        this.ztfwList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.yxjsList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.midBannerList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.xxjj = in.readParcelable(ModuleBean.class.getClassLoader());
        this.xmt = in.createTypedArrayList(HomeXmtBean.CREATOR);
        this.newsList = in.createTypedArrayList(NewsBean.CREATOR);
        // bxxtList is read right after newsList, matching its position in writeToParcel.
        this.bxxtList = in.createTypedArrayList(HomeKjyyRightBean.CREATOR);
        this.unread = in.readString();
        this.recentList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.topBoardItemList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.topBoardTodoList = in.createTypedArrayList(NewsBean.CREATOR);
        this.tzggList = in.createTypedArrayList(NewsBean.CREATOR);
        this.glxtList = in.createTypedArrayList(HomeCardBean.CREATOR);
        this.kjyyData = in.readParcelable(HomeKjyyBean.class.getClassLoader());
        this.sjkbList = in.createTypedArrayList(HomeSjkbBean.CREATOR);
        this.dsjData = in.readParcelable(HomeDsjBean.class.getClassLoader());
        this.hdfxBean = in.readParcelable(HomeHdfxBean.class.getClassLoader());
        this.cgzsList = in.createTypedArrayList(NewsBean.CREATOR);
        this.xyjzList = in.createTypedArrayList(HomeXyjzBean.CREATOR);
        this.xydtList = in.createTypedArrayList(NewsBean.CREATOR);
        this.zsydList = in.createTypedArrayList(HomeXmtBean.CREATOR);
        this.dhxyList = in.createTypedArrayList(ModuleBean.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild instances. createFromParcel delegates to the
     * protected constructor, and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<HomeXdBean> CREATOR = new Parcelable.Creator<HomeXdBean>() {
        @Override
        public HomeXdBean createFromParcel(Parcel source) {
            return new HomeXdBean(source);
        }

        @Override
        public HomeXdBean[] newArray(int size) {
            return new HomeXdBean[size];
        }
    };
}
