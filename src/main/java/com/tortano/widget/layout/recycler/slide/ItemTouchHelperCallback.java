/*
 * Adapts RecyclerView's ItemTouchHelper to an IMoveAndSwipeCallback delegate: items drag up and
 * down and swipe only left. Drag moves and swipes are forwarded as adapter positions, and each
 * draw pass is forwarded with its dX and dY offsets. Every forward first checks that a delegate is
 * set, so without one gestures still run but nothing is reported.
 */
package com.tortano.widget.layout.recycler.slide;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:<处理滑动事件 ItemTouchHelperCallback><br>
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Optional; may be set or replaced at any time because each use reads it fresh.
     */
    private IMoveAndSwipeCallback iMoveAndSwipeCallback;

    public void setiMoveAndSwipeCallback(IMoveAndSwipeCallback iMoveAndSwipeCallback) {
        this.iMoveAndSwipeCallback = iMoveAndSwipeCallback;
    }

    /**
     * 设置滑动和弹动。
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // 垂直拖动（上、下）
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // 水平向左滑动
        int swipeFlags = ItemTouchHelper.LEFT;
        // 设置开启拖动与滑动
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖动时换位置。
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (iMoveAndSwipeCallback != null) {
            iMoveAndSwipeCallback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // Returning true tells ItemTouchHelper the swap succeeded, even when no delegate handled
        // it.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (iMoveAndSwipeCallback != null) {
            // The direction is not passed on because getMovementFlags enables LEFT as the only
            // swipe direction.
            iMoveAndSwipeCallback.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    /**
     * 滑动移动后绘制布局
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 仅在纯垂直移动时使用默认绘制
        if (dY != 0 && dX == 0) {
            // Default drawing moves the whole item view; for a horizontal swipe such as dX -40, dY
            // 0 it is skipped, leaving the delegate to offset only the part it chooses.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        if (iMoveAndSwipeCallback != null) {
            iMoveAndSwipeCallback.onChildDraw(viewHolder, dX, dY);
        }
    }

    /**
     * 找到条目的布局视图可以移动的布局。不入创建一个有一个按钮和一段文字，那么只有文字部分可以移动。
     * @param holder 被移动的viewholder
     * @return 可以移动的布局
     */
    public View getItemFrontView(RecyclerView.ViewHolder holder) {
        if (iMoveAndSwipeCallback != null) {
            // Returns whatever view the delegate picks; with no delegate the result is null.
            return iMoveAndSwipeCallback.getItemFrontView(holder);
        }
        return null;
    }
}
