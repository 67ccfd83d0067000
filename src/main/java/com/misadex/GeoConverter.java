package com.misadex;

public class GeoConverter {
    public Object getLat() { return null; }

    public Object getLng() { return null; }
}
