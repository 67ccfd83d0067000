package com.misadex;

import android.content.Context;
import android.net.Uri;

import com.rensavio.video.videocompress.VideoController;

/**
 * Converts a video (given by its Uri) into a new file at a target bitrate, on the caller's thread:
 * built by newBuilder(context), run by start(). The writing is VideoController's, which copies the
 * samples (the bitrate is passed along, a copy does not apply it). Only file Uris (or plain paths)
 * can be read.
 */
public class LambdaVideoConverter {

    public static LBuilder newBuilder(Context context) {
        return new LBuilder(context);
    }

    public static class LBuilder {
        public final Context context;
        public Uri inputUri;
        public String outputPath;
        public int bitrate;

        public LBuilder(Context context) {
            this.context = context;
        }

        public LBuilder setInputUri(Uri inputUri) {
            this.inputUri = inputUri;
            return this;
        }

        public LBuilder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public LBuilder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        /** Blocks until the file is written; true when it was. */
        public boolean start() {
            // Without an input or an output nothing runs, and the result is false.
            if (inputUri == null || outputPath == null) {
                return false;
            }
            String scheme = inputUri.getScheme();
            // A Uri with no scheme or a file scheme becomes its path. Any other scheme is passed
            // on as the whole Uri string.
            String source = scheme == null || "file".equals(scheme) ? inputUri.getPath() : inputUri.toString();
            // Blocks the calling thread while the file is written. bitrate is 0 when setBitrate
            // was never called.
            return VideoController.getInstance().compressVideo(source, outputPath, 0, 0, bitrate, 0, 0, null);
        }
    }
}
