package com.misadex;

/**
 * Small numeric helpers.
 */
public final class MathHelper {

    private static final MathHelper INSTANCE = new MathHelper();

    public static MathHelper getInstance() {
        return INSTANCE;
    }

    /**
     * value limited to [min, max].
     */
    public float clamp(float value, float min, float max) {
        // For example, clamp(5, 0, 3) is 3. With min above max, min wins, and a NaN value stays
        // NaN.
        return Math.max(min, Math.min(max, value));
    }
}
