/*
 * Timer task that moves a wheel picker toward a target offset. Each run shifts f by a tenth of the
 * remaining distance, at least one unit, and posts SCROLL. When at most one unit remains, or, with
 * c_7 false, the step would reach the top or bottom bound, it calls a() and posts STOP.
 */
package com.misadex;

import com.bigkoo.pickerview.lib.WheelView;

/**
 * 滚轮控件滚动逻辑
 */

public final class WheelScrollTask extends java.util.TimerTask {
    public final WheelView wheelView;
    public int deltaY;
    public int duration;
    public int F_D;
    private static final int SCROLL = 1000;
    private static final int STOP = 3000;

    public WheelScrollTask(WheelView wheelView, int y) {
        this.wheelView = wheelView;
        this.deltaY = y;
        this.duration = Integer.MAX_VALUE;
        this.F_D = 0;
    }

    public final void run() {
        // Integer.MAX_VALUE marks the first run, which copies deltaY into duration.
        if (this.duration == Integer.MAX_VALUE) {
            this.duration = this.deltaY;
        }

        // The step truncates toward zero: duration 25 gives 2, then 23 gives 2; duration 5 gives
        // 0, raised to 1, or -1 if negative.
        this.F_D = (int) ((float) this.duration * 0.1F);
        if (this.F_D == 0) {
            if (this.duration < 0) {
                this.F_D = -1;
            } else {
                this.F_D = 1;
            }
        }

        if (Math.abs(this.duration) <= 1) {
            this.wheelView.a();
            this.wheelView.a_8.sendEmptyMessage(STOP);
        } else {
            this.wheelView.f += (float) this.F_D;
            if (!this.wheelView.c_7) {
                float itemHeight = this.wheelView.a;
                float top = (float) (-this.wheelView.h) * itemHeight;
                float bottom = (float) (this.wheelView.getItemsCount() - 1 - this.wheelView.h) * wheelView.a;
                // 滚动到顶部或者底部，直接停止
                if ((this.wheelView.f <= top || this.wheelView.f >= bottom)) {
                    // The step is undone so f stays inside the bounds when stopping.
                    this.wheelView.f -= (float) this.F_D;
                    this.wheelView.a();
                    this.wheelView.a_8.sendEmptyMessage(STOP);
                    return;
                }
            }

            this.wheelView.a_8.sendEmptyMessage(SCROLL);
            this.duration -= this.F_D;
        }
    }
}
