// STUB: stand-in for the SpinKit library (com.github.ybq.android.spinkit), which no registry here serves. Written from the app's callers.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Stand-in for SpinKit's Circle style (com.github.ybq.android.spinkit, not served by any registry
 * here): twelve dots on a ring, each swelling and fading in turn.
 */
public class Circle extends Sprite {

    private static final int COUNT = 12;

    public Circle() {
        super(1200);
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction) {
        Rect square = square(bounds);
        float radius = square.width() / 2f;
        float dot = radius / 5f;
        for (int i = 0; i < COUNT; i++) {
            // 每个点落后一点相位，0.5 前放大、之后缩小
            float phase = (fraction - i / (float) COUNT + 1f) % 1f;
            // A dot jumps to full size at phase 0 and shrinks to the 0.15 floor by 0.5, where
            // SpinKit grows and then shrinks it. For example, phase 0.25 gives scale 0.5.
            float scale = phase < 0.5f ? 1f - phase * 2f : 0f;
            scale = Math.max(scale, 0.15f);
            double angle = Math.toRadians(i * 360.0 / COUNT - 90);
            float cx = square.centerX() + (float) Math.cos(angle) * (radius - dot);
            float cy = square.centerY() + (float) Math.sin(angle) * (radius - dot);
            setAlphaScale(0.3f + 0.7f * scale);
            canvas.drawCircle(cx, cy, dot * scale, mPaint);
        }
    }
}
