/*
 * Holds a pair of doubles, set by the two-argument constructor or left at 0.0.
 */
package com.zj.zk.common.bean;

public class WMLocation {
    public double number;
    public double number2;

    public WMLocation(double number, double number2) {
        this.number = number;
        this.number2 = number2;
    }

    public WMLocation() {
    }
}
