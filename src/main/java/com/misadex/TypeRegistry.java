/*
 * Maps item classes to a binder and a linker. indexOf finds a class's index, which getBinder and
 * getLinker read.
 */
package com.misadex;

import androidx.annotation.NonNull;

public interface TypeRegistry {
    <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemBinder<T, ?> binder, @NonNull Indexer<T> linker);

    @NonNull
    ItemBinder<?, ?> getBinder(int index);

    boolean isRegistered(@NonNull Class<?> clazz);

    @NonNull
    Indexer<?> getLinker(int index);

    int indexOf(@NonNull Class<?> clazz);
}
