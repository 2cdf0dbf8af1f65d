/*
 * Implements the music manager as thin wrappers over native methods. Each public call logs its
 * arguments through IXLog and forwards them unchanged to a matching native_ method, and the only
 * Java-side state is the singleton field. The constructor sets up the native side and destroy
 * tears it down, so they pair with sharedInstance and destroySharedInstance. Only startPlayMusic
 * checks its input, and the two getters log the native result before returning it.
 */
package com.iflytek.xrtcsdk.conference.audio;

import android.content.Context;

import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.conference.impl.IXRTCCloudImpl;

public class IXAudioEffectManagerImpl extends IXAudioEffectManager {
    public static final String LOG_TAG = "IXAudioEffectManagerImp";

    /**
     * Holds the single manager. It is null before the first sharedInstance call and again after
     * destroySharedInstance.
     */
    public static IXAudioEffectManagerImpl instance;

    public static IXAudioEffectManager sharedInstance(Context context) {
        // Creation runs while holding the IXRTCCloudImpl class lock, so concurrent first calls
        // through sharedInstance build only one instance.
        synchronized (IXRTCCloudImpl.class) {
            // The context is used only when instance is null; later calls ignore it and return the
            // existing object.
            if (instance == null)
                instance = new IXAudioEffectManagerImpl(context);
            return instance;
        }
    }

    public static synchronized void destroySharedInstance() {
        // The null check makes a second call, or a call before any sharedInstance, do nothing.
        if(instance != null) {
            IXLog.i(LOG_TAG, "destroySharedInstance: ");
            // Native teardown runs before the field is cleared, so the next sharedInstance call
            // constructs a new object and repeats native setup.
            instance.destroy();
            instance = null;
        }
    }

    /**
     * Each construction runs native setup with the given context; going through sharedInstance
     * keeps this to one live instance.
     */
    public IXAudioEffectManagerImpl(Context context) {
        IXLog.i(LOG_TAG, "sharedInstance: ");
        native_audioSharedInstance(context);
    }

    /**
     * Private, and reached only through destroySharedInstance.
     */
    private void destroy() {
        IXLog.i(LOG_TAG, "destroy: ");
        native_destroySharedInstance();
    }

    /**
     * 设置背景音乐监听的对象
     *
     * @param id       音乐ID
     * @param observer 回调的对象
     */
    @Override
    public void setMusicObserver(int id, IXMusicPlayObserver observer) {
        IXLog.i(LOG_TAG, "setMusicObserver id: " + id);
        native_setMusicObserver(id, observer);
    }


    /**
     * 开始播放背景音乐
     *
     * @param musicParam 音乐定义
     * @return 是否播放成功
     */
    @Override
    public boolean startPlayMusic(AudioMusicParam musicParam) {
        // A null param returns false without reaching native code, the same value callers get when
        // the native start reports failure.
        if (musicParam == null) {
            IXLog.i(LOG_TAG, "startPlayMusic: musicParam is null");
            return false;
        }
        // toString puts every field of the track configuration into this single log line.
        IXLog.i(LOG_TAG, "startPlayMusic: " + musicParam.toString());
        return native_startPlayMusic(musicParam);
    }

    /**
     * 停止播放背景音乐
     *
     * @param id 音乐ID
     */
    @Override
    public void stopPlayMusic(int id) {
        IXLog.i(LOG_TAG, "stopPlayMusic id: " + id);
        native_stopPlayMusic(id);
    }

    /**
     * 暂停播放背景音乐
     *
     * @param id 音乐ID
     */
    @Override
    public void pausePlayMusic(int id) {
        IXLog.i(LOG_TAG, "pausePlayMusic id: " + id);
        native_pausePlayMusic(id);
    }

    /**
     * 恢复播放背景音乐
     *
     * @param id 音乐ID
     */
    @Override
    public void resumePlayMusic(int id) {
        IXLog.i(LOG_TAG, "resumePlayMusic id: " + id);
        native_resumePlayMusic(id);
    }

    /**
     * 设置背景音乐的播放位置，单位为毫秒
     */
    @Override
    public void seekMusicToPosInMS(int id, int pts) {
        IXLog.i(LOG_TAG, "seekMusicToPosInMS id:%d, pts:%d ", id, pts);
        native_seekMusicToPosInMS(id, pts);
    }

    /**
     * 设置发给对方的背景音乐的音量大小
     */
    @Override
    public void setMusicPublishVolume(int id, int volume) {
        IXLog.i(LOG_TAG, "setMusicPublishVolume id:%d, volume:%d ", id, volume);
        native_setMusicPublishVolume(id, volume);
    }

    /**
     * 设置播放端（也就是自己本地）的背景音乐的音量大小
     */
    @Override
    public void setMusicPlayoutVolume(int id, int volume) {
        IXLog.i(LOG_TAG, "setMusicPlayoutVolume id:%d, volume:%d ", id, volume);
        native_setMusicPlayoutVolume(id, volume);
    }

    /**
     * 设置所有音乐的音量大小
     */
    @Override
    public void setAllMusicVolume(int volume) {
        IXLog.i(LOG_TAG, "setAllMusicVolume volume: " + volume);
        native_setAllMusicVolume(volume);

    }

    /**
     * 获取文件数据总长度，单位为毫秒
     */
    @Override
    public long getMusicDurationInMS(String filePath) {
        IXLog.i(LOG_TAG, "getMusicDurationInMS path:" + filePath);
        // Keyed by path rather than id. The value is logged and returned as is, without any check
        // for zero or negative results.
        long duration = native_getMusicDurationInMS(filePath);
        IXLog.i(LOG_TAG, "getMusicDurationInMS duration:" + duration);
        return duration;
    }

    /**
     * 获取音频文件当前播放进度
     */
    @Override
    public long getMusicCurrentPosInMS(int id) {
        IXLog.i(LOG_TAG, "getMusicCurrentPosInMS id:%d", id);
        long currentPos = native_getMusicCurrentPosInMS(id);
        IXLog.i(LOG_TAG, "getMusicCurrentPosInMS currentPos:" + currentPos);
        return currentPos;
    }

    /**
     * Each native method below backs one public method above. They are instance methods, so the
     * native side receives this object along with the arguments.
     */
    private native void native_audioSharedInstance(Context context);

    private native void native_destroySharedInstance();

    private native void native_setMusicObserver(int id, IXMusicPlayObserver observer);

    private native boolean native_startPlayMusic(AudioMusicParam musicParam);

    private native void native_stopPlayMusic(int id);

    private native void native_pausePlayMusic(int id);

    private native void native_resumePlayMusic(int id);

    private native void native_seekMusicToPosInMS(int id, int pts);

    private native void native_setMusicPublishVolume(int id, int volume);

    private native void native_setMusicPlayoutVolume(int id, int volume);

    private native void native_setAllMusicVolume(int volume);

    private native long native_getMusicDurationInMS(String path);

    private native long native_getMusicCurrentPosInMS(int id);

}
