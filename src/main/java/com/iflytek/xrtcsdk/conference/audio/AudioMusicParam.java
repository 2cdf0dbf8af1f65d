/*
 * Holds the settings for one music track in public mutable fields, which the manager passes as a
 * whole to native code when playback starts.
 */
package com.iflytek.xrtcsdk.conference.audio;

/**
 * 音乐配置参数
 */
public class AudioMusicParam {
    /**
     * Key that the manager's per-track methods, such as stop, pause, seek and volume, take to
     * address this track.
     */
    public int id;
    public String path;
    public int loopCount = 0;             // 循环播放次数
    public boolean publish;
    public boolean isShortFile;
    public long startTimeMS;
    public long endTimeMS;

    @Override
    public String toString() {
        return "AudioMusicParam{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", loopCount=" + loopCount +
                ", publish=" + publish +
                ", isShortFile=" + isShortFile +
                ", startTimeMS=" + startTimeMS +
                ", endTimeMS=" + endTimeMS +
                '}';
    }
}
