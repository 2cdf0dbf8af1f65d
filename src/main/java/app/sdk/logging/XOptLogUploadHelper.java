/*
 * Uploads operation-statistics log files one at a time on its own handler thread. addLogFile
 * queues a name/path pair, and startUploadTask posts uploadRunnable only when no chain is active.
 * Each run polls one entry, zips the file into the zip_opt folder under the app files path, and
 * sends it with uploadOptLogFile, without keeping a backup copy. Success deletes the text file and
 * the zip and reposts the runnable after 2 s; failure clears the flag and deletes only the zip.
 */
package app.sdk.logging;

import android.os.Handler;
import android.os.HandlerThread;

import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.IXUtil;
import com.iflytek.xrtcsdk.basic.util.IXZipUtils;
import com.iflytek.xrtcsdk.basic.util.file.IXFileApi;
import com.iflytek.xrtcsdk.basic.util.file.IXFileCallBack;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class XOptLogUploadHelper {
    public static final String OPT_UPLOAD_TAG = "XOptLogUploadHelper";
    public static final String OPT_WORKER_THREAD = "opt_log_upload_worker";
    /**
     * 2000 ms between a successful upload and the next poll.
     */
    public static final int OPT_UPLOAD_DELAY_MILLS = 2000;

    public Handler handler;
    /**
     * True from startUploadTask until the runnable finds the queue empty, a poll returns null, or
     * an upload fails.
     */
    public boolean sending = false;
    /**
     * Key is the file name and value the path to zip. Entries are removed at poll time, so a
     * failed one is not retried from the queue.
     */
    public ConcurrentLinkedQueue<KeyValue> logQueue = new ConcurrentLinkedQueue<>();

    public static XOptLogUploadHelper instance = null;

    /**
     * Creates the shared instance lazily; the constructor stays public, and each instance starts
     * its own thread.
     */
    public static synchronized XOptLogUploadHelper getInstance() {
        if (instance == null) {
            instance = new XOptLogUploadHelper();
        }
        return instance;
    }

    public XOptLogUploadHelper() {
        HandlerThread handlerThread = new HandlerThread(OPT_WORKER_THREAD);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Runs on the worker thread, posted by startUploadTask or reposted after a successful upload.
     */
    public Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!logQueue.isEmpty()) {
                zipAndUpload();
            } else {
                sending = false;
            }
        }
    };

    private void zipAndUpload() {
        String zipDir = IXUtil.getFilesPath(IXCoolVideoSDK.getContext()) + "/zip_opt/";
        IXLog.d(OPT_UPLOAD_TAG, "zipLogFile: " + zipDir);
        KeyValue currentEntity = logQueue.poll();
        if (currentEntity != null) {
            String fileName = currentEntity.getKey();
            String filePath = currentEntity.getValue();
            // Every ".txt" in the name is replaced, so "x.txt" becomes "x.zip".
            String zipName = fileName.replace(".txt", ".zip");
            String zipPath = zipDir + zipName;

            IXZipUtils.zipFolder(filePath, zipPath);
            // Passes the zip name, the zip path and the text-file path, in that order.
            uploadLogFile(zipName, zipPath, filePath);
        } else {
            IXLog.e(OPT_UPLOAD_TAG, "zipLogFile: currentEntity is null ");
            sending = false;
        }
    }

    /**
     * A call made while a chain is active only logs; the running chain will poll the newly added
     * entry.
     */
    public void startUploadTask() {
        if (!sending) {
            sending = true;
            handler.post(uploadRunnable);
        } else {
            IXLog.d(OPT_UPLOAD_TAG, "startUploadTask: isSending");
        }
    }

    /**
     * Null entries are ignored, and duplicates are not checked.
     */
    public void addLogFile(KeyValue entity) {
        if (entity == null) {
            IXLog.d(OPT_UPLOAD_TAG, "addLogFile: LogFileBean is null");
            return;
        }
        //入队上传
        logQueue.add(entity);
        startUploadTask();
    }

    /**
     * filePath is the zip and fileDir is the original text file.
     */
    private void uploadLogFile(final String fileName, final String filePath, final String fileDir) {
        IXLog.d(OPT_UPLOAD_TAG, "uploadLogFile filePath: " + filePath);
        try {
            IXFileApi.getInstance().uploadOptLogFile(fileName, filePath, new IXFileCallBack() {
                @Override
                public void onSuccess(String serverPath) {
                    IXLog.d(OPT_UPLOAD_TAG, "uploadFile onSuccess: " + serverPath);

                    //删除系统生成的日志
                    IXUtil.deleteFile(fileDir);
                    IXUtil.deleteFile(filePath);
                    // Keeps sending true and continues the chain after 2 s.
                    handler.postDelayed(uploadRunnable, OPT_UPLOAD_DELAY_MILLS);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    IXLog.e(OPT_UPLOAD_TAG, "onFail errorCode: " + code + " errorMsg:" + errMsg);
                    // The text file stays on disk; later queued entries wait for the next
                    // addLogFile.
                    sending = false;
                    IXUtil.deleteFile(filePath);
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the upload is handled like onFail.
            IXLog.e(OPT_UPLOAD_TAG, "uploadLogFile: ", e);
            sending = false;
            IXUtil.deleteFile(filePath);
        }
    }

    public void clearQueue() {
        logQueue.clear();
    }


    /**
     * Compares each queued key to fileName with equals; an entry already polled for upload is not
     * found.
     */
    public boolean containsLogFile(String fileName) {
        boolean ret = false;
        if (logQueue != null && !logQueue.isEmpty()) {
            Iterator<KeyValue> iterator = logQueue.iterator();
            while (iterator.hasNext()) {
                KeyValue entity = iterator.next();
                if (entity != null && entity.getKey().equals(fileName)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }
}
