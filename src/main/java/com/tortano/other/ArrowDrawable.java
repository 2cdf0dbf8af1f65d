/*
 * Draws a rounded-rectangle bubble with a triangular arrow on one side and an optional shadow.
 * Builder.apply wraps the settings in a new drawable on a view. The drawable copies color and
 * shadow into its Paint once, at construction. Whenever its bounds change it rebuilds the path
 * from the builder's geometry, so draw only fills the prepared path. Arrow size and corner radius
 * are fixed in dp and converted to pixels when the builder is created.
 */
package com.tortano.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 带箭头和阴影的圆角背景（气泡），用于弹窗
 */
public final class ArrowDrawable extends Drawable {

    /**
     * The builder is kept by reference, so every setter should be called before apply; padding,
     * color and shadow are fixed at that point.
     */
    private final Builder mBuilder;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private ArrowDrawable(Builder builder) {
        mBuilder = builder;
        mPaint.setColor(builder.mBackgroundColor);
        if (builder.mShadowSize > 0) {
            mPaint.setShadowLayer(builder.mShadowSize, 0, 0, builder.mShadowColor);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Builder b = mBuilder;
        RectF body = new RectF(bounds);
        // The body is shrunk by the shadow size on every side so the blur stays inside the bounds,
        // and by the arrow height on the arrow's side to make room for the triangle. Any
        // orientation other than LEFT, RIGHT or BOTTOM is treated as TOP.
        body.inset(b.mShadowSize, b.mShadowSize);
        switch (b.mArrowOrientation) {
            case Gravity.LEFT: body.left += b.mArrowHeight; break;
            case Gravity.RIGHT: body.right -= b.mArrowHeight; break;
            case Gravity.BOTTOM: body.bottom -= b.mArrowHeight; break;
            default: body.top += b.mArrowHeight; break;
        }
        mPath.reset();
        mPath.addRoundRect(body, b.mRadius, b.mRadius, Path.Direction.CW);

        boolean horizontalEdge = b.mArrowOrientation == Gravity.TOP || b.mArrowOrientation == Gravity.BOTTOM;
        float start = horizontalEdge ? body.left : body.top;
        float end = horizontalEdge ? body.right : body.bottom;
        float half = b.mArrowWidth / 2f;
        // 箭头中心沿边的位置：靠前、居中或靠后（离圆角留出距离）
        float center;
        // At 1dp per pixel, with a body running from 4 to 196, a leading arrow centers at 4 + 4
        // radius + 6 half width = 14, a trailing arrow at 196 - 4 - 6 = 186, and a centered one at
        // 100.
        if (b.mArrowGravity == Gravity.LEFT || b.mArrowGravity == Gravity.TOP || b.mArrowGravity == Gravity.START) {
            center = start + b.mRadius + half;
        } else if (b.mArrowGravity == Gravity.RIGHT || b.mArrowGravity == Gravity.BOTTOM || b.mArrowGravity == Gravity.END) {
            center = end - b.mRadius - half;
        } else {
            center = (start + end) / 2f;
        }
        // The triangle's base lies on the body edge and its tip points outward by the arrow height
        // into the reserved strip. For 200 by 100 bounds, shadow 4 and a centered top arrow, the
        // body is 4,10,196,96 and the triangle runs 94,10 to 100,4 to 106,10.
        switch (b.mArrowOrientation) {
            case Gravity.LEFT:
                mPath.moveTo(body.left, center - half);
                mPath.lineTo(body.left - b.mArrowHeight, center);
                mPath.lineTo(body.left, center + half);
                break;
            case Gravity.RIGHT:
                mPath.moveTo(body.right, center - half);
                mPath.lineTo(body.right + b.mArrowHeight, center);
                mPath.lineTo(body.right, center + half);
                break;
            case Gravity.BOTTOM:
                mPath.moveTo(center - half, body.bottom);
                mPath.lineTo(center, body.bottom + b.mArrowHeight);
                mPath.lineTo(center + half, body.bottom);
                break;
            default:
                mPath.moveTo(center - half, body.top);
                mPath.lineTo(center, body.top - b.mArrowHeight);
                mPath.lineTo(center + half, body.top);
                break;
        }
        mPath.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners, the area beside the arrow and the shadow
        // leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {

        private int mArrowOrientation = Gravity.TOP;
        private int mArrowGravity = Gravity.CENTER;
        private int mBackgroundColor = Color.WHITE;
        private int mShadowColor = 0x33000000;
        /**
         * Zero by default, which also makes the constructor skip setShadowLayer.
         */
        private int mShadowSize;
        private final int mArrowWidth;
        private final int mArrowHeight;
        private final int mRadius;

        public Builder(Context context) {
            mArrowWidth = dp(context, 12);
            mArrowHeight = dp(context, 6);
            mRadius = dp(context, 4);
        }

        private static int dp(Context context, float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        /** 箭头所在的边：Gravity.TOP / BOTTOM / LEFT / RIGHT */
        public Builder setArrowOrientation(int orientation) {
            mArrowOrientation = orientation;
            return this;
        }

        /** 箭头在边上的位置：靠前、Gravity.CENTER 或靠后 */
        public Builder setArrowGravity(int gravity) {
            mArrowGravity = gravity;
            return this;
        }

        public Builder setShadowSize(int size) {
            mShadowSize = size;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        /**
         * 设为控件背景，并按阴影和箭头留出内边距
         */
        public void apply(View view) {
            // 阴影层需要软件绘制
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(new ArrowDrawable(this));
            int s = mShadowSize;
            // Padding matches the body inset so content sits inside the bubble: with shadow 4 and
            // a top arrow of height 6, the padding is 4, 10, 4, 4.
            view.setPadding(s + (mArrowOrientation == Gravity.LEFT ? mArrowHeight : 0),
                    s + (mArrowOrientation == Gravity.TOP ? mArrowHeight : 0),
                    s + (mArrowOrientation == Gravity.RIGHT ? mArrowHeight : 0),
                    s + (mArrowOrientation == Gravity.BOTTOM ? mArrowHeight : 0));
        }
    }
}
