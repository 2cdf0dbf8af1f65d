// STUB: stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves. Written from the app's callers.
package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the XXPermissions library's result callback (com.hjq.permissions, not served by
 * any registry here). Written from the callers (other.PermissionCallback and its anonymous
 * subclasses): onGranted gets the granted permissions and whether all were granted; onDenied gets
 * the refused ones and whether any of them can no longer be asked for.
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {}
}
