/*
 * Custom view that strokes a yellow 10px arc along the bottom of its bounds.
 */
package com.tortano.ui.view.course;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QuarterCircleView extends View {
    private Paint paint;

    public QuarterCircleView(Context context) {
        super(context);
        init();
    }

    public QuarterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.YELLOW); // 设置颜色
        paint.setStyle(Paint.Style.STROKE); // 设置绘制样式为描边
        paint.setStrokeWidth(10); // 设置描边宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f; // 设置半径为宽度与高度的最小值的一半
        float centerX = getWidth() / 2f; // 获取View的中心点X坐标
        float centerY = getHeight(); // 获取View的底部Y坐标
        // The arc's box is 2×radius wide but only radius tall, ending at the view's bottom.
        // Sweeping 0 to 90 degrees clockwise traces its lower-right quarter. For example, a
        // 200×100 view gives radius 50 and box (50,50)-(150,100), arcing from (150,75) to
        // (100,100).
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY, 0, 90, false, paint); // 绘制四分之一圆
    }
}
