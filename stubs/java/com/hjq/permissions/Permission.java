// STUB: stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves. Written from the app's callers.
package com.hjq.permissions;

import android.Manifest;

/**
 * Stand-in for the XXPermissions library's permission names (com.hjq.permissions, not served by
 * any registry here): the names the app asks for, as Android spells them.
 */
public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /** 所有文件访问权限（Android 11 起是一个特殊权限，需要到设置页开启） */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {}
}
