// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

public class KsLocation {
    public float bearing;
    public float speed;
    public double altitude;
    public double number;
    public double number2;

    public KsLocation(double number, double number2) {
        this.number = number;
        this.number2 = number2;
    }

    public KsLocation() {
    }

    public void setAltitude(double number) {
        this.altitude = number;
    }
    public void setSpeed(float number) {
        this.speed = number;
    }
    public void setBearing(float number) {
        this.bearing = number;
    }
}
