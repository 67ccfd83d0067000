package com.misadex;

/**
 * Holds a single mutable value.
 */
public final class ObjectHolder implements Enumerable {

    public Object value;

}
