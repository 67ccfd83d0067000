/*
 * Hosts a MeteorEffect on a translucent surface placed above the window. onMeasure gets and
 * initialises the renderer from the measured size. A handler bound to the constructing thread's
 * looper turns message 1 into addMeteor and message 2 into addStar, and skips both while no
 * renderer exists. When the surface is destroyed, pending handler messages are dropped and the
 * renderer is stopped.
 */
package com.obdario.live.view.liuxingyu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.misadex.MeteorEffect;

public class LiuxingyuSurface extends SurfaceView implements SurfaceHolder.Callback {
    public Context context;
    public final String TAG = "MeteorShowerSurface";
    public MeteorEffect renderer;
    public SurfaceHolder holder;
    public int width;
    public int height;

    public LiuxingyuSurface(Context context) {
        super(context);
        init(context);
    }

    public LiuxingyuSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiuxingyuSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        System.currentTimeMillis();
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Messages are removed first, so queued meteor and star requests cannot reach the renderer
        // after it stops.
        handler.removeCallbacksAndMessages(null);
        renderer.stop();
    }

    /**
     * 测量自己大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        // Runs on every measure pass, so the renderer is fetched and initialised again with each
        // measured size.
        renderer = MeteorEffect.getInstance(width, height);
        renderer.init(context);
    }

    public void setGameOver(boolean gameOver) {
    }

    /**
     * Created with no looper argument, so messages are handled on the looper of the thread that
     * constructed the view.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (renderer != null) {
                        renderer.addMeteor();
                    }
                    break;
                case 2:
                    if (renderer != null) {
                        renderer.addStar();
                    }
                // Message 2 has no break and falls into default, which only breaks, so the result
                // is the same as having a break.
                default:
                    break;
            }
        }
    };
}
