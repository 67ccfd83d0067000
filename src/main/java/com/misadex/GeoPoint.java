/*
 * Holds a latitude/longitude pair. of() runs latitude through UnitConverter.altToValue and
 * longitude through stepToValue, and fromGps first passes the raw pair to GeoConverter, longitude
 * first.
 */
package com.misadex;

public class GeoPoint {
    public static GeoPoint DEFAULT = GeoPoint.of(40,7);

    public double lat;
    public double lng;
    public GeoPoint(double lat,double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public static GeoPoint fromGps(double lat,double lng) {
        GeoConverter step = new GeoConverter(lng, lat);
        return GeoPoint.of(step.getLat(), step.getLng());
    }
    public static GeoPoint of(double lat,double lng) {
        return new GeoPoint(UnitConverter.altToValue(lat),UnitConverter.stepToValue(lng));
    }
}
