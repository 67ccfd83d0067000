/*
 * Holds two doubles, an int and a long; the four-argument constructor sets all four, while the
 * empty one leaves them at zero.
 */
package com.zj.zjdsp.ad.model;

public class JxLocation {
    public double number;
    public double number2;
    public int value;
    public long time;

    public JxLocation(double number, double number2, int value, long time) {
        this.number = number;
        this.number2 = number2;
        this.value = value;
        this.time = time;
    }

    public JxLocation() {
    }
}
