/*
 * Uses one static timestamp shared by every caller, so two calls from anywhere within 1.5 seconds
 * count as a double click.
 */
package com.tortano.other;

import android.os.SystemClock;

/**
 * 双击判断（例如再按一次退出）
 */
public final class DoubleClickHelper {

    /** 两次点击的最大间隔 */
    private static final long INTERVAL = 1500;

    private static long sLastClickTime;

    /**
     * 距上次调用不超过 1.5 秒即为双击；判定为双击后重新计时
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // Calls at 1000 and 2000 ms return false, then true; the true result resets the time to 0,
        // so a third quick call returns false.
        boolean doubleClick = sLastClickTime > 0 && now - sLastClickTime < INTERVAL;
        sLastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
