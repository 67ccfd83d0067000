/*
 * Lists the device encoders that accept a given MIME type, either directly or on an AsyncTask
 * whose result reaches a CodecCallback on the main thread. queryCodecs starts CodecQueryTask. Its
 * background step calls getCodecInfos, and its onPostExecute passes the array to the callback.
 */
package com.misadex;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class MediaCodecUtil {

    static {
        new SparseArray<>();
        new SparseArray<>();
        new SparseArray<>();
        new SparseArray<>();
    }

    public interface CodecCallback {
        void onResult(MediaCodecInfo[] codecInfos);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static MediaCodecInfo[] getCodecInfos(String mimeType) {
        // The MediaCodecList constructor needs API 21, which is why RequiresApi marks this method
        // and the task's background step.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        List<MediaCodecInfo> supportedCodecs = new ArrayList<>();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) {
                try {
                    // Only encoders are kept; getCapabilitiesForType throws
                    // IllegalArgumentException for an unsupported type, which skips that codec.
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
                    if (capabilities != null)
                        supportedCodecs.add(codecInfo);
                } catch (IllegalArgumentException ignore) {
                }
            }
        }
        // The result is an empty array, not null, when no encoder matches.
        return supportedCodecs.toArray(new MediaCodecInfo[supportedCodecs.size()]);
    }

    public static final class CodecQueryTask extends AsyncTask<String, Void, MediaCodecInfo[]> {

        public CodecCallback codecCallback;

        public CodecQueryTask(CodecCallback codecCallback) {
            this.codecCallback = codecCallback;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public MediaCodecInfo[] doInBackground(String... strings) {
            return getCodecInfos(strings[0]);
        }

        @Override
        public void onPostExecute(MediaCodecInfo[] mediaCodecInfos) {
            // The callback must not be null, because it is called without a check.
            codecCallback.onResult(mediaCodecInfos);
        }
    }

    public static void queryCodecs(String mimeType, CodecCallback callback){
        new CodecQueryTask(callback).execute(mimeType);
    }

}
