/*
 * Runs LogUploader.uploadLogs as a task, printing any failure instead of propagating it.
 */
package com.iflytek.aiui.pro;

final class TaskRunnable implements Runnable {
    public void run() {
        try {
            LogUploader.uploadLogs();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
