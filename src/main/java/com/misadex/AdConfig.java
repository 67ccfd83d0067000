package com.misadex;

public class AdConfig {
    public static Object isDebug;
    public void clearCurrentRewardAd() {}

    public int getAdType() { return 0; }

    public Object getCurrentRewardAd() { return null; }

    public void release() {}

    public void reportRewardShow(String p0, String p1, Object p2, int p3) {}
}
