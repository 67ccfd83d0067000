/*
 * A transparent SurfaceView, drawn above other windows, renders the items held by a
 * RedPacketRainManager. A TimeCounter, started during construction, posts message 1 to the handler
 * on each tick, and the handler asks the manager to add an item. A render thread started through
 * startThreads removes finished items, clears the canvas and draws the manager's items, and it
 * repeats this until the stopped flag is set. The manager is only obtained in onMeasure, so the
 * view must be measured before rendering starts. A touch that lands on an item reports code 121 to
 * the listener and cancels the timer.
 */
package com.obdario.live.view.meteorshower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.misadex.CheckListener;
import com.misadex.RedPacketRainManager;
import com.misadex.TimeCounter;

public class MeteorShowerSurface extends SurfaceView implements SurfaceHolder.Callback,View.OnTouchListener {
    private final String TAG = "MeteorShowerSurface";
    private Context context;

    private int width;
    private int height;

    private RedPacketRainManager meteorManager;

    private SurfaceHolder holder;

    private Thread renderThread;        // 渲染线程 绘制所有Sprite
    private Thread meteorThread;
    private Thread glowThread;

    /**
     * Set by stop, by surfaceDestroyed and by the render loop when it gets no canvas, and cleared
     * by surfaceCreated; while it is set, timer ticks post nothing and the render loop exits.
     */
    private boolean stopped = false;        // 标志位

    private TimeCounter countDownTimer;

    public MeteorShowerSurface(Context context) {
        super(context);
        init(context);
    }

    /**
     * This handler is bound to the looper of the thread that builds the view, so manager additions
     * run there rather than on the timer's thread. Message 1 adds an icon item and message 2 adds
     * a line item.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (meteorManager != null) {
                        meteorManager.addIconItem();
                    }
                    break;
                case 2:
                    if (meteorManager != null) {
                        meteorManager.addLineItem();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public MeteorShowerSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public MeteorShowerSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 删除被回收的Sprite
     */
    private void releaseMeteors(){
        if (meteorManager != null){
            meteorManager.removeFinishedItems();
        }
    }
    private void init(Context context) {
        this.context = context;
        long time = System.currentTimeMillis();
        this.setZOrderOnTop(true);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);
        renderThread = new Thread(new RenderLoop());
        startTimer();

        this.setOnTouchListener(this);
    }

    /**
     * Call this only once: Thread.start throws IllegalThreadStateException on a second call. Call
     * it after onMeasure, because RenderLoop uses meteorManager without a null check.
     */
    public void startThreads() {
        if (renderThread != null)
            renderThread.start();
        if (meteorThread !=null)
            meteorThread.start();
        if (glowThread != null)
            glowThread.start();
    }

    private void startTimer() {
        countDownTimer = new TimeCounter(30000, 300);
        countDownTimer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                if (!stopped) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFinish() {
            }
        });
        countDownTimer.start();
    }

    public void stop() {
        stopped = true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // onMeasure can run more than once, and each run fetches the manager again with the
        // current size and calls init again.
        meteorManager = RedPacketRainManager.getInstance(width,height);
        meteorManager.init(context);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        stopped = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopped = true;
        // Clears pending add messages so that no item is added after the surface is gone.
        handler.removeCallbacksAndMessages(null);
        meteorManager.stop();
    }


    private class RenderLoop implements Runnable {
        public void run() {
            while (!stopped) {
                releaseMeteors();
                // The holder lock keeps a lock/draw/post cycle whole against other code that locks
                // on the same holder.
                synchronized (holder) {
                    Canvas canvas = holder.lockCanvas();    // 锁定画布
                    // lockCanvas returns null when the surface is not available, so the loop stops
                    // itself instead of spinning.
                    if (canvas == null){
                        stopped = true;
                        return;
                    }
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清屏
                    meteorManager.drawItems(canvas);      // 绘制
                    holder.unlockCanvasAndPost(canvas);     // 解锁画布并提交修改内容
                }
            }
        }
    }

    private CheckListener callBack;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                if (meteorManager != null) {
                    // A non-null result means the touch hit an item. Only a hit fires the callback
                    // and stops further timer-driven additions.
                    if (meteorManager.findItemAt(x, y) != null) {
                        if (callBack != null) {
                            callBack.onItemChanged(121, null, null, null);
                        }

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                    }
                }
                break;
        }
        // Returns true for every action, so this view consumes the whole touch gesture.
        return true;
    }

    public void setFastCallBack(CheckListener callBack) {
        this.callBack = callBack;
    }
}
