/*
 * Wraps a native pointer value; getPointer maps a null wrapper to 0. The flag argument of the
 * constructor is not stored.
 */
package com.misadex;

public class NativeRef {
    public long pointer;

    public NativeRef(long pointer, boolean flag) {
        this.pointer = pointer;
    }

    public static long getPointer(NativeRef nativeRef) {
        return nativeRef == null ? 0L : nativeRef.pointer;
    }
}
