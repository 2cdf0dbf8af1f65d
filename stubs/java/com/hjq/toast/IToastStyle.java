// STUB: stand-in for the ToastUtils library (com.hjq.toast), which no registry here serves. Written from the app's callers.
package com.hjq.toast;

/**
 * Stand-in for the ToastUtils library's look (com.hjq.toast, not served by any registry here):
 * what ToastUtils needs to build the toast's text view.
 */
public interface IToastStyle {

    int getGravity();

    int getYOffset();

    int getBackgroundColor();

    int getTextColor();

    /** 文字大小，单位 px */
    float getTextSize();

    int getCornerRadius();

    int getPaddingHorizontal();

    int getPaddingVertical();

    int getMaxLines();
}
