/*
 * Three type parameters but no methods, so implementers need provide nothing.
 */
package com.misadex;

public interface Function2<T, U, V> {

}
