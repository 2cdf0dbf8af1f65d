/*
 * Measures and empties the app's internal cache directory, and also its external cache directory
 * but only while external storage is mounted. Sizes come from recursively summing file lengths.
 * Clearing deletes everything inside each directory but keeps the directory itself. getFormatSize
 * turns a byte total into a two-decimal string with a unit.
 */
package com.tortano.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部和外部 cache 目录）的大小统计与清除
 */
public final class CacheDataManager {

    /**
     * 缓存总大小，已格式化
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, which getFolderSize counts as zero.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除全部缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录里的内容（目录本身保留）
     */
    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied before delete is called on it, because File.delete fails on a
            // non-empty directory; individual delete failures are ignored.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that directory then counts as zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化字节数，例如 1536 → 1.50KB
     */
    public static String getFormatSize(double size) {
        // Anything under 1024 bytes reports 0K; 1536 bytes is 1.5 KB and prints as 1.50KB, and
        // 5,242,880 bytes prints as 5.00MB.
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return format(mb) + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            return format(gb) + "GB";
        }
        return format(tb) + "TB";
    }

    private static String format(double value) {
        // BigDecimal(double) takes the exact binary value, which is then rounded half up to two
        // places.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
