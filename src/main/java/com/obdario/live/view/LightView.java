/*
 * A transparent SurfaceView drawn above the window that repaints a list of bitmap overlays on a
 * background thread about every 20 ms. The thread starts when the surface is created and stops
 * when it is destroyed or when the last overlay's done flag is set after a frame. Unlike the light
 * beam view, the list is read without a lock of its own.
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

import com.misadex.BitmapOverlay;

import java.util.ArrayList;

/**
 * @Description  :  whole screen light view
 */
public class LightView extends SurfaceView implements SurfaceHolder.Callback {
    // 画笔
    public Paint paint;
    public LightDrawThread animThread;
    public SurfaceHolder holder;
    public ArrayList<BitmapOverlay> lightBeams = new ArrayList<>();
    public boolean lightState;
    public Context context;

    public LightView(Context context) {
        this(context, null);
    }

    public LightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Drawing on top with a translucent format lets cleared pixels show the views beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public boolean getLightState() {
        return lightState;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (animThread == null) {
            animThread = new LightDrawThread();
            animThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only clears the flag; the thread finishes its current frame before it exits.
        if (animThread != null) {
            animThread.running = false;
            animThread = null;
        }
    }

    public class LightDrawThread extends Thread {
        public boolean running = true;

        @Override
        public void run() {
            super.run();
            while (running) {
                long startTime = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                    synchronized (holder) {
                        // Errors in a frame are swallowed by the empty catch below and the loop
                        // carries on with the next frame.
                        canvas = holder.lockCanvas();
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // Starting true means an empty list stops the thread after one cleared
                        // frame; after the loop it holds the last overlay's done flag.
                        boolean isFinished = true;
                        for (int i = 0; i < lightBeams.size(); i++) {
                            isFinished = lightBeams.get(i).done;
                            lightBeams.get(i).draw(canvas, paint);
                        }
                        // The thread clears the field itself so the next surfaceCreated can start
                        // a new one.
                        if (isFinished) {
                            running = false;
                            animThread = null;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }

                try {//忽略异常
                    // Sleeps out the rest of a 20 ms frame, or not at all when drawing took
                    // longer.
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - startTime)));
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
