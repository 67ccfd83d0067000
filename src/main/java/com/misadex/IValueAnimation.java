/*
 * Holds no state; createAnimatableValue always returns null to every caller.
 */
package com.misadex;

public class IValueAnimation {
    public Object createAnimatableValue() { return null; }
}
