package com.misadex;

public class AlbumBrowser {
    public static void browse(Object p0, Object p1, Object p2, Object p3) {}
}
