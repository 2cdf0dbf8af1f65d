/*
 * Defines the public API for background music during a call, where each track is addressed by an
 * integer id. The static methods delegate to IXAudioEffectManagerImpl, which keeps one
 * process-wide instance, so callers obtain the manager through sharedInstance rather than
 * constructing it. A track starts from an AudioMusicParam, and its id then drives the other
 * per-track calls. setAllMusicVolume and getMusicDurationInMS are not tied to an id.
 */
package com.iflytek.xrtcsdk.conference.audio;

import android.content.Context;

public abstract class IXAudioEffectManager {

    /**
     * Repeated calls return the same object until destroySharedInstance runs.
     */
    public static IXAudioEffectManager sharedInstance(Context context) {
        return IXAudioEffectManagerImpl.sharedInstance(context);
    }

    /**
     * After this, the next sharedInstance call builds a fresh manager.
     */
    public static void destroySharedInstance() {
        IXAudioEffectManagerImpl.destroySharedInstance();
    }

    /**
     * 设置伴奏相关接口回调观察者
     */
    public abstract void setMusicObserver(int id, IXMusicPlayObserver observer);

    /**
     * 开始播放背景音乐
     * @param musicParam 音乐定义
     * @return 是否播放成功
     */
    public abstract boolean startPlayMusic(AudioMusicParam musicParam);

    /**
     * 停止播放背景音乐
     * @param id 音乐ID
     */
    public abstract void stopPlayMusic(int id);

    /**
     * 暂停播放背景音乐
     * @param id 音乐ID
     */
    public abstract void pausePlayMusic(int id);

    /**
     * 恢复播放背景音乐
     * @param id 音乐ID
     */
    public abstract void resumePlayMusic(int id);

    /**
     * 设置背景音乐的播放位置，单位为毫秒
     */
    public abstract void seekMusicToPosInMS(int id, int pts);

    /**
     * 设置发给对方的背景音乐的音量大小
     */
    public abstract void setMusicPublishVolume(int id, int volume);

    /**
     * 设置播放端（也就是自己本地）的背景音乐的音量大小
     */
    public abstract void setMusicPlayoutVolume(int id, int volume);

    /**
     * 设置所有音乐的音量大小
     */
    public abstract void setAllMusicVolume(int volume);

    /**
     * 获取文件数据总长度，单位为毫秒
     */
    public abstract long getMusicDurationInMS(String filePath);

    /**
     * 获取音频文件当前播放进度
     */
    public abstract long getMusicCurrentPosInMS(int id);
}
