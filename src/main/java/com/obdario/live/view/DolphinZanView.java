/*
 * Draws ZanFloatAnimator items onto a transparent TextureView from a background thread. addZan
 * appends items under lock and starts a RenderThread once the surface is available. The thread
 * clears and redraws every item about every 20 ms, removes the oldest item once it finishes, and
 * stops itself when the last item reports finished. lock guards zanItems and the per-frame drawing
 * shared between the caller of addZan and the render thread, and destroyed rejects new items once
 * the surface is gone.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.misadex.ZanFloatAnimator;

import java.util.ArrayList;

public class DolphinZanView extends TextureView implements TextureView.SurfaceTextureListener {


    public final Object lock = new Object();
    public boolean destroyed = false;

    public ArrayList<ZanFloatAnimator> zanItems = new ArrayList<>();

    public RenderThread renderThread;

    public DolphinZanView(Context context) {
        this(context, null);
    }

    public DolphinZanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DolphinZanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Non-opaque, so the canvas cleared to transparent each frame shows the views underneath.
        setOpaque(false);
        setSurfaceTextureListener(this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public static Object getLock(DolphinZanView view) {
        return view.lock;
    }

    public static ArrayList getZanItems(DolphinZanView view) {
        return view.zanItems;
    }

    public static Paint getPaint(DolphinZanView view) {
        return view.paint;
    }

    public static RenderThread assignRenderThread(DolphinZanView view, RenderThread thread) {
        view.renderThread = thread;
        return thread;
    }

    public void addZan(ZanFloatAnimator zan) {
        synchronized (lock) {
            if (!destroyed) {
                // Items are added only while the list holds 15 or fewer, so it caps at 16; extra
                // items are dropped, but the thread is still started.
                if (zanItems.size() <= 15) {
                    zanItems.add(zan);
                }
                startRenderThread();
            }
        }
    }
    public void startRenderThread() {
        // Without an available surface no thread starts; onSurfaceTextureAvailable starts one
        // later.
        if (renderThread == null && isAvailable()) {
            renderThread = new RenderThread();
            renderThread.start();
        }
    }


    public void stopRenderThread() {
        if (renderThread != null) {
            // Cancels each item's animations, then signals the loop; the interrupt also wakes a
            // sleeping thread, which exits from the catch.
            for (int i = 0; i < zanItems.size(); i++) {
                zanItems.get(i).cancelAnimations();
            }
            renderThread.running = false;
            renderThread.interrupt();
            renderThread = null;
        }
    }

    public Paint paint;

    public class RenderThread extends Thread {

        public volatile boolean running = true;

        @Override
        public void run() {
            super.run();
            while (running && !isInterrupted()) {
                long beginTime = System.currentTimeMillis();
                synchronized (lock) {
                    Canvas canvas = lockCanvas();
                    // A null canvas means the surface cannot be drawn on, so the loop ends.
                    if (canvas == null) {
                        running = false;
                        break;
                    }
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // finished ends up as the flag of the last non-null item. With an empty list
                    // it stays true, so the thread draws one cleared frame and stops.
                    boolean finished = true;
                    if (zanItems != null && zanItems.size() > 0) {
                        for (int i = 0; i < zanItems.size(); i++) {
                            if (zanItems.get(i) != null) {
                                finished = zanItems.get(i).finished;
                                zanItems.get(i).draw(canvas, paint);
                            }
                        }
                        // Removes at most one finished item per frame, and only from the head.
                        if (zanItems.size() > 0 && zanItems.get(0).finished) {
                            zanItems.remove(0);
                        }
                    }
                    if (finished) {
                        running = false;
                        renderThread = null;
                        zanItems.clear();
                    }
                    unlockCanvasAndPost(canvas);
                }
                long deltaTime = System.currentTimeMillis() - beginTime;
                // Paces frames to about 20 ms: 8 ms of drawing leaves a 12 ms sleep, while an
                // overrun sleeps 0.
                long sleepTime = 20 - deltaTime;
                sleepTime = sleepTime > 0 ? sleepTime : 0;
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    running = false;
                    return;
                }
            }

        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Starts the loop even with no items; it then ends after one cleared frame.
        if (renderThread == null) {
            renderThread = new RenderThread();
            renderThread.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Set first so later addZan calls add nothing. Returning true lets the TextureView release
        // the SurfaceTexture itself.
        destroyed = true;
        synchronized (lock) {
            if (renderThread != null) {
                renderThread.running = false;
                renderThread = null;
            }
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }
}
