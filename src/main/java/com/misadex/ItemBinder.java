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

    /*
     * The listeners are held as <Object>: the subclasses report whatever the clicked view carries
     * (v.getTag(), an id text ...), not always the item type, and the callers hand in listeners of
     * the item type, of a super type or of Any (Kotlin); the given code used them untyped. The
     * setters take <? super T> so that lambdas still see the item type.
     */
    public OnItemClickListener<Object> onItemClickListener;
    /**
     * Both listeners stay null until a setter runs, so calls through them need a null check.
     */
    public OnLongItemClickListener<Object> onLongItemClickListener;

    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(OnItemClickListener<? super T> listener) {
        // Nothing checks the reported value later; a value not of the listener's real type throws
        // ClassCastException when the listener runs.
        this.onItemClickListener = (OnItemClickListener<Object>) listener;
    }

    @SuppressWarnings("unchecked")
    public void setOnLongItemClickListener(OnLongItemClickListener<? super T> listener) {
        // Same unchecked cast as the click setter, with the same ClassCastException risk.
        this.onLongItemClickListener = (OnLongItemClickListener<Object>) listener;
    }
}
