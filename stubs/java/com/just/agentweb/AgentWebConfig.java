// STUB: stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves. Written from the app's callers.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;

/**
 * Stand-in for AgentWeb's global cookie / cache helpers (com.just.agentweb, not served by any
 * registry here): hands the cookie calls on to Android's CookieManager and deletes the WebView's
 * disk cache folders.
 */
public final class AgentWebConfig {

    private AgentWebConfig() {}

    public static void removeSessionCookies() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    @SuppressWarnings("deprecation")
    public static void removeExpiredCookies() {
        CookieManager.getInstance().removeExpiredCookie();
    }

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /** 删除 WebView 在缓存目录里的 HTTP 缓存 */
    public static void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }
        File cacheDir = context.getCacheDir();
        delete(new File(cacheDir, "WebView"));
        delete(new File(cacheDir, "org.chromium.android_webview"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
