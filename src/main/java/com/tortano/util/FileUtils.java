/*
 * Reads a whole file into memory and encodes its bytes as a single Base64 string.
 */
package com.tortano.util;

import com.tortano.base.utils.IOUtil;
import com.tortano.base.utils.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public final class FileUtils {

    /**
     * A static-only utility, so it is never instantiated.
     */
    private FileUtils() {
    }

    /**
     * 文件内容转为 Base64 字符串（不换行），读取失败时返回 ""
     */
    public static String fileToBase64(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Presizing to the file length avoids regrowing the buffer. A length of 0 still works,
            // because the stream grows as needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return Base64.encodeBase64String(out.toByteArray());
        } catch (IOException e) {
            // Any open or read failure, including a missing file, gives "" instead of throwing.
            return "";
        } finally {
            // Runs on every path so the stream is closed even after a failure; in is still null if
            // opening the file failed.
            IOUtil.closeQuietly(in);
        }
    }
}
