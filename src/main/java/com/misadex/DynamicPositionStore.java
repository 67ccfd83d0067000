package com.misadex;

public class DynamicPositionStore {
    public int getBlogCount() { return 0; }

    public Object getPosition(Object p0) { return null; }
}
