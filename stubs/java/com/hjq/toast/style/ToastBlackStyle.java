// STUB: stand-in for the ToastUtils library (com.hjq.toast), which no registry here serves. Written from the app's callers.
package com.hjq.toast.style;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/**
 * Stand-in for the ToastUtils library's dark look (com.hjq.toast, not served by any registry
 * here): white text on a translucent black rounded box near the bottom. XDApplication overrides
 * getCornerRadius.
 */
public class ToastBlackStyle implements IToastStyle {

    private final Context mContext;

    public ToastBlackStyle(Context context) {
        mContext = context;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    @Override
    public int getYOffset() {
        return dp(80);
    }

    @Override
    public int getBackgroundColor() {
        return 0xB3000000;
    }

    @Override
    public int getTextColor() {
        return 0xEEFFFFFF;
    }

    @Override
    public float getTextSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public int getCornerRadius() {
        return dp(8);
    }

    @Override
    public int getPaddingHorizontal() {
        return dp(24);
    }

    @Override
    public int getPaddingVertical() {
        return dp(12);
    }

    @Override
    public int getMaxLines() {
        return 5;
    }
}
