// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: media kinds (all, image, video, audio) and the checks on file types.
package com.luck.picture.lib.config;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public final class PictureMimeType {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }

    /** TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO for a type such as "image/jpeg". */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) {
            return TYPE_IMAGE;
        }
        if (pictureType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (pictureType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }

    /** TYPE_VIDEO for a video type such as "video/mp4", 0 for any other type. */
    public static int isPictureTypeVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video") ? TYPE_VIDEO : 0;
    }

    /** Whether the video file at path is in the format the app sends: mp4. */
    public static boolean isRequestVideoType(String path) {
        return path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".mp4");
    }

    public static boolean isGif(String pictureType) {
        return pictureType != null && (pictureType.equals("image/gif") || pictureType.equals("image/GIF"));
    }

    /** True when both types are of the same kind (image, video or audio). */
    public static boolean mimeToEqual(String p1, String p2) {
        return isPictureType(p1) == isPictureType(p2);
    }

    public static String createImageType(String path) {
        String ext = extension(path);
        return "image/" + (ext.isEmpty() ? "jpeg" : ext.equals("jpg") ? "jpeg" : ext);
    }

    public static String createVideoType(String path) {
        String ext = extension(path);
        return "video/" + (ext.isEmpty() ? "mp4" : ext);
    }

    public static String fileToType(File file) {
        if (file == null) {
            return "image/jpeg";
        }
        String ext = extension(file.getName());
        if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("avi") || ext.equals("mov") || ext.equals("mkv")) {
            return "video/" + ext;
        }
        if (ext.equals("mp3") || ext.equals("amr") || ext.equals("aac") || ext.equals("m4a")) {
            return "audio/" + ext;
        }
        return createImageType(file.getName());
    }

    /** The duration of a local video in ms, 0 when it cannot be read. */
    public static int getLocalVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(d) ? 0 : Integer.parseInt(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
    }
}
