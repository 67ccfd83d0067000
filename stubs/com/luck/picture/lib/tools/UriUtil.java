// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the Uri of a local file.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class UriUtil {

    private UriUtil() {
    }

    /** A file Uri for path; type (1 picture, 2 video) does not change it. */
    public static Uri getUriFromFilePath(Context context, String path, int type) {
        return path == null ? null : Uri.fromFile(new File(path));
    }
}
