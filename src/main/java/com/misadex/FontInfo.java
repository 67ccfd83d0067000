package com.misadex;

public class FontInfo {
    public FontInfo(String p0, String p1, String p2, float p3) {
    }
    public Object getFamily() { return null; }

    public Object getStyle() { return null; }
}
