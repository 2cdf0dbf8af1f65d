/*
 * Plays an audio source through an IjkMediaPlayer and reports its life cycle to an
 * IXMusicPlayObserver and to optional per-event PlayerListener callbacks. The constructor starts a
 * worker HandlerThread, configures the player and wires its callbacks. The usual call order is
 * setMusicObserver and setLoopCount, then start(url), which prepares asynchronously.
 * mPreparedListener then calls prepare2start, and mStartListener reports the start and begins a
 * once-per-second progress loop on the worker thread. The integer mCurrentState, written by
 * control methods and callbacks, decides whether pause, resume and seeks may run. When
 * setAudioFrameListener is called, decoded PCM buffers go to native code tagged with mObjectId;
 * release() tears everything down for good.
 */
package com.iflytek.xrtcsdk.conference.audio.player;

import media.player.PlayerStatusCode;
import media.player.listener.BufferUpdateListener;
import media.player.listener.CompletionListener;
import media.player.listener.ErrorListener;
import media.player.listener.InfoListener;
import media.player.listener.ListenerType;
import media.player.listener.PlayerListener;
import media.player.listener.PreparedListener;
import media.player.listener.SeekCompleteListener;
import media.player.listener.VideoSizeChangedListener;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import app.sdk.logging.LogConstants;
import app.sdk.logging.XRecordOptLog;

import com.iflytek.xbgmplayer.IMediaPlayer;
import com.iflytek.xbgmplayer.IjkMediaPlayer;
import com.iflytek.xrtcsdk.basic.log.IXLog;
import com.iflytek.xrtcsdk.conference.audio.IXMusicPlayObserver;

import java.io.IOException;

public final class IXBGMPlayer {
    public static final String TAG = "IXBGMPlayer";
    public static final String WORK_THREAD = "bgm_player_worker";
    public IjkMediaPlayer mMediaPlayer;
    public BufferUpdateListener mIFVBufferUpdateListener;
    public CompletionListener mIFVCompletionListener;
    public ErrorListener mIFVErrorListener;
    public InfoListener mIFVInfoListener;
    public PreparedListener mIFVPreparedListener;
    public SeekCompleteListener mIFVSeekCompleteListener;
    public VideoSizeChangedListener mIFVVSizeChangedListener;
    /**
     * Held around most calls into mMediaPlayer from the control methods, the getters and
     * release(), so those calls do not interleave across threads.
     */
    public final Object mMediaLock = new Object();
    /**
     * Values written in this class: 0 idle or stopped, 1 after a source is loaded, 2 on prepared,
     * 3 started, 4 paused, 5 completed, -1 after an exception or player error.
     */
    public int mCurrentState = 0;
    public int mCurrentBufferPercent = 0;
    /**
     * Set true by start() and false by getMusicDurationInMS; onPrepared only starts playback
     * through prepare2start when it is true.
     */
    public boolean isAutoStart;
    /**
     * True only if initPlayer finished without an exception; release() clears it, after which
     * start, volume, surface and state-checked calls are rejected.
     */
    public boolean isInitialized = false;
    public String mUrl;
    public SurfaceHolder mSurfaceHolder;
    /**
     * Passed unchanged as the first argument of native_pushAudioFrame; stays 0 until setObjectId
     * is called.
     */
    public long mObjectId = 0;
    /**
     * Captured once in onPrepared and sent as the total in every progress report.
     */
    public long mTotalTime = 0;
    /**
     * start() sets it true and resume() sets it false; mStartListener only notifies the observer
     * and records EVENT_CODE_1145 while it is true.
     */
    public boolean isCallStart = true;
    public IXMusicPlayObserver mPlayObserver;
    public int mMusicId;
    /**
     * Handed to the player in onPrepared, so a change takes effect at the next prepare;
     * setLoopCount stores the requested count plus one.
     */
    public int mLoopCount = 1;
    /**
     * Worker handler for the progress loop; release() quits its looper and sets it to null, which
     * is why every use checks for null first.
     */
    public Handler mHandler;
    /**
     * Delay in milliseconds between two progress reports.
     */
    public static final int PROGRESS_INTERVAL_TIME = 1000;
    public static final int MSG_PERCENT_INFO = 1;

    public IXBGMPlayer() {
        IXLog.i(TAG, "IXBGMPlayer: init");
        // The order matters: setPlayerListener dereferences mMediaPlayer, so it must run after
        // initPlayer, and it does nothing if initialization failed.
        initWorkHandler();
        initPlayer();
        setPlayerListener();
    }

    private void initWorkHandler() {
        // No reference to the thread is kept; it ends only when release() quits the handler's
        // looper.
        HandlerThread handlerThread = new HandlerThread(WORK_THREAD);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Each message reports progress and posts the next one 1000 ms later, so a
                    // single message keeps the loop running until removeMessages(MSG_PERCENT_INFO)
                    // clears it.
                    case MSG_PERCENT_INFO:
                        handleProgressInfo();
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(MSG_PERCENT_INFO, PROGRESS_INTERVAL_TIME);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void handleProgressInfo() {
        // getCurrentTime takes mMediaLock, so a report waits for any control call in progress;
        // once the player is released it reports -1.
        long curTOffset = getCurrentTime();
        if (mPlayObserver != null) {
            mPlayObserver.onPlayProgress(mMusicId, curTOffset, mTotalTime);
        }
    }

    private void initPlayer() {
        try {
            // Any exception from construction or from setOption lands in the catch below.
            mMediaPlayer = new IjkMediaPlayer();
            if (IXLog.isEnable) {
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
            }
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            // With this set to 0 the player does not begin playing once prepared; playback is
            // started explicitly by prepare2start from mPreparedListener.
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);

            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            isInitialized = true;
        } catch (Exception e) {
            IXLog.e(TAG, "initPlayer: ", e);
            isInitialized = false;
        }
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        IXLog.i(TAG, "setSurfaceHolder: ");
        if (!isInitialized) {
            IXLog.e(TAG, "setSurfaceHolder: IFVPlayer is not initialized");
            return;
        }
        if (surfaceHolder == null) {
            IXLog.e(TAG, "setSurfaceHolder: SurfaceHolder cannot be null");
            return;
        }
        // Kept so start() can attach it again after reset().
        mSurfaceHolder = surfaceHolder;
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                IXLog.d(TAG, "setSurfaceHolder: ");
                mMediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    public void start(String urlSource) {
        IXLog.i(TAG, "start url: " + urlSource);
        if (!isInitialized) {
            IXLog.e(TAG, "start: IFVPlayer is not initialized");
            handleStartError(PlayerStatusCode.NOT_INITIALIZED);
            return;
        }
        if (TextUtils.isEmpty(urlSource)) {
            IXLog.e(TAG, "start: Url cannot be empty");
            handleStartError(PlayerStatusCode.URL_EMPTY);
            return;
        }
        this.mUrl = urlSource;
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                try {
                    // Marks this start as one the observer must hear about through onStart with
                    // code 0.
                    isCallStart = true;
                    mCurrentBufferPercent = 0;

                    // stop and reset return the player to its idle state before a new data source
                    // is set, and they also end whatever was playing.
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    // Set again after reset so that the newly prepared source also waits for
                    // prepare2start.
                    mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                    mMediaPlayer.setDataSource(urlSource);
                    if (mSurfaceHolder != null) {
                        mMediaPlayer.setDisplay(mSurfaceHolder);
                    }
                    isAutoStart = true;
                    // Returns at once; the result arrives later at mPreparedListener or
                    // mErrorListener. Until then the state is 1, and pause, resume and seeks are
                    // rejected with PREPARING.
                    mMediaPlayer.prepareAsync();

                    mCurrentState = 1;
                } catch (IOException | IllegalStateException | SecurityException | IllegalArgumentException e) {
                    IXLog.e(TAG, "setPlaySource: ", e);
                    mCurrentState = -1;
                }
            }
        }
    }

    /**
     * Returns a duration, or -1 if the player is not initialized, is null or throws. An empty path
     * returns the duration of the source already loaded. Any other path replaces the current
     * source, which stops playback. The new source is loaded without preparing and is measured
     * with getDurationByPath.
     */
    public long getMusicDurationInMS(String filePath) {
        IXLog.i(TAG, "getMusicDurationInMS path: " + filePath);
        long totalTime = -1L;
        if (!isInitialized) {
            IXLog.e(TAG, "getMusicDurationInMS: IFVPlayer is not initialized");
            return totalTime;
        }
        if (TextUtils.isEmpty(filePath)) {
            totalTime = getTotalTime();
            IXLog.d(TAG, "getMusicDurationInMS totalTime: " + totalTime);
            return totalTime;
        }

        this.mUrl = filePath;
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                try {
                    mCurrentBufferPercent = 0;
                    // The same teardown as start(), so calling this during playback silences the
                    // current music.
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                    mMediaPlayer.setDataSource(filePath);
                    // No prepareAsync follows, so the state stays 1 and later pause, resume and
                    // seeks return PREPARING until start() loads a source again.
                    isAutoStart = false;
                    mCurrentState = 1;
                    totalTime = getTotalTimeByPath();
                    IXLog.i(TAG, "getMusicDurationInMS getTotalTimeByPath: " + totalTime);
                } catch (IOException | IllegalStateException | SecurityException | IllegalArgumentException e) {
                    IXLog.e(TAG, "setPlaySource: ", e);
                    mCurrentState = -1;
                }
            }
        }
        return totalTime;
    }

    /**
     * Reports a failed start to the observer through onStart with a non-zero status code;
     * EVENT_CODE_1146 is recorded even when no observer is set.
     */
    private void handleStartError(int code) {
        if (mPlayObserver != null) {
            IXLog.i(TAG, "handleStartError mMusicId: " + mMusicId + " errorCode:" + code);
            mPlayObserver.onStart(mMusicId, code);
        }

        XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1146);
    }

    public IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            IXLog.i(TAG, "mPreparedListener onPrepared: ");
            // Moving to state 2 lets isInPlayableState pass, which prepare2start depends on just
            // below.
            mCurrentState = 2;
            if (mIFVPreparedListener != null) {
                mIFVPreparedListener.onPrepared();
            }

            // Read here because the duration is known once preparation is done; the progress loop
            // reuses this value instead of querying again.
            mTotalTime = getTotalTime();

            // A source loaded by getMusicDurationInMS never reaches here, since it is not
            // prepared; this check separates start() from any other prepare.
            if (isAutoStart) {
                try {
                    prepare2start();
                } catch (Exception e) {
                    IXLog.e(TAG, "onPrepared: ", e);
                }
            }

            // 设置播放次数
            mMediaPlayer.setLoopCount(mLoopCount);
        }
    };

    public IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            // Cached for getBufferPercent; start() and getMusicDurationInMS reset it to 0.
            mCurrentBufferPercent = percent;
            if (mIFVBufferUpdateListener != null) {
                mIFVBufferUpdateListener.onBufferUpdate(percent);
            }
        }
    };

    public IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            if (mIFVInfoListener != null) {
                mIFVInfoListener.onInfo(what, extra);
            }
            // Returns true whether or not a listener is registered.
            return true;
        }
    };

    public IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            IXLog.i(TAG, "onCompletion: ");
            // State 5 still passes isInPlayableState, so seeks and resume are allowed after
            // completion.
            mCurrentState = 5;
            if (mHandler != null) {
                // Ends the progress loop so no report follows the completion callback.
                mHandler.removeMessages(MSG_PERCENT_INFO);
            }
            if (mIFVCompletionListener != null) {
                mIFVCompletionListener.onPlayComplete();
            }

            //播放结束
            if (mPlayObserver != null) {
                //system positive end, code = 0
                mPlayObserver.onComplete(mMusicId, 0);
            }
            XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1147);
        }
    };

    public IMediaPlayer.OnStartListener mStartListener = new IMediaPlayer.OnStartListener() {
        @Override
        public void onStart(IMediaPlayer iMediaPlayer) {
            // Runs for every start the player reports, including resumes, but only starts marked
            // by isCallStart reach the observer.
            mCurrentState = 3;
            if (isCallStart) {
                IXLog.i(TAG, "mStartListener onStart: ");
                if (mPlayObserver != null) {
                    mPlayObserver.onStart(mMusicId, 0);
                }

                XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1145);
            }

            if (mHandler != null) {
                // Posted with no delay, so the first progress report comes right away and then
                // repeats every PROGRESS_INTERVAL_TIME.
                mHandler.sendEmptyMessage(MSG_PERCENT_INFO);
            }
        }
    };

    public IjkMediaPlayer.IXAudioFrameListener mAudioFrameListener = new IjkMediaPlayer.IXAudioFrameListener() {
        @Override
        public void onAudioFrame(byte[] buf, int size, int sampleRate, int channel) {
            // Active only after setAudioFrameListener; each buffer goes to native code with its
            // size, sample rate and channel count, keyed by mObjectId.
            native_pushAudioFrame(mObjectId, buf, size, sampleRate, channel);
        }
    };

    public IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            IXLog.e(TAG, "Error: " + what + "," + extra);
            // State -1 makes isInPlayableState return ERROR until start() loads a new source.
            mCurrentState = -1;
            if (mHandler != null) {
                mHandler.removeMessages(MSG_PERCENT_INFO);
            }
            if (mIFVErrorListener != null) {
                mIFVErrorListener.onError(what, extra);
            }

            // 播放器返回 -10000 错误时，按异常结束通知观察者
            if (what == -10000 && extra == 0) {
                // Only the pair what == -10000 and extra == 0 reaches the observer, as an abnormal
                // completion with code -10000; other errors go only to mIFVErrorListener and the
                // log.
                if (mPlayObserver != null) {
                    //异常结束
                    mPlayObserver.onComplete(mMusicId, -10000);
                    XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1148);
                }
            }
            // Returning true tells the player that the error was handled.
            return true;
        }
    };

    /**
     * resume, pause and seekToTime call this when the state check fails, so the observer sees a
     * rejected call as an abnormal completion carrying the status code; EVENT_CODE_1148 is always
     * recorded.
     */
    private void handleCompeteError(int code) {
        if (mPlayObserver != null) {
            IXLog.i(TAG, "handleCompeteError mMusicId: " + mMusicId + " errorCode:" + code);
            //异常结束
            mPlayObserver.onComplete(mMusicId, code);
        }

        XRecordOptLog.recordCode(LogConstants.EVENT_CODE_1148);
    }

    public IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            IXLog.i(TAG, "onSeekComplete: ");
            if (mIFVSeekCompleteListener != null) {
                mIFVSeekCompleteListener.onSeekComplete();
            }
        }
    };

    public IMediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
            IXLog.i(TAG, "onVideoSizeChanged width:" + width + " height:" + height);
            IXLog.i(TAG, "onVideoSizeChanged MP width:" + iMediaPlayer.getVideoWidth() + " height:" + iMediaPlayer.getVideoHeight());
            if (mIFVVSizeChangedListener != null) {
                mIFVVSizeChangedListener.onVideoSizeChanged(width, height);
            }
        }
    };

    public boolean isPlaying() {
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                return mMediaPlayer.isPlaying();
            }
            return false;
        }
    }

    /**
     * Returns -1 once release() has cleared the player; the result is used for clamping seeks and
     * for progress totals.
     */
    public long getTotalTime() {
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getDuration();
            }
            return -1;
        }
    }

    /**
     * Reads the duration of a source that has not been prepared; used only by
     * getMusicDurationInMS.
     */
    public long getTotalTimeByPath() {
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getDurationByPath();
            }
            return -1;
        }
    }

    public long getCurrentTime() {
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getCurrentPosition();
            }
            return -1;
        }
    }

    public void setObjectId(long id) {
        mObjectId = id;
    }

    /**
     * Must be called after construction for PCM frames to reach native_pushAudioFrame; release()
     * detaches the listener again.
     */
    public void setAudioFrameListener() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioFrameListener(mAudioFrameListener);
        }
    }

    public void stop() {
        IXLog.i(TAG, "stop: ");
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.stop();
                    // State 0 makes later pause, resume and seeks fail with NOT_INITIALIZED until
                    // start() is called again.
                    mCurrentState = 0;
                    if (mHandler != null) {
                        mHandler.removeMessages(MSG_PERCENT_INFO);
                    }
                } catch (IllegalStateException e) {
                    IXLog.e(TAG, "stop: ", e);
                    mCurrentState = -1;
                }
            }
        }
    }

    /**
     * Starts the loaded source again after a pause, or after completion, where the state is 5. A
     * failed state check goes to the observer as an abnormal completion rather than a start error.
     */
    public void resume() {
        IXLog.i(TAG, "resume: ");
        int errorCode = isInPlayableState();
        if (errorCode != PlayerStatusCode.OK) {
            handleCompeteError(errorCode);
            return;
        }

        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                try {
                    // Cleared so that the player's start callback after a resume does not repeat
                    // the observer's onStart.
                    isCallStart = false;
                    mMediaPlayer.start();
                    mCurrentState = 3;
                    if (mHandler != null) {
                        // Restarts the progress loop that pause() removed.
                        mHandler.sendEmptyMessage(MSG_PERCENT_INFO);
                    }
                } catch (Exception e) {
                    IXLog.e(TAG, "play: e", e);
                    mCurrentState = -1;
                }
            }
        }
    }

    /**
     * Called only from onPrepared when isAutoStart is set. Errors are reported through onStart,
     * because from the observer's side this is still the start request.
     */
    private void prepare2start() {
        IXLog.i(TAG, "prepare2start: ");
        if (TextUtils.isEmpty(mUrl)) {
            IXLog.e(TAG, "play: Url cannot be empty");
            handleStartError(PlayerStatusCode.URL_EMPTY);
            return;
        }
        int errorCode = isInPlayableState();
        if (errorCode != PlayerStatusCode.OK) {
            handleStartError(errorCode);
            return;
        }

        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                try {
                    // Once started, the player calls mStartListener, which sends the observer's
                    // onStart and begins the progress loop.
                    mMediaPlayer.start();
                    mCurrentState = 3;
                } catch (Exception e) {
                    IXLog.e(TAG, "play: e", e);
                    mCurrentState = -1;
                }
            }
        }
    }

    /**
     * Pauses only when the player reports it is playing; otherwise it neither changes the state
     * nor notifies anyone.
     */
    public void pause() {
        IXLog.i(TAG, "pause: ");
        int errorCode = isInPlayableState();
        if (errorCode != PlayerStatusCode.OK) {
            handleCompeteError(errorCode);
            return;
        }

        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                try {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        mCurrentState = 4;
                        if (mHandler != null) {
                            mHandler.removeMessages(MSG_PERCENT_INFO);
                        }
                    }
                } catch (Exception e) {
                    IXLog.e(TAG, "pause: ", e);
                    mCurrentState = -1;
                }
            }
        }
    }

    /**
     * Clamps the position before checking the state, so a rejected call still logs the clamping.
     * For example, with totalTime 180000, a request of -5 becomes 0 and one of 200000 becomes
     * 180000.
     */
    public void seekToTime(long mses) {
        IXLog.i(TAG, "seekToTime: " + mses);
        // 1. 进度小于0, 按0处理。
        // 2. 进度大于totalTime, 按totalTime处理。
        // 3. 异常播放态，按异常播放处理。
        if (mses < 0) {
            IXLog.e(TAG, "seekToTime: Mses less than 0, reset 0");
            mses = 0;
        }

        long totalTime = getTotalTime();
        if (mses > totalTime) {
            IXLog.e(TAG, "seekToTime: Mses larger than totalTime, reset totalTime");
            mses = totalTime;
        }

        int errorCode = isInPlayableState();
        if (errorCode != PlayerStatusCode.OK) {
            handleCompeteError(errorCode);
            return;
        }

        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                try {
                    // Completion arrives later at mSeekCompleteListener; a failed seek is only
                    // logged.
                    mMediaPlayer.seekTo(mses);
                } catch (IllegalStateException e) {
                    IXLog.e(TAG, "seekToTime: ", e);
                }
            }
        }
    }

    /**
     * Skips 15000 ms ahead and clamps to the end. For example, current 170000 with total 180000
     * gives 185000, so it seeks to 180000. A failed state check returns silently, not through
     * handleCompeteError.
     */
    public void fastForward() {
        // 1. 异常播放态，按异常处理，不进行快进。
        // 2. 当前进度加15s大于totalTime, 按totalTime处理。
        int errorCode = isInPlayableState();
        if (errorCode != PlayerStatusCode.OK) {
            return;
        }
        synchronized (mMediaLock) {
            // seekToTime takes mMediaLock again; Java monitors are reentrant, so the thread that
            // already holds the lock goes on without blocking.
            long currentTime = getCurrentTime();
            long totalTime = getTotalTime();
            long forwordTime = currentTime + 15000;
            if (forwordTime <= totalTime) {
                seekToTime(forwordTime);
            } else {
                seekToTime(totalTime);
            }
        }
    }

    /**
     * Skips 15000 ms back with a floor of 0. For example, current 10000 gives -5000, so it seeks
     * to 0. Like fastForward, it does nothing when the state check fails.
     */
    public void fastBack() {
        // 1. 异常播放态，按异常处理，不进行快退。
        // 2. 当前进度减15s小于0, 按0处理。
        int errorCode = isInPlayableState();
        if (errorCode != PlayerStatusCode.OK) {
            return;
        }
        synchronized (mMediaLock) {
            long currentTime = getCurrentTime();
            long backTime = currentTime - 15000;
            if (backTime >= 0) {
                seekToTime(backTime);
            } else {
                seekToTime(0);
            }
        }
    }

    /**
     * Stores count plus one for the next onPrepared, so 0 becomes 1 and 2 becomes 3. A negative
     * count is reported through onStart with INVALID_LOOP_COUNT and the stored value is left
     * unchanged.
     */
    public void setLoopCount(int count) {
        IXLog.i(TAG, "setLoopCount: " + count);
        if (count < 0) {
            handleStartError(PlayerStatusCode.INVALID_LOOP_COUNT);
            return;
        }
        // 设置次数加 1 后传给播放器。
        mLoopCount = count + 1;
    }

    /**
     * Checks the initialization flag first, then the state. States 0, 1 and -1 map to error codes;
     * any other value, such as 2, 3, 4 or 5, returns OK.
     */
    private int isInPlayableState() {
        if (!isInitialized) {
            IXLog.e(TAG, "isInPlayableState: IFVPlayer is not initialized");
            return PlayerStatusCode.NOT_INITIALIZED;
        }
        if (mCurrentState == 0) {
            IXLog.e(TAG, "isInPlayableState: IFVPlayer state is not initialized");
            return PlayerStatusCode.NOT_INITIALIZED;
        }
        if (mCurrentState == 1) {
            IXLog.e(TAG, "isInPlayableState: IFVPlayer state is preparing");
            return PlayerStatusCode.PREPARING;
        }

        if (mCurrentState == -1) {
            IXLog.e(TAG, "isInPlayableState: IFVPlayer state is preparing");
            return PlayerStatusCode.ERROR;
        }

        return PlayerStatusCode.OK;
    }

    /**
     * Negative gains are raised to 0; any other value is passed to the player unchanged.
     */
    public void setVolume(float leftVol, float rightVol) {
        IXLog.i(TAG, "setVolume leftVolume: " + leftVol + " rightVolume:" + rightVol);
        if (!isInitialized) {
            IXLog.e(TAG, "setVolume: IFVPlayer is not initialized");
            return;
        }
        if (leftVol < 0) {
            IXLog.e(TAG, "setVolume: LeftVolume less than 0, reset 0");
            leftVol = 0;
        }
        if (rightVol < 0) {
            IXLog.e(TAG, "setVolume: RightVolume less than 0, reset 0");
            rightVol = 0;
        }
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(leftVol, rightVol);
            }
        }
    }

    public void setVolumeValue(int leftVol, int rightVol) {
        IXLog.i(TAG, "setVolumeValue leftVolume: " + leftVol + " rightVolume:" + rightVol);
        if (!isInitialized) {
            IXLog.e(TAG, "setVolumeValue: IFVPlayer is not initialized");
            return;
        }
        if (leftVol < 0) {
            IXLog.e(TAG, "setVolumeValue: LeftVolume less than 0, reset 0");
            leftVol = 0;
        }
        if (rightVol < 0) {
            IXLog.e(TAG, "setVolumeValue: RightVolume less than 0, reset 0");
            rightVol = 0;
        }
        // Converts an integer percentage to a gain: 50 becomes 0.5f and 100 becomes 1.0f.
        float fLeftVolume = (float) (leftVol / 100.0);
        float fRightVolume = (float) (rightVol / 100.0);
        IXLog.i(TAG, "setVolumeValue fLeftVolume: " + fLeftVolume + " fRightVolume:" + fRightVolume);
        synchronized (mMediaLock) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(fLeftVolume, fRightVolume);
            }
        }
    }

    /**
     * The last percentage from mBufferingUpdateListener, read without taking mMediaLock.
     */
    public int getBufferPercent() {
        return mCurrentBufferPercent;
    }

    /**
     * Keeps one listener per ListenerType, and a newer registration replaces an older one. The
     * cast relies on getListenerType matching the listener's actual interface; a mismatch throws
     * ClassCastException.
     */
    public void registerListener(PlayerListener playerListener) {
        if (playerListener == null) {
            IXLog.e(TAG, "registerListener: Listener cannot be null");
            return;
        }
        ListenerType type = playerListener.getListenerType();
        switch (type) {
            case LISTENER_PREPARED:
                mIFVPreparedListener = (PreparedListener) playerListener;
                break;
            case LISTENER_INFO:
                mIFVInfoListener = (InfoListener) playerListener;
                break;
            case LISTENER_PLAY_COMPLETE:
                mIFVCompletionListener = (CompletionListener) playerListener;
                break;
            case LISTENER_ERROR:
                mIFVErrorListener = (ErrorListener) playerListener;
                break;
            case LISTENER_BUFFER_UPDATE:
                mIFVBufferUpdateListener = (BufferUpdateListener) playerListener;
                break;
            case LISTENER_SEEK_COMPLETE:
                mIFVSeekCompleteListener = (SeekCompleteListener) playerListener;
                break;
            case LISTENER_VSIZE_CHANGED:
                mIFVVSizeChangedListener = (VideoSizeChangedListener) playerListener;
                break;
            default:
                break;
        }
    }

    /**
     * Installs the internal adapters once; each one forwards to whichever PlayerListener is
     * registered at the time of the callback.
     */
    private void setPlayerListener() {
        if (!isInitialized) {
            IXLog.e(TAG, "setPlayerListener: IFVPlayer is not initialized");
            return;
        }
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mMediaPlayer.setOnStartListener(mStartListener);
    }

    /**
     * Stops the progress loop and quits the worker before tearing the player down, so no tick
     * reads a player that is being released. After this, isInitialized is false and the player is
     * null; nothing sets them up again, so the instance cannot be reused.
     */
    public void release() {
        IXLog.i(TAG, "release: ");
        synchronized (mMediaLock) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_PERCENT_INFO);
                mHandler.getLooper().quit();
                mHandler = null;
            }
            if (mMediaPlayer != null) {
                // Cleared before the reset so that callbacks arriving during teardown reach no
                // observer.
                mPlayObserver = null;
                mMediaPlayer.setAudioFrameListener(null);
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mUrl = "";
                isInitialized = false;
                mLoopCount = 1;
                mCurrentState = 0;
            }
        }
    }

    /**
     * The id is sent with every observer callback, and both fields are read when those callbacks
     * fire.
     */
    public void setMusicObserver(int musicID, IXMusicPlayObserver iXMusicPlayObserver) {
        mMusicId = musicID;
        mPlayObserver = iXMusicPlayObserver;
    }

    /**
     * Returns the raw mCurrentState value described at its field.
     */
    public int getPlayStatus() {
        return mCurrentState;
    }

    /**
     * Implemented in a native library; mAudioFrameListener calls it for each decoded buffer.
     */
    public native void native_pushAudioFrame(long id, byte[] buf, int size, int sampleRate, int channel);
}
