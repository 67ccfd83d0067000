// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served at 2.x: told when an item is dragged.
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {
    /**
     * These are empty defaults here, while BRVAH 2.x declares them abstract.
     */
    default void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) { }

    default void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) { }

    default void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) { }
}
