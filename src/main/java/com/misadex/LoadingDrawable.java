/*
 * Draws a spinner of twelve rounded bars around the center, each bar fainter than the next, and
 * turns it in 30-degree steps while its animator runs. start registers this drawable as the
 * animator's update listener and stop removes it, so each update sets the rotation and asks for a
 * redraw.
 */
package com.misadex;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class LoadingDrawable extends SolidColorDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0;

    public ValueAnimator animator;
    public Path path = new Path();

    public LoadingDrawable() {
        // Runs linearly, because of the null interpolator, from 30 to 3600 over 10 seconds and
        // repeats, which makes ten turns, one per second.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Bar thickness scales with width: 44 px wide gives a radius of 2 and a capsule spanning x
        // 32 to 44. The path is rebuilt only when the size changes.
        float circle = Math.max(1, width / 22F);
        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - circle, height / 2F, circle, Path.Direction.CW);
            path.addRect(width - circle * 5, height / 2F - circle, width - circle, height / 2F + circle, Path.Direction.CW);
            path.addCircle(width - circle * 5, height / 2F, circle, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }
        canvas.save();
        canvas.rotate(rotation, width / 2F, height / 2F);
        for (int i = 0; i < 12; i++) {
            // Alpha rises by 17 per bar, starting from 85, so the trail brightens toward the last
            // bar drawn.
            paint.setAlpha((i + 5) * 17);
            canvas.rotate(30, width / 2F, height / 2F);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Rounds down to a multiple of 30, so 95 becomes 90 and the spinner jumps one bar per step
        // instead of turning smoothly.
        rotation = ((int) animation.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }
}
