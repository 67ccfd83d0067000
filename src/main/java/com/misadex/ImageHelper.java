/*
 * Single-method interface whose attach takes one untyped Object argument only.
 */
package com.misadex;

public interface ImageHelper {
    void attach(Object p0);
}
