/*
 * Runs a repeating callback on a background thread. Start and stop are both synchronized on the
 * instance. startTimer always discards the old Timer first, because a cancelled java.util.Timer
 * cannot be scheduled again.
 */
package com.iflytek.xrtcsdk.basic.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 周期定时器：startTimer 后按固定周期回调 OnScheduleListener，exit 停止；可再次 startTimer
 */
public class HeartbeatTimer {

    public Timer timer;

    public OnScheduleListener scheduleListener;

    public void setOnScheduleListener(OnScheduleListener listener) {
        scheduleListener = listener;
    }

    /**
     * 启动定时器，已在运行时先停止再按新的周期启动
     *
     * @param delay  首次回调延时(ms)
     * @param period 回调周期(ms)
     */
    public synchronized void startTimer(long delay, long period) {
        exit();
        // Passing true makes the timer thread a daemon, so it does not keep the process alive.
        // onSchedule runs on this thread, not the main thread.
        timer = new Timer("heartbeat_timer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                OnScheduleListener listener = scheduleListener;
                if (listener != null) {
                    listener.onSchedule();
                }
            }
        }, delay, period);
    }

    /**
     * 停止定时器
     */
    public synchronized void exit() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnScheduleListener {
        void onSchedule();
    }
}
