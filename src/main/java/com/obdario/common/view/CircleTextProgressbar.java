/*
 * Counts a ring down from full to empty over timeMillis. start posts the tick runnable every 50
 * ms, and each tick subtracts its share of the 100 progress steps, redraws and reports the new
 * value to callBack; the ring stops by itself at 0. The running flag and the posted runnable are
 * the shared state, and stopProgress, reset and detaching from the window clear both, so a new
 * start never leaves an older countdown running.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.misadex.CheckListener;

/**
 * A countdown ring around a text (the combo gift button): once started it empties over the set
 * time and reports each step to its listener as event 118 with the progress left (0 when the
 * time is up).
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public static final int EVENT_PROGRESS = 118;
    public static final int MAX_PROGRESS = 100;
    /**
     * Delay between ticks in ms, and also the shortest time a whole countdown can take.
     */
    static final long STEP_MILLIS = 50;

    public int progress = MAX_PROGRESS;
    public long timeMillis = 3000;
    public int visiableType;
    public int outLineColor = 0x66FFFFFF;
    public int progressColor = 0xFFFF1556;
    public int outLineWidth = 8;
    public int progressLineWidth = 8;
    public boolean running;
    /**
     * The ms left over from the last tick's division, carried into the next tick so fractions of a
     * step are not lost.
     */
    private long carryMillis;
    public CheckListener callBack;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after running was cleared ends here without changing
            // progress.
            if (!running) {
                return;
            }
            // Times under 50 ms are raised to 50, which makes the step 100, so the whole ring
            // empties in one tick.
            long span = Math.max(STEP_MILLIS, timeMillis);
            // Each tick is worth 100 * 50 ms of progress time, and dividing by the span gives
            // whole steps. With timeMillis 3000 the ticks give 5000/3000 = 1 step (carry 2000),
            // then 7000/3000 = 2 (carry 1000), then 6000/3000 = 2 (carry 0): 5 steps per 150 ms,
            // so 100 steps take 3000 ms.
            long total = MAX_PROGRESS * STEP_MILLIS + carryMillis;
            int step = (int) (total / span);
            carryMillis = total % span;
            progress = Math.max(0, progress - step);
            invalidate();
            if (callBack != null) {
                // The listener hears every tick, the last one with progress 0.
                callBack.onItemChanged(EVENT_PROGRESS, progress, null, null);
            }
            if (progress > 0) {
                postDelayed(this, STEP_MILLIS);
            } else {
                running = false;
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        super(context);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setVisiableType(int visiableType) {
        this.visiableType = visiableType;
    }

    public void setCallBack(CheckListener callBack) {
        this.callBack = callBack;
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
        invalidate();
    }

    public void setOutLineWidth(int width) {
        outLineWidth = width;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        progressLineWidth = width;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    /** Runs the countdown from the current progress. */
    public void start() {
        // Clearing any earlier run first keeps two tick chains from being posted at once.
        stopProgress();
        // With progress already 0 nothing is posted and running stays false.
        if (progress > 0) {
            running = true;
            carryMillis = 0;
            postDelayed(tick, STEP_MILLIS);
        }
    }

    public void stopProgress() {
        running = false;
        removeCallbacks(tick);
    }

    /** Stops and fills the ring again. */
    public void reset() {
        stopProgress();
        setProgress(MAX_PROGRESS);
    }

    public void restart() {
        reset();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick keeps the countdown from going on after the view leaves the
        // window.
        stopProgress();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both arcs share one oval, inset by half the wider stroke so neither ring is cut off at
        // the edges.
        float inset = Math.max(outLineWidth, progressLineWidth) / 2f;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        canvas.drawArc(oval, -90, 360f * progress / MAX_PROGRESS, false, paint);
        // The text is drawn last, on top of the rings.
        super.onDraw(canvas);
    }
}
