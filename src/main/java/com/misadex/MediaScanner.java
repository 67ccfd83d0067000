package com.misadex;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Adds a saved picture or video to the phone's gallery (the media store scans the file).
 */
public class MediaScanner {
    /**
     * A null context or an empty path is ignored. The application context keeps the scan from
     * holding an activity. With null callbacks, nothing reports when the scan is done.
     */
    public static void scanFile(Context context, String path) {
        if (context == null || StringUtils2.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
