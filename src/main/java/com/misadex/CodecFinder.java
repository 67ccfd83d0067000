package com.misadex;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's encoders for a MIME type off the calling thread (the codec list is slow to
 * read) and reports them on the main thread, in MediaCodecList order; none found gives an empty
 * array.
 */
public final class CodecFinder {

    public interface CodecCallback {
        void onResult(MediaCodecInfo[] infos);
    }

    private CodecFinder() {
    }

    /**
     * The lookup always runs on a new thread named "CodecFinder". The result is posted to the main
     * looper. A null callback still does the lookup but reports nothing.
     */
    public static void queryCodecs(final String mimeType, final CodecCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final MediaCodecInfo[] infos = findEncoders(mimeType);
            if (callback != null) {
                main.post(() -> callback.onResult(infos));
            }
        }, "CodecFinder").start();
    }

    /** The encoders that list the MIME type among their supported types. */
    public static MediaCodecInfo[] findEncoders(String mimeType) {
        List<MediaCodecInfo> found = new ArrayList<>();
        // A null type returns an empty array instead of throwing, so callers never get null.
        if (mimeType == null) {
            return new MediaCodecInfo[0];
        }
        // REGULAR_CODECS rather than ALL_CODECS, so only codecs meant for regular use are listed.
        MediaCodecInfo[] all = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : all) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    found.add(info);
                    // break stops a codec from being added twice when it lists the same type in
                    // more than one letter case.
                    break;
                }
            }
        }
        return found.toArray(new MediaCodecInfo[0]);
    }
}
