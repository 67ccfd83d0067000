/*
 * Transparent SurfaceView, drawn above other views, that animates a list of GiftItem on a
 * background thread about every 20 ms. surfaceCreated starts a DrawThread if there is none and
 * surfaceDestroyed signals it to stop. Each frame, under the shared lock, the thread clears the
 * canvas, draws every non-null gift and drops a finished first gift. When every gift has finished,
 * or the list is empty, the thread stops itself, nulls drawThread and clears the list.
 */
package com.obdario.common.view.giftView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.misadex.GiftItem;

import java.util.ArrayList;

public class GiftView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Held by the draw thread for each whole frame and by surfaceDestroyed, so teardown cannot
     * interleave with a frame.
     */
    public final Object               lock        = new Object();
    public SurfaceHolder              surfaceHolder;
    public DrawThread                 drawThread;
    public ArrayList<GiftItem> gifts       = new ArrayList<>();
    public Paint                      paint;

    public GiftView(Context context) {
        this(context,null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On-top ordering plus a translucent format let cleared areas show the views behind.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // At most one thread runs; after a thread stops itself drawThread is null, so the next
        // surfaceCreated starts a fresh one.
        if (drawThread == null){
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (lock){
            if (drawThread != null){
                // Only the flag is cleared; the thread is not joined and leaves its loop at the
                // next check.
                drawThread.running = false;
                drawThread = null;
            }
        }
    }


    public class DrawThread extends Thread{
        /**
         * Volatile so that a false written by surfaceDestroyed on another thread is seen by the
         * loop.
         */
        public volatile boolean running = true;
        @Override
        public void run() {
            super.run();
            while (running && !isInterrupted()){
                long startTime = System.currentTimeMillis();
                synchronized (lock){
                    Canvas canvas = surfaceHolder.lockCanvas();
                    if (canvas != null){
                        // Starts true, so an empty list stops the thread on its first frame.
                        boolean shouldStop = true;
                        // Wipes the previous frame to full transparency before drawing.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        if (gifts != null && gifts.size() > 0){
                            for (int i = 0; i < gifts.size(); i++) {
                                if (gifts.get(i) != null){
                                    // Every non-null gift decides shouldStop, so the loop
                                    // stops only when all of them have finished.
                                    shouldStop = shouldStop && gifts.get(i).finished;
                                    gifts.get(i).draw(canvas, paint);
                                }
                            }
                            //如果第一个已播放完毕就移除
                            if (gifts.size() > 0){
                                // Only the front gift is removed, one per frame; with A unfinished
                                // and B finished, B stays and is drawn again.
                                GiftItem gift = gifts.get(0);
                                if (gift != null && gift.finished){
                                    gifts.remove(0);
                                }
                            }
                        }
                        if (shouldStop){ //stop
                            running = false;
                            drawThread = null;
                            gifts.clear();
                        }
                        // Posted even when stopping, so the cleared frame is shown.
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }else {
                        // A null canvas means the surface is not available, so the loop ends.
                        running = false;
                        break;
                    }
                }
                try {
                    //每隔20ms执行一次
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - startTime)));
                } catch (InterruptedException e) {
                    running = false;
                }
            }
        }
    }

    public DrawThread getDrawThread() {
        return drawThread;
    }

    public void setDestroyed(boolean destroyed) {
    }
}
