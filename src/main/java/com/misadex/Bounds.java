/*
 * Holds a rectangle's four int edges as public mutable fields with matching getters and no checks.
 */
package com.misadex;

public final class Bounds {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }
}
