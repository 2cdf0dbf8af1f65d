/*
 * Draws one gesture dot as a thin ring with a small filled center, colored by its state. Once the
 * dot is selected or in error, a translucent fill of the same color appears inside the ring.
 * setState redraws only when the state actually changes.
 */
package com.tortano.widget.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tortano.R;

/**
 * 京东样式的手势点：外圈细环加中心圆点，连接后变为主题色，出错时变为红色
 */
public final class JDLockView extends View implements ILockView {

    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int ERROR_COLOR = 0xFFF25B5B;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Primary color resource, read once at construction and used for STATE_SELECTED.
     */
    private final int mSelectedColor;
    /**
     * 1 dp in pixels, used as the stroke width and also as the inset that keeps the ring inside
     * the view.
     */
    private final float mStrokeWidth;
    private int mState = STATE_NORMAL;

    public JDLockView(Context context) {
        super(context);
        mSelectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setState(int state) {
        if (mState != state) {
            mState = state;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the shorter side minus the stroke. A 60 px view with a 3 px stroke gives
        // radius 27 and a center dot of radius 6.75.
        float radius = Math.min(cx, cy) - mStrokeWidth;
        int color = mState == STATE_SELECTED ? mSelectedColor : mState == STATE_ERROR ? ERROR_COLOR : NORMAL_COLOR;

        if (mState != STATE_NORMAL) {
            // 连接后外环内铺一层浅色
            mPaint.setStyle(Paint.Style.FILL);
            // Same RGB as the ring with alpha 0x22 out of 0xFF.
            mPaint.setColor(Color.argb(0x22, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(color);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        // The filled center uses the ring color at a quarter of the ring radius.
        canvas.drawCircle(cx, cy, radius / 4, mPaint);
    }
}
