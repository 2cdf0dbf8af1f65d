package com.tortano.widget.layout.recycler.slide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:<处理滑动事件 IMoveAndSwipeCallback><br>
 */
public interface IMoveAndSwipeCallback {
    /**
     * 拖动或者滑动时刷新适配器
     * 当条目从一个位置拖动到另一个位置时调用，我们需要告诉适配器移动数据和项目的位置。
     * @param fromPosition 被拖动条目的原来的位置
     * @param toPosition 被拖动条目的结束位置
     */
    void onMove(int fromPosition, int toPosition);

    /**
     * 某个条目在被滑动后调用，此事我们需要移除相应的数据，并通知 adapter。
     * @param position 被滑动后该条目将被删除的位置
     */
    void onSwiped(int position);

    /**
     * Called on every draw frame while an item is dragged or swiped, with offsets in pixels.
     */
    void onChildDraw(RecyclerView.ViewHolder viewHolder, float dX, float dY);

    View getItemFrontView(RecyclerView.ViewHolder holder);
}
