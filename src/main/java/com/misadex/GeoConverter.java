package com.misadex;

public class GeoConverter {
}
