/*
 * Supplies fixed build settings, feature switches and device details to the rest of the app
 * through static getters. Most values are literals, while the host URL, RSA keys and signing salt
 * are read from system properties on every call, so setting a property takes effect on the next
 * read. The build type drives the debug and logging checks, and the package name drives the
 * project lookup. Device values come from the platform Build fields, some of them captured once at
 * class initialization.
 */
package com.tortano.other;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tortano.util.SpUtils;

import java.util.UUID;

/**
 * @describe 模版配置类
 */
public final class AppConfig {

    /**
     * 获取项目
     */
    public static String getWitchProject() {
        // getPackageName returns PROJECT_OUCHN, so this returns that same constant; a name
        // matching no case falls to the default branch.
        switch (getPackageName()) {
            case PROJECT_BNU:
                return PROJECT_BNU;
            case PROJECT_XD:
                return PROJECT_XD;
            case PROJECT_OUCHN:
                return PROJECT_OUCHN;
            case PROJECT_CSU:
                return PROJECT_CSU;
            case PROJECT_BJUT:
                return PROJECT_BJUT;
            case PROJECT_ANGUAN:
                return PROJECT_ANGUAN;
            case PROJECT_BJLY:
                return PROJECT_BJLY;
            default:
                return "";
        }
    }

    /**
     * 获取包名
     */
    public static String getPackageName() {
        return PROJECT_OUCHN;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName() {
        return "2.0.5";
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        // Kept as an int separate from the version name; the two are not derived from each other
        // here.
        return 250721;
    }

    /**
     * 获取host域名
     */
    public static String getHostDomain() {
        return "portal.example";
    }

    /**
     * 获取host的根域名
     */
    public static String getRootDomain() {
        return "portal.example";
    }

    /**
     * 获取host完整域名
     */
    public static String getHostUrl() {
        // Full URL form of the host domain, with the https scheme; the system property
        // "tortano.host" (e.g. http://127.0.0.1:8080) points every request at another host.
        return System.getProperty("tortano.host", "https://portal.example");
    }

    /**
     * 获取请求加密的RSA公钥(Base64 X.509)，系统属性 tortano.rsa.publicKey
     */
    public static String getRsaPublicKey() {
        // An unset property yields an empty string, so callers receive a value rather than null.
        return System.getProperty("tortano.rsa.publicKey", "");
    }

    /**
     * 获取响应解密的RSA私钥(Base64 PKCS#8)，系统属性 tortano.rsa.privateKey
     */
    public static String getRsaPrivateKey() {
        return System.getProperty("tortano.rsa.privateKey", "");
    }

    /**
     * 获取网络请求签名盐值，系统属性 tortano.md5Salt
     */
    public static String getMd5Salt() {
        return System.getProperty("tortano.md5Salt", "");
    }

    /**
     * 获取推送的渠道id
     */
    public static String getPushChannel() {
        return "ouchnChannel";
    }

    /**
     * 获取推送的渠道名字
     */
    public static String getPushName() {
        return "示例门户推送通知";
    }

    /**
     * 获取推送渠道描述
     */
    public static String getPushDescription() {
        return "示例门户推送通知，建议开启";
    }

    /**
     * 获取bugly AppId
     */
    public static String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }

    /**
     * 获取当前设备的版本信息
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        // Joins the two values with one space, and both are read once when the class is
        // initialized.
        return DEVICE_MANUFACTURER + " " + DEVICE_MODEL;
    }

    /**
     * 获取userAgent标识
     */
    public static String getUserAgent() {
        String deviceUserAgent = "ExampleEai ExamplePortalApp";
        // Starts with a space so it can be appended to an existing agent string, giving for
        // example " ExampleEai ExamplePortalApp/2.0.5 brand model Android release".
        return " " + deviceUserAgent + "/" + getVersionName() + " " + Build.BRAND + " " + Build.MODEL + " " + DEVICE_RELEASE;
    }

    /**
     * 获取设备id
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            // Without a context a fresh random UUID is made on each call, so two calls give
            // different ids.
            return UUID.randomUUID().toString();
        }
        // A stored IMEI wins; ANDROID_ID is read when none is saved or only the refusal placeholder.
        String deviceId = SpUtils.getIMEI();
        if (!TextUtils.isEmpty(deviceId) && !SpUtils.SpConstant.KEY_STRING_DEFAULT_IMEI.equals(deviceId)) {
            return deviceId;
        }
        // May return whatever the platform reports for ANDROID_ID, which is not checked here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取构建版本
     */
    public static String getBuildType() {
        return "release";
    }

    /**
     * 是否是Debug版本
     */
    public static boolean isDebug() {
        // getBuildType returns "release", so this is false and isLogEnable is false as well.
        return "debug".equals(getBuildType());
    }

    /**
     * Debug2开发
     */
    public static boolean isDebug2() {
        return false;
    }

    /**
     * 使用生产环境的证书
     */
    public static boolean isVerifyCer() {
        return true;
    }

    /**
     * 是否启动Log
     */
    public static boolean isLogEnable() {
        // Logging is on only for the "debug" or "test" build types.
        return isDebug() || "test".equals(getBuildType());
    }

    /**
     * 是否打开bugly
     */
    public static boolean isBuglyEnable() {
        return true;
    }

    /**
     * 获取错误输出间隔时间
     */
    public static int getErrorIntervalTime() {
        // Both interval getters return the same fixed number, with no unit stated here.
        return 10;
    }

    /**
     * 获取提示间隔时间
     */
    public static int getErrorToastIntervalTime() {
        return 10;
    }

    /**
     * 启用阿里推送
     */
    public static boolean isALiPushEnable() {
        return true;
    }

    /**
     * 启用极光推送
     */
    public static boolean isJgPushEnable() {
        return false;
    }

    /**
     * 是否启用友盟分享
     */
    public static boolean isUmengShareEnable() {
        return false;
    }

    /**
     * webview中是否启动js
     */
    public static boolean isJavaScriptEnable() {
        return true;
    }

    /**
     * 项目或功能常量
     */
    public static final String PROJECT_BNU = "cn.edu.bnu.app";
    public static final String PROJECT_XD = "cn.edu.xidian.app";
    public static final String PROJECT_OUCHN = "cn.edu.ouchn.app";
    public static final String PROJECT_CSU = "cn.edu.csu.app";
    public static final String PROJECT_BJUT = "cn.edu.bjut.app";
    public static final String PROJECT_ANGUAN = "cn.edu.anguan";
    public static final String PROJECT_BJLY = "cn.edu.bjfu.app";

    /**
     * 设备相关常量
     */
    public static final String DEVICE_MANUFACTURER = Build.MANUFACTURER;
    public static final String DEVICE_MODEL = Build.MODEL;
    /**
     * Unlike the project constants this is computed at runtime, so it is set when the class is
     * first initialized.
     */
    public static final String DEVICE_RELEASE = "Android " + Build.VERSION.RELEASE;
}
