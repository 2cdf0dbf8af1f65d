/*
 * Static helpers that pick camera preview sizes, frame-rate ranges and rotation angles, using both
 * the camera2 CameraManager API and the older Camera API. getCameraId finds a lens by facing.
 * getCameraOutputSizes lists that camera's SurfaceTexture sizes largest first, and
 * getBestPreviewSizeByCameraId chooses from that list. getBestPreviewSize, getBestPreview and
 * adaptPreviewFps work on Camera.Parameters data instead. getDisPlayRotation yields a
 * Surface.ROTATION_* constant that the orientation methods turn into degrees, combined with the
 * sensor orientation and lens facing; no state is kept between calls.
 */
package com.iflytek.xrtcsdk.basic.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.iflytek.xrtcsdk.basic.log.IXLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机设备公共类
 *
 * @ClassName IXCameraUtils
 */
public class IXCameraUtils {

    public static final String TAG = "IXCameraUtils";



    /**
     * 获取相机输出Size
     *
     * @param context
     * @param cameraId
     * @return
     */ 
    public static List<Size> getCameraOutputSizes(Context context, String cameraId) {
        CameraManager mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Characteristics are read for the camera2 string id, such as the one getCameraId
            // returns.
            CameraCharacteristics mCameraCharacteristics = mCameraManager.getCameraCharacteristics(cameraId);
            // Only sizes usable with a SurfaceTexture target are listed, which is the kind of
            // surface a preview draws into.
            List<Size> previewSizeList = Arrays.asList(mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    .getOutputSizes(SurfaceTexture.class));
            // Sorting by pixel area ascending and then reversing puts the largest first, e.g.
            // 1920x1080 (2073600) before 1280x720 (921600) before 640x480 (307200).
            Collections.sort(previewSizeList, new Comparator<Size>() {
                @Override
                public int compare(Size lhs, Size rhs) {
                    return lhs.getWidth() * lhs.getHeight() - rhs.getWidth() * rhs.getHeight();
                }
            });
            Collections.reverse(previewSizeList);
            return previewSizeList;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // Reached only when the characteristics cannot be read; getBestPreviewSizeByCameraId
        // treats this null as no result.
        return null;
    }




    /**
     * Picks the output size whose width/height is nearest to width/height, then the widest of
     * those whose height is at most height. If none fits the height cap, the last size at the
     * minimum ratio difference is kept. Null when the camera's sizes cannot be read.
     */
    public static Size getBestPreviewSizeByCameraId(Context context, String cameraId, int width, int height) {
        List<Size> previewSizes = new ArrayList<>();
        float targetRatio = 0;
        // Starts well above any normal ratio difference, so the first size normally sets minRatio
        // and bestSize.
        float minRatio = 100;
        // Target aspect as width over height, e.g. 1280x720 gives about 1.778.
        float ratio = (float) width / height;

        Size bestSize = null;

        IXLog.d(TAG, "getBestPreviewSizeByCameraId: " + cameraId);
        List<Size> cameraOutputSizes = getCameraOutputSizes(context, cameraId);
        if (cameraOutputSizes == null) {
            return null;
        }
        for (Size size : cameraOutputSizes) {
            IXLog.d(TAG, "getBestPreviewSizeByCameraId W: " + size.getWidth() + " H:" + size.getHeight());
        }


        //找出最接近的ratio
        for (Size size : cameraOutputSizes) {
            targetRatio = (float) size.getWidth() / size.getHeight();
            // With <= and the list sorted largest first, the last size among equal differences,
            // the smallest by area, ends up in bestSize.
            if (Math.abs(ratio - targetRatio) <= minRatio) {
                minRatio = Math.abs(ratio - targetRatio);
                bestSize = size;
            }
        }

        //保存最接近ratio的Size
        for (Size size : cameraOutputSizes) {
            targetRatio = (float) size.getWidth() / size.getHeight();
            // Exact float equality holds for the tied sizes because each difference is recomputed
            // with the same expression as in the pass above.
            if (Math.abs(ratio - targetRatio) == minRatio) {
                previewSizes.add(size);
            }

        }

        //确定支持最接近ratio的最大分辨率有哪些
        int maxWidth = 0;
        // Worked example: target 1280x720 with sizes 1920x1080, 1280x720 and 640x480 leaves the
        // two 16:9 sizes tied at difference 0; the 720 height cap drops 1920x1080, so 1280x720 is
        // returned.
        for (Size newSize : previewSizes) {
            if (newSize.getHeight() <= height) {
                if (newSize.getWidth() > maxWidth) {
                    maxWidth = newSize.getWidth();
                    bestSize = newSize;
                }
            }
        }

        return bestSize;
    }

    /**
     * Old-API variant that ignores orientation by dividing the longer side by the shorter, so
     * 720x1280 and 1280x720 both give about 1.778, compared with each supported size the same way.
     * The strict < keeps the earliest size among ties, with no preference for resolution; null
     * when the supported list is empty.
     */
    public static Camera.Size getBestPreviewSize(Camera.Parameters parameters, int width, int height) {
        Camera.Size bestSize = null;
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        float ratio = (float) Math.max(width, height) / Math.min(width, height);
        float minRatio = -1f;
        for (Camera.Size s : sizeList) {
            float targetRatio = (float) Math.max(s.height, s.width) / Math.min(s.height, s.width);
            float diffRatio = Math.abs(targetRatio - ratio);
            // A negative minRatio marks that no size has been seen yet, so the first size always
            // seeds the minimum.
            if (minRatio < 0) {
                minRatio = diffRatio;
                bestSize = s;
            }
            if (diffRatio < minRatio) {
                minRatio = diffRatio;
                bestSize = s;
            }
        }
        return bestSize;
    }

    /**
     *
     * @param size 部分机型camera不支持ratio 默认使用此size camera 的adaptPreviewRatio 不再生效
     * @return
     */
    public static Size getBestPreview(Camera.Parameters parameters, Size size) {
        Camera.Size bestSize = null;
        List<Camera.Size> sizeList = new ArrayList<>();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        int screenWidth;
        int screenHeight;
        float des = 0;
        float minDes = 100;

        screenWidth = size.getWidth();
        screenHeight = size.getHeight();
        // The target is turned to landscape, longer side as width, so the exact match below
        // compares against camera width and height in that order.
        if (screenHeight > screenWidth) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        Log.d(TAG, "getBestPreview screenWidth: " + screenWidth + " screenHeight:" + screenHeight);
        // The ratio uses the swapped size (height/width) and is compared with camera height/width. For example,
        // a 720x1280 target gives 0.5625, which matches a 1280x720 camera size.
        float ratio =(float)  screenHeight / screenWidth;

        // An exact size match returns at once and skips the ratio search.
        for (Camera.Size s : previewSizes) {
            if (screenWidth == s.width && screenHeight == s.height) {
                return new Size(s.width, s.height);
            }
        }

        //找出最接近的ratio
        for (Camera.Size s : previewSizes) {
            des = Math.abs((float) s.height / s.width - ratio);
            // <= keeps the last size at the minimum difference, in supported-list order.
            if (des <= minDes) {
                minDes = des;
                bestSize = s;
            }
        }

        //保存最接近ratio的Size
        for (Camera.Size s : previewSizes) {
            des = Math.abs((float) s.height / s.width - ratio);
            if (des == minDes) {
                sizeList.add(s);
            }
        }

        //确定支持最接近ratio的最大分辨率有哪些
        int maxWidth = 0;
        // There is no height cap here, unlike getBestPreviewSizeByCameraId: target 1080x2340
        // becomes 2340x1080, ratio about 0.4615; supported 1920x1080 and 1280x720 both differ by
        // about 0.1010 and 640x480 by 0.2885, so the wider 1920x1080 is returned.
        for(Camera.Size s: sizeList){
            if(s.width > maxWidth){
                maxWidth = s.width;
                bestSize =s;
            }
        }
        return new Size(bestSize.width, bestSize.height);
    }


    /**
     * 选择最接近目标帧率的帧率范围
     *
     * @param fps
     * @param fpsRangeList
     * @return
     */
    public static int[] adaptPreviewFps(int fps, List<int[]> fpsRangeList) {
        // Ranges are in thousandths of a frame per second, the unit Camera.Parameters uses, so 30
        // fps becomes 30000.
        int desFps = fps * 1000;//帧率范围以fps*1000表示
        // The first range is the fallback; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        int[] bestFpsRange = fpsRangeList.get(0);
        int bestDifference = Math.abs(bestFpsRange[0] - desFps) + Math.abs(bestFpsRange[1] - desFps);
        for (int[] fpsRange : fpsRangeList) {
            //fps在fpsRange中 && 与上下限的差值之和最小
            if (fpsRange[0] <= desFps && fpsRange[1] >= desFps) {
                // For a range that holds the target, the diff equals the range width, so the
                // narrowest such range wins: for 30000, [15000,30000] scores 15000 and
                // [30000,30000] scores 0. A first range that does not hold the target stays only
                // if no holding range scores lower.
                int diff = Math.abs(fpsRange[0] - desFps) + Math.abs(fpsRange[1] - desFps);
                if (diff < bestDifference) {
                    bestDifference = diff;
                    bestFpsRange = fpsRange;
                }
            }
        }
        return bestFpsRange;
    }

    /**
     * @param context
     * @return
     */
    public static int getDisPlayRotation(Context context) {
        // A null context gives ROTATION_0.
        if (context == null) {
            return 0;
        }
        int displayOrientation = 0;
        try {
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // getRotation gives a Surface.ROTATION_* index from 0 to 3, not degrees; any exception
            // leaves 0.
            displayOrientation = display.getRotation();
        } catch (Exception e) {
        }
        IXLog.i(TAG, "getDisPlayRotation displayOrientation: " + displayOrientation);
        return displayOrientation;
    }

    /**
     * 获取屏幕角度转换为摄像头角度
     *@param orientation 屏幕角度纵向为0°
     * @param cameraId 摄像头id
     * @return camera 旋转角度
     */
    public static int getCameraFrameOrientation(int orientation, int cameraId) {
        int dataOrientation = 0;
        // ROTATION_90 and ROTATION_270 map to 270 and 90 degrees here, the reverse of
        // getCameraDisplayOrientation; any other value leaves 0.
        switch (orientation) {
            case Surface.ROTATION_0:
                dataOrientation = 0;
                break;
            case Surface.ROTATION_90:
                dataOrientation = 270;
                break;
            case Surface.ROTATION_180:
                dataOrientation = 180;
                break;
            case Surface.ROTATION_270:
                dataOrientation = 90;
                break;
        }

        // cameraId is the legacy Camera API integer index, not the camera2 string from
        // getCameraId.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int frameOrientation = info.orientation;

        //根据前后摄像头方向判断在哪个角度范围内
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // (dataOrientation + 45) / 90 * 90 rounds to the nearest multiple of 90, which leaves
            // these values unchanged. Front lenses subtract it and add 360 to stay non-negative:
            // sensor 270 with ROTATION_0 gives 270.
            frameOrientation = (frameOrientation - (dataOrientation + 45) / 90 * 90 + 360) % 360;
        } else {
            // Back lenses add it: sensor 90 with ROTATION_90 (dataOrientation 270) gives (90 +
            // 270) % 360 = 0.
            frameOrientation = (frameOrientation + (dataOrientation + 45) / 90 * 90) % 360;
        }


        IXLog.i(TAG, "getCameraFrameOrientation dataOrientation: " + frameOrientation);
        return frameOrientation;
    }

    /**
     * 获取屏幕角度转换为摄像头角度
     *@param orientation 屏幕角度纵向为0°
     * @param cameraId 摄像头id
     * @return camera 旋转角度
     */
    public static int getCameraPreviewFrameOrientation(int orientation, int cameraId) {
        IXLog.d(TAG, "getCameraPreviewFrameOrientation orientation: " + orientation);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int rotation;
        //根据前后摄像头方向判断在哪个角度范围内
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // orientation is taken in degrees and snapped to the nearest multiple of 90, e.g. 100
            // becomes 90 and 350 becomes 360. Front lenses subtract, and the +360 keeps results
            // non-negative for inputs from 0 to 359.
            rotation = (info.orientation - (orientation + 45) / 90 * 90 + 360) % 360;
        } else {
            // Back sensor at 90 with orientation 350 gives (90 + 360) % 360 = 90.
            rotation = (info.orientation + (orientation + 45) / 90 * 90) % 360;
        }
        IXLog.d(TAG, "getCameraPreviewFrameOrientation rotation: " + rotation);
        return rotation;
    }


    /**
     * 根据屏幕方向获取相机预览显示角度
     *
     * @param rotation
     * @param cameraId
     * @return 相机预览显示角度，出错时返回90度
     */
    public static int getCameraDisplayOrientation(int rotation, int cameraId) {

        int degrees = 0;
        // ROTATION_90 maps to 90 degrees here, unlike getCameraFrameOrientation; an unknown value
        // leaves 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front lenses add the display angle and then take 360 minus that: sensor 270 with
                // ROTATION_0 gives 270, then 90.
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                // Back lenses subtract, with +360 keeping it non-negative: sensor 90 with
                // ROTATION_90 gives 0.
                result = (info.orientation - degrees + 360) % 360;
            }

            return result;

        } catch (Exception e) {
            IXLog.e(TAG , "getCameraDisplayOrientation: ", e);
        }
        // 90 is returned only when reading the camera info throws.
        return 90;
    }



    /**
     * 获取摄像头Id
     *
     * @param context
     * @param isFront true时返回前置摄像头，否则返回后置摄像头
     * @return
     */
    public static String getCameraId(Context context, boolean isFront) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIds = manager.getCameraIdList();
            // The first id in the system list whose facing matches is returned; a lens reporting
            // neither front nor back is passed over.
            for (String cameraId : cameraIds) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (isFront) {
                    if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                        return cameraId;
                    }
                } else {
                    if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                        return cameraId;
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // Null when no lens matches or the id list cannot be read.
        return null;
    }
}
