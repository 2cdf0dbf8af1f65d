/*
 * Builds the JSON description of the SDK, device and codec that is sent along with user data, and
 * applies or parses the JSON that the server returns. applyServerConfig writes its values into the
 * static fields of LogConstants and into the IXConstant hardware codec flags. buildSdkInfo reads
 * those same codec flags, so running applyServerConfig first makes the reported codec settings
 * follow the server. parseMediaUrl turns a media server record into a socket URL through
 * UrlConstants. A JSON parse failure is logged and yields an empty string or no change, never an
 * exception.
 */
package app.sdk;

import app.build.BuildInfo;
import app.sdk.logging.LogConstants;
import app.sdk.logging.XRecordLog;
import app.sdk.logging.XRecordOptLog;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.xrtcsdk.basic.IXConstant;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.IXNetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk信息构建及服务端配置解析
 */

public class SdkHelper {
    public static final String TAG = "IXRTCSDKHelper";


    /**
     * 构建sdk信息 用于设置
     *
     * @param context  context
     * @param userData 用户数据
     * @return json
     */
    public static String buildSdkInfo(Context context, String userData) {
        try {
            // Result shape:
            // {"sdk":{type,version},"device":{osName,osVersion,netType},"codec":{hardEncode,hardDecode},"userData":{...}}.
            // The network type is looked up from the context at each call.
            JSONObject sdkInfo = new JSONObject();
            sdkInfo.put("type", IXConstant.log_sdkType);
            sdkInfo.put("version", BuildInfo.VERSION_NAME);
            String os = IXConstant.log_platform;
            String osVer = IXConstant.log_sys;
            String netType = IXNetworkUtil.getNetworkName(context);
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("osName", os);
            deviceInfo.put("osVersion", osVer);
            deviceInfo.put("netType", netType);
            // userData must be the text of a JSON object; anything else throws JSONException, and
            // the catch turns that into an empty string result.
            JSONObject data = new JSONObject(userData);
            JSONObject codecInfo = new JSONObject();
            // These flags hold whatever applyServerConfig last stored, if it has run.
            codecInfo.put("hardEncode", IXConstant.extra_hardEncode);
            codecInfo.put("hardDecode", IXConstant.extra_hardDecode);
            JSONObject root = new JSONObject();
            root.put("sdk", sdkInfo);
            root.put("device", deviceInfo);
            root.put("codec", codecInfo);
            root.put("userData", data);
            return root.toString();
        } catch (JSONException e) {
            IXLog.e(TAG, "getSDKInfo: ", e);
        }
        return "";

    }



    /**
     * 应用服务端下发配置
     * @param result 服务端配置
     */
    public static void applyServerConfig(String result) {
        // Null or empty input is ignored. Parsing is the first step, so a malformed string changes
        // no setting.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject serverConfig = new JSONObject(result);
                // Missing keys read as 0 through optLong and optInt, while the two enable flags
                // default to true and the codec flags to false. Example for the offset below:
                // serverTs 5000 with a local clock of 3000 gives 2000, which
                // LogConstants.currentServerTime adds back to local time.
                long serverTime = serverConfig.optLong("serverTs");
                int normalPeriod = serverConfig.optInt("logPeriod");
                int normalThreshold = serverConfig.optInt("logThreshold");
                int eventPeriod = serverConfig.optInt("eventPeriod");
                int eventThreshold = serverConfig.optInt("eventThreshold");
                int cpuInterval = serverConfig.optInt("metricCollectPeriod");
                boolean normalEnabled = serverConfig.optBoolean("enableLog", true);

                boolean eventEnabled = serverConfig.optBoolean("enableEvent", true);
                // The codec flags are overwritten by every applied reply, so a reply without them
                // resets both to false.
                IXConstant.extra_hardEncode = serverConfig.optBoolean("hardEncode", false);
                IXConstant.extra_hardDecode = serverConfig.optBoolean("hardDecode", false);

                // 避免不同设备间时间不一致，计算服务器时间偏移量
                LogConstants.serverTimeOffset = serverTime - System.currentTimeMillis();
                // 默认周期为3分钟
                LogConstants.normalUploadIntervalMs = normalPeriod * 1000;
                // 默认1MB
                if (normalThreshold > 0) {
                    // logThreshold is in KB, so 512 becomes 524288 bytes, and values at or below 0
                    // keep the previous limit. logPeriod is in seconds and is stored above as ms
                    // (180 becomes 180000) with no positivity check. Periods above 2147483 s
                    // overflow that int product.
                    LogConstants.normalSizeLimitBytes = normalThreshold * 1024;
                }
                // 默认周期为3分钟
                LogConstants.optUploadIntervalMs = eventPeriod * 1000;
                // 默认1MB
                if (eventThreshold > 0) {
                    // eventThreshold is handled the same way: KB to bytes, with the old limit kept
                    // when the value is 0 or less.
                    LogConstants.optSizeLimitBytes = eventThreshold * 1024;
                }
                // 默认2s
                if (cpuInterval > 0) {
                    // metricCollectPeriod is in seconds. CpuMonitor.startTimer reads the resulting
                    // ms value each time it starts its timer.
                    LogConstants.metricCollectIntervalMs = cpuInterval * 1000;
                }
                // 默认开启
                LogConstants.logEnabled = normalEnabled;
                LogConstants.eventEnabled = eventEnabled;
                // This check sets the final enable state and overrides the direct assignment
                // above. A stream stays on only when its flag is true and its period is positive,
                // so a missing or zero period turns it off even with the flag set. Only a stream
                // that stays on gets its pause call: XRecordLog.pauseLogs here,
                // XRecordOptLog.pauseLogging below.
                if (normalEnabled && normalPeriod > 0) {
                    LogConstants.logEnabled = true;
                    XRecordLog.pauseLogs();
                } else {
                    LogConstants.logEnabled = false;
                }
                if (eventEnabled && eventPeriod > 0) {
                    LogConstants.eventEnabled = true;
                    XRecordOptLog.pauseLogging();
                } else {
                    LogConstants.eventEnabled = false;
                }
            } catch (JSONException e) {
                IXLog.e(TAG, "getMediaServerInfo onSuccess JSONException: ", e);
            }
        }
    }

    /**
     * 解析媒体服务器地址
     *
     * @param result 服务端数据
     */
    public static String parseMediaUrl(String result) {
        try {
            JSONObject mediaServerInfo = new JSONObject(result);
            String mediaIp = mediaServerInfo.optString("host");
            String mediaPort = mediaServerInfo.optString("port");
            String meetingSslIp = "";
            String meetingSslPort = "";
            JSONObject metadataJson = mediaServerInfo.optJSONObject("metadata");
            if (metadataJson != null) {
                meetingSslIp = metadataJson.optString("sslHost");
                meetingSslPort = metadataJson.optString("sslPort");
            }
            String meetingUrl;
            // A non-empty sslHost alone selects the secure URL. If sslPort is then empty,
            // getWssMediaUrl returns an empty string and the plain host is not tried.
            if (!TextUtils.isEmpty(meetingSslIp)) {
                meetingUrl = UrlConstants.getWssMediaUrl(meetingSslIp, meetingSslPort);
            } else {
                meetingUrl = UrlConstants.getMediaUrl(mediaIp, mediaPort);
            }
            IXLog.i(TAG, "getMediaUrl: " + meetingUrl);
            return meetingUrl;
        } catch (JSONException e) {
            IXLog.e(TAG, "getMediaServerInfo onSuccess JSONException: ", e);
        }
        return "";
    }
}
