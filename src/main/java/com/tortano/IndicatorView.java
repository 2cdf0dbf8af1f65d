/*
 * Draws one shape per page in a centered row and blends the highlight between neighbouring pages.
 * Banner pushes state in through setPageCount and onPageScrolled, while the public setters change
 * appearance and request a new layout. onMeasure and onDraw use the same width formula, so the row
 * fits the measured size. Sizes arrive in dp and are stored in pixels.
 */
package com.tortano;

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
 * 轮播图指示器：由 {@link Banner} 驱动，选中项随滑动在两项之间平滑过渡（大小和颜色）。
 * 尺寸单位为 dp；样式 {@link #STYLE_ROUND_RECT} 时宽度为直径乘以比例，其余样式为圆点。
 */
public class IndicatorView extends View {

    /** 圆点 */
    public static final int STYLE_CIRCLE = 0;
    /** 圆角矩形，宽度 = 直径 × 比例 */
    public static final int STYLE_ROUND_RECT = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mStyle = STYLE_CIRCLE;
    private float mRadius;
    private float mSelectedRadius;
    private float mRatio = 1;
    private float mSelectedRatio = 1;
    private float mSpacing;
    @ColorInt
    private int mColor = 0x88FFFFFF;
    @ColorInt
    private int mSelectedColor = Color.WHITE;

    /**
     * Page count, current real page and scroll fraction. Only Banner sets these.
     */
    private int mCount;
    private int mPosition;
    private float mOffset;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRadius = dp(3);
        mSelectedRadius = dp(3);
        mSpacing = dp(5);
    }

    public IndicatorView setIndicatorStyle(int style) {
        mStyle = style;
        return refresh();
    }

    public IndicatorView setIndicatorRadius(float radiusDp) {
        mRadius = dp(radiusDp);
        return refresh();
    }

    public IndicatorView setIndicatorSelectedRadius(float radiusDp) {
        mSelectedRadius = dp(radiusDp);
        return refresh();
    }

    public IndicatorView setIndicatorRatio(float ratio) {
        mRatio = ratio;
        return refresh();
    }

    public IndicatorView setIndicatorSelectedRatio(float ratio) {
        mSelectedRatio = ratio;
        return refresh();
    }

    public IndicatorView setIndicatorSpacing(float spacingDp) {
        mSpacing = dp(spacingDp);
        return refresh();
    }

    public IndicatorView setIndicatorColor(@ColorInt int color) {
        mColor = color;
        return refresh();
    }

    public IndicatorView setIndicatorSelectorColor(@ColorInt int color) {
        mSelectedColor = color;
        return refresh();
    }

    /**
     * 页数改变（Banner 调用）
     */
    void setPageCount(int count) {
        // A new count restarts the highlight at page 0, matching Banner's reset to the first page.
        mCount = count;
        mPosition = 0;
        mOffset = 0;
        refresh();
    }

    /**
     * 滑动中（Banner 调用）：position 为当前页，offset 为滑向下一页的比例
     */
    void onPageScrolled(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        // Only redraws, because scrolling changes colours and widths but not the measured size.
        invalidate();
    }

    private IndicatorView refresh() {
        requestLayout();
        invalidate();
        return this;
    }

    private float itemWidth(float radius, float ratio) {
        // The ratio applies only to the round rect style. A 3 dp radius with ratio 2 gives 12 dp,
        // while a circle is always 6 dp wide. Any style value other than 4 draws circles.
        return mStyle == STYLE_ROUND_RECT ? radius * 2 * ratio : radius * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        if (mCount > 0) {
            // One item is sized as selected and the rest as normal. For example, 4 pages of 6 px
            // with 5 px spacing give 6·3 + 6 + 5·3 = 39 px.
            width = itemWidth(mRadius, mRatio) * (mCount - 1) + itemWidth(mSelectedRadius, mSelectedRatio)
                    + mSpacing * (mCount - 1);
        }
        float height = Math.max(mRadius, mSelectedRadius) * 2;
        // Padding is added first, and resolveSize then lets a fixed or bounded parent spec
        // override the result.
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page shows nothing, although onMeasure still reserves its width.
        if (mCount <= 1) {
            return;
        }
        // Wraps so that the last page hands the highlight to the first, matching what Banner
        // reports when scrolling onto its trailing copy.
        int next = (mPosition + 1) % mCount;
        float normalWidth = itemWidth(mRadius, mRatio);
        float selectedWidth = itemWidth(mSelectedRadius, mSelectedRatio);
        float total = normalWidth * (mCount - 1) + selectedWidth + mSpacing * (mCount - 1);
        // The row stays centered mid-scroll because the two blending items' widths always add up
        // to normal plus selected, which is the same total used here.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < mCount; i++) {
            // 选中程度：当前页从 1 减到 0，下一页从 0 加到 1
            float fraction = i == mPosition ? 1 - mOffset : i == next ? mOffset : 0;
            float radius = lerp(mRadius, mSelectedRadius, fraction);
            float width = lerp(normalWidth, selectedWidth, fraction);
            mPaint.setColor(blend(mColor, mSelectedColor, fraction));
            mRect.set(x, cy - radius, x + width, cy + radius);
            // A corner radius of half the height gives a circle when the width is twice the
            // radius, and a pill when wider.
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            x += width + mSpacing;
        }
    }

    private static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    private static int blend(int from, int to, float fraction) {
        float inverse = 1 - fraction;
        // Blends each channel, alpha included, and truncates the result. Halfway from alpha 0 to
        // 255 gives 127.
        return Color.argb((int) (Color.alpha(from) * inverse + Color.alpha(to) * fraction),
                (int) (Color.red(from) * inverse + Color.red(to) * fraction),
                (int) (Color.green(from) * inverse + Color.green(to) * fraction),
                (int) (Color.blue(from) * inverse + Color.blue(to) * fraction));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
