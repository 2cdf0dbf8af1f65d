/*
 * Holds the server path constants and assembles base and socket URLs from addresses configured on
 * IXCoolVideoSDK. getHttpUrl prefers a full server URL; otherwise it joins the host and port from
 * getMeetingHost and getMeetingPort. Each of those falls back to its default constant when nothing
 * is configured. The two media URL builders differ only in scheme, and both return an empty string
 * unless given a non-empty IP and port. SdkHelper.parseMediaUrl chooses between them.
 */
package app.sdk;

import android.text.TextUtils;

import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;
import com.iflytek.xrtcsdk.basic.log.IXLog;

/**
 * url常量
 */
public class UrlConstants {
    public static final String TAG = "IXUrlConstant";

    /**
     * 会议服务器默认IP和端口号
     */
    public static final String DEFAULT_HOST = "";
    public static final String DEFAULT_PORT = "";

    // 所有的相对url
    public static String CONFIG_PATH = "/api/v1/app/config/get" ;
    /**
     * These paths are public and not final, so any code can reassign them at run time. Each holds
     * only a path starting with a slash, with no scheme or host.
     */
    public static String USER_PATH = "/api/v1/ucenter/user" ;
    public static String MEETINGS_PATH = "/api/meeting/v1/meetings" ;
    public static String LOGIN_PATH = "/api/v1/ucenter/auth/login" ;
    public static String ACCOUNT_PATH= "/api/v1/ucenter/account" ;
    public static String FACE_REGISTER_PATH = "/api/ums/v1/user/face/register" ;
    public static String FACE_LOGIN_PATH = "/api/ums/v1/user/face/login" ;
    public static String CONFERENCE_JOIN_PATH= "/api/iflyco/v1/conference/join" ;
    public static String CONFERENCE_CANCEL_PATH = "/api/iflyco/v1/conference/cancel";
    public static String MY_CONFERENCE_PATH = "/api/iflyco/v1/conference/my-conference";
    public static String SCHEDULE_LIMIT_PATH = "/api/iflyco/v1/conference/schedule-limit";
    public static String CONFERENCE_START_PATH = "/api/iflyco/v1/conference/start";
    public static String CONFERENCE_FINISH_PATH = "/api/iflyco/v1/conference/finish";
    public static String OPEN_VIDEO_PATH = "/api/iflyco/v1/conference/open-video";
    public static String CLOSE_VIDEO_PATH = "/api/iflyco/v1/conference/close-video";
    public static String OPEN_SCREEN_PATH = "/api/iflyco/v1/conference/open-screen";
    public static String CLOSE_SCREEN_PATH =  "/api/iflyco/v1/conference/close-screen";
    public static String CONFERENCE_MEMBER_PATH = "/api/iflyco/v1/conference/member" ;
    public static String SETTING_ALL_PATH = "/api/iflyco/v1/setting/all";
    public static String LOG_COLLECT_FILE_PATH = "/api/v1/logging/collect/file";
    public static String LOG_COLLECT_EVENT_PATH = "/api/v1/logging/collect/file/event";
    public static String APP_VERSION_PATH = "/api/app/v1/application/version";
    public static String XSIGO_USERS_PATH = "/api/v1/xsigo/users";
    public static String DISPATCH_PATH = "/api/v1/dispatch/get-can-use";

    /**
     * HTTP base URL，优先使用设置的服务地址，否则使用IP和端口拼接
     * @return url
     */
    public static String getHttpUrl() {
        // A configured server URL is returned unchanged, with no scheme or port added, so it must
        // already be a complete base URL.
        String domain = IXCoolVideoSDK.getServerUrl();
        if (!TextUtils.isEmpty(domain)) {
            IXLog.d(TAG, "getHttpUrl serverUrl: " + domain);
            return domain;
        }
        String baseUrl = "http://" + getMeetingHost() + ":" + getMeetingPort();
        IXLog.d(TAG, "getHttpUrl httpUrl: " + baseUrl);
        return baseUrl;
    }


    /**
     * 获取会议服务器IP
     *
     * @return 用户设置的IP，未设置时为默认值
     */
    public static String getMeetingHost() {
        // Each call reads the configured IP afresh and logs it at info level, so a changed SDK
        // setting is used on the next call.
        String userSetIp = IXCoolVideoSDK.getMeetingServerIp();
        IXLog.i(TAG, "getMeetingServerIp userSetIp: " + userSetIp);
        if (!TextUtils.isEmpty(userSetIp)) {
            return userSetIp;
        }
        return DEFAULT_HOST;
    }

    public static String getMeetingPort() {
        // Mirrors getMeetingHost for the port and falls back to DEFAULT_PORT when no port is
        // configured.
        String userSetPort = IXCoolVideoSDK.getMeetingServerPort();
        IXLog.i(TAG, "getMeetingServerPort: "+userSetPort);
        if (!TextUtils.isEmpty(userSetPort)) {
            return userSetPort;
        }
        return DEFAULT_PORT;
    }

    /**
     * 获取wss媒体服务器地址
     *
     * @param ip   ip
     * @param port 端口
     * @return url
     */
    public static String getWssMediaUrl(String ip, String port) {
        IXLog.d(TAG, "getWSSMediaUrl ip:%s, port:%s ", ip, port);
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
            return "wss://" + ip + ":" + port + "/xsigo";
        } else {
            IXLog.e(TAG, "getWSSMediaUrl: ip or port is empty");
            return "";
        }
    }

    /**
     * 获取普通媒体服务器地址
     *
     * @param ip   ip
     * @param port 端口
     * @return url
     */
    public static String getMediaUrl(String ip, String port) {
        IXLog.d(TAG, "getMediaUrl ip:%s, port:%s ", ip, port);
        // Same rule as getWssMediaUrl but with the ws scheme. Callers must treat an empty result
        // as having no usable address.
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
            return "ws://" + ip + ":" + port + "/xsigo";
        } else {
            IXLog.e(TAG, "getMediaUrl: ip or port is empty");
            return "";
        }
    }

}
