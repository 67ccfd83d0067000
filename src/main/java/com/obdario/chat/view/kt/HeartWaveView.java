/*
 * Draws a water fill whose surface is a sine wave. progress sets the water level, a repeating
 * animator moves phase to slide the wave sideways, and a second animator can step the progress
 * from one value to another. animateProgress cancels any running progress animation and also
 * starts the wave. startWave does nothing while a wave already runs, so repeated calls do not
 * stack animators. Both animators are cancelled when the view leaves the window unless
 * continuePlay is set, and each draw rebuilds one path and one gradient from the current level and
 * phase.
 */
package com.obdario.chat.view.kt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wave that fills the intimacy heart: progress (0-100) is the water level, the wave moves
 * while started, and the fill runs from the start colour at the top to the end colour below.
 */
public class HeartWaveView extends View {
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();
    public int progress;
    public int startColor = 0xFFFF7EA6;
    public int endColor = 0xFFFF3B6B;
    public float phase;
    public boolean continuePlay;
    public ValueAnimator waveAnimator;
    public ValueAnimator progressAnimator;

    public HeartWaveView(Context context) {
        this(context, null);
    }

    public HeartWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100 so the level in onDraw stays inside the view: 130 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Keeps the wave moving after the progress animation ends. */
    public void setContinuePlay(boolean continuePlay) {
        this.continuePlay = continuePlay;
    }

    /** Moves the level from one value to another over the duration. */
    public void animateProgress(int from, int to, long duration) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.setDuration(duration);
        // Each animated value goes through setProgress, so every step is clamped and redrawn.
        progressAnimator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        progressAnimator.start();
        // A period of 1000 gives the wave animator a 10,000 ms cycle.
        startWave(1000);
    }

    /** Starts the wave; periodMs is the time of one wave length. */
    public void startWave(long periodMs) {
        if (waveAnimator != null && waveAnimator.isRunning()) {
            return;
        }
        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        // phase climbs from 0 to 1 over ten times periodMs, and a phase change of 1 shifts the
        // wave by exactly one cycle, so the repeat has no jump. With periodMs 1000 the wave slides
        // one width every 10 s. The floor of 16 keeps the cycle at least 160 ms.
        waveAnimator.setDuration(Math.max(periodMs, 16) * 10);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(animation -> {
            phase = (Float) animation.getAnimatedValue();
            invalidate();
        });
        waveAnimator.start();
    }

    public void stopWave() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            // Clearing the reference makes a later startWave build a new animator.
            waveAnimator = null;
        }
    }

    public void stopAnimations() {
        stopWave();
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With continuePlay set, both animators keep running and invalidating after the view is
        // detached.
        if (!continuePlay) {
            stopAnimations();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // level is the y of the water surface: progress 0 gives h (empty) and 100 gives 0. For h
        // 300 and progress 40 the level is 180.
        float level = h - h * progress / 100f;
        // For h 300 the amplitude is 10 px, so at full progress the crests reach above the top
        // edge.
        float amplitude = h / 30f;
        wavePath.reset();
        wavePath.moveTo(0, h);
        // Samples the surface every 4 px. x stops at the last multiple of 4 that does not pass w,
        // and the lineTo(w, h) below closes the path at the right edge.
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * (x / (float) w + phase);
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        // A new shader is built on each draw because level moves, so the start colour always sits
        // at the surface. CLAMP holds the end colours past the gradient's ends, as on crests above
        // the level.
        wavePaint.setShader(new LinearGradient(0, level, 0, h, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawPath(wavePath, wavePaint);
    }
}
