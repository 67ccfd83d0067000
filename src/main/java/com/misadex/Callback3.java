/*
 * Generic callback that hands a single result value to its receiver.
 */
package com.misadex;

public interface Callback3<T> {
    void onResult(T t);
}
