/*
 * Holds the screen-capture status: a cast state that is one of four constants, a start timestamp
 * and a stored Intent. The manager writes the state and timestamp during start, pause, resume and
 * release, and getState exposes the shared instance. castState is atomic, while the other fields
 * are plain.
 */
package com.iflytek.xrtcsdk.conference.screenCapture;

import android.content.Intent;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class IXScreenCaptureState implements Serializable {
    public static final int STATE_END = 0;

    public static final int STATE_START = 1;

    public static final int STATE_PAUSE = 2;

    public static final int STATE_RECONNECT = 3;

    public Intent resultData;

    public long startCastTimestamp;

    public AtomicInteger castState = new AtomicInteger(STATE_END);

    /**
     * Returns the milliseconds since the cast started, or 0 after a reset writes 0; a start at
     * 10000 with a current time of 13500 gives 3500.
     */
    public long calcCurrCastDuration() {
        if (startCastTimestamp <= 0) {
            return 0L;
        }
        return (System.currentTimeMillis() - startCastTimestamp);
    }

    /**
     * True for START, PAUSE and RECONNECT alike, so a paused cast still counts as casting.
     */
    public boolean isCast() {
        return castState.get() != STATE_END;
    }

    public long getStartCastTimestamp() {
        return this.startCastTimestamp;
    }

    public void setStartCastTimestamp(long startCastTimestamp) {
        this.startCastTimestamp = startCastTimestamp;
    }

    public int getCastState() {
        return this.castState.get();
    }

    public void setCastState(int castState) {
        this.castState.set(castState);
    }

    public Intent getResultData() {
        return resultData;
    }

    public void setResultData(Intent resultData) {
        this.resultData = resultData;
    }
}
