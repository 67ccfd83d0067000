package com.misadex;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class VideoFrameUtil {
    public static Bitmap getVideoFrame(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap result = null;
        try {
            retriever.setDataSource(AppEnv.appContext, uri);
            // Tries the frame nearest 1 microsecond first, then falls back to the retriever's
            // default frame.
            result = retriever.getFrameAtTime(1);
            if (result == null) {
                result = retriever.getFrameAtTime();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // Release is wrapped because it can throw (a RuntimeException, and an IOException
                // since API 29), which would otherwise replace the returned frame.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
}
