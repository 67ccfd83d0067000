/*
 * Indexer that puts every group at index 0, whatever its position or content.
 */
package com.misadex;

import androidx.annotation.NonNull;

public final class ConstantIndexer<T> implements Indexer<T> {
    @Override
    public int index(int groupPosition, @NonNull T group) {
        return 0;
    }
}
