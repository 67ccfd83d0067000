package com.misadex;

public class DurationAdapter {
    public String getItem(int p0) { return null; }
}
