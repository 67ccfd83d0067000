package com.misadex;

import android.content.Context;

public class BeautyProcessor {
    public void onCaptureStarted() {}

    public Object queueEvent(Runnable p0) { return null; }

    public static void init(Context p0) {}

    public void release() {}

    public static void initSdk(Context p0) {}

    public Object processTexture(int p0, int p1, int p2) { return null; }

    public void stop() {}

    public Object getBeautyFilter() { return null; }
    public void getBeautyParams() {}


    public void onCameraChange(int p0, Object p1) {}

    public Object process(Object p0, Object p1, Object p2, Object p3) { return null; }

    public void setOnTrackStatusChangedListener(Object p0) {}
}
