/*
 * Draws a square grid of dots, centred in the view. Each dot's fill uses the selected colour when
 * its index is in the answer list and the unselected colour otherwise; its ring uses the selected
 * colour or a fixed grey. Every setter stores its input and calls invalidate, so the next onDraw
 * uses the new values. The preferred size is 40dp on each side, within the parent's limits.
 */
package com.tortano.widget.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码预览：dotCount × dotCount 个小圆点，答案中的点用选中色填充
 */
public final class GestureLockDisplayView extends View {

    private static final int RING_COLOR = 0xFFCCCCCC;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A copy owned by this view, so later changes to the caller's list do not affect drawing.
     * Duplicates are harmless because only contains is used.
     */
    private final List<Integer> mAnswer = new ArrayList<>();

    private int mDotCount = 3;
    private int mSelectedColor = Color.GRAY;
    /**
     * The transparent default means unselected dots show only their grey ring.
     */
    private int mUnSelectedColor = Color.TRANSPARENT;

    public GestureLockDisplayView(Context context) {
        this(context, null);
    }

    public GestureLockDisplayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每行（列）的点数
     */
    public void setDotCount(int count) {
        // A count of 0 or less makes onDraw draw nothing.
        mDotCount = count;
        invalidate();
    }

    /**
     * 选中点的颜色，颜色资源 id，0 为透明
     */
    public void setDotSelectedColor(@ColorRes int id) {
        mSelectedColor = resolveColor(id);
        invalidate();
    }

    /**
     * 未选中点的填充颜色，颜色资源 id，0 为透明（只画外圈）
     */
    public void setDotUnSelectedColor(@ColorRes int id) {
        mUnSelectedColor = resolveColor(id);
        invalidate();
    }

    /**
     * 设置要显示的手势，元素为点的序号（从 0 开始，按行排列）
     */
    public void setAnswer(@Nullable List<Integer> answer) {
        mAnswer.clear();
        if (answer != null) {
            // The answer replaces the previous one; a null answer only clears it.
            mAnswer.addAll(answer);
        }
        invalidate();
    }

    private int resolveColor(@ColorRes int id) {
        // Id 0 becomes transparent without a resource lookup.
        return id == 0 ? Color.TRANSPARENT : ContextCompat.getColor(getContext(), id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        // resolveSize uses 40dp unless the parent gives an exact size, or an at-most size smaller
        // than 40dp.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDotCount <= 0) {
            return;
        }
        // Uses the shorter side and centres the square: a 300×200 view gives size 200, left 50 and
        // top 0.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        float cell = size / mDotCount;
        // With 3 dots in 120px, cell is 40, radius is 10 and stroke is max(1, 2) = 2.
        float radius = cell / 4;
        float stroke = Math.max(1, radius / 5);
        for (int i = 0; i < mDotCount * mDotCount; i++) {
            // Index i is laid out row by row: with 3 per row, i = 5 is column 2 of row 1.
            float cx = left + cell * (i % mDotCount) + cell / 2;
            float cy = top + cell * (i / mDotCount) + cell / 2;
            // Answer values outside 0 to count² − 1 never match and have no effect.
            boolean selected = mAnswer.contains(i);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(selected ? mSelectedColor : mUnSelectedColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(selected ? mSelectedColor : RING_COLOR);
            // The radius is reduced by half the stroke so the ring's outer edge lines up with the
            // filled circle.
            canvas.drawCircle(cx, cy, radius - stroke / 2, mPaint);
        }
    }
}
