/*
 * Timer step for a WheelView fling. Each run moves wheelView.f by the current velocity, decays the
 * velocity by 20 toward zero and sends message 1000 to wheelView.a_8. At a speed of 20 or less, it
 * calls wheelView.a(), sends 2000 and returns without moving.
 */
package com.misadex;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.TimerTask;

/**
 * 惯性滚动效果时使用的时间执行任务类。
 */
public final class WheelFlingTask extends TimerTask {

    private final WheelView wheelView;

    /** 初始化滚动速度 */
    private final float initialVelocity;

    /**
     * Integer.MAX_VALUE marks that the first run has not yet set the velocity.
     */
    private float velocity = Integer.MAX_VALUE;

    public WheelFlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        initialVelocity = velocityY;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            // The first speed is capped at 2000 in either direction: 3000 becomes 2000, and -2500
            // becomes -2000.
            if (Math.abs(initialVelocity) > 2000F) {
                velocity = initialVelocity > 0.0F ? 2000F : -2000F;
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            wheelView.a();
            wheelView.a_8.sendEmptyMessage(2000);
            return;
        }
        // The step is one hundredth of the velocity, truncated: 2000 gives 20, and 40 gives 0.
        int i = (int) ((velocity * 10F) / 1000F);

        wheelView.f -= i;

        // Bounds apply only when wheelView.c_7 is false. Reaching one pins wheelView.f there and
        // sets the velocity to 40 or -40, whose step truncates to zero.
        if (!wheelView.c_7) {
            float itemHeight = wheelView.a;
            float top = -wheelView.h * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.h) * itemHeight;
            if (wheelView.f - (double) (itemHeight * 0.25) < top) {
                top = wheelView.f + i;
            } else if (wheelView.f + (double) (itemHeight * 0.25) > bottom) {
                bottom = wheelView.f + i;
            }
            if (wheelView.f <= top) {
                velocity = 40;
                wheelView.f = (int) top;
            } else if (wheelView.f >= bottom) {
                wheelView.f = (int) bottom;
                velocity = -40;
            }
        }
        if (velocity < 0) {
            velocity = velocity + 20;
        } else {
            velocity = velocity - 20;
        }
        wheelView.a_8.sendEmptyMessage(1000);
    }
}
