/*
 * FileProvider subclass whose static getFileUri turns a file into a Uri: on Android N and later a
 * content Uri under the authority "<package>.ZjDspFileProvider", otherwise a plain file Uri.
 */
package com.zj.zjdsp.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zj.zjdsp.internal.core.ZjDspCore;

import java.io.File;

/**
 * <p>description： ZjDspFileProvider </p>
 */
public class ZjDspFileProvider extends FileProvider {

    public static Uri getFileUri(File file) {
        Context context = ZjDspCore.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context != null){
               return FileProvider.getUriForFile(context, context.getPackageName() + ".ZjDspFileProvider", file);
            }
            // With no SDK context no content Uri can be built, so callers must handle null.
            return null;
        } else {
            return Uri.fromFile(file);
        }
    }

}
