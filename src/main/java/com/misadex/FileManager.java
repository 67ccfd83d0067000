package com.misadex;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the media and cache code: directories, existence, deletion, and saving a bitmap
 * as a JPEG no larger than a given size.
 */
public class FileManager {
    public static final FileManager instance = new FileManager();

    public static FileManager getInstance() {
        return instance;
    }

    /** Makes the directory (and its parents); true when it exists afterwards. */
    public static boolean createDir(String path) {
        if (path == null || path.isEmpty()) return false;
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** Deletes everything under the directory; the directory itself too when deleteSelf is set. */
    public static void deleteFiles(String path, boolean deleteSelf) {
        if (path == null) return;
        deleteRecursively(new File(path), deleteSelf);
    }

    public static void deleteRecursively(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child, true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /**
     * Saves the bitmap as a JPEG at desFile: scaled down so its longer side is at most
     * maxDimension (0: no limit), then compressed until it is at most desSize KB (0: quality 90).
     */
    public static boolean saveBitmap(Bitmap bitmap, String desFile, int maxDimension, int desSize) {
        if (bitmap == null || desFile == null) return false;
        Bitmap out = bitmap;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxDimension > 0 && longer > maxDimension) {
            float scale = (float) maxDimension / longer;
            out = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        out.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (desSize > 0 && bytes.size() / 1024 > desSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            out.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(desFile);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bytes.writeTo(fos);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean checkFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** A new empty file at path (its directory made first; an existing file is replaced), or null. */
    public File creatNewFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        if (file.exists()) file.delete();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    public boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
