/*
 * Draws a diagonal ribbon across the top-right corner, filling the area between two 45° lines, and
 * can write text rotated along the ribbon's middle. The view defaults to 60 dp square, and all
 * geometry uses the shorter side, anchored at the right edge.
 */
package com.tortano.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tortano.R;

/**
 * 右上角的斜角标签：一条 45° 的色带，文字沿色带居中
 */
public final class SlantedTextView extends View {

    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    /**
     * Never null, because setText maps null to an empty string.
     */
    private String mText = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBandPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        // resolveSize keeps exact sizes and caps the 60 dp default to an at-most limit.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float outer = Math.min(width, getHeight());
        // 色带宽度（沿边量）为边长的 40%
        float inner = outer * 0.6f;

        // 色带在两条斜线之间：一条过 (w - inner, 0)、(w, inner)，另一条过 (w - outer, 0)、(w, outer)
        mPath.reset();
        // For a 180 px square, inner is 108, and the corners are (0,0), (72,0), (180,108) and
        // (180,180).
        mPath.moveTo(width - outer, 0);
        mPath.lineTo(width - inner, 0);
        mPath.lineTo(width, inner);
        mPath.lineTo(width, outer);
        mPath.close();
        canvas.drawPath(mPath, mBandPaint);

        if (TextUtils.isEmpty(mText)) {
            return;
        }
        // 色带中线的中点，旋转 45° 后在此居中绘制文字
        float middle = (outer + inner) / 2;
        // For outer 180 and inner 108, middle is 144. The centerline runs from (36,0) to
        // (180,144), and its midpoint is (108,72).
        float cx = width - middle / 2;
        float cy = middle / 2;
        // 0.707 approximates 1/√2, so an edge width of 72 gives a perpendicular thickness of about
        // 51 and a text size of about 30.5.
        float bandThickness = (outer - inner) * 0.707f;
        mTextPaint.setTextSize(bandThickness * 0.6f);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        canvas.save();
        canvas.rotate(45, cx, cy);
        // Moving the baseline by half of ascent plus descent centers the glyphs vertically on cy.
        canvas.drawText(mText, cx, cy - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        canvas.restore();
    }
}
