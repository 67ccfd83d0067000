package com.misadex;

import androidx.annotation.NonNull;

import me.drakeet.multitype.Linker;

/**
 * Picks which of several binders registered for one item class shows a given item: returns the
 * index of that binder. It is MultiType's Linker, so adapters take it in withLinker.
 */
public interface Indexer<T> extends Linker<T> {
    /**
     * The result must be a valid index among the binders registered together for T.
     */
    @Override
    int index(int position, @NonNull T t);
}
