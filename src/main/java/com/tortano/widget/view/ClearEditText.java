/*
 * Edit text that shows a clear icon as its end compound drawable only while it is focused and
 * non-empty. A tap that ends on the icon area empties the text. Focus changes and text changes
 * both call updateClearVisible. onTouchEvent recognizes the icon by identity with mClearDrawable,
 * so other end drawables get normal touch handling.
 */
package com.tortano.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.tortano.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时在末尾显示清除图标，点击清空内容
 */
public final class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.uikit_clear_ic);
        if (mClearDrawable != null) {
            // Bounds are set here because setCompoundDrawablesRelative uses each drawable's own
            // bounds.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        updateClearVisible();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearVisible();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearVisible();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Index 2 is the end slot in the relative order start, top, end, bottom.
        if (drawables[2] != null && drawables[2] == mClearDrawable) {
            // 点在清除图标所在的末尾区域
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // The hit zone is the icon width plus end padding, measured from the end edge, which
            // is the left edge in RTL. With width 500, padding 20 and a 40 px icon, touches with x
            // at least 440 count.
            int iconArea = getPaddingEnd() + mClearDrawable.getBounds().width();
            boolean inIcon = rtl ? event.getX() <= iconArea : event.getX() >= getWidth() - iconArea;
            if (inIcon) {
                // Every event inside the icon is consumed so the base class never sees it; only
                // the up event clears.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearVisible() {
        // 父类构造期间也会回调 onTextChanged，此时图标还没加载
        if (mClearDrawable == null) {
            return;
        }
        // Visible only when focused and non-empty.
        boolean visible = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = visible ? mClearDrawable : null;
        // Skips the update when the end slot already holds the right value; the other three slots
        // are passed back unchanged.
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }
}
