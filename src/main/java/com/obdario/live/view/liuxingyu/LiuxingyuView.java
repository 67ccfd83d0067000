/*
 * Animates a MeteorEffect on an ordinary view using two drivers. The first is a background
 * InvalidateTask that prunes finished particles and requests a redraw about every 20 ms. The
 * second is a CountDownHelper whose ticks post messages 1 and 2 to a handler that adds meteors and
 * stars. startMeteor starts both, and only once while a loop exists. Setting gameOver to true ends
 * the loop, which then cancels the timer, clears thread so the rain can start again, and makes
 * every particle alive again at a negative offset.
 */
package com.obdario.live.view.liuxingyu;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.misadex.BitmapParticle;
import com.misadex.CountDownHelper;
import com.misadex.MeteorEffect;

import java.util.ArrayList;

public class LiuxingyuView extends View  {
    public final String TAG ="LiuxingyuView";
    public Thread thread;
    public int width;
    public int height;
    public Context context;
    public MeteorEffect renderer;
    /**
     * Read by the refresh loop, the timer ticks and draw; when it is true, the loop stops and no
     * new meteors are requested.
     */
    public boolean gameOver = false;
    public CountDownHelper timer;


    public LiuxingyuView(Context context) {
        super(context);
        init(context);
    }

    public LiuxingyuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiuxingyuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 绘制粒子,游戏结束时再调用updateRenderer 更新particles状态
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        renderer.drawParticles(canvas);
        // After gameOver, finished particles are pruned on each redraw, since the refresh loop no
        // longer does it.
        if (gameOver) {
            updateRenderer();
        }
    }

    public final void updateRenderer() {
        if (renderer != null) {
            renderer.removeFinishedParticles();
        }
    }

    public final void init(Context context) {
        this.context = context;
    }

    /**
     * renderer 只在onMeasure调用时才会初始化
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        renderer = MeteorEffect.getInstance(width, height);
        renderer.init(context);
    }

    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    /**
     * Starts the meteor shower (startRain): the refresh loop and the timer that adds the meteors.
     */
    public void startMeteor() {
        startRain();
    }

    /**
     * 刷新频率
     */
    public class InvalidateTask implements Runnable {
        @Override
        public void run() {
            //InvalidateTask 的启开收放完全由 gameOver 标志控制,
            while(!gameOver){
                updateRenderer();
                // postInvalidate is used because this loop runs off the UI thread; it schedules
                // draw on the UI thread.
                postInvalidate();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }
            resetItems();//最后游戏结束时.重置 particles/timer 数据
        }
    }

    /**
     * Runs on the refresh thread after its loop ends. Each particle is marked alive with offsetX
     * set to minus its width, so a 40 px wide particle gets -40, and one more redraw is requested.
     */
    public final void resetItems() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clearing thread lets a later startRain create a new loop.
        thread = null;
        if (renderer != null) {
            ArrayList<BitmapParticle> particles = renderer.getParticles();
            if (particles != null && particles.size() > 0) {
                for (int i = 0; i <particles.size(); i++) {
                    BitmapParticle bitmapParticle = particles.get(i);
                    if (bitmapParticle != null) {
                        bitmapParticle.offsetX = - bitmapParticle.getWidth();
                        bitmapParticle.alive = true;
                    }
                }
                postInvalidate();
            }
        }
    }

    public void startRain() {
        // The null check turns repeated calls into no-ops while a loop exists; the timer is
        // started just before the refresh thread.
        if (thread == null) {
            thread = new Thread(new InvalidateTask());
            startTimer();
            thread.start();
        }

    }

    public final void startTimer() {
        timer = new CountDownHelper(10000, 300);
        timer.setOnTimeCountListener(new CountDownHelper.TimeCountListener() {
            @Override
            public void onTick3(long millisUntilFinished) {
                // Ticks that arrive after gameOver post nothing, so no new meteors or stars appear
                // while the loop winds down.
                if (!gameOver) {
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFinish() {
            }
        });
        timer.start();
    }

    /**
     * Bound to the looper of the constructing thread, so addMeteor and addStar run on that thread
     * and not on the thread that sent the message.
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

            }
        }
    };

}
