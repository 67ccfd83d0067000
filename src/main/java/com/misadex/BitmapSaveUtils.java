package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

public class BitmapSaveUtils {
    /**
     * Writes the bitmap as name.jpg into the app's picture folder and copies it into the album;
     * shows tip when it is not empty. Returns the file's path, or "" when nothing was written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name, String tip) {
        File dir = context.getExternalFilesDir("Pictures");
        // Falls back to the internal files folder when getExternalFilesDir gives null, as when no
        // external storage is mounted.
        File file = ImageUtils.savePhotoToSdCard(bitmap, (dir != null ? dir : context.getFilesDir()).getAbsolutePath(), name);
        if (file == null) {
            return "";
        }
        // The album copy runs only after a file was written, and its result is not checked.
        ImageUtils.saveToAlbum(context, file.getAbsolutePath());
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil2.show(tip);
        }
        return file.getAbsolutePath();
    }
}
