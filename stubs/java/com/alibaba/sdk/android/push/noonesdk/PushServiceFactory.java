// STUB: stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which no registry here serves. Written from the app's callers.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * Stand-in for Aliyun push's factory (com.alibaba.sdk, not served by any registry here): init
 * creates the one in-memory CloudPushService; before init there is none.
 */
public final class PushServiceFactory {

    private static CloudPushService sService;

    private PushServiceFactory() {}

    public static synchronized void init(Context context) {
        // The context is ignored here; the SDK's init reads the app key from the manifest.
        if (sService == null) {
            sService = new CloudPushService();
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        return sService;
    }
}
