/*
 * Holds a shared location with its name, address, map picture link and coordinates as a
 * Serializable bean.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A shared location: place, address, coordinates and map picture.
 */
public class PositionInfo implements Serializable {
    public String name;
    public String address;
    public String mapUrl;
    /**
     * latitude and longitude are doubles that default to 0.0 and are not range-checked, so an
     * unset location reads as 0,0 and cannot be told apart from one set there.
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

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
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
