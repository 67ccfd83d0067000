package com.misadex;

import androidx.annotation.NonNull;

/**
 * Picks which of several binders registered for one item class shows a given item: returns the
 * index of that binder.
 */
public interface Indexer<T> {
    int index(int position, @NonNull T t);
}
