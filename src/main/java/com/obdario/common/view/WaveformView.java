/*
 * Draws five sine curves through the view's vertical center, each multiplied by a parabolic
 * envelope so that it pinches to the center line at both edges. The first curve uses a fully
 * opaque 1 px paint. The others share a thinner paint, and their alpha and amplitude fall with
 * their index. Each onDraw shifts the shared phase and calls invalidate, so the view keeps
 * redrawing as a moving animation.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveformView extends View {

    public Path wavePath;
    public float strokeWidth=1f;
    public float edgeStrokeWidth=0.5f;
    public Paint strokePaint;
    public Paint edgePaint;
    public float amplitudeFactor=0.0575f;
    public int lineColor= Color.DKGRAY;
    public int sampleStep=2;
    public int lineCount=5;
    public float frequency = 0.1875f;
    public float phaseSpeed = -0.1875f;
    public float phase = -0.1875f;

    public WaveformView(Context context) {
        this(context,null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * The paints copy strokeWidth and lineColor at this point, so later changes to those fields
     * take effect only after another call.
     */
    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(lineColor);
        edgePaint = new Paint();
        edgePaint.setStrokeWidth(edgeStrokeWidth);
        edgePaint.setAntiAlias(true);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setColor(lineColor);
        wavePath=new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int hefht = getHeight();
        for (int i = 0; i < lineCount; i++) {
            float centerY = hefht / 2f;
            float centerX=width/2f;
            // A quarter of the height minus 4 px; a height of 1600 gives 396.
            float maxAmplitude = centerY / 2f - 4.0f;
            // For five lines, progress is 1, 0.8, 0.6, 0.4 and 0.2. The amplitude factors are then
            // 0.0575, 0.04025, 0.023, 0.00575 and −0.0115, where the negative value flips its
            // curve, and alpha falls from 1 to about 0.47.
            float progress = 1.0f - i * 1.0f / lineCount;
            float amplitude = (1.5f * progress - 0.5f) * amplitudeFactor;
            float alpha = Math.min(1f, progress / 3f * 2f + 1f / 3f);
            if (i==0){

            }else{
                // edgePaint is shared by every curve after the first, so its alpha is reset before
                // each of them is drawn.
                edgePaint.setAlpha((int) (alpha * 255));
            }
            wavePath.reset();
            // Samples every 2 px until x reaches the width. Across the width the sine argument
            // spans 180·0.1875/π ≈ 10.7 rad, about 1.7 cycles.
            for (int x = 0; x < width + sampleStep; x += sampleStep) {
                // 正弦曲线乘以抛物线包络，两端收窄到中线
                float y=(1 - (float) Math.pow(1f / centerX * (x - centerX), 2)) * maxAmplitude * amplitude
                        * (float) Math.sin(x * 180 * frequency / (width * Math.PI) + phase) + centerY;
                if (x==0){
                    wavePath.moveTo(x,y);
                }else{
                    wavePath.lineTo(x,y);
                }
            }
            if (i==0){
                canvas.drawPath(wavePath, strokePaint);
            }else{
                canvas.drawPath(wavePath, edgePaint);
            }
        }
        // Shifting the phase and invalidating at the end of each draw schedules the next frame, so
        // the animation runs for as long as the view is drawn.
        phase=phase+phaseSpeed;
        invalidate();
    }
}
