/*
 * Longitude and latitude as doubles, both 0.0 until set; the setters store values without range
 * checks.
 */
package com.zj.adsdk.lib.model;

public class AdLocation {
    public double longitude;
    public double latitude;

    public void setLatitude(double number) {
        this.latitude = number;
    }
    public void setLongitude(double number) {
        this.longitude = number;
    }
}
