/*
 * Displays an animated GIF that a GifFrameDecoder parses in the background. Each setGifImage
 * overload passes bytes, a stream, a raw resource or a file to setGifDecoderImage. That method
 * replaces any previous decoder, registers the view as its status callback and starts decoding.
 * The decoder's reports to onStatusChanged, read according to imageType, paint the first frame and
 * at some point start a FrameThread. The thread pulls frames into currentFrame and posts to
 * handler, so invalidate runs on the thread that created the view. onDraw paints currentFrame
 * inside the padding, and onMeasure sizes the view from the decoder's width and height.
 */
package com.obdario.chat.view.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.misadex.StatusCallback;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Shows a GIF decoded by GifFrameDecoder. The decoder reports parse progress through onStatusChanged,
 * and each frame is painted in onDraw.
 */
public class GifView extends View implements StatusCallback {
    public GifFrameDecoder gifDecoder = null;
    /**
     * Frame most recently taken from the decoder. It is written by FrameThread, onStatusChanged
     * and onDraw, and drawn by onDraw.
     */
    public Bitmap currentFrame = null;
    /**
     * FrameThread loops while running is true and polls every 10 ms while paused is true. The
     * cover modes clear paused once parsing reports -1.
     */
    public boolean running = true;
    public boolean paused = false;
    /**
     * -1 draws the frame at its natural size at the padding origin. Any other value scales it into
     * destRect.
     */
    public int drawMode = -1;
    public Rect destRect = null;
    public FrameThread frameThread = null;
    public GifImageType imageType = GifImageType.SYNC_DECODER;

    /**
     * Bound to the thread that constructs the view. Every message just triggers invalidate there,
     * so decoder and frame threads can request repaints without touching the view directly.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        invalidate();
        }
    };

    /**
     * Chooses when animation starts. WAIT_FINISH waits for -1, SYNC_DECODER starts while frames
     * are still arriving, and COVER shows the first frame and animates after -1.
     * COVER_STOP_DECODER shares COVER's callback handling but sets singleFrame and calls
     * decodeFrame instead of start.
     */
    public enum GifImageType
    {
        WAIT_FINISH(0), SYNC_DECODER(1), COVER(2), COVER_STOP_DECODER(3);
        GifImageType(int i) {
            this.nativeInt = i;
        }
        public final int nativeInt;
    }
    public GifView(Context context)
    {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private void setGifDecoderImage(byte[] is)
    {
        // The previous decoder is released before a new one is built for the incoming bytes.
        if (gifDecoder != null)
        {
            gifDecoder.release();
            gifDecoder = null;
        }

        gifDecoder = new GifFrameDecoder();
        gifDecoder.read(is);
        // The callback is registered before start or decodeFrame, so reports from that decoding
        // reach onStatusChanged.
        gifDecoder.setStatusCallback(this);

        if (imageType == GifImageType.COVER_STOP_DECODER) {
            gifDecoder.singleFrame = true;
            gifDecoder.decodeFrame();
        } else {
            gifDecoder.start();
        }
    }

    @Override
    public void onStatusChanged(boolean isSlow, int parsedFrameCounter)
    {
        // Only reports with isSlow set are acted on. Reports that arrive after gifDecoder became
        // null are also ignored.
        if (!isSlow)
            return;
        if (gifDecoder == null)
            return;


        switch (imageType) {
            case SYNC_DECODER:
                if (parsedFrameCounter == 1) {
                    currentFrame = gifDecoder.getFrame();
                    invalidateView();
                } else if (parsedFrameCounter == -1) {
                    invalidateView();
                } else if (frameThread == null) {
                    frameThread = new FrameThread();
                    frameThread.start();
                }
                break;
            case COVER_STOP_DECODER:
            case COVER:
                if (parsedFrameCounter == 1) {
                    currentFrame = gifDecoder.getFrame();
                    invalidateView();
                } else if (parsedFrameCounter == -1) {
                    final int frames = gifDecoder.getFrameCount();
                    // A multi-frame image clears paused on an existing thread or starts one. A
                    // count of 1 or less only repaints the cover frame.
                    if (frames > 1) {
                        if (frameThread != null) {
                            paused = false;
                        }
                        if (frameThread == null) {
                            frameThread = new FrameThread();
                            frameThread.start();
                        }
                    } else {
                        invalidateView();
                    }
                }
                break;
            case WAIT_FINISH:
                // Nothing is drawn in this mode before -1; a one-frame image is then just
                // repainted.
                if (parsedFrameCounter == -1) {
                    final int frames = gifDecoder.getFrameCount();
                    if (frames > 1) {
                        if (frameThread == null) {
                            frameThread = new FrameThread();
                            frameThread.start();
                        }
                    } else {
                        invalidateView();
                    }
                }
                break;
        }

    }

    /**
     * Callable from the decoder or frame thread, because it only posts an empty message whose
     * handling calls invalidate.
     */
    public final void invalidateView()
    {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    /**
     * Animation loop: takes the decoder's next frame, publishes it, requests a repaint and sleeps
     * for that frame's delay.
     */
    public class FrameThread extends Thread
    {
        @Override
        public void run()
        {
            if (gifDecoder == null)
                return;
            while (running) {
                if(paused){
                    SystemClock.sleep(10);
                    continue;
                }
                GifFrameDecoder.Frame currentFrameIdx = null;
                // Reads the field once, so the null check and nextFrame use the same decoder even
                // if another thread replaces it in between.
                GifFrameDecoder decoder = gifDecoder;
                if (decoder != null)
                    currentFrameIdx = decoder.nextFrame();
                // No frame decoded yet: wait a little and retry.
                if (currentFrameIdx == null) {
                    SystemClock.sleep(10);
                    continue;
                }

                currentFrame = currentFrameIdx.bitmap;
                // The delay goes to SystemClock.sleep in milliseconds. A frame with delay 100 is
                // held about 100 ms, roughly 10 frames per second.
                long delay = currentFrameIdx.delay;

                if(handler == null)
                    break;
                Message msg = handler.obtainMessage();
                handler.sendMessage(msg);
                SystemClock.sleep(delay);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (gifDecoder == null)
            return;

        // Before the frame thread has produced anything, this falls back to the decoder's current
        // frame.
        if (currentFrame == null)
            currentFrame = gifDecoder.getFrame();
        if (currentFrame == null)
            return;

        // Restoring to the saved count undoes the padding translate before returning.
        int sc = canvas.getSaveCount();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (drawMode == -1) {
            canvas.drawBitmap(currentFrame, 0, 0, null);
        } else {
            canvas.drawBitmap(currentFrame, null, destRect, null);
        }
        canvas.restoreToCount(sc);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize;
        int heightSize;

        int w;
        int h;

        // Without a decoder the content size is 1x1. Example: a 100x80 GIF with 8 px padding on
        // each side asks for 116x96. That is raised to the suggested minimums, then fitted to the
        // measure specs by resolveSize.
        if (gifDecoder == null) {
            w = 1;
            h = 1;
        } else {
            w = gifDecoder.width;
            h = gifDecoder.height;
        }
        w += pleft + pright;
        h += ptop + pbottom;

        w = Math.max(w, getSuggestedMinimumWidth());
        h = Math.max(h, getSuggestedMinimumHeight());

        widthSize = resolveSize(w, widthMeasureSpec);
        heightSize = resolveSize(h, heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    public void setGifImage(byte[] gifBytes)
    {
        setGifDecoderImage(gifBytes);
    }
    /**
     * Takes effect only before an image is set. Once a decoder exists the call is ignored.
     */
    public void setGifImageType(GifImageType type)
    {
        if(gifDecoder == null) {
            imageType = type;
        }
    }
    public void setGifImage(InputStream is)
    {
        setGifDecoderImage(is);
    }

    public void setGifImage(int resId)
    {
        Resources r = getResources();
        InputStream is = r.openRawResource(resId);
        setGifDecoderImage(is);
    }

    /**
     * If the file cannot be opened, the exception is caught before setGifDecoderImage runs, and
     * the current image stays.
     */
    public void setGifImage(String filePath)
    {
        InputStream is;
        try {
            is = new FileInputStream(filePath);
            setGifDecoderImage(is);
        } catch (Exception e) {
        }
    }

    /**
     * Same sequence as the byte-array overload, but reading from a stream.
     */
    private void setGifDecoderImage(InputStream is)
    {
        if (gifDecoder != null)
        {
            gifDecoder.release();
            gifDecoder = null;
        }

        gifDecoder = new GifFrameDecoder();
        gifDecoder.read(is);
        gifDecoder.setStatusCallback(this);

        if (imageType == GifImageType.COVER_STOP_DECODER) {
            gifDecoder.singleFrame = true;
            gifDecoder.decodeFrame();
        } else {
            gifDecoder.start();
        }
    }
}
