/*
 * Holds no state, and asBinder returns null on every call.
 */
package com.misadex;

public class BinderWrapper {
    public Object asBinder() { return null; }
}
