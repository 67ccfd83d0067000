/*
 * Abstract mutable list whose size and remove(int) are fixed to call getSize and removeAt, so a
 * subclass supplies those along with get, add and set.
 */
package com.misadex;

import java.util.AbstractList;
import java.util.List;

public abstract class SizedMutableList<E> extends AbstractList<E> implements List<E>, SimpleAgreementCallback {
    @Override
    public abstract void add(int index, E element);

    @Override
    public final E remove(int index) {
        return removeAt(index);
    }

    @Override
    public abstract E set(int index, E element);

    @Override
    public final int size() {
        return getSize();
    }

    public abstract E removeAt(int index);

    public abstract int getSize();
}
