/*
 * Can be constructed with or without an argument, which is ignored; its click and lifecycle
 * methods each return null.
 */
package com.misadex;

public class ComboClickHelper {
    public ComboClickHelper() {
    }

    public ComboClickHelper(Object p0) {
    }

    public Object onClick() { return null; }

    public Object release() { return null; }

    public Object setup() { return null; }

    public Object start() { return null; }

    public Object stop() { return null; }
}
