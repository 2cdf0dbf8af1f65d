/*
 * Describes one downloadable dex, parsed from its URL, and owns the file it is written into. The
 * last path segment becomes the file name, and its underscore-separated fields give plugin name,
 * dynamic version, version, max SDK and min SDK. writeChunk opens the target lazily and writes
 * each chunk at its offset. install closes the file and checks its signature. On a match it saves
 * DexInfo, optimizes the dex through DynamicClassLoader and deletes the download; on a mismatch it
 * only deletes it.
 */
package com.iflytek.aiui.pro;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DynamicFile {
    String dynamicVersion;
    String fileName;
    private RandomAccessFile randomAccessFile;

    public String sign;
    public String token;
    public String url;
    String version;
    String pluginName;

    int maxSdk;
    int minSdk;

    /**
     * Example: a URL ending "p_2.0.1_1.0_30_21.jar" gives pluginName "p", dynamicVersion "2.0.1",
     * version "1.0", maxSdk 30 and minSdk 21, the part of the fifth field before its first dot.
     * Fewer than five fields or non-numeric SDK fields make the constructor throw.
     */
    public DynamicFile(String strUrl, String strSign, String strToken) {
        this.url = strUrl;
        this.sign = strSign;
        this.token = strToken;

        String[] points = strUrl.split("/");
        this.fileName = points[points.length - 1];

        String[] fileName = this.fileName.split("_");
        this.pluginName = fileName[0];
        this.version = fileName[2];
        this.dynamicVersion = fileName[1];
        this.maxSdk = Integer.parseInt(fileName[3]);
        this.minSdk = Integer.parseInt(fileName[4].split("\\.")[0]);
    }

    /**
     * Only closes the file; the partly written download stays on disk.
     */
    public void closeFile() {
        try {
            if (this.randomAccessFile == null) {
                return;
            }
            try {
                this.randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * position is an absolute byte offset into the target file, whose parent directories are
     * created on the first call. If opening fails, the field stays null, the write fails inside
     * the outer catch and the chunk is dropped; the next call tries to open the file again.
     */
    public void writeChunk(Context context, byte[] data, long position) {
        try {
            if (this.randomAccessFile == null) {
                File file = new File(CryptoUtil.getFilePath(context, this.fileName));
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                try {
                    this.randomAccessFile = new RandomAccessFile(file, "rw");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            try {
                this.randomAccessFile.seek(position);
                this.randomAccessFile.write(data);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Does nothing when no chunk was ever written, since the file was then never opened. The
     * signature comparison ignores case, and a null file signature counts as a mismatch.
     */
    public void install(Context context, PluginConfig pluginConfig) {
        try {
            if (this.randomAccessFile == null) {
                return;
            }
            try {
                this.randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String strSign = this.sign;
            String strFileSign = Base64Util.getFileSign(CryptoUtil.getFilePath(context, this.fileName));
            if (strFileSign != null && strFileSign.equalsIgnoreCase(strSign)) {
                try {
                    DexInfo dexInfo = new DexInfo(strSign, this.token, this.dynamicVersion);
                    dexInfo.status = "usedex";
                    CryptoUtil.saveDexInfo(context, pluginConfig, dexInfo, CryptoUtil.getFilePath(context, this.fileName));
                    // The dex that is optimized is the one named for the config's version, not the
                    // downloaded file name.
                    String dexPath = CryptoUtil.getFilePath(context, CryptoUtil.getDexFileName(context, pluginConfig.version));
                    String optimizedDir = CryptoUtil.getOptimizedDir(context);
                    context.getClassLoader();
                    DynamicClassLoader.optimizeDex(context, pluginConfig, dexPath, optimizedDir, this.dynamicVersion);
                    // The download is deleted only after DexInfo is saved and optimization has
                    // run; an exception earlier in this block leaves it in place.
                    File file = new File(CryptoUtil.getFilePath(context, this.fileName));
                    if (file.exists()) {
                        try {
                            file.delete();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                try {
                    File file2 = new File(CryptoUtil.getFilePath(context, this.fileName));
                    file2.delete();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        } catch (Throwable th3) {
            th3.printStackTrace();
        }
    }
}
