package com.misadex;

import java.io.File;

/**
 * A scratch file at a given path (the camera's capture target).
 */
public final class TempFileHelper {

    private TempFileHelper() {
    }

    /**
     * Creates the file, and its folders, when it does not exist yet.
     */
    public static boolean createFile(String path) {
        // A null or empty path fails without touching the disk.
        if (path == null || path.isEmpty()) {
            return false;
        }
        return FileCacheManager.createFile(new File(path), false);
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        // A file that is already gone counts as deleted and returns true.
        return !file.exists() || file.delete();
    }
}
