/*
 * Text view whose visibility follows its text: empty or null text hides it as GONE, and non-empty
 * text brings it back from GONE.
 */
package com.tortano.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字为空时自动隐藏（GONE），有文字时重新显示的 TextView
 */
public final class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Only GONE is reverted, so a view set to INVISIBLE stays invisible when text arrives. The
        // checks skip redundant visibility calls.
        if (TextUtils.isEmpty(text)) {
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
        } else if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
    }
}
