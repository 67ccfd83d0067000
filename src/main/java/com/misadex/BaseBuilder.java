/*
 * Stores AnimationConfig items in a lazily created SparseArray keyed by configHash, so a new item
 * replaces any with the same hash; addItem returns the builder for chaining.
 */
package com.misadex;

import android.util.SparseArray;

import androidx.annotation.NonNull;

/**
 * The root builder
 */
public abstract class BaseBuilder<T> {

    public SparseArray<AnimationConfig> items;

    public void putItem(@NonNull AnimationConfig item) {
        if (items == null) {
            items = new SparseArray<>();
        }
        items.delete(item.configHash());
        items.append(item.configHash(), item);
    }

    public T addItem(@NonNull ScaleConfig item) {
        putItem(item);
        return (T)this;
    }
}
