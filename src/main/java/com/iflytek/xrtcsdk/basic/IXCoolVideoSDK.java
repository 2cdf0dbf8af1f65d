/*
 * Keeps SDK-wide settings in static fields: context, user id, server URL, meeting server address
 * and version. The init overloads and setters write them and the getters read them back.
 * setContext is the main start-up step. It records the device's android_id as IXConstant.log_uuid,
 * wires up two file-based log recorders through initLog, and then initializes CrashHandler. When a
 * recorder reports a finished file, its callback stamps the time and queues the file on an upload
 * helper. The file is queued only if setLogEnabled has left that kind of upload enabled and a file
 * of the same name is not already queued.
 */
package com.iflytek.xrtcsdk.basic;

import app.sdk.logging.CrashHandler;
import app.sdk.logging.KeyValue;
import app.sdk.logging.LogConstants;
import app.sdk.logging.UploadCallback;
import app.sdk.logging.XLogUploadHelper;
import app.sdk.logging.XOptLogUploadHelper;
import app.sdk.logging.XRecordLog;
import app.sdk.logging.XRecordOptLog;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.IXUtil;

public class IXCoolVideoSDK {
    public static final String TAG = "IXCoolVideoSDK";

    /**
     * The deprecated init stores the application context, but setContext stores the context it is
     * given unchanged. Whichever of the two runs last decides the value.
     */
    public static Context mContext;

    /**
     * Empty until init or setUserId is called.
     */
    public static String mUserId = "";

    public static String mServerUrl = "";

    /**
     * Address and port are kept as strings and written only by the deprecated init(serverIP,
     * serverPort) and setMeetingServer.
     */
    public static String mMeetingServerIp = "";
    public static String mMeetingServerPort = "";
    public static String mVersion = "";


    public static Context getContext(){
        return mContext;
    }

    public static String getUserId(){
        return mUserId;
    }

    public static String getServerUrl(){
        return mServerUrl;
    }

    public static String getMeetingServerIp(){
        return mMeetingServerIp;
    }

    public static String getMeetingServerPort(){
        return mMeetingServerPort;
    }

    public static String getVersion(){
        return mVersion;
    }

    public static void setVersion(String version){
        mVersion = version;
    }


    /**
     *
     * @param context   Context上下文
     * @param userId    用户ID，对应为用户身份标识
     * @param deviceId  用户设备ID
     */
    @Deprecated
    public static void init(@NonNull Context context,
                            @NonNull String userId,
                            @NonNull String deviceId) {
        IXLog.i(TAG, "init userId: " + userId + " deviceId："  + deviceId);
        // Storing the application context keeps this static field from holding on to a
        // shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
        mUserId = userId;
        // setContext later overwrites this with the device's android_id, so the call made last
        // wins.
        IXConstant.log_uuid = deviceId;
        IXConstant.log_sys = Build.VERSION.RELEASE;
    }

    /**
     *
     * @param serverUrl  HTTP Server服务URL
     */
    public static void init(@NonNull String serverUrl) {
        IXLog.i(TAG, "init serverUrl:%s", serverUrl);
        mServerUrl = serverUrl;
        // Each init overload records the OS release string for log records.
        IXConstant.log_sys = Build.VERSION.RELEASE;
    }

    /**
     *
     * @param serverIP  会议服务host
     * @param serverPort    会议服务端口
     */
    @Deprecated
    public static void init(@NonNull String serverIP,
                            @NonNull String serverPort) {
        IXLog.i(TAG, "init serverIP:%s, serverPort:%s", serverIP, serverPort);
        mMeetingServerIp = serverIP;
        mMeetingServerPort = serverPort;
        IXConstant.log_sys = Build.VERSION.RELEASE;
    }

    /**
     *
     * 设置 userId
     * @param userId    用户ID，对应为用户身份标识
     */
    public static void setUserId(@NonNull String userId) {
        mUserId = userId;
    }

    /**
     *
     * 设置云视频 Http Server服务地址
     *
     * @param serverUrl  HTTP Server服务URL
     */
    public static void setServerUrl(@NonNull String serverUrl) {
        IXLog.i(TAG, "setServerUrl serverUrl: " + serverUrl);
        mServerUrl = serverUrl;

    }


    /**
     *
     * @param sdkAppId  字符串类型,应用标识
     */
    public static void setSdkAppId(@NonNull String sdkAppId) {
        // Delegates so that ApiConstants also receives the id.
        IXConstant.setSdkAppId(sdkAppId);
    }


    /**
     *
     * @param sdkAppId  整型,应用标识
     */
    public static void setSdkAppId(@NonNull int sdkAppId) {
        IXConstant.setSdkAppId(sdkAppId);
    }

    /**
     *
     * @param sdkAppSign  该sdkAppId对应的签名
     */
    public static void setSdkAppSign(@NonNull String sdkAppSign) {
        IXConstant.setSdkAppSign(sdkAppSign);
    }

    /**
     *
     * 设置会议服务的服务IP和端口
     *
     * @param serverIP  会议服务host
     * @param serverPort    会议服务端口
     */
    @Deprecated
    public static void setMeetingServer(@NonNull String serverIP,
                            @NonNull String serverPort) {
        IXLog.i(TAG, "setMeetingServer ip: " + serverIP + " port:" + serverPort);
        mMeetingServerIp = serverIP;
        mMeetingServerPort = serverPort;

    }

    /**
     * 设置上下文
     *
     * @param context
     */
    public static void setContext(@NonNull Context context) {
        mContext = context;
        // Reads the secure setting "android_id" and replaces any deviceId that the deprecated init
        // stored.
        String uuid = Settings.Secure.getString(context.getContentResolver(),"android_id");
        IXLog.d(TAG,"setContext mDeviceId: " + uuid);
        IXConstant.log_uuid = uuid;
        // Needs the context to find the app's files directory where both recorders write.
        initLog(context);
        CrashHandler.getInstance().init(mContext);

    }


    /**
     * 设置日志
     *
     * @param enable 开启日志
     */
    public static void setLogEnabled(final boolean enable) {
        IXLog.i(TAG, "setLogEnabled: " + enable);
        // Both flags change together. The recorder callbacks read them each time a file is ready,
        // so the change affects later files only and leaves files already queued in place.
        LogConstants.logEnabled = enable;
        LogConstants.eventEnabled = enable;
    }
    public static void initLog(Context context) {

        // Normal logs go to the files path plus "/log/"; for example, "/data/app/files" becomes
        // "/data/app/files/log/".
        XRecordLog.init(IXUtil.getFilesPath(context) + "/log/", new UploadCallback() {
            @Override
            public void onFileReady(String log) {
                IXLog.d(TAG, "onFileChanged comUpload:" + LogConstants.logEnabled + " filePath:" + log);
                // The time is stamped before the flag is checked, so it updates even while uploads
                // are disabled.
                LogConstants.lastNormalUploadTime = System.currentTimeMillis();
                if (LogConstants.logEnabled) {
                    String fileName = IXUtil.getFileName(log);
                    // Checks for the file name first, so a file reported more than once is queued
                    // only once.
                    if (!XLogUploadHelper.getInstance().containsLogFile(fileName)) {
                        KeyValue kv = new KeyValue(fileName, log);
                        XLogUploadHelper.getInstance().addLogFile(kv);
                    }
                }
            }
        });


        // Operation logs use a separate "/log_opt/" folder and their own upload helper and
        // timestamp.
        XRecordOptLog.init(IXUtil.getFilesPath(context) + "/log_opt/", new UploadCallback() {
            @Override
            public void onFileReady(String log) {
                IXLog.d(TAG, "onFileChanged optUpload:" + LogConstants.eventEnabled + " filePath:" + log);
                LogConstants.lastOptUploadTime = System.currentTimeMillis();

                if (LogConstants.eventEnabled) {
                    String fileName = IXUtil.getFileName(log);
                    // Unlike the normal-log path, null or empty file names are skipped here before
                    // the duplicate check.
                    if (!TextUtils.isEmpty(fileName)) {
                        if (!XOptLogUploadHelper.getInstance().containsLogFile(fileName)) {
                            KeyValue kv = new KeyValue(fileName, log);
                            XOptLogUploadHelper.getInstance().addLogFile(kv);
                        }
                    }
                }
            }
        });



    }

}
