/*
 * Runs screen capture as a process-wide singleton and feeds the frames to IXRTCCloud as custom
 * video. startScreenCapture turns the requested fps into a send interval and the resolution code
 * into a capture size. It then posts setup to a new HandlerThread, which creates the
 * MediaProjection from the consent Intent and an RGBA ImageReader whose surface a virtual display
 * renders into. The image callback copies each frame into the shared mBytes array under mLock. A
 * separate sender thread loops while bCasting is true and sends the latest buffer at most once per
 * interval. Pause clears bCasting so the sender loop ends, and resume sets it again and starts a
 * new sender thread. Stop, the projection's onStop callback and setup failures all end in release.
 */
package com.iflytek.xrtcsdk.conference.screenCapture;

import app.build.core.capture.callback.ScreenCaptureListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.conference.IXRTCCloud;
import com.iflytek.xrtcsdk.conference.IXRTCCloudDef;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class IXScreenCaptureManager {

    public static final String TAG = "IXScreenCaptureManager";

    public static IXScreenCaptureManager sInstance;

    public MediaProjection mMediaProjection;

    public ScreenCaptureListener mOnCaptureListener = null;

    public Surface mInputSurface = null;

    public VirtualDisplay mVirtualDisplay = null;

    /**
     * Created lazily by checkOrCreateState, then kept across captures and reset to STATE_END on
     * release.
     */
    public IXScreenCaptureState state;

    public MediaProjectionManager mediaProjectionManager;

    /**
     * Looper of the most recent start's HandlerThread; image callbacks and the projection callback
     * run on it.
     */
    public Handler handler;

    /**
     * Static and overwritten by calculateCaptureSize on every start, so the initial 720x1280 is
     * never used for a capture.
     */
    public static int mCaptureWidth = 720;

    public static int mCaptureHeight = 1280;

    public static final int mDpiSize = 1;

    /**
     * Width is derived from rowStride / pixelStride, so row padding can make it larger than the
     * requested width; a row stride of 5184 bytes at 4 bytes per pixel gives 1296 rather than
     * 1280.
     */
    public static int mRealCaptureWidth = mCaptureWidth;

    public static int mRealCaptureHeight = mCaptureHeight;

    public IXRTCCloud mIXRTCCloud;

    public ImageReader mImageReader;

    /**
     * Guards reallocation and filling of mBytes in the image callback.
     */
    public final Object mLock = new Object();

    /**
     * Condition of the sender loop; clearing it ends the loop in the current sender thread.
     */
    public AtomicBoolean bCasting = new AtomicBoolean(false);

    public byte[] mBytes = null;

    public long mPutFrameTime = 0;

    /**
     * Minimum milliseconds between sent frames; the default of 100 equals 10 fps.
     */
    public int mCaptureInterval = 100;

    public Intent resultData;

    /**
     * One frame object reused for every send; its data field points at mBytes itself.
     */
    public IXRTCCloudDef.IXRTCVideoFrame mVideoFrame;

    /**
     * Only numbers the HandlerThread names, so each start gets a distinct thread.
     */
    public int count = 0;

    public static synchronized IXScreenCaptureManager getInstance() {
        if (sInstance == null) {
            sInstance = new IXScreenCaptureManager();
        }
        return sInstance;
    }

    public IXScreenCaptureManager() {
        mIXRTCCloud = IXRTCCloud.sharedInstance(IXCoolVideoSDK.getContext());
    }

    /**
     * Maps the resolution code to a landscape size, and any unlisted code falls back to 1280x720
     * like 112. Mode 1 swaps the two values, so code 108 with mode 1 gives 360x640.
     */
    private void calculateCaptureSize(int videoResolution, int videoResolutionMode) {
        IXLog.i(TAG, "calculateCaptureSize videoResolution: " + videoResolution + " videoResolutionMode:" + videoResolutionMode);
        if (videoResolution == 104) {
            mCaptureWidth = 320;
            mCaptureHeight = 180;
        } else if (videoResolution == 108) {
            mCaptureWidth = 640;
            mCaptureHeight = 360;
        } else if (videoResolution == 110) {
            mCaptureWidth = 960;
            mCaptureHeight = 540;
        } else if (videoResolution == 112) {
            mCaptureWidth = 1280;
            mCaptureHeight = 720;
        } else if (videoResolution == 114) {
            mCaptureWidth = 1920;
            mCaptureHeight = 1080;
        } else {
            mCaptureWidth = 1280;
            mCaptureHeight = 720;
        }
        // 模式为1时宽高互换
        if (videoResolutionMode == 1) {
            int temp = mCaptureWidth;
            mCaptureWidth = mCaptureHeight;
            mCaptureHeight = temp;
        }
        IXLog.i(TAG, "calculateCaptureSize mCaptureWidth:%d, mCaptureHeight:%d ", mCaptureWidth, mCaptureHeight);
    }

    /**
     * Clamps fps to the range 5..20 before the integer division. For example, 30 becomes 20 for an
     * interval of 50 ms, 3 becomes 5 for 200 ms, and 15 gives 66 ms.
     */
    private void calculateVideoFps(int videoFps) {
        if (videoFps > 20) {
            videoFps = 20;
        } else if (videoFps < 5) {
            videoFps = 5;
        }
        mCaptureInterval = 1000 / videoFps;
        IXLog.i(TAG, "calculateVideoFps: " + mCaptureInterval);
    }

    /**
     * Runs on the handler thread when the system ends the projection, and performs a full stop so
     * the listener is notified and resources are released.
     */
    public MediaProjection.Callback mediaProjectCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            IXLog.i(TAG, "mediaProjectCallback onStop:");
            stopScreenCapture();
        }
    };

    /**
     * Each call creates a new HandlerThread and handler. The projection setup runs on that thread
     * so that the ImageReader and projection callbacks are bound to its looper.
     */
    public synchronized void startScreenCapture(int videoResolution, int videoFps, int videoResolutionMode, Intent resultData, ScreenCaptureListener listener) {
        IXLog.i(TAG, "setMediaProjection videoResolution:%d, videoFps:%d ", videoResolution, videoFps);
        IXLog.i(TAG, "setMediaProjection listener ", listener);
        this.resultData = resultData;
        this.mOnCaptureListener = listener;
        checkOrCreateState();
        calculateVideoFps(videoFps);
        calculateCaptureSize(videoResolution, videoResolutionMode);
        mediaProjectionManager = (MediaProjectionManager) IXCoolVideoSDK.getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        HandlerThread thread = new HandlerThread("cast-thread-" + (++count));
        thread.start();

        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The start timestamp and STATE_START are set only after startCastScreen has
                // returned.
                startCastScreen(mCaptureWidth, mCaptureHeight, mDpiSize);
                // 记录启动投屏的时间
                state.setStartCastTimestamp(System.currentTimeMillis());
                // 状态调整为投屏
                state.setCastState(IXScreenCaptureState.STATE_START);
            }
        });
    }

    /**
     * Notifies the listener that capture has started before the projection is obtained. It returns
     * 1 after setup and 0 when an exception triggered release.
     */
    private synchronized int startCastScreen(int width, int height, int dpi) {
        if (mOnCaptureListener != null) {
            IXLog.i(TAG, "startCastScreen: onScreenCaptureStarted");
            mOnCaptureListener.onScreenCaptureStarted();
        }
        // RESULT_OK is passed as the result code because the helper activity forwards only
        // approved results.
        mMediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, resultData);
        if (null != mMediaProjection) {
            mMediaProjection.registerCallback(mediaProjectCallback, handler);
        }
        // Set before sendDataWrapper so that the new sender thread's loop is entered.
        bCasting.set(true);
        IXLog.i(TAG, "startScreenCapture ,width:" + width + ",height:" + height + ",dpi:" + dpi);
        // Clears the display and reader left from an earlier start, since release does not close
        // the reader.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        try {
            // Two buffers let acquireLatestImage drop an older frame while a newer one is
            // available.
            mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // Returns the newest frame and discards older ones, or null when no frame is
                    // ready.
                    Image img = reader.acquireLatestImage();
                    if (img == null) {
                        return;
                    }
                    Image.Plane[] planes = img.getPlanes();
                    Image.Plane plane = planes[0];
                    int h = img.getHeight();
                    int strides = planes[0].getRowStride();
                    int pixel = planes[0].getPixelStride();
                    int w = strides / pixel;
                    mRealCaptureWidth = w;
                    mRealCaptureHeight = h;
                    synchronized (mLock) {
                        ByteBuffer buffer = plane.getBuffer();
                        // The buffer is allocated from the frame's size and reallocated when that
                        // size changes; frames are copied into it.
                        if (mBytes == null || mBytes.length != strides * h) {
                            // The array is sized as rowStride times height; for example, 5120 ×
                            // 720 gives 3686400 bytes.
                            mBytes = new byte[strides * h];
                        }
                        buffer.get(mBytes);
                    }
                    // Closing returns the buffer to the reader; with only two buffers, unclosed
                    // images would stop new frames from arriving.
                    img.close();
                }
            }, handler);
            mInputSurface = mImageReader.getSurface();
            if (mMediaProjection != null) {
                // Renders the screen at the capture size into the reader's surface, with density
                // 1, flags 0, and no display callback.
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapture",
                        width, height, 1,
                        0,
                        mInputSurface, null, null);
            }
            IXLog.e(TAG, "startScreenCapture mInputSurface: " + mInputSurface);
            sendDataWrapper();
        } catch (Exception e) {
            // On setup failure the listener receives -7001 and everything acquired so far is
            // released.
            IXLog.e(TAG, "failed to startScreenCapture, e: " + e);
            if (null != mOnCaptureListener) {
                IXLog.e(TAG, "startCastScreen: onScreenCaptureStopped REASON_OTHER_USE");
                mOnCaptureListener.onScreenCaptureStopped(-7001);
            }
            release();
            return 0;
        }
        return 1;
    }

    /**
     * Notifies the listener with reason 0, ends the sender loop, and releases the projection and
     * display.
     */
    public synchronized int stopScreenCapture() {
        IXLog.i(TAG, "stopScreenCapture");

        if (null != mOnCaptureListener) {
            IXLog.i(TAG, "stopScreenCapture: onScreenCaptureStopped REASON_USER_STOP");
            mOnCaptureListener.onScreenCaptureStopped(0);
        }
        bCasting.set(false);
        release();

        return 1;
    }

    /**
     * Only the sender stops; the virtual display and reader keep running, so mBytes is still
     * refreshed during the pause.
     */
    public synchronized void pauseScreenCapture() {
        IXLog.i(TAG, "pauseScreenCapture");
        bCasting.set(false);
        state.setCastState(IXScreenCaptureState.STATE_PAUSE);
        if (null != mOnCaptureListener) {
            IXLog.i(TAG, "pauseScreenCapture: onScreenCapturePaused");
            mOnCaptureListener.onScreenCapturePaused();
        }
    }

    /**
     * Acts only when bCasting is false, so repeated calls do not start extra sender threads.
     */
    public synchronized void resumeScreenCapture() {
        IXLog.i(TAG, "resumeScreenCapture");
        if (!bCasting.get()) {
            if (null != mOnCaptureListener) {
                IXLog.i(TAG, "resumeScreenCapture: onScreenCaptureResumed");
                mOnCaptureListener.onScreenCaptureResumed();
            }
            bCasting.set(true);
            state.setCastState(IXScreenCaptureState.STATE_START);
            sendDataWrapper();
        }
    }

    /**
     * 获取当前投屏状态
     */
    public synchronized IXScreenCaptureState getState() {
        checkOrCreateState();
        return state;
    }

    /**
     * Marks the state END first, then frees the surface and display, and stops the projection
     * last.
     */
    public synchronized void release() {
        IXLog.i(TAG, "release");
        //停止前状态改为END
        reset();
        releaseSetup();
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

    public synchronized void releaseSetup() {
        IXLog.i(TAG, "releaseSetup");

        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    public synchronized void reset() {
        if (state != null) {
            state.setStartCastTimestamp(0);
            state.setCastState(IXScreenCaptureState.STATE_END);
        }
    }

    /**
     * Starts a new sender thread on every call. The loop keeps checking the clock and sends mBytes
     * whenever more than mCaptureInterval ms have passed; with a 100 ms interval, a last send at
     * 1000 and a current time of 1101, it sends.
     */
    public synchronized void sendDataWrapper() {
        IXLog.i(TAG, "sendDataWrapper");
        Thread drawThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (bCasting.get()) {
                    if (mBytes != null && mBytes.length > 0) {
                        if (System.currentTimeMillis() - mPutFrameTime > mCaptureInterval) {
                            mPutFrameTime = System.currentTimeMillis();
                            // The frame object and its pixel format are set once and reused for
                            // later sends.
                            if (mVideoFrame == null) {
                                mVideoFrame = new IXRTCCloudDef.IXRTCVideoFrame();
                                mVideoFrame.pixelFormat = 8;
                            }
                            mVideoFrame.width = mRealCaptureWidth;
                            mVideoFrame.height = mRealCaptureHeight;
                            mVideoFrame.data = mBytes;
                            mVideoFrame.timestamp = mPutFrameTime;
                            mIXRTCCloud.sendCustomVideoData(mVideoFrame);
                        }
                    }
                }
            }
        });
        drawThread.setName("IVScreenCapture-capturethread");
        drawThread.start();
    }

    private void checkOrCreateState() {
        if (null == state) {
            state = new IXScreenCaptureState();
            state.setCastState(IXScreenCaptureState.STATE_END);
            state.setStartCastTimestamp(0L);
        }
    }
}
