/*
 * Draws a filled circle of fixed size that can blink off once. startPulse hides the circle 100 ms
 * later through a scheduled runnable. reset, also reached through stop, cancels any pending hide
 * and shows the circle again.
 */
package com.misadex;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

public class PulseDrawable extends ColorStateShapeDrawable implements
Animatable {
    public final int size;
    public boolean hidden;
    public boolean running;

    /**
     * Hides the circle, redraws and clears running, so isRunning is true only between startPulse
     * and this run or a reset.
     */
    public Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            hidden = true;
            invalidateSelf();
            running = false;
        }
    };

    public PulseDrawable(@NonNull ColorStateList colorStateList, int size) {
        super(colorStateList);
        this.size = size;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if (!this.hidden) {
            Rect bounds = getBounds();

            // The radius uses integer division, so an odd size such as 15 draws radius 7.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), (float) (size / 2), paint);
        }
    }

    /**
     * Stops the pulse and makes the circle visible again.
     */
    public void reset() {
        hidden = false;
        running = false;
        unscheduleSelf(pulseRunnable);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public void start() {
        // note: do not use this method to start the pulse, instead use {@link #startPulse()}
    }

    public void startPulse() {
        // The hide is due 100 ms after the current uptime; reset removes it if it has not run yet.
        scheduleSelf(pulseRunnable, SystemClock.uptimeMillis() + 100);
        running = true;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void stop() {
        reset();
    }
}
