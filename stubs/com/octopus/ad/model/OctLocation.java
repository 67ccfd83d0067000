// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad.model;

public class OctLocation {
    public double number;
    public double number2;
    public int value;
    public long time;

    public OctLocation(double number, double number2, int value, long time) {
        this.number = number;
        this.number2 = number2;
        this.value = value;
        this.time = time;
    }

    public OctLocation() {
    }
}
