package com.rensavio.obdario.commonlibrary.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Item binder whose clicks go to an OnItemClickListener with the clicked item.
 */
public abstract class BaseItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    /**
     * Null until setOnItemClickListener; nothing in this class calls it, so clicks reach it only
     * through subclasses.
     */
    public OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /** Told which item was clicked. */
    public interface OnItemClickListener<T> {
        /**
         * Gets the clicked view and the item bound to it.
         */
        void OnItemClick(View view, T item);
    }
}
