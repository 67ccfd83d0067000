/*
 * Plays a sprite-sheet animation on a transparent SurfaceView by cutting one large image into
 * equal grid cells and drawing them in sequence. A load method opens a BitmapRegionDecoder and
 * calls buildFrames to compute each cell's rectangle. startPlaying then launches PlayThread, which
 * decodes the current cell and keeps it only weakly in bitmapCache, so it can be reused until the
 * garbage collector reclaims it. The thread scales the cell to fit the view, centers it and
 * advances currentIndex. When the loop ends, the thread resets the index, clears frames and the
 * cache, then invokes the callback. The drawing thread and surfaceDestroyed both lock on holder.
 */
package com.obdario.common.view.zhenview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 解码动态序列帧视图
 *
 */

public class ZhenView extends SurfaceView implements android.view.SurfaceHolder.Callback{
    public PlayThread playThread ;
    public SurfaceHolder holder ;
    public Paint paint ;
    public BitmapRegionDecoder decoder;
    public BitmapFactory.Options options ;
    /**
     * Frame index to a weakly held decoded region; entries whose bitmap was collected are decoded
     * again on the next visit.
     */
    public SparseArray<WeakReference<Bitmap>> bitmapCache ;

    public List<Frame> frames ;

    /**
     * Index into frames of the next cell to draw; PlayThread advances it and resets it to 0 when
     * the loop ends.
     */
    public int currentIndex = 0 ;
    /**
     * Target milliseconds per frame; PlayThread sleeps for whatever part of this the draw did not
     * use.
     */
    public int rate = 60 ;

    public PlayCallback callback ;
    public int frameCount = 0 ;

    public boolean repeat ;

    public ZhenView(Context context) {
        this(context,null);
    }

    public ZhenView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ZhenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        frames = new ArrayList<Frame>() ;
        init();
    }

    public final void init() {
        // Draws above the window with a translucent pixel format, so cleared areas of the surface
        // show what lies behind the view.
        setZOrderOnTop(true);
        // 透明背景
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);
        bitmapCache = new SparseArray<>() ;
        options = new BitmapFactory.Options() ;
        // A sample size of 1 decodes every region at full resolution; scaling happens later with
        // createScaledBitmap.
        options.inSampleSize = 1 ;
    }

    public int getRate() {
        return rate;
    }

    /**
     * Needs decoder to be set, and columns and rows must be non-zero, or the division fails. Cells
     * are laid out row by row and stop at frameCount. Example: a 600x400 sheet with 3 columns, 2
     * rows and frameCount 5 gives 200x200 cells at (0,0), (200,0), (400,0), (0,200) and (200,200).
     */
    public final void buildFrames(int columns,int rows,int frameCount) {
        if (frames != null) {
            frames.clear();
        }

        this.frameCount = frameCount ;

        int currentFrame = 0 ;

        int w = decoder.getWidth()/columns ;
        int h = decoder.getHeight()/rows ;

        // The outer check stops new rows once frameCount is reached, and the inner break stops
        // partway through a row.
        for (int i = 0 ; i < rows && currentFrame < this.frameCount; i++) {
            for(int j = 0 ; j < columns ; j++) {
                Frame frame = new Frame() ;
                frame.setX(j*w);
                frame.setY(i*h);
                frame.setW(w);
                frame.setH(h);
                frames.add(frame);

                currentFrame ++ ;

                if (currentFrame >= this.frameCount) {
                    break;
                }
            }
        }
    }

    public interface PlayCallback {
        void callback() throws InterruptedException;
    }

    public boolean isPlaying() {
        return playThread != null ? playThread.running : false ;
    }
    /**
     * If the file cannot be opened, the IOException is dropped and the previous decoder and frames
     * stay as they were.
     */
    public void loadFromFile(File file,int columns,int rows,int frameCount) {
        try {
            decoder = BitmapRegionDecoder.newInstance(file.getAbsolutePath(),false);
            buildFrames(columns,rows,frameCount);
        } catch (IOException e) {
        }
    }

    public void loadFromStream(InputStream is,int columns,int rows,int frameCount) {
        try {
            decoder = BitmapRegionDecoder.newInstance(is,false);
            buildFrames(columns,rows,frameCount);
        } catch (IOException e) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Uses the same lock as the draw block in PlayThread, so the flag cannot change while a
        // frame is being drawn on the surface.
        synchronized (holder) {
            if (playThread != null) {
                playThread.running = false ;
                playThread = null ;
            }
        }
    }

    public void startPlaying() {

        // Only starts a thread when none is held; after stopPlaying or surfaceDestroyed sets the
        // field to null, a new thread starts again from currentIndex.
        if (playThread == null) {
            playThread = new PlayThread() ;
            playThread.start();
        }
    }

    public void stopPlaying() {
        if (playThread != null) {
            playThread.running = false ;
            playThread = null ;
        }
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }
    public void setRate(int rate) {
        this.rate = rate;
    }
    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public class PlayThread extends Thread {
        public boolean running = true ;
        @Override
        public void run() {
            super.run();

            while (running) {
                long s = System.currentTimeMillis();
                Canvas canvas = null ;
                synchronized (holder) {
                    try{

                        canvas = holder.lockCanvas();
                        // Clears the whole surface to transparent, so the previous frame does not
                        // show around a smaller centered cell.
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        if (currentIndex <= frames.size() - 1) {
                            Frame frame = frames.get(currentIndex);
                            if (frame.getW() > 0) {
                                Rect rect = new Rect(frame.getX(), frame.getY(), frame.getX() + frame.getW(), frame.getY() + frame.getH());
                                Bitmap bitmap;
                                WeakReference<Bitmap> cache = bitmapCache.get(currentIndex);
                                if (cache == null) {
                                    bitmap = decoder.decodeRegion(rect, options);
                                    bitmapCache.put(currentIndex, new WeakReference<>(bitmap));
                                } else {

                                    bitmap = cache.get();
                                    if (bitmap == null) {
                                        bitmap = decoder.decodeRegion(rect, options);
                                        bitmapCache.put(currentIndex, new WeakReference<>(bitmap));
                                    }

                                }
                                // Nothing to draw, so the canvas is posted here and set to null so
                                // that the finally block does not unlock it a second time. The
                                // continue also skips the sleep.
                                if (bitmap == null) {
                                    holder.unlockCanvasAndPost(canvas);
                                    canvas = null;
                                    continue;
                                }

                                int srcW = frame.getW();
                                int srcH = frame.getH();

                                int dstW = ZhenView.this.getWidth();
                                int dstH = ZhenView.this.getHeight();

                                // Fits the cell inside the view while keeping its aspect ratio.
                                // Example: a 200x100 cell in a 400x400 view gives scales 2 and 4,
                                // so the minimum 2 yields a 400x200 bitmap placed at left 0 and
                                // top 100.
                                float xScale = dstW / (float) srcW;
                                float yScale = dstH / (float) srcH;
                                float minScale = Math.min(xScale, yScale);

                                final Float outW = (srcW * minScale);
                                final Float outH = (srcH * minScale);
                                int outL = (int) ((dstW - outW) * 0.5f);
                                int outT = (int) ((dstH - outH) * 0.5f);

                                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, outW.intValue(), outH.intValue(), false);
                                canvas.drawBitmap(scaled, outL, outT, paint);
                                // createScaledBitmap can return the same bitmap when the size is
                                // unchanged; only a separate copy is recycled, so the cached
                                // region survives.
                                if (scaled != bitmap && !scaled.isRecycled()) {
                                    scaled.recycle();
                                }
                                // At the last frame, repeat wraps back to 0. Otherwise stopPlaying
                                // clears the running flag of the thread held in playThread, so the
                                // loop ends after this pass.
                                if (currentIndex >= frames.size() - 1) {

                                    if (repeat) {
                                        currentIndex = 0;
                                    } else {
                                        stopPlaying();
                                    }
                                } else {
                                    currentIndex++;
                                }
                            }
                        } else {
                            // An index past the end, for example when frames is empty, ends the
                            // loop.
                            running = false ;
                            continue;
                        }

                    } catch(Exception e){
                        // Any failure while drawing stops playback; the finally block still posts
                        // a canvas that was locked.
                        running = false ;

                        AppLogs.e("ZhenView","e--"+e.getLocalizedMessage());

                    } finally {
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }

                try {
                    long e = System.currentTimeMillis() - s;
                    long h = 0;
                    // Example: with rate 60 and a draw that took 15 ms, the thread sleeps 45 ms;
                    // if the draw took 70 ms, it sleeps 0.
                    if (rate > e) {
                        h = rate - e;
                    }

                    Thread.sleep(Math.max(0, h));
                } catch (InterruptedException e) {}
            }

            // Runs once after the loop. It recycles every cached bitmap that is still alive,
            // looked up by frame indices 0 to the cache size minus 1, and then empties the cache.
            // After this, frames must be loaded again before the next play.
            currentIndex = 0 ;
            frames.clear();
            for (int i = 0 ; i < bitmapCache.size() ; i ++) {
                WeakReference<Bitmap> reference = bitmapCache.get(i);
                if (reference != null) {
                    Bitmap bitmap = reference.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            bitmapCache.clear();
            // Notifies the listener on this background thread, not the UI thread; an
            // InterruptedException from it is ignored.
            if (callback != null) {
                try {
                    callback.callback();
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
