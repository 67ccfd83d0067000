/*
 * Linear conversions in both directions, where an input of zero always returns zero.
 */
package com.misadex;

/**
 * 单位转换
 */
public class UnitConverter {

    public static double stepToValue(double step) {
        // For example, step 10 gives 25 + 2 × 3 = 31, and valueToStep(31) gives 10 back; step 0
        // returns 0, not the formula's 1.
        return step == 0 ? 0 : 25 + (step - 8) * 3;
    }

    public static double valueToStep(double value) {
        return value == 0 ? 0 : 8 + (value - 25) / 3;
    }

    public static double valueToAlt(double value) {
        return value == 0 ? 0 : 30 + (value - 194) / 3.62;
    }

    public static double altToValue(double value) {
        return value == 0 ? 0 : 194 + (value - 30) * 3.62;
    }


}
