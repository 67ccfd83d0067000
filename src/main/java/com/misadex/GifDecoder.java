package com.misadex;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Decodes a whole GIF at once for the chat lists' animated rows (GifDecoder3 does the decoding on
 * the calling thread): the frame count, each frame's delay in ms, the first frame and the frames
 * after it in turn.
 */
public class GifDecoder {
    public final GifDecoder3 decoder = new GifDecoder3();
    public BitmapNode current;

    /** Decodes the stream (and closes it); answers GifDecoder3's status (-1 done, 1/2 error). */
    public int read(InputStream in) {
        decoder.setInput(in);
        int status = decoder.decodeAll();
        // current is reset to the first frame, so each read starts the frame sequence over.
        current = decoder.firstFrameNode;
        return status;
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    /** The delay of frame n in ms (0 when there is no such frame). */
    public int getDelay(int n) {
        BitmapNode node = decoder.getFrameNode(n);
        // The node's rotation field is read as the delay.
        return node == null ? 0 : node.rotation;
    }

    public Bitmap getFirstFrame() {
        current = decoder.firstFrameNode;
        return current == null ? null : current.bitmap;
    }

    /** The first frame, under the name the room message list uses. */
    public Bitmap getBitmap() {
        return getFirstFrame();
    }

    /** The frame after the last one handed out (the last frame again at the end). */
    public Bitmap nextFrame() {
        if (current == null) {
            // Before any read, or after recycle, this falls back to the first frame (null once
            // recycled).
            return getFirstFrame();
        }
        // At the end current stays where it is, so the last frame repeats instead of wrapping.
        // With 3 frames, nextFrame after read gives 2, 3, 3, because read already points at frame
        // 1.
        if (current.next != null) {
            current = current.next;
        }
        return current.bitmap;
    }

    public Bitmap nextBitmap() {
        return nextFrame();
    }

    /** Lets go of the decoded frames. */
    public void recycle() {
        BitmapNode node = decoder.firstFrameNode;
        while (node != null) {
            // Each bitmap is recycled at most once. No frame handed out by this decoder may be
            // drawn after this.
            if (node.bitmap != null && !node.bitmap.isRecycled()) {
                node.bitmap.recycle();
            }
            node = node.next;
        }
        // With the head cleared, getFirstFrame and nextFrame answer null until the next read.
        decoder.firstFrameNode = null;
        current = null;
    }
}
