/*
 * Starts screen sharing by getting the user's consent for screen capture and passing the result on
 * to the capture manager. requestCapture stores the listener in a static field and puts the
 * encoding parameters into intent extras. It then launches a helper activity in a new task. That
 * activity reads the extras in onCreate and opens the system consent screen. In onActivityResult
 * it either passes the approved result Intent to the IXScreenCaptureManager singleton or reports
 * an error to the stored listener, and it finishes in both cases.
 */
package com.iflytek.xrtcsdk.conference.screenCapture;

import app.build.core.capture.callback.ScreenCaptureListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.Window;

import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.conference.IXRTCCloudDef;

/**
 * 屏幕共享功能
 */
public class IXScreenCapture {

    public static final String TAG = "IXScreenCapture";

    // screenCapture listener
    public static ScreenCaptureListener mIXRTCListener;

    // Register listener
    public static void setIXRTCListener(ScreenCaptureListener IXRTCListener) {
        // The listener is kept in a static field because the helper activity is created by the
        // system and cannot be handed the object; each new requestCapture call replaces it.
        mIXRTCListener = IXRTCListener;
    }

    /**
     * 功能描述：启动屏幕共享
     */
    public void requestCapture(Context context, IXRTCCloudDef.XRTCVideoEncParam videoParam, ScreenCaptureListener listener) {
        setIXRTCListener(listener);
        Intent intent = new Intent(context, IXScreenCaptureAssistActivity.class);
        // Required when the context is not an Activity, such as an application context, since
        // starting an activity from such a context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With a null videoParam no extras are written, so the activity keeps its defaults of 112,
        // 10 and 0.
        if (videoParam != null) {
            intent.putExtra("video_resolution", videoParam.videoResolution);
            intent.putExtra("video_fps", videoParam.videoFps);
            intent.putExtra("video_resolution_mode", videoParam.videoResolutionMode);
        }
        context.startActivity(intent);
    }


    public static class IXScreenCaptureAssistActivity extends Activity {
        public static final int CAPTURE_REQUEST_CODE = 100;
        /**
         * These defaults match the getIntExtra fallbacks in onCreate; resolution 112 becomes
         * 1280x720 in the manager's calculateCaptureSize.
         */
        public int mVideoResolution = 112;
        public int mVideoFps = 10;
        public int mVideoResolutionMode = 0;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            IXLog.i(TAG, "onActivityResult " + this);
            // Only the consent request started in onCreate is handled; any other result is logged
            // and ignored, and the activity stays open.
            if (requestCode != CAPTURE_REQUEST_CODE) {
                IXLog.e(TAG, "Unknown request code: " + requestCode);
                return;
            }
            // The user denied or dismissed the consent screen, so the listener gets error -1308
            // and no capture starts.
            if (resultCode != RESULT_OK) {

                if (mIXRTCListener != null) {
                    IXLog.e(TAG, "onActivityResult onError: REASON_NO_CAPTURE_PERMISSION");
                    mIXRTCListener.onError(-1308, "OnActivityResult mediaProjection is null", null);
                }
                finish();
                return;
            }
            // The approved result Intent is what the manager later passes to getMediaProjection.
            IXScreenCaptureManager.getInstance().startScreenCapture(mVideoResolution, mVideoFps, mVideoResolutionMode, data, mIXRTCListener);
            // The helper has no content of its own, so it finishes as soon as the result has been
            // handed off.
            finish();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            IXLog.i(TAG, "onCreate " + this);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Intent intent = getIntent();
            if (intent != null) {
                mVideoResolution = intent.getIntExtra("video_resolution", 112);
                mVideoFps = intent.getIntExtra("video_fps", 10);
                mVideoResolutionMode = intent.getIntExtra("video_resolution_mode", 0);
            }
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
            try {
                // If the consent activity cannot be started, the failure is only logged and the
                // helper finishes.
                startActivityForResult(captureIntent, CAPTURE_REQUEST_CODE);
            } catch (Exception e) {
                IXLog.e(TAG, "start permission activity failed. " + e);
                finish();
            }
        }
    }
}
