/*
 * Spaces RecyclerView grid items so columns are separated by columnSpacing and rows by rowSpacing,
 * with no outer margin. Each gap is split between its two neighbours so every column loses the
 * same width. It assumes every item takes exactly one span.
 */
package com.tortano.ui.view.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：列与列之间 columnSpacing，行与行之间 rowSpacing，四周不留边；各列宽度均分后相等
 */
public final class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mColumnSpacing;
    private final int mRowSpacing;

    public GridSpaceItemDecoration(int spanCount, int columnSpacing, int rowSpacing) {
        mSpanCount = spanCount;
        mColumnSpacing = columnSpacing;
        mRowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example: with spanCount 3 and spacing 30, left/right are 0/20, 10/10 and 20/0, so each
        // item gives up 20 and each inner gap totals 30. Integer division can leave a one-pixel
        // remainder.
        int column = position % mSpanCount;
        // 每个条目左右共占 (spanCount - 1) * spacing / spanCount，相邻两项之和正好是 spacing
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        // Only the first row gets no top offset; with 3 spans, positions 0–2 get 0 and position 3
        // onward get rowSpacing.
        outRect.top = position >= mSpanCount ? mRowSpacing : 0;
    }
}
