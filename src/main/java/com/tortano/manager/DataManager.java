/*
 * Keeps the app's locally stored data in Hawk: the logged-in user, device id, system and app
 * settings, cached home and mine screens, search history, and access and error logs. Each kind of
 * data has its own key. The bean getters never return null: when nothing is stored, they create an
 * empty bean, store it and return it. Login state is copied into static fields. The constructor
 * loads them from the stored user bean, and setUserInfoData and clearUserInfo keep them in step,
 * so the static getters answer without reading storage. clearUserInfo logs out by wiping web data
 * and every Hawk entry, then returning to MainActivity.
 */
package com.tortano.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebStorage;

import com.just.agentweb.AgentWebConfig;
import com.orhanobut.hawk.Hawk;
import com.tortano.other.AppConfig;
import com.tortano.push.ali.ALiPushManager;
import com.tortano.ui.bean.home.HomeBean;
import com.tortano.ui.bean.mine.MineBean;
import com.tortano.ui.bean.home.AppSettingBean;
import com.tortano.ui.bean.sys.SystemInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoLogBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
    /**
     * Single instance, volatile so that the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private static volatile DataManager mDataManager;

    /**
     * Role codes held in roleType; USER_TYPE_DEFAULT is what clearUserInfo resets to and what
     * getRoleType returns for null.
     */
    public static final String USER_TYPE_TEACHER = "1";

    public static final String USER_TYPE_STUDENT = "2";

    public static final String USER_TYPE_FRIEND = "3";

    public static final String USER_TYPE_DEFAULT = "4";

    public static DataManager getInstance() {
        if (mDataManager == null) {
            synchronized (DataManager.class) {
                if (mDataManager == null) {
                    mDataManager = new DataManager();
                }
            }
        }
        return mDataManager;
    }

    private final String KEY_DEVICE_ID = "DATAMANAGER_KEY_DEVICE_ID";

    /**
     * 是否登录 账号 学生老师 用来获取数据缓存 token
     */
    private static boolean isLogin = false;
    /**
     * Static copies of the stored user's fields. They keep these defaults until the singleton is
     * first built, so the static getters report a logged-out user before getInstance has run.
     */
    private static String account = "0";
    private static String roleType = USER_TYPE_DEFAULT;
    private static String loginTicket = "";
    private static String tokenId = "";
    private static String deviceId = "";

    public static boolean isLogin() {
        return isLogin;
    }

    public static String getAccount() {
        // A stored bean may carry null fields, so each getter substitutes the same default that
        // clearUserInfo sets.
        return account == null ? "0" : account;
    }

    public static String getRoleType() {
        return roleType == null ? USER_TYPE_DEFAULT : roleType;
    }

    public static String getLoginTicket() {
        return loginTicket == null ? "" : loginTicket;
    }

    public static String getTokenId() {
        return tokenId == null ? "" : tokenId;
    }

    private DataManager() {
        // Hawk is set up here on first use, so ActivityManager must already hold the Application
        // before the first getInstance call.
        if (!Hawk.isBuilt()) {
            Hawk.init(ActivityManager.getInstance().getApplication())
                    .build();
        }
        // Each call reads the stored bean again; when none exists, the first call stores an empty
        // one, which also sets these fields through setUserInfoData.
        isLogin = getUserInfoData().isLogin();
        account = getUserInfoData().getAccount();
        roleType = getUserInfoData().getRoleType();
        loginTicket = getUserInfoData().getToken();
        tokenId = getUserInfoData().getTokenId();
        deviceId = getDeviceId();
    }

    /**
     * Updates the in-memory copy and persists it, so a later process start finds it in Hawk.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        Hawk.put(KEY_DEVICE_ID, deviceId);
    }

    /**
     * Looks first in memory, then in Hawk, then in the IMEI entry saved by SpUtils, and persists
     * whatever the last step finds; synchronized so that concurrent first calls do not race on the
     * static field. An empty result is stored as empty, and the lookup repeats on the next call.
     */
    public synchronized String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Hawk.get(KEY_DEVICE_ID, "");
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SpUtils.getString(SpUtils.SpConstant.FILE_SYS_INFO, SpUtils.SpConstant.KEY_STRING_IMEI);
            setDeviceId(deviceId);
        }
        return deviceId;
    }

    //用户数据
    private final String KEY_XD_USER_DATA = "DataManager_KEY_XD_USER_DATA";

    public void setUserInfoData(UserLoginBean userLoginBean) {
        // The bean, null included, is stored before branching; for null, clearUserInfo then
        // deletes every Hawk key anyway, resets login state and opens MainActivity.
        Hawk.put(KEY_XD_USER_DATA, userLoginBean);
        if (userLoginBean == null) {
            clearUserInfo();
        } else {
            isLogin = userLoginBean.isLogin();
            account = userLoginBean.getAccount();
            roleType = userLoginBean.getRoleType();
            // The token fields are read back from storage, which now holds userLoginBean, so they
            // match the fields set just above.
            loginTicket = getUserInfoData().getToken();
            tokenId = getUserInfoData().getTokenId();
        }
    }

    public UserLoginBean getUserInfoData() {
        UserLoginBean userBaseBean = Hawk.get(KEY_XD_USER_DATA);
        // A missing user bean is replaced by an empty one and stored, which also resets the static
        // login fields from it.
        if (userBaseBean == null) {
            userBaseBean = new UserLoginBean();
            setUserInfoData(userBaseBean);
        }
        return userBaseBean;
    }

    /** 首页(旧版)读取的用户数据，与 KEY_XD_USER_DATA 同源 */
    public UserLoginBean getHomeXdData() {
        return getUserInfoData();
    }

    //设备配置数据
    private final String KEY_SYS_SETTING_DATA = "DataManager_KEY_SYS_SETTING_DATA";

    public void setSysInfoData(SystemInfoBean systemInfoData) {
        // Null becomes an empty bean, so this key never stores null and getSysInfoData always has
        // a bean to return; the home, mine and app-setting setters follow the same rule.
        if (systemInfoData == null) {
            systemInfoData = new SystemInfoBean();
        }
        Hawk.put(KEY_SYS_SETTING_DATA, systemInfoData);
    }

    public SystemInfoBean getSysInfoData() {
        SystemInfoBean systemInfoData = Hawk.get(KEY_SYS_SETTING_DATA);
        if (systemInfoData == null) {
            systemInfoData = new SystemInfoBean();
            setSysInfoData(systemInfoData);
        }
        return systemInfoData;
    }

    //上传用户日志
    private final String KEY_UPLOAD_ACCESS_APPLICATION = "DataManager_KEY_UPLOAD_ACCESS_APPLICATION";

    public void setUploadAccessApplicationLog(UploadAppInfoLogBean uploadAppInfoLog) {
        UploadAppInfoBean accessLog = getUploadAccessApplicationLog();
        // Move-to-front: the first entry equal to the new one is removed, then the new one is
        // inserted at index 0. For example, log [A, B, C] plus B gives [B, A, C]. The list has no
        // size limit.
        for (int i = 0; i < accessLog.getLog().size(); i++) {
            if (accessLog.getLog().get(i).equals(uploadAppInfoLog)) {
                accessLog.getLog().remove(i);
                break;
            }
        }
        accessLog.getLog().add(0, uploadAppInfoLog);
        // The whole bean, header fields and log together, is rewritten under the one key.
        Hawk.put(KEY_UPLOAD_ACCESS_APPLICATION, accessLog);
    }

    public UploadAppInfoBean getUploadAccessApplicationLog() {
        UploadAppInfoBean model = Hawk.get(KEY_UPLOAD_ACCESS_APPLICATION);
        // The header fields are captured once, when the entry is first created, and stay until
        // clearUploadAccessApplicationLog deletes the key. The empty list lets
        // setUploadAccessApplicationLog add entries without a null check.
        if (model == null) {
            model = new UploadAppInfoBean();
            model.setAppVersion(AppConfig.getVersionName());
            model.setDeviceId(getDeviceId());
            model.setDeviceType("android");
            model.setSysVersion(AppConfig.getDeviceModel());
            model.setLog(new ArrayList<>());
            Hawk.put(KEY_UPLOAD_ACCESS_APPLICATION, model);
        }
        return model;
    }

    public void clearUploadAccessApplicationLog() {
        // The next getUploadAccessApplicationLog call rebuilds the header with the current app
        // version and device id.
        Hawk.delete(KEY_UPLOAD_ACCESS_APPLICATION);
    }

    //错误日志
    private final String KEY_ERROR_LOG = "DataManager_KEY_ERROR_LOG";

    public void setErrorLog(UploadErrorBean uploadErrorBean) {
        List<UploadErrorBean> list = getErrorLog();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Same move-to-front rule as the access log, relying on UploadErrorBean.equals.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(uploadErrorBean)) {
                list.remove(i);
                break;
            }
        }
        list.add(0, uploadErrorBean);
        Hawk.put(KEY_ERROR_LOG, list);
    }

    public List<UploadErrorBean> getErrorLog() {
        List<UploadErrorBean> list = Hawk.get(KEY_ERROR_LOG);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Replaces the stored list as a whole, bypassing the move-to-front rule of setErrorLog.
     */
    public void setErrorLogList(List<UploadErrorBean> list) {
        Hawk.put(KEY_ERROR_LOG, list);
    }

    private final String KEY_HOME_DATA = "DataManager_KEY_HOME_DATA";

    public void setHomeData(HomeBean homeData) {
        if (homeData == null) {
            homeData = new HomeBean();
        }
        Hawk.put(KEY_HOME_DATA, homeData);
    }

    public HomeBean getHomeData() {
        HomeBean homeData = Hawk.get(KEY_HOME_DATA);
        if (homeData == null) {
            homeData = new HomeBean();
            setHomeData(homeData);
        }
        return homeData;
    }

    private final String KEY_MINE_DATA = "DataManager_KEY_MINE_DATA";

    public void setMineData(MineBean mineData) {
        if (mineData == null) {
            mineData = new MineBean();
        }
        Hawk.put(KEY_MINE_DATA, mineData);
    }

    public MineBean getMineData() {
        MineBean mineData = Hawk.get(KEY_MINE_DATA);
        if (mineData == null) {
            mineData = new MineBean();
            setMineData(mineData);
        }
        return mineData;
    }

    private final String KEY_HOME_SEARCH_HISTORY = "DataManager_KEY_HOME_SEARCH_HISTORY";

    public void setSearchHistory(String keyword) {
        List<String> historyList = getSearchHistory();
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // Move-to-front for keywords: history ["a", "b"] plus "b" gives ["b", "a"]. Comparison is
        // exact and case-sensitive, and the list is never trimmed.
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).equals(keyword)) {
                historyList.remove(i);
                break;
            }
        }
        historyList.add(0, keyword);
        Hawk.put(KEY_HOME_SEARCH_HISTORY, historyList);
    }

    public List<String> getSearchHistory() {
        // Unlike the bean getters, an empty result is not stored, so nothing is written until the
        // first search.
        List<String> result = Hawk.get(KEY_HOME_SEARCH_HISTORY);
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public void clearSearchHistory() {
        Hawk.delete(KEY_HOME_SEARCH_HISTORY);
    }

    public void clearUserInfo() {
        // Web cookies, the web cache and WebStorage are cleared first, so web pages lose their
        // session together with the local data.
        AgentWebConfig.removeSessionCookies(); // 移除 cookie
        AgentWebConfig.removeExpiredCookies(); // 移除过期cookie
        AgentWebConfig.clearDiskCache(ActivityManager.getInstance().getApplication()); // 清除网页缓存
        AgentWebConfig.removeAllCookies();
        WebStorage.getInstance().deleteAllData();
        // Deletes every Hawk key, not only user data: device id, settings, cached screens, history
        // and logs all go. The static deviceId keeps its value, so getDeviceId returns it without
        // writing it back to Hawk.
        Hawk.deleteAll();
        // Resets the static copies to the same defaults their getters use.
        isLogin = false;
        account = "0";
        roleType = USER_TYPE_DEFAULT;
        loginTicket = "";
        tokenId = "";
        if (AppConfig.isALiPushEnable()) {
            ALiPushManager.getInstance().deleteAlias();
        }
        ALiPushManager.getInstance().deleteAlias();
        // Needs a top activity; MainActivity is started from it after the data is gone.
        Intent intent = new Intent(ActivityManager.getInstance().getTopActivity(), MainActivity.class);
        ActivityManager.getInstance().getTopActivity().startActivity(intent);
    }

    private final String KEY_APP_SETTING_DATA = "DataManager_KEY_APP_SETTING_DATA";

    public void setAppSettingData(AppSettingBean appSettingData) {
        if (appSettingData == null) {
            appSettingData = new AppSettingBean();
        }
        Hawk.put(KEY_APP_SETTING_DATA, appSettingData);
    }

    public AppSettingBean getAppSettingData() {
        // Same create-and-store default as the other bean getters.
        AppSettingBean appSettingData = Hawk.get(KEY_APP_SETTING_DATA);
        if (appSettingData == null) {
            appSettingData = new AppSettingBean();
            setAppSettingData(appSettingData);
        }
        return appSettingData;
    }
}
