/*
 * Static front end for the general log type. init builds a LogQueue for the normal type and starts
 * its worker, and each level method turns tag and message into a one-line JSON string with
 * buildMessage and enqueues it as a LogRecord. A record is enqueued only after init has run, while
 * the enabled flag is set and, for the ...If variants, when explicit is true. Timer, flush and
 * release calls are passed to the same LogQueue when it exists.
 */
package app.sdk.logging;

import android.util.Log;

import com.iflytek.xrtcsdk.basic.IXConstant;
import com.iflytek.xrtcsdk.basic.log.IXLog;

import org.json.JSONObject;

public class XRecordLog {
    public static final String RECORD_TAG = "XRecordLog";
    /**
     * Null until init; every recording method checks it and does nothing while it is null.
     */
    public static LogQueue writer;

    /**
     * Set by enable and disable under the class lock; checked by every recording method.
     */
    public static Boolean enabled = true;

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_ASSERT = 5;
    /**
     * logByLevel has no case for -1, so a crash level passed there is recorded as an error.
     */
    public static final int LEVEL_CRASH = -1;

    /**************************************************************
     *功能:  初始化日志记录模块
     *@param    logDir - 日志的完整文件夹路径
     *@param uploadCallback - 日志上传接口
     **************************************************************/
    public static void init(String logDir, UploadCallback uploadCallback) {
        // Calling init again replaces writer with a new LogQueue and worker.
        IXLog.i(RECORD_TAG, "init LOG_COMMON logDir: " + logDir);

        writer = new LogQueue(LogConstants.LOG_TYPE_NORMAL, logDir, uploadCallback);
        writer.startWorker();
    }

    /**************************************************************
     *功能:  释放资源
     **************************************************************/
    public static void release() {
        IXLog.d(RECORD_TAG, "release");
        if (writer != null) {
            // writer stays set afterwards, so later log calls still enqueue.
            writer.forceUpload();
        }
    }

    /**************************************************************
     *功能:  启动log打印
     **************************************************************/
    public static synchronized void enable() {
        enabled = true;
    }

    /**************************************************************
     *功能:  停止log打印
     **************************************************************/
    public static synchronized void disable() {
        enabled = false;
    }

    /**************************************************************
     *功能:  启动上传定时器
     **************************************************************/
    public static void pauseLogs() {
        // Starts the writer's upload timer.
        if (writer != null) {
            writer.startUploadTimer();
        }
    }

    /**************************************************************
     *功能:  停止上传定时器
     **************************************************************/
    public static void resumeLogs() {
        // Stops the writer's upload timer.
        if (writer != null) {
            writer.stopUploadTimer();
        }
    }

    /**************************************************************
     *功能:  上传已存储的日志
     **************************************************************/
    public static void flushLogs() {
        if (writer != null) {
            writer.uploadPendingLogs();
        }
    }

    public static void reportCrash(String tag, String msg) {
        // Printed to logcat before the checks, so it appears even when recording is disabled or
        // init has not run.
        Log.e(tag, msg);

        if (writer != null && enabled) {
            LogRecord r = new LogRecord(LogLevel.CRASH, buildMessage(LEVEL_CRASH, tag, msg));
            writer.enqueue(r);
        }
    }

    public static void assertLog(String tag, String msg) {
        Log.e(tag, msg);

        if (writer != null && enabled) {
            LogRecord r = new LogRecord(LogLevel.ASSERT, buildMessage(LEVEL_ASSERT, tag, msg));
            writer.enqueue(r);
        }
    }

    public static void error(String tag, String msg) {
        // Same as errorIf with explicit set to true.
        errorIf(tag, msg, true);
    }

    public static void errorIf(String tag, String msg, boolean explicit) {
        if (writer != null && enabled && explicit == true) {
            LogRecord r = new LogRecord(LogLevel.ERROR, buildMessage(LEVEL_ERROR, tag, msg));
            writer.enqueue(r);
        }
    }

    public static void warn(String tag, String msg) {
        warnIf(tag, msg, true);
    }

    public static void warnIf(String tag, String msg, boolean explicit) {
        if (writer != null && enabled && explicit == true) {
            LogRecord r = new LogRecord(LogLevel.WARN, buildMessage(LEVEL_WARN, tag, msg));
            writer.enqueue(r);
        }
    }

    public static void info(String tag, String msg) {
        infoIf(tag, msg, true);
    }

    public static void infoIf(String tag, String msg, boolean explicit) {
        if (writer != null && enabled && explicit == true) {
            LogRecord r = new LogRecord(LogLevel.INFO, buildMessage(LEVEL_INFO, tag, msg));
            writer.enqueue(r);
        }
    }

    public static void debug(String tag, String msg) {
        debugIf(tag, msg, true);
    }

    public static void debugIf(String tag, String msg, boolean explicit) {
        if (writer != null && enabled && explicit == true) {
            LogRecord r = new LogRecord(LogLevel.DEBUG, buildMessage(LEVEL_DEBUG, tag, msg));
            writer.enqueue(r);
        }
    }

    public static void verbose(String tag, String msg) {
        // Passes false as explicit, so nothing is enqueued on this path; only verboseIf(tag, msg,
        // true) records a verbose entry.
        verboseIf(tag, msg, false);
    }

    public static void verboseIf(String tag, String msg, boolean explicit) {
        if (writer != null && enabled && explicit == true) {
            LogRecord r = new LogRecord(LogLevel.VERBOSE, buildMessage(LEVEL_VERBOSE, tag, msg));
            writer.enqueue(r);
        }
    }

    //原始日志
    public static String buildMessage(int level, String module, String msg) {
        // Combines the shared identity fields with module, msg, the level as a string, the current
        // millis and an empty extra; for info, level appears as "2". On any exception this logs
        // and returns "", which callers still enqueue.
        try {
            JSONObject jsObj = new JSONObject();
            jsObj.put("app", IXConstant.mSdkAppId);
            jsObj.put("uid", IXConstant.log_uid);
            jsObj.put("rid", IXConstant.log_rid);

            jsObj.put("module", module);
            jsObj.put("msg", msg);
            jsObj.put("level", level + "");
            jsObj.put("version", IXConstant.log_version);
            jsObj.put("time", System.currentTimeMillis());
            jsObj.put("platform", IXConstant.log_platform);
            jsObj.put("sys", IXConstant.log_sys);
            jsObj.put("uuid", IXConstant.log_uuid);
            jsObj.put("extra", "");
            return jsObj.toString();
        } catch (Exception e) {
            Log.e(module, "buildMessage: ", e);
        }
        return "";
    }

    public static void logByLevel(String tag, int level, String msg) {
        // LEVEL_ASSERT and every unknown value, including LEVEL_CRASH, go to error, so level 5 is
        // stored with "level":"4". LEVEL_VERBOSE goes to verbose and is therefore not recorded.
        switch (level) {
            case XRecordLog.LEVEL_VERBOSE:
                verbose(tag, msg);
                break;
            case XRecordLog.LEVEL_DEBUG:
                debug(tag, msg);
                break;
            case XRecordLog.LEVEL_INFO:
                info(tag, msg);
                break;
            case XRecordLog.LEVEL_WARN:
                warn(tag, msg);
                break;
            case XRecordLog.LEVEL_ERROR:
                error(tag, msg);
                break;
            case XRecordLog.LEVEL_ASSERT:
                error(tag, msg);
                break;
            default:
                error(tag, msg);
                break;
        }
    }
}
