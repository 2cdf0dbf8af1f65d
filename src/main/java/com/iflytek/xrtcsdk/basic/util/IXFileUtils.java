/*
 * File helpers for copying one file to another path and for capping how many files a directory
 * holds by deleting the one that sorts first. copy declares IOException but throws it through
 * sneakyThrow, and deleteFirstFileFromDir removes its file through IXUtil.deleteFile.
 */
package com.iflytek.xrtcsdk.basic.util;

import android.text.TextUtils;
import android.util.Log;

import com.iflytek.xrtcsdk.basic.log.IXLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class IXFileUtils {

   public static final String TAG = "IXFileUtils";


   public static void copy(String source, String target) throws IOException {
      try {
         Log.d(TAG, "copy source: " + source + " target:" + target);
         // Empty or null paths end the call here with only a log line; a missing source below also
         // copies nothing.
         if ((TextUtils.isEmpty(source)) || (TextUtils.isEmpty(target))) {
            Log.e(TAG, "copy: source or target is empty");
            return;
         }
         File sourceFile = new File(source);
         if (sourceFile.exists()) {
            // target needs a parent directory part, which is created if absent; mkdirs and
            // createNewFile return false when the directory or file already exists, and that is
            // not treated as an error.
            File targetFile = new File(target);
            //父目录文件夹是否创建
            boolean mkDir = targetFile.getParentFile().mkdirs();
            //目标文件是否创建
            boolean createFile = targetFile.createNewFile();
            Log.d(TAG, "copy dir create: " + mkDir + "file create:" + createFile);
            if (targetFile.exists()) {
               // FileOutputStream truncates an existing target, transferFrom copies the full
               // source length from position 0, and try-with-resources closes both streams.
               try (FileInputStream inputStream = new FileInputStream(sourceFile);
                    FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                  FileChannel fileChannel = inputStream.getChannel();
                  outputStream.getChannel().transferFrom(fileChannel, 0, fileChannel.size());
               }
            }
         }
      } catch (IOException e) {
         // sneakyThrow rethrows the same IOException; its RuntimeException return type only lets
         // this line compile as a throw.
         throw sneakyThrow(e);
      }
   }


   /**
    * 如果文件目录中文件数量达到一定数量，删除第一个文件
    * @param dirPath
    * @param maxFileCount
    */
   public static void deleteFirstFileFromDir(String dirPath, int maxFileCount){
      File dirFile = new File(dirPath);
      if (dirFile.exists()) {
         String[] fileList = dirFile.list();
         if (fileList == null || fileList.length <= 0) {
            return;
         }

         List<String> fileNameList = new ArrayList<>();
         for (String fileName : fileList) {
            fileNameList.add(fileName);
         }
         if (fileNameList.isEmpty()) {
            return;
         }
         // Shorter names sort first and equal lengths by string order, so with a shared prefix
         // numeric suffixes order by value: log9 before log10.
         Collections.sort(fileNameList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
               if (o1.length() == o2.length()) {
                  return o1.compareTo(o2);
               } else {
                  return o1.length() - o2.length();
               }
            }
         });


         int fileCount = fileNameList.size();
         //文件数量达到上限时删除排序后的第一个文件
         if (fileCount >= maxFileCount) {
            // The path is plain concatenation, so dirPath must end with a separator. Example:
            // maxFileCount 3 with a1, a2 and a10 deletes a1; one file at most goes per call.
            String firstFilePath = dirPath + fileNameList.get(0);
            IXLog.d(TAG, "deleteRedundantLogFiles firstFilePath:" + firstFilePath);
            IXUtil.deleteFile(firstFilePath);
         }
      }

   }

   // 不声明受检异常而向调用方抛出
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      // The cast to T is erased at run time, so the checked exception passes through as is while T
      // is inferred as RuntimeException at the call site.
      throw (T) throwable;
   }

}
