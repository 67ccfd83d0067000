package com.misadex;

public class FontManager {
    public Object setTextViewSize(Object p0, int p1, int p2) { return null; }
}
