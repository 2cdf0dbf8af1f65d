/*
 * Wraps android.util.Log in static methods that check a process-wide DEBUG_MODE flag before
 * writing at debug, info, verbose or warn level. The LogD variants also need AIUISetting to allow
 * debug-level output. Every error method (e and LogE) writes whether or not the flag is on.
 * Methods that take no tag use the shared _TAG, which setTag can change.
 */
package com.iflytek.aiui.utils;

import android.util.Log;

import com.iflytek.aiui.AIUISetting;

/**
 * <p>
 * Log 打印封装类,用于调试
 * </p>
 */
public class LogUtil {

    /**
     * Starts true, so gated output is written until setDebugMode(false) is called; being static,
     * the setting covers every caller in the process.
     */
    private static boolean DEBUG_MODE = true;

    /**
     * Tag used by LogE(String), LogS(String) and LogD(String); setTag changes it only for calls
     * made after it.
     */
    private static String _TAG = "AIUILog";


    public static void LogD(String TAG, String msg) {
        // DEBUG_MODE is tested first, so when it is off the AIUISetting check is never evaluated.
        if (DEBUG_MODE && AIUISetting.isLogPrintable(AIUISetting.LogLevel.debug)) {
            Log.d(TAG, msg);
        }
    }

    public static void LogE(String msg) {
        // Not gated by DEBUG_MODE, so errors still reach logcat after setDebugMode(false).
        Log.e(_TAG, msg);
    }

    public static void LogS(String msg) {
        // Unlike LogD, this checks only DEBUG_MODE and ignores the AIUISetting log level.
        if (DEBUG_MODE) {
            Log.d(_TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (DEBUG_MODE) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String TAG, String msg) {
            Log.e(TAG, msg);
    }

    public static void i(String TAG, String msg) {
        if (DEBUG_MODE) {
            Log.i(TAG, msg);
        }
    }

    public static void setDebugMode(boolean debug) {
        DEBUG_MODE = debug;
    }


    public static void setTag(String tag) {
        _TAG = tag;
    }

    public static void v(String TAG, String msg) {
        if (DEBUG_MODE) {
            Log.v(TAG, msg);
        }
    }

    public static void w(String TAG, String msg) {
        if (DEBUG_MODE) {
            Log.w(TAG, msg);
        }
    }

    public static void LogE(String TAG, String msg) {
            Log.e(TAG, msg);
    }

    public static void e(String TAG, String msg, Throwable e) {
            Log.e(TAG, msg, e);
    }

    public static void LogE(Throwable e) {
            // Goes through Throwable.printStackTrace instead of Log, so no tag is attached and
            // DEBUG_MODE has no effect.
            e.printStackTrace();
    }


    public static void LogS(String TAG, String msg) {
        if (DEBUG_MODE) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String TAG, String msg, Throwable e) {
        if (DEBUG_MODE) {
            Log.d(TAG, msg, e);
        }

    }

    public static void i(String TAG, String msg, Throwable e) {
        if (DEBUG_MODE) {
            Log.i(TAG, msg, e);
        }

    }

    public static void v(String TAG, String msg, Throwable e) {
        if (DEBUG_MODE) {
            Log.v(TAG, msg, e);
        }

    }

    public static void w(String TAG, String msg, Throwable e) {
        if (DEBUG_MODE) {
            Log.w(TAG, msg, e);
        }

    }

    public static void LogD(String msg) {
        if (DEBUG_MODE && AIUISetting.isLogPrintable(AIUISetting.LogLevel.debug)) {
            Log.d(_TAG, msg);
        }
    }

    public static void w(String TAG, Throwable e) {
        if (DEBUG_MODE) {
            // Logs only the throwable, with no message text.
            Log.w(TAG, e);
        }
    }
}
