package com.misadex;

/** Whether GIF faces can be decoded to a still frame here. */
public class GifSupport {
    /**
     * How many frame decoders are available; 0 as GifDecoder2 decodes no frames in this build, so
     * the face falls back to the GIF resource's own drawable.
     */
    public static int count() { return 0; }
}
