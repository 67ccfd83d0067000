// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: saves bitmaps and video thumbnails, names camera files.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** How far the photo at path must turn to stand upright, from its EXIF data (0 when unknown). */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A new file for the camera to write: IMG_/VID_ and the time, with suffixType (or .jpg / .mp4
     * for type 2, video), in outputCameraPath or else the app's camera folder.
     */
    public static File createCameraFile(Context context, int type, String outputCameraPath, String suffixType) {
        File dir;
        if (outputCameraPath != null && outputCameraPath.length() > 0) {
            dir = new File(outputCameraPath);
        } else {
            dir = context.getExternalFilesDir("camera");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "camera");
            }
        }
        dir.mkdirs();
        boolean video = type == 2;
        String suffix = suffixType != null && suffixType.length() > 0 ? suffixType : (video ? ".mp4" : ".jpg");
        return new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + suffix);
    }

    /** Writes bitmap to file as a JPEG; false when it cannot. */
    public static boolean saveBitmapFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            Log.e("PictureFileUtils", "save failed", e);
            return false;
        }
    }

    /** Saves the first frame of a video next to it as a JPEG; its path, or "" when none is read. */
    public static String getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            File thumb = new File(videoPath + "_thumb.jpg");
            return saveBitmapFile(frame, thumb) ? thumb.getAbsolutePath() : "";
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }
}
