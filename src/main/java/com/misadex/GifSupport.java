package com.misadex;

/** Whether GIF faces can be decoded to a still frame here. */
public class GifSupport {
    /** How many frame decoders are available: GifDecoder2 (on the chat's GifFrameDecoder). */
    public static int count() { return 1; }
}
