/*
 * Draws one gray dashed horizontal line across the full width, at the view's vertical middle. The
 * paint and path are created once in the constructor. The path is rebuilt from the current size on
 * every draw.
 */
package com.tortano.ui.view.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DashedLineView extends View {
    private Paint paint;
    private Path path;

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(android.R.color.darker_gray)); // 虚线颜色
        paint.setStyle(Paint.Style.STROKE); // 设置样式为描边
        paint.setStrokeWidth(1); // 设置线宽
        // Dashes 10 px long with 10 px gaps, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0)); // 设置虚线效果

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width  = getWidth();

        // Reset clears the previous draw's segments; without it the path would grow on each
        // redraw.
        path.reset();
        // Integer division, so a height of 5 puts the line at y = 2.
        path.moveTo(0, height / 2); // 水平线起点
        path.lineTo(width, height / 2); // 水平线终点

        canvas.drawPath(path, paint);
    }
}
