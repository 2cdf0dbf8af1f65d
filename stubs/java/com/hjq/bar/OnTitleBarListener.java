// STUB: stand-in for the TitleBar library (com.hjq.bar), which no registry here serves. Written from the app's callers.
package com.hjq.bar;

import android.view.View;

/**
 * Stand-in for the TitleBar library's click listener (com.hjq.bar, not served by any registry
 * here). Written from the callers: AppActivity / WebActivity / WebFragment override onLeftClick.
 * It has an empty default so an implementer that needs no clicks overrides nothing.
 */
public interface OnTitleBarListener {

    /** 左侧（返回）区域被点击 */
    default void onLeftClick(View view) {}
}
