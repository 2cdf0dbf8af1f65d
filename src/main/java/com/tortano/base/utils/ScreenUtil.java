/*
 * Returns the pixel height from the display metrics of the given context's resources, so the value
 * follows that context's configuration.
 */
package com.tortano.base.utils;

import android.content.Context;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * 屏幕（应用可用区域）高度（px）
     */
    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
