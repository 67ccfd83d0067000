/*
 * Draws two translucent filled sine waves, a back one and a front one, that scroll by redrawing on
 * a self-reposting ticker. configure turns level numbers into width ratio, amplitude and speed,
 * and sizes the view to twice the amplitude. The color setters must precede initPaints.
 * updateBounds runs on the first window focus and derives the wavelength from the view width.
 * While the window is shown, each tick advances both phases, rebuilds both paths and invalidates.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.makx.liv.R;

public class Wave extends View {
    public Path frontPath = new Path();
    public Path backPath = new Path();
    public Paint frontPaint = new Paint();
    public Paint backPaint = new Paint();
    public int frontColor;
    public int backColor;
    public float phaseOffset = 0.0f;
    public float phaseStep;
    public float phase;
    public int left, right, bottom, amplitude;
    public float maxX;
    public double waveNumber;
    public float widthRatio;
    public float waveWidth;
    public WaveTicker ticker;

    public Wave(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.waveViewStyle);
    }

    public Wave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void updatePath() {
        frontPath.reset();
        backPath.reset();
        advancePhase();
        frontPath.moveTo(left, bottom);
        // Samples every 20 px from x = 0 through maxX, which lies 20 px past right so the curve
        // covers the edge. y runs from 0 to 2 * amplitude, the view's height.
        for (float x = 0.0f; x <= maxX; x += 20) {
            float y = (float) (amplitude * Math.sin(waveNumber * x + phaseOffset) + amplitude);
            frontPath.lineTo(x, y);
        }
        frontPath.lineTo(right, bottom);

        backPath.moveTo(left, bottom);
        for (float x = 0.0f; x <= maxX; x += 20) {
            float y = (float) (amplitude * Math.sin(waveNumber * x + phase) + amplitude);
            backPath.lineTo(x, y);
        }
        backPath.lineTo(right, bottom);

    }

    /**
     * Both phases grow by the same phaseStep, so the gap between the two waves stays fixed as they
     * scroll.
     */
    public final void advancePhase() {
        if (phase > Float.MAX_VALUE) {
            phase = 0.0f;
        } else {
            phase = phase + phaseStep;
        }
        if (phaseOffset > Float.MAX_VALUE) {
            phaseOffset = 0.0f;
        } else {
            phaseOffset = phaseOffset + phaseStep;
        }

    }

    /**
     * Levels 1 to 3 give amplitudes of 16, 8 and 5 px, so a larger level means a smaller wave. Any
     * other level gives 0, a flat line.
     */
    public final int amplitudeForLevel(int level) {
        switch (level) {
            case 1:
                return 16;
            case 2:
                return 8;
            case 3:
                return 5;

            default:
                return 0;
        }
    }

    /**
     * Radians added to each phase per tick. Level 1, at 0.13, is the fastest, and an unknown level
     * stops the motion.
     */
    public final float speedForLevel(int level) {
        switch (level) {
            case 1:
                return 0.13f;
            case 2:
                return 0.09f;
            case 3:
                return 0.05f;

            default:
                return 0.0f;
        }
    }

    /**
     * Multiplier of the view width that gives one wavelength: 1.5, 1.0 or 0.5 for levels 1 to 3.
     */
    public final float ratioForLevel(int level) {
        switch (level) {
            case 1:
                return 1.5f;
            case 2:
                return 1.0f;
            case 3:
                return 0.5f;

            default:
                return 0.0f;
        }
    }

    public void initPaints() {
        // setAlpha after setColor replaces the color's own alpha, so the front fill is drawn at 50
        // of 255 and the back at 30.
        frontPaint.setColor(frontColor);
        frontPaint.setAlpha(50);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setAntiAlias(true);

        backPaint.setColor(backColor);
        backPaint.setAlpha(30);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);
    }

    public void configure(int waveRatioLevel, int amplitudeLevel, int speedLevel) {
        widthRatio = ratioForLevel(waveRatioLevel);
        amplitude = amplitudeForLevel(amplitudeLevel);
        phaseStep = speedForLevel(speedLevel);
        // Example: amplitude level 2 gives amplitude 8. The back wave then starts 3.2 rad ahead of
        // the front, and the view becomes 16 px tall.
        phase = amplitude * 0.4f;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, amplitude * 2);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = amplitude * 2;
        }
        setLayoutParams(params);
    }

    public void setFrontColor(int frontColor) {
        this.frontColor = frontColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public final void updateBounds() {
        // Before layout the width is 0, so the fields stay unset and waveWidth stays 0 for the
        // focus check to retry.
        if (getWidth() == 0) {
            return;
        }
        waveWidth = widthRatio * getWidth();
        left = getLeft();
        right = getRight();
        bottom = getBottom();
        maxX = right + 20;
        // Example: ratio 1.0 on a 720 px view gives waveWidth 720 and waveNumber 2π/720, one full
        // sine period across the view.
        waveNumber = 2 * Math.PI / waveWidth;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(backPath, backPaint);
        canvas.drawPath(frontPath, frontPaint);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && waveWidth == 0) {
            updateBounds();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (View.GONE == visibility) {
            removeCallbacks(ticker);
        } else {
            // Removing before posting keeps a single ticker chain running.
            removeCallbacks(ticker);
            post(ticker = new WaveTicker());
        }
    }

    public class WaveTicker implements Runnable {

        @Override
        public void run() {
            synchronized (Wave.this) {
                long start = System.currentTimeMillis();
                updatePath();
                invalidate();

                // Aims for about 16 ms per frame: work taking 5 ms reposts after 11 ms, and work
                // over 16 ms reposts at once.
                long gap = 16 - (System.currentTimeMillis() - start);
                postDelayed(this, gap < 0 ? 0 : gap);
            }
        }

    }

}
