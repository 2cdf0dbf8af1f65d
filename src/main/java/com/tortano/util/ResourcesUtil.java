/*
 * Reads resources through the application held by ActivityManager, so callers need no Context;
 * each call fetches the application again.
 */
package com.tortano.util;

import android.content.res.Resources;

import com.tortano.manager.ActivityManager;

/**
 * 获取资源文件
 */
public class ResourcesUtil {

    //用法1： getResources().getString(R.string.fragment_version_history_no_data)
    public static Resources getResources() {
        return ActivityManager.getInstance().getApplication().getResources();
    }

    //用法2：ResourcesUtil.getString(R.string.fragment_version_history_no_data)
    public static String getString(int resId) {
        // The int overload is the one chosen for a plain int resource id.
        return ActivityManager.getInstance().getApplication().getResources().getString(resId);
    }

    //设置带变量的string
    public static String getString(int resId, Object... formatArgs) {
        //用法
        //<string name="test_params">您好！我的名字叫做%１$s,今年已经%2$d岁了！</string>
        return ActivityManager.getInstance().getApplication().getResources().getString(resId, formatArgs);
    }

    /**
     * 防止null
     */
    public static String getString(Object object) {
        // An Integer argument picks this overload rather than the int one, because it needs no
        // unboxing, so it returns the number as text instead of a resource.
        return object == null ? "" : object.toString();
    }

    public static int getColor(int color) {
        // Takes a color resource id and returns the resolved color value, not the id.
        return ActivityManager.getInstance().getApplication().getResources().getColor(color);
    }

}
