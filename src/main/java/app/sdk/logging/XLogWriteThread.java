/*
 * Runs a writer thread for one log type that takes records from a shared blocking queue and
 * appends each message, plus CRLF, to the current file through an append-mode FileWriter. When the
 * file's on-disk length passes the type's size threshold, or when generateCurrentLogFile is
 * called, the writer is closed, a new file named prefix + millis + ".txt" is created, and the
 * finished path goes to the listener's onFileReady. The constructor first reports existing
 * non-empty files with the same prefix and deletes empty ones, then opens the first file. The
 * rotation code in run and in generateCurrentLogFile synchronizes on the thread object.
 */
package app.sdk.logging;

import android.util.Log;

import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.IXUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class XLogWriteThread extends Thread {

    public static final String WRITE_TAG = "XLogWriteThread";
    /**
     * Selects the file prefix and the size threshold used for rotation.
     */
    public int logType = LogConstants.LOG_TYPE_NORMAL;  //日志类型
    public String filePrefix = "";  //日志文件前缀
    /**
     * Names are joined to this by plain concatenation, so it must end with a separator: "/logs/"
     * plus "p1.txt" gives "/logs/p1.txt".
     */
    public String logDir;

    public LinkedBlockingQueue<LogRecord> logQueue;
    /**
     * Receives the path of every rotated file and every leftover file found at construction.
     */
    public UploadCallback listener;

    /**
     * Cleared by generateCurrentLogFile during a manual rotation. While it is false, run skips
     * take() and loops again, so no record leaves the queue until the rotation finishes.
     */
    public AtomicBoolean writeEnabled = new AtomicBoolean(true);
    public String currentLogPath = "";

    public File currentFile;
    /**
     * Null between closing one file and opening the next; createNewLogFile opens a writer only
     * while this is null.
     */
    public FileWriter fileWriter = null;

    /**
     * Checked before each take(). After release(), a thread waiting in take() leaves the loop only
     * once one more record has been taken and written.
     */
    public AtomicBoolean running = new AtomicBoolean(true);

    public XLogWriteThread(LinkedBlockingQueue<LogRecord> queue, int type, String dir, UploadCallback listener) {
        this.logQueue = queue;
        this.logType = type;
        this.logDir = dir;
        this.listener = listener;
        this.filePrefix = LogConstants.getFilePrefix(type);

        // listener is assigned above, so leftover files found here reach onFileReady. This runs
        // before the new file exists, so the new file is not reported.
        handleExistLogFiles(logDir, filePrefix, true, true);

        //生成当前新文件
        currentLogPath = createNewLogFile(logDir);
        IXLog.d(WRITE_TAG, "XLogWriteThread logType：%d,  mCurLogFilePath:%s ", type, currentLogPath);
    }

    /**
     * IOExceptions are logged, not thrown, and the new path is returned either way.
     */
    private String createNewLogFile(String logDir) {
        String newFile = buildFileName(logDir);
        Log.i(WRITE_TAG, "getNewWriteLogFile newFileName: " + newFile);
        try {
            File file = new File(newFile);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                boolean bCreate = file.createNewFile();
                Log.i(WRITE_TAG, "getNewWriteLogFile createFile: " + bCreate);
            }
            // Set before pruning so that writeLog and the size check follow the new file.
            currentFile = file;

            //清理多余的日志文件
            deleteRedundantLogFiles(logDir, filePrefix);
        } catch (IOException e) {
            Log.e(WRITE_TAG, "getNewWriteLogFile: ", e);
        }

        try {
            // An open writer is kept and still points at its old file. Both rotation paths
            // therefore close and null fileWriter before calling this; the constructor finds it
            // null.
            if (fileWriter == null) {
                //追加模式写入
                fileWriter = new FileWriter(newFile, true);
                IXLog.i(WRITE_TAG,  "saveTextToFile FileWriter: " + currentFile);
            }
        } catch (IOException e) {
            Log.e(WRITE_TAG,  "getNewLogFile: ", e);
        }
        return newFile;
    }

    /**
     * 生成当前log文件
     */
    public synchronized void generateCurrentLogFile() {
        IXLog.d(WRITE_TAG, "generateCurrentLogFile type:" + logType + " path:" + currentLogPath);
        // length() reads the on-disk size, so text still buffered in the writer does not count. An
        // empty file is neither rotated nor reported.
        if (currentFile != null && currentFile.length() > 0) {
            //生成文件前，先停止写入日志
            writeEnabled.set(false);
            try {
                if (fileWriter != null) {
                    fileWriter.flush();
                    fileWriter.close();
                    fileWriter = null;
                    IXLog.d(WRITE_TAG, "generateCurrentLogFile: mFileWriter close, type:" + logType);
                }

                // Captured before createNewLogFile replaces currentLogPath.
                String oldPath = currentLogPath;
                //生成新文件
                currentLogPath = createNewLogFile(logDir);
                //通知上传
                if (listener != null) {
                    listener.onFileReady(oldPath);
                }
            } catch (IOException e) {
                Log.e(WRITE_TAG,"generateCurrentLogFile: ", e);
            } finally {
                //生成文件后会重新开启日志写入
                writeEnabled.set(true);
            }
        } else {
            Log.e(WRITE_TAG, "generateCurrentLogFile mLastLogFile length is 0");
        }
    }

    @Override
    public void run() {
        try {
            while (running.get()) {
                if (writeEnabled.get()) {
                    // Blocks until a record is available.
                    LogRecord logInfo = logQueue.take();
                    // Uses the same monitor as generateCurrentLogFile, so a manual rotation cannot
                    // close the writer in the middle of a write.
                    synchronized (this) {
                    if (logInfo != null) {
                        long fileLength = writeLog(currentLogPath, logInfo.getMessage());
                        //判断文件本身是否大于指定日志大小
                        if (fileLength > LogConstants.getSizeThreshold(logType)) {
                            if (fileWriter != null) {
                                fileWriter.flush();
                                fileWriter.close();
                                fileWriter = null;
                                IXLog.d(WRITE_TAG, "bWriteEnable true: run: mFileWriter close, type:" + logType);
                            }

                            String oldPath = currentLogPath;
                            //生成新文件
                            currentLogPath = createNewLogFile(logDir);

                            if (listener != null) {
                                listener.onFileReady(oldPath);
                            }
                        }
                    }
                    }
                }
            }

            // Reached only after running is cleared; the last file is flushed and closed but not
            // reported to the listener.
            synchronized (this) {
            if (fileWriter != null) {
                fileWriter.flush();
                fileWriter.close();
                fileWriter = null;
                IXLog.d(WRITE_TAG, "isWriting close: run: mFileWriter close, type:" + logType);
            }
            }
        } catch (Exception e) {
            // Any exception, including an interrupt while waiting in take(), ends the thread after
            // logging.
            IXLog.e(WRITE_TAG, "run: ", e);
        }
    }

    /**
     * 启动时处理历史的日志文件
     */
    private String handleExistLogFiles(String path, String filePrefix, boolean bCheckSize, boolean bSubmit) {
        // Returns an empty string in every case.
        IXLog.d(WRITE_TAG, "handleExistLogFiles");
        File file = new File(path);
        if (file.exists()) {
            String[] files = file.list();
            if (files != null && files.length > 0) {
                List<String> saveFiles = new ArrayList<>();
                for (String dirFile : files) {
                    if (dirFile.startsWith(filePrefix)) {
                        saveFiles.add(dirFile);
                    }
                }
                if (!saveFiles.isEmpty()) {
                    // Shorter names sort first, then names of equal length sort lexicographically.
                    // Because names are prefix plus millis, this is numeric order: "p999.txt"
                    // comes before "p1000.txt", while plain string order would put "p1000.txt"
                    // first.
                    Collections.sort(saveFiles, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            if (o1.length() == o2.length()) {
                                return o1.compareTo(o2);
                            }
                            return o1.length() - o2.length();
                        }
                    });
                    if (bCheckSize) {
                        for (int i = 0; i < saveFiles.size(); i++) {
                            String logFile = saveFiles.get(i);
                            long filezise = new File(path + logFile).length();
                            if (filezise > 0) {
                                //上传已有的日志文件
                                if (listener != null) {
                                    IXLog.d(WRITE_TAG, "handleExistLogFiles: " + path + logFile);
                                    // Leftover files are reported oldest first, during
                                    // construction and before any new writing.
                                    listener.onFileReady(path + logFile);
                                }
                            } else {
                                //删除文件大小为0的日志文件
                                IXUtil.deleteFile(path + logFile);
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 写入日志内容
     */
    private long writeLog(String filePath, String line) {
        // Returns 0 when no current file exists on disk.
        long ret = 0;
        if (currentFile != null && currentFile.exists()) {
            try {
                if (fileWriter != null) {
                    // The line is skipped when the writer is null. The size returned is the
                    // on-disk length, which can lag behind text still buffered in the writer.
                    fileWriter.write(line + "\r\n");
                }
            } catch (IOException e) {
                Log.e(WRITE_TAG,"saveTextToFile: ", e);
            }
            ret = currentFile.length();
        }
        return ret;
    }

    /**
     * Only clears the flag; the thread closes the writer on its way out after the next loop check.
     */
    public void release() {
        IXLog.d(WRITE_TAG,  "release: ");
        running.set(false);
    }

    /**
     * 根据类型前缀和当前时间生成文件名称
     */
    private String buildFileName(String path) {
        // For example, directory "/logs/", prefix "p" and millis 1234 give "/logs/p1234.txt".
        return path + filePrefix + System.currentTimeMillis() + ".txt";
    }

    /**
     * 删掉多余的日志
     */
    private void deleteRedundantLogFiles(String path, String filePrefix) {
        // Deletes at most one file per call: the first in sorted order, which is the oldest under
        // the naming scheme. With nine files, creating a tenth makes ten, and the oldest is
        // deleted, leaving nine.
        File file = new File(path);
        if (file.exists()) {
            String[] files = file.list();
            if (files != null && files.length > 0) {
                List<String> saveFiles = new ArrayList<>();
                for (String dirFile : files) {
                    if (dirFile.startsWith(filePrefix)) {
                        saveFiles.add(dirFile);
                    }
                }

                if (!saveFiles.isEmpty()) {
                    Collections.sort(saveFiles, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            if (o1.length() == o2.length()) {
                                return o1.compareTo(o2);
                            }
                            return o1.length() - o2.length();
                        }
                    });

                    if (saveFiles.size() >= 10) {
                        String firstFilePath = path + saveFiles.get(0);
                        IXLog.d(WRITE_TAG, "deleteRedundantLogFiles firstFilePath:" + firstFilePath);
                        //del log file
                        IXUtil.deleteFile(firstFilePath);
                    }
                }
            }
        }
    }
}
