package com.obdario.chat.view.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.misadex.StatusCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF for GifView on its own thread, using Glide's StandardGifDecoder for the pixels.
 * Progress goes to the StatusCallback: (true, n) as frame n is ready (1 for the first), (true, -1) when all
 * frames are decoded (or after the single frame when singleFrame is set), (false, -1) on a read
 * error. All frames are kept as bitmaps; nextFrame() cycles through them.
 */
public class GifFrameDecoder extends Thread {

    /** One decoded frame and how long it stays on screen, in milliseconds. */
    public static class Frame {
        public final Bitmap bitmap;
        public final int delay;

        public Frame(Bitmap bitmap, int delay) {
            this.bitmap = bitmap;
            this.delay = delay;
        }
    }

    /** Frame delays below this are raised to it, as browsers do for 0/10 ms GIF delays. */
    public static final int MIN_DELAY = 20;

    public int width;
    public int height;
    /** When true, only the first frame is decoded. */
    public boolean singleFrame;

    /**
     * Null after release(); decodeFrame() then stops at once.
     */
    private byte[] data;
    private StatusCallback callback;
    private final List<Frame> frames = new ArrayList<>();
    /**
     * -1 means nextFrame() has not been called yet; getFrame() then returns frame 0.
     */
    private int playIndex = -1;
    /**
     * volatile, so the decoder thread sees a release() from another thread and stops between
     * frames.
     */
    private volatile boolean released;

    public void read(byte[] bytes) {
        data = bytes;
    }

    /** Reads the stream to its end and closes it. */
    public void read(InputStream in) {
        // A null stream leaves no data, so decoding reports (false, -1).
        if (in == null) {
            data = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            // A read error discards the bytes read so far; decoding then reports (false, -1).
            data = null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setStatusCallback(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        decodeFrame();
    }

    /** Decodes on the calling thread (run() calls this on the decoder thread). */
    public void decodeFrame() {
        if (data == null || data.length == 0) {
            report(false, -1);
            return;
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        int status = decoder.read(data);
        // A bad read or a GIF without frames ends with (false, -1) after clearing the decoder.
        if (status != GifDecoder.STATUS_OK || decoder.getFrameCount() <= 0) {
            decoder.clear();
            report(false, -1);
            return;
        }
        width = decoder.getWidth();
        height = decoder.getHeight();
        // singleFrame keeps the count at 1, so only the first frame is decoded even for an
        // animation.
        int count = singleFrame ? 1 : decoder.getFrameCount();
        for (int i = 0; i < count && !released; i++) {
            // advance() moves the decoder onto frame i; getNextFrame() then renders that frame.
            decoder.advance();
            Bitmap bitmap = decoder.getNextFrame();
            // A frame that fails to decode ends the loop; frames already kept stay playable and
            // (true, -1) still follows unless released.
            if (bitmap == null) {
                break;
            }
            // The decoder hands ownership of the returned bitmap to the caller.
            int delay = Math.max(MIN_DELAY, decoder.getDelay(i));
            // frames is shared with the thread that calls getFrame() and nextFrame() while
            // decoding goes on. A 0 or 10 ms delay is stored here as 20.
            synchronized (frames) {
                frames.add(new Frame(bitmap, delay));
            }
            // Counts from 1: the first frame reports (true, 1).
            report(true, i + 1);
        }
        decoder.clear();
        // After release() no final (true, -1) is sent.
        if (!released) {
            report(true, -1);
        }
    }

    private void report(boolean ok, int value) {
        // Read once into a local, so a release() between the check and the call cannot turn it
        // null.
        StatusCallback cb = callback;
        if (cb != null && !released) {
            cb.onStatusChanged(ok, value);
        }
    }

    public int getFrameCount() {
        synchronized (frames) {
            return frames.size();
        }
    }

    /** The frame last returned by nextFrame(), or the first frame before that. */
    public Bitmap getFrame() {
        synchronized (frames) {
            if (frames.isEmpty()) {
                return null;
            }
            // playIndex is below 0 only before the first nextFrame().
            int i = playIndex < 0 ? 0 : playIndex % frames.size();
            return frames.get(i).bitmap;
        }
    }

    /** Moves to the next decoded frame, wrapping at the end; null while nothing is decoded. */
    public Frame nextFrame() {
        synchronized (frames) {
            if (frames.isEmpty()) {
                return null;
            }
            // From -1 the first call returns frame 0; with 3 frames the order is 0, 1, 2, 0.
            playIndex = (playIndex + 1) % frames.size();
            return frames.get(playIndex);
        }
    }

    /** Stops decoding and recycles the frames. */
    public void release() {
        // Set first, so report() sends nothing more.
        released = true;
        callback = null;
        synchronized (frames) {
            for (Frame f : frames) {
                if (f.bitmap != null && !f.bitmap.isRecycled()) {
                    // A recycled bitmap can no longer be drawn; callers stop drawing frames before
                    // calling release().
                    f.bitmap.recycle();
                }
            }
            frames.clear();
        }
        data = null;
    }

    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            // A fresh bitmap for every request; nothing is pooled.
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
            // Only for bitmaps the decoder gives back; kept frames are recycled in release()
            // instead.
            bitmap.recycle();
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        /**
         * Arrays are not pooled, so there is nothing to give back.
         */
        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        /**
         * Not pooled either; nothing to give back.
         */
        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
