/*
 * Draws a capped list of BubbleAnimator items on a transparent surface layered above the window,
 * using one background render thread at a time. addItem queues a bubble and starts the thread if
 * none is running, and surfaceCreated also starts one. On each frame the thread holds lock while
 * it clears the canvas, draws the items, removes the head item once it is finished, and ends
 * itself when the last drawn item reports finished. lock guards items and the renderThread field
 * between callers and the render thread, and destroyed blocks further additions once the surface
 * is gone.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.misadex.BubbleAnimator;

import java.util.ArrayList;

public class ZanView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The current render thread, or null when none is running; startThread, stopThread,
     * surfaceDestroyed and the thread itself reset it, which lets the next addItem start a new
     * one.
     */
    public RenderThread renderThread;

    public final Object lock = new Object();
    /**
     * Set by surfaceDestroyed or setDestroyed; once it is true, addItem drops new bubbles.
     */
    public boolean destroyed = false;

    public SurfaceHolder holder;
    public Paint paint;
    public ArrayList<BubbleAnimator> items = new ArrayList<>();


    public ZanView(Context context) {
        this(context, null);
    }

    public ZanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Placing the surface above the window and making its format translucent lets the cleared
        // canvas show the views beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        //传说中的抗锯齿
        paint.setAntiAlias(true);

    }

    /**
     * 外界喷射气泡的的接口
     *
     * @param bubbleView
     */
    public void addItem(BubbleAnimator bubbleView) {
        synchronized (lock) {
            if (destroyed) {
                return;
            }
            // The add happens only while the list holds 15 or fewer items, so the list can reach
            // 16; an extra bubble is dropped, but the thread is still started.
            if (items.size() <= 15) {//同时只会有15个
                items.add(bubbleView);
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

    /**
     * Cancels each item's animations, then clears running and interrupts the thread, so the thread
     * exits whether it is at the loop check or sleeping; unlike addItem, this method does not take
     * lock.
     */
    public void stopThread() {
        if (renderThread != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).cancelAnimations();
            }
            renderThread.running = false;
            renderThread.interrupt();
            renderThread = null;
        }
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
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
        // Set before waiting for lock, so any addItem that acquires lock afterwards returns
        // without adding.
        destroyed = true;
        synchronized (lock) {
            if (renderThread != null) {
                // This only clears running; the thread finishes its current frame and exits at the
                // next loop check.
                renderThread.running = false;
                renderThread = null;
            }
        }
    }

    public class RenderThread extends Thread {
        public volatile boolean running = true;


        @Override
        public void run() {
            super.run();
            while (running && !isInterrupted()) {
                long frameBegin = System.currentTimeMillis();
                synchronized (lock) {
                    Canvas canvas = holder.lockCanvas();
                    if (canvas == null) {//画布被占用直接结束线程好了
                        running = false;
                        // renderThread is cleared only if it still points to this thread, so a
                        // newer thread started in the meantime is not dropped.
                        if (renderThread == this) {
                            renderThread = null;
                        }
                        return;
                    }

                    //清屏
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    //画气泡
                    boolean itemFinished = true;
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) != null) {
                                // itemFinished ends up holding the finished flag of the last
                                // non-null item, so that item alone decides whether the loop
                                // stops.
                                itemFinished = items.get(i).finished;
                                items.get(i).draw(canvas, paint);
                            }

                        }
                        // Only the head item is checked for removal, so at most one finished
                        // bubble leaves the list per frame.
                        if (items.size() > 0) {
                            BubbleAnimator bubbleView = items.get(0);
                            if (bubbleView != null) {
                                if (bubbleView.finished) {
                                    items.remove(0);
                                }
                            }
                        }
                    }
                    //画完了就结束阵
                    if (itemFinished) {
                        // Stopping also empties the list, so the next addItem begins with an empty
                        // list and a fresh thread.
                        running = false;
                        renderThread = null;
                        items.clear();
                    }
                    holder.unlockCanvasAndPost(canvas);
                }

                //控住帧数大约50帧/s
                try {
                    // Sleeps for whatever is left of a 20 ms frame: a frame that took 6 ms sleeps
                    // 14 ms, and one that took 25 ms sleeps 0.
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - frameBegin)));
                } catch (InterruptedException e) {
                    // An interrupt from stopThread ends the loop here.
                    running = false;
                }
            }
        }
    }

}
