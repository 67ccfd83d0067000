package com.misadex;

public class ContentFormatter {
    public static final ContentFormatter instance = new ContentFormatter();

    public static ContentFormatter getInstance() {
        return instance;
    }
    public void format(Object p0, String p1) {}
}
