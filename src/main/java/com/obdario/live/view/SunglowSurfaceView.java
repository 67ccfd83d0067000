/*
 * A transparent SurfaceView placed on top of other content, holding a sun-glow bitmap scaled to a
 * square as wide as the screen. The surface callbacks do nothing on create or change. On destroy,
 * the view clears the running flag of its RenderThread and drops the reference.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

public class SunglowSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder holder;
    public Paint paint;
    public Bitmap sunglowBitmap;
    public RenderThread renderThread;

    public SunglowSurfaceView(Context context) {
        this(context, null);
    }

    public SunglowSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunglowSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZOrderOnTop(true);//置于最顶层
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);//设置背景为透明
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        new Matrix();
        sunglowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prompt_medal_gif01);
        // Scaled to screenWidth by screenWidth, for example 1080 by 1080 on a 1080 pixel wide
        // screen, whatever the source aspect ratio.
        sunglowBitmap = Bitmap.createScaledBitmap(sunglowBitmap, ApplicationBase.screenWidth, ApplicationBase.screenWidth, true);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running lets a loop that checks this flag stop, and nulling the field means a
        // later surface needs a new thread.
        if (renderThread != null) {
            renderThread.running = false;
            renderThread = null;
        }
    }

    /**
     * Carries only the running flag that surfaceDestroyed clears.
     */
    public class RenderThread extends Thread {
        public boolean running;

    }

}
