/*
 * Supplies a value of type T on demand, and is also a BaseAdListener.
 */
package com.misadex;

public interface ValueSupplier<T> extends BaseAdListener {
    T get();
}
