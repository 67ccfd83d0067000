/*
 * Resolves a local file to a Uri that other components can open. It looks the path up in the
 * MediaStore table that matches the file's MIME type, and falls back to a FileProvider Uri or a
 * file Uri. getUri is the caching entry point and memoizes results per path in a static map.
 * getMediaUriForFile and getFileUri run the MediaStore query, getMediaUri maps a type code to a
 * table, and getMimeType derives the type from the file extension.
 */
package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MediaUriHelper {

    /**
     * Path-to-Uri cache filled only by getUri; nothing in this class removes entries, so they last
     * as long as the process.
     */
    public static Map<String, Uri> cache = new HashMap<>();

    /**
     * 查询文件在媒体库中的 Uri，未收录时对已存在的文件返回 FileProvider 的 Uri
     */
    public static Uri getFileUri(Context context, File file) {
        int type;
        // The type code picks the MediaStore table. A file with no known extension, or with a MIME
        // type outside image, video and audio, is searched among images; a .mp4 file maps to
        // video/mp4 and code 2.
        if (getMimeType(file.getAbsolutePath()) != null) {
            if (getMimeType(file.getAbsolutePath()).startsWith("image/")) {
                type = 1;
            } else if (getMimeType(file.getAbsolutePath()).startsWith("video/")) {
                type = 2;
            } else if (getMimeType(file.getAbsolutePath()).startsWith("audio/")) {
                type = 3;
            } else {
                type = 1;
            }
        } else {
            type = 1;
        }

        Uri uri = getMediaUri(type);
        String path = file.getAbsolutePath();
        Cursor cursor = null;
        try {
            // Matches the DATA column against the absolute path exactly and asks only for _ID,
            // which is appended to the table Uri to form the content Uri.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=? ",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(uri, "" + id);
            } else {
                // A file that MediaStore has not indexed gets a FileProvider Uri under the
                // authority package name plus .fileprovider. If no provider with that authority is
                // configured, getUriForFile throws and the catch below returns null. A file that
                // does not exist yields null.
                if (file.exists()) {
                    return FileProvider.getUriForFile(AppEnv.appContext, AppEnv.appContext.getPackageName() + ".fileprovider", file);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cursor is closed on every path, including the returns inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps a type code to an external MediaStore table: 1 and any unknown code give images, 2
     * gives video and 3 gives audio.
     */
    public static Uri getMediaUri(int type) {
        Uri uri;
        switch (type) {
            case 1:
            default:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case 2:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 3:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
        }
        return uri;
    }

    /**
     * 按类型查询文件在媒体库中的 Uri，未收录时返回 null
     */
    public static Uri getMediaUriForFile(Context context, File file, int type) {
        // Same lookup as getFileUri, but with the caller's type code; when the path is not indexed
        // this method returns null.
        Uri uri = getMediaUri(type);
        String path = file.getAbsolutePath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=? ",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(uri, "" + id);
            } else {
                //如果没有这个文件记录，能不能去获取一个
                getFileUri(context, file);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取文件mimetype
     */
    public static String getMimeType(String url) {
        // Returns null when the extension is missing or is unknown to MimeTypeMap.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }


    public static Uri getUri(Context context, String filePath, int type) {
        // The cache is read under the raw filePath but written under path, which turns null into
        // an empty string; for any non-null path the two keys are equal.
        Uri uri = cache.get(filePath);
        if (uri == null) {
            String path = StringUtils2.nullToEmpty(filePath);
            // Files under MediaPaths.baseDir or under the directory from MediaPaths.getRootDir()
            // become file Uris directly, without a MediaStore query.
            if (path.startsWith(MediaPaths.baseDir)
                    || path.startsWith(StringUtils2.nullToEmpty(MediaPaths.getRootDir()))) {
                uri = Uri.fromFile(new File(path));
            } else {
                uri = MediaUriHelper.getMediaUriForFile(context, new File(path), type);
            }

            // If MediaStore has no entry, a file Uri is used instead; Uri.fromFile does not return
            // null, so every lookup ends up cached.
            if (uri == null) {
                uri = Uri.fromFile(new File(path));
            }

            if (uri != null) {
                cache.put(path, uri);
            }
        }
        return uri;
    }
}
