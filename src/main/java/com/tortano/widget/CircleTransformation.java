/*
 * A Glide transformation that cuts a square, with side equal to the source's shorter edge, and
 * paints it as an anti-aliased circle on a transparent pooled bitmap. The crop type moves the
 * square only vertically; horizontally it is always centred. equals, hashCode and
 * updateDiskCacheKey all depend only on the crop type, so Glide caches each crop type separately.
 */
package com.tortano.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆形裁剪：取图片中的正方形区域（位置由 {@link CropType} 决定）画成圆形
 */
public final class CircleTransformation extends BitmapTransformation {

    /**
     * Prefix for both the hash and the disk cache key, so changing it leaves existing cached
     * results unused.
     */
    private static final String ID = "com.tortano.widget.CircleTransformation";

    /**
     * 图片不是正方形时，保留的正方形区域的位置
     */
    public enum CropType {
        TOP, CENTER, BOTTOM
    }

    private final CropType mCropType;

    /**
     * The context is not kept; only the crop type affects the result.
     */
    public CircleTransformation(Context context, CropType cropType) {
        mCropType = cropType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // For a 300×200 bitmap, size is 200 and dx is 50, so the middle is kept. For a 200×300
        // bitmap dx is 0, and dy is 0, 50 or 100 for TOP, CENTER or BOTTOM.
        int dx = (toTransform.getWidth() - size) / 2;
        int dy;
        switch (mCropType) {
            case TOP:
                dy = 0;
                break;
            case BOTTOM:
                dy = toTransform.getHeight() - size;
                break;
            case CENTER:
            default:
                dy = (toTransform.getHeight() - size) / 2;
                break;
        }

        // outWidth and outHeight are ignored, so the result's side always equals the source's
        // shorter edge.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Alpha is required so the corners outside the circle stay transparent.
        result.setHasAlpha(true);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifting the shader by (-dx, -dy) maps the chosen square to the result's origin, so the
        // circle at (radius, radius) samples exactly that square.
        matrix.setTranslate(-dx, -dy);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal whenever their crop types match, which lets Glide reuse cached
        // results between them.
        return o instanceof CircleTransformation && ((CircleTransformation) o).mCropType == mCropType;
    }

    @Override
    public int hashCode() {
        // Adding the ordinal gives each crop type its own hash, matching equals.
        return ID.hashCode() + mCropType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the enum name, such as ID plus "TOP", encoded as UTF-8.
        messageDigest.update((ID + mCropType).getBytes(Charset.forName("UTF-8")));
    }
}
