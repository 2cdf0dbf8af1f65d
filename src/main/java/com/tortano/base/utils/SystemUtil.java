/*
 * Returns the pixel width from the display metrics of the given context's resources, so the value
 * follows that context's configuration.
 */
package com.tortano.base.utils;

import android.content.Context;

public final class SystemUtil {

    private SystemUtil() {
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
