// STUB: stand-in for the iFlytek AIUI SDK (com.iflytek.aiui.AIUISetting), which no registry here serves. Written from the app's callers.
package com.iflytek.aiui;

/**
 * Stand-in for the AIUI SDK's global settings (com.iflytek.aiui.AIUISetting, not served by any
 * registry here; the tree's com.iflytek.aiui.utils.LogUtil asks it). Only the log level: a level
 * prints when it is at or above the current one, which is debug.
 */
public final class AIUISetting {

    public enum LogLevel {
        debug
    }

    private static final LogLevel sLogLevel = LogLevel.debug;

    private AIUISetting() {}

    public static boolean isLogPrintable(LogLevel level) {
        return level.ordinal() >= sLogLevel.ordinal();
    }
}
