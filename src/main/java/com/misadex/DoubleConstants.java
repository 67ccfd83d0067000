/*
 * Holds the double infinities and NaN as static constants with instance getters, plus one
 * singleton created in the static initializer.
 */
package com.misadex;

public final class DoubleConstants {
    public static final double NAN_VALUE;
    public static final double NEGATIVE_INFINITY;
    public static final double POSITIVE_INFINITY;
    public static final DoubleConstants instance;

    static {
        final DoubleConstants constants = new DoubleConstants();
        instance = constants;
        POSITIVE_INFINITY = Double.POSITIVE_INFINITY;
        NEGATIVE_INFINITY = Double.NEGATIVE_INFINITY;
        // NaN never equals itself, so a caller comparing against NAN_VALUE needs Double.isNaN.
        NAN_VALUE = Double.NaN;
    }

    public final double getPOSITIVE_INFINITY() {
        return POSITIVE_INFINITY;
    }

    public final double getNEGATIVE_INFINITY() {
        return NEGATIVE_INFINITY;
    }

    public final double getNaNValue() {
        return NAN_VALUE;
    }
}
