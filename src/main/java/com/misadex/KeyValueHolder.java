/*
 * Declares a generic interface with two type parameters and no members.
 */
package com.misadex;

public interface KeyValueHolder<T, K> {
}
