/*
 * Gives any implementing class default methods that schedule Runnables on one Handler bound to the
 * main looper. post and postDelayed both funnel into postAtTime, which tags every message with the
 * implementing object as its token, so removeCallbacks() can clear just that object's messages.
 */
package com.tortano.base.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 主线程 Handler 意图：以实现类对象作为 token 发送任务，removeCallbacks() 只移除自己的任务
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 延迟执行
     */
    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    /**
     * 延迟一段时间执行
     */
    default boolean postDelayed(Runnable runnable, long delayMillis) {
        // A negative delay is treated as zero, so the target time is never earlier than now.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 在指定的时间执行（开机后的毫秒数，同 SystemClock.uptimeMillis）
     */
    default boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HANDLER.postAtTime(runnable, this, uptimeMillis);
    }

    /**
     * 移除单个任务
     */
    default void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    /**
     * 移除本对象发送的全部任务
     */
    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
