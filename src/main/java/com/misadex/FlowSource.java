/*
 * A generic interface with no methods, so its type parameter constrains nothing.
 */
package com.misadex;

public interface FlowSource<T> {

}
