package com.misadex;

public class DynamicConfigManager {
    public Object getVideoConfig() { return null; }

    public void savePosition(String p0, Object p1) {}
}
