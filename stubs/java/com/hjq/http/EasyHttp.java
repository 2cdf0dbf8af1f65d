// STUB: stand-in for the EasyHttp library (com.hjq.http), which no registry here serves. Written from the app's callers.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;

/**
 * Stand-in for the EasyHttp library's entry point (com.hjq.http, not served by any registry
 * here). Only the download that DownloadManager starts.
 */
public final class EasyHttp {

    private EasyHttp() {}

    public static DownloadRequest download(LifecycleOwner lifecycleOwner) {
        return new DownloadRequest(lifecycleOwner);
    }
}
