/*
 * Builds a fixed tree of folder paths, each the root plus a name, and the static block below makes
 * every one of them while the class loads, so code that reads a path field can write into it at
 * once. Path constants are plain strings shared as they are; several fields are aliases holding
 * the very same string. The helpers run through the shared instance, except saveBitmap, which is
 * static. Content sizes come from the file itself for file: uris and from the content resolver for
 * any other uri.
 */
package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's folders (under the app's files directory, MediaPaths.baseDir; made when the class is
 * first used) and file helpers: delete, size of a content uri, the folder of the day, saving a
 * bitmap.
 */
public class StorageManager {

    /** Ends with "/". */
    public static final String ROOT_DIR = MediaPaths.baseDir + "/";
    public static final String defaultDirK = ROOT_DIR + "obdario";
    public static final String imagesDir = ROOT_DIR + "images";
    /**
     * imageDir and imagePath hold the same string as imagesDir, so changing imagesDir moves all
     * three.
     */
    public static final String imageDir = imagesDir;
    public static final String imagePath = imagesDir;
    public static final String imageCacheDir = ROOT_DIR + "imagecache";
    public static final String cropPath = ROOT_DIR + "crop";
    public static final String cameraDir = ROOT_DIR + "camera";
    public static final String systemHeadDir = ROOT_DIR + "systemhead";
    public static final String audioDir = ROOT_DIR + "audio";
    /**
     * soundDir and soundPath are the same folder as audioDir.
     */
    public static final String soundDir = audioDir;
    public static final String soundPath = audioDir;
    public static final String dynamicAudiosDir = ROOT_DIR + "dynamic_audio";
    public static final String videoDir = ROOT_DIR + "video";
    /**
     * Nested under videoDir, as the animation and gift folders below are nested under resourceDir.
     */
    public static final String smallVideoSubPath = videoDir + "/small";
    public static final String tempDir = ROOT_DIR + "temp";
    public static final String resourceDir = ROOT_DIR + "resource";
    public static final String savesDir = ROOT_DIR + "saves";
    public static final String messageAnimDir = ROOT_DIR + "message_anim";
    public static final String SVGA_DIR = resourceDir + "/svga";
    public static final String ANIM_DOWNLOAD_PATH = resourceDir + "/anim";
    public static final String ANIM_ZIP_DIR = ANIM_DOWNLOAD_PATH + "/zip";
    public static final String GIFT_ANIM_DIR = ANIM_DOWNLOAD_PATH + "/gift";
    public static final String GIFT_ANIM_PATH = GIFT_ANIM_DIR;
    public static final String CAR_ANIM_DIR = ANIM_DOWNLOAD_PATH + "/car";
    public static final String CAR_ANIM_PATH = CAR_ANIM_DIR;
    public static final String GIFT_SRC_DIR = resourceDir + "/gift_src";
    public static final String GIFT_SRC_GIFTS_DIR = GIFT_SRC_DIR + "/gifts";
    public static final String giftSrcGiftsDir = GIFT_SRC_GIFTS_DIR;

    static {
        // resourceDir, ANIM_DOWNLOAD_PATH and GIFT_SRC_DIR are not listed, yet mkdirs makes them
        // as parents of their listed subfolders. The results of mkdirs are ignored, so a folder
        // that cannot be made goes unreported until a write into it fails.
        for (String dir : new String[]{defaultDirK, imagesDir, imageCacheDir, cropPath, cameraDir, systemHeadDir,
                audioDir, dynamicAudiosDir, videoDir, smallVideoSubPath, tempDir, savesDir, messageAnimDir,
                SVGA_DIR, ANIM_ZIP_DIR, GIFT_ANIM_DIR, CAR_ANIM_DIR, GIFT_SRC_GIFTS_DIR}) {
            new File(dir).mkdirs();
        }
    }

    /**
     * Declared after the static block, so the folders already exist by the time the instance is
     * built.
     */
    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public boolean deleteFile(String path) {
        // File.delete removes only files and empty folders; a folder that still has content gives
        // false.
        return path != null && new File(path).delete();
    }

    /** Deletes the folder with all it holds. */
    public boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles gives null for a plain file or an unreadable folder; the loop is then skipped
        // and dir.delete alone decides the result.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        // Child deletions are not checked one by one; if any of them failed, the folder is still
        // non-empty and this returns false.
        return dir.delete();
    }

    /** tempDir/yyyyMMdd, made if needed. */
    public String getDailyDirectory() {
        // The name comes from the device's current date and time zone, formatted with Locale.US so
        // it is always eight ASCII digits.
        File dir = new File(tempDir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        dir.mkdirs();
        // The path is returned even when mkdirs could not make the folder.
        return dir.getAbsolutePath();
    }

    /** Size in bytes of the content behind uri, -1 when unknown. */
    public long getUriSize(Uri uri) {
        if (uri == null) {
            return -1;
        }
        if ("file".equals(uri.getScheme())) {
            // For a file that does not exist, File.length gives 0, not -1.
            return new File(uri.getPath()).length();
        }
        Context context = AppEnv.appContext;
        // Any failure inside the resource header, including a null app context, is caught below
        // and gives -1; try-with-resources closes the cursor and skips a null one.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // The SIZE column may be null when the provider does not know the size, which also
            // ends in -1.
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getLong(0);
            }
        } catch (Exception ignored) {
            // unreadable uri: size unknown
        }
        return -1;
    }

    public long getUriFileSize(Uri uri) {
        return getUriSize(uri);
    }

    /** Saves bitmap as PNG dir + name and returns its path, or "" when it could not be written. */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File folder = new File(dir);
        // new File(folder, name) adds the separator itself, so dir needs no trailing "/".
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; compress's own result is not
            // checked, and an IOException when opening or closing the stream gives "".
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
