/*
 * A FrameLayout that reads sizeRatio (width / height) from XML. During measuring it turns the side
 * that is not exact into an exact size derived from the exact side, then hands both specs to the
 * normal FrameLayout measuring.
 */
package com.tortano.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortano.R;

/**
 * 按宽高比测量的 FrameLayout：宽度确定时按比例算高度，高度确定时按比例算宽度；比例为 0 时同 FrameLayout
 */
public final class RatioFrameLayout extends FrameLayout {

    /** 宽高比，宽 / 高 */
    private float mSizeRatio;

    public RatioFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        // A missing attribute gives 0, which turns ratio measuring off.
        mSizeRatio = array.getFloat(R.styleable.RatioFrameLayout_sizeRatio, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero or negative ratios skip the adjustment. When both sides or neither side is EXACTLY,
        // the specs also pass through unchanged.
        if (mSizeRatio > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                // Ratio 1.5 with an exact width of 300px gives height (int)(300 / 1.5) = 200px;
                // fractions are truncated.
                int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / mSizeRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                // Ratio 1.5 with an exact height of 200px gives width 300px.
                int width = (int) (MeasureSpec.getSize(heightMeasureSpec) * mSizeRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        // Children are measured against the adjusted specs, so they see the ratio-derived size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
