/*
 * Computes and applies a diff between two MultiTypeAdapter item lists with DiffUtil. dispatchDiff
 * builds the callback, calculates the result and pushes the resulting updates to the adapter.
 */
package com.obdario.common.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiffCallback extends DiffUtil.Callback {
    public final Items oldItems;
    public final Items newItems;

    public DiffCallback(Items oldItems, Items newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    public static void dispatchDiff(
        @NonNull Items oldItems,
        @NonNull Items newItems,
        @NonNull MultiTypeAdapter adapter) {
        // The true flag asks DiffUtil to detect moved items, so reordered entries become move
        // events instead of a removal plus an insertion.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems), true);
        diffResult.dispatchUpdatesTo(adapter);
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never asks for item positions in it.
        return oldItems != null ? oldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newItems != null ? newItems.size() : 0;
    }

    /**
     * Compare two objects by equals() method
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    /**
     * Compare two objects by their hash codes
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).hashCode() == newItems.get(newItemPosition).hashCode();
    }
}
