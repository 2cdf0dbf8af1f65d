/*
 * Pairs one log stream with an unbounded record queue, a writer thread that shares that queue, and
 * a heartbeat timer. Callers enqueue records. On each tick, the timer asks LogConstants whether
 * this stream is due and, if so, has the writer generate the current log file. startWorker and
 * startUploadTimer must be called to start the thread and the timer; stopUploadTimer stops only
 * the timer.
 */
package app.sdk.logging;

import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.HeartbeatTimer;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 日志队列管理
 */

public class LogQueue {

    public static final String TAG = "XLogQueue";
    public LinkedBlockingQueue<LogRecord> queue;

    public XLogWriteThread uploader;

    public HeartbeatTimer uploadTimer;

    public int logType;

    public HeartbeatTimer.OnScheduleListener uploadTimerListener = new HeartbeatTimer.OnScheduleListener() {
        @Override
        public void onSchedule() {
            boolean isNeedUpload = LogConstants.isNeedUpload(logType);
            IXLog.d(TAG, "onSchedule mLogType: " + logType + " needUpload:" + isNeedUpload);
            if (isNeedUpload) {
                if (uploader != null) {
                    uploader.generateCurrentLogFile();
                }
            }
        }
    };

    public LogQueue(int logType, String logDir, UploadCallback callback) {
        queue = new LinkedBlockingQueue<>();
        this.logType = logType;
        // The writer receives this same queue object, so records added by enqueue reach it.
        uploader = new XLogWriteThread(queue, logType, logDir, callback);
        uploadTimer = new HeartbeatTimer();
        uploadTimer.setOnScheduleListener(uploadTimerListener);
    }

    public void startWorker() {
        if (uploader != null) {
            uploader.start();
        }
    }

    public void startUploadTimer() {
        // The interval is read from LogConstants at this call, so a server change takes effect
        // only when the timer is started again.
        int logUploadTime = LogConstants.getUploadInterval(logType);
        IXLog.d(TAG, "startUploadTimer mLogType:%d, logUploadTime:%d", logType, logUploadTime);
        if (uploadTimer != null) {
            uploadTimer.startTimer(logUploadTime, logUploadTime);
        }
    }

    public void stopUploadTimer() {
        IXLog.d(TAG, "stopUploadTimer: ");
        if (uploadTimer != null) {
            uploadTimer.exit();
        }
    }

    public void enqueue(LogRecord logRecord) {
        try {
            // The queue has no capacity limit, so offer normally succeeds and put is a blocking
            // fallback. An interrupt while put waits is caught and printed, and the record is
            // dropped.
            if (!queue.offer(logRecord)) {
                queue.put(logRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forceUpload() {
        if (uploader != null) {
            uploader.release();
        }
    }

    public void uploadPendingLogs() {
        if (uploader != null) {
            uploader.generateCurrentLogFile();
        }
    }
}
