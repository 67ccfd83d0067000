/*
 * Classifies a MediaFormat as VIDEO, AUDIO or UNKNOWN from the prefix of its MIME type.
 */
package com.misadex;

import android.media.MediaFormat;

public class MediaTrackTypes {

    public static final int UNKNOWN =0;
    public static final int VIDEO = 1;
    public static final int AUDIO = 2;

    public static int getTrackType(MediaFormat format) {
        // A format with no MIME entry yields null here, and startsWith then throws
        // NullPointerException.
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (mime.startsWith("video/")) {
            return VIDEO;
        }
        if (mime.startsWith("audio/")) {
            return AUDIO;
        }
        return UNKNOWN;
    }
}
