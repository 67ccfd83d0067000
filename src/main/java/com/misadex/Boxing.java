/*
 * Static helpers that wrap primitives in their object types.
 */
package com.misadex;

public final class Boxing {
    public static final Integer boxInteger(int param) {
        return new Integer(param);
    }

    public static final Long boxLong(long param) {
        return new Long(param);
    }

    public static final Double boxDouble(double param) {
        return new Double(param);
    }

    /**
     * Uses autoboxing, which reuses the two cached Boolean instances.
     */
    public static final Boolean boxBoolean(boolean param) {
        return param;
    }

}
