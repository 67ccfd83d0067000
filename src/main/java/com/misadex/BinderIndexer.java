/*
 * Picks which registered binder handles an item: the type adapter maps a view type and item to a
 * class, and index returns the position of the first binder whose runtime class equals that class.
 */
package com.misadex;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class BinderIndexer<T> implements Indexer<T> {
    @NonNull
    public final ItemTypeAdapter<T> typeAdapter;
    @NonNull
    public ItemBinder<T, ?>[] binders;

    public BinderIndexer(@NonNull ItemTypeAdapter<T> typeAdapter, @NonNull ItemBinder<T, ?>[] binders) {
        this.typeAdapter = typeAdapter;
        this.binders = binders;
    }

    @NonNull
    public static <T> BinderIndexer<T> of(@NonNull ItemTypeAdapter<T> typeAdapter, @NonNull ItemBinder<T, ?>[] viewHolders) {
        return new BinderIndexer<>(typeAdapter, viewHolders);
    }

    @Override
    public int index(int type, @NonNull T instance) {
        Class clazz = typeAdapter.getItemClass(type, instance);
        for (int i = 0; i < binders.length; i++) {
            // Matching uses class equality, so a subclass of the wanted binder class does not
            // match, and with duplicate classes the lowest index wins.
            if (binders[i].getClass().equals(clazz)) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException(
                String.format("%s is out of your registered binders'(%s) bounds.", clazz.getName(), Arrays.toString(binders))
        );
    }
}
