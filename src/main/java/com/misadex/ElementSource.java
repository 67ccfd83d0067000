package com.misadex;

/**
 * Generic interface with type parameter T and no methods.
 */
public interface ElementSource<T> {

}
