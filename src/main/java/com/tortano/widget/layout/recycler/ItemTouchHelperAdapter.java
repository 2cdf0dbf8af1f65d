package com.tortano.widget.layout.recycler;

/** 针对拖动和滑动效果的相关适配器接口
 * This interface is to be implemented by RecyclerView.Adapter in order to respond to
 * ItemTouchHelper events.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 当拖动项目移动到指定位置时调用此方法。
     * @param fromPosition 从该位置开始移动
     * @param toPosition 移动到该位置处
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed by a swipe.
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);
}
