// STUB: stand-in for the SpinKit library (com.github.ybq.android.spinkit), which no registry here serves. Written from the app's callers.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Stand-in for SpinKit's Wave style (com.github.ybq.android.spinkit, not served by any registry
 * here): five bars stretching up and down one after another.
 */
public class Wave extends Sprite {

    private static final int COUNT = 5;
    private final RectF mBar = new RectF();

    public Wave() {
        super(1200);
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction) {
        Rect square = square(bounds);
        float slot = square.width() / (float) COUNT;
        float barWidth = slot * 0.6f;
        setAlphaScale(1f);
        for (int i = 0; i < COUNT; i++) {
            float phase = (fraction - i * 0.1f + 1f) % 1f;
            // 前 40% 拉伸再收回，其余时间保持 40% 高度
            float stretch = phase < 0.4f ? (float) Math.sin(phase / 0.4f * Math.PI) : 0f;
            float height = square.height() * (0.4f + 0.6f * stretch);
            float left = square.left + i * slot + (slot - barWidth) / 2f;
            mBar.set(left, square.centerY() - height / 2f, left + barWidth, square.centerY() + height / 2f);
            canvas.drawRect(mBar, mPaint);
        }
    }
}
