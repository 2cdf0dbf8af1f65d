/*
 * Queues log entries into an on-disk cache and later uploads them in a batch. writeLogAsync runs
 * each write on a single background thread, storing one entry per key in a DiskLruCache directory.
 * uploadLogs is gated by shouldUpload, which keeps a last-upload timestamp in a separate file. It
 * then has buildPayload read every cached entry into one JSON document with an encrypted
 * device-info block, compresses and signs it, posts it, and deletes the cache once the server
 * accepts it. The static appContext and cache fields are shared by these steps, so init or
 * writeLogAsync must set the context before uploadLogs runs.
 */
package com.iflytek.aiui.pro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LogUploader {
    /**
     * Created lazily by getExecutor as a single-thread executor, so queued writes run one at a
     * time in submission order.
     */
    private static ExecutorService executor;
    private static Context appContext;
    /**
     * Opened by buildPayload and used later by uploadLogs, which deletes it after an accepted
     * upload and always closes and clears it.
     */
    private static DiskLruCache cache;

    /**
     * Returns null when no entry is found; otherwise returns {"pinfo":"...","els":[...]} built
     * from every stored entry.
     */
    private static String buildPayload(Context context) {
        String filePath = ByteUtil.getFilePath(context, "f");
        boolean isFirst = true;
        StringBuilder sb = new StringBuilder();
        cache = null;
        try {
            // Uses the same version, value count and 2097152-byte (2 MiB) size limit as
            // writeLogAsync, so both open the same store.
            cache = DiskLruCache.open(new File(filePath), 1, 1, 2097152);
            File cacheDir = new File(filePath);
            if (cacheDir.exists()) {
                String[] fileNames = cacheDir.list();
                for (int i = 0; i < fileNames.length; i++) {
                    String name = fileNames[i];
                    // Only file names containing ".0" are read, and the text before the first dot
                    // is used as the key passed to readEntry.
                    if (name.contains(".0")) {
                        String[] nameArray = name.split("\\.");
                        byte[] jsonBytes = ByteUtil.readEntry(cache, nameArray[0], false);
                        String entry = ByteUtil.bytesToString(jsonBytes);
                        // The isFirst flag puts commas only between items, so two entries "a" and
                        // "b" become {"log":"a"},{"log":"b"}.
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            sb.append(",");
                        }

                        sb.append("{\"log\":\"").append(entry).append("\"}");
                    }
                }
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        String entryStrings = sb.toString();
        // An empty result covers both an empty directory and a failure before any entry was read;
        // uploadLogs treats null as nothing to send.
        if (TextUtils.isEmpty(entryStrings)) {
            return null;
        }

        String publicInfo = "";
        StringBuilder sbPinfo = new StringBuilder();
        // If any getter throws, appending stops there and the partial field list is still
        // encrypted below.
        try {
            sbPinfo.append("\"key\":\"").append(DeviceInfo.getKey(context));
            sbPinfo.append("\",");
            sbPinfo.append("\"platform\":\"android\",");
            sbPinfo.append("\"diu\":\"").append(DeviceInfo.getDiu(context));
            sbPinfo.append("\",");
            sbPinfo.append("\"mac\":\"").append(DeviceInfo.getMac(context));
            sbPinfo.append("\",");
            sbPinfo.append("\"tid\":\"").append(DeviceInfo.getTid(context));
            sbPinfo.append("\",");
            sbPinfo.append("\"manufacture\":\"").append(Build.MANUFACTURER);
            sbPinfo.append("\",");
            sbPinfo.append("\"device\":\"").append(Build.DEVICE);
            sbPinfo.append("\",");
            sbPinfo.append("\"sim\":\"").append(DeviceInfo.getSim(context));
            sbPinfo.append("\",");
            sbPinfo.append("\"pkg\":\"").append(DeviceInfo.getPackageName(context));
            sbPinfo.append("\",");
            sbPinfo.append("\"model\":\"").append(Build.MODEL);
            sbPinfo.append("\",");
            sbPinfo.append("\"appversion\":\"").append(DeviceInfo.getAppVersion(context));
            sbPinfo.append("\"");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        byte[] infoBytes = ByteUtil.stringToBytes(sbPinfo.toString());
        try {
            // If encryption or conversion fails, or the body is null, publicInfo stays empty and
            // the payload is still sent with an empty pinfo.
            byte[] encrypt = ByteUtil.encrypt(context, infoBytes);
            byte[] body = ByteUtil.toBytes(encrypt);
            if (body != null) {
                publicInfo = Base64Util.encodeToString(body);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("\"pinfo\":").append("\"").append(publicInfo).append("\",");
        json.append("\"els\":[").append(entryStrings).append("]");
        json.append("}");
        return json.toString();
    }

    /**
     * Runs the gate, builds the payload, compresses it, signs it, posts it and clears the cache on
     * success, all on the calling thread.
     */
    public static void uploadLogs() {
        try {
            // shouldUpload records the new timestamp before anything is sent, so a failed upload
            // still waits the full interval before the next try.
            if (!shouldUpload(appContext))
                return;
            String json = buildPayload(appContext);
            if (TextUtils.isEmpty(json))
                return;
            byte[] src = ByteUtil.stringToBytes(json);
            // The compressed bytes are the request body as they are, and Content-Length is their
            // exact length.
            byte[] zipBuffer = ByteUtil.compress(src);
            RequestConfig requestConfig = new RequestConfig();
            HashMap<String, String> reqHeader = new HashMap<String, String>();
            reqHeader.put("Content-Type", "application/zip");
            reqHeader.put("Content-Length", String.valueOf(zipBuffer.length));

            // The signature covers the first 50 bytes of the compressed body followed by the key
            String key = "YOUR_SIGN_KEY";
            byte[] keyBytes = ByteUtil.stringToBytes(key);
            // Holds the first 50 compressed bytes plus the key; a compressed body shorter than 50
            // bytes makes arraycopy throw, and the outer catch ends the upload.
            byte[] halfPayload = new byte[50 + keyBytes.length];
            System.arraycopy(zipBuffer, 0, halfPayload, 0, 50);
            System.arraycopy(keyBytes, 0, halfPayload, 50, keyBytes.length);
            String encodeString = Base64Util.encode(halfPayload);

            // The digest of the Base64 text becomes the sign query parameter.
            String sing = ByteUtil.digest(encodeString);

            String url = "http://logs.amap.com/ws/log/upload?product=%s&type=%s&platform=%s&channel=%s&sign=%s";
            String finalUrl = String.format(url, "1", "6", "1", "open", sing);


            requestConfig.headers = reqHeader;
            requestConfig.url = finalUrl;
            requestConfig.setBody(zipBuffer);

            byte[] response = HttpClient2.execute(requestConfig, false);

            JSONObject result = new JSONObject(new String(response));
            // Only a response code of 1 removes the whole cache; any other reply leaves the
            // entries for a later upload.
            if (result.has("code") && result.getInt("code") == 1) {
                if (cache != null) {
                    try {
                        cache.delete();
                    } catch (Throwable thr) {
                        thr.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including an early return with no entries, so the instance
            // opened by buildPayload is never left open.
            if (cache != null) {
                try {
                    cache.close();
                    cache = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the context and stops the executor; a later getExecutor call creates a new one.
     */
    public static synchronized void shutdown() {
        try {
            appContext = null;
            executor.shutdown();
            executor = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the application context instead of the given context for later uploads.
     */
    public static void init(Context context) {
        try {
            appContext = context.getApplicationContext();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the file with the time as decimal milliseconds, creating its directory first if
     * needed.
     */
    private static void saveTimestamp(Context context, long timestamp) {
        FileOutputStream outputStream = null;
        try {
            String filePath = ByteUtil.getFilePath(context, "f.log");
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            outputStream = new FileOutputStream(file);
            outputStream.write(ByteUtil.stringToBytes(String.valueOf(timestamp)));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the shared context and queues the write; the caller returns before the entry is on
     * disk.
     */
    public static synchronized void writeLogAsync(final PayloadBuilder source, Context context) {
        appContext = context.getApplicationContext();
        getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Takes the same class lock as the synchronized static methods, so a write never
                // overlaps shutdown, getExecutor or shouldUpload.
                synchronized (LogUploader.class) {
                    DiskLruCache diskLruCache = null;
                    OutputStream outputStream = null;
                    try {
                        byte[] json = source.buildPayload();
                        String filePath = ByteUtil.getFilePath(context, "f");
                        diskLruCache = DiskLruCache.open(new File(filePath), 1, 1, 2097152);
                        diskLruCache.waitForLock(1000);
                        // The key is the current time in milliseconds as a decimal string, so
                        // entries are named by when they were written.
                        DiskLruCache.Editor editor = diskLruCache.edit(Long.toString(System.currentTimeMillis()));
                        outputStream = editor.newOutputStream(0);
                        outputStream.write(json);
                        // Commits the entry and flushes the cache before the finally block closes
                        // the stream and the cache.
                        editor.commit();
                        diskLruCache.flush();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (diskLruCache != null) {
                            try {
                                diskLruCache.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces a missing or shut-down executor, so callers always get one that accepts tasks
     * unless creation throws.
     */
    public static synchronized ExecutorService getExecutor() {
        try {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return executor;
    }

    /**
     * Returns 0 when no file exists, so the first check always passes the time test; returns the
     * stored value when it parses.
     */
    private static long readLastUploadTime(Context context) {
        String filePath = ByteUtil.getFilePath(context, "f.log");
        File file = new File(filePath);

        if (!file.exists())
            return 0;

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // available() is used as the length of the whole local file, which is read in one
            // call.
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);

            String result = ByteUtil.bytesToString(data);
            return Long.parseLong(result);
        } catch (Throwable e) {
            e.printStackTrace();

            // A broken timestamp file is discarded
            try {
                if (file.exists())
                    file.delete();
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a read or parse failure: returning now makes the elapsed time near
        // zero, so that check skips, and the deleted file makes the next check return 0.
        return System.currentTimeMillis();
    }

    // Uploads at most once every four hours, and only when the network type is 1
    private static synchronized boolean shouldUpload(Context context) {
        try {
            if (DeviceInfo.getNetworkType(context) == 1) {
                long times = readLastUploadTime(context);
                long now = System.currentTimeMillis();
                // With a last upload at 10:00, a check at 13:00 gives 3 hours, below 14,400,000
                // ms, so it returns false; at 14:00 the difference is not smaller, so the time is
                // stored and it returns true.
                if (now - times < 3600 * 1000 * 4) {
                    return false;
                }
                saveTimestamp(context, System.currentTimeMillis());
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
