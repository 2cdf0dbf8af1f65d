/*
 * Holds the SDK's shared constants: result codes, default capture settings, reason and audio-route
 * codes, and the string keys used for log entries. It also keeps the app id and app sign as
 * mutable static state. Their setters pass each new value on to ApiConstants, so the HTTP layer
 * sees the same values. The static log_* fields hold context for log records and are filled in by
 * other code, for example IXCoolVideoSDK's init and setContext.
 */
package com.iflytek.xrtcsdk.basic;

import app.network.http.ApiConstants;

public class IXConstant {


    public static final int CODE_SUCCESS = 0;

    public static final int CODE_FAIL = -1;

    public static final int DEFAULT_CAPTURE_WIDTH = 720;

    public static final int DEFAULT_CAPTURE_HEIGHT = 1280;

    public static final int DEFAULT_CAPTURE_INTERVAL = 100;

    public static final int DEFAULT_CAPTURE_VIDEO_RESOLUTION_MODE = 0;

    public static final int DEFAULT_CAPTURE_VIDEO_RESOLUTION = 112;

    public static final int DEFAULT_CAPTURE_VIDEO_FPS = 10;

    public static final int REASON_USER_STOP = 0;

    public static final int REASON_OTHER_USE = 1;

    public static final int IV_AUDIO_ROUTE_SPEAKER = 0;

    public static final int IV_AUDIO_ROUTE_EARPIECE = 1;

    public static final int REASON_NO_CAPTURE_PERMISSION = -1308;

    /**
     * Empty until a setSdkAppId overload runs. Writing this public field directly skips the call
     * to ApiConstants that the setters make.
     */
    public static String mSdkAppId = "";

    /**
     * Empty until setSdkAppSign runs. Writing it directly leaves ApiConstants' token unchanged.
     */
    public static String mSdkAppSign = "";

    public static String getSdkAppId() {
        return mSdkAppId;
    }

    public static String getSdkAppSign() {
        return mSdkAppSign;
    }

    public static void setSdkAppId(String sdkAppId) {
        IXConstant.mSdkAppId = sdkAppId;
        // Forwards the same string, so getSdkAppId and ApiConstants stay in step.
        ApiConstants.setAppKey(IXConstant.mSdkAppId);
    }

    public static void setSdkAppId(int sdkAppId) {
        // Stores the decimal text, e.g. 1400 becomes "1400", but passes the original int to
        // ApiConstants' int overload.
        IXConstant.mSdkAppId = String.valueOf(sdkAppId);
        ApiConstants.setAppKey(sdkAppId);
    }

    public static void setSdkAppSign(String sdkAppSign) {
        IXConstant.mSdkAppSign = sdkAppSign;
        // Forwards the sign to ApiConstants as its token.
        ApiConstants.setToken(mSdkAppSign);
    }

    /**
     * These log_* values are all empty or fixed at first. IXCoolVideoSDK writes log_uuid (from the
     * deviceId or the device's android_id) and log_sys (from Build.VERSION.RELEASE).
     */
    public static String log_version = "";

    public static String log_platform = "Android";

    public static String log_sdkType = "Native SDK";

    public static String log_uid = "";

    public static String log_mid = "";

    public static String log_rid = "";

    public static String log_uuid = "";

    public static String log_sys = "";

    /**
     * Both flags start false; nothing in this class changes them.
     */
    public static boolean extra_hardEncode = false;

    public static boolean extra_hardDecode = false;

    /**
     * Fixed key strings, kept in one place so every writer of a log entry uses the same names.
     */
    public static final String LOG_POINT = "POINT";

    public static final String KEY_T = "t";

    public static final String KEY_APP = "app";

    public static final String KEY_UID = "uid";

    public static final String KEY_OSNAME = "osName";

    public static final String KEY_OSVERSION = "osVersion";

    public static final String KEY_DEVICE = "device";

    public static final String KEY_NETTYPE = "netType";

    public static final String KEY_VERSION = "version";

    public static final String KEY_MID = "mid";

    public static final String KEY_RID = "rid";

    public static final String KEY_C = "c";

    public static final String KEY_V = "v";

    public static final String KEY_TIME = "time";

    public static final String KEY_SDK = "sdk";

    public static final String KEY_CODEC = "codec";

    public static final String KEY_TYPE = "type";


    // key-value额外数据
    public static final String KEY_USERDATA = "userData";

    //VideoResolution 枚举值
    public static final String EXTRA_VIDEO_RESOLUTION_MODE = "video_resolution_mode";

    /**
     * These keys pair with the DEFAULT_CAPTURE_VIDEO_* values declared above.
     */
    public static final String EXTRA_VIDEO_RESOLUTION = "video_resolution";

    public static final String EXTRA_VIDEO_FPS = "video_fps";


}
