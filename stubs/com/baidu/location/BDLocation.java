// Stand-in for the Baidu location SDK (com.baidu.location), not served: a located position; city and places are unknown without Baidu's service.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String city;
    private final List<Poi> poiList = new ArrayList<>();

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

    public String getCity() {
        return city;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
