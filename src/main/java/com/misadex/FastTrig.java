package com.misadex;

/**
 * Float trigonometry of the skeleton animation runtime (radians).
 */
public final class FastTrig {

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static float atan2(float y, float x) {
        return (float) Math.atan2(y, x);
    }
}
