/*
 * Process-wide uncaught-exception handler. For each crash it stores the time in private
 * SharedPreferences and opens the error upload screen with the throwable. It then passes the event
 * to the handler it replaced, unless that handler is a platform one, and kills the process.
 * register() installs it as the default, and the constructor captures the previous default.
 */
package com.tortano.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.tortano.other.AppConfig;
import com.tortano.ui.view.error.UploadErrorActivity;

/**
 *
 * desc   : 崩溃处理
 */
public final class BnuCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String CRASH_FILE_NAME = "crash_file";
    private static final String KEY_CRASH_TIME = "key_crash_time";

    public static void register(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new BnuCrashHandler(application));
    }

    private final Application mApplication;
    private final Thread.UncaughtExceptionHandler mNextHandler;

    private BnuCrashHandler(Application application) {
        mApplication = application;
        mNextHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Class names are compared, so a second register() call throws here before the chain could
        // point back to this class.
        if (getClass().getName().equals(mNextHandler.getClass().getName())) {
            throw new IllegalStateException("请不要重复注册 Crash 监听?");
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        SharedPreferences sharedPreferences = mApplication.getSharedPreferences(CRASH_FILE_NAME, Context.MODE_PRIVATE);
        long nowTime = System.currentTimeMillis();

        long lastTime = sharedPreferences.getLong(KEY_CRASH_TIME, 0);

        // True when the last crash was under 300,000 ms (five minutes) ago. On a first crash
        // lastTime is 0, so this is false.
        boolean recentCrash = (nowTime - lastTime) < (5 * 60 * 1000);
        
        // commit() writes synchronously, so the timestamp is saved before the process is killed
        // below.
        sharedPreferences.edit().putLong(KEY_CRASH_TIME, nowTime).commit();

        if (recentCrash || AppConfig.isDebug()) {
            UploadErrorActivity.start(mApplication, e);
        } else {
            UploadErrorActivity.start(mApplication, e);
        }

        // Skips handlers from com.android.internal.os; any other captured handler still receives
        // the thread and throwable.
        if (mNextHandler != null && !mNextHandler.getClass().getName().startsWith("com.android.internal.os")) {
            // 把事件交给下一个处理者
            mNextHandler.uncaughtException(t, e);
        }
        // Ends the process with exit status 10 once the handlers have run.
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
