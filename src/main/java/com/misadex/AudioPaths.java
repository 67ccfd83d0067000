package com.misadex;

import android.os.Environment;

import com.obdario.control.init.ApplicationBase;

import java.io.File;

/**
 * Files of a voice recording in the app's cache: the raw PCM while recording, the finished WAV,
 * and a temporary file.
 */
public final class AudioPaths {

    public static File dir() {
        // The external cache dir is null when shared storage is unavailable. The internal cache is
        // used then.
        File base = ApplicationBase.instance.getExternalCacheDir();
        if (base == null) {
            base = ApplicationBase.instance.getCacheDir();
        }
        File dir = new File(base, "audio");
        // Checked on every call, so a directory deleted meanwhile is made again.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Every call answers the same fixed file name inside the audio directory.
     */
    public static String getRawPath() {
        return new File(dir(), "record.raw").getAbsolutePath();
    }

    public static String getWavPath() {
        return new File(dir(), "record.wav").getAbsolutePath();
    }

    public static String getTempPath() {
        return new File(dir(), "record.tmp").getAbsolutePath();
    }

    public static boolean isStorageReady() {
        // True whenever the internal cache dir exists, even with external storage unmounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || ApplicationBase.instance.getCacheDir() != null;
    }
}
