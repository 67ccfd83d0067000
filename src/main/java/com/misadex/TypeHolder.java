package com.misadex;

/**
 * A type-parameter holder. getRawType always throws, so it must not be called.
 */
public class TypeHolder<T> {
    public TypeHolder() {
    }

    /**
     * Not implemented here; always throws NullPointerException.
     */
    public final Class<? super T> getRawType() {
        throw null;
    }
}
