/*
 * Android helpers for dp-to-pixel conversion, an id taken from a process name, bitmap scaling and
 * ARGB-to-NV21 conversion, app file paths and deletion, and device checks for tablet, landscape
 * and missing permissions. bitmapToNv21 reads the bitmap pixels and hands them to argbToNv21, and
 * IXFileUtils deletes through deleteFile. Every method is static and no state is kept.
 */
package com.iflytek.xrtcsdk.basic.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.iflytek.xrtcsdk.basic.log.IXLog;

import java.io.File;

public class IXUtil {

    public final static String TAG = "IXUtil";

    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds positive values to nearest: 10.3 dp at density 2.0
        // gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5);
    }

    public static Integer createID(String processName) {
        Integer id = null;
        if (!TextUtils.isEmpty(processName)) {
            // String.hashCode is fixed by its specification, so a name gives the same id in every
            // process, though different names can collide; null or empty names give null.
            id = processName.hashCode();
        }
        IXLog.d(TAG, "createID() id = " + id + ", key = " + processName);
        return id;
    }

    public static Bitmap resetBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得Bitmap 的高和宽
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // 计算缩放率，新尺寸除原始尺寸
        float scaleWidth = ((float) newWidth) / bitmapWidth;
        float scaleHeight = ((float) newHeight) / bitmapHeight;
        // 缩放图片动作
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the result is exactly newWidth x newHeight and the
        // aspect ratio is not kept; the true argument turns on filtering.
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
                bitmapHeight, matrix, true);
        return resizedBitmap;
    }

    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        // Only the top-left width x height region is read, so the bitmap may be larger but not
        // smaller; a null or too-small bitmap gives null.
        if (bitmap == null || bitmap.getWidth() < width || bitmap.getHeight() < height) {
            IXLog.d(TAG, "bitmapToNv21: bitmap is not ARGB_8888");
            return null;
        }
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        return argbToNv21(argb, width, height);
    }

    /**
     * @param argb   argb格式的Bitmap像素数据
     * @param width
     * @param height
     * @return byte[]
     * @methodDesc 功能描述:argb转nv21
     */

    public static byte[] argbToNv21(final int[] argb, int width, int height) {
        // 像素总数
        int frameSize = width * height;
        // 一个像素点的YUV分量
        int Y, U, V;
        // nv21数据大小是argb空间的1.5倍
        byte[] yuv = new byte[frameSize * 3 / 2];
        // yuv索引
        int yIndex = 0;
        // uv索引(注意NV21是VU格式)
        int uvIndex = frameSize;
        // start is the running pixel index into argb, so argb needs at least width*height entries
        // packed row by row.
        int start = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // 获取r分量
                int R = (argb[start] & 0xff0000) >> 16;
                // 获取g分量
                int G = (argb[start] & 0xff00) >> 8;
                // 获取b分量
                int B = (argb[start] & 0xff);
                // 套用公式
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                // Y, U and V follow the usual BT.601 integer approximation, with Y offset by 16
                // and chroma centred on 128; each is clamped to 0..255 when stored.
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // After the full Y plane, chroma is written once per 2x2 block as a V byte then a
                // U byte, taken from pixels on even rows at an even running index, which means
                // even columns when width is even.
                if (j % 2 == 0 && start % 2 == 0&&uvIndex<yuv.length-2) {
                    yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }

                start++;
            }
        }
        return yuv;
    }

    public static String getFilesPath(Context context) {
        String rootPath;
        // App-specific external storage is used when it is mounted or not removable; otherwise the
        // internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            rootPath = context.getExternalFilesDir(null).getPath();
        } else {
            rootPath = context.getFilesDir().getPath();
        }
        return rootPath;
    }

    /**
     * 获取文件名称
     *
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return file.getName();
            }
        }
        // An empty or nonexistent path gives an empty string, not null.
        return "";
    }

    public static void deleteFile(String filePath) {
        IXLog.d(TAG, "deleteFile path: " + filePath);
        File file = new File(filePath);
        if (file.exists()) {
            try {
                // A false result or an exception is only logged, so the caller cannot tell whether
                // the file was removed.
                boolean delete = file.delete();
                IXLog.d(TAG, "deleteFile: ret=" + delete);
            } catch (Exception e) {
                IXLog.d(TAG, "deleteFile Exception" + e);
            }
        } else {
            IXLog.d(TAG, "deleteFile is not exist");
        }
    }

    /**
     * 判断是否是平板电脑
     *
     * @param context
     * @return 是平板，返回True；否则返回False
     */
    public static boolean isPad(Context context) {
        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device with no phone radio counts as a tablet outright; otherwise the screen size
        // class must be large or bigger.
        if (telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            IXLog.d(TAG, "isPad :telephony is PHONE_TYPE_NONE");
            return true; // suppose it's a tablet
        }
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 判断是否是横屏
     *
     * @param context
     * @return 竖屏，返回False；否则返回True
     */
    public static boolean isScreenLandScape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean lacksPermission(Context context, String permission) {
        // Only PERMISSION_DENIED counts as lacking the permission.
        if (ContextCompat.checkSelfPermission(context,
                permission) == PackageManager.PERMISSION_DENIED) {
            return true;
        } else {
            return false;
        }
    }

}
