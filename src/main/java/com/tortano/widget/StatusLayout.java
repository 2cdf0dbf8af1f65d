/*
 * A FrameLayout that builds a full-size overlay lazily, the first time show or any setter is
 * called. The overlay is a white, vertical, centred column holding an icon and a hint. It starts
 * GONE; show makes it visible and raises it above the other children, and hide makes it GONE
 * again. Setters may be called before or after show, in any order, because each creates the
 * overlay if it is missing.
 */
package com.tortano.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 状态布局：在内容之上盖一层提示（图标和文字），点击提示可重试；隐藏后露出原来的内容
 */
public final class StatusLayout extends FrameLayout {

    private LinearLayout mStatusView;
    private ImageView mIconView;
    private TextView mHintView;

    public StatusLayout(@NonNull Context context) {
        super(context);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示提示层
     */
    public void show() {
        // Creating the overlay here lets show work even when no icon, hint or listener was set
        // first.
        if (mStatusView == null) {
            initStatusView();
        }
        // Already visible: returns without raising it again.
        if (isShow()) {
            return;
        }
        mStatusView.setVisibility(VISIBLE);
        // 保持在最上层
        mStatusView.bringToFront();
    }

    /**
     * 隐藏提示层
     */
    public void hide() {
        // isShow is false when the overlay was never created, so calling hide before any setup
        // does nothing.
        if (isShow()) {
            mStatusView.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        // False both before the overlay exists and while it is GONE.
        return mStatusView != null && mStatusView.getVisibility() == VISIBLE;
    }

    public void setIcon(@DrawableRes int id) {
        if (mStatusView == null) {
            initStatusView();
        }
        mIconView.setImageResource(id);
        // Resource id 0 clears the image and collapses the icon view, leaving only the centred
        // hint.
        mIconView.setVisibility(id == 0 ? GONE : VISIBLE);
    }

    public void setHint(CharSequence text) {
        if (mStatusView == null) {
            initStatusView();
        }
        mHintView.setText(text);
    }

    /**
     * 点击提示层时回调，传 null 取消
     */
    public void setOnRetryListener(@Nullable View.OnClickListener listener) {
        if (mStatusView == null) {
            initStatusView();
        }
        mStatusView.setOnClickListener(listener);
        // 没有监听时也要拦住点击，不让它落到下面的内容上
        mStatusView.setClickable(true);
    }

    /**
     * Builds the overlay tree; callers check mStatusView for null first, because a second call
     * would add a second overlay.
     */
    private void initStatusView() {
        Context context = getContext();
        mStatusView = new LinearLayout(context);
        mStatusView.setOrientation(LinearLayout.VERTICAL);
        mStatusView.setGravity(Gravity.CENTER);
        mStatusView.setBackgroundColor(Color.WHITE);
        // Clickable from the start, so touches on a visible overlay never reach the content below,
        // even before a retry listener is set.
        mStatusView.setClickable(true);
        // Starts hidden; only show makes it visible.
        mStatusView.setVisibility(GONE);

        mIconView = new ImageView(context);
        mStatusView.addView(mIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setTextColor(0xFF999999);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 20dp in pixels, giving the hint 20dp horizontal and 10dp vertical padding through
        // padding / 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mHintView.setPadding(padding, padding / 2, padding, padding / 2);
        mStatusView.addView(mHintView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Added last, so it sits above the children present now; show still calls bringToFront to
        // stay above children added later.
        addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
