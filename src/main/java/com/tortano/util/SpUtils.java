/*
 * Reads and writes SharedPreferences in private mode through the application held by
 * ActivityManager, using a file name and key from SpConstant. The IMEI helpers fix the file to
 * SYS_INFO and wrap the generic save and get methods. Each save opens an editor, puts one value
 * and commits. A missing key reads as "", 0 or false, depending on the getter.
 */
package com.tortano.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortano.manager.ActivityManager;

/**
 * sp工具类
 */
public class SpUtils {

    /**
     * This returns false until setEnableIMEI has stored a value.
     */
    public static boolean isEnableIMEI() {
        return getBoolean(SpConstant.FILE_SYS_INFO, SpConstant.KEY_BOOLEAN_IS_ENABLE_IMEI);
    }

    public static void setEnableIMEI(boolean enable) {
        saveBoolean(SpConstant.FILE_SYS_INFO, SpConstant.KEY_BOOLEAN_IS_ENABLE_IMEI, enable);
    }

    public static String getIMEI() {
        return getString(SpConstant.FILE_SYS_INFO, SpConstant.KEY_STRING_IMEI);
    }

    public static void setIMEI(String imei) {
        saveString(SpConstant.FILE_SYS_INFO, SpConstant.KEY_STRING_IMEI, imei);
    }

    public static void saveString(String file, String key, String value) {
        SharedPreferences.Editor edit = ActivityManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit writes to storage synchronously before it returns, so the calling thread waits
        // for the write.
        edit.commit();
    }

    public static void saveBoolean(String file, String key, boolean value) {
        SharedPreferences.Editor edit = ActivityManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static void saveInt(String file, String key, int value) {
        SharedPreferences.Editor edit = ActivityManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static String getString(String file, String key) {
        // A missing key yields "" rather than null; because an Android editor treats a null string
        // as a removal, saveString with null also makes this return "".
        return ActivityManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getInt(String file, String key) {
        return ActivityManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static boolean getBoolean(String file, String key) {
        return ActivityManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * This overload lets callers choose a default other than false for a missing key.
     */
    public static boolean getBoolean(String file, String key, boolean defVal) {
        return ActivityManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defVal);
    }

    /**
     * FILE_ constants name a preference file, and the KEY_BOOLEAN, KEY_STRING and KEY_INT prefixes
     * show which typed getter and saver each key goes with.
     */
    public static class SpConstant {
        //是否获取IMEI权限，默认false
        public static final String FILE_SYS_INFO = "SYS_INFO";
        /**
         * The comment above describes this key, while FILE_SYS_INFO is the file in which both IMEI
         * keys are stored.
         */
        public static final String KEY_BOOLEAN_IS_ENABLE_IMEI = "IS_ENABLE_IMEI";
        //IMEI
        public static final String KEY_STRING_IMEI = "STRING_IMEI";
        //默认的IMEI
        public static final String KEY_STRING_DEFAULT_IMEI = "ffffffffffffffffffffffff";

        //设备是否开启了通知
        public static final String KEY_BOOLEAN_IS_ENABLE_NOTIFICATION = "IS_ENABLE_NOTIFICATION";

        //设备系统是否开启了大字体
        public static final String KEY_BOOLEAN_IS_ENABLE_LARGE = "IS_ENABLE_LARGE";

        //本地app版本号
        public static final String KEY_INT_LOCAL_APP_VERSION = "LOCAL_APP_VERSION";

        //是否显示了免责声明
        public static final String KEY_BOOLEAN_IS_SHOW_DISCLAIMER = "IS_SHOW_DISCLAIMER";
    }


}
