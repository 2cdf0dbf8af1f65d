/*
 * Writes a directory tree into a zip file. zipFolder creates the zip's parent directory, opens one
 * ZipOutputStream and passes the folder's parent path and name to zipFiles. zipFiles adds a file
 * as an entry, or recurses into a directory's children with the same stream. I/O errors are
 * logged, not thrown, so a failing file is skipped and the walk goes on.
 */
package com.iflytek.xrtcsdk.basic.util;

import android.text.TextUtils;
import android.util.Log;

import com.iflytek.xrtcsdk.basic.log.IXLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class IXZipUtils {

    public static final String TAG = "IXZipUtils";

    /**
     * zip压缩文件夹
     *
     * @param folderString 待压缩的文件夹
     * @param zipFileString zip文件目标存放地址
     *
     */
    public static void zipFolder(String folderString, String zipFileString) {
        IXLog.d(TAG, "zipFolder srcFileString: " + folderString +">>> zipFileString:" + zipFileString);
        File zipFile = new File(zipFileString);
        // zipFileString needs a parent directory part; that directory is created when missing.
        File zipFileDir = new File(zipFile.getParent());
        if (!zipFileDir.exists()) {
            IXLog.d(TAG, "zipFolder mkdirs: " + zipFileDir.mkdirs());
        }
        ZipOutputStream zipOut = null;
        try {
            zipOut = new ZipOutputStream(new FileOutputStream(zipFile));
            File srcFile = new File(folderString);
            // Splitting into parent path plus name gives zipFiles what it expects: a base
            // directory ending in a separator and a name to append to it.
            zipFiles(srcFile.getParent() + File.separator, srcFile.getName(), zipOut);
            // finish writes the zip's closing directory; close in the finally block runs even
            // after an error.
            zipOut.finish();
        } catch (IOException e) {
            Log.e(TAG, "zipFolder: ", e);
        } finally {
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 递归压缩文件夹
     *
     * @param folderString  待压缩内容所在的父目录路径
     * @param fileString    待压缩的文件或者待压缩的文件夹
     * @param zipOutputSteam zip压缩输出流
     */
    public static void zipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) {
        if (TextUtils.isEmpty(folderString) || TextUtils.isEmpty(fileString)) {
            Log.e(TAG, "zipFiles: folderString or fileString is empty");
            return;
        }
        if (zipOutputSteam == null)
            return;
        // The disk path is folderString + fileString, but the entry name is fileString alone, so a
        // file found while recursing is stored under its bare name: zipping /a/logs that holds
        // x.txt yields entry x.txt.
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            //压缩文件
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                zipOutputSteam.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[2048];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
            } catch (IOException e) {
                IXLog.d(TAG, "ZipFolder:Exception " + e);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // closeEntry runs even after a failed read, so the entry is closed before the
                    // next one is put.
                    zipOutputSteam.closeEntry();
                } catch (IOException e) {
                    IXLog.d(TAG, "ZipFolder:Exception " + e);
                }
            }
        } else {
            //压缩文件夹
            String fileList[] = file.list();
            //若文件夹为空,添加目录到ZIP
            if (fileList != null && fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                try {
                    zipOutputSteam.putNextEntry(zipEntry);
                } catch (IOException e) {
                    IXLog.d(TAG, "ZipFolder:Exception " + e);
                } finally {
                    try {
                        zipOutputSteam.closeEntry();
                    } catch (IOException e) {
                        IXLog.d(TAG, "ZipFolder:Exception " + e);
                    }
                }
            }
            //如果有子文件和子文件夹, 递归压缩剩下的内容
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // Children are joined with "/" while zipFolder uses File.separator; on Android
                    // both are "/".
                    zipFiles(folderString + fileString + "/", fileList[i], zipOutputSteam);
                }
            }

        }
    }
}
