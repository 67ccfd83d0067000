/*
 * A state-driven drawable that paints one or two filled circles. setState maps the view state to
 * colors and a progress value. fadeIn and fadeOut move progress toward 0 or 1 through frameTicker,
 * which runs about every 16 ms. drawShape draws the inner circle at a radius scaled by progress.
 */
package com.misadex;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

public class CompatDrawable extends ColorStateDrawable implements Animatable {
    /**
     * Range 0 to 1. At 1 the inner circle fills the full radius, and at 0 nothing is drawn.
     */
    private float progress = 0f;
    private boolean fadingIn = false;
    private boolean running = false;
    private long startTime;
    /**
     * Rescaled on each fade so the remaining distance always takes its share of 250 ms.
     */
    private int duration = 250;
    private float fromValue;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private int fillColor;
    private int animFromColor;
    private int focusedColor;
    private int pressedColor;
    private int disabledColor;

    public CompatDrawable(@NonNull ColorStateList colors) {
        super(colors);
        updateColors(colors);
    }

    /**
     * Scales 0 to 255 down to roughly 0 to 99, for example 255 * 100 >> 8 = 99.
     */
    public final int toAlphaPercent(int alpha) {
        return alpha * 100 >> 8;
    }

    /**
     * Scales the color's alpha by alpha/256, with alpha >> 7 rounding 128 and up by one. For 0x82
     * and an opaque color this gives 131 * 255 >> 8 = 130.
     */
    private static int blendAlpha(int alpha, int color) {
        return Color.argb((alpha + (alpha >> 7)) * Color.alpha(color) >> 8,
                Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        final Rect bounds = getBounds();
        final int minBc = Math.min(bounds.width(), bounds.height());

        final float progress = this.progress;
        final int normalColor = fillColor;
        final int startColor = animFromColor;
        // Integer division happens before the float conversion, so an odd size such as 41 gives
        // radius 20.
        final float radius = minBc / 2;
        final float animatedRadius = radius * progress;
        if (progress > 0) {
            if (startColor != 0) {
                paint.setColor(startColor);
                // The background circle's alpha is squeezed into 0 to 99, so it always draws
                // fainter than its stored alpha.
                paint.setAlpha(toAlphaPercent(Color.alpha(startColor)));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
            }

            if (normalColor != 0) {
                paint.setColor(normalColor);
                paint.setAlpha(modulateAlpha(Color.alpha(normalColor)));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), animatedRadius, paint);
            }
        }
    }

    public void start() {
        // Do no-op
    }

    public void stop() {
        // Do no-op
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Runs progress down toward 0. Duration simplifies to 250 * progress; for example, 0.4 gives
     * 100 ms. It does nothing if progress is already 0.
     */
    public void fadeIn() {
        unscheduleSelf(frameTicker);
        final float progress = this.progress;
        if (progress > 0) {
            fadingIn = true;
            running = true;
            fromValue = progress;
            duration = (int) (250 * (1f - (progress - 1f) / (0f - 1f)));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameTicker, startTime + 16);
        }
    }

    public void fadeOut() {
        unscheduleSelf(frameTicker);
        final float progress = this.progress;
        if (progress < 1f) {
            fadingIn = false;
            running = true;
            fromValue = progress;
            // Simplifies to 250 * (1 - progress); for example, 0.4 gives 150 ms toward 1. It does
            // nothing at 1.
            duration = (int) (250 * (1f - ((progress - 0f) / (1f - 0f))));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameTicker, startTime + 16);
        }
    }

    public void updateColors(@NonNull ColorStateList colors) {
        final int defaultColor = colors.getDefaultColor();
        focusedColor = colors.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, defaultColor);
        pressedColor = colors.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, defaultColor);
        disabledColor = colors.getColorForState(new int[]{-android.R.attr.state_enabled}, defaultColor);

        focusedColor = blendAlpha(0x82, focusedColor);
        pressedColor = blendAlpha(0x82, pressedColor);
        disabledColor = blendAlpha(0x82, disabledColor);
    }

    private void applyInterpolation(float interp) {
        // interpolate value
        final boolean fadingIn = this.fadingIn;
        final float nextFrom = fadingIn ? 0f : 1f;
        // Linear blend from the starting progress to 0 when fading in or to 1 when fading out,
        // with interp already eased by the interpolator.
        this.progress = fromValue + (nextFrom - fromValue) * interp;

        invalidateSelf();
    }

    @Override
    public boolean setState(final int[] stateSet) {
        final int[] state = getState();
        boolean wasPressed = false;
        // The old state is scanned before super.setState replaces it, so that a release of a press
        // can be told apart from a plain idle state.
        for (int aState : state) {
            if (aState == android.R.attr.state_pressed) {
                wasPressed = true;
                break;
            }
        }
        super.setState(stateSet);
        // hasEnabledState stays true only when state_enabled is absent, so the first branch below
        // gives the disabled look: a static half-size circle.
        boolean hasEnabledState = true, hasFocusState = false, hasPressedState = false;
        for (int aT : stateSet) {
            if (aT == android.R.attr.state_focused) {
                hasFocusState = true;
            } else if (aT == android.R.attr.state_pressed) {
                hasPressedState = true;
            } else if (aT == android.R.attr.state_enabled) {
                hasEnabledState = false;
            }
        }
        if (hasEnabledState) {
            unscheduleSelf(frameTicker);
            fillColor = disabledColor;
            animFromColor = 0;
            progress = 0.5f;
            invalidateSelf();
        } else if (hasPressedState) {
            fadeOut();
            fillColor = animFromColor = pressedColor;
        } else if (wasPressed) {
            fillColor = animFromColor = pressedColor;
            fadeIn();
        } else if (hasFocusState) {
            fillColor = focusedColor;
            animFromColor = 0;
            progress = 1f;
            invalidateSelf();
        } else {
            fillColor = 0;
            animFromColor = 0;
            progress = 0f;
            invalidateSelf();
        }
        return true;
    }

    /**
     * Reschedules itself before applying the value, so invalidation never waits on the next tick.
     * Once the duration passes, it stops, clears running and snaps to the end value.
     */
    private final Runnable frameTicker = new Runnable() {
        @Override
        public void run() {
            final long curTime = SystemClock.uptimeMillis();
            final long deltaTime = curTime - startTime;
            if (deltaTime < duration) {
                final float interp = interpolator.getInterpolation((float) deltaTime / (float) duration);
                scheduleSelf(frameTicker, curTime + 16); // Next frame
                applyInterpolation(interp);
            } else {
                unscheduleSelf(frameTicker);
                running = false;
                applyInterpolation(1f);
            }
        }
    };
}
