/*
 * Carries the parameters of an outgoing request as one object that Gson turns into JSON, and that
 * can also be passed between Android components as a Parcelable. Callers fill fields through the
 * constructors or setters, and toString writes each field under its SerializedName key, so
 * renaming a Java field leaves the JSON unchanged but editing an annotation changes it. Most
 * string setters store "" in place of null, and most getters return "" for a null field, which
 * also covers nulls read back from a Parcel. writeToParcel, the Parcel constructor and
 * readFromParcel must list the same fields in the same order.
 */
package com.tortano.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.manager.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 请求加密参数
 */
public class RequestEncryptBean implements Parcelable {

    /**
     * Leaves every field at its declared default: page "1", pageSize "10", mobileType "android",
     * imei and sid set to the device id, and the lists empty.
     */
    public RequestEncryptBean() {
    }

    /**
     * Assigns the field directly and skips the null-to-"" step that setAccount applies, so a null
     * argument stays null in the field and only getAccount hides it.
     */
    public RequestEncryptBean(String account) {
        this.account = account;
    }

    /**
     * Direct assignment as well: a null password is stored as null, and the other fields keep
     * their defaults.
     */
    public RequestEncryptBean(String account, String password) {
        this.account = account;
        this.password = password;
    }

    /**
     * Assigns all six values directly, so any null here is stored as is.
     */
    public RequestEncryptBean(String account, String password, String lotnumber, String captchaoutput, String passtoken, String gentime) {
        this.account = account;
        this.password = password;
        this.lotnumber = lotnumber;
        this.captchaoutput = captchaoutput;
        this.passtoken = passtoken;
        this.gentime = gentime;
    }

    /**
     * Unlike most fields, isRecent, userId, orgCode and courseIds have no default, and their
     * accessors pass null through unchanged.
     */
    @SerializedName("is_recent")
    private String isRecent;

    public String getIsRecent() {
        return isRecent;
    }

    public void setIsRecent(String isRecent) {
        this.isRecent = isRecent;
    }

    @SerializedName("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @SerializedName("org_code")
    private String orgCode;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    @SerializedName("course_ids")
    private String courseIds;

    public String getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(String courseIds) {
        this.courseIds = courseIds;
    }

    /**
     * A primitive int, so it starts at 0 and can never be null in the JSON or in the Parcel.
     */
    @SerializedName("is_back")
    private int isBack;

    public int getIsBack() {
        return isBack;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    @SerializedName("lot_number")
    private String lotnumber = "";

    public String getLotnumber() {
        if (lotnumber == null) {
            return "";
        }
        return lotnumber;
    }

    public void setLotnumber(String lotnumber) {
        this.lotnumber = lotnumber == null ? "" : lotnumber;
    }

    @SerializedName("captcha_output")
    private String captchaoutput = "";

    public String getCaptchaoutput() {
        if (captchaoutput == null) {
            return "";
        }
        return captchaoutput;
    }

    public void setCaptchaoutput(String captchaoutput) {
        this.captchaoutput = captchaoutput == null ? "" : captchaoutput;
    }

    @SerializedName("pass_token")
    private String passtoken = "";

    public String getPasstoken() {
        if (passtoken == null) {
            return "";
        }
        return passtoken;
    }

    public void setPasstoken(String passtoken) {
        this.passtoken = passtoken == null ? "" : passtoken;
    }

    @SerializedName("gen_time")
    private String gentime = "";

    public String getGentime() {
        if (gentime == null) {
            return "";
        }
        return gentime;
    }

    public void setGentime(String gentime) {
        this.gentime = gentime == null ? "" : gentime;
    }

    @Override
    public String toString() {
        // Returns the JSON form of the whole object, not debug text, so changing this changes what
        // callers send. Null handling and other settings come from the Gson instance in GsonUtil.
        return GsonUtil.getGson().toJson(this);
    }

    @SerializedName("city")
    private String city = "";

    public String getCity() {
        if (city == null) {
            return "";
        }
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    @SerializedName("province")
    private String province = "";

    public String getProvince() {
        if (province == null) {
            return "";
        }
        return province;
    }

    public void setProvince(String province) {
        this.province = province == null ? "" : province;
    }

    @SerializedName("id")
    private String id;

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    @SerializedName("keyword")
    private String keyword;

    public String getKeyword() {
        if (keyword == null) {
            return "";
        }
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    /**
     * Starts as an empty list. setDelIds replaces the reference and keeps the caller's list, so
     * later changes to that list show up here.
     */
    @SerializedName("del_ids")
    private List<String> delIds = new ArrayList<>();

    public List<String> getDelIds() {
        return delIds;
    }

    public void setDelIds(List<String> delIds) {
        this.delIds = delIds;
    }

    @SerializedName("cid")
    private String cId = "";

    public String getcId() {
        if (cId == null) {
            return "";
        }
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId == null ? "" : cId;
    }

    /**
     * With these defaults, a bean whose paging was never set still serializes page "1" and
     * pageSize "10".
     */
    @SerializedName("page")
    private String page = "1";

    public String getPage() {
        if (page == null) {
            return "";
        }
        return page;
    }

    public void setPage(String page) {
        this.page = page == null ? "" : page;
    }

    @SerializedName("pageSize")
    private String pageSize = "10";

    public String getPageSize() {
        if (pageSize == null) {
            return "";
        }
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize == null ? "" : pageSize;
    }

    /**
     * The Java name differs from the JSON key: moduleId is written as app_id, and collectType
     * below is written as type.
     */
    @SerializedName("app_id")
    private String moduleId = "";

    public String getModuleId() {
        if (moduleId == null) {
            return "";
        }
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId == null ? "" : moduleId;
    }

    @SerializedName("type")
    private String collectType = "";

    public String getCollectType() {
        if (collectType == null) {
            return "";
        }
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType == null ? "" : collectType;
    }

    @SerializedName("name")
    private String name = "";

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    @SerializedName("url")
    private String url = "";

    public String getUrl() {
        if (url == null) {
            return "";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    @SerializedName("ids")
    private List<String> ids = new ArrayList<>();

    /**
     * When the field is null this returns a new empty list, so anything added to that returned
     * list is lost. Otherwise it returns the live list.
     */
    public List<String> getIds() {
        return ids == null ? new ArrayList<>() : ids;
    }

    /**
     * Appends instead of replacing: setIds("a") followed by setIds("b") leaves ["a", "b"].
     */
    public void setIds(String id) {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.add(id);
    }

    /**
     * Also appends, using addAll, so a null argument throws NullPointerException.
     */
    public void setIds(List<String> ids) {
        if (this.ids == null) {
            this.ids = new ArrayList<>();
        }
        this.ids.addAll(ids);
    }

    @SerializedName("words")
    private String words = "";

    public String getWords() {
        if (words == null) {
            return "";
        }
        return words;
    }

    public void setWords(String words) {
        this.words = words == null ? "" : words;
    }

    /**
     * Serialized as xgh. changeAccount below is serialized as acount.
     */
    @SerializedName("xgh")
    private String account = "";

    public String getAccount() {
        if (this.account == null) {
            return "";
        }
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    @SerializedName("acount")
    private String changeAccount = "";

    public String getChangeAccount() {
        if (changeAccount == null) {
            return "";
        }
        return changeAccount;
    }

    public void setChangeAccount(String changeAccount) {
        this.changeAccount = changeAccount == null ? "" : changeAccount;
    }

    @SerializedName("password")
    private String password = "";

    public String getPassword() {
        if (this.password == null) {
            return "";
        }
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    /**
     * Each new instance calls DataManager for the device id and stores it in both imei and sid.
     * The Parcel constructor then overwrites both with the values that were written.
     */
    @SerializedName("imei")
    private String imei = DataManager.getInstance().getDeviceId();

    public String getImei() {
        if (imei == null) {
            return "";
        }
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei == null ? "" : imei;
    }

    @SerializedName("sid")
    private String sid = DataManager.getInstance().getDeviceId();

    public String getSid() {
        if (this.sid == null) {
            return "";
        }
        return this.sid;
    }

    public void setSid(String sid) {
        this.sid = sid == null ? "" : sid;
    }


    @SerializedName("mobile_type")
    private String mobileType = "android";

    public String getMobileType() {
        if (mobileType == null) {
            return "";
        }
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType == null ? "" : mobileType;
    }

    @SerializedName("ticket")
    private String ticket = "";

    public String getTicket() {
        if (ticket == null) {
            return "";
        }
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket == null ? "" : ticket;
    }

    @SerializedName("token")
    private String token = "";

    public String getToken() {
        if (token == null) {
            // The getter writes "" back into the field when it finds null, so reading the token
            // can change state. setToken itself stores null unchanged.
            setToken("");
        }
        return token;

    }

    public void setToken(String token) {
        this.token = token;
    }

    @SerializedName("login_ticket")
    private String loginTicket = "";

    public String getLoginTicket() {
        if (loginTicket == null) {
            return "";
        }
        return loginTicket;
    }

    public void setLoginTicket(String loginTicket) {
        this.loginTicket = loginTicket == null ? "" : loginTicket;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added or moved must
     * change here, in readFromParcel and in writeToParcel together, or every later value shifts
     * into the wrong field.
     */
    protected RequestEncryptBean(Parcel in) {
        this.account = in.readString();
        this.changeAccount = in.readString();
        this.password = in.readString();
        this.imei = in.readString();
        this.sid = in.readString();
        this.mobileType = in.readString();
        this.ticket = in.readString();
        this.token = in.readString();
        this.loginTicket = in.readString();

        this.city = in.readString();
        this.province = in.readString();
        this.id = in.readString();
        this.keyword = in.readString();
        // createStringArrayList gives null if a null list was written. getIds covers that case,
        // but getDelIds returns the null as is.
        this.delIds = in.createStringArrayList();
        this.cId = in.readString();
        this.page = in.readString();
        this.pageSize = in.readString();
        this.moduleId = in.readString();
        this.collectType = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.ids = in.createStringArrayList();
        this.words = in.readString();

        this.lotnumber = in.readString();
        this.captchaoutput = in.readString();
        this.passtoken = in.readString();
        this.gentime = in.readString();

        this.orgCode = in.readString();
        this.courseIds = in.readString();
        this.isBack = in.readInt();
        this.userId = in.readString();
        this.isRecent = in.readString();
    }

    /**
     * Repeats the constructor's read sequence to refill an existing instance, so it must stay in
     * step with writeToParcel too.
     */
    public void readFromParcel(Parcel in) {
        this.account = in.readString();
        this.changeAccount = in.readString();
        this.password = in.readString();
        this.imei = in.readString();
        this.sid = in.readString();
        this.mobileType = in.readString();
        this.ticket = in.readString();
        this.token = in.readString();
        this.loginTicket = in.readString();

        this.city = in.readString();
        this.province = in.readString();
        this.id = in.readString();
        this.keyword = in.readString();
        this.delIds = in.createStringArrayList();
        this.cId = in.readString();
        this.page = in.readString();
        this.pageSize = in.readString();
        this.moduleId = in.readString();
        this.collectType = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.ids = in.createStringArrayList();
        this.words = in.readString();

        this.lotnumber = in.readString();
        this.captchaoutput = in.readString();
        this.passtoken = in.readString();
        this.gentime = in.readString();

        this.orgCode = in.readString();
        this.courseIds = in.readString();
        this.isBack = in.readInt();
        this.userId = in.readString();
        this.isRecent = in.readString();
    }

    /**
     * The sequence of writes is the wire format that both read paths depend on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.changeAccount);
        dest.writeString(this.password);
        dest.writeString(this.imei);
        dest.writeString(this.sid);
        dest.writeString(this.mobileType);
        dest.writeString(this.ticket);
        dest.writeString(this.token);
        dest.writeString(this.loginTicket);

        dest.writeString(this.city);
        dest.writeString(this.province);
        dest.writeString(this.id);
        dest.writeString(this.keyword);
        dest.writeStringList(this.delIds);
        dest.writeString(this.cId);
        dest.writeString(this.page);
        dest.writeString(this.pageSize);
        dest.writeString(this.moduleId);
        dest.writeString(this.collectType);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeStringList(this.ids);
        dest.writeString(this.words);

        dest.writeString(this.lotnumber);
        dest.writeString(this.captchaoutput);
        dest.writeString(this.passtoken);
        dest.writeString(this.gentime);

        dest.writeString(this.orgCode);
        dest.writeString(this.courseIds);
        // isBack is the only int, so it is written with writeInt and must be read with readInt at
        // the same position.
        dest.writeInt(this.isBack);
        dest.writeString(this.userId);
        dest.writeString(this.isRecent);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. It hands each Parcel to the
     * protected constructor.
     */
    public static final Creator<RequestEncryptBean> CREATOR = new Creator<RequestEncryptBean>() {
        @Override
        public RequestEncryptBean createFromParcel(Parcel source) {
            return new RequestEncryptBean(source);
        }

        @Override
        public RequestEncryptBean[] newArray(int size) {
            return new RequestEncryptBean[size];
        }
    };
}
