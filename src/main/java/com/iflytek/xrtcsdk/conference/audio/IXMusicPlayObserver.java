/*
 * Receives playback events for music tracks, each tagged with the track id.
 */
package com.iflytek.xrtcsdk.conference.audio;

/**
 * 音频文件播放状态回调
 */
public interface IXMusicPlayObserver {
    void onStart(int id, int err);
    void onPlayProgress(int id, long curPtsMs, long durationMs);
    void onComplete(int id, int err);
}
