// STUB: stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), which no registry here serves. Written from the app's callers.
package com.alibaba.sdk.android.push;

/**
 * Stand-in for Aliyun push's result callback (com.alibaba.sdk, not served by any registry here).
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
