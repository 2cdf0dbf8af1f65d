/*
 * Installs itself once as the process-wide uncaught-exception handler and turns each crash into
 * stack-trace text, including every chained cause. When that text contains two marker substrings,
 * it passes the stored context and PluginConfig to CryptoUtil.handleDexCrash. It then always hands
 * the crash to the handler that was the default before it, so the usual crash handling still
 * happens. getInstance is the only way to build it, and building it is what registers it.
 */
package com.iflytek.aiui.pro;

import android.content.Context;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created by the first getInstance call; later calls return it and ignore their arguments.
     */
    private static CrashHandler instance;
    private PluginConfig config;
    private Context context;
    /**
     * Captured before this handler replaces it so each crash can be forwarded; it stays null when
     * no default handler was set.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public void uncaughtException(Thread thread, Throwable th) {
        StringWriter stringWriter = null;
        String stringWriterToString = null;
        PrintWriter printWriter = null;

        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            th.printStackTrace(printWriter);
            Throwable cause = th.getCause();
            // Each nested cause is printed again on its own, so the text holds the trace of every
            // throwable in the chain.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            stringWriterToString = stringWriter.toString();
        } catch (Throwable th2) {
            th2.printStackTrace();
        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (Throwable th3) {
                    th3.printStackTrace();
                }
            }
            if (printWriter != null) {
                try {
                    printWriter.close();
                } catch (Throwable th4) {
                    th4.printStackTrace();
                }
            }
        }
        try {
            // Both substrings must appear; if building the text failed, it is null and the dex
            // handling is skipped.
            if (!TextUtils.isEmpty(stringWriterToString) && stringWriterToString.contains("amapdynamic") && stringWriterToString.contains("com.amap.api")) {
                CryptoUtil.handleDexCrash(this.context, this.config);
            }
        } catch (Throwable th12) {
            th12.printStackTrace();
        }
        // Forwarding happens last, after the dex handling, and any failure in that handling was
        // already caught above.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, th);
        }
    }

    private CrashHandler(Context c, PluginConfig pluginConfig) {
        this.context = c.getApplicationContext();
        this.config = pluginConfig;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Registration happens here, so only the first getInstance call changes the default
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    static synchronized CrashHandler getInstance(Context context, PluginConfig pluginConfig) {
        if (instance == null) {
            instance = new CrashHandler(context, pluginConfig);
        }
        return instance;
    }
}
