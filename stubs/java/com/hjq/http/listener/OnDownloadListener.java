// STUB: stand-in for the EasyHttp library (com.hjq.http), which no registry here serves. Written from the app's callers.
package com.hjq.http.listener;

import java.io.File;

/**
 * Stand-in for the EasyHttp library's download listener (com.hjq.http, not served by any registry
 * here). Every call comes on the main thread; progress is a percentage from 0 to 100.
 */
public interface OnDownloadListener {

    void onStart(File file);

    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
