package com.misadex;

public class FileUtils {
    public static void getFileName(Object p0) {}

    public static void saveBitmap(Object p0, Object p1, Object p2) {}

    public static void clearPath(Object p0) {}
}
