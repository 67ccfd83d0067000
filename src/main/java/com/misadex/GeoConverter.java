/*
 * Keeps no state, so getLat and getLng both always answer 0.
 */
package com.misadex;

public class GeoConverter {
    public double getLat() { return 0d; }

    public double getLng() { return 0d; }
}
