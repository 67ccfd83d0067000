package com.misadex;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binder of one item type of a MultiTypeAdapter list: the app's name for MultiType's
 * ItemViewBinder (onCreateViewHolder, onBindViewHolder, getPosition, getAdapter ...).
 */
public abstract class ItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
}
