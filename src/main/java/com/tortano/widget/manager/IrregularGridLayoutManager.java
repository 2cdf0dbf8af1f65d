/*
 * Flow layout for RecyclerView. Each item is measured and placed left to right, wrapping to a new
 * row when the next one would pass the right padding; each row is as tall as its tallest item.
 * Every onLayoutChildren pass lays out the whole list. Vertical scrolling shifts all children,
 * while mScrollOffset records the distance, clamped by the content height stored in mTotalHeight.
 */
package com.tortano.widget.manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局管理器：条目按各自的宽度从左到右排列，一行放不下时换行，可竖直滚动
 */
public final class IrregularGridLayoutManager extends RecyclerView.LayoutManager {

    /** 竖直方向已滚动的距离 */
    private int mScrollOffset;
    /** 全部条目排完后的总高度 */
    private int mTotalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps the current views and then binds every position again, so the work grows with the
        // item count.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // 放不下就换行（行首的条目再宽也不换）
            if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Positions are in content space shifted up by mScrollOffset, so a relayout keeps the
            // current scroll.
            layoutDecoratedWithMargins(child, x, y - mScrollOffset, x + width, y + height - mScrollOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // Includes the last row's height and the bottom padding.
        mTotalHeight = y + lineHeight + getPaddingBottom();
        // 数据变少后不能停在超出内容的位置
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        if (mScrollOffset > maxOffset) {
            // Moves the children down by the excess, so the content ends at the bottom edge.
            offsetChildrenVertical(mScrollOffset - maxOffset);
            mScrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        // Clamps the new offset to 0..maxOffset and reports only the distance used. From offset 90
        // with max 100, a dy of 30 consumes 10.
        int target = Math.min(maxOffset, Math.max(0, mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        // Children move opposite to the scroll direction.
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
