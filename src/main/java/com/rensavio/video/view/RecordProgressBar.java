/*
 * Draws a rectangle whose width is progress times the view width. start drives progress from 0 to
 * 1 at an even pace over runningTimeSeconds, and stop cancels the animation and empties the bar.
 * The two switch methods change only the paint colour, so the state survives start and stop.
 */
package com.rensavio.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Bar that fills from left to right over the recording's running time; red while a release
 * would cancel the recording, green otherwise.
 */
public class RecordProgressBar extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The default is 10 s; a new value takes effect on the next start.
     */
    public int runningTimeSeconds = 10;
    public float progress;
    public ValueAnimator animator;

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchToNormalState();
    }

    public void setRunningTime(int seconds) {
        this.runningTimeSeconds = seconds;
    }

    public void start() {
        // Cancelling any running animator first means only one animator writes progress, and the
        // bar restarts from empty.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Seconds become milliseconds: 15 s gives 15 000 ms.
        animator.setDuration(runningTimeSeconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    public void switchToCancelState() {
        paint.setColor(Color.RED);
        invalidate();
    }

    public void switchToNormalState() {
        paint.setColor(Color.GREEN);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A progress of 0.4 on a 500 px view fills 200 px.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
