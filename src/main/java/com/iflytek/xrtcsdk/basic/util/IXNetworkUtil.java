/*
 * Reports on the active connection through ConnectivityManager. Both public methods go through
 * getActiveNetwork, which returns null for a null context or a missing service. Both treat null
 * the same as disconnected, so neither throws when there is no network.
 */
package com.iflytek.xrtcsdk.basic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * 网络状态工具类
 */
public class IXNetworkUtil {

    /**
     * 当前是否有可用网络；context 为空时视为无网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络名称：无网络为 "none"，WIFI 为 "wifi"，移动网络为子类型名（如 "LTE"）
     */
    public static String getNetworkName(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String subtypeName = info.getSubtypeName();
        // When the subtype name is empty, the lowercased general type name is returned instead, so
        // a non-WIFI result falls back to the type.
        return TextUtils.isEmpty(subtypeName) ? info.getTypeName().toLowerCase() : subtypeName;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
