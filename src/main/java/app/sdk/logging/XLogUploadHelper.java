/*
 * Zips queued log files one at a time on a dedicated handler thread, keeps a copy of each zip in
 * the log directory, and uploads it. addLogFile puts a name/path pair on the concurrent queue and
 * calls startUploadTask, which posts uploadRunnable only when the sending flag is clear. Each run
 * polls one entry, then zips, backs up and uploads it, and a successful upload reposts the
 * runnable after a fixed delay, so one chain drains the queue. The flag is cleared when the
 * runnable finds the queue empty or an upload fails, and the next addLogFile then starts a new
 * chain.
 */
package app.sdk.logging;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.IXFileUtils;
import com.iflytek.xrtcsdk.basic.util.IXUtil;
import com.iflytek.xrtcsdk.basic.util.IXZipUtils;
import com.iflytek.xrtcsdk.basic.util.file.IXFileApi;
import com.iflytek.xrtcsdk.basic.util.file.IXFileCallBack;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class XLogUploadHelper {
    public static final String UPLOAD_TAG = "XLogUploadHelper";
    public static final String WORKER_THREAD = "log_upload_worker";

    /**
     * Created lazily by getInstance; the constructor is public, and each instance it builds starts
     * its own worker thread.
     */
    public static XLogUploadHelper instance = null;

    /**
     * True while an upload chain is scheduled or running. It is cleared only by the runnable on an
     * empty queue, by a null poll, or by an upload failure; while it is true, newly added entries
     * are picked up by the running chain.
     */
    public boolean sending = false;

    /**
     * Each entry's key is the file name and its value the path of the file to zip. Entries leave
     * the queue when zipAndUpload polls them, before the upload result is known.
     */
    public ConcurrentLinkedQueue<KeyValue> logQueue;
    public Handler handler;
    /**
     * 10 000 ms pause between one successful upload and the next poll.
     */
    public static final int LOG_SEND_FIX_DELAY_MILLS = 1000 * 10;
    public static synchronized XLogUploadHelper getInstance() {
        if (instance == null) {
            instance = new XLogUploadHelper();
        }
        return instance;
    }

    /**
     * All zipping, copying and upload calls run on this thread's looper.
     */
    public XLogUploadHelper() {
        logQueue = new ConcurrentLinkedQueue<>();
        HandlerThread handlerThread = new HandlerThread(WORKER_THREAD);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }


    /**
     * Runs on the worker thread, posted by startUploadTask or reposted after each successful
     * upload.
     */
    public Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!logQueue.isEmpty()) {
                IXLog.d(UPLOAD_TAG, "run: startUploadRunnable sendTrans");
                zipAndUpload();
            } else {
                sending = false;
            }
        }
    };

    private void zipAndUpload() {
        String zipDir = IXUtil.getFilesPath(IXCoolVideoSDK.getContext()) + "/zip/";

        // The entry is removed here, so a failed upload does not put it back; another attempt
        // needs a new addLogFile.
        KeyValue currentEntity = logQueue.poll();
        if (currentEntity != null) {
            String fileName = currentEntity.getKey();
            String filePath = currentEntity.getValue();
            // Every ".txt" in the name becomes ".zip", so "a.txt" gives "a.zip"; a name without
            // ".txt" is used unchanged for the zip.
            String zipName = fileName.replace(".txt", ".zip");
            String zipPath = zipDir + zipName;
            //zip
            IXZipUtils.zipFolder(filePath, zipPath);
            //bak
            String userLogPath = LogConstants.getLogDir() + zipName;
            // The backup copy is made before the upload, so it stays in the log directory whatever
            // the upload result. uploadLogFile then gets the zip name, the zip path and the
            // original text path.
            saveUserLog(zipPath, userLogPath);
            //upload
            uploadLogFile(zipName, zipPath, filePath);
        } else {
            IXLog.d(UPLOAD_TAG, "zipLogFile: currentEntity is null ");
            sending = false;
        }
    }
    /**
     * Only a call made while no chain is active posts the runnable; later calls just log, because
     * the active chain keeps polling the shared queue.
     */
    public void startUploadTask() {
        if (!sending) {
            sending = true;
            handler.post(uploadRunnable);
            IXLog.d(UPLOAD_TAG, "startUploadTask: post startUploadRunnable");
        } else {
            IXLog.d(UPLOAD_TAG, "startUploadTask: isSending");
        }
    }

    /**
     * Null entries are dropped. Duplicates are not checked here; containsLogFile lets a caller
     * check first.
     */
    public void addLogFile(KeyValue entity) {
        if (entity == null) {
            IXLog.d(UPLOAD_TAG, "addLogFile: LogFileBean is null");
            return;
        }
        IXLog.d(UPLOAD_TAG, "addLogFile in queue " +  entity.getKey());
        logQueue.add(entity);
        startUploadTask();
    }

    /**
     * Before copying, deleteFirstFileFromDir is called on the log directory with 10. An
     * IOException from the copy is only logged, and the upload still goes ahead.
     */
    private void saveUserLog(String zipPath, String saveFile) {
        IXLog.d(UPLOAD_TAG, "handleUserLogSave: " + saveFile);
        String saveDir = LogConstants.getLogDir();

        //清理过期的日志
        IXFileUtils.deleteFirstFileFromDir(saveDir, 10);
        try {
            IXFileUtils.copy(zipPath, saveFile);
        } catch (IOException e) {
            IXLog.d(UPLOAD_TAG, "handleUserLogSave: IOException" + e);
        }
    }

    /**
     * On success both the zip and the original text file are deleted. On failure or exception only
     * the zip is deleted, and the text file stays on disk.
     */
    private void uploadLogFile(final String fileName, final String filePath, final String fileDir) {
        IXLog.d(UPLOAD_TAG, "uploadLogFile filePath: " + filePath);
        try {
            IXFileApi.getInstance().uploadFile(fileName, filePath, new IXFileCallBack() {
                @Override
                public void onSuccess(String serverPath) {
                    IXLog.d(UPLOAD_TAG, "uploadFile onSuccess: " + serverPath);
                    //删除系统生成的日志
                    IXUtil.deleteFile(fileDir);
                    IXUtil.deleteFile(filePath);
                    // Continues the chain after 10 s; sending stays true in the meantime.
                    handler.postDelayed(uploadRunnable, LOG_SEND_FIX_DELAY_MILLS);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    Log.e(UPLOAD_TAG,"onFail errorCode: "+ code + " errorMsg:" + errMsg);
                    // Ends the chain; entries still queued wait until the next addLogFile posts
                    // the runnable.
                    sending = false;
                    IXUtil.deleteFile(filePath);
                }
            });
        } catch (Exception e) {
            sending = false;
            IXUtil.deleteFile(filePath);
        }
    }

    public void clearQueue() {
        logQueue.clear();
    }

    /**
     * Compares each queued key to fileName with equals and returns false for an empty queue. An
     * entry already polled for upload is not found.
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
