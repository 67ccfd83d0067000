/*
 * Generic single-method interface that returns a value of type T.
 */
package com.misadex;

public interface ValueProvider2<T> {

    T getValue();
}
