// STUB: stand-in for the TitleBar library (com.hjq.bar), which no registry here serves. Written from the app's callers.
package com.hjq.bar;

import android.view.View;

/**
 * Stand-in for the TitleBar library's click listener (com.hjq.bar, not served by any registry
 * here). Written from the callers: AppActivity / WebActivity / WebFragment override onLeftClick.
 * Every method has an empty default so an implementer overrides only the side it needs.
 */
public interface OnTitleBarListener {

    /** 左侧（返回）区域被点击 */
    default void onLeftClick(View view) {}

    /** 标题被点击 */
    default void onTitleClick(View view) {}

    /** 右侧区域被点击 */
    default void onRightClick(View view) {}
}
