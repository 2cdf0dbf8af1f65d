/*
 * Records operation-statistics events for the optimized log type as JSON lines in their own
 * LogQueue. recordLogs parses a JSON array of events, stamps app, uid, rid and server time on
 * each, and takes the mid from an event when none is known yet; recordCode and recordEvent build
 * single events themselves. Events from recordCode made before a mid exists wait in pendingLogs
 * and are enqueued, with the mid added, once recordLogs learns it. recordEvent drops events while
 * no mid is known, and recordLogs, recordCode and recordEvent all return early when event
 * recording is off in LogConstants.
 */
package app.sdk.logging;

import android.text.TextUtils;

import com.iflytek.xrtcsdk.basic.IXConstant;
import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;
import com.iflytek.xrtcsdk.basic.log.IXLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XRecordOptLog {
    public static final String OPT_RECORD_TAG = "XRecordOptLog";
    public static LogQueue writer;
    /**
     * Filled by recordCode while log_mid is empty, and emptied by uploadAllOptLogs or
     * clearPendingLogs.
     */
    public static List<JSONObject> pendingLogs = new ArrayList();

    /**************************************************************
     *功能:  初始化操作数据统计模块
     *@param logDir - 日志路径
     *@param uploadCallback - 日志上传接口
     **************************************************************/
    public static void init(String logDir, UploadCallback uploadCallback) {
        // Calling init again replaces writer with a new LogQueue and worker.
        IXLog.i(OPT_RECORD_TAG, "init LOG_OPERATE logDir: " + logDir);

        writer = new LogQueue(LogConstants.LOG_TYPE_OPTIMIZED, logDir, uploadCallback);
        writer.startWorker();
    }

    /**************************************************************
     *功能:  释放资源
     **************************************************************/
    public static void release() {
        IXLog.d(OPT_RECORD_TAG, "release");
        if (writer != null) {
            writer.forceUpload();
        }
    }

    /**************************************************************
     *功能:  启动上传定时器和CPU监控定时器
     **************************************************************/
    public static void pauseLogging() {
        if (writer != null) {
            writer.startUploadTimer();
        }

        // Also starts the CPU monitor timer, whether or not init has run.
        CpuMonitor.getInstance(IXCoolVideoSDK.getContext()).startTimer();
    }

    /**************************************************************
     *功能:  停止上传定时器和CPU监控定时器
     **************************************************************/
    public static void resumeLogging() {
        if (writer != null) {
            writer.stopUploadTimer();
        }

        // Also stops the CPU monitor timer, whether or not init has run.
        CpuMonitor.getInstance(IXCoolVideoSDK.getContext()).stopTimer();
    }

    /**************************************************************
     *功能:  上传已存储的统计数据
     **************************************************************/
    public static void flushLogs() {
        if (writer != null) {
            writer.uploadPendingLogs();
        }
    }

    /**
     * Sets the current mid on each buffered event, enqueues them in recording order, then empties
     * the list. A JSONException stops the loop and leaves the list uncleared.
     */
    public static void uploadAllOptLogs() {
        IXLog.d(OPT_RECORD_TAG, "uploadAllOptLogs: " + pendingLogs.size());
        try {
            for (int i = 0; i < pendingLogs.size(); i++) {
                JSONObject jsonObject = pendingLogs.get(i);
                jsonObject.put("mid", IXConstant.log_mid);

                LogRecord logRecord = new LogRecord(LogLevel.VERBOSE, jsonObject.toString());
                enqueueRecord(logRecord);
            }
            clearPendingLogs();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records are dropped while init has not run.
     */
    public static void enqueueRecord(LogRecord record) {
        if (writer != null) {
            writer.enqueue(record);
        }
    }

    public static void recordLogs(String logs) {
        if (!LogConstants.eventEnabled) {
            return;
        }

        // With no rid, nothing from the array is recorded; recordCode and recordEvent have no such
        // check.
        if (TextUtils.isEmpty(IXConstant.log_rid)) {
            return;
        }

        if (TextUtils.isEmpty(logs)) {
            return;
        }

        try {
            // Input that is not a JSON array throws JSONException, which is logged and drops the
            // whole batch. An exception partway through keeps the events already enqueued.
            JSONArray jsonArray = new JSONArray(logs);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                jsonObject.put("app", IXConstant.mSdkAppId);
                jsonObject.put("uid", IXConstant.log_uid);
                jsonObject.put("rid", IXConstant.log_rid);
                // Replaces any time already in the event with the server time from LogConstants.
                jsonObject.put("time", LogConstants.currentServerTime());

                //首次接收到mid
                if (TextUtils.isEmpty(IXConstant.log_mid)) {
                    IXConstant.log_mid = jsonObject.optString("mid");
                    //上传缓存的日志
                    uploadAllOptLogs();
                }

                LogRecord record = new LogRecord(LogLevel.VERBOSE, jsonObject.toString());
                enqueueRecord(record);
            }
        } catch (JSONException e) {
            IXLog.d(OPT_RECORD_TAG, "recordLogs: ", e);
        }
    }

    //recordEvent
    public static void recordEvent(int code, String msg) {
        if (!LogConstants.eventEnabled) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app", IXConstant.mSdkAppId);
            jsonObject.put("uid", IXConstant.log_uid);
            jsonObject.put("rid", IXConstant.log_rid);
            // May be empty, in which case the event is dropped below rather than buffered.
            jsonObject.put("mid", IXConstant.log_mid);

            jsonObject.put("time", LogConstants.currentServerTime());
            jsonObject.put("c", code);
            jsonObject.put("v", msg);
            // recordEvent tags events with LOG_TYPE_FILE_OPT; recordCode uses LOG_TYPE_FILE.
            jsonObject.put("t", LogConstants.LOG_TYPE_FILE_OPT);

            if (!TextUtils.isEmpty(IXConstant.log_mid)) {
                LogRecord logRecord = new LogRecord(LogLevel.VERBOSE, jsonObject.toString());
                enqueueRecord(logRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //recordCode
    public static void recordCode(int code) {
        if (!LogConstants.eventEnabled) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app", IXConstant.mSdkAppId);
            jsonObject.put("uid", IXConstant.log_uid);
            jsonObject.put("rid", IXConstant.log_rid);
            jsonObject.put("mid", IXConstant.log_mid);

            jsonObject.put("time", LogConstants.currentServerTime());
            jsonObject.put("c", code);
            jsonObject.put("t", LogConstants.LOG_TYPE_FILE);

            LogRecord logRecord = new LogRecord(LogLevel.VERBOSE, jsonObject.toString());
            //mid生成后才开始上传
            if (!TextUtils.isEmpty(IXConstant.log_mid)) {
                enqueueRecord(logRecord);
            } else {
                //缓存mid生成之前的日志
                pendingLogs.add(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clearPendingLogs() {
        if (pendingLogs != null) {
            pendingLogs.clear();
        }
    }

}
