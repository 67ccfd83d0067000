package com.misadex;

/**
 * The type bound makes createCopy return the same concrete throwable type as the implementor.
 */
public interface CopyableThrowable<T extends Throwable & CopyableThrowable<T>> {

    /**
     * Creates a copy of this Throwable.
     */
    T createCopy();
}
