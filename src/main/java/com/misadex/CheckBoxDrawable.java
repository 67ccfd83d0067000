/*
 * Draws a checkbox mark as one filled path whose shape, size, position and colour all follow
 * checkProgress, which runs from 0 (unchecked) to 1 (checked). animateToChecked and
 * animateToUnchecked set a direction and schedule frameCallback. Each frame steps the progress
 * through applyProgress, rebuilds the path in updatePath and redraws. When time runs out the
 * callback lands on the end value and tells the StateListener. Colours come from the
 * ColorStateList given to the constructor, and the path is also rebuilt whenever the bounds
 * change.
 */
package com.misadex;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

public class CheckBoxDrawable extends ColorStateListDrawable implements Animatable {

    public float checkProgress = 0f;
    public boolean reverse = false;
    public boolean running = false;

    /**
     * defaultColor is shown at progress 0 and activeColor at 1, mixed linearly in between by
     * blendColors.
     */
    public int defaultColor;
    public int activeColor;
    /**
     * Edge length of the shape at progress 0; the shape grows to the shorter side of the bounds at
     * progress 1.
     */
    public float size;
    public int offsetY;
    /**
     * Length of the current animation in ms; each animate call overwrites it with a value scaled
     * to the distance left to travel.
     */
    public int duration = 250;
    public long startTime;
    /**
     * Progress at the moment the current animation began; applyProgress interpolates from here
     * toward 0 or 1.
     */
    public float startProgress;
    public Path checkPath = new Path();
    public RectF pathBounds = new RectF();
    public Matrix matrix = new Matrix();
    public StateListener listener;

    // Advances the animation roughly every 16 ms until the duration has elapsed
    public final Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            long timestamp = SystemClock.uptimeMillis();
            long time = timestamp - startTime;

            // This test also guards the division below, since duration can round down to 0 when
            // very little distance is left.
            if (time < duration) {
                // Eased fraction of elapsed time: for example, 125 ms into a 250 ms run gives
                // input 0.5, which the accelerate-decelerate curve maps to 0.5.
                float t = interpolator.getInterpolation((float) time / duration);
                scheduleSelf(frameCallback, timestamp + 16);
                applyProgress(t);
            } else {
                unscheduleSelf(frameCallback);
                running = false;
                // Ending on exactly the target value keeps the last partial frame from leaving the
                // mark part-way, and the listener is told only after that.
                applyProgress(1f);
                notifyListener();
            }

        }
    };

    public interface StateListener {
        void onChecked();

        void onUnchecked();
    }

    @Override
    public void drawShape(Canvas canvas, Paint drawPaint) {
        if (!checkPath.isEmpty()) {
            drawPaint.setStyle(Paint.Style.FILL);
            drawPaint.setColor(blendColors(activeColor, defaultColor, checkProgress));
            canvas.drawPath(checkPath, drawPaint);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        unscheduleSelf(frameCallback);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void animateToUnchecked() {
        reverse = true;
        // Removing any pending frame first stops a reversed animation from running alongside the
        // old one.
        unscheduleSelf(frameCallback);

        if (checkProgress > 0) {
            running = true;
            startProgress = checkProgress;
            // Time scales with the distance back to 0: from progress 0.4 this gives 250 - 150 =
            // 100 ms.
            duration = 250 - (int) (250 * (1f - checkProgress));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameCallback, startTime + 16);
        } else {
            // Already unchecked, so the listener is told at once without animating.
            notifyListener();
        }
    }

    public void animateToChecked() {
        unscheduleSelf(frameCallback);
        reverse = false;

        if (checkProgress < 1) {
            running = true;
            startProgress = checkProgress;
            // Time scales with the distance left to 1: from progress 0.4 this gives 150 ms, and
            // from 0 the full 250.
            duration = (int) (250 * (1f - checkProgress));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameCallback, startTime + 16);
        } else {
            // Already fully checked, so the listener is told at once without animating.
            notifyListener();
        }
    }

    public final void applyProgress(float t) {
        // Linear step from startProgress to the target: reversing from 0.8 with t = 0.5 gives 0.8
        // + (0 - 0.8) * 0.5 = 0.4.
        checkProgress = startProgress + (((reverse ? 0 : 1) - startProgress) * t);

        updatePath(getBounds());
        invalidateSelf();
    }

    public final void updatePath(Rect bounds) {
        final float progress = checkProgress;
        Path checkPath = this.checkPath;
        RectF pathBounds = this.pathBounds;
        Matrix matrix = this.matrix;

        checkPath.reset();

        int min = Math.min(bounds.width(), bounds.height());
        float size = this.size;
        // Edge grows from size to the shorter bounds side: with size 20, a shorter side of 60 and
        // progress 0.5, the edge is 40.
        final float plainSize = size + ((min - size) * progress);
        final float radius = plainSize / 2f;
        final float cornerSize = radius * (1 - progress);
        // Radius pairs run top-left, top-right, bottom-right, bottom-left. With every radius at
        // half the edge the shape is a circle at progress 0, and at progress 1 the bottom-left
        // corner becomes square.
        final float[] corners = {radius, radius, radius, radius, radius, radius, cornerSize, cornerSize};

        pathBounds.set(bounds.left, bounds.top, bounds.left + plainSize, bounds.top + plainSize);
        checkPath.addRoundRect(pathBounds, corners, Path.Direction.CCW);

        // Rotate the shape, center it horizontally and slide it down while unchecked
        matrix.reset();
        matrix.postRotate(-45, bounds.left + radius, bounds.top + radius);
        matrix.postTranslate((bounds.width() - plainSize) / 2, 0);

        // With bounds starting at top 0, progress 0 puts the circle's lowest point offsetY above
        // the bottom edge; the shift falls linearly to nothing at progress 1.
        matrix.postTranslate(0, (bounds.bottom - plainSize - offsetY) * (1.0f - progress));
        checkPath.transform(matrix);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps the path in step with new bounds even when no animation is running.
        updatePath(bounds);
    }

    public Path getPath() {
        return checkPath;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the direction of the last animate call, taken from reverse, rather than judging it
     * from the current progress.
     */
    public final void notifyListener() {
        if (listener != null) {
            if (reverse) {
                listener.onUnchecked();
            } else {
                listener.onChecked();
            }
        }
    }

    /**
     * Per-channel linear mix in which factor 1 gives color1 and factor 0 gives color2. Mixing
     * opaque black and white at 0.5 gives alpha 255 and 127 for each colour channel.
     */
    public static int blendColors(int color1, int color2, float factor) {
        final float inverseFactor = 1f - factor;
        float r = (Color.red(color1) * factor) + (Color.red(color2) * inverseFactor);
        float g = (Color.green(color1) * factor) + (Color.green(color2) * inverseFactor);
        float b = (Color.blue(color1) * factor) + (Color.blue(color2) * inverseFactor);
        float a = (Color.alpha(color1) * factor) + (Color.alpha(color2) * inverseFactor);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    public CheckBoxDrawable(@NonNull ColorStateList colorStateList, int size) {
        super(colorStateList);
        this.size = size;
        // Uses the enabled-and-pressed colour, falling back to the list's default colour when no
        // state matches.
        activeColor = colorStateList.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, colorStateList.getDefaultColor());
        defaultColor = colorStateList.getDefaultColor();
    }

    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
}
