/*
 * Holds animation methods that do nothing, and getValue always answers zero.
 */
package com.misadex;

public class BaseKeyframeAnimation<T, U> {
    public void addListener(Object p0) {}

    public float getValue() { return 0f; }

    public void setValueCallback(Object p0) {}
}
