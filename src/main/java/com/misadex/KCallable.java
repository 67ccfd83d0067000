/*
 * An empty generic interface with one type parameter T and no methods.
 */
package com.misadex;

public interface KCallable<T> {

}
