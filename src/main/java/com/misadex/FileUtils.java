package com.misadex;

public class FileUtils {
    /** Whether a file or directory is at this path; false for null or empty. */
    public static boolean exists(String path) {
        // The null check must come first, because new File(null) would throw a
        // NullPointerException.
        return path != null && !path.isEmpty() && new java.io.File(path).exists();
    }

    /** The file's name without folder and extension ("/sd/v.mp4" gives "v"). */
    public static String getFileName(String path) {
        // A null path throws a NullPointerException here. Only exists() treats null as no file.
        String name = new java.io.File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name with only a leading dot whole: ".nomedia" stays ".nomedia", while
        // "a.b.mp4" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Writes the bitmap as a JPEG file of this name into the folder (made if missing). */
    public static java.io.File saveBitmap(android.graphics.Bitmap bitmap, String name, String dir) throws java.io.IOException {
        java.io.File folder = new java.io.File(dir);
        // exists() is tested first so that an existing folder, for which mkdirs returns false, is
        // not taken as a failure.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        // The name is used as given, with no ".jpg" added. An existing file of that name is
        // overwritten.
        java.io.File file = new java.io.File(folder, name);
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            // The quality is 90 of 100. The stream is closed even when compress throws.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Deletes the file, or the files in the folder (FileUtils2.clearPath); null is nothing to clear. */
    public static void clearPath(String path) {
        if (path != null) {
            FileUtils2.clearPath(path);
        }
    }
}
