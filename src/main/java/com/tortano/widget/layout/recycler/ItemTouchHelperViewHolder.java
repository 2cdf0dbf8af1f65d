package com.tortano.widget.layout.recycler;

/**
 * A callback interface that a ViewHolder implements in order to respond to selection and clear
 * events when an item in RecyclerView is dragged or swiped/dismissed.
 */
public interface ItemTouchHelperViewHolder {
    /**
     * Implementations should update the item view to indicate it's active state.
     */
    void onItemSelected();

    /**
     * 在对手指李的条目拖动或删除后调用。
     */
    void onItemClear();
}
