/*
 * Contract for objects exposing two ints, a mask and a value.
 */
package com.misadex;

public interface MaskValue {
    public int getMask();

    public int getValue();
}
