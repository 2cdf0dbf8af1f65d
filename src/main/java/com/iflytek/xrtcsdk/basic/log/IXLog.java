/*
 * Static logging front end that adds the XRTCSDK_ prefix to each tag and writes each message to
 * Android logcat and to the XRecordLog recorder. Three shared static flags control output:
 * isEnable switches everything off, log_level sets the threshold, and isConsoleEnabled turns
 * logcat on or off. In the v and d methods the level check gates both outputs, while in i, w, e
 * and c it gates only logcat, so those messages still reach the recorder at any level while
 * isEnable is true. recordLog sends a numeric type to the matching method.
 */
package com.iflytek.xrtcsdk.basic.log;

import app.sdk.logging.XRecordLog;

import android.util.Log;

/**
 * @ClassName: IXLog
 * @Description: 日志打印输出类
 */
public class IXLog  {
    /**
     * Defaults to Log.INFO, so v and d calls produce no output until the level is lowered. The
     * field is public, so code can change it directly without calling setLogLevel.
     */
    public static int log_level = Log.INFO;
    public static boolean isConsoleEnabled = true;
    /**
     * When false, every method returns without writing to either output.
     */
    public static boolean isEnable = true;


    public static final String APP_PREFIX = "XRTCSDK_";

    /**
     * set log level
     *
     * @param level minimum level to print
     */
    public static void setLogLevel(int level) {
        // Compared against the android.util.Log priority constants, and a message passes when its
        // priority is at least this value. For example, after setLogLevel(Log.WARN) a d call is
        // dropped completely, while an i call skips logcat but is still recorded.
        log_level = level;
    }

    public static int getLogLevel() {
        return log_level;
    }

    /**
     * enable or disable console output
     *
     * @param enable true to print to logcat
     */
    public static void setConsoleEnabled(boolean enable) {
        isConsoleEnabled = enable;
    }

    public static boolean isConsoleEnabled() {
        return isConsoleEnabled;
    }

    public static void setEnable(boolean enable) {
        isEnable = enable;
    }

    public static void v(String tag, String msg) {
        // The verbose and debug methods put the level check in the outer condition, so below the
        // threshold nothing is recorded either.
        if (isEnable && log_level <= Log.VERBOSE) {
            if (isConsoleEnabled) {
                android.util.Log.v(APP_PREFIX + tag, msg);
            }
            XRecordLog.verbose(APP_PREFIX + tag,
                    msg);
        }
    }

    public static void v(String tag, String msg, Throwable throwable) {
        if (isEnable && log_level <= Log.VERBOSE) {
            if (isConsoleEnabled) {
                android.util.Log.v(APP_PREFIX + tag, msg, throwable);
            }
            // The throwable goes only to logcat; the recorder gets just msg, so the stack trace
            // never reaches the recorded log.
            XRecordLog.verbose(APP_PREFIX + tag,
                    msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isEnable && log_level <= Log.DEBUG) {
            if (isConsoleEnabled) {
                android.util.Log.d(APP_PREFIX + tag, msg);
            }
            XRecordLog
                    .debug(APP_PREFIX + tag, msg);
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (isEnable && log_level <= Log.DEBUG) {
            if (isConsoleEnabled) {
                // String.format runs once for each output, so an invalid format throws
                // IllegalFormatException at the first call, before anything is recorded.
                android.util.Log.d(APP_PREFIX + tag, String.format(format, args));
            }
            XRecordLog.debug(APP_PREFIX + tag,
                    String.format(format, args));
        }
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (isEnable && log_level <= Log.DEBUG) {
            if (isConsoleEnabled) {
                android.util.Log.d(APP_PREFIX + tag, msg, throwable);
            }
            XRecordLog
                    .debug(APP_PREFIX + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isEnable) {
            // Here the level gates only logcat: with log_level at Log.ERROR an i call prints
            // nothing to the console but is still passed to XRecordLog.info.
            if (log_level <= Log.INFO && isConsoleEnabled) {
                android.util.Log.i(APP_PREFIX + tag, msg);
            }
            XRecordLog.info(APP_PREFIX + tag,
                    msg);
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (isEnable) {
            if (log_level <= Log.INFO && isConsoleEnabled) {
                android.util.Log.i(APP_PREFIX + tag, String.format(format, args));
            }
            XRecordLog.info(APP_PREFIX + tag,
                    String.format(format, args));
        }
    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (isEnable) {
            if (log_level <= Log.INFO && isConsoleEnabled) {
                android.util.Log.i(APP_PREFIX + tag, msg, throwable);
            }
            XRecordLog.info(APP_PREFIX + tag,
                    msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isEnable) {
            if (log_level <= Log.WARN && isConsoleEnabled) {
                android.util.Log.w(APP_PREFIX + tag, msg);
            }
            XRecordLog.warn(APP_PREFIX + tag,
                    msg);
        }
    }

    public static void w(String tag, String format, Object... args) {
        if (isEnable) {
            if (log_level <= Log.WARN && isConsoleEnabled) {
                android.util.Log.w(APP_PREFIX + tag, String.format(format, args));
            }
            XRecordLog.warn(APP_PREFIX + tag,
                    String.format(format, args));
        }
    }

    public static void e(String tag, String msg) {
        if (isEnable) {
            if (log_level <= Log.ERROR && isConsoleEnabled) {
                android.util.Log.e(APP_PREFIX + tag, msg);
            }
            XRecordLog.error(APP_PREFIX + tag,
                    msg);
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (isEnable) {
            if (log_level <= Log.ERROR && isConsoleEnabled) {
                android.util.Log.e(APP_PREFIX + tag, String.format(format, args));
            }
            XRecordLog.error(APP_PREFIX + tag,
                    String.format(format, args));
        }

    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (isEnable) {
            if (log_level <= Log.ERROR && isConsoleEnabled) {
                android.util.Log.e(APP_PREFIX + tag, msg, throwable);
            }
            XRecordLog.error(APP_PREFIX + tag,
                    msg);
        }
    }

    /**
     * Prints at error priority to logcat and sends the text through reportCrash instead of error.
     * The condition is the same threshold test as in the other methods, written with the operands
     * reversed.
     */
    public static void c(String tag, String format, Object... args) {
        if (isEnable) {
            if (android.util.Log.ERROR >= log_level && isConsoleEnabled) {
                android.util.Log.e(APP_PREFIX + tag, String.format(format, args));
            }
            XRecordLog.reportCrash(APP_PREFIX + tag,
                    String.format(format, args));
        }
    }

    /**
     * The type is matched against the XRecordLog level constants, and each branch calls the
     * matching IXLog method, so isEnable, log_level and the console flag apply as usual and
     * serviceTag also gets the prefix.
     */
    public static void recordLog(String log, int type, String serviceTag) {
        // type: 0 verbose, 1 debug, 2 info, 3 warn, 4 error
        switch (type) {
            case XRecordLog.LEVEL_ERROR:
                IXLog.e(serviceTag, log);
                break;
            case XRecordLog.LEVEL_DEBUG:
                IXLog.d(serviceTag, log);
                break;
            case XRecordLog.LEVEL_VERBOSE:
                IXLog.v(serviceTag, log);
                break;
            case XRecordLog.LEVEL_INFO:
                IXLog.i(serviceTag, log);
                break;
            case XRecordLog.LEVEL_WARN:
                IXLog.w(serviceTag, log);
                break;
            default:
                // An unknown type is logged at error level, so it is still shown and not lost.
                IXLog.e(serviceTag, log);
        }
    }

}
