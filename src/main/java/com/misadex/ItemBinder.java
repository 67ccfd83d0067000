package com.misadex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binder of one item type of a MultiTypeAdapter list: the app's name for MultiType's
 * ItemViewBinder (onCreateViewHolder, onBindViewHolder, getPosition, getAdapter ...), with the
 * item click and long-click listeners its subclasses report to.
 */
public abstract class ItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    /** A tap on an item: its view and data. */
    public interface OnItemClickListener<T> {
        void OnItemClick(View view, T item);
    }

    /** A long press on an item: its view and data. */
    public interface OnLongItemClickListener<T> {
        void OnLongItemClick(View view, T item);
    }

    public OnItemClickListener<T> onItemClickListener;
    public OnLongItemClickListener<T> onLongItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener<T> listener) {
        this.onLongItemClickListener = listener;
    }
}
