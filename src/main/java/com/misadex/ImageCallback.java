/*
 * Single-method interface; onImageLoaded receives one untyped Object argument from callers.
 */
package com.misadex;

public interface ImageCallback {
    void onImageLoaded(Object p0);
}
