// STUB: stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which no registry here serves. Written from the app's callers.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Aliyun push's service (com.alibaba.sdk, not served by any registry here). No push
 * server is reached: register gives this install a device id, and the aliases that
 * ALiPushManager adds, lists and removes are kept in memory. Callbacks come on the main thread;
 * alias calls before register fail with code PUSH_NOT_REGISTERED.
 */
public final class CloudPushService {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final String CODE_NOT_REGISTERED = "PUSH_NOT_REGISTERED";

    /**
     * Aliases live only in this object and are lost with the process, unlike the SDK, which binds
     * them on Aliyun's push server.
     */
    private final Set<String> mAliases = new LinkedHashSet<>();
    private String mDeviceId;

    public CloudPushService() {}

    public synchronized void register(Context context, CommonCallback callback) {
        if (mDeviceId == null) {
            // The device id is random and made anew in each process, unlike the SDK's id, which
            // persists across launches.
            mDeviceId = UUID.randomUUID().toString().replace("-", "");
        }
        String deviceId = mDeviceId;
        HANDLER.post(() -> callback.onSuccess(deviceId));
    }

    public synchronized void addAlias(String alias, CommonCallback callback) {
        if (notRegistered(callback)) {
            return;
        }
        if (TextUtils.isEmpty(alias)) {
            HANDLER.post(() -> callback.onFailed("PUSH_ALIAS_EMPTY", "alias is empty"));
            return;
        }
        mAliases.add(alias);
        HANDLER.post(() -> callback.onSuccess(alias));
    }

    /** 返回已绑定的别名，多个时用逗号分隔 */
    public synchronized void listAliases(CommonCallback callback) {
        if (notRegistered(callback)) {
            return;
        }
        String aliases = TextUtils.join(",", mAliases);
        HANDLER.post(() -> callback.onSuccess(aliases));
    }

    /** 删除一个别名；alias 为 null 时删除全部 */
    public synchronized void removeAlias(String alias, CommonCallback callback) {
        if (notRegistered(callback)) {
            return;
        }
        if (alias == null) {
            mAliases.clear();
        } else {
            mAliases.remove(alias);
        }
        HANDLER.post(() -> callback.onSuccess(alias));
    }

    private boolean notRegistered(CommonCallback callback) {
        if (mDeviceId != null) {
            return false;
        }
        HANDLER.post(() -> callback.onFailed(CODE_NOT_REGISTERED, "register first"));
        return true;
    }
}
