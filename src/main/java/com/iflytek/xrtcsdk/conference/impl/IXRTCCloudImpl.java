/*
 * Wraps a native real-time audio and video engine, loaded as the "xrtc" library, behind a Java
 * conference API; most public methods log their arguments and call a matching native method, and a
 * few keep Java-side state first. Calls for network and socket streams are posted to a dedicated
 * API thread, the mute-image loop runs on a worker thread, and every event for the app is
 * re-posted to the listener handler, which is the main looper unless replaced. Native events
 * arrive through forwarder objects registered in the constructor; these update the set of room
 * user ids and the system volume type before passing the event on to the app's listener. Entering
 * a room is a chain: parameter checks, then a config request, then a media-server request whose
 * success finally calls the native enter. A single shared instance is created and destroyed under
 * the class lock.
 */
package com.iflytek.xrtcsdk.conference.impl;

import app.build.core.capture.callback.ScreenCaptureListener;
import app.sdk.SdkHelper;
import app.sdk.logging.LogConstants;
import app.sdk.logging.XRecordLog;
import app.sdk.logging.XRecordOptLog;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.xrtcsdk.basic.IXConstant;
import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.basic.util.IXAudioManager;
import com.iflytek.xrtcsdk.basic.util.IXAudioUtil;
import com.iflytek.xrtcsdk.basic.util.IXUtil;
import com.iflytek.xrtcsdk.basic.util.WaitDoneHandler;
import com.iflytek.xrtcsdk.conference.IXRTCCloud;
import com.iflytek.xrtcsdk.conference.IXRTCCloudDef;
import com.iflytek.xrtcsdk.conference.IXRTCCloudListener;
import com.iflytek.xrtcsdk.conference.IXRTCStatistics;
import com.iflytek.xrtcsdk.conference.audio.IXAudioEffectManager;
import com.iflytek.xrtcsdk.conference.device.IXDeviceManager;
import com.iflytek.xrtcsdk.conference.device.IXDeviceManagerImpl;
import com.iflytek.xrtcsdk.conference.screenCapture.IXScreenCapture;
import com.iflytek.xrtcsdk.conference.screenCapture.IXScreenCaptureManager;
import com.iflytek.xrtcsdk.conference.ui.IXCloudVideoView;
import com.iflytek.xrtcsdk.confmanager.IXMeetingApi;
import com.iflytek.xrtcsdk.confmanager.callback.IXConferenceCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One engine per process is reached through the static shared instance; the public fields are
 * written and read from the caller's thread, the worker and API threads and native callback
 * threads, and apart from the volatile mute frame and the synchronized per-user listener map they
 * are plain fields.
 */
public class IXRTCCloudImpl extends IXRTCCloud {
    public static final String TAG = "IXRTCCloudImpl";
    /**
     * Prefixed to a user id to form the videoViews key when streamType is 2, so a user's main view
     * and sub-stream view are stored separately; for example user "u1" on stream type 2 is keyed
     * "*sub_u1", while stream type 0 or 1 uses "u1" itself.
     */
    public static final String SUB_STREAM_PREFIX = "*sub_";
    public Context context;
    /**
     * Handler on the worker thread built in the constructor; in this class only the mute-image
     * loop is posted to it.
     */
    public Handler workHandler;
    /**
     * Cleared by destroyCloud before the API looper quits, after which runOnApiThread logs and
     * drops every task instead of posting it.
     */
    public AtomicBoolean apiAlive;
    /**
     * Handler on the API thread; net preview, net audio, socket audio and the net small stream are
     * all driven from here, so their order of execution matches the order of the calls.
     */
    public Handler apiHandler;
    public static final String WORKER_THREAD_NAME = "IXRTC_CLOUD_WORKER";
    public static final String API_THREAD_NAME = "IXRTC_API_THREAD";
    /**
     * Last value passed to muteLocalVideo; setVideoMuteImage checks it to decide whether a new or
     * cleared image should start or stop the image loop immediately.
     */
    public boolean localVideoMuted;
    /**
     * Main-looper handler used by runOnListenerThread only while listenerHandler is null.
     */
    public WaitDoneHandler mainWaitHandler;
    /**
     * Every callback to the app is delivered through this handler; it starts on the main looper
     * and setListenerHandler replaces it, substituting the main looper again for null.
     */
    public Handler listenerHandler;
    public IXRTCCloudListener listener;
    public IXDeviceManagerImpl deviceManager;
    public IXCloudVideoView localVideoView;
    public IXCloudVideoView netPreviewView;
    /**
     * Remote views keyed by user id, or by SUB_STREAM_PREFIX plus user id for stream type 2;
     * startRemoteView and stopRemoteView use it to detach the surface callback of the view
     * previously shown for that key.
     */
    public Map<String, IXCloudVideoView> videoViews;
    /**
     * Volatile because setVideoMuteImage writes it on the caller's thread while muteImageRunnable
     * reads it on the worker thread; null stops the image loop at its next run.
     */
    public volatile IXRTCCloudDef.IXRTCVideoFrame muteImageFrame;
    /**
     * Delay between mute-image frames, set to 1000 / fps with fps clamped to 5..20, so it ranges
     * from 50 to 200 ms; the starting 100 equals 10 fps.
     */
    public int muteImageIntervalMs = 100;
    /**
     * 0 until setVideoMuteImage is first called, 1 after an image is set and 2 after it is cleared
     * with null; muteLocalVideo touches custom image capture only when this is non-zero, and
     * destroyCloud resets it to 0.
     */
    public int muteImageState = 0;
    public IXAudioEffectManager audioEffectManager;
    //日志
    public int logLevel = 2;
    public IXRTCCloudListener.IXRTCLogListener logListener;
    public AudioManager audioManager;
    /**
     * Audio mode read by setDefaultSpeaker during construction and written back by destroyCloud.
     */
    public int preAudioMode = AudioManager.MODE_NORMAL;
    /**
     * Requested volume type: 0 lets handleVolumeType pick type 1 or 2 from role, microphone state
     * and user count, and any other value switches that automatic choice off; enterRoom sets 0 for
     * scene 1 and 2 for every other scene.
     */
    public int systemVolumeType = 0;
    /**
     * Type last applied by adjustSystemVolumeType; it starts at -1 so the first request, type 1
     * from setDefaultSpeaker, always takes effect, and a later request for the same type returns
     * without touching the audio mode.
     */
    public int actualVolumeType = -1;
    /**
     * Route read by applyAudioRoute: 0 selects the speaker and 1 the earpiece; any other value
     * leaves the current route as it is.
     */
    public int audioRoute = 0;
    /**
     * -1 outside a room; enterRoom stores the scene it was given and destroyCloud resets it.
     */
    public int scene = -1;
    /**
     * 20 is handled by handleVolumeType as the anchor role and every other value as audience;
     * enterRoom copies params.role, switchRole overwrites it and destroyCloud restores 20.
     */
    public int role = 20;
    /**
     * True between startLocalAudio (after the permission check passes) and stopLocalAudio; user
     * joins and leaves pass it to handleVolumeType so the volume type follows whether the
     * microphone is on.
     */
    public boolean audioStarted = false;
    /**
     * Ids of users in the room, used only as a set since key and value are equal; after a
     * successful onEnterRoom it also holds the local id, so a size of 2 means the local user plus
     * one other user.
     */
    public Map<String, String> remoteUserIds = new HashMap<>();
    /**
     * Set by requestMediaServerInfo just before the native enter, added to remoteUserIds on a
     * successful onEnterRoom, and reset to an empty string on exit and on destroy.
     */
    public String currentUserId = "";
    /**
     * Receives events from the screen capture requested in startScreenCapture; the started event
     * triggers the native screen capture, while pause, resume and error are passed to the app's
     * listener on the listener thread.
     */
    public ScreenCaptureListener mScreenCaptureListener = new ScreenCaptureListener() {

        @Override
        public void onScreenCaptureResumed() {
            IXLog.i(TAG, "mScreenCaptureListener onScreenCaptureResumed: ");
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onScreenCaptureResumed();
                    }
                }
            });
        }

        @Override
        public void onScreenCaptureStarted() {
            IXLog.i(TAG, "mScreenCaptureListener onScreenCaptureStarted: ");
            // Uses the encoder and share parameters saved by startScreenCapture, so those fields
            // must be set before the capture request is made; the app's own onScreenCaptureStarted
            // comes later from the native forwarder, not from here.
            native_startScreenCapture(videoEncParam, screenShareParams);
        }

        @Override
        public void onScreenCapturePaused() {
            IXLog.i(TAG, "mScreenCaptureListener onScreenCapturePaused: ");
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onScreenCapturePaused();
                    }
                }
            });
        }

        @Override
        public void onScreenCaptureStopped(final int reason) {
            // Only logged here; the app hears about a stop through the native forwarder's
            // onScreenCaptureStopped.
            IXLog.i(TAG, "mScreenCaptureListener onScreenCaptureStopped reason: " + reason);
        }


        @Override
        public void onError(final int errCode, final String errMsg, final Bundle extraInfo) {
            // The error is logged on the capture side's thread and then handed to the app's
            // listener with its code, message and extras unchanged.
            IXLog.e(TAG, "mScreenCaptureListener errCode:%d, errMsg:%s", errCode, errMsg);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(errCode, errMsg, extraInfo);
                    }
                }
            });
        }
    };
    public IXRTCCloudDef.XRTCVideoEncParam videoEncParam;
    public IXRTCCloudDef.XRTCScreenShareParams screenShareParams;

    /**
     * Guarded by the class lock in both sharedInstance and destroySharedInstance; null means no
     * engine exists yet or the last one was destroyed.
     */
    public static IXRTCCloudImpl sharedInstanceRef = null;

    /**
     * Lazily creates the single instance under the class lock; later calls return the same object
     * and their context argument is not used.
     */
    public static IXRTCCloud sharedInstance(Context context) {
        synchronized (IXRTCCloudImpl.class) {
            if (sharedInstanceRef == null) {
                sharedInstanceRef = new IXRTCCloudImpl(context);
            }
            return sharedInstanceRef;
        }
    }

    /**
     * Runs destroyCloud and clears the reference inside the same lock, so the next sharedInstance
     * call builds a fresh object and a new native instance.
     */
    public static void destroySharedInstance() {
        synchronized (IXRTCCloudImpl.class) {
            if (sharedInstanceRef != null) {
                IXLog.i(TAG, "destroySharedInstance: ");
                sharedInstanceRef.destroyCloud();
                sharedInstanceRef = null;
            }
        }
    }

    /**
     * FOR SDK API INVOKE
     */

    public IXRTCCloudImpl(Context context) {
        IXLog.i(TAG, "IXRTCCloudImpl: sharedInstance");
        videoViews = new HashMap<>();
        // Keeps the application context because this object lives until destroySharedInstance; the
        // main looper handlers and native_sharedInstance below still take the caller's context as
        // given.
        this.context = context.getApplicationContext();
        IXCoolVideoSDK.setContext(this.context);
        mainWaitHandler = new WaitDoneHandler(context.getMainLooper());
        listenerHandler = new Handler(context.getMainLooper());
        //native start-----
        System.loadLibrary("xrtc");
        localVideoMuted = false;
        muteImageState = 0;
        native_sharedInstance(context);
        //默认为false
        IXLog.setConsoleEnabled(false);
        // Instance field initializers run before the constructor body, so logForwarder and
        // cloudListenerForwarder, declared further down, already exist when they are handed to
        // native code here.
        native_setLogCallback(logForwarder);
        native_addCallback(cloudListenerForwarder);
        deviceManager = new IXDeviceManagerImpl();
        deviceManager.setDeviceCallback(deviceManagerCallback);
        // Worker thread that the mute-image loop posts itself to; its handler is the only way this
        // class reaches it.
        HandlerThread thread = new HandlerThread(WORKER_THREAD_NAME);
        thread.start();
        workHandler = new Handler(thread.getLooper());
        //创建 api的独有线程
        apiAlive = new AtomicBoolean(true);
        HandlerThread apiThread = new HandlerThread(API_THREAD_NAME);
        apiThread.start();
        apiHandler = new Handler(apiThread.getLooper());

        // The version needs the native library, so it is read only after loading; the same string
        // is stored in the SDK and in the constant used for log records.
        String versionStr = getSDKVersion();
        IXCoolVideoSDK.setVersion(versionStr);
        IXConstant.log_version = versionStr;

        // audioManager must be assigned before setDefaultSpeaker, which reads the current mode
        // from it and then sets a new one through adjustSystemVolumeType.
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        IXAudioManager.getInstance(this.context).registerHeadSetPlugListener();
        IXAudioManager.getInstance(this.context).setHeadsetCallback(headsetCallback);
        // Last step because it depends on audioManager and the headset manager set up just above;
        // it records the mode to restore later, selects the microphone source, applies volume type
        // 1 and sets route 0.
        setDefaultSpeaker();
    }

    @Override
    public int setLocalVideoRenderListener(int pixelFormat, int bufferType, IXRTCCloudListener.IXRTCVideoRenderListener listener) {
        IXLog.i(TAG, "setLocalVideoRenderListener pixelFormat:" + pixelFormat + " bufferType:" + bufferType + " listener:" + listener);
        // Returns the native result code unchanged; the listener object is passed straight to
        // native code, with no Java forwarder in between.
        return native_setLocalVideoRenderListener(pixelFormat, bufferType, listener);
    }

    @Override
    public int setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType, IXRTCCloudListener.IXRTCVideoRenderListener listener) {
        IXLog.i(TAG, "setRemoteVideoRenderListener" +
                " userId:" + userId +
                " pixelFormat:" + pixelFormat +
                " bufferType:" + bufferType +
                " listener:" + listener);
        return native_setRemoteVideoRenderListener(userId, pixelFormat, bufferType, listener);
    }

    @Override
    public void connectOtherRoom(String userId) {
        IXLog.i(TAG, "connectOtherRoom");
        if (userId != null) {
            IXLog.i(TAG, "connectOtherRoom param: " + userId);
        }
        // A null user id is passed through to native code; only the extra log line is skipped.
        native_connectOtherRoom(userId);
    }

    @Override
    public IXRTCCloud createSubCloud() {
        IXLog.i(TAG, "createSubCloud");
        // The sub-cloud object is created on the native side and returned as is; it is released
        // only through destroySubCloud.
        return native_createSubCloud();
    }

    @Override
    public void destroySubCloud(IXRTCCloud subCloud) {
        IXLog.i(TAG, "destroySubCloud");
        native_destroySubCloud(subCloud);
    }

    @Override
    public void disconnectOtherRoom() {
        IXLog.i(TAG, "disconnectOtherRoom");
        native_disconnectOtherRoom();
    }

    @Override
    public void enableAudioEarMonitoring(boolean enable) {
        IXLog.i(TAG, "enableAudioEarMonitoring enable:%b ", enable);
        native_enableAudioEarMonitoring(enable);
    }

    @Override
    public void enableAudioVolumeEvaluation(int interval) {
        IXLog.i(TAG, "enableAudioVolumeEvaluation volume:%d ", interval);
        // The interval is handed to native code as given; the volume results come back through the
        // forwarder's onUserVoiceVolume.
        native_enableAudioVolumeEvaluation(interval);
    }

    @Override
    public void enableCustomAudioCapture(boolean enable) {
        IXLog.i(TAG, "enableCustomAudioCapture :" + enable);
        native_enableCustomAudioCapture(enable);
    }

    @Override
    public void enableCustomImageCapture(boolean enable) {
        IXLog.i(TAG, "enableCustomImageCapture :" + enable);
        native_enableCustomImageCapture(enable);
    }

    @Override
    public void enableCustomVideoCapture(boolean enable) {
        IXLog.i(TAG, "enableCustomVideoCapture :" + enable);
        native_enableCustomVideoCapture(enable);
    }

    @Override
    public int enableEncSmallVideoStream(boolean enable, IXRTCCloudDef.XRTCVideoEncParam smallVideoEncParam) {
        IXLog.i(TAG, "enableEncSmallVideoStream enable:%b:", enable);
        if (smallVideoEncParam != null) {
            IXLog.i(TAG, "enableEncSmallVideoStream smallVideoEncParam:" + smallVideoEncParam.toString());
        }
        // Returns the native result; a null encoder parameter is forwarded after skipping only its
        // log line.
        return native_enableEncSmallVideoStream(enable, smallVideoEncParam);
    }

    @Override
    public void enableNetSmallVideoStream(final boolean enable, final IXRTCCloudDef.XRTCNetStreamParam netStreamParam) {
        IXLog.i(TAG, "enableNetSmallVideoStream enable: " + enable);
        // Runs on the API thread like the other net-stream calls, so it is ordered after any
        // startNetPreview or startNetAudio posted earlier; once the API thread has been stopped
        // the call is dropped with only a log line.
        runOnApiThread(new Runnable() {
            @Override
            public void run() {
                if (netStreamParam != null) {
                    IXLog.i(TAG, "enableNetSmallVideoStream param:" + netStreamParam.toString());
                }
                native_enableNetSmallVideoStream(enable, netStreamParam);
            }
        });
    }

    @Override
    public void enterRoom(final IXRTCCloudDef.IXRTCParams params, final int scene) {
        // Every validation failure is reported asynchronously through postError and the method
        // returns; the order of the checks decides which error the app sees, for example params
        // with an empty room id and an empty user id report only -3318.
        IXLog.i(TAG, "enterRoom:  scene：" + scene);
        if (params == null) {
            postError(-3316, "ERR_ENTER_ROOM_PARAM_NULL", null);
            return;
        }
        IXLog.i(TAG, "enterRoom params: " + params.toString());
        if (TextUtils.isEmpty(params.strRoomId)) {
            postError(-3318, "ERR_ROOM_ID_INVALID", null);
            return;
        }
        if (TextUtils.isEmpty(params.userId)) {
            postError(-3319, "ERR_USER_ID_INVALID", null);
            return;
        }
        // A non-empty string id wins over the numeric one: strSdkAppId "" with sdkAppId 1400 gives
        // "1400", while an empty string with numeric 0 leaves the id empty and reports -3317.
        String sdkAppId = "";
        if (!TextUtils.isEmpty(params.strSdkAppId)) {
            sdkAppId = params.strSdkAppId;
        } else if (params.sdkAppId != 0) {
            sdkAppId = String.valueOf(params.sdkAppId);
        }
        if (TextUtils.isEmpty(sdkAppId)) {
            postError(-3317, "ERR_APP_ID_INVALID", null);
            return;
        }
        // Stored globally before the signature check, so it stays set even when the next check
        // then fails.
        IXConstant.setSdkAppId(sdkAppId);

        if (TextUtils.isEmpty(params.userSig)) {
            postError(-3320, "ERR_USER_SIG_INVALID", null);
            return;
        }
        IXConstant.setSdkAppSign(params.userSig);
        // Role and scene are stored before any request is made, so handleVolumeType already sees
        // them if the microphone is started while the entry requests are still pending.
        role = params.role;
        this.scene = scene;
        // Scene 1 hands the volume choice to handleVolumeType through type 0; any other scene
        // fixes type 2, and setSystemVolumeType applies that at once through
        // adjustSystemVolumeType.
        if (scene == 1) {
            setSystemVolumeType(0);
        } else {
            setSystemVolumeType(2);
        }

        // Room and user ids are written to the constants used for log records before the requests
        // start; onExitRoom and destroyCloud clear them again.
        IXConstant.log_rid = params.strRoomId;
        IXConstant.log_uid = params.userId;
        // Device model and hardware joined by '#' are sent along with the app id on the config
        // request.
        String extra2 = Build.MODEL + "#" + Build.HARDWARE;
        IXLog.i(TAG, "enterRoom: sdkVersion" + getSDKVersion());
        // extra is only checked for valid JSON here; the parsed object is not kept, and
        // requestMediaServerInfo later replaces the string with one built by
        // SdkHelper.buildSdkInfo.
        if (!TextUtils.isEmpty(params.extra)) {
            try {
                JSONObject jsonObject = new JSONObject(params.extra);
            } catch (JSONException e) {
                postError(-3393, "ERR_ENTER_ROOM_EXTRA_INVALID", null);
                return;
            }
        }
        try {
            // First asynchronous step: on success the server config is applied and the
            // media-server request follows, which performs the native enter; on failure the app
            // gets -3391 through postError, which also moves the error onto the listener thread.
            IXMeetingApi.getInstance().getConfigInfo(sdkAppId, extra2, new IXConferenceCallBack() {

                @Override
                public void onSuccess(String json) {
                    IXLog.i(TAG, "getConfigInfo onSuccess: " + json);
                    SdkHelper.applyServerConfig(json);
                    requestMediaServerInfo(params, scene);

                }

                @Override
                public void onFail(int error, String errorMsg) {
                    IXLog.e(TAG, "getConfigInfo onFail errorCode:%d,  errorMsg:%s", error, errorMsg);
                    postError(-3391, "ERR_GET_CONFIG_FAIL", null);

                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while issuing the config request land here; a failure
            // reported later by the request itself goes through onFail instead.
            IXLog.e(TAG, "enterRoom: ", e);
            postError(-3317, "ERR_ROOM_ENTER_FAIL", null);
        }
    }

    @Override
    public void exitRoom() {
        IXLog.i(TAG, "exitRoom: ");
        // Room bookkeeping such as remoteUserIds, currentUserId and the log ids is reset in the
        // forwarder's onExitRoom when the native side reports the exit, not here.
        native_exitRoom();
    }

    @Override
    public int getAudioCaptureVolume() {
        int volume = native_getAudioCaptureVolume();
        IXLog.i(TAG, "getAudioCaptureVolume volume:%d ", volume);
        return volume;
    }

    @Override
    public IXAudioEffectManager getAudioEffectManager() {
        // Fetches the shared effect manager on every call and keeps the reference, which
        // destroyCloud checks to decide whether to destroy the shared effect manager too.
        audioEffectManager = IXAudioEffectManager.sharedInstance(context);
        return audioEffectManager;
    }

    @Override
    public int getAudioPlayoutVolume() {
        int volume = native_getAudioPlayoutVolume();
        IXLog.i(TAG, "getAudioPlayoutVolume volume:%d ", volume);
        return volume;
    }

    @Override
    public IXDeviceManager getDeviceManager() {
        IXLog.d(TAG, "getDeviceManager");
        return deviceManager;
    }

    @Override
    public String getSDKVersion() {
        // The Java prefix is fixed and the native version follows the underscore, so the result
        // depends on the loaded library.
        String version = "3.0.1_" + native_getSDKVersion();
        IXLog.i(TAG, "getSDKVersion: " + version);
        return version;
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        IXLog.i(TAG, "muteAllRemoteAudio mute:" + mute);
        native_muteAllRemoteAudio(mute);
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        IXLog.i(TAG, "muteAllRemoteVideoStreams mute：" + mute);
        native_muteAllRemoteVideoStreams(mute);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        IXLog.i(TAG, "muteLocalAudio mute: " + mute);
        native_muteLocalAudio(mute);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        IXLog.i(TAG, "muteLocalVideo mute: " + mute);
        // Recorded first so a later setVideoMuteImage knows whether a new image should begin
        // streaming straight away.
        localVideoMuted = mute;
        if (mute) {
            // When muting, camera video is muted natively before custom image capture is turned
            // on; any pending run is removed before posting so only one chain of delayed posts
            // exists.
            native_muteLocalVideo(true);
            if (muteImageState != 0 && muteImageFrame != null) {
                IXLog.i(TAG, "muteLocalVideo: sendMuteImageRunnable");
                enableCustomImageCapture(true);
                workHandler.removeCallbacks(muteImageRunnable);
                workHandler.post(muteImageRunnable);
            }
        } else {
            // When unmuting, the calls run in the reverse order of muting: the loop is cancelled
            // and custom image capture turned off before camera video is unmuted natively.
            if (muteImageState != 0) {
                IXLog.i(TAG, "muteLocalVideo: remove sendMuteImageRunnable");
                workHandler.removeCallbacks(muteImageRunnable);
                enableCustomImageCapture(false);
            }
            native_muteLocalVideo(false);
        }
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        IXLog.i(TAG, "muteRemoteAudio userId:%s,mute:%b ", userId, mute);
        native_muteRemoteAudio(userId, mute);
    }

    @Override
    public void muteRemoteVideoStream(String userId, boolean mute) {
        IXLog.i(TAG, "muteRemoteVideoStream userId： %s, mute:%b ", userId, mute);
        native_muteRemoteVideoStream(userId, mute);
    }

    @Override
    public void pauseScreenCapture() {
        IXLog.i(TAG, "pauseScreenCapture");
        // Pauses both the Java capture manager and the native capture; the app's
        // onScreenCapturePaused arrives through mScreenCaptureListener.
        IXScreenCaptureManager.getInstance().pauseScreenCapture();
        native_pauseScreenCapture();
    }

    @Override
    public void resumeScreenCapture() {
        IXLog.i(TAG, "resumeScreenCapture");
        // Mirrors pauseScreenCapture: the Java side resumes first, then native, and the app hears
        // of it through mScreenCaptureListener.
        IXScreenCaptureManager.getInstance().resumeScreenCapture();
        native_resumeScreenCapture();
    }

    @Override
    public void sendCustomAudioData(IXRTCCloudDef.IXRTCAudioFrame audioFrame) {
        IXLog.v(TAG, "sendCustomAudioData :");
        native_sendCustomAudioData(audioFrame);
    }

    @Override
    public void sendCustomVideoData(IXRTCCloudDef.IXRTCVideoFrame videoFrame) {
        IXLog.v(TAG, "sendCustomVideoData");
        // A null frame is ignored without any error; only pixel formats 7 and 8 reach the engine,
        // others report -1327 to the listener and are dropped. Frames built by setVideoMuteImage
        // use format 7, so they always pass.
        if (videoFrame != null) {
            if (videoFrame.pixelFormat != 8 &&
                    videoFrame.pixelFormat != 7) {
                postError(-1327, "ERR_PIXEL_FORMAT_UNSUPPORTED", null);
            } else {
                native_sendCustomVideoData(videoFrame);
            }
        }

    }

    @Override
    public void setAudioCaptureVolume(int volume) {
        IXLog.i(TAG, "setAudioCaptureVolume volume:%d ", volume);
        native_setAudioCaptureVolume(volume);
    }

    @Override
    public void setAudioFrameListener(IXRTCCloudListener.IXRTCAudioFrameListener listener) {
        IXLog.i(TAG, "setAudioFrameListener: " + listener);
        // Native code receives the fixed audioFrameForwarder rather than the app's object, and the
        // forwarder reads audioFrameListener on every frame; passing null unregisters the
        // forwarder natively as well.
        if (listener != null) {
            native_setAudioFrameListener(audioFrameForwarder);
        } else {
            native_setAudioFrameListener(null);
        }
        audioFrameListener = listener;
    }

    @Override
    public void setAudioPlayoutVolume(int volume) {
        IXLog.i(TAG, "setAudioPlayoutVolume volume:%d ", volume);
        native_setAudioPlayoutVolume(volume);
    }

    @Override
    public void setAudioRecordSource(int source) {
        IXLog.i(TAG, "setAudioRecordSource ：" + source);
        native_setAudioRecordSource(source);
    }

    @Override
    public void setAudioRoute(int route) {
        IXLog.i(TAG, "setAudioRoute route: " + route);
        // The event code recorded reflects the route in effect before this call, since audioRoute
        // is replaced only afterwards.
        if (audioRoute == 0) {
            XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1079);
        } else if (audioRoute == 1) {
            XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1080);
        }
        // Only the stored route changes here; IXAudioManager.handleHeadsetCallback is then asked
        // to re-handle routing, and applyAudioRoute reads audioRoute whenever the registered
        // headsetCallback fires.
        if (context != null) {
            audioRoute = route;
            IXAudioManager.getInstance(context).handleHeadsetCallback(false);
        }
    }

    @Override
    public void setAudioTrackStreamType(int volumeType) {
        IXLog.i(TAG, "setAudioTrackStreamType ：" + volumeType);
        native_setAudioTrackStreamType(volumeType);
    }

    @Override
    public void setConsoleEnabled(boolean enabled) {
        IXLog.i(TAG, "setConsoleEnabled: " + enabled);
        IXLog.setConsoleEnabled(enabled);
        // Switches console output for Java logging and for the native engine together, so both
        // sides print or stay quiet.
        native_setConsoleEnabled(enabled);
    }

    @Override
    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        IXLog.i(TAG, "setDefaultStreamRecvMode autoRecvAudio:" + autoRecvAudio + " autoRecvVideo:" + autoRecvVideo);
        // The two flags are passed straight to native code; remote streams started afterwards
        // follow them.
        native_setDefaultStreamRecvMode(autoRecvAudio, autoRecvVideo);
    }

    @Override
    public void setListener(IXRTCCloudListener listener) {
        IXLog.i(TAG, "setListener: ");
        this.listener = listener;
    }

    @Override
    public void setListenerHandler(Handler handler) {
        IXLog.i(TAG, "setListener: ");
        // A null handler falls back to a new main-looper handler, so after construction
        // listenerHandler is non-null through this setter.
        if (handler == null) {
            this.listenerHandler = new Handler(Looper.getMainLooper());
        } else {
            this.listenerHandler = handler;
        }
    }

    @Override
    public int setLocalAudioFrameCallback(IXRTCCloudDef.IXRTCAudioFrameCallbackParam param, IXRTCCloudListener.IXRTCAudioFramePlayListener audioPlayListener) {
        IXLog.i(TAG, "setLocalAudioFrameCallback: " + audioPlayListener);
        if (param != null) {
            IXLog.i(TAG, "setLocalAudioFrameCallback param: " + param.toString());
        }
        int i;
        if (audioPlayListener != null) {
            // Native code holds the fixed localPlayForwarder; the app's listener is stored in a
            // field afterwards and read on every frame, and null unregisters natively.
            i = native_setLocalAudioFrameCallback(localPlayForwarder, param);
        } else {
            i = native_setLocalAudioFrameCallback(null, param);
        }
        localAudioFramePlayListener = audioPlayListener;
        IXLog.i(TAG, "setLocalAudioFrameCallback result: " + i);
        return i;
    }

    @Override
    public void setLocalRenderParams(IXRTCCloudDef.IXRTCRenderParams params) {
        IXLog.i(TAG, "setLocalRenderParams");
        if (params != null) {
            IXLog.i(TAG, "setLocalRenderParams fillMode: " + params.toString());
        }
        native_setLocalRenderParams(params);
    }

    @Override
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, IXRTCCloudListener.IXRTCVideoFrameListener callback) {
        IXLog.i(TAG, "setLocalVideoProcessListener pixelFormat:" + pixelFormat + " bufferType:" + bufferType + " listener:" + callback);
        return native_setLocalVideoProcessListener(pixelFormat, bufferType, callback);
    }

    @Override
    public void setLogCompressEnabled(boolean enabled) {
        //no impl,no use

    }

    @Override
    public void setLogDirPath(String path) {
        IXLog.i(TAG, "setLogDirPath path: " + path);
        if (!TextUtils.isEmpty(path)) {
            // An empty or null path is ignored and the previous log path stays in use.
            LogConstants.setCustomLogPath(path);
        }

    }

    @Override
    public void setLogLevel(int level) {
        IXLog.i(TAG, "setLogLevel level: " + level);
        this.logLevel = level;
        // Java logging receives the level shifted by 2 while the native level is capped at 2; for
        // example level 1 gives Java 3 and native 1, and level 4 gives Java 6 and native 2.
        // logLevel keeps the unshifted value for logForwarder's filter.
        IXLog.setLogLevel(level + 2);
        if (level > 2) {
            native_setLogLevel(2);
        } else {
            native_setLogLevel(level);
        }
    }

    @Override
    public void setLogListener(IXRTCCloudListener.IXRTCLogListener callback) {
        IXLog.i(TAG, "setLogListener: ");
        logListener = callback;
    }

    @Override
    public void setNetworkQosParam(IXRTCCloudDef.XRTCNetworkQosParam param) {
        // A null parameter is logged as an error and nothing reaches native code.
        if (param == null) {
            IXLog.e(TAG, "setNetworkQosParam: param is null");
            return;
        }
        IXLog.i(TAG, "setNetworkQosParam preference: " + param.toString());
        native_setNetworkQosParam(param);

    }

    @Override
    public void setRemoteAudioVolume(String userId, int volume) {
        IXLog.i(TAG, "setRemoteAudioVolume userId:%s,volume:%d ", userId, volume);
        native_setRemoteAudioVolume(userId, volume);
    }

    @Override
    public int setRemoteMixAudioFrameCallback(IXRTCCloudDef.IXRTCAudioFrameCallbackParam param, IXRTCCloudListener.IXRTCAudioFramePlayListener audioPlayListener) {
        IXLog.i(TAG, "setRemoteMixAudioFrameCallback: " + audioPlayListener);
        if (param != null) {
            IXLog.i(TAG, "setRemoteMixAudioFrameCallback param: " + param.toString());
        }
        int i;
        if (audioPlayListener != null) {
            // Same pattern as setLocalAudioFrameCallback: native holds remoteMixPlayForwarder and
            // the app's listener is read from a field on each frame.
            i = native_setRemoteMixAudioFrameCallback(remoteMixPlayForwarder, param);
        } else {
            i = native_setRemoteMixAudioFrameCallback(null, param);
        }
        remoteMixAudioFramePlayListener = audioPlayListener;
        IXLog.i(TAG, "setRemoteMixAudioFrameCallback result: " + i);
        return i;
    }

    @Override
    public void setRemoteRenderParams(String userId, int streamType, IXRTCCloudDef.IXRTCRenderParams params) {
        IXLog.i(TAG, "setRemoteRenderParams userId:%s, streamType:%d:", userId, streamType);
        if (params != null) {
            IXLog.i(TAG, "setRemoteRenderParams renderParams:" + params.toString());
        }
        native_setRemoteRenderParams(userId, streamType, params);
    }

    @Override
    public int setRemoteUserAudioFrameCallback(String userId, IXRTCCloudDef.IXRTCAudioFrameCallbackParam param, IXRTCCloudListener.IXRTCAudioFramePlayListener audioPlayListener) {
        IXLog.i(TAG, "setRemoteUserAudioFrameCallback userId: " + userId + " listener:" + audioPlayListener);
        if (param != null) {
            IXLog.i(TAG, "setRemoteUserAudioFrameCallback param: " + param.toString());
        }
        int i;
        if (audioPlayListener != null) {
            // Per-user listeners live in a synchronized map that remoteUserPlayForwarder reads
            // from native audio threads; a null listener removes that user's entry and unregisters
            // the user natively, and the single field below only holds the listener from the
            // latest call.
            remoteUserAudioFramePlayListeners.put(userId, audioPlayListener);
            i = native_setRemoteUserAudioFrameCallback(userId, remoteUserPlayForwarder, param);
        } else {
            remoteUserAudioFramePlayListeners.remove(userId);
            i = native_setRemoteUserAudioFrameCallback(userId, null, param);
        }
        remoteUserAudioFramePlayListener = audioPlayListener;
        IXLog.i(TAG, "setRemoteUserAudioFrameCallback result: " + i);
        return i;
    }

    @Override
    public int setRemoteVideoStreamType(String userId, int streamType) {
        IXLog.i(TAG, "setRemoteVideoStreamType userId:%s, streamType:%d: ", userId, streamType);
        return native_setRemoteVideoStreamType(userId, streamType);
    }

    @Override
    public void setSystemVolumeType(int volumeType) {
        IXLog.i(TAG, "setSystemVolumeType type:%d ", volumeType);
        // The type is stored before adjusting so handleVolumeType sees it; adjustSystemVolumeType
        // returns early when the type equals actualVolumeType, and values other than 1 and 2, such
        // as 0, change nothing right away.
        systemVolumeType = volumeType;
        adjustSystemVolumeType(volumeType);
    }

    @Override
    public void setVideoEncoderMirror(boolean mirror) {
        IXLog.i(TAG, "setVideoEncoderMirror mirror: " + mirror);
        native_setVideoEncoderMirror(mirror);
    }

    @Override
    public void setVideoEncoderParam(IXRTCCloudDef.XRTCVideoEncParam param) {
        if (param == null) {
            IXLog.e(TAG, "setVideoEncoderParam: param is null");
            return;
        }
        IXLog.i(TAG, "setVideoEncoderParam param: " + param.toString());
        // A null parameter is logged and ignored; otherwise the encoder settings go straight to
        // native code.
        native_setVideoEncoderParam(param);
    }

    @Override
    public void setVideoEncoderRotation(int rotation) {
        IXLog.i(TAG, "setVideoEncoderRotation rotation: " + rotation);
        native_setVideoEncoderRotation(rotation);
    }

    @Override
    public void setVideoMuteImage(Bitmap image, int fps) {
        IXLog.i(TAG, "setVideoMuteImage image: " + image + " fps:" + fps);
        if (image != null) {
            XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1010);
            // A non-null image sets state 1 and builds a new frame each call, replacing any
            // earlier one in muteImageFrame.
            muteImageState = 1;
            IXRTCCloudDef.IXRTCVideoFrame frame = new IXRTCCloudDef.IXRTCVideoFrame();
            frame.pixelFormat = 7;
            int width = image.getWidth();
            int height = image.getHeight();
            image = Bitmap.createBitmap(image, 0, 0, width, height, null, true);
            IXLog.i(TAG, "setVideoMuteImage width: " + width + " height:" + height);
            // Both sides are cut down to multiples of 4 before the NV21 conversion: 642x481
            // becomes 640x480, while 640x480 is left as it is.
            if (width % 4 != 0 || height % 4 != 0) {
                width = width - width % 4;
                height = height - height % 4;
                image = IXUtil.resetBitmap(image, width, height);
                IXLog.i(TAG, "setVideoMuteImage reset width: " + width + " height:" + height);
            }
            // The frame's width and height match the cropped bitmap, so they agree with the size
            // of the NV21 buffer made from it.
            frame.width = width;
            frame.height = height;
            frame.data = IXUtil.bitmapToNv21(image, width, height);
            muteImageFrame = frame;
            // fps is clamped before dividing: 30 becomes 20 for 50 ms, 2 becomes 5 for 200 ms, and
            // 0 or a negative value becomes 5, so the division never sees zero.
            if (fps > 20) {
                fps = 20;
            } else if (fps < 5) {
                fps = 5;
            }
            muteImageIntervalMs = 1000 / fps;
        } else {
            XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1011);
            // State 2 with a null frame ends the loop, since muteImageRunnable stops rescheduling
            // once it reads null.
            muteImageState = 2;
            muteImageFrame = null;
        }
        // Only acts while local video is muted; otherwise a new image waits for the next
        // muteLocalVideo(true) to start streaming.
        if (localVideoMuted) {
            if (muteImageFrame != null) {
                IXLog.i(TAG, "setVideoMuteImage: sendMuteImageRunnable");
                enableCustomImageCapture(true);
                workHandler.removeCallbacks(muteImageRunnable);
                workHandler.post(muteImageRunnable);
            } else {
                IXLog.i(TAG, "setVideoMuteImage: remove sendMuteImageRunnable");
                workHandler.removeCallbacks(muteImageRunnable);
                enableCustomImageCapture(false);
            }
        }
    }

    @Override
    public void snapshotVideo(String userId, int streamType, IXRTCCloudListener.IXRTCSnapshotListener listener) {
        IXLog.i(TAG, "snapshotVideo userId:%s , streamType:%d", userId, streamType);
        native_snapshotVideo(userId, streamType, listener);
    }

    @Override
    public int startAudioRecording(IXRTCCloudDef.IXRTCAudioRecordingParams recordParams) {
        IXLog.i(TAG, "startAudioRecording");
        if (recordParams != null) {
            IXLog.i(TAG, "startAudioRecording params:" + recordParams.toString());
        }
        return native_startAudioRecording(recordParams);
    }

    @Override
    public void startLocalAudio(final int quality) {
        IXLog.i(TAG, "startLocalAudio quality:%d,mSystemVolumeType:%d, mRole:%d", quality, systemVolumeType, role);
        // Without the record-audio permission the app gets -1317 and neither audioStarted nor the
        // volume type changes.
        if (IXUtil.lacksPermission(context, "android.permission.RECORD_AUDIO")) {
            postError(-1317, "ERR_MIC_NOT_AUTHORIZED", null);
            return;
        }
        // audioStarted is set before handleVolumeType so the choice is made for an active
        // microphone: with systemVolumeType 0 and role 20, two or more ids choose type 2 and fewer
        // choose type 1.
        audioStarted = true;
        handleVolumeType(true);
        native_startLocalAudio(quality);
    }

    @Override
    public void startLocalPreview(final boolean frontCamera, final View view) {
        IXLog.i(TAG, "startLocalPreview frontCamera: " + frontCamera);
        // The camera permission is checked before the null view, so a missing permission is
        // reported even when view is null.
        if (IXUtil.lacksPermission(context, "android.permission.CAMERA")) {
            postError(-1314, "ERR_CAMERA_NOT_AUTHORIZED", null);
            return;
        }
        if (view == null) {
            IXLog.e(TAG, "startLocalPreview:view is null");
            return;
        }
        // The previous local view is detached before the new one is attached, so only one view
        // holds the surface callback at a time.
        if (localVideoView != null) {
            localVideoView.removeSurfaceCallBack();
            localVideoView.setStart(false);
        }
        // The cast requires view to be an IXCloudVideoView; any other View type throws
        // ClassCastException before native code is called.
        localVideoView = (IXCloudVideoView) view;
        localVideoView.setStart(true);
        localVideoView.addSurfaceCallback();
        native_startLocalPreview(frontCamera, view);
    }

    @Override
    public void startNetAudio(final IXRTCCloudDef.XRTCNetStreamParam param) {
        IXLog.i(TAG, "startNetAudio: ");
        runOnApiThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs on the API thread, so a null param is only logged there and
                // no error reaches the app.
                if (param != null) {
                    IXLog.i(TAG, "startNetAudio param:" + param.toString());
                    native_startNetAudio(param);
                } else {
                    IXLog.e(TAG, "startNetAudio: param is null");
                }
            }
        });
    }

    @Override
    public void startNetPreview(final IXCloudVideoView view, final IXRTCCloudDef.XRTCNetStreamParam param) {
        // The whole body, including the null checks, runs on the API thread, so netPreviewView is
        // changed there, as in stopNetPreview; a null view or param only logs.
        runOnApiThread(new Runnable() {
            @Override
            public void run() {
                IXLog.i(TAG, "startNetPreview view: " + String.valueOf(view));
                if (view == null || param == null) {
                    IXLog.e(TAG, "startNetPreview: view or param is null");
                    return;
                }
                IXLog.i(TAG, "startNetPreview param:" + param.toString());
                if (netPreviewView != null) {
                    netPreviewView.removeSurfaceCallBack();
                    netPreviewView.setStart(false);
                }
                netPreviewView = view;
                netPreviewView.setStart(true);
                netPreviewView.setNetView(true);
                netPreviewView.addSurfaceCallback();
                native_startNetPreview(view, param);
            }
        });

    }

    @Override
    public void startRemoteView(String userId, int streamType, View view) {
        IXLog.i(TAG, "startRemoteView userId: " + userId + " streamType:" + streamType + " View:" + view);
        if (view == null) {
            IXLog.e(TAG, "startRemoteView:view is null");
            return;
        }
        // As in startLocalPreview, the view must be an IXCloudVideoView or the cast throws.
        IXCloudVideoView remoteView = (IXCloudVideoView) view;
        if (videoViews != null) {
            // Any view already registered under the same key is detached and removed before the
            // new one is attached and stored; stopRemoteView builds the key the same way.
            String key = streamType == 2 ? SUB_STREAM_PREFIX + userId : userId;
            IXCloudVideoView remote = videoViews.get(key);
            if (remote != null) {
                remote.removeSurfaceCallBack();
                remote.setStart(false);
                videoViews.remove(key);
            }
        }
        if (videoViews != null) {
            remoteView.setStart(true);
            remoteView.addSurfaceCallback();
            String key = streamType == 2 ? SUB_STREAM_PREFIX + userId : userId;
            videoViews.put(key, remoteView);
        }
        native_startRemoteView(userId, streamType, view);
    }

    @Override
    public void startScreenCapture(IXRTCCloudDef.XRTCVideoEncParam encParams, IXRTCCloudDef.XRTCScreenShareParams params) {
        IXLog.i(TAG, "startScreenCapture");
        if (encParams != null) {
            IXLog.i(TAG, "startScreenCapture encParams:" + encParams.toString());
        }
        videoEncParam = encParams;
        screenShareParams = params;
        IXScreenCapture screenCapture = new IXScreenCapture();
        screenCapture.requestCapture(context, encParams, mScreenCaptureListener);
    }

    @Override
    public void startSocketAudio(final IXRTCCloudDef.XRTCSocketStreamParam param) {
        IXLog.i(TAG, "startSocketAudio: ");
        runOnApiThread(new Runnable() {
            @Override
            public void run() {
                // Like startNetAudio, the null check is made on the API thread and a null param
                // only logs.
                if (param != null) {
                    IXLog.i(TAG, "startSocketAudio param:" + param.toString());
                    native_startSocketAudio(param);
                } else {
                    IXLog.e(TAG, "startSocketAudio: param is null");
                }
            }
        });
    }

    @Override
    public void startSpeedTest(int bizId, String userId, String userSig) {
        IXLog.i(TAG, "startSpeedTest: " + bizId);
        native_startSpeedTest(bizId, userId, userSig);
    }

    @Override
    public void stopAllRemoteView() {
        IXLog.i(TAG, "stopAllRemoteView: ");
        // Only the native side is stopped here; the views stored in videoViews keep their entries
        // until stopRemoteView or destroyCloud.
        native_stopAllRemoteView();
    }

    @Override
    public void stopAudioRecording() {
        IXLog.i(TAG, "stopAudioRecording");
        native_stopAudioRecording();
    }

    @Override
    public void stopLocalAudio() {
        IXLog.i(TAG, "stopLocalAudio mScene:%d, mRole:%d, ", scene, role);
        audioStarted = false;
        // audioStarted is cleared before handleVolumeType, so with systemVolumeType 0 the type
        // drops back to 1 whatever the role or user count.
        handleVolumeType(false);
        native_stopLocalAudio();
    }

    @Override
    public void stopLocalPreview() {
        IXLog.i(TAG, "stopLocalPreview: ");
        // The view is detached and marked stopped but the field keeps it, so a later
        // startLocalPreview detaches it once more before replacing it.
        if (localVideoView != null) {
            localVideoView.removeSurfaceCallBack();
            localVideoView.setStart(false);
        }
        native_stopLocalPreview();
    }

    @Override
    public void stopNetAudio() {
        IXLog.i(TAG, "stopNetAudio: ");
        runOnApiThread(new Runnable() {
            @Override
            public void run() {
                // Queued behind any net-audio start already posted, so a start followed by a stop
                // runs in that order.
                native_stopNetAudio();
            }
        });
    }

    @Override
    public void stopNetPreview() {
        runOnApiThread(new Runnable() {
            @Override
            public void run() {
                IXLog.i(TAG, "stopNetPreview: ");
                if (netPreviewView != null) {
                    netPreviewView.removeSurfaceCallBack();
                    netPreviewView.setStart(false);
                }
                native_stopNetPreview();
            }
        });
    }

    @Override
    public void stopRemoteView(String userId, int streamType) {
        IXLog.i(TAG, "stopRemoteView userId:%s, streamType:%d", userId, streamType);
        // Native code stops first and the Java view is detached afterwards, the reverse of
        // startRemoteView.
        native_stopRemoteView(userId, streamType);
        if (videoViews != null) {
            // The parameter is reused as the map key; for stream type 2 it now carries the prefix.
            userId = streamType == 2 ? SUB_STREAM_PREFIX + userId : userId;
            IXCloudVideoView remote = videoViews.get(userId);
            if (remote != null) {
                remote.removeSurfaceCallBack();
                remote.setStart(false);
                videoViews.remove(userId);
            }
        }
    }

    @Override
    public void stopScreenCapture() {
        IXLog.i(TAG, "stopScreenCapture");
        // Stops the Java capture manager before the native capture, the same order as pause and
        // resume.
        IXScreenCaptureManager.getInstance().stopScreenCapture();
        native_stopScreenCapture();
    }

    @Override
    public void stopSocketAudio() {
        IXLog.i(TAG, "stopSocketAudio: ");
        runOnApiThread(new Runnable() {
            @Override
            public void run() {
                native_stopSocketAudio();
            }
        });
    }

    @Override
    public void stopSpeedTest() {
        IXLog.i(TAG, "stopSpeedTest: ");
        native_stopSpeedTest();
    }

    @Override
    public void switchCamera() {
        IXLog.i(TAG, "switchCamera");
        // The new facing is the opposite of what the device manager reports now, and the event
        // code recorded depends on that new facing.
        if (deviceManager != null) {
            boolean frontCamera = !deviceManager.isFrontCamera();
            if (deviceManager != null) {
                deviceManager.switchCamera(frontCamera);
            }
            if (frontCamera) {
                XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1130);
            } else {
                XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1131);
            }
        }
    }

    @Override
    public void switchRole(int role) {
        IXLog.i(TAG, "switchRole role: " + role);
        // The role is stored before native code and before re-evaluating the volume type, so
        // handleVolumeType sees the new value; the native result comes back later through
        // onSwitchRole.
        this.role = role;
        native_switchRole(role);
        handleVolumeType(audioStarted);
    }

    @Override
    public void switchRoom(final IXRTCCloudDef.IXRTCSwitchRoomConfig config) {
        IXLog.i(TAG, "switchRoom");
        if (config != null) {
            IXLog.i(TAG, "switchRoom config:" + config.toString());
        }
        // A null config is passed through; the outcome arrives later through the forwarder's
        // onSwitchRoom.
        native_switchRoom(config);
    }

    @Override
    public void updateLocalView(View view) {
        IXLog.i(TAG, "updateLocalView: ");
        // A null view is only logged and is still passed to native code.
        if (view == null) {
            IXLog.e(TAG, "updateLocalView is null");
        }
        native_updateLocalView(view);
    }

    @Override
    public void updateRemoteView(String userId, int streamType, View view) {
        IXLog.i(TAG, "updateRemoteView userId: " + userId + " streamType:" + streamType + " View:" + view);
        native_updateRemoteView(userId, streamType, view);
    }

    /**
     * Registered with the headset manager in the constructor; any connect or disconnect re-applies
     * the stored route, so audioRoute itself is never changed by a headset.
     */
    public IXAudioManager.IHeadsetCallback headsetCallback = new IXAudioManager.IHeadsetCallback() {

        @Override
        public void onConnectChange(boolean isConnect) {
            IXLog.i(TAG, "onConnectChange isConnect: " + isConnect);
            applyAudioRoute();
        }

    };

    /**
     * Reads audioRoute at call time; 0 and 1 switch output through IXAudioUtil and other values
     * are ignored.
     */
    private void applyAudioRoute() {
        if (audioRoute == 0) {
            IXLog.i(TAG, "handleAudioSpeakerOrEarpiece: IV_AUDIO_ROUTE_SPEAKER");
            IXAudioUtil.changeToSpeaker(context);
        } else if (audioRoute == 1) {
            IXLog.i(TAG, "handleAudioSpeakerOrEarpiece: IV_AUDIO_ROUTE_EARPIECE");
            IXAudioUtil.changeToEarpiece(context);
        }
    }

    private void destroyCloud() {
        IXLog.i(TAG, "destroy: ");
        // Fields are reset to their defaults first, then the image loop is cancelled, custom audio
        // capture turned off and the API thread stopped, and only then is the native instance
        // destroyed, so tasks still queued on the API thread are discarded before native teardown.
        scene = -1;
        role = 20;
        systemVolumeType = 0;
        //1. 先释放所有引用的组件
        workHandler.removeCallbacks(muteImageRunnable);
        enableCustomAudioCapture(false);
        //2. 释放Handler
        apiAlive.set(false);
        try {
            if (apiHandler != null) {
                // Queued tasks are removed before the looper quits; the catch blocks keep teardown
                // going if quitting throws.
                apiHandler.removeCallbacksAndMessages(null);
                apiHandler.getLooper().quit();
            }
        } catch (Exception e) {
            IXLog.e(TAG, "(" + IXRTCCloudImpl.this.hashCode() + ") error occur when quit looper.", e);
        } catch (Error e) {
            IXLog.e(TAG, "(" + IXRTCCloudImpl.this.hashCode() + ") error occur when quit looper.");
        }
        //3. 释放C++资源
        IXAudioManager.getInstance(context).release();
        IXScreenCaptureManager.getInstance().release();
        if (localVideoView != null) {
            localVideoView = null;
        }
        if (netPreviewView != null) {
            netPreviewView = null;
        }
        localVideoMuted = false;
        muteImageState = 0;
        // The shared effect manager is destroyed only when getAudioEffectManager was called on
        // this instance.
        if (audioEffectManager != null) {
            IXAudioEffectManager.destroySharedInstance();
        }
        native_destroySharedInstance();
        // Puts back the audio mode captured by setDefaultSpeaker during construction.
        IXAudioUtil.setAudioMode(context, preAudioMode);
        if (videoViews != null) {
            videoViews.clear();
        }
        XRecordLog.release();
        XRecordOptLog.release();
        this.currentUserId = "";
        // User ids, audioStarted and the log ids are cleared after native teardown, matching what
        // onExitRoom clears for a normal exit.
        remoteUserIds.clear();
        this.audioStarted = false;
        XRecordOptLog.clearPendingLogs();
        IXConstant.log_rid = "";
        IXConstant.log_uid = "";
        IXConstant.log_mid = "";
    }

    /**
     * FOR SDK API CALLBACK
     */
    public IXRTCCloudListener.IXRTCAudioFrameListener audioFrameListener;
    public IXRTCCloudListener.IXRTCAudioFramePlayListener localAudioFramePlayListener;
    public IXRTCCloudListener.IXRTCAudioFramePlayListener remoteMixAudioFramePlayListener;
    public IXRTCCloudListener.IXRTCAudioFramePlayListener remoteUserAudioFramePlayListener;
    /**
     * Synchronized because setRemoteUserAudioFrameCallback writes it on the caller's thread while
     * remoteUserPlayForwarder reads it from native audio callbacks.
     */
    private final Map<String, IXRTCCloudListener.IXRTCAudioFramePlayListener> remoteUserAudioFramePlayListeners =
            Collections.synchronizedMap(new HashMap<String, IXRTCCloudListener.IXRTCAudioFramePlayListener>());

    /**
     * FOR SDK INNER INVOKE
     */
    public IXDeviceManagerImpl.DeviceCallback deviceManagerCallback = new IXDeviceManagerImpl.DeviceCallback() {
        @Override
        public void onSystemVolumeTypeChanged(IXDeviceManager.XSystemVolumeType volumeType) {

        }

        @Override
        public void onCoveredByOtherApp(boolean coveredByOtherApp) {

        }
    };

    //---------------------------
    //JAVA-C++-JAVA
    //---------------------------
    /**
     * JAVA ---> C++
     */
    private native void native_sendCustomVideoData(IXRTCCloudDef.IXRTCVideoFrame v);

    /**
     * Each native_ method is implemented in the loaded native library; the public wrappers above
     * log and forward to them.
     */
    private native void native_sendCustomAudioData(IXRTCCloudDef.IXRTCAudioFrame v);

    private native void native_switchRole(int v);

    private native void native_switchRoom(IXRTCCloudDef.IXRTCSwitchRoomConfig v);

    private native void native_connectOtherRoom(String v);

    private native void native_disconnectOtherRoom();

    private native void native_setNetworkQosParam(IXRTCCloudDef.XRTCNetworkQosParam v);

    private native void native_startLocalAudio(int v);

    private native void native_stopLocalAudio();

    private native void native_muteLocalAudio(boolean v);

    private native void native_muteRemoteAudio(String v, boolean vv);

    private native void native_muteAllRemoteAudio(boolean v);

    private native void native_setRemoteAudioVolume(String v, int vv);

    private native int native_setLocalAudioFrameCallback(IXRTCCloudListener.IXRTCAudioFramePlayListener v,
            IXRTCCloudDef.IXRTCAudioFrameCallbackParam vv);

    private native void native_enableAudioVolumeEvaluation(int v);

    private native int native_startAudioRecording(IXRTCCloudDef.IXRTCAudioRecordingParams v);

    private native void native_stopAudioRecording();

    private native void native_setAudioCaptureVolume(int v);

    private native int native_getAudioCaptureVolume();

    private native void native_setAudioPlayoutVolume(int v);

    private native int native_getAudioPlayoutVolume();

    private native void native_enableAudioEarMonitoring(boolean v);

    private native void native_setAudioFrameListener(IXRTCCloudListener.IXRTCAudioFrameListener v);

    private native int native_setRemoteMixAudioFrameCallback(IXRTCCloudListener.IXRTCAudioFramePlayListener v,
            IXRTCCloudDef.IXRTCAudioFrameCallbackParam vv);

    private native int native_setRemoteUserAudioFrameCallback(String v,
            IXRTCCloudListener.IXRTCAudioFramePlayListener vv, IXRTCCloudDef.IXRTCAudioFrameCallbackParam vvv);

    private native void native_setAudioRoute(int v);

    private native void native_setAudioRecordSource(int v);

    private native void native_setSystemVolumeType(int v);

    private native void native_setAudioTrackStreamType(int v);

    private native void native_setVideoEncoderRotation(int v);

    private native void native_setVideoEncoderParam(IXRTCCloudDef.XRTCVideoEncParam v);

    private native void native_setLocalRenderParams(IXRTCCloudDef.IXRTCRenderParams v);

    private native void native_setVideoEncoderMirror(boolean v);

    private native int native_enableEncSmallVideoStream(boolean v, IXRTCCloudDef.XRTCVideoEncParam vv);

    private native void native_enableNetSmallVideoStream(boolean v, IXRTCCloudDef.XRTCNetStreamParam vv);

    private native void native_snapshotVideo(String userId, int type, IXRTCCloudListener.IXRTCSnapshotListener v);

    private native int native_setRemoteVideoStreamType(String userId, int type);

    private native void native_setVideoMuteImage(Object v, int type);

    private native void native_muteAllRemoteVideoStreams(boolean v);

    private native void native_muteRemoteVideoStream(String userId, boolean v);

    private native void native_muteLocalVideo(boolean v);

    private native void native_startScreenCapture(IXRTCCloudDef.XRTCVideoEncParam v,
            IXRTCCloudDef.XRTCScreenShareParams vv);

    private native void native_startRemoteView(String userId, int type, Object v);

    private native void native_updateRemoteView(String userId, int type, Object v);

    private native void native_stopRemoteView(String userId, int type);

    private native void native_startNetPreview(Object v, IXRTCCloudDef.XRTCNetStreamParam vv);

    private native void native_stopNetPreview();

    private native void native_startSocketAudio(IXRTCCloudDef.XRTCSocketStreamParam v);

    private native void native_stopSocketAudio();

    private native void native_startNetAudio(IXRTCCloudDef.XRTCNetStreamParam v);

    private native void native_stopNetAudio();

    private native void native_pauseScreenCapture();

    private native void native_resumeScreenCapture();

    private native void native_startLocalPreview(boolean v, Object vv);

    private native void native_updateLocalView(Object v);

    private native void native_stopLocalPreview();

    private native void native_startSpeedTest(int type, String userId, String userSig);

    private native void native_stopSpeedTest();

    private native void native_stopAllRemoteView();

    private native int native_setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType,
            IXRTCCloudListener.IXRTCVideoRenderListener v);

    private native void native_enableCustomImageCapture(boolean v);

    private native void native_enableCustomVideoCapture(boolean v);

    private native void native_stopScreenCapture();

    private native void native_enableCustomAudioCapture(boolean v);

    private native int native_setLocalVideoProcessListener(int pixelFormat, int bufferType,
            IXRTCCloudListener.IXRTCVideoFrameListener v);

    private native int native_setLocalVideoRenderListener(int pixelFormat, int bufferType,
            IXRTCCloudListener.IXRTCVideoRenderListener v);

    private native void native_setConsoleEnabled(boolean v);

    private native void native_setLogLevel(int v);

    private native void native_setLogCallback(IXRTCCloudListener.IXRTCLogListener v);

    private native String native_getSDKVersion();

    private native void native_setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo);

    /**
     * JAVA ---> C++ ---> JAVA
     */
    private native void native_sharedInstance(Context v);

    public native IXRTCCloud native_createSubCloud();

    private native void native_destroySubCloud(IXRTCCloud v);

    private native void native_addCallback(IXRTCCloudListener v);

    private native void native_removeCallback(IXRTCCloudListener v);

    private native void native_destroySharedInstance();

    /**
     * Called only from requestMediaServerInfo, after serverAddress and extra in the params have
     * been filled in.
     */
    private native void native_enterRoom(IXRTCCloudDef.IXRTCParams v, int type);

    private native void native_exitRoom();

    /**
     * C++-JAVA
     */
    private class CloudListenerForwarder extends IXRTCCloudListener {

        /**
         * Runs on whatever thread native code calls from; room bookkeeping and volume changes
         * happen on that thread, and only the app callback is posted to the listener thread.
         */
        @Override
        public void onRemoteUserEnterRoom(final String userId) {
            super.onRemoteUserEnterRoom(userId);
            IXLog.i(TAG, "onRemoteUserEnterRoom userId:%s", userId);
            // Recording the id and re-running handleVolumeType means that, with the microphone on
            // as anchor, a second user in the set moves the type from 1 to 2.
            remoteUserIds.put(userId, userId);
            handleVolumeType(audioStarted);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRemoteUserEnterRoom(userId);
                    }
                }
            });
        }

        @Override
        public void onRemoteUserEnterRoom(final String userId, final String extraInfo) {
            super.onRemoteUserEnterRoom(userId, extraInfo);
            IXLog.i(TAG, "onRemoteUserEnterRoom userId:%s, userData:%s", userId, extraInfo);
            // Delegates to the one-argument handler, which records the id and posts its own
            // one-argument callback, then posts the two-argument callback too, so the app receives
            // both forms.
            onRemoteUserEnterRoom(userId);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRemoteUserEnterRoom(userId, extraInfo);
                    }
                }
            });
        }

        @Override
        public void onRemoteUserLeaveRoom(final String userId, final int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            IXLog.i(TAG, "onRemoteUserLeaveRoom userId:%s, reason:%d", userId, reason);
            // Removing the id can drop the count below 2 and switch an active anchor microphone
            // back to type 1.
            remoteUserIds.remove(userId);
            handleVolumeType(audioStarted);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRemoteUserLeaveRoom(userId, reason);
                    }
                }
            });
        }

        @Override
        public void onFirstVideoFrame(final String userId, final int streamType, final int width, final int height) {
            super.onFirstVideoFrame(userId, streamType, width, height);
            IXLog.i(TAG, "onFirstVideoFrame userId:%s, streamType:%d,width:%d, height:%d ", userId, streamType, width, height);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFirstVideoFrame(userId, streamType, width, height);
                    }
                }
            });
        }

        @Override
        public void onFirstAudioFrame(final String userId) {
            super.onFirstAudioFrame(userId);
            IXLog.i(TAG, "onFirstAudioFrame userId:%s ", userId);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFirstAudioFrame(userId);
                    }
                }
            });
        }

        @Override
        public void onTryToReconnect() {
            super.onTryToReconnect();
            IXLog.i(TAG, "onTryToReconnect");
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onTryToReconnect();
                    }
                }
            });
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            IXLog.i(TAG, "onConnectionLost");
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onConnectionLost();
                    }
                }
            });
        }

        @Override
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            IXLog.i(TAG, "onConnectionRecovery");
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onConnectionRecovery();
                    }
                }
            });
        }

        @Override
        public void onUserVideoAvailable(final String userId, final boolean available) {
            super.onUserVideoAvailable(userId, available);
            IXLog.i(TAG, "onUserVideoAvailable userId: " + userId + " available:" + available);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUserVideoAvailable(userId, available);
                    }
                }
            });
        }

        @Override
        public void onUserSubStreamAvailable(final String userId, final boolean available) {
            super.onUserSubStreamAvailable(userId, available);
            IXLog.i(TAG, "onUserSubStreamAvailable userId: " + userId + " available:" + available);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUserSubStreamAvailable(userId, available);
                    }
                }
            });
        }

        @Override
        public void onUserAudioAvailable(final String userId, final boolean available) {
            super.onUserAudioAvailable(userId, available);
            IXLog.i(TAG, "onUserAudioAvailable userId: " + userId + " available:" + available);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUserAudioAvailable(userId, available);
                    }
                }
            });
        }

        @Override
        public void onRemoteScreenCapturePaused(final String userId) {
            super.onRemoteScreenCapturePaused(userId);
            IXLog.i(TAG, "onRemoteScreenCapturePaused userId:" + userId);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRemoteScreenCapturePaused(userId);
                    }
                }
            });
        }

        @Override
        public void onRemoteScreenCaptureResumed(final String userId) {
            super.onRemoteScreenCaptureResumed(userId);
            IXLog.i(TAG, "onRemoteScreenCaptureResumed userId:" + userId);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRemoteScreenCaptureResumed(userId);
                    }
                }
            });
        }

        @Override
        public void onUserVoiceVolume(final ArrayList<IXRTCCloudDef.IXRTCVolumeInfo> volumeInfos, final int totalVolume) {
            super.onUserVoiceVolume(volumeInfos, totalVolume);
            // Verbose level only, since volume reports arrive at the interval set by
            // enableAudioVolumeEvaluation.
            IXLog.v(TAG, "onUserVoiceVolume");
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUserVoiceVolume(volumeInfos, totalVolume);
                    }
                }
            });
        }

        @Override
        public void onCameraDidReady() {
            super.onCameraDidReady();
            // Logged only; the app's listener gets no camera-ready callback from here.
            IXLog.i(TAG, "onCameraDidReady");
        }

        @Override
        public void onSwitchRole(final int errcode, final String errMsg) {
            super.onSwitchRole(errcode, errMsg);
            IXLog.i(TAG, "onSwitchRole errCode: " + errcode + " errMsg:" + errMsg);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSwitchRole(errcode, errMsg);
                    }
                }
            });
        }

        @Override
        public void onSwitchRoom(final int errCode, final String errMsg) {
            super.onSwitchRoom(errCode, errMsg);
            IXLog.i(TAG, "onSwitchRoom errCode:%d,  errMsg:%s", errCode, errMsg);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSwitchRoom(errCode, errMsg);
                    }
                }
            });
        }

        @Override
        public void onEnterRoom(final int elapsed) {
            super.onEnterRoom(elapsed);
            IXLog.i(TAG, "onEnterRoom result: " + elapsed);
            // A positive elapsed value means entry succeeded; the local id is added so the count
            // includes the local user, and the volume type is then re-evaluated with the current
            // microphone state.
            if (elapsed > 0) {
                remoteUserIds.put(currentUserId, currentUserId);
                handleVolumeType(audioStarted);
            }
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onEnterRoom(elapsed);
                    }
                }
            });
            // Log recording is paused once the room is entered, after the callback has been
            // posted; onExitRoom resumes it.
            XRecordLog.pauseLogs();
        }

        @Override
        public void onExitRoom(final int reason) {
            super.onExitRoom(reason);
            IXLog.i(TAG, "onExitRoom reason: " + reason);
            // All ids are removed and the local id is cleared, so a later entry starts with no
            // stale entries.
            remoteUserIds.clear();
            // The local id is cleared here as well, so the next entry starts from an empty set
            // until requestMediaServerInfo sets it again.
            currentUserId = "";
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onExitRoom(reason);
                    }
                }
            });
            // Logging is resumed and both logs flushed before the pending logs and the room and
            // user ids used in log records are cleared.
            XRecordOptLog.resumeLogging();
            XRecordLog.resumeLogs();
            XRecordOptLog.flushLogs();
            XRecordLog.flushLogs();
            XRecordOptLog.clearPendingLogs();
            IXConstant.log_rid = "";
            IXConstant.log_uid = "";
            IXConstant.log_mid = "";
        }

        @Override
        public void onConnectOtherRoom(final String userId, final int errCode, final String errMsg) {
            super.onConnectOtherRoom(userId, errCode, errMsg);
            IXLog.i(TAG, "onConnectOtherRoom userId: " + userId + " errCode:" + errCode + " errMsg:" + errMsg);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onConnectOtherRoom(userId, errCode, errMsg);
                    }
                }
            });
        }

        @Override
        public void onDisConnectOtherRoom(final int errCode, final String errMsg) {
            super.onDisConnectOtherRoom(errCode, errMsg);
            IXLog.i(TAG, "onDisConnectOtherRoom errCode: " + errCode + " errMsg:" + errMsg);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDisConnectOtherRoom(errCode, errMsg);
                    }
                }
            });
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
            IXLog.i(TAG, "onSendFirstLocalAudioFrame: ");
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSendFirstLocalAudioFrame();
                    }
                }
            });
        }

        @Override
        public void onSendFirstLocalVideoFrame(final int streamType) {
            super.onSendFirstLocalVideoFrame(streamType);
            IXLog.i(TAG, "onSendFirstLocalVideoFrame streamType:%d ", streamType);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSendFirstLocalVideoFrame(streamType);
                    }
                }
            });
        }

        @Override
        public void onMicDidReady() {
            super.onMicDidReady();
            // Logged only, like onCameraDidReady; nothing is forwarded to the app.
            IXLog.i(TAG, "onMicDidReady");
        }

        @Override
        public void onWarning(final int errCode, final String errMsg, final Bundle extraInfo) {
            super.onWarning(errCode, errMsg, extraInfo);
            IXLog.w(TAG, "onWarning warningCode: " + errCode + " warningMsg:" + errMsg);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onWarning(errCode, errMsg, extraInfo);
                    }
                }
            });
        }

        @Override
        public void onError(final int errCode, final String errMsg, final Bundle extras) {
            super.onError(errCode, errMsg, extras);
            IXLog.e(TAG, "onError errCode: " + errCode + " errMsg:" + errMsg);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(errCode, errMsg, extras);
                    }
                }
            });
        }

        @Override
        public void onStatistics(IXRTCStatistics statis) {
            super.onStatistics(statis);
            // Statistics are logged at verbose level and are not passed to the app's listener.
            IXLog.v(TAG, "onStatistics");
        }

        @Override
        public void onNetworkQuality(final IXRTCCloudDef.IXRTCQuality localQuality, final ArrayList<IXRTCCloudDef.IXRTCQuality> remoteQuality) {
            super.onNetworkQuality(localQuality, remoteQuality);
            // Only the local quality is logged, and only when present; both values are forwarded
            // as received, null included.
            if (localQuality != null) {
                IXLog.v(TAG, "onNetworkQuality localQuality:" + localQuality.quality);
            }
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNetworkQuality(localQuality, remoteQuality);
                    }
                }
            });

        }

        @Override
        public void onScreenCaptureStarted() {
            super.onScreenCaptureStarted();
            IXLog.i(TAG, "onScreenCaptureStarted");
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onScreenCaptureStarted();
                    }
                }
            });
        }

        @Override
        public void onScreenCaptureStopped(final int reason) {
            super.onScreenCaptureStopped(reason);
            IXLog.i(TAG, "onScreenCaptureStopped reason:" + reason);
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onScreenCaptureStopped(reason);
                    }
                }
            });
        }

        @Override
        public void onSpeedTest(final IXRTCCloudDef.IXRTCSpeedTestResult currentResult, final int finishedCount, final int totalCount) {
            super.onSpeedTest(currentResult, finishedCount, totalCount);
            IXLog.i(TAG, "onSpeedTest");
            runOnListenerThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSpeedTest(currentResult, finishedCount, totalCount);
                    }
                }
            });
        }

        @Override
        public void onScreenCapturePaused() {
            // Native pause and resume are logged only; the app's callbacks for them come from
            // mScreenCaptureListener.
            super.onScreenCapturePaused();
            IXLog.i(TAG, "onScreenCapturePaused");
        }

        @Override
        public void onScreenCaptureResumed() {
            super.onScreenCaptureResumed();
            IXLog.i(TAG, "onScreenCaptureResumed");
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            super.onAudioRouteChanged(newRoute, oldRoute);
            // The route change is logged only; audioRoute is not updated from it.
            IXLog.i(TAG, "onAudioRouteChanged newRoute:%d,oldRoute:%d", newRoute, oldRoute);
        }
    }

    /**
     * Created by a field initializer, so it exists before the constructor registers it with
     * native_addCallback.
     */
    public IXRTCCloudListener cloudListenerForwarder = new CloudListenerForwarder();

    /**
     * Second step of enterRoom; an empty parsed address counts as failure with -3392, as does
     * onFail. On success it fills serverAddress, records the local user id, replaces extra with
     * SDK info built from the context and the previous extra, then enters natively.
     */
    private void requestMediaServerInfo(final IXRTCCloudDef.IXRTCParams params, final int scene) {
        try {
            IXMeetingApi.getInstance().getMediaServerInfo(params.strRoomId, new IXConferenceCallBack() {

                @Override
                public void onSuccess(String json) {
                    IXLog.i(TAG, "getMediaServerInfo onSuccess: " + json);
                    String serverAddress = SdkHelper.parseMediaUrl(json);
                    if (!TextUtils.isEmpty(serverAddress)) {
                        params.serverAddress = serverAddress;
                        currentUserId = params.userId;
                        params.extra = SdkHelper.buildSdkInfo(context, params.extra);
                        IXLog.i(TAG, "enterRoom params: " + params.toString());
                        native_enterRoom(params, scene);
                        XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1129);
                    } else {
                        postError(-3392, "ERR_GET_MEDIA_INFO_FAIL", null);
                    }

                }

                @Override
                public void onFail(int error, String errorMsg) {
                    IXLog.e(TAG, "getMediaServerInfo onFail errorCode:%d,  errorMsg:%s", error, errorMsg);
                    postError(-3392, "ERR_GET_MEDIA_INFO_FAIL", null);
                }
            });

        } catch (Exception e) {
            // Exceptions raised while issuing the media-server request are reported to the app as
            // -3318.
            IXLog.e(TAG, "getMediaServerInfo: ", e);
            postError(-3318, "ERR_ROOM_ENTER_FAIL", null);
        }
    }

    /**
     * Posted unless already on the listener thread; if no listener is set when it runs, the error
     * is dropped together with its log line.
     */
    private void postError(final int errCode, final String errMsg, final Bundle extras) {
        runOnListenerThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    IXLog.e(TAG, "onPreError errCode:%d, errMsg:%s", errCode, errMsg);
                    listener.onError(errCode, errMsg, extras);
                }
            }
        });
    }


    /**
     * Called once from the constructor; the mode read here becomes preAudioMode, which
     * destroyCloud writes back.
     */
    public void setDefaultSpeaker() {
        preAudioMode = audioManager.getMode();
        IXLog.i(TAG, "setDefaultSpeaker mPreAudioMode: " + preAudioMode);
        int curMode = audioManager.getMode();
        IXLog.i(TAG, "setDefaultSpeaker curMode: " + curMode);
        int curVolume = audioManager.getStreamVolume(curMode);
        IXLog.i(TAG, "setDefaultSpeaker curVolume: " + curVolume);
        setAudioRecordSource(MediaRecorder.AudioSource.MIC);
        // Type 1 sets MODE_NORMAL with the music stream, and route 0 then marks the speaker as the
        // wanted output.
        adjustSystemVolumeType(1);
        setAudioRoute(0);
    }

    /**
     * Applies a change only when the type differs from the last one applied: 1 gives MODE_NORMAL
     * with STREAM_MUSIC, 2 gives MODE_IN_COMMUNICATION with STREAM_VOICE_CALL, and the headset
     * manager then re-handles routing. Any other value, including 0, is ignored and
     * actualVolumeType is left unchanged.
     */
    public void adjustSystemVolumeType(int volumeType) {
        IXLog.i(TAG, "adjustSystemVolumeType type:%d ", volumeType);
        if (volumeType == actualVolumeType) {
            IXLog.e(TAG, "adjustSystemVolumeType is mActualVolumeType:%d ", actualVolumeType);
            return;
        }
        if (volumeType == 1) {
            IXLog.i(TAG, "adjustSystemVolumeType MODE_NORMAL && STREAM_MUSIC");
            actualVolumeType = volumeType;
            audioManager.setMode(AudioManager.MODE_NORMAL);
            setAudioTrackStreamType(AudioManager.STREAM_MUSIC);
            IXAudioManager.getInstance(context).handleHeadsetCallback(false);
        } else if (volumeType == 2) {
            IXLog.i(TAG, "adjustSystemVolumeType MODE_IN_COMMUNICATION && STREAM_VOICE_CALL");
            actualVolumeType = volumeType;
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            setAudioTrackStreamType(AudioManager.STREAM_VOICE_CALL);
            IXAudioManager.getInstance(context).handleHeadsetCallback(false);
        }
    }

    /**
     * Three outcomes: dropped with a log when the thread is gone, posted when called from another
     * thread, or run inline when already on the API thread, so a task started from an API-thread
     * task runs at once rather than being queued.
     */
    public void runOnApiThread(Runnable runnable) {
        //如果可用，则执行
        if (apiHandler == null || !apiAlive.get()) {
            //放弃
            IXLog.e(TAG, "(" + IXRTCCloudImpl.this.hashCode() + ")trtc_api sdk thread is dead, ignore task.");
        } else if (Looper.myLooper() != apiHandler.getLooper()) {
            //切换到api线程
            try {
                apiHandler.post(runnable);
            } catch (Exception e) {
                IXLog.e(TAG, "(" + IXRTCCloudImpl.this.hashCode() + ")trtc_api run on sdk fail. alive:" + apiAlive.get(), e);
            }
        } else {
            //已处于api线程，直接执行
            runnable.run();
        }
    }

    /**
     * Acts only when systemVolumeType is 0. For example role 20 with the microphone on and ids
     * {self, remoteA} gives size 2 and type 2; with only {self} it gives type 1; an audience role
     * or a microphone that is off gives type 1.
     */
    private void handleVolumeType(boolean audioStart) {
        if (systemVolumeType == 0) {
            if (role == 20) {
                if (audioStart) {
                    int userSize = remoteUserIds.size();
                    IXLog.e(TAG, "handleVolumeType userSize:" + userSize);
                    if (userSize >= 2) {
                        //如果多于一人在通话, 则使用VOIP音量类型
                        IXLog.i(TAG, "handleVolumeType XRTCRoleAnchor audioStart userSize >= 2: VOIP");
                        adjustSystemVolumeType(2);
                    } else {
                        //如果只有自己，则使用Media
                        IXLog.i(TAG, "handleVolumeType XRTCRoleAnchor audioStart userSize < 2: Media");
                        adjustSystemVolumeType(1);
                    }
                } else {
                    //不上麦，使用Media
                    IXLog.i(TAG, "handleVolumeType XRTCRoleAnchor isStartAudio false: Media");
                    adjustSystemVolumeType(1);
                }
            } else {//观众
                //观众，使用Media
                IXLog.i(TAG, "handleVolumeType role is XRTCRoleAudience: Media");
                adjustSystemVolumeType(1);
            }
        } else {
            IXLog.i(TAG, "handleVolumeType mSystemVolumeType: " + systemVolumeType);
        }
    }

    /**
     * Runs inline when already on the listener looper, so a callback raised there is delivered
     * synchronously; otherwise it posts. The null branch falls back to the main looper through
     * mainWaitHandler.
     */
    public void runOnListenerThread(Runnable r) {
        if (listenerHandler != null) {
            if (Looper.myLooper() != listenerHandler.getLooper()) {
                listenerHandler.post(r);
            } else {
                r.run();
            }
        } else {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IXLog.i(TAG, "runOnListenerThread: switch main");
                mainWaitHandler.post(r);
            } else {
                r.run();
            }
        }
    }

    /**
     * FOR SDK INNER IMPL
     */
    /**
     * 本地音频数据回调
     */
    public IXRTCCloudListener.IXRTCAudioFrameListener audioFrameForwarder = new IXRTCCloudListener.IXRTCAudioFrameListener() {
        @Override
        public void onCapturedRawAudioFrame(IXRTCCloudDef.IXRTCAudioFrame frame) {
            IXLog.v(TAG, "onCapturedRawAudioFrame: ");
            if (audioFrameListener != null) {
                audioFrameListener.onCapturedRawAudioFrame(frame);
            }
        }

        @Override
        public void onLocalProcessedAudioFrame(IXRTCCloudDef.IXRTCAudioFrame frame) {
            IXLog.v(TAG, "onLocalProcessedAudioFrame: ");
            if (audioFrameListener != null) {
                audioFrameListener.onLocalProcessedAudioFrame(frame);
            }
        }

        @Override
        public void onMixedAllAudioFrame(IXRTCCloudDef.IXRTCAudioFrame frame) {
            IXLog.v(TAG, "onMixedAllAudioFrame: ");
            if (audioFrameListener != null) {
                audioFrameListener.onMixedAllAudioFrame(frame);
            }
        }

        @Override
        public void onMixedPlayAudioFrame(IXRTCCloudDef.IXRTCAudioFrame frame) {
            IXLog.v(TAG, "onMixedPlayAudioFrame: ");
            if (audioFrameListener != null) {
                audioFrameListener.onMixedPlayAudioFrame(frame);
            }
        }

        @Override
        public void onRemoteUserAudioFrame(IXRTCCloudDef.IXRTCAudioFrame frame, String userId) {
            IXLog.v(TAG, "onRemoteUserAudioFrame userId: " + userId);
            if (audioFrameListener != null) {
                audioFrameListener.onRemoteUserAudioFrame(frame, userId);
            }
        }
    };

    /**
     * Registered by setLocalAudioFrameCallback; reads localAudioFramePlayListener on every frame
     * and drops the frame when it is null.
     */
    public IXRTCCloudListener.IXRTCAudioFramePlayListener localPlayForwarder = new IXRTCCloudListener.IXRTCAudioFramePlayListener() {
        @Override
        public void onPlay(IXRTCCloudDef.IXRTCAudioFrame frame, String userId) {
            if (localAudioFramePlayListener != null) {
                localAudioFramePlayListener.onPlay(frame, userId);
            }
        }
    };

    /**
     * Registered by setRemoteMixAudioFrameCallback and works the same way with
     * remoteMixAudioFramePlayListener.
     */
    public IXRTCCloudListener.IXRTCAudioFramePlayListener remoteMixPlayForwarder = new IXRTCCloudListener.IXRTCAudioFramePlayListener() {
        @Override
        public void onPlay(IXRTCCloudDef.IXRTCAudioFrame frame, String userId) {
            if (remoteMixAudioFramePlayListener != null) {
                remoteMixAudioFramePlayListener.onPlay(frame, userId);
            }
        }
    };

    /**
     * One forwarder serves every user: it looks up the listener by the frame's userId in the
     * synchronized map, so users without an entry are skipped.
     */
    public IXRTCCloudListener.IXRTCAudioFramePlayListener remoteUserPlayForwarder = new IXRTCCloudListener.IXRTCAudioFramePlayListener() {
        @Override
        public void onPlay(IXRTCCloudDef.IXRTCAudioFrame frame, String userId) {
            IXRTCCloudListener.IXRTCAudioFramePlayListener userListener = remoteUserAudioFramePlayListeners.get(userId);
            if (userListener != null) {
                userListener.onPlay(frame, userId);
            }
        }
    };

    /**
     * 内部日志回调
     */
    public IXRTCCloudListener.IXRTCLogListener logForwarder = new IXRTCCloudListener.IXRTCLogListener() {
        @Override
        public void onLog(String logs, int llvl, final String module) {
            if (module.equals("POINT")) {
                XRecordOptLog.recordLogs(logs);
                return;
            }
            IXLog.recordLog(logs, llvl, module);
            if (llvl < logLevel) {
                return;
            }
            if (logListener != null) {
                logListener.onLog(logs, llvl, module);
            }
        }
    };

    /**
     * Self-rescheduling loop on the worker thread: each run stamps the shared frame with the
     * current time, sends it through sendCustomVideoData and posts itself again after
     * muteImageIntervalMs. It ends when muteImageFrame is read as null or when removeCallbacks
     * cancels the pending post.
     */
    public Runnable muteImageRunnable = new Runnable() {
        @Override
        public void run() {
            // The volatile field is read once into a local so the null check and the send use the
            // same frame even if setVideoMuteImage replaces it meanwhile.
            IXRTCCloudDef.IXRTCVideoFrame frame = muteImageFrame;
            if (frame != null) {
                frame.timestamp = System.currentTimeMillis();
                if (frame.data != null) {
                    sendCustomVideoData(frame);
                } else {
                    IXLog.e(TAG, "run: sendMuteImageRunnable data is null");
                }
                // The next run is posted even when the frame had no data, so the loop keeps going
                // until the frame itself becomes null or is cancelled.
                if (workHandler != null) {
                    workHandler.postDelayed(muteImageRunnable, muteImageIntervalMs);
                }
            }
        }
    };
}
