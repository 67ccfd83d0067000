/*
 * Holds one pickable place as plain fields: name, address, city, latitude and longitude.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * A place the user can pick: its name, address, city and coordinates.
 */
public class PositionEntity implements Serializable {

    public String name;
    public String address;
    public String city;
    /**
     * Latitude and longitude are primitives that start at 0.0, so a place whose coordinates were
     * never set reads as 0, 0 rather than as missing.
     */
    public double latitude;
    public double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
