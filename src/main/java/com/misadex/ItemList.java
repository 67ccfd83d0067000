/*
 * Indexed access to items: fetch by position, find an item's position, and count them.
 */
package com.misadex;

public interface ItemList<T> {

    int indexOf(T t);

    T getItem(int index);

    int getCount();
}
