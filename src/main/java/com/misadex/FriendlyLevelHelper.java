package com.misadex;

public class FriendlyLevelHelper {
    public Object findLevelByValue(Object p0, Object p1) { return null; }

    public Object getWaveEndColor(Object p0) { return null; }

    public void getWaveStartColor(Object p0) {}
}
