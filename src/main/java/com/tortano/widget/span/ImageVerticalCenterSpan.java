/*
 * Image span that centers its drawable on the middle of the text rather than the baseline. getSize
 * widens the line metrics when the image is taller than the text. draw translates the canvas so
 * the image's center meets the same middle line. Both read the drawable's bounds.
 */
package com.tortano.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 与文字垂直居中对齐的图片 Span（Drawable 需先 setBounds）
 */
public final class ImageVerticalCenterSpan extends ImageSpan {

    public ImageVerticalCenterSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            // 行高不够放下图片时，以文字中线为准向上下撑开
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            // center is the text midpoint relative to the baseline. With ascent -40 and descent
            // 10, center is -15, so a 60 px image needs ascent -45 and descent 15.
            int center = (textFm.descent + textFm.ascent) / 2;
            fm.ascent = Math.min(textFm.ascent, center - height / 2);
            // height - height / 2 is the lower half, so an odd height loses no pixel.
            fm.descent = Math.max(textFm.descent, center + height - height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The horizontal advance is the bounds' right edge, so any left offset in the bounds adds
        // space.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字中线在基线 y 加上 (ascent + descent) / 2 处
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
