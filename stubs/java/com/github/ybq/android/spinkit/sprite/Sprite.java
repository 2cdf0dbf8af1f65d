// STUB: stand-in for the SpinKit library (com.github.ybq.android.spinkit), which no registry here serves. Written from the app's callers.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * Stand-in for SpinKit's animated drawable (com.github.ybq.android.spinkit, not served by any
 * registry here): a Drawable that ProgressBar starts and stops as an Animatable; each style draws
 * one frame for a fraction of its loop.
 */
public abstract class Sprite extends Drawable implements Animatable {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator;
    private float mFraction;
    private int mColor = 0xFF888888;

    protected Sprite(long durationMs) {
        mPaint.setStyle(Paint.Style.FILL);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMs);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    /** 画出动画在 fraction（0~1）时的一帧 */
    protected abstract void drawFrame(Canvas canvas, Rect bounds, float fraction);

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        mPaint.setColor(mColor);
        drawFrame(canvas, bounds, mFraction);
    }

    /** 按颜色本身的透明度再乘上 scale（0~1）作画笔透明度 */
    protected void setAlphaScale(float scale) {
        mPaint.setAlpha((int) (Color.alpha(mColor) * Math.max(0f, Math.min(1f, scale))));
    }

    @Override
    public void start() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mColor = (mColor & 0x00FFFFFF) | (alpha << 24);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** 取边界中心的正方形 */
    protected static Rect square(Rect bounds) {
        int size = Math.min(bounds.width(), bounds.height());
        int left = bounds.centerX() - size / 2;
        int top = bounds.centerY() - size / 2;
        return new Rect(left, top, left + size, top + size);
    }
}
