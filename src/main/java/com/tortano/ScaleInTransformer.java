/*
 * Shrinks ViewPager2 pages toward mMinScale as they move away from the centre slot, with the
 * vertical pivot at mid-height and an x pivot that slides from one edge to the other. Position 0
 * is the centred page and ±1 is one page to either side; pages farther out stay at the minimum
 * scale.
 */
package com.tortano;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScaleInTransformer implements ViewPager2.PageTransformer {

    /**
     * Scale of any page one page or more from the centre; the constructor accepts any value.
     */
    private float mMinScale;

    private static final float DEFAULT_CENTER = 0.5f;

    public ScaleInTransformer() {
        mMinScale = 0.85f;
    }

    public ScaleInTransformer(float min_scale) {
        mMinScale = min_scale;
    }

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        //保持View中线垂直居中
        view.setPivotY(view.getHeight() >> 1);
        //保持View中线水平居中
        view.setPivotX(width >> 1);
        if (position < -1) { // [-Infinity,-1)
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            //View靠右对齐
            view.setPivotX(width);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) { // [-1,0)
                // On scroll to left
                float scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(width * (DEFAULT_CENTER * (-position) + DEFAULT_CENTER));
            } else { // [0,1]
                float scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setPivotX(width * ((1 - DEFAULT_CENTER) * (1 - position)));
            }
        } else { // (1,+Infinity]
            view.setPivotX(0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }
    }
}
