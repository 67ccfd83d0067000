package com.misadex;

public class GuideHelper {
    public Object dismiss() { return null; }

    public Object setCancelable(boolean p0) { return null; }

    public Object setMaskColor(Object p0) { return null; }

    public Object show() { return null; }
    public static void create(Object p0) {}


}
