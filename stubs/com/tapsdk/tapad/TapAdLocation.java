// Stand-in for the TapTap ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.tapsdk.tapad;

public class TapAdLocation {
    public double number;
    public double number2;
    public double number3;

    public TapAdLocation(double number, double number2, double number3) {
        this.number = number;
        this.number2 = number2;
        this.number3 = number3;
    }

    public TapAdLocation() {
    }
}
