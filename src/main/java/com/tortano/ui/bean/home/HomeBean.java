/*
 * Gathers a teacher flag and twelve nested beans and lists that Gson fills from one JSON object.
 * Each object getter returns a new empty bean or list when its field is null, but does not store
 * it, so changes made to such a default are lost. Setters store their argument as given, including
 * null. writeToParcel and the Parcel constructor cover all thirteen fields in one fixed order that
 * both must keep.
 */
package com.tortano.ui.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.course.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的主页字段
 */
public class HomeBean implements Parcelable {

    /**
     * 是否是老师
     */
    private boolean isTeacher;

    /**
     * Despite its name this holds one MsgBean, not a list; bulletinList, midPartList, dealList and
     * courseList are also single beans.
     */
    private MsgBean msgList;

    private List<BannerBean> bannerList;

    private List<ModuleBean> moduleList;

    private List<ListBean> moreList;

    private BulletinBean bulletinList;

    private MidPartBean midPartList;

    private DealBean dealList;

    /**
     * teacherList, moduleList and commonList all hold ModuleBean and are rebuilt with the same
     * ModuleBean.CREATOR.
     */
    private List<ModuleBean> teacherList;

    private VersionInfoBean versionInfo;

    private UserBean user;

    private CourseBean courseList;

    private List<ModuleBean> commonList;

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        // Stores the flag that isTeacher reports; it is parcelled as a single byte, 1 for true and
        // 0 for false.
        isTeacher = teacher;
    }

    public MsgBean getMsgList() {
        // Returns a new MsgBean whenever the field is null, so values set on that default do not
        // persist.
        return msgList != null ? msgList : new MsgBean();
    }

    public void setMsgList(MsgBean msgList) {
        this.msgList = msgList;
    }

    public List<BannerBean> getBannerList() {
        // A null list gives a new unstored empty list; use setBannerList to attach a list that
        // keeps its changes.
        return bannerList == null ? new ArrayList<>() : bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ModuleBean> getModuleList() {
        return moduleList == null ? new ArrayList<>() : moduleList;

    }

    public void setModuleList(List<ModuleBean> moduleList) {
        this.moduleList = moduleList;
    }

    public List<ListBean> getMoreList() {
        return moreList == null ? new ArrayList<>() : moreList;

    }

    public void setMoreList(List<ListBean> moreList) {
        this.moreList = moreList;
    }

    public BulletinBean getBulletinList() {
        return bulletinList == null ? new BulletinBean() : bulletinList;
    }

    public void setBulletinList(BulletinBean bulletinList) {
        this.bulletinList = bulletinList;
    }

    public MidPartBean getMidPartList() {
        return midPartList == null ? new MidPartBean() : midPartList;
    }

    public void setMidPartList(MidPartBean midPartList) {
        this.midPartList = midPartList;
    }

    public DealBean getDealList() {
        return dealList == null ? new DealBean() : dealList;
    }

    public void setDealList(DealBean dealList) {
        this.dealList = dealList;
    }

    public List<ModuleBean> getTeacherList() {
        return teacherList == null ? new ArrayList<>() : teacherList;

    }

    public void setTeacherList(List<ModuleBean> teacherList) {
        this.teacherList = teacherList;
    }

    public VersionInfoBean getVersionInfo() {
        return versionInfo == null ? new VersionInfoBean() : versionInfo;
    }

    public void setVersionInfo(VersionInfoBean versionInfo) {
        this.versionInfo = versionInfo;
    }

    public UserBean getUser() {
        return user == null ? new UserBean() : user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public CourseBean getCourseList() {
        return courseList == null ? new CourseBean() : courseList;
    }

    public void setCourseList(CourseBean courseList) {
        this.courseList = courseList;
    }

    public List<ModuleBean> getCommonList() {
        return commonList == null ? new ArrayList<>() : commonList;

    }

    public void setCommonList(List<ModuleBean> commonList) {
        this.commonList = commonList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is one byte, one Parcelable, three typed lists, three Parcelables, one
     * typed list, three Parcelables and a final typed list. HomeBean(Parcel) must read in exactly
     * this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isTeacher ? (byte) 1 : (byte) 0);
        // writeParcelable writes a null marker for a null bean, so unset nested beans come back
        // null, not as the empty beans the getters supply.
        dest.writeParcelable(this.msgList, flags);
        dest.writeTypedList(this.bannerList);
        dest.writeTypedList(this.moduleList);
        dest.writeTypedList(this.moreList);
        dest.writeParcelable(this.bulletinList, flags);
        dest.writeParcelable(this.midPartList, flags);
        dest.writeParcelable(this.dealList, flags);
        dest.writeTypedList(this.teacherList);
        dest.writeParcelable(this.versionInfo, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.courseList, flags);
        dest.writeTypedList(this.commonList);
    }

    public HomeBean() {
    }

    /**
     * Each readParcelable call needs a class loader that can load the nested type, while
     * createTypedArrayList takes the element CREATOR instead.
     */
    protected HomeBean(Parcel in) {
        this.isTeacher = in.readByte() != 0;
        this.msgList = in.readParcelable(MsgBean.class.getClassLoader());
        this.bannerList = in.createTypedArrayList(BannerBean.CREATOR);
        this.moduleList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.moreList = in.createTypedArrayList(ListBean.CREATOR);
        this.bulletinList = in.readParcelable(BulletinBean.class.getClassLoader());
        this.midPartList = in.readParcelable(MidPartBean.class.getClassLoader());
        this.dealList = in.readParcelable(DealBean.class.getClassLoader());
        this.teacherList = in.createTypedArrayList(ModuleBean.CREATOR);
        this.versionInfo = in.readParcelable(VersionInfoBean.class.getClassLoader());
        this.user = in.readParcelable(UserBean.class.getClassLoader());
        this.courseList = in.readParcelable(CourseBean.class.getClassLoader());
        this.commonList = in.createTypedArrayList(ModuleBean.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild a HomeBean, for example when it is read back from an
     * Intent or Bundle.
     */
    public static final Creator<HomeBean> CREATOR = new Creator<HomeBean>() {
        @Override
        public HomeBean createFromParcel(Parcel source) {
            return new HomeBean(source);
        }

        @Override
        public HomeBean[] newArray(int size) {
            return new HomeBean[size];
        }
    };
}
