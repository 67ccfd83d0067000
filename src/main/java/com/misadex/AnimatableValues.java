/*
 * A generic interface over two type parameters that declares no methods.
 */
package com.misadex;

public interface AnimatableValues<T, U> {

}
