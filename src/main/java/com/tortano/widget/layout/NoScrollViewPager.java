/*
 * A ViewPager that ignores all touch input, so pages change only through code, and every page
 * change is instant.
 */
package com.tortano.widget.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 不能手势滑动的 ViewPager，只由 setCurrentItem 切换，且切换时没有滚动动画
 */
public final class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so children still receive their touches and a swipe never starts
        // paging.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Leaves touches unconsumed, so they pass back up to the parent.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll to false for this overload; the two-argument setCurrentItem is not
        // overridden and keeps the caller's flag.
        super.setCurrentItem(item, false);
    }
}
