/*
 * Toggle switch drawn as a rounded track with a round thumb. mChecked holds the logical state, and
 * mProgress, from 0 to 1, holds the drawn position. setChecked changes the state, notifies the
 * listener and animates mProgress. onDraw blends the colors and places the thumb from mProgress
 * alone. Clicks reach setChecked through performClick.
 */
package com.tortano.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * 开关按钮：点击切换选中状态，滑块带动画移动；状态改变时回调监听
 */
public final class SwitchButton extends View {

    private static final int UNCHECKED_BORDER_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private boolean mChecked;
    @ColorInt
    private int mCheckedColor = 0xFF51D367;
    @ColorInt
    private int mCheckedBorderColor = 0xFF51D367;

    /** 滑块位置：0 在左边（未选中），1 在右边（选中） */
    private float mProgress;
    /**
     * Kept so that a new toggle cancels the running animation before starting its own.
     */
    private ValueAnimator mAnimator;

    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be clickable so that taps reach performClick.
        setClickable(true);
    }

    /**
     * 设置选中时的底色和边框颜色
     */
    public void setColor(@ColorInt int checkedColor, @ColorInt int checkedBorderColor) {
        mCheckedColor = checkedColor;
        mCheckedBorderColor = checkedBorderColor;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * 设置选中状态，状态改变时回调监听
     */
    public void setChecked(boolean checked) {
        // Setting the same state does nothing and fires no callback, so listeners see only real
        // changes.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        animateTo(checked ? 1 : 0);
        // The listener runs at once, before the animation has moved the thumb.
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // Toggles before calling super, so click listeners already see the new state.
        setChecked(!mChecked);
        return super.performClick();
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // 还没显示时直接定位，不做动画
        if (!isAttachedToWindow()) {
            mProgress = target;
            invalidate();
            return;
        }
        // Starts from the current progress, so reversing mid-animation at 0.4 runs back from 0.4.
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 50 by 30 dp plus padding, unless the spec is exact or smaller.
        int width = resolveSize(dp(50) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dp(30) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the 1 dp border falls fully inside the padding box.
        float border = dp(1);
        float left = getPaddingLeft() + border / 2;
        float top = getPaddingTop() + border / 2;
        float right = getWidth() - getPaddingRight() - border / 2;
        float bottom = getHeight() - getPaddingBottom() - border / 2;
        // A radius of half the height gives semicircular ends.
        float radius = (bottom - top) / 2;
        mRect.set(left, top, right, bottom);

        // 底色：未选中白色，选中渐变到选中色
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(Color.WHITE, mCheckedColor, mProgress));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(border);
        mPaint.setColor(blend(UNCHECKED_BORDER_COLOR, mCheckedBorderColor, mProgress));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // 滑块
        float thumbRadius = radius - border;
        // The thumb center travels between the centers of the two end caps. A track 150 wide with
        // radius 45 gives 60 px of travel.
        float cx = left + radius + (right - left - radius * 2) * mProgress;
        float cy = top + radius;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(UNCHECKED_BORDER_COLOR);
        canvas.drawCircle(cx, cy, thumbRadius, mPaint);
    }

    /**
     * Linear interpolation per ARGB channel, truncated; halfway between 0 and 255 gives 127.
     */
    private static int blend(int from, int to, float ratio) {
        float inverse = 1 - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }

    private int dp(float value) {
        // Truncates toward zero, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 选中状态改变监听器
     */
    public interface OnCheckedChangeListener {

        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
