/*
 * An ElementSource that is also a ListBase and can hand out a snapshot source.
 */
package com.misadex;

public interface ReadableList<E> extends ListBase, ElementSource<E> {
    ElementSource<E> snapshot();
}
