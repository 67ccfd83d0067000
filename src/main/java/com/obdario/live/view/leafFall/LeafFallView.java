/*
 * Draws up to 30 LeafParticle items on a transparent surface above the window, using one
 * background render thread. addItem appends a particle, evicts the oldest when the list passes 30,
 * and starts the thread if none is running; surfaceCreated also starts one. On each frame the
 * thread holds lock while it clears the canvas and draws every particle, and it stops once all of
 * them report finished. Particles stay in the list after the thread stops, and surfaceDestroyed
 * sets destroyed and stops the thread.
 */
package com.obdario.live.view.leafFall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.misadex.LeafParticle;

import java.util.ArrayList;

public class LeafFallView extends SurfaceView implements SurfaceHolder.Callback {
    public RenderThread renderThread;
    public SurfaceHolder holder;
    public Paint paint;

    public final Object lock = new Object();
    public boolean destroyed = false;

    public LeafFallView(Context context) {
        this(context, null);
    }

    public LeafFallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeafFallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        //传说中的抗锯齿
        paint.setAntiAlias(true);

    }

    public ArrayList<LeafParticle> items = new ArrayList<>();

    public void addItem(LeafParticle particle) {
        // destroyed is read before lock is taken; once it is true, new particles are dropped.
        if (destroyed) {
            return;
        }
        synchronized (lock) {
            items.add(particle);
            // When the 31st particle arrives, the oldest one at index 0 is evicted, keeping the
            // list at 30.
            if (items.size() > 30) {//同时只会有30个
                items.remove(0);
            }
            startThread();
        }
    }

    public void startThread() {
        if (renderThread == null) {
            renderThread = new RenderThread();
            renderThread.start();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (renderThread == null) {
            renderThread = new RenderThread();
            renderThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        destroyed = true;
        synchronized (lock) {
            if (renderThread != null) {
                renderThread.running = false;
                renderThread = null;
            }
        }
    }

    public class RenderThread extends Thread {
        /**
         * Cleared by surfaceDestroyed, or by the loop when every particle has finished; it is
         * checked before each frame.
         */
        public boolean running = true;

        @Override
        public void run() {
            super.run();
            Canvas canvas = null;
            while (running) {
                long frameBegin = System.currentTimeMillis();
                synchronized (lock) {
                    try {
                        // Any exception during the frame, including drawing on a null canvas from
                        // lockCanvas, is logged, and the loop goes on to the next frame.
                        canvas = holder.lockCanvas();
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        boolean itemFinished = true;
                        for (int i = 0; i < items.size(); i++) {
                            // Rendering stops once every leaf has finished; an empty list also
                            // counts as finished.
                            itemFinished = itemFinished && items.get(i).finished;
                            items.get(i).draw(canvas, paint);
                        }
                        if (itemFinished) {
                            running = false;
                            // Clearing renderThread lets the next addItem start a new thread;
                            // finished particles stay in the list until newer ones push them out.
                            renderThread = null;
                        }
                    } catch (Exception e) {
                        Log.d("Alex", "e==" + e.getLocalizedMessage());
                    } finally {
                        // Posting in finally releases the canvas even after a drawing error.
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
                //控住帧数大约50帧/s
                try {
                    // Sleeps for the rest of a 20 ms frame, so an 8 ms frame is followed by 12 ms
                    // of sleep; interrupts are ignored, so only running ends the loop.
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - frameBegin)));
                } catch (InterruptedException e) {
                }
            }
        }
    }

}
