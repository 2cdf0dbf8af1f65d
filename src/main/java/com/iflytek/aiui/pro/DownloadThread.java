/*
 * Downloads the dex described by a DynamicFile only when its plugin name and version match the
 * PluginConfig, the stored version state allows it, the network type is 1 and the device SDK lies
 * within the file's range. HttpDownloader drives the callbacks: onDataReceived writes each chunk
 * at its offset through DynamicFile, onSuccess installs the finished file and onFailure only
 * closes it. The version state is read from the "dynamicfile" SharedPreferences that
 * DynamicClassLoader writes.
 */
package com.iflytek.aiui.pro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public class DownloadThread extends Thread {
    private PluginConfig config;
    private HttpDownloader downloader;
    private DynamicFile dynamicFile;
    private RequestConfig request;
    private Context context;

    public void onSuccess() {
        this.dynamicFile.install(this.context, this.config);
    }

    public void onFailure(Throwable error) {
        this.dynamicFile.closeFile();
    }

    /**
     * Returns true only when every check passes; any exception, including a null dynamicFile left
     * by the constructor, yields false.
     */
    private boolean canDownload() {
        try {
            String pluginName = this.dynamicFile.pluginName;
            String strVersion = this.dynamicFile.version;
            PluginConfig config = this.config;
            boolean networkReady = true;
            // A null config, or a plugin name or version that differs from the config's, stops the
            // download here.
            if (!((config != null && config.pluginName.equals(pluginName)) && this.config.version.equals(strVersion))) {
                return false;
            }
            String strFileName = this.dynamicFile.fileName;
            String strDynamicVersion = this.dynamicFile.dynamicVersion;
            String strPluginName = this.dynamicFile.pluginName;
            String strVersion2 = this.dynamicFile.version;
            String strSign = this.dynamicFile.sign;
            // checkVersion returns true when the download should be skipped, so the network and
            // SDK checks run only when it returns false.
            if (!checkVersion(strDynamicVersion, strVersion2)) {
                // Any network type other than 1 blocks the download.
                if (NetworkUtil.getNetworkType(this.context) != 1) {
                    networkReady = false;
                }
                // Both SDK bounds are inclusive, e.g. minSdk 21 and maxSdk 30 accept SDK levels 21
                // through 30.
                if (networkReady && (Build.VERSION.SDK_INT >= this.dynamicFile.minSdk && Build.VERSION.SDK_INT <= this.dynamicFile.maxSdk)) {
                    return true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    public void onDataReceived(byte[] bytes, long len) {
        this.dynamicFile.writeChunk(this.context, bytes, len);
    }

    public void run() {
        try {
            if (canDownload()) {
                // This thread passes itself as the callback, so the downloader's progress reaches
                // onDataReceived, onSuccess and onFailure.
                this.downloader.startDownload(this.request.getUrl(), this.request.getHeaders(), this.request.getParams(), this);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * When dynamicFile is null, request and downloader stay unset, and run then does nothing
     * because canDownload fails.
     */
    public DownloadThread(Context context, DynamicFile dynamicFile, PluginConfig pluginConfig) {
        try {
            this.context = context.getApplicationContext();
            this.config = pluginConfig;
            if (dynamicFile == null) {
                return;
            }
            this.dynamicFile = dynamicFile;
            this.request = new RequestConfig();
            this.request.setUrl(this.dynamicFile.url);
            this.request.setHeaders(null);
            this.downloader = new HttpDownloader(this.request.connectTimeout, this.request.readTimeout, this.request.proxy != null ? this.request.proxy : null);
            this.downloader.setEndPosition(-1L);
            this.downloader.setStartPosition(0L);
            CryptoUtil.getFilePath(context, this.dynamicFile.fileName);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Order of checks: a stored ERRORVERSION equal to the offered dynamic version means skip;
     * otherwise the stored ADYNAMICVERSION is compared with the offered one, skipping when the
     * result is positive and downloading when it is negative. On a tie, skip if the dex file for
     * strVersion exists, and download if it is missing, unless ERRORVERSION matches.
     */
    private boolean checkVersion(String strDynaminVersion, String strVersion) {
        if (!TextUtils.isEmpty(this.context.getSharedPreferences("dynamicfile", 0).getString("ERRORVERSION", "0.0.0")) && this.context.getSharedPreferences("dynamicfile", 0).getString("ERRORVERSION", "0.0.0").equals(strDynaminVersion)) {
            return true;
        }
        // Missing keys read as "0.0.0", so with nothing stored the comparison is against "0.0.0".
        String strDynamicVersion = this.context.getSharedPreferences("dynamicfile", 0).getString("ADYNAMICVERSION", "0.0.0");
        if (CryptoUtil.compareVersion(strDynamicVersion, strDynaminVersion) > 0) {
            return true;
        }
        if (CryptoUtil.compareVersion(strDynamicVersion, strDynaminVersion) < 0) {
            return false;
        }
        // Reached only when the stored and offered dynamic versions compare equal.
        String sourceFile = CryptoUtil.getFilePath(this.context, CryptoUtil.getDexFileName(this.context, strVersion));
        if (!new File(sourceFile).exists()) {
            String strErrorVersion = this.context.getSharedPreferences("dynamicfile", 0).getString("ERRORVERSION", "0.0.0");
            if (TextUtils.isEmpty(strErrorVersion) || !strErrorVersion.equals(strDynaminVersion)) {
                return false;
            }
        }
        return true;
    }
}
