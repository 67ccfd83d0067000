/*
 * Sets up a translucent surface drawn above the window and registers itself for its surface
 * callbacks; beyond that setup, only surfaceDestroyed acts, by briefly taking lock.
 */
package com.obdario.live.view.liuxingyu;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ImageSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
    public final Object lock = new Object();
    public ImageSurfaceView(Context context) {
        this(context, null);
    }

    public ImageSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor reaches this method through the three-argument constructor, so the setup
     * runs once per instance.
     */
    public final void init() {
        Matrix matrix = new Matrix();
        getHolder().addCallback(this);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        Paint paint = new Paint();

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Entering and leaving the block makes this callback wait until no other thread holds
        // lock.
        synchronized (lock){
        }
    }

    public void setReference(int reference) {

    }

    public void setRate(float rate) {

    }

    public void setResId(int resId) {

    }
}
