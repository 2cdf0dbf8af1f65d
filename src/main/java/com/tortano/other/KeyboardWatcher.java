/*
 * Registers itself as a global layout listener on the activity's content view. After each layout
 * pass it estimates the keyboard height as the root view's height minus the bottom of the visible
 * window frame. The listener is notified only when the open or closed state flips, and it receives
 * the height on opening.
 */
package com.tortano.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出 / 收起监听：比较窗口可见区域和根布局高度
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mSoftKeyboardOpened;

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        // 被遮住超过四分之一屏才算键盘（排除导航栏）
        boolean opened = keyboardHeight > rootHeight / 4;
        if (opened == mSoftKeyboardOpened) {
            return;
        }
        // The state is updated even when no listener is set, so a listener added later hears only
        // about the next change.
        mSoftKeyboardOpened = opened;
        if (mListener == null) {
            return;
        }
        if (opened) {
            mListener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }

    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }
}
