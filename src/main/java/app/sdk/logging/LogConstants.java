/*
 * Holds the shared, mutable settings for the two log streams, normal and optimized, plus helpers
 * that map a stream type to its interval, size limit, file prefix and zip folder.
 * SdkHelper.applyServerConfig writes the intervals, limits, enable flags and server time offset.
 * LogQueue and CpuMonitor read them when they start timers or check whether an upload is due.
 * Stream types are the ints 1 and 2. Each helper answers an unknown type with a default: the
 * normal default interval or size limit, an empty string, or false.
 */
package app.sdk.logging;

import android.text.TextUtils;

import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.IXUtil;

/**
 * 日志服务相关配置，上传时间，埋点code
 */

public class LogConstants {
    public static final String TAG = "IXLogConstant";
    /**
     * Both flags start enabled and are rewritten by SdkHelper.applyServerConfig.
     */
    public static boolean logEnabled = true;
    public static boolean eventEnabled = true;
    /**
     * These have the same values as LOG_TYPE_NORMAL and LOG_TYPE_OPTIMIZED; the helpers below
     * compare only against those two names.
     */
    public static int LOG_TYPE_FILE = 1;
    public static int LOG_TYPE_FILE_OPT = 2;
    /**
     * Zero means no upload has been recorded yet. The first isNeedUpload check therefore sees the
     * whole current epoch time as elapsed and reports the upload as due.
     */
    public static long lastNormalUploadTime = 0;
    public static long lastOptUploadTime = 0;
    public static final int MAX_RETRY_COUNT = 10;


    public static void setCustomLogPath(String customPath) {
        customLogPath = customPath;
    }
    /**
     * A custom path set through setCustomLogPath wins when non-empty. Null or empty falls back to
     * the app files folder plus /log_user/.
     */
    public static String getLogDir() {
        if (!TextUtils.isEmpty(customLogPath)) {
            return customLogPath;
        }
        return IXUtil.getFilesPath(IXCoolVideoSDK.getContext())+USER_LOG_DIR;
    }

    public final static String LOG_DIR = "/log/";
    public final static String ZIP_DIR = "/zip/";
    public final static String FILE_PREFIX = "android_";


    public final static String OPT_LOG_DIR = "/log_opt/";
    public final static String OPT_ZIP_DIR = "/zip_opt/";
    public final static String OPT_FILE_PREFIX = "android_opt_";
    public final static String USER_LOG_DIR = "/log_user/";
    public static String customLogPath = "";

    /**
     * 180000 ms, three minutes.
     */
    public static int DEFAULT_NORMAL_UPLOAD_INTERVAL = 3 * 60 * 1000;

    /**
     * 1048576 bytes.
     */
    public static int DEFAULT_NORMAL_SIZE_LIMIT = 1024 * 1024;

    public static int DEFAULT_EVENT_INTERVAL = 60 * 1000;

    /**
     * 2000 ms between CPU samples.
     */
    public static int DEFAULT_METRIC_COLLECT_PERIOD = 2000;

    public static int normalUploadIntervalMs = DEFAULT_NORMAL_UPLOAD_INTERVAL;

    /**
     * The optimized stream starts with the same 180000 ms as the normal one.
     */
    public static int optUploadIntervalMs = DEFAULT_NORMAL_UPLOAD_INTERVAL;

    public static int metricCollectIntervalMs = DEFAULT_METRIC_COLLECT_PERIOD;

    public static int normalSizeLimitBytes = DEFAULT_NORMAL_SIZE_LIMIT;

    public static int optSizeLimitBytes = DEFAULT_NORMAL_SIZE_LIMIT;

    /**
     * Server time minus local time, in ms. It stays 0 until a server config is applied, so
     * currentServerTime returns plain local time before then.
     */
    public static long serverTimeOffset;

    public static int LOG_TYPE_NORMAL = 1;
    public static int LOG_TYPE_OPTIMIZED = 2;

    // 埋点事件code
    public static int EVENT_CODE_1010 = 1010;
    public static int EVENT_CODE_1011 = 1011;
    public static int EVENT_CODE_1079 = 1079;
    public static int EVENT_CODE_1080 = 1080;
    public static int EVENT_CODE_1099 = 1099;
    public static int EVENT_CODE_1100 = 1100;
    public static int EVENT_CODE_1101 = 1101;
    public static int EVENT_CODE_1102 = 1102;
    public static int EVENT_CODE_1129 = 1129;
    public static int EVENT_CODE_1130 = 1130;
    public static int EVENT_CODE_1131 = 1131;
    public static int EVENT_CODE_1132 = 1132;
    public static int EVENT_CODE_1133 = 1133;
    public static int EVENT_CODE_1134 = 1134;
    public static int EVENT_CODE_1135 = 1135;
    public static int EVENT_CODE_1136 = 1136;
    public static int EVENT_CODE_1137 = 1137;
    public static int EVENT_CODE_1138 = 1138;
    public static int EVENT_CODE_1139 = 1139;
    public static int EVENT_CODE_1140 = 1140;
    public static int EVENT_CODE_1141 = 1141;
    public static int EVENT_CODE_1142 = 1142;
    public static int EVENT_CODE_1143 = 1143;
    public static int EVENT_CODE_1144 = 1144;
    public static int EVENT_CODE_1145 = 1145;
    public static int EVENT_CODE_1146 = 1146;
    public static int EVENT_CODE_1147 = 1147;
    public static int EVENT_CODE_1148 = 1148;
    public static int EVENT_CODE_2023 = 2023; // 当前cpu使用率
    public static int EVENT_CODE_2024 = 2024; // 总cpu使用率

    /**
     * 获取上传周期间隔
     */
    public static int getUploadInterval(int logType) {
        // For known types this returns the current, possibly server-set value, not the constant
        // default.
        if (logType == LOG_TYPE_NORMAL) {
            return normalUploadIntervalMs;
        } else if (logType == LOG_TYPE_OPTIMIZED) {
            return optUploadIntervalMs;
        }
        return DEFAULT_NORMAL_UPLOAD_INTERVAL;
    }

    public static String getZipDir(int logType) {
        if (logType == LOG_TYPE_NORMAL) {
            return ZIP_DIR;
        }else if (logType == LOG_TYPE_OPTIMIZED){
            return OPT_ZIP_DIR;
        }
        return "";
    }


    public static boolean isNeedUpload(int logType) {
        if (logType == LOG_TYPE_NORMAL) {
            // The 500 ms tolerance lets a timer tick that lands slightly early still count. With a
            // 180000 ms interval, 179600 ms since the last upload is due and 179000 ms is not; the
            // optimized branch below applies the same rule.
            long intervalTime = System.currentTimeMillis() - lastNormalUploadTime;
            IXLog.d(TAG, "isNeedUploadFile intervalTime: " + intervalTime);
            if (intervalTime < normalUploadIntervalMs - 500) {
                return false;
            }
            return true;
        } else if (logType == LOG_TYPE_OPTIMIZED) {
            long optIntervalTime = System.currentTimeMillis() - lastOptUploadTime;
            IXLog.d(TAG, "isNeedUploadFile optIntervalTime: " + optIntervalTime);
            if (optIntervalTime < optUploadIntervalMs - 500) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static long currentServerTime() {
        // Example: an offset of 2000 and a local clock of 10000 give 12000.
        return System.currentTimeMillis() + serverTimeOffset;
    }


    public static String getFilePrefix(int logType) {
        if (logType == LOG_TYPE_NORMAL) {
            return FILE_PREFIX;
        } else if (logType == LOG_TYPE_OPTIMIZED) {
            return OPT_FILE_PREFIX;
        }
        return "";
    }

    public static int  getSizeThreshold(int logType) {
        if (logType == LOG_TYPE_NORMAL) {
            return normalSizeLimitBytes;
        } else if (logType == LOG_TYPE_OPTIMIZED) {
            return optSizeLimitBytes;
        }
        return DEFAULT_NORMAL_SIZE_LIMIT;
    }
}
