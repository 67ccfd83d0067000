/*
 * A transparent SurfaceView drawn above the window that repaints a list of light beams on a
 * background thread about every 20 ms. addBeam appends, keeps at most 30 beams by dropping the
 * oldest and starts the draw thread if none runs; the surface callbacks start and stop the same
 * thread. The list is guarded by its own lock and the canvas by the holder lock, so beams added
 * from other threads never change the list mid-frame. Stopping only clears the running flag, so
 * the thread ends after its current frame.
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

import com.obdario.control.tools.AppLogs;
import com.misadex.LightBeam;

import java.util.ArrayList;

/**
 * @Description  : LightBeam View
 */
public class LightBeamView extends SurfaceView implements SurfaceHolder.Callback {
    // 画笔
    public Paint paint;
    public LightBeamDrawThread animThread;
    public SurfaceHolder holder;
    public ArrayList<LightBeam> lightBeams = new ArrayList<>();

    public LightBeamView(Context context) {
        this(context, null);
    }

    public LightBeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightBeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Drawing on top with a translucent format lets cleared pixels show the views beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    // 添加光束
    public void addBeam(LightBeam lightBeam) {
        synchronized (lightBeams) {
            lightBeams.add(lightBeam);
            // The 31st beam pushes out the one at index 0.
            if (lightBeams.size() > 30) {
                lightBeams.remove(0);
            }
        }
        startDrawThread();
    }


    // 清空光束
    public void clearBeams() {
        if (lightBeams != null) {
            synchronized (lightBeams) {
                lightBeams.clear();
            }
        }
    }

    // 开启绘画线程
    public void startDrawThread() {
        // The animThread check keeps a single draw thread running at a time.
        if (animThread == null) {
            animThread = new LightBeamDrawThread();
            animThread.start();
        }
    }

    // 停止绘制
    public void stopDrawThread() {
        // The field is cleared at once so a new thread can start; the old one exits at its next
        // loop check.
        if (animThread != null) {
            animThread.running = false;
            animThread = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (animThread == null) {
            animThread = new LightBeamDrawThread();
            animThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Locking the holder waits for any frame in progress before stopping the thread.
        synchronized (holder) {
            if (animThread != null) {
                animThread.running = false;
                animThread = null;
            }
        }
    }

    public class LightBeamDrawThread extends Thread {
        public boolean running = true;
        @Override
        public void run() {
            super.run();
            while (running) {
                long startTime = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                    synchronized (holder) {
                        canvas = holder.lockCanvas();
                        // Each frame is cleared to transparent first, so beams leave no trails.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        synchronized (lightBeams) {
                            // Every beam in the list is drawn each frame, whatever its finished
                            // flag.
                            for (int i = 0; i < lightBeams.size(); i++) {
                                boolean isFinished = lightBeams.get(i).finished;
                                lightBeams.get(i).draw(canvas, paint);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any error while drawing ends this thread.
                    AppLogs.e("Mira", "e--" + e.getLocalizedMessage());
                    running = false;
                    // The field is cleared only if it still refers to this thread, so a newer
                    // thread started meanwhile is kept.
                    if (animThread == this) {
                        animThread = null;
                    }
                } finally {
                    // A locked canvas is always posted back, even after an error.
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }

                try {
                    // Sleeps out the rest of a 20 ms frame, e.g. an 8 ms frame sleeps 12 ms, and
                    // one over 20 ms does not sleep.
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - startTime)));
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
