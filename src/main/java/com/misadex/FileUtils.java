package com.misadex;

public class FileUtils {
    /** Whether a file or directory is at this path; false for null or empty. */
    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new java.io.File(path).exists();
    }

    public static void getFileName(Object p0) {}

    public static void saveBitmap(Object p0, Object p1, Object p2) {}

    public static void clearPath(Object p0) {}
}
