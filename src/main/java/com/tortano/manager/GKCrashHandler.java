/*
 * Installs itself as the process-wide uncaught-exception handler and keeps the handler that was
 * installed before. On a crash it records the time in a private SharedPreferences file and opens
 * UploadErrorActivity with the throwable. It then passes the crash to the previous handler unless
 * that handler belongs to com.android.internal.os, and finally ends the process.
 */
package com.tortano.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tortano.other.AppConfig;
import com.tortano.ui.view.error.UploadErrorActivity;

public final class GKCrashHandler implements Thread.UncaughtExceptionHandler {
    private final static String CRASH_FILE_NAME = "crash_file";
    private final static String KEY_CRASH_TIME = "key_crash_time";

    public static void register(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new GKCrashHandler(application));
    }

    private final Application mApplication;
    private final Thread.UncaughtExceptionHandler mNextHandler;

    private GKCrashHandler(Application application) {
        mApplication = application;
        // Captured before register replaces it; a second registration would find this class here
        // and throws instead of chaining to itself.
        mNextHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (this.getClass().getName().equals(mNextHandler.getClass().getName())) {
            throw new IllegalStateException("请不要重复注册 Crash 监听?");
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 记录本次崩溃时间，并判断距上次崩溃是否不足五分钟
        SharedPreferences sharedPreferences = mApplication.getSharedPreferences(CRASH_FILE_NAME, Context.MODE_PRIVATE);
        long startTime = System.currentTimeMillis();
        long lastTime = sharedPreferences.getLong(KEY_CRASH_TIME, 0L);
        // commit writes synchronously, so the time is on disk before the process is killed below.
        sharedPreferences.edit().putLong(KEY_CRASH_TIME, startTime).commit();
        // Five minutes is 300000 ms; with no earlier crash, lastTime is 0, so the gap is large and
        // backOff is false.
        boolean backOff = startTime - lastTime < 5 * 60 * 1000;

        if (!backOff && !AppConfig.isDebug()) {
            UploadErrorActivity.start(mApplication, e);
        } else {
            UploadErrorActivity.start(mApplication, e);
        }
        // 交给下一个异常处理器
        if (mNextHandler != null && !mNextHandler.getClass().getName().startsWith("com.android.internal.os")) {
            mNextHandler.uncaughtException(t, e);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

}
