// STUB: stand-in for the SpinKit library (com.github.ybq.android.spinkit), which no registry here serves. Written from the app's callers.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Stand-in for SpinKit's DoubleBounce style (com.github.ybq.android.spinkit, not served by any
 * registry here): two half-transparent discs growing and shrinking out of step.
 */
public class DoubleBounce extends Sprite {

    public DoubleBounce() {
        super(2000);
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction) {
        Rect square = square(bounds);
        float radius = square.width() / 2f;
        for (int i = 0; i < 2; i++) {
            float phase = (fraction + i * 0.5f) % 1f;
            float scale = (float) (1 - Math.cos(phase * 2 * Math.PI)) / 2f;
            setAlphaScale(0.6f);
            canvas.drawCircle(square.centerX(), square.centerY(), radius * scale, mPaint);
        }
    }
}
