package com.misadex;

import com.obdario.chat.view.gif.GifFrameDecoder;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF resource (a face) into frames with the chat's GifFrameDecoder. With cacheFrames
 * the frames of the last source stay decoded, so preparing the same face again decodes nothing.
 */
public class GifDecoder2 {
    public boolean cacheFrames;

    private int source;
    private int decodedSource;
    private GifFrameDecoder decoder;
    private final List<GifFrameDecoder.Frame> frames = new ArrayList<>();

    public void setSource(int resId) {
        source = resId;
    }

    /** Decodes the source's frames on the calling thread. */
    public void prepare() {
        // This skips only when caching is on, a decode has happened and the source is unchanged.
        // With cacheFrames off, every call decodes again.
        if (cacheFrames && decoder != null && decodedSource == source) {
            return;
        }
        // The previous frames are left to the collector: a face drawn from them may still be shown.
        decoder = new GifFrameDecoder();
        // Set before decoding, so a failed decode is cached too: with cacheFrames, the next
        // prepare of this source returns at once with no frames.
        decodedSource = source;
        // Cleared before decoding, so a failure never leaves the previous source's frames.
        frames.clear();
        try {
            // An unknown resource id throws Resources.NotFoundException, a RuntimeException, which
            // is caught below.
            decoder.read(ApplicationBase.appContext.getResources().openRawResource(source));
            decoder.decodeFrame();
        } catch (RuntimeException e) {
            // not a readable GIF: no frames, the caller shows the resource's own drawable
            return;
        }
        // The count is read once, and frames keeps the frames in the order nextFrame gives them,
        // index 0 first.
        for (int i = decoder.getFrameCount(); i > 0; i--) {
            frames.add(decoder.nextFrame());
        }
    }

    /** The decoded frame at index, or null when the source did not decode that far. */
    public FrameResult getFrame(int index) {
        // An index out of range answers null, and after a failed decode every index does.
        if (index < 0 || index >= frames.size()) {
            return null;
        }
        // A new holder on each call. It shares the stored frame's bitmap rather than copying it.
        FrameResult result = new FrameResult();
        result.bitmap = frames.get(index).bitmap;
        return result;
    }
}
