package com.misadex;

/** Whether GIF faces play in the face panel: mode 0 shows them as still images. */
public class GifFaceConfig {
    /**
     * Static and unsynchronised, so one change applies to every later getMode read.
     */
    public static int mode = 0;

    public static int getMode() {
        return mode;
    }
}
