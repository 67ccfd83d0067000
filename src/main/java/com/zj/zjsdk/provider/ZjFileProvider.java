package com.zj.zjsdk.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** A content Uri for a file the SDK hands to another app (an APK to install). */
public class ZjFileProvider {

    /**
     * Through the app's file provider (authority: the package name + ".fileprovider"); when the
     * file is outside its paths, or there is no such provider, the plain file Uri.
     */
    public static Uri getFileUri(Context context, File file) {
        // Every Throwable is caught, so any failure of the provider lookup falls back to the file
        // Uri rather than reaching the caller.
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Throwable e) {
            return Uri.fromFile(file);
        }
    }
}
