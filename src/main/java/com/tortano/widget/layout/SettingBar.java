/*
 * A settings row built entirely in code. A horizontal LinearLayout holds a weighted left title and
 * a wrap-content right text that carries an end-side icon, and a 1px bottom divider is inset by
 * the same side padding. XML attributes supply both texts and the icon, with the arrow drawable as
 * the default icon. A white background is applied only when none was set, and the setters return
 * this so calls can be chained.
 */
package com.tortano.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortano.R;

/**
 * 设置条：左边标题，右边文字（或提示）和图标，底部一条分割线
 */
public final class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(@NonNull Context context) {
        this(context, null);
    }

    public SettingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 15dp in pixels, used for the row's side padding and for the divider's left margin, so
        // the divider starts under the title.
        int padding = dp(15);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The row is at least 50dp tall even when both texts are empty.
        mainLayout.setMinimumHeight(dp(50));
        mainLayout.setPadding(padding, 0, padding, 0);

        mLeftView = new TextView(context);
        mLeftView.setTextColor(0xFF333333);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setSingleLine(true);
        // Width 0 with weight 1 gives the title whatever space is left after the wrap-content
        // right text is measured.
        mainLayout.addView(mLeftView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightView = new TextView(context);
        mRightView.setTextColor(0xFF999999);
        mRightView.setHintTextColor(0xFF999999);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setSingleLine(true);
        mRightView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mRightView.setCompoundDrawablePadding(dp(5));
        mainLayout.addView(mRightView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Vertically centred in the FrameLayout, so the row stays in the middle when the bar is
        // given more height than its content.
        addView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        View lineView = new View(context);
        lineView.setBackgroundColor(0xFFECECEC);
        // Height is 1 raw pixel, not dp, so the divider stays a hairline at every density.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
        lineParams.leftMargin = padding;
        addView(lineView, lineParams);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView.setText(array.getString(R.styleable.SettingBar_bar_leftText));
        mRightView.setText(array.getString(R.styleable.SettingBar_bar_rightText));
        // Without the attribute, the arrow drawable is shown; setRightIcon(0) removes it.
        setRightIcon(array.getResourceId(R.styleable.SettingBar_bar_rightIcon, R.drawable.uikit_arrows_right_ic));
        array.recycle();

        // Runs after the superclass has applied any XML background, so an explicit background is
        // kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 设置右边的提示文字（右边没有文字时显示）
     */
    public SettingBar setRightHint(CharSequence hint) {
        // The hint is shown only while the right text is empty.
        mRightView.setHint(hint);
        return this;
    }

    /**
     * 设置右边的图标，0 为不显示
     */
    public SettingBar setRightIcon(@DrawableRes int id) {
        // The relative variant puts the icon on the end side, which is the left in right-to-left
        // layouts; id 0 removes the icon.
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, id, 0);
        return this;
    }

    private int dp(float value) {
        // Truncates rather than rounds: 15dp at density 2.75 is 41.25, which gives 41px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
